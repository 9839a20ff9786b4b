package com.torridex.voicechanger;

import android.content.DialogInterface;

/**
 * The rate button of the settings' rate dialog: opens this app's store page.
 */
class RateDialogClickListener implements DialogInterface.OnClickListener {

	final SettingsActivity settingsActivity;

	RateDialogClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Unlike the main screen's rate action, this leaves the rate prompt setting unchanged.
		RateClickListener.openStorePage(settingsActivity);
	}
}
