/*
 * Click handler that opens SettingsActivity from MainActivity without asking for a result.
 */
package com.torridex.voicechanger;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener{

	final MainActivity activity;

	OpenSettingsClickListener(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		Intent settings = new Intent(activity, SettingsActivity.class);
		activity.startActivity(settings);
	}
	
}
