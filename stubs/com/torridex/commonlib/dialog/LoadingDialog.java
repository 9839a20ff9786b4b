package com.torridex.commonlib.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Replacement for the maker's common library (not to be had here): a spinning progress dialog
 * with a message.
 */
public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, String message, boolean cancelable) {
		super(context);
		setMessage(message);
		setCancelable(cancelable);
	}
}
