/*
 * Seeks the player when the user moves the seek bar. Changes made from code, such as those from
 * the progress loop, are ignored, so they cause no seeks.
 */
package com.torridex.voicechanger;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final VoiceDetailView detailView;
	
	SeekBarChangeListener(VoiceDetailView detailView) {
		this.detailView = detailView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			long totalTime = detailView.mediaPlayer.getDuration();
			// Because the duration is a long, the product cannot overflow: 60000 ms at progress
			// 250 gives 15000 ms.
			int msec = (int) (totalTime * progress / 1000);
			detailView.mediaPlayer.seekTo(msec);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
