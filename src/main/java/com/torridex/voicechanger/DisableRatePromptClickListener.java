/*
 * Dialog button handler that turns off the rate prompt by storing false through
 * PreferencesHelper.setPromptRate.
 */
package com.torridex.voicechanger;

import android.content.DialogInterface;

class DisableRatePromptClickListener implements DialogInterface.OnClickListener{

	final MainActivity activity;
	
	DisableRatePromptClickListener(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		PreferencesHelper.setPromptRate(activity,false);
	} 
}
