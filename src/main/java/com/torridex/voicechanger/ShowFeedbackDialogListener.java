package com.torridex.voicechanger;

import android.view.View;

/**
 * Click handler that opens a SettingsActivity dialog; that activity builds the dialog for the id.
 */
class ShowFeedbackDialogListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;
	

	ShowFeedbackDialogListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View view) {
		// Opens the feedback mail prompt, the settings activity's dialog with id 2.
		this.settingsActivity.showDialog(2);
	}
}
