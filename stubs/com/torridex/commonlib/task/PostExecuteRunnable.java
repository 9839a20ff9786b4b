package com.torridex.commonlib.task;

/**
 * Part of the common library replacement: runs a task's onPostExecute() on the main looper.
 */
class PostExecuteRunnable implements Runnable {
	final BackgroundTask task;

	PostExecuteRunnable(BackgroundTask task) {
		this.task = task;
	}

	public void run() {
		task.onPostExecute();
	}
}
