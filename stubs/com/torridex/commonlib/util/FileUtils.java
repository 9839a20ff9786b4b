package com.torridex.commonlib.util;

import android.content.Context;

import java.io.File;

/**
 * Replacement for the maker's common library (not to be had here), written from its callers.
 */
public class FileUtils {
	public static String getStorageRoot(Context context) {
		return CommonUtils.getStorageRoot(context);
	}

	public static void scanFile(Context context, String path) {
		CommonUtils.scanMediaFile(context, path);
	}

	/**
	 * Creates dir when it is missing and returns dir + prefix + the first number from 1 up that
	 * makes the path new + suffix.
	 */
	public static String createUniqueFileName(String dir, String prefix, String suffix) {
		new File(dir).mkdirs();
		int number = 1;
		while (new File(dir + prefix + number + suffix).exists()) {
			number++;
		}
		return dir + prefix + number + suffix;
	}
}
