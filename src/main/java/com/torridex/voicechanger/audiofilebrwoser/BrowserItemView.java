/*
 * Horizontal list row with an icon on the left and a single line of black text that fills the
 * rest, vertically centered.
 */
package com.torridex.voicechanger.audiofilebrwoser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BrowserItemView extends LinearLayout {

    private TextView label = null;
    private ImageView icon = null;

    public BrowserItemView(Context context, BrowserItem item) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.icon = new ImageView(context);
        this.icon.setImageDrawable(item.getIcon());
        this.icon.setPadding(8, 12, 6, 12);
        // WRAP_CONTENT keeps the icon at its drawable size plus padding.
        this.addView(this.icon, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        this.label = new TextView(context);
        this.label.setText(item.getName());
        this.label.setPadding(8, 8, 6, 8);
        this.label.setTextSize(14);
        this.label.setSingleLine();
        this.label.setTextColor(Color.BLACK);
        this.label.setGravity(Gravity.CENTER_VERTICAL);
        // The label fills the remaining width and the row height, so CENTER_VERTICAL lines the
        // text up with the icon.
        this.addView(this.label, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    /**
     * setIcon and setText let BrowserItemAdapter reuse a row for a different item without
     * rebuilding it.
     */
    public void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public void setText(String text) {
        this.label.setText(text);
    }

    public void setTextSize(int size) {
        this.label.setTextSize(size);
    }
}
