/*
 * Acts as the positive button of the bulk delete dialog; each confirmation creates and starts a
 * new DeleteFilesTask for the history activity.
 */
package com.torridex.voicechanger;

import android.content.DialogInterface;

/**
 * 确认批量删除后启动删除任务
 * */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final VoiceHistoryActivity historyActivity;

	DeleteConfirmListener(VoiceHistoryActivity historyActivity) {
		this.historyActivity = historyActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		new DeleteFilesTask(this.historyActivity).start();
	}
}
