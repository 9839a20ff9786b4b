package com.torridex.voicechanger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rate action of the main screen's rate dialogs: turns the rate prompt off and opens this
 * app's store page. The star and OK of the custom dialog also dismiss it; the activity stays open.
 */
class RateClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

	final MainActivity activity;

	RateClickListener(MainActivity act){
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		rate();
	}

	@Override
	public void onClick(View v) {
		// The custom dialog is dismissed and its field cleared before rating, so the activity no
		// longer holds it.
		activity.rateDialog.dismiss();
		activity.rateDialog = null;
		rate();
	}

	private void rate(){
		// The prompt is turned off before the store is opened, so it stays off even when no store
		// app can open the page.
		PreferencesHelper.setPromptRate(activity, false);
		openStorePage(activity);
	}

	/**
	 * Any failure is ignored, such as having no store app to handle the intent.
	 */
	static void openStorePage(Activity activity){
		try {
			Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
		}
	}
}
