/*
 * Facebook Audience Network listener for MainActivity's top native ad. A load binds it without
 * media into the mini ad container and sets adLoaded. An error sets miniAdFailed, and the banner
 * appears only if the bottom ad has already failed.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.torridex.igllj.R;

class MiniAdListener implements AdListener {

	final MainActivity activity;
	
	MiniAdListener(MainActivity act){
		this.activity = act;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Callbacks for an ad other than the current nativeAdTop, or after it was nulled, are
		// ignored.
		if((activity.nativeAdTop  != null) && (activity.nativeAdTop == ad)){
			// A binding exception leaves adLoaded false, so the timeout fallback still applies.
			try{
				activity.nativeAdTop.unregisterView();
				View adContainer = activity.miniAdContainer.findViewById(R.id.ad_mini_container);
				adContainer.setVisibility(View.VISIBLE);
				MainActivity.bindAdView(activity.nativeAdTop, activity.miniAdContainer, activity);
				activity.adLoaded = true;
			}catch (Exception ex){
				
			}
		}
	}

	@Override
	public void onError(Ad ad, AdError adErr) {
		if((activity.nativeAdTop  != null) && (activity.nativeAdTop == ad)){
			activity.miniAdFailed = true;
			if(activity.fullAdFailed && (activity.bannerAd!=null)){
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
