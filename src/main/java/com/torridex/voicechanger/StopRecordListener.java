/*
 * Stop button handler that saves through RecordActivity.stopAndSave; taps while idle, or in any
 * other state, do nothing.
 */
package com.torridex.voicechanger;

import android.view.View;

class StopRecordListener implements View.OnClickListener {

	final RecordActivity activity;

	StopRecordListener(RecordActivity activity){
		this.activity = activity;
	}

	public void onClick(View v){
		// only while recording or paused
		if(activity.recordState == 1||activity.recordState == 2){
			activity.stopAndSave();
		}
	}
}
