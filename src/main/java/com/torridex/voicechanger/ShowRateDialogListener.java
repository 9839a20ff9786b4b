/*
 * Click handler that calls SettingsActivity.showDialog with id 1; the activity builds the dialog
 * for that id.
 */
package com.torridex.voicechanger;

import android.view.View;

/**
 * Opens the rate prompt, settings dialog 1.
 */
class ShowRateDialogListener implements View.OnClickListener {

    final SettingsActivity activity;

    ShowRateDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showDialog(1);
    }
}
