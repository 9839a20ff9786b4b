/*
 * ListView adapter that shows BrowserItem rows as BrowserItemView widgets, with each row's id
 * equal to its position.
 */
package com.torridex.voicechanger.audiofilebrwoser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrowserItemAdapter extends BaseAdapter {

	private Context context = null;
	private List<BrowserItem> items = new ArrayList<BrowserItem>();

	public BrowserItemAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(List<BrowserItem> items) {
		// Keeps the caller's list object itself, so later changes to that list show on the next
		// redraw.
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BrowserItemView view = null;
		// Recycled views are cast to BrowserItemView, which holds because this adapter creates
		// only that type; their text and icon are reset for the new position.
		if (convertView == null) {
			view = new BrowserItemView(context, items.get(position));
		} else {
			view = (BrowserItemView) convertView;
			view.setText(items.get(position).getName());
			view.setIcon(items.get(position).getIcon());
		}
		// Applied on every call, so it overrides the size 14 set in the view's constructor.
		view.setTextSize(16);
		return view;
	}
}
