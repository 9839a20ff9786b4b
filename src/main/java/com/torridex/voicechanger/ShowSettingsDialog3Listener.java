package com.torridex.voicechanger;

import android.view.View;

class ShowSettingsDialog3Listener implements View.OnClickListener {
	final SettingsActivity settingsActivity;

	ShowSettingsDialog3Listener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View view) {
		// Opens the settings activity's dialog with id 3.
		this.settingsActivity.showDialog(3);
	}
}
