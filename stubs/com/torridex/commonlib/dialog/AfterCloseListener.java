package com.torridex.commonlib.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Part of the common library replacement: runs a button's listener once the dialog has closed,
 * so that the listener may open the dialog again.
 */
class AfterCloseListener implements DialogInterface.OnClickListener, Runnable {
	final DialogInterface.OnClickListener listener;
	DialogInterface dialog;
	int which;

	AfterCloseListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.dialog = dialog;
		this.which = which;
		// The dialog's own dismiss is already queued; this runs after it.
		new Handler(Looper.getMainLooper()).post(this);
	}

	public void run() {
		listener.onClick(dialog, which);
	}
}
