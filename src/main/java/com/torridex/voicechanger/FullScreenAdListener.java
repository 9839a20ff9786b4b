/*
 * Facebook Audience Network listener for MainActivity's bottom native ad. A load binds the ad with
 * its media into the full ad container and sets adLoaded, which stops AdTimeoutRunnable from
 * falling back. An error sets fullAdFailed.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.torridex.igllj.R;

class FullScreenAdListener implements AdListener{
	final MainActivity activity;

	FullScreenAdListener(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		// The identity check ignores callbacks for an ad that was replaced or nulled, as
		// AdTimeoutRunnable does.
		if((activity.nativeAdBottom  != null) && (activity.nativeAdBottom == ad)){
			// If binding throws, adLoaded stays false, so the timeout can still switch to the
			// banner.
			try{
				activity.nativeAdBottom.unregisterView();
				View container = activity.fullAdContainer.findViewById(R.id.ad_full_container);
				container.setVisibility(View.VISIBLE);		
				MainActivity.bindAdViewWithMedia(activity.nativeAdBottom, activity.fullAdContainer, activity);
				activity.adLoaded = true;
			}
			catch(Exception ex){
				
			}
		}
	}

	@Override
	public void onError(Ad ad, AdError adErr) {
		if((activity.nativeAdBottom  != null) && (activity.nativeAdBottom == ad)){
			// The banner is shown only once both the top and bottom native ads have failed.
			activity.fullAdFailed = true;
			if(activity.miniAdFailed && (activity.bannerAd!=null)){
				activity.bannerAd.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}

}
