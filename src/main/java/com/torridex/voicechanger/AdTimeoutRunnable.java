/*
 * Runs the native-ad fallback: when nothing has loaded yet, it marks both native slots failed,
 * destroys and nulls both native ads, and shows the banner. Nulling them makes later ad callbacks
 * fail the listeners' identity checks.
 */
package com.torridex.voicechanger;

import android.view.View;

class AdTimeoutRunnable implements Runnable{

	final MainActivity activity;
	AdTimeoutRunnable(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void run() {
		// Once either listener has set adLoaded, this run changes nothing.
		if(!activity.adLoaded){
			activity.miniAdFailed = true;
			activity.fullAdFailed = true;
			if(activity.nativeAdTop != null){
				activity.nativeAdTop.destroy();
				activity.nativeAdTop = null;
			}
			if(activity.nativeAdBottom != null){
				activity.nativeAdBottom.destroy();
				activity.nativeAdBottom = null;
			}

			if(activity.bannerAd !=null ){
				activity.bannerAd.setVisibility(View.VISIBLE);
			}
		}
	}

}
