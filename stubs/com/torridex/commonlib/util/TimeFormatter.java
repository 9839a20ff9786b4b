package com.torridex.commonlib.util;

/**
 * Replacement for the maker's common library (not to be had here), written from its callers.
 */
public class TimeFormatter {
	public static String formatDuration(int seconds) {
		return CommonUtils.formatTime(seconds);
	}
}
