package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the Audience Network SDK's native ad (the real SDK and its network can't be had
 * here). loadAd serves one blank ad: onAdLoaded(this) is called on the main looper, and nothing is
 * called back after destroy().
 */
public class NativeAd implements Ad {
	public enum MediaCacheFlag {
		ALL
	}

	public static class Image {
		private final int width, height;

		Image(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	AdListener listener = null;
	boolean destroyed = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NativeAd(Context context, String placementId) {
	}

	public void setMediaViewAutoplay(boolean autoplay) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds here; the SDK fetches an ad over the network and may call onError.
	 */
	public void loadAd(MediaCacheFlag flag) {
		handler.post(new AdLoadedRunnable(this));
	}

	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}

	public void unregisterView() {
	}

	public String getAdTitle() {
		return "Ad";
	}

	public String getAdBody() {
		return "";
	}

	public String getAdCallToAction() {
		return "Open";
	}

	public Image getAdIcon() {
		return new Image(1, 1);
	}

	public Image getAdCoverImage() {
		return new Image(1200, 628);
	}

	public static void downloadAndDisplayImage(Image image, ImageView view) {
	}

	public void registerViewForInteraction(View view) {
	}

	public void registerViewForInteraction(View view, List<View> clickableViews) {
	}
}
