/*
 * Forwards the detail view's delete tap to its callback, which must already be set through
 * setCallback.
 */
package com.torridex.voicechanger;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final VoiceDetailView detailView;
	
	DeleteClickListener(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View view) {
		this.detailView.callback.onDeleteRequested();
	}
}
