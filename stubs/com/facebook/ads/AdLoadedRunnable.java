package com.facebook.ads;

/**
 * Part of the Audience Network stand-in: reports the blank ad as loaded unless it was destroyed.
 */
class AdLoadedRunnable implements Runnable {
	final NativeAd ad;

	AdLoadedRunnable(NativeAd ad) {
		this.ad = ad;
	}

	public void run() {
		if (!ad.destroyed && ad.listener != null) {
			ad.listener.onAdLoaded(ad);
		}
	}
}
