package com.torridex.voicechanger;

import android.view.View;

class ShowSettingsDialog2Listener implements View.OnClickListener {
	final SettingsActivity settingsActivity;
	

	ShowSettingsDialog2Listener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View view) {
		// Opens the settings activity's dialog with id 2.
		this.settingsActivity.showDialog(2);
	}
}
