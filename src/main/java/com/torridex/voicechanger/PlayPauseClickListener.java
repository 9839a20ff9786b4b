/*
 * Toggles the detail view's playback between playing (2) and paused (3), switching the button
 * image and starting or stopping the 150 ms progress loop.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.torridex.igllj.R;

class PlayPauseClickListener implements View.OnClickListener {
	final VoiceDetailView detailView;

	PlayPauseClickListener(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onClick(View view) {
		// States 1 and 3 both start the player, since preparePlayer and StopClickListener each
		// leave it prepared.
		if (this.detailView.playState != 2) {
			this.detailView.playState = 2;
			this.detailView.playPauseButton.setBackgroundResource( R.drawable.btn_pause_small_background);
			this.detailView.mediaPlayer.start();
			this.detailView.handler.postDelayed(this.detailView.progressRunnable, 150L);
		} else {
			this.detailView.playState = 3;
			this.detailView.playPauseButton.setBackgroundResource(R.drawable.btn_play_small_background);
			this.detailView.mediaPlayer.pause();
			this.detailView.handler.removeCallbacks(this.detailView.progressRunnable);
		}
	}
}
