/*
 * Rate-dialog button handler that dismisses the dialog, clears MainActivity's reference to it, and
 * finishes the activity.
 */
package com.torridex.voicechanger;

import android.view.View;

class FinishDialogClickListener implements View.OnClickListener{
	final MainActivity activity;

	FinishDialogClickListener(MainActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.rateDialog.dismiss();
		activity.rateDialog = null;
		activity.finish();		
	}
}
