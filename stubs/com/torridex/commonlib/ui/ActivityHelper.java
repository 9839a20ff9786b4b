package com.torridex.commonlib.ui;

import android.app.Activity;

/**
 * Stand-in for the maker's activity hooks (the maker's library and its services can't be had
 * here): they do nothing.
 */
public class ActivityHelper {
	public static void onActivityCreated(Activity activity) {
	}

	public static void onActivityResumed(Activity activity) {
	}
}
