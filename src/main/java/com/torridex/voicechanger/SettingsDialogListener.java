package com.torridex.voicechanger;

import android.view.View;

/**
 * Opens settings dialog 1.
 */
class SettingsDialogListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showDialog(1);
    }
}
