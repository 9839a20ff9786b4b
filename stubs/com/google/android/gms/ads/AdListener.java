package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener (the real SDK can't be had here).
 */
public abstract class AdListener {
	/**
	 * This is the only callback here; the SDK's AdListener also has onAdLoaded and
	 * onAdFailedToLoad.
	 */
	public void onAdClosed() {
	}
}
