package com.torridex.voicechanger;

import android.view.View;

/**
 * Click handler that opens a SettingsActivity dialog; that activity builds the dialog for the id.
 */
class ShowAboutDialogListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;

	ShowAboutDialogListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View view) {
		// Opens the about box, the settings activity's dialog with id 3.
		this.settingsActivity.showDialog(3);
	}
}
