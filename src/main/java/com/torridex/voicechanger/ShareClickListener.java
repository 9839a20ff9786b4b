/*
 * Turns a click into an ACTION_SEND intent that carries the detail view's current file as a file
 * URI stream. The intent is wrapped in a chooser whose title comes from a string resource.
 */
package com.torridex.voicechanger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torridex.igllj.R;

import java.io.File;

/**
 * Shares the recording shown in the detail panel through a chooser.
 */
class ShareClickListener implements View.OnClickListener {
	final VoiceDetailView detailView;

	ShareClickListener(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(detailView.currentPath)));
		// The MIME type is fixed, whatever the file's ending.
		sharingIntent.setType("audio/x-mpeg");
		detailView.context.startActivity(Intent.createChooser(sharingIntent,
				detailView.context.getString(R.string.common_lang_share_by)));
	}
}
