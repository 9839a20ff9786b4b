/*
 * Forwards the detail view's rename tap to its callback, which must already be set through
 * setCallback.
 */
package com.torridex.voicechanger;

import android.view.View;

class RenameClickListener implements View.OnClickListener {
	final VoiceDetailView detailView;

	RenameClickListener(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View view) {
		detailView.callback.onRenameRequested();
	}
}
