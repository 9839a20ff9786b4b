/*
 * Gives up on the settings screen's native ad if adLoaded is still false when this runs: the
 * spinner is stopped and hidden and the ad is destroyed.
 */
package com.torridex.voicechanger;

import android.view.View;

class AdHideRunnable implements Runnable {
	final SettingsActivity settingsActivity;
	
	AdHideRunnable(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	public void run() {
		if (!this.settingsActivity.adLoaded) {
			if (this.settingsActivity.loadingImage != null) {
				this.settingsActivity.loadingImage.clearAnimation();
				this.settingsActivity.loadingImage.setVisibility(View.GONE);
			}
			if (this.settingsActivity.nativeAd != null) {
				this.settingsActivity.nativeAd.destroy();
				// With the field null, a late SettingsAdListener.onAdLoaded call for this ad
				// returns early.
				this.settingsActivity.nativeAd = null;
			}
		}
	}
}
