/*
 * Reloads VoiceHistoryActivity's recordings in doInBackground behind a loading dialog.
 * onPostExecute shows the count and either refreshes the current adapter or builds a new one,
 * touching views only while the activity is not destroyed.
 */
package com.torridex.voicechanger;

import android.view.View;

import com.torridex.commonlib.dialog.LoadingDialog;
import com.torridex.commonlib.task.BackgroundTask;
import com.torridex.igllj.R;

class LoadFilesTask extends BackgroundTask{

	final VoiceHistoryActivity activity;
	private LoadingDialog progressDialog;

	LoadFilesTask(VoiceHistoryActivity act){
		this.activity = act;
	}

	@Override
	protected void onPreExecute(){
		progressDialog = new LoadingDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.common_lang_loading));
		progressDialog.show();
		super.onPreExecute();
	}
	@Override
	protected void doInBackground(){
		if (activity.records!= null){
			activity.records = null;
		}

		activity.records = activity.loadRecords();
	}

	@Override
	protected void onPostExecute(){
		if(!activity.destroyed ){
			progressDialog.dismiss();

			String countText = String.format(activity.getString(R.string.common_lang_count), activity.records.size());
			activity.countView.setText(countText);
			// In selection mode the existing adapter gets the fresh records, and the flag is
			// consumed so the next load builds a new adapter.
			if(activity.selectionMode){
				activity.recordAdapter.setItems(activity.records,activity.selectedItems);
				activity.selectionMode = false;
			}
			else{
				// The activity acts as both the SelectionListener and the Context, and it also
				// receives item clicks.
				activity.recordAdapter = new VoiceListAdapter(activity,activity, activity.records,activity.selectedItems);
				activity.listView.setAdapter(activity.recordAdapter);
				activity.listView.setOnItemClickListener(activity);
			}


			// The empty view shows exactly when zero records were loaded.
			if(activity.records.size() == 0){
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				activity.emptyView.setVisibility(View.GONE);
			}

			super.onPostExecute();
		}
	}
}
