/*
 * Stops playback in the detail view and rewinds to the start. It resets the time, button and seek
 * bar and ends the progress loop, and does nothing if playback is already stopped.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

class StopClickListener implements View.OnClickListener {
	final VoiceDetailView detailView;
	

	StopClickListener(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View view) {
		if (this.detailView.playState != 1) {
			this.detailView.playState = 1;
			// Using pause with seekTo(0) instead of stop keeps the player prepared, so the next
			// play tap can call start directly.
			this.detailView.mediaPlayer.pause();
			this.detailView.mediaPlayer.seekTo(0);
			this.detailView.playedTimeView.setText(CommonUtils.formatTime(0));
			this.detailView.playPauseButton.setBackgroundResource( R.drawable.btn_play_small_background);
			this.detailView.progressBar.setProgress(0);
			this.detailView.handler.removeCallbacks(this.detailView.progressRunnable);
		}
	}
}
