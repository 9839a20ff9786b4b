package com.torridex.commonlib.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Replacement for the maker's common library (not to be had here): the dialog that
 * CommonDialogBuilder and DialogBuilder make. setMessage also works after creation.
 */
public class CommonDialog extends AlertDialog {
	CommonDialog(Context context) {
		super(context);
	}
}
