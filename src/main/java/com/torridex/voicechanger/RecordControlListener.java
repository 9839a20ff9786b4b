/*
 * Single record button handler that picks the recorder call from RecordActivity.recordState, which
 * RecordHandler updates as status messages arrive.
 */
package com.torridex.voicechanger;

import android.view.View;

/**
 * Starts, pauses or resumes recording depending on the current state.
 */
class RecordControlListener implements View.OnClickListener {

    final RecordActivity activity;

    RecordControlListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 0 (idle) starts, 1 (recording) pauses and 2 (paused) resumes; any other value ignores
        // the tap.
        if (activity.recordState == 0) {
            activity.startRecording();
        } else if (activity.recordState == 1) {
            activity.pauseRecording();
        } else if (activity.recordState == 2) {
            activity.resumeRecording();
        }
    }
}
