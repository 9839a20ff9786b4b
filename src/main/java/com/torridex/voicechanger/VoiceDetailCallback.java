/*
 * Implemented by VoiceHistoryActivity to receive the delete and rename taps from VoiceDetailView.
 */
package com.torridex.voicechanger;

public interface VoiceDetailCallback {
	
	void onDeleteRequested();
	
	void onRenameRequested();
}
