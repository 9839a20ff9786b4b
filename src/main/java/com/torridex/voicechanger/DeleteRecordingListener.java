/*
 * Dialog button handler that discards the current recording: it waits for the recorder to stop,
 * deletes the file at filePath and closes the activity.
 */
package com.torridex.voicechanger;

import android.content.DialogInterface;

import java.io.File;

class DeleteRecordingListener implements DialogInterface.OnClickListener {

	final RecordActivity activity;

	DeleteRecordingListener(RecordActivity activity){
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which){
		activity.recorder.awaitStop();
		File file = new File(activity.filePath);
		file.delete();
		activity.finish();
	}
}
