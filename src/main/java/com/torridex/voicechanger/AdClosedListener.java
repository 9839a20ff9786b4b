package com.torridex.voicechanger;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.torridex.voicechanger.audiofilebrwoser.AudioFileBrowserActivity;

/**
 * Performs the action that was deferred until the interstitial closed: 1 opens the file browser
 * (request 2), 2 opens the recorder (request 1).
 */
class AdClosedListener extends AdListener{

	final MainActivity activity;
	
	AdClosedListener(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		if(activity.pendingAdAction == 1){
			Intent browseIntent = new Intent(activity,AudioFileBrowserActivity.class);
			activity.startActivityForResult(browseIntent, 2);
		}else if (activity.pendingAdAction == 2){
			Intent recordIntent = new Intent(activity, RecordActivity.class);
			recordIntent.putExtra("file_name", activity.recordPath);
			activity.startActivityForResult(recordIntent, 1);
		}
	}
}
