/*
 * Click handler that closes the SettingsActivity it was created for by calling finish.
 */
package com.torridex.voicechanger;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsCloseListener(SettingsActivity activity){
		this.activity = activity;
	}

	public void onClick(View v){
		activity.finish();
	}
}
