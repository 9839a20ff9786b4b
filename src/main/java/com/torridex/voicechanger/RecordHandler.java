/*
 * Main-thread handler that turns recorder status codes into RecordActivity screen state.
 * RecordingThread reports codes through its recorder: 0 when recording begins, 3 on pause, 4 on
 * resume, 1 when it ends, 33 to 35 on failures, and 2 with elapsed seconds in arg1. Each status
 * case sets recordState, which RecordControlListener and StopRecordListener read to decide what a
 * tap does, and swaps the button drawables to match.
 */
package com.torridex.voicechanger;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torridex.commonlib.util.TimeFormatter;
import com.torridex.igllj.R;

class RecordHandler extends Handler {

    final RecordActivity activity;

    RecordHandler(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Queued messages can still arrive after teardown, so they are dropped once destroyed is
        // set instead of touching the views.
        if (activity.destroyed) {
            return;
        }
        // record states: 0 idle, 1 recording, 2 paused
        switch (msg.what) {
            case 2:
                // arg1 holds whole seconds, because RecordingThread sends duration / 1000, at most
                // about every 150 ms.
                activity.durationText.setText(TimeFormatter.formatDuration(msg.arg1));
                break;
            case 0:
                // Recording began: the timer shows zero and the button offers pause.
                activity.recordState = 1;
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.pauseButton.setBackgroundResource(R.drawable.btn_pause_background);
                activity.stopButton.setBackgroundResource(R.drawable.btn_stop_background);
                activity.durationText.setText(TimeFormatter.formatDuration(0));
                activity.pausedText.setVisibility(View.GONE);
                break;
            case 3:
                // Paused: the pause button shows the record drawable so the next tap resumes, and
                // the paused label appears.
                activity.recordState = 2;
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.pauseButton.setBackgroundResource(R.drawable.btn_record_background);
                activity.stopButton.setBackgroundResource(R.drawable.btn_stop_background);
                activity.pausedText.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.recordState = 1;
                activity.pauseButton.setBackgroundResource(R.drawable.btn_pause_background);
                activity.stopButton.setBackgroundResource(R.drawable.btn_stop_background);
                activity.pausedText.setVisibility(View.GONE);
                break;
            case 1:
                // Stopped normally: back to idle, with the stop button given the disabled drawable
                // and the timer cleared.
                activity.infoLayout.setVisibility(View.GONE);
                activity.pauseButton.setBackgroundResource(R.drawable.btn_record_background);
                activity.stopButton.setBackgroundResource(R.drawable.ic_stop_disable);
                activity.durationText.setText("");
                activity.pausedText.setVisibility(View.GONE);
                activity.recordState = 0;
                break;
            // Error cases
            case 33:
            case 34:
            case 35:
            case 39:
            case 40:
                // Failures reset the screen exactly like the normal stop case and then open
                // activity dialog 2.
                activity.infoLayout.setVisibility(View.GONE);
                activity.pauseButton.setBackgroundResource(R.drawable.btn_record_background);
                activity.stopButton.setBackgroundResource(R.drawable.ic_stop_disable);
                activity.durationText.setText("");
                activity.pausedText.setVisibility(View.GONE);
                activity.recordState = 0;
                activity.showDialog(2);
                break;
        }
    }
}
