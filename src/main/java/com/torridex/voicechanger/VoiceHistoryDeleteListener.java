/*
 * Dialog confirm handler that deletes the single record at the activity's selectedPosition, resets
 * and hides the detail player, then calls resetSelection. A negative selectedPosition makes the
 * click do nothing.
 */
package com.torridex.voicechanger;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class VoiceHistoryDeleteListener implements DialogInterface.OnClickListener{
	final VoiceHistoryActivity activity;

	VoiceHistoryDeleteListener(VoiceHistoryActivity act){
		this.activity = act;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(activity.selectedPosition>=0){
			RecordingItem item = activity.records.get(activity.selectedPosition);
			
			String fileName = activity.savedDirectory  + item.getName();
			File fileToDelete = new File(fileName);
			
			fileToDelete.delete();
			activity.detailView.resetPlayer();
			activity.detailView.setVisibility(View.GONE);
			

			activity.resetSelection();
		}
	}
}
