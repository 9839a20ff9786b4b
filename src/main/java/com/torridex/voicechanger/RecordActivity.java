/*
 * Records audio into the path given by the "file_name" extra and returns RESULT_OK to the caller
 * once stopped and saved. AudioRecorder gets a Messenger wrapping RecordHandler, so its messages
 * arrive on this activity's handler. The button listeners call the package-level final methods
 * here, and each one checks recorder.getState() before acting. recordState is kept apart from the
 * recorder's own state and decides whether Back asks before leaving.
 */
package com.torridex.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.util.FileUtils;
import com.torridex.igllj.R;

public class RecordActivity extends Activity {
	private Button backButton = null;
	Button pauseButton = null,
	stopButton = null;
	TextView pausedText = null,
	durationText = null;
	RelativeLayout infoLayout = null;
	int recordState;
	boolean destroyed = false;
	private Messenger messenger = null;
	AudioRecorder recorder = null;
	String filePath = null;
	private Handler handler = new RecordHandler(this);
	private void initViews(){
		// The messenger wraps the handler and must exist before the recorder receives it.
		messenger = new Messenger(handler);
		recorder = new AudioRecorder();
		recorder.setMessenger(messenger);
		
		infoLayout = (RelativeLayout)findViewById(R.id.layout_record_info);

		pauseButton = (Button)findViewById(R.id.btn_recordpause);
		pauseButton.setOnClickListener(new RecordControlListener(this));

		stopButton = (Button)findViewById(R.id.btn_stop);
		stopButton.setOnClickListener(new StopRecordListener(this));
		
		backButton = (Button)findViewById(R.id.btn_record_back);
		backButton.setOnClickListener(new RecordActionListener(this));

		durationText = (TextView)findViewById(R.id.text_duration);
		pausedText = (TextView)findViewById(R.id.text_paused);
		
		recordState = 0;
	}
	// Asks before abandoning a recording in progress, otherwise just leaves.
	final void handleBack(){
		// recordState 1 or 2 shows the abandon dialog (id 1); any other value leaves at once with
		// no result set.
		if(recordState == 1
				|| recordState == 2)
			showDialog(1);
		else
			finish();
	}
	final void startRecording(){
		// start is called only when the recorder state is 0 or 1; a false return shows the error
		// dialog (id 2) and the activity stays open.
		if(recorder.getState() == 1
				|| recorder.getState() == 0){
			if(!recorder.start(filePath
					, 44100
					, 64)){
				showDialog(2);
			}
		}
	}
	final void stopAndSave(){
		// Returns without a result when the state is 0 or 1. Otherwise it waits in awaitStop, and
		// the result is RESULT_OK with an empty intent even if scanning throws; MainActivity then
		// accepts the file only if it exists.
		if(recorder.getState() == 1 
			|| recorder.getState() == 0)
			return;
		recorder.awaitStop();
		try{
			FileUtils.scanFile(this, filePath);
		}catch(Exception e){
		}
		
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
	final void pauseRecording(){
		// Pause acts only from state 2 and resume only from state 3; other states are ignored.
		if(recorder.getState() == 2){
			recorder.pause();
		}
	}
	final void resumeRecording(){
		if(recorder.getState() == 3){
			recorder.resume();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		// Null when the extra is absent, and passed to the recorder unchanged.
		filePath = getIntent().getStringExtra("file_name");
		initViews();
	}
	private Dialog createRecordErrorDialog(){
		return new DialogBuilder(this)
		.setMessage(R.string.start_record_error)
		.setType(0)
		.setLeftButton(R.string.common_lang_ok, null).create();
		
	}
	private Dialog createAbandonDialog(){
		// OK hands off to DeleteRecordingListener; Cancel has no listener and only dismisses.
		return new DialogBuilder(this)
		.setMessage(R.string.abandon_record_msg)
		.setType(0)
		.setLeftButton(R.string.common_lang_cancel, null)
		.setRightButton(R.string.common_lang_ok, new DeleteRecordingListener(this)).create();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case 1:
			dialog = createAbandonDialog();
			break;
		case 2:
			dialog = createRecordErrorDialog();
			break;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		// Leaving by any route stops the recorder here, but only stopAndSave sets RESULT_OK.
		destroyed = true;
		if(recorder != null){
			recorder.stop();
			recorder = null;
		}
		messenger = null;
		handler = null;
		pauseButton = null;
		stopButton = null;
		durationText = null;
		pausedText = null;
		infoLayout = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back is always consumed and routed through handleBack so a recording in progress is
			// not dropped silently.
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
