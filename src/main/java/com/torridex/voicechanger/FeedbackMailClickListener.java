/*
 * Opens a mail app addressed to the support mailbox when the feedback dialog is confirmed.
 */
package com.torridex.voicechanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FeedbackMailClickListener implements
		DialogInterface.OnClickListener {
	final SettingsActivity settingsActivity;
	

	FeedbackMailClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// With no app able to handle the mailto intent, startActivity throws
		// ActivityNotFoundException, which is caught, so the tap then has no effect.
		try {
			Uri uri = Uri.parse("mailto:support@app.example");
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					uri);
			this.settingsActivity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
