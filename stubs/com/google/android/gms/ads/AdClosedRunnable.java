package com.google.android.gms.ads;

/**
 * Part of the Mobile Ads stand-in: tells the interstitial's listener that it was closed.
 */
class AdClosedRunnable implements Runnable {
	final InterstitialAd ad;

	AdClosedRunnable(InterstitialAd ad) {
		this.ad = ad;
	}

	public void run() {
		if (ad.listener != null) {
			ad.listener.onAdClosed();
		}
	}
}
