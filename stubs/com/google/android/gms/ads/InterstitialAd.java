package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads SDK's interstitial (the real SDK and its network can't be had
 * here). loadAd makes it loaded; show() shows nothing, makes it not loaded and calls the
 * listener's onAdClosed() on the main looper.
 */
public class InterstitialAd {
	AdListener listener = null;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loaded at once here; the SDK loads over the network, later or not at all.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new AdClosedRunnable(this));
	}
}
