/*
 * Robolectric tests of the saved-voices screen: listing, the playback panel, renaming, single and
 * checked deletion, check-all and sharing. setUp builds a Saved folder holding three copies of one
 * encoded MP3, registers a one-second duration for each with ShadowMediaPlayer, and opens the
 * activity. settle() waits for the loading dialog, which the tests treat as the sign that
 * background work has finished. The helpers find rows by file name in history.records, tap rows,
 * click views and idle the looper, tick row checkboxes, fetch the showing dialog and press its
 * buttons.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;
import com.torridex.voicechanger.lame.SimpleLame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceHistoryActivityTest {
	File saved;
	VoiceHistoryActivity history;

	@Before
	public void setUp() throws Exception {
		saved = new File(CommonUtils.getStorageRoot(null) + "0VoiceChanger/Saved/");
		saved.mkdirs();
		// The WAV goes beside the Saved folder, not inside it, so it is not listed.
		File wav = TestAudio.writeWav(new File(saved.getParentFile(), "voice.wav"), TestAudio.tone(440, 0.5));
		// One MP3 is encoded and then copied under the other names.
		SimpleLame.encodeFile(wav.getPath(), new File(saved, "Echo_1.mp3").getPath());
		for (String name : new String[] { "Normal_1.mp3", "Robot_1.mp3", "Party.mp3" }) {
			Files.copy(new File(saved, "Echo_1.mp3").toPath(), new File(saved, name).toPath());
			// MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, which the
			// panel shows as "00:01".
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(saved, name).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		// Party.mp3 is deleted so the rename test can take that name, while its registered media
		// info stays for the renamed file.
		new File(saved, "Party.mp3").delete();
		// Echo_1.mp3 is registered here because the loop only registers the copies.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(saved, "Echo_1.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		history = open();
	}

	VoiceHistoryActivity open() throws Exception {
		VoiceHistoryActivity activity = Robolectric.buildActivity(VoiceHistoryActivity.class).setup().get();
		settle();
		return activity;
	}

	/**
	 * Waits for the background task behind the latest loading dialog.
	 */
	static void settle() throws Exception {
		// Relies on a dialog having been shown; the latest one is taken to be the loading dialog.
		TestAudio.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	int position(String name) {
		for (int i = 0; i < history.records.size(); i++) {
			if (history.records.get(i).getName().equals(name)) {
				return i;
			}
		}
		// Returns -1 when no record has that name.
		return -1;
	}

	void tap(String name) {
		shadowOf(history.listView).performItemClick(position(name));
	}

	void click(int id) {
		history.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void check(String name) {
		// Builds the row for the position through the adapter and clicks its checkbox, which goes
		// through the adapter's own listener.
		history.recordAdapter.getView(position(name), null, history.listView).findViewById(R.id.record_check_box).performClick();
	}

	AlertDialog confirm() throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	void press(Dialog dialog, int which) throws Exception {
		((AlertDialog) dialog).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) history.findViewById(id)).getText().toString();
	}

	boolean exists(String name) {
		return new File(saved, name).exists();
	}

	@Test
	public void listsSavedVoicesAndPlaysOneInThePanel() throws Exception {
		// Three voices are listed: Echo_1, Normal_1 and Robot_1, with Party.mp3 already deleted.
		assertEquals("3 voices", text(R.id.text_voice_list_count));
		assertEquals(View.GONE, history.emptyView.getVisibility());
		View row = history.recordAdapter.getView(position("Robot_1.mp3"), null, history.listView);
		assertEquals("Robot_1.mp3", ((TextView) row.findViewById(R.id.record_file_name)).getText().toString());
		// Expects one decimal place, for example "Size: 4.7 KB".
		assertTrue(((TextView) row.findViewById(R.id.record_file_size)).getText().toString().matches("Size: \\d+\\.\\d KB"));
		tap("Robot_1.mp3");
		assertEquals(View.VISIBLE, history.detailView.getVisibility());
		assertEquals("Robot_1.mp3", text(R.id.text_file_name));
		assertEquals("00:01", text(R.id.text_palyer_total_time));
		click(R.id.btn_player_play_pause);
		assertTrue(history.detailView.mediaPlayer.isPlaying());
		click(R.id.btn_player_play_pause);
		// The second click pauses playback, which shows as state 3.
		assertEquals(3, history.detailView.playState);
		SeekBar seekBar = history.detailView.progressBar;
		// With fromUser set to true, the change seeks the player to 500 ms.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(500, history.detailView.mediaPlayer.getCurrentPosition());
		click(R.id.btn_player_stop);
		// Stop returns to state 1 and rewinds the player to 0.
		assertEquals(1, history.detailView.playState);
		assertEquals(0, history.detailView.mediaPlayer.getCurrentPosition());
		// Back first closes the panel rather than finishing the activity.
		history.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, history.detailView.getVisibility());
		assertFalse(history.isFinishing());
		for (String name : new String[] { "Echo_1.mp3", "Normal_1.mp3", "Robot_1.mp3" }) {
			new File(saved, name).delete();
		}
		// Reopening after deleting every file shows the empty view.
		history = open();
		assertEquals("0 voices", text(R.id.text_voice_list_count));
		assertEquals(View.VISIBLE, history.emptyView.getVisibility());
	}

	@Test
	public void renamesTheShownVoice() throws Exception {
		tap("Echo_1.mp3");
		click(R.id.btn_record_rename);
		AlertDialog dialog = confirm();
		// The input is prefilled with the name without its extension.
		assertEquals("Echo_1", history.renameInput.getText().toString());
		history.renameInput.setText("Party");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(exists("Party.mp3"));
		assertFalse(exists("Echo_1.mp3"));
		assertEquals("Party.mp3", text(R.id.text_file_name));
	}

	@Test
	public void renameIgnoresEmptyAndSameNamesAndWarnsOnATakenOne() throws Exception {
		tap("Echo_1.mp3");
		// An empty name, and one that differs only in case, leave the file alone and show no
		// toast.
		for (String name : new String[] { "", "ECHO_1" }) {
			click(R.id.btn_record_rename);
				history.renameInput.setText(name);
			press(confirm(), DialogInterface.BUTTON_POSITIVE);
			assertTrue(exists("Echo_1.mp3"));
			assertEquals(null, ShadowToast.getLatestToast());
		}
		click(R.id.btn_record_rename);
		history.renameInput.setText("Normal_1");
		press(confirm(), DialogInterface.BUTTON_POSITIVE);
		// A name already taken shows a toast, and the dialog stays open for another try.
		assertEquals(history.getString(R.string.same_name_file_exists), ShadowToast.getTextOfLatestToast());
		assertTrue(confirm().isShowing());
		assertTrue(exists("Echo_1.mp3"));
	}

	@Test
	public void deletesTheShownVoice() throws Exception {
		tap("Robot_1.mp3");
		click(R.id.btn_record_delete);
		press(confirm(), DialogInterface.BUTTON_POSITIVE);
		// Deletion runs behind a loading dialog, so the test waits before checking.
		settle();
		assertFalse(exists("Robot_1.mp3"));
		assertEquals(View.GONE, history.detailView.getVisibility());
		assertEquals("2 voices", text(R.id.text_voice_list_count));
		assertEquals(2, history.listView.getAdapter().getCount());
	}

	@Test
	public void deletesTheCheckedVoicesOnly() throws Exception {
		check("Echo_1.mp3");
		check("Robot_1.mp3");
		assertEquals("Delete (2)", ((Button) history.findViewById(R.id.button_voice_list_delete)).getText().toString());
		click(R.id.button_voice_list_delete);
		AlertDialog dialog = confirm();
		assertEquals("Delete 2 checked voices?", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		settle();
		assertFalse(exists("Echo_1.mp3"));
		assertFalse(exists("Robot_1.mp3"));
		assertTrue(exists("Normal_1.mp3"));
		assertEquals("1 voices", text(R.id.text_voice_list_count));
	}

	@Test
	public void checkboxesAndCheckAllSetTheDeleteCount() throws Exception {
		Button delete = (Button) history.findViewById(R.id.button_voice_list_delete);
		check("Normal_1.mp3");
		// A second click unticks the box, leaving the count at zero.
		check("Normal_1.mp3");
		assertEquals("Delete (0)", delete.getText().toString());
		click(R.id.button_voice_list_delete);
		// With nothing checked, pressing delete opens no confirmation dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.check_voice_list_checkall);
		assertEquals("Delete (3)", delete.getText().toString());
		assertEquals(3, history.selectedItems.size());
		// Check-all toggles: the first click selects all three rows, and the second clears them.
		click(R.id.check_voice_list_checkall);
		assertEquals("Delete (0)", delete.getText().toString());
		assertEquals(0, history.selectedItems.size());
	}

	@Test
	public void sharesTheShownVoice() throws Exception {
		tap("Normal_1.mp3");
		click(R.id.btn_record_share);
		Intent chooser = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps a share intent that carries the file URI as its stream.
		assertEquals(Uri.fromFile(new File(saved, "Normal_1.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("audio/x-mpeg", share.getType());
	}
}
