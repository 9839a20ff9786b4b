/*
 * Handles native ad results on the settings screen. A successful load always hides the spinner,
 * but the ad is shown only if it is still the activity's current nativeAd, so an ad already
 * destroyed by AdHideRunnable stays hidden.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class SettingsAdListener implements AdListener {
	final SettingsActivity settingsActivity;
	

	SettingsAdListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	/**
	 * 点击
	 * */
	public void onAdClicked(Ad ad) {
	}

	/**
	 * 加载成功
	 * */
	public void onAdLoaded(Ad ad) {

		if ( this.settingsActivity.loadingImage != null) {
			this.settingsActivity.loadingImage.clearAnimation();
			this.settingsActivity.loadingImage.setVisibility(View.GONE);
		}

		if (this.settingsActivity.nativeAd == null || this.settingsActivity.nativeAd != ad) {
			return;
		}
		// 准备好刷新广告视图

		try {
			this.settingsActivity.adContainer.setVisibility(View.VISIBLE);
			// Any earlier view registration is cleared before bindAdView attaches the ad to
			// adLayout; adLoaded is set last, so an exception leaves it false.
			this.settingsActivity.nativeAd.unregisterView();
			SettingsActivity.bindAdView(this.settingsActivity.nativeAd, this.settingsActivity.adLayout,
					this.settingsActivity);
			this.settingsActivity.adLoaded = true;
		} catch (Exception e) {
		}
	}

	public void onError(Ad ad, AdError error) {

		// Only an error for the current ad stops the spinner.
		if (this.settingsActivity.nativeAd != null
			&& this.settingsActivity.nativeAd == ad) {

			if (this.settingsActivity.loadingImage != null) {
				this.settingsActivity.loadingImage.clearAnimation();
				this.settingsActivity.loadingImage.setVisibility(View.GONE);
			}
		}
	}

	public void onLoggingImpression(Ad ad) {

	}
}
