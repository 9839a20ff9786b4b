package com.torridex.commonlib.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Replacement for the maker's common library (not to be had here), written from its callers: a
 * message dialog with left, middle and right buttons, built on CommonDialogBuilder.
 */
public class DialogBuilder extends CommonDialogBuilder {
	public DialogBuilder(Context context) {
		super(context);
	}

	@Override
	public DialogBuilder setMessage(int messageId) {
		super.setMessage(messageId);
		return this;
	}

	@Override
	public DialogBuilder setMessage(String message) {
		super.setMessage(message);
		return this;
	}

	/**
	 * The maker's library styled dialogs by type; this replacement has one look for all types.
	 */
	public DialogBuilder setType(int type) {
		return this;
	}

	public DialogBuilder setLeftButton(int textId, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, textId, listener);
		return this;
	}

	public DialogBuilder setMiddleButton(int textId, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEUTRAL, textId, listener);
		return this;
	}

	public DialogBuilder setRightButton(int textId, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, textId, listener);
		return this;
	}
}
