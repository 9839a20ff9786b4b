/*
 * Robolectric tests of the recording screen, fed by a shadow AudioRecord source that hands out a
 * two-second tone and then empty reads. One test follows the whole path: MainActivity's Record
 * button, RecordActivity recording and stopping, the result going back to MainActivity, and the
 * MP3 decoded again with VoiceDecoder. The other tests drive RecordHandler with raw message codes,
 * and AudioRecorder on its own. setUp fills the tone and installs the source. open() creates the
 * record folder and launches the activity with the file_name extra.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
	/**
	 * A microphone that gives no valid configuration.
	 */
	@Implements(AudioRecord.class)
	public static class ShadowMissingMicrophone {
		@Implementation
		protected static int getMinBufferSize(int rate, int channels, int format) {
			// Returning ERROR_BAD_VALUE instead of a positive buffer size leaves the recorder with
			// no usable configuration, so the test that uses this shadow expects start to fail.
			return AudioRecord.ERROR_BAD_VALUE;
		}
	}

	/**
	 * The microphone hears two seconds of a 440 Hz tone at 44.1 kHz, then silence.
	 */
	final short[] voice = new short[2 * 44100];
	/**
	 * Counts the samples handed out so far. It is volatile so the waitFor loop on the test thread
	 * sees the updates made through the recorder's reads.
	 */
	volatile int heard = 0;
	/**
	 * Set by open() and read afterwards to check the recorded file.
	 */
	String path;

	@Before
	public void setUp() {
		for (int i = 0; i < voice.length; i++) {
			// Amplitude 8000 keeps every sample inside the short range; 2 * 44100 = 88200 samples
			// are two seconds at 44.1 kHz.
			voice[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
		}
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// Hands out no more than what is left. For example, with size 1024 and heard
				// 87800, 400 samples remain and 400 are returned. Once heard reaches voice.length
				// each read returns 0, which is the silence.
				int count = Math.min(size, voice.length - heard);
				System.arraycopy(voice, heard, data, offset, count);
				heard += count;
				return count;
			}
		});
	}

	RecordActivity open() {
		path = CommonUtils.getStorageRoot(null) + "0VoiceChanger/Records/Record_1.mp3";
		// The parent folder must exist before the recorder writes the file.
		new File(path).getParentFile().mkdirs();
		return Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("file_name", path)).setup().get();
	}

	void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recordsAVoiceThatBecomesTheVoiceFile() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.clickText(main, "Record");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(main.recordPath, intent.getStringExtra("file_name"));
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
		click(record, R.id.btn_recordpause);
		// Waits until the whole tone has been read and the screen reports recording (state 1).
		TestAudio.waitFor(() -> heard == voice.length && record.recordState == 1);
		assertEquals(View.VISIBLE, record.infoLayout.getVisibility());
		// Under ten seconds of recording, the display still starts with "00:0".
		assertTrue(record.durationText.getText().toString().startsWith("00:0"));
		click(record, R.id.btn_stop);
		assertTrue(record.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
		// The result is fed to MainActivity by hand, since the activities here are built
		// separately.
		main.onActivityResult(MainActivity.REQUEST_RECORD, Activity.RESULT_OK, new Intent());
		assertEquals(main.recordPath, main.voiceFilePath);
		VoiceDecoder mp3 = new VoiceDecoder(main.voiceFilePath);
		assertEquals(44100, mp3.sampleRate);
		// The tolerance of 3 * 1152 samples allows three MP3 frames of encoder padding or
		// trimming.
		assertEquals(voice.length, mp3.samples.length, 3 * 1152);
	}

	@Test
	public void backWhileRecordingAsksAndOkDeletesTheFile() throws Exception {
		RecordActivity record = open();
		click(record, R.id.btn_recordpause);
		TestAudio.waitFor(() -> record.recordState == 1);
		// Back during recording opens a confirmation dialog instead of finishing.
		record.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(record.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(record.isFinishing());
		assertFalse(new File(path).exists());
	}

	@Test
	@Config(shadows = ShadowMissingMicrophone.class)
	public void recorderThatCannotStartSends39AndShowsTheError() throws Exception {
		RecordActivity record = open();
		AudioRecorder recorder = new AudioRecorder();
		RecordHandler handler = new RecordHandler(record);
		recorder.setMessenger(new android.os.Messenger(handler));
		// Under ShadowMissingMicrophone start fails, and the failure is sent through the messenger
		// to the handler.
		assertFalse(recorder.start(path, 44100, 64));
		// The handler's dialog appears only after the main looper delivers the message.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals(record.getString(R.string.start_record_error), shadowOf(error).getMessage().toString());
		error.dismiss();
		// Pressing record again meets the same failure: a dialog shows and the state stays idle
		// (0).
		click(record, R.id.btn_recordpause);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, record.recordState);
	}

	@Test
	public void handlerFollowsTheRecorderStatus() {
		RecordActivity record = open();
		RecordHandler handler = new RecordHandler(record);
		handler.handleMessage(Message.obtain(null, 0));
		assertEquals(1, record.recordState);
		assertEquals(View.VISIBLE, record.infoLayout.getVisibility());
		// arg1 is seconds, so 65 shows as "01:05".
		handler.handleMessage(Message.obtain(null, 2, 65, 0));
		assertEquals("01:05", record.durationText.getText().toString());
		handler.handleMessage(Message.obtain(null, 3));
		assertEquals(2, record.recordState);
		assertEquals(View.VISIBLE, record.pausedText.getVisibility());
		handler.handleMessage(Message.obtain(null, 4));
		assertEquals(1, record.recordState);
		assertEquals(View.GONE, record.pausedText.getVisibility());
		handler.handleMessage(Message.obtain(null, 1));
		assertEquals(0, record.recordState);
		assertEquals(View.GONE, record.infoLayout.getVisibility());
		assertEquals(null, ShadowDialog.getLatestDialog());
		// Each of these codes arrives after a start (code 0), and each must reset the state to 0
		// and show an error dialog.
		for (int code : new int[] { 34, 35, 39, 40 }) {
			handler.handleMessage(Message.obtain(null, 0));
			handler.handleMessage(Message.obtain(null, code));
			assertEquals(0, record.recordState);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void recorderStartsOnlyFromIdlePausesResumesAndStopWaits() throws Exception {
		open();
		AudioRecorder recorder = new AudioRecorder();
		assertTrue(recorder.start(path, 44100, 64));
		assertEquals(2, recorder.getState());
		// A second start is refused while the recorder is running (state 2).
		assertFalse(recorder.start(path, 44100, 64));
		recorder.pause();
		assertEquals(3, recorder.getState());
		recorder.resume();
		assertEquals(2, recorder.getState());
		// Waiting for the whole tone before stopping ensures the file holds samples.
		TestAudio.waitFor(() -> heard == voice.length);
		recorder.stop();
		assertEquals(0, recorder.getState());
		assertTrue(new VoiceDecoder(path).samples.length > 0);
	}
}
