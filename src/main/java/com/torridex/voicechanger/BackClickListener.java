/*
 * Closes the voice history screen when its back button is tapped, by finishing the activity.
 */
package com.torridex.voicechanger;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final VoiceHistoryActivity historyActivity;

    BackClickListener(VoiceHistoryActivity historyActivity) {
    	this.historyActivity = historyActivity;
    }

    public void onClick(View view) {
    	historyActivity.finish();
    }
}
