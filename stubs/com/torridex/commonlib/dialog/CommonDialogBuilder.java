package com.torridex.commonlib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Replacement for the maker's common library (not to be had here), written from its callers. A
 * button closes the dialog, then runs its listener, if any.
 */
public class CommonDialogBuilder {
	final CommonDialog dialog;

	public CommonDialogBuilder(Context context) {
		dialog = new CommonDialog(context);
	}

	public CommonDialogBuilder setMessage(int messageId) {
		return setMessage(dialog.getContext().getString(messageId));
	}

	public CommonDialogBuilder setMessage(String message) {
		dialog.setMessage(message);
		return this;
	}

	public CommonDialogBuilder setView(View view) {
		dialog.setView(view);
		return this;
	}

	public void setIcon(int iconId) {
		dialog.setIcon(iconId);
	}

	public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, textId, listener);
	}

	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, textId, listener);
	}

	final void setButton(int which, int textId, DialogInterface.OnClickListener listener) {
		dialog.setButton(which, dialog.getContext().getString(textId),
				listener == null ? null : new AfterCloseListener(listener));
	}

	public CommonDialog create() {
		return dialog;
	}
}
