/*
 * Reacts to a Google Mobile Ads ad closing by reading MainActivity's pendingAdAction and starting
 * the matching screen for a result. The activity must set that field, and recordPath for a
 * recording, before the ad closes.
 */
package com.torridex.voicechanger;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.torridex.voicechanger.audiofilebrwoser.AudioFileBrowserActivity;

/**
 * Performs the action that was deferred until the interstitial closed: the file browser or the
 * recorder.
 */
class AdClosedListener extends AdListener{

	final MainActivity activity;
	
	AdClosedListener(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Any other pendingAdAction value does nothing here. Results from either screen return to
		// MainActivity under REQUEST_BROWSER or REQUEST_RECORD.
		if(activity.pendingAdAction == MainActivity.PENDING_AD_ACTION_BROWSER){
			Intent browseIntent = new Intent(activity,AudioFileBrowserActivity.class);
			activity.startActivityForResult(browseIntent, MainActivity.REQUEST_BROWSER);
		}else if (activity.pendingAdAction == MainActivity.PENDING_AD_ACTION_RECORD){
			Intent recordIntent = new Intent(activity, RecordActivity.class);
			recordIntent.putExtra("file_name", activity.recordPath);
			activity.startActivityForResult(recordIntent, MainActivity.REQUEST_RECORD);
		}
	}
}
