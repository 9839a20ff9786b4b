package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Audience Network SDK's media view (the real SDK can't be had here): an empty
 * view that the layout gives a background.
 */
public class MediaView extends View {
	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows nothing here; the SDK's MediaView shows the ad's image or video.
	 */
	public void setNativeAd(NativeAd nativeAd) {
	}
}
