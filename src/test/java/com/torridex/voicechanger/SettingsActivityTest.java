/*
 * Robolectric test of the settings screen's share, rate, feedback, about and back items. open()
 * clicks an item and returns the dialog it showed. press() confirms that dialog, idles the main
 * looper and returns the activity it started, so the rate and feedback checks read the target's
 * data string.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torridex.igllj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * JUnit makes a new test instance for each test method, so every test gets a freshly built
	 * activity.
	 */
	SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

	AlertDialog open(int item) {
		settings.findViewById(item).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	Intent press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void sharesRatesTakesFeedbackAndTellsAbout() {
		assertEquals(View.VISIBLE, settings.adContainer.getVisibility());
		assertEquals(View.GONE, settings.loadingImage.getVisibility());
		settings.findViewById(R.id.settings_item_share).performClick();
		// Share goes through a chooser; the real share intent is carried in EXTRA_INTENT.
		Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Try Voice Changer: market://details?id=com.torridex.igllj", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=com.torridex.igllj", press(open(R.id.settings_item_rate)).getDataString());
		assertEquals("mailto:support@app.example", press(open(R.id.settings_item_feedback)).getDataString());
		AlertDialog about = open(R.id.settings_item_about);
		assertEquals("Voice Changer\nVersion 1.3.40\nfeedback@developer.example", shadowOf(about).getMessage().toString());
		settings.findViewById(R.id.btn_settings_back).performClick();
		assertTrue(settings.isFinishing());
	}
}
