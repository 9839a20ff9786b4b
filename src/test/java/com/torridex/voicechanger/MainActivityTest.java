/*
 * Robolectric tests that drive MainActivity through its effect rows, menu texts, back key and
 * activity results. They check the play state, the sound written to AudioTrack, saved MP3 files,
 * rate prompts and ad views. Helpers find views by text, feed browser results, write test tones
 * and build rows straight from the effect adapter.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.torridex.commonlib.ui.AppWallListActivity;
import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;
import com.torridex.voicechanger.audiofilebrwoser.AudioFileBrowserActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;
	String root;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		root = CommonUtils.getStorageRoot(main);
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text matches exactly; null when
	 * none does.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void clickText(Activity activity, String text) {
		findText(activity.getWindow().getDecorView(), text).performClick();
		// Runs the work the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pick(String path) {
		// Delivers a browser result that names the file in the file_name extra.
		main.onActivityResult(MainActivity.REQUEST_BROWSER, Activity.RESULT_OK, new Intent().putExtra("file_name", path));
	}

	String pickTone(double seconds) throws Exception {
		// Writes a 440 Hz tone of the given length as voice.wav at the storage root and picks it.
		String path = TestAudio.writeWav(new File(root, "voice.wav"), TestAudio.tone(440, seconds)).getPath();
		pick(path);
		return path;
	}

	View row(int effect) {
		// A fresh row view for the effect index, built with no view to reuse.
		return main.effectAdapter.getView(effect, null, null);
	}

	void click(int effect, int button) {
		row(effect).findViewById(button).performClick();
	}

	int playIcon(int effect) {
		// The resource id the play button's drawable was created from.
		return shadowOf(((ImageButton) row(effect).findViewById(R.id.btn_effect_play)).getDrawable()).getCreatedFromResId();
	}

	void back() {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void mainScreenListsTheEffectsBetweenTheAds() {
		assertEquals(21, main.effectAdapter.getCount());
		// The list shows two rows beyond the 21 effects.
		assertEquals(23, ((android.widget.ListView) main.findViewById(R.id.list_effects)).getAdapter().getCount());
		assertEquals("Telephone", ((TextView) row(14).findViewById(R.id.txt_effect_name)).getText().toString());
		assertEquals(R.drawable.ic_play, playIcon(14));
		clickText(main, "Settings");
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playsTheVoiceThroughTheEffectUntilItEnds() throws Exception {
		pickTone(1);
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// Collects every byte written to any AudioTrack.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
		// Effect 2 has pitch 0.6 and speed 1, so the 440 Hz tone should come out near 264 Hz with
		// its length kept.
		click(2, R.id.btn_effect_play);
		assertEquals(R.drawable.ic_pause, playIcon(2));
		TestAudio.waitFor(() -> !main.audioEngine.isPlaying());
		// Advances the main looper so delayed work can return the screen to idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(MainActivity.PLAY_STATE_IDLE, main.playState);
		assertEquals(R.drawable.ic_play, playIcon(2));
		short[] samples = new short[played.size() / 2];
		ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
		// A one-second tone gives exactly RATE samples, since pitch shifting keeps the length.
		assertEquals(TestAudio.RATE, samples.length);
		assertEquals(440 * 0.6, TestAudio.frequency(samples), 15);
	}

	@Test
	public void playButtonStopsSwitchesAndNeedsAVoice() throws Exception {
		click(0, R.id.btn_effect_play);
		// With no voice picked, a click only shows a toast.
		assertEquals(main.getString(R.string.error_no_voice_file), ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.PLAY_STATE_IDLE, main.playState);
		// Five seconds keeps the tone playing across the clicks below.
		pickTone(5);
		click(0, R.id.btn_effect_play);
		// Starting another effect moves the pause icon to that row.
		click(3, R.id.btn_effect_play);
		assertEquals(MainActivity.PLAY_STATE_PLAYING, main.playState);
		assertEquals(R.drawable.ic_play, playIcon(0));
		assertEquals(R.drawable.ic_pause, playIcon(3));
		// A second click on the playing row stops it.
		click(3, R.id.btn_effect_play);
		assertEquals(MainActivity.PLAY_STATE_IDLE, main.playState);
		assertFalse(main.audioEngine.isPlaying());
		click(3, R.id.btn_effect_play);
		// Back during play stops the sound too.
		back();
		assertEquals(MainActivity.PLAY_STATE_IDLE, main.playState);
		assertFalse(main.audioEngine.isPlaying());
	}

	@Test
	public void savesWithTheEffectAsMp3AndShares() throws Exception {
		pickTone(1);
		// Effect 10 is a 250 ms echo with decay 0.5: ceil(log 0.001 / log 0.5) = 10 repeats add
		// 2.5 s. So one second saves as 3.5 s, give or take three 1152-sample MP3 frames.
		click(10, R.id.btn_effect_save);
		assertTrue(main.savingDialog.isShowing());
		// A second save click while saving starts nothing, as the missing Echo_2.mp3 shows.
		click(10, R.id.btn_effect_save);
		TestAudio.waitFor(() -> main.playState == MainActivity.PLAY_STATE_IDLE);
		assertNull(main.savingDialog);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(root + "0VoiceChanger/Saved/Echo_1.mp3", uri.getPath());
		assertEquals(TestAudio.RATE * 3.5, new VoiceDecoder(uri.getPath()).samples.length, 3 * 1152);
		// The intermediate WAV is gone once the MP3 exists.
		assertFalse(new File(uri.getPath() + ".wav").exists());
		assertFalse(new File(root + "0VoiceChanger/Saved/Echo_2.mp3").exists());
	}

	@Test
	public void unreadableVoiceSharesNothing() throws Exception {
		File text = new File(root, "voice.mp3");
		// Plain text under an .mp3 ending fails MP3 decoding.
		Files.write(text.toPath(), "not a voice".getBytes());
		pick(text.getPath());
		click(0, R.id.btn_effect_save);
		TestAudio.waitFor(() -> main.playState == MainActivity.PLAY_STATE_IDLE);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(new File(root + "0VoiceChanger/Saved/Normal_1.mp3").exists());
	}

	@Test
	public void missingReturnedFileKeepsTheOldVoice() throws Exception {
		String voice = pickTone(0.1);
		// A missing browsed file, a null result intent and a missing recording each leave the
		// picked voice in place.
		pick(root + "gone.wav");
		main.onActivityResult(MainActivity.REQUEST_BROWSER, Activity.RESULT_OK, null);
		main.recordPath = root + "gone.mp3";
		main.onActivityResult(MainActivity.REQUEST_RECORD, Activity.RESULT_OK, new Intent());
		assertEquals(voice, main.voiceFilePath);
	}

	@Test
	public void firstBackShowsTheRateDialogWhoseStarRates() {
		back();
		assertFalse(main.isFinishing());
		AlertDialog dialog = main.rateDialog;
		assertTrue(dialog.isShowing());
		// The five-star image rates at once.
		dialog.findViewById(R.id.rate_5star_img).performClick();
		assertFalse(dialog.isShowing());
		assertNull(main.rateDialog);
		// The store page is opened for the app's package.
		assertEquals("market://details?id=com.torridex.igllj", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(PreferencesHelper.isPromptRate(main));
		assertFalse(main.isFinishing());
	}

	@Test
	public void ratePromptShowsOnTheFirstFourthAndSeventhBackThenStops() {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			if (main.rateDialog != null) {
				main.rateDialog.dismiss();
				main.rateDialog = null;
			}
			back();
			shown.append(main.rateDialog != null ? 'R' : '-');
		}
		// Nine backs with the dialog cleared each time: the prompt shows on backs 1, 4 and 7. The
		// activity ends up finishing, with the prompt turned off.
		assertEquals("R--R--R--", shown.toString());
		assertTrue(main.isFinishing());
		assertFalse(PreferencesHelper.isPromptRate(main));
	}

	@Test
	public void neverTurnsTheRatePromptOff() {
		// The positive button of dialog 1 is pressed; afterwards back finishes with no rate
		// dialog.
		main.showDialog(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		back();
		assertNull(main.rateDialog);
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreAppsOpensTheAppWall() {
		clickText(main, "More apps");
		assertEquals(AppWallListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nativeAdsShowAndTheInterstitialHoldsBackTheBrowser() {
		// Both native ad containers show while the banner stays hidden.
		assertEquals(View.VISIBLE, main.miniAdContainer.findViewById(R.id.ad_mini_container).getVisibility());
		assertEquals(View.VISIBLE, main.fullAdContainer.findViewById(R.id.ad_full_container).getVisibility());
		assertEquals(View.GONE, main.bannerAd.getVisibility());
		clickText(main, "Browse");
		// The first Browse records a pending ad action; both clicks still start the browser.
		assertEquals(MainActivity.PENDING_AD_ACTION_BROWSER, main.pendingAdAction);
		assertEquals(AudioFileBrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		clickText(main, "Browse");
		assertEquals(AudioFileBrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerShowsOnlyWhenNoNativeAdCame() {
		// One failed native ad keeps the banner hidden; it shows only after both fail.
		new MiniAdListener(main).onError(main.nativeAdTop, new AdError());
		assertEquals(View.GONE, main.bannerAd.getVisibility());
		new FullScreenAdListener(main).onError(main.nativeAdBottom, new AdError());
		assertEquals(View.VISIBLE, main.bannerAd.getVisibility());
	}

	@Test
	public void timeoutShowsTheBannerWhenNoNativeAdLoaded() {
		// Twelve seconds pass with the banner still hidden. Once adLoaded is false, the timeout
		// shows the banner and drops both native ads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(View.GONE, main.bannerAd.getVisibility());
		main.adLoaded = false;
		new AdTimeoutRunnable(main).run();
		assertEquals(View.VISIBLE, main.bannerAd.getVisibility());
		assertNull(main.nativeAdTop);
		assertNull(main.nativeAdBottom);
	}
}
