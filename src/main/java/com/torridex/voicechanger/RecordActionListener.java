/*
 * Click handler that forwards a tap on its view to RecordActivity.handleBack and does nothing
 * else.
 */
package com.torridex.voicechanger;

import android.view.View;

class RecordActionListener implements View.OnClickListener {

    final RecordActivity activity;

    RecordActionListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.handleBack();
    }
}
