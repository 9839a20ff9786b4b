/*
 * Row model for the file browser that holds a display name and an icon, ordered by name so that
 * lists of rows can be sorted.
 */
package com.torridex.voicechanger.audiofilebrwoser;

import android.graphics.drawable.Drawable;

public class BrowserItem implements Comparable<BrowserItem> {

    private String name = "";
    private Drawable icon = null;
    private boolean selectable = true;

    public BrowserItem(String name, Drawable icon) {
        super();
        this.icon = icon;
        this.name = name;
    }

    /**
     * Plain case-sensitive String order; a null name on this item throws IllegalArgumentException.
     */
    public int compareName(BrowserItem item) {
        if (this.name != null) {
            return this.name.compareTo(item.getName());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int compareTo(BrowserItem obj) {
        return this.compareName(obj);
    }
}
