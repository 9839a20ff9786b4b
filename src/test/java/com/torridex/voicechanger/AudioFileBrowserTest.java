/*
 * Robolectric tests of the audio file browser against a real folder under the storage root. They
 * cover the listing and its order, moving between folders, the remembered folder, the fallback for
 * a missing one, and handing a picked file back to MainActivity.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.voicechanger.audiofilebrwoser.AudioFileBrowserActivity;
import com.torridex.voicechanger.audiofilebrwoser.BrowserItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioFileBrowserTest {
	File dir;

	@Before
	public void setUp() throws Exception {
		dir = new File(CommonUtils.getStorageRoot(null), "voices");
		new File(dir, "sub").mkdirs();
		// Empty files; the expected listings leave out c.txt and noext, so only voice endings
		// show.
		for (String name : new String[] { "a.mp3", "B.ogg", "c.txt", "noext" }) {
			new File(dir, name).createNewFile();
		}
		// A real WAV with a mixed-case ending.
		TestAudio.writeWav(new File(dir, "d.Wav"), TestAudio.tone(440, 0.1));
		// The browser opens in the folder this preference names.
		PreferencesHelper.setBrowseDirectory(RuntimeEnvironment.getApplication(), dir.getPath());
	}

	/**
	 * Reads the shown names back through each BrowserItem.
	 */
	static List<String> names(AudioFileBrowserActivity browser) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = browser.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((BrowserItem) adapter.getItem(i)).getName());
		}
		return names;
	}

	static void click(AudioFileBrowserActivity browser, String name) {
		// Clicks the row at the position of that name.
		shadowOf(browser.getListView()).performItemClick(names(browser).indexOf(name));
	}

	@Test
	public void pickedFileBecomesTheVoiceFile() {
		AudioFileBrowserActivity browser = Robolectric.buildActivity(AudioFileBrowserActivity.class).setup().get();
		click(browser, "d.Wav");
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The browser's result intent is fed straight into MainActivity as if the browser had
		// returned it.
		main.onActivityResult(MainActivity.REQUEST_BROWSER, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
		assertEquals(new File(dir, "d.Wav").getPath(), main.voiceFilePath);
	}

	@Test
	public void listsFoldersAndVoicesInNameOrderAndRemembersTheFolder() {
		AudioFileBrowserActivity browser = Robolectric.buildActivity(AudioFileBrowserActivity.class).setup().get();
		String up = browser.getString(com.torridex.igllj.R.string.up_one_level);
		String current = browser.getString(com.torridex.igllj.R.string.current_dir);
		// After the up entry the rest follow string order, so B.ogg sorts before the lowercase
		// names.
		assertEquals(Arrays.asList(up, "B.ogg", current + dir.getPath(), "a.mp3", "d.Wav", "sub"), names(browser));
		click(browser, "sub");
		assertEquals(Arrays.asList(up, current + dir.getPath() + "/sub"), names(browser));
		// Clicking the current-folder entry stores that folder as the browse directory.
		click(browser, current + dir.getPath() + "/sub");
		assertEquals(dir.getPath() + "/sub", PreferencesHelper.getBrowseDirectory(browser));
		AudioFileBrowserActivity again = Robolectric.buildActivity(AudioFileBrowserActivity.class).setup().get();
		// A new browser reopens in sub: the up entry and its current-folder entry.
		assertEquals(2, names(again).size());
		click(again, up);
		// Going up lists the six entries again and stores the parent.
		assertEquals(6, names(again).size());
		assertEquals(dir.getPath(), PreferencesHelper.getBrowseDirectory(again));
	}

	@Test
	public void goneStartFolderOpensTheRootAndReturnsNothing() {
		// A stored folder that no longer exists.
		PreferencesHelper.setBrowseDirectory(RuntimeEnvironment.getApplication(), new File(dir, "gone").getPath());
		AudioFileBrowserActivity browser = Robolectric.buildActivity(AudioFileBrowserActivity.class).setup().get();
		assertFalse(browser.isFinishing());
		// The browser falls back to the root, keeps running, and stores the root.
		assertEquals("/", browser.getTitle().toString());
		assertEquals("/", PreferencesHelper.getBrowseDirectory(browser));
	}
}
