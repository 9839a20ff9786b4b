package com.torridex.commonlib.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.util.List;
import java.util.Locale;

/**
 * Replacement for the maker's common library (not to be had here), written from its callers.
 */
public class CommonUtils {
	/**
	 * The external storage root, ending in "/".
	 */
	public static String getStorageRoot(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/**
	 * Position of the element equal to value, -1 if none.
	 */
	public static int indexOf(List list, Integer value) {
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.get(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Seconds as mm:ss.
	 */
	public static String formatTime(int seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
		}
		return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
	}

	/**
	 * Hands the file to the media scanner so that other apps see it.
	 */
	public static void scanMediaFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
