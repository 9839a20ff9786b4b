package com.torridex.commonlib.task;

/**
 * Replacement for the maker's common library (not to be had here), written from its callers:
 * start() runs onPreExecute() on the calling thread, doInBackground() on a new thread, then
 * onPostExecute() on the main looper.
 */
public class BackgroundTask {
	public void start() {
		onPreExecute();
		new BackgroundThread(this).start();
	}

	protected void onPreExecute() {
	}

	protected void doInBackground() {
	}

	protected void onPostExecute() {
	}
}
