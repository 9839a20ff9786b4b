package com.torridex.voicechanger;

/**
 * Polls playback every 300 ms; when playback ends it finishes the engine, clears the highlighted
 * effect and goes back to idle.
 */
class PlaybackProgressRunnable implements Runnable{

	final MainActivity activity;
	
	PlaybackProgressRunnable(MainActivity owner){
		activity = owner;
	}
	@Override
	public void run() {
		// play state 1: an effect is being played, 0: idle
		if(activity.audioEngine == null || activity.playState != 1 ){
			return;
		}
		if(activity.audioEngine.isPlaying()){
			// Re-posts the shared ticker, so only one loop runs while playState stays 1.
			activity.handler.postDelayed(activity.playbackTicker, 300);
		}else{
			activity.audioEngine.finishPlay();
			activity.effectAdapter.setSelectedIndex(-1);
			activity.playState = 0;
		}
	}

}
