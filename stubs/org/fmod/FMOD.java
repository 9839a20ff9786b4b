package org.fmod;

import android.content.Context;

/**
 * Stand-in for the FMOD engine's Java entry (the native engine can't be had here). The project's
 * own JNIInterface does the audio work, so there is nothing to start or close.
 */
public class FMOD {
	public static void init(Context context) {
	}

	public static void close() {
	}
}
