/*
 * Puts the detail view's controls back to the stopped state (1) after playback completes: time
 * zero, play icon and an empty bar. The player itself is not touched.
 */
package com.torridex.voicechanger;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

class PlaybackResetRunnable implements Runnable {
	final VoiceDetailView detailView;

	PlaybackResetRunnable(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void run() {
		detailView.playState = 1;
		detailView.playedTimeView.setText(CommonUtils.formatTime(0));
		detailView.playPauseButton.setBackgroundResource(R.drawable.btn_play_small_background);
		detailView.progressBar.setProgress(0);
	}

}
