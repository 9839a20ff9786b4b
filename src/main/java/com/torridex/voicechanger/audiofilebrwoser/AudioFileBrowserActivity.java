/*
 * List screen that walks the filesystem and returns a chosen audio file path to its caller. It
 * opens in the last directory saved through PreferencesHelper. Each navigateTo either lists a
 * directory, saving it as the new start point, or, for a file, finishes with RESULT_OK and the
 * absolute path under the extra file_name. Rows are rebuilt on every move and sorted by name.
 * Clicks are matched by row text: the current-directory row refreshes, the up row climbs, and
 * anything else is treated as an entry in currentDir.
 */
package com.torridex.voicechanger.audiofilebrwoser;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.torridex.igllj.R;
import com.torridex.voicechanger.PreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioFileBrowserActivity extends ListActivity {

    private List<BrowserItem> items = new ArrayList<BrowserItem>();
    /**
     * The root is the starting point before preferences load, and the fallback when the saved
     * directory is not a directory.
     */
    private File currentDir = new File("/");

    private void loadStartDirectory() {
        // A remembered directory that is gone or unmounted falls back to the root.
        File dir = new File(PreferencesHelper.getBrowseDirectory(this));
        navigateTo(dir.isDirectory() ? dir : currentDir);
    }

    private void navigateTo(File file) {
        setTitle(file.getAbsolutePath());
        if (file.isDirectory()) {
            currentDir = file;
            PreferencesHelper.setBrowseDirectory(this, currentDir.getAbsolutePath());
            // listFiles returns null for a directory it cannot read; fill then shows only the
            // header rows.
            fill(file.listFiles());
        } else {
            returnFileName(file.getAbsolutePath());
        }
    }

    private void returnFileName(String value) {
        Intent result = new Intent();
        result.putExtra("file_name", value);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void fill(File[] files) {
        items.clear();
        // The header text starts with the current_dir string, which onListItemClick tests with
        // startsWith.
        items.add(new BrowserItem(this.getString(R.string.current_dir) + currentDir.getAbsolutePath(), this.getResources()
                .getDrawable(R.drawable.ic_refresh)));
        // There is no up row at the root, where getParent is null.
        if (currentDir.getParent() != null) {
            items.add(new BrowserItem(this.getString(R.string.up_one_level), this.getResources().getDrawable(R.drawable.ic_folder)));
        }
        if (files != null) {
            for (File file : files) {
                Drawable drawable;
                if (file.isDirectory()) {
                    drawable = this.getResources().getDrawable(R.drawable.ic_folder);
                } else {
                    // Plain files appear only if isAudioFileName accepts them, while every
                    // directory is listed so the user can descend.
                    if (!isAudioFileName(file.getName())) {
                        continue;
                    }
                    drawable = this.getResources().getDrawable(R.drawable.ic_audio);
                }
                items.add(new BrowserItem(file.getName(), drawable));
            }
        }
        // Case-sensitive String order on the row text, so the header rows are placed by their text
        // like any other entry.
        Collections.sort(items);
        // A fresh adapter per fill; it keeps this same items list object.
        BrowserItemAdapter adapter = new BrowserItemAdapter(this);
        adapter.setItems(items);
        setListAdapter(adapter);
    }

    private void navigateUp() {
        if (currentDir.getParent() != null) {
            navigateTo(currentDir.getParentFile());
        }
    }

    private boolean isAudioFileName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Only the last dot counts: "song.MP3" gives ".MP3" and matches, "a.mp3.zip" gives
            // ".zip" and is rejected, and a name with no dot is rejected.
            int index = name.lastIndexOf('.');
            if (index >= 0) {
                String suffix = name.substring(index);
                if (suffix.equalsIgnoreCase(".wav") || suffix.equalsIgnoreCase(".mp3") || suffix.equalsIgnoreCase(".ogg")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getListView().setBackgroundResource(R.color.mhm_color_snowwhite);
        getListView().setCacheColorHint(getResources().getColor(R.color.mhm_color_black));
        loadStartDirectory();
        setSelection(0);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String item = items.get(position).getName();
        // Header rows are found by their text because sorting moves them away from fixed
        // positions.
        if (item.startsWith(this.getString(R.string.current_dir))) {
            navigateTo(currentDir);
        } else if (item.equals(this.getString(R.string.up_one_level))) {
            navigateUp();
        } else {
            // The path is built from the row text; navigateTo checks the filesystem to decide
            // between opening a folder and returning a file.
            File file = new File(currentDir.getAbsolutePath() + "/" + items.get(position).getName());
            if (file != null) {
                navigateTo(file);
            }

        }
    }
}
