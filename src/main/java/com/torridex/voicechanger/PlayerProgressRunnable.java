/*
 * Copies the player's position to the seek bar and elapsed time, then posts itself again after 150
 * ms until removeCallbacks ends the loop.
 */
package com.torridex.voicechanger;

import com.torridex.commonlib.util.CommonUtils;

class PlayerProgressRunnable implements Runnable {
	final VoiceDetailView detailView;

	PlayerProgressRunnable(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void run() {
		// 更新进度
		float progress = detailView.mediaPlayer.getCurrentPosition() / (float) detailView.mediaPlayer.getDuration();
		// At 15000 ms of 60000 ms the ratio is 0.25, so the bar is set to 250 on its 0 to 1000
		// scale.
		detailView.progressBar.setProgress((int) (progress * 1000.0F));
		detailView.playedTimeView.setText(CommonUtils.formatTime(detailView.mediaPlayer
						.getCurrentPosition() / 1000));
		detailView.handler.postDelayed(detailView.progressRunnable, 150);
	}

}
