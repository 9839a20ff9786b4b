package com.torridex.commonlib.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the common library replacement: runs a task's doInBackground() on this thread, then
 * hands onPostExecute() to the main looper.
 */
class BackgroundThread extends Thread {
	final BackgroundTask task;

	BackgroundThread(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.doInBackground();
		new Handler(Looper.getMainLooper()).post(new PostExecuteRunnable(task));
	}
}
