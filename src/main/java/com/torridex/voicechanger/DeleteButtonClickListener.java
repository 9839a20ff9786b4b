/*
 * Opens the bulk delete confirmation (dialog id 1) only when at least one item is selected;
 * onPrepareDialog writes the selected count into its message.
 */
package com.torridex.voicechanger;

import android.view.View;

/**
 * 删除监听器
 * */
class DeleteButtonClickListener implements View.OnClickListener {


	final VoiceHistoryActivity historyActivity ;

	DeleteButtonClickListener(VoiceHistoryActivity historyActivity) {
		this.historyActivity = historyActivity;
	}

	public void onClick(View view) {

		if (this.historyActivity.selectedItems.size() > 0) {
			this.historyActivity.showDialog(1);
		}
	}

}
