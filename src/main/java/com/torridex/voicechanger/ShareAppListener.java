/*
 * Opens the system share chooser with a plain-text message built from the app name and a market
 * link to this package.
 */
package com.torridex.voicechanger;

import android.content.Intent;
import android.view.View;

import com.torridex.igllj.R;

class ShareAppListener implements View.OnClickListener {

	final SettingsActivity activity;

	ShareAppListener(SettingsActivity activity){
		this.activity = activity;
	}

	public void onClick(View v){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String appName = activity.getResources().getString(R.string.app_name);
		// The link uses the runtime package name, so it points at whatever package the app is
		// installed as.
		String marketUrl = "market://details?id=" + activity.getPackageName();
		intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.common_lang_share_message, appName, marketUrl));
		activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.common_lang_share)));
	}
}
