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
		if(activity.audioEngine == null || activity.playState != MainActivity.PLAY_STATE_PLAYING ){
			return;
		}
		if(activity.audioEngine.isPlaying()){
			// Re-posts the shared ticker, so only one loop runs while an effect is playing.
			activity.handler.postDelayed(activity.playbackTicker, 300);
		}else{
			activity.audioEngine.finishPlay();
			activity.effectAdapter.setSelectedIndex(-1);
			activity.playState = MainActivity.PLAY_STATE_IDLE;
		}
	}

}
