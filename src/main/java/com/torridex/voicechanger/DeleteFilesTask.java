/*
 * Deletes the recordings whose indexes are in VoiceHistoryActivity's selectedItems, then reloads
 * the list and resets the selection UI. A loading dialog opens in onPreExecute. Deletion and
 * reload run in doInBackground. onPostExecute updates views only while the activity is not
 * destroyed.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.torridex.commonlib.dialog.LoadingDialog;
import com.torridex.commonlib.task.BackgroundTask;
import com.torridex.igllj.R;

import java.io.File;

class DeleteFilesTask extends BackgroundTask{
	final VoiceHistoryActivity activity;
	private LoadingDialog progressDialog;

	DeleteFilesTask(VoiceHistoryActivity act){
		this.activity = act;
	}
	
	@Override
	protected void onPreExecute(){
		progressDialog = new LoadingDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.text_delete));
		progressDialog.show();
		super.onPreExecute();
	}
	@Override
	protected void doInBackground(){
		// Indexes refer to records as loaded before this task, so every deletion must finish
		// before records is replaced below.
		for(int i=0;i<activity.selectedItems.size();i++){
			int index = activity.selectedItems.get(i);
			RecordingItem item = activity.records.get(index);
			
			// savedDirectory is joined without a separator, so it must already end with one.
			String fileName = activity.savedDirectory  + item.getName();
			File fileToDelete = new File(fileName);
			
			fileToDelete.delete();
			
		}
		
		activity.selectedItems.clear();
		if (activity.records!= null){
			activity.records = null;
		}
		activity.records = activity.loadRecords();
	}
	
	@Override
	protected void onPostExecute(){
		if(!activity.destroyed ){
			progressDialog.dismiss();
			activity.allChecked = false;
			activity.checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
			activity.updateDeleteCount(0);


			String countText = String.format(activity.getString(R.string.common_lang_count), activity.records.size());
			activity.countView.setText(countText);
			// The cleared selection is passed along with the reloaded records, and setItems also
			// drops the highlighted row.
			activity.recordAdapter.setItems(activity.records,activity.selectedItems);
	
			if(activity.records.size() == 0){
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				activity.emptyView.setVisibility(View.GONE);
			}			
			activity.detailView.resetPlayer();
			activity.detailView.setVisibility(View.GONE);
			// -1 is the value VoiceHistoryDeleteListener treats as nothing selected.
			activity.selectedPosition= -1;
			
			
			super.onPostExecute();
		}
	}
}
