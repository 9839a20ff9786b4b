/*
 * Backs the recording history list. Each row shows a RecordingItem's name and formatted size, a
 * checkbox that is checked when the row index is in selectedItems, and a highlight when it matches
 * selectedPosition. Both lists are held by reference, so callers that change them must call
 * setItems or selectAll to redraw.
 */
package com.torridex.voicechanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

import java.util.List;

public class VoiceListAdapter extends BaseAdapter{
	/**
	 * Called through CheckboxClickListener after each toggle.
	 */
	SelectionListener listener = null;
	private Context context;
	private LayoutInflater inflater = null;
	List<RecordingItem> items = null;
	/**
	 * Row indexes into items, shared with and changed by CheckboxClickListener.
	 */
	List<Integer> selectedItems = null;
	/**
	 * -1 means no row is highlighted. setItems resets it.
	 */
	private int selectedPosition = -1;
	
	public VoiceListAdapter(SelectionListener listener, Context context, List<RecordingItem> items,List<Integer> selectedItems){
		this.listener = listener;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.selectedItems = selectedItems;
		this.selectedPosition = -1;
	}
	/**
	 * Drops every reference. getCount and getView read the lists directly, so setItems must supply
	 * new lists before the list asks for rows again.
	 */
	public void clear(){
		this.selectedItems = null;
		this.items = null;
		this.inflater = null;
		this.context = null;
		this.listener = null;
		this.selectedPosition = -1;
	}
	public void setSelectedPosition(int index){
		this.selectedPosition = index;
		super.notifyDataSetChanged();
	}
public void setItems(List<RecordingItem> items, List<Integer> selectedItems){
		this.selectedItems = selectedItems;
		this.items = items;
		this.selectedPosition = -1;
		super.notifyDataSetChanged();
	}
/**
 * Replaces the selection with every row index or none: for three items, true gives 0, 1 and 2.
 * Does nothing when either list is missing or items is empty.
 */
public void selectAll(boolean select){
	if((this.items == null) || (this.selectedItems == null) || (this.items.size()==0)){
		return;
	}
	this.selectedItems.clear();
	if(select){
		for(int i=0; i<this.items.size();i++){
			this.selectedItems.add(i);
		}
	}
	super.notifyDataSetChanged();

}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoiceItemViewHolder h;
		// Each new row gets its own CheckboxClickListener, and recycled rows keep theirs, because
		// the listener reads the position from the tag on every click.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.voice_item, null);
			h = new VoiceItemViewHolder(this);
			h.checkBox =  (ImageView)convertView.findViewById(R.id.record_check_box);
			h.checkBox.setOnClickListener(new CheckboxClickListener(this));
			h.fileName =  (TextView)convertView.findViewById(R.id.record_file_name);
			h.fileSize =  (TextView)convertView.findViewById(R.id.record_file_size);
			convertView.setTag(h);
		}else{
			h = (VoiceItemViewHolder) convertView.getTag();
		} 
		// A position past the list leaves the row's old contents in place.
		if(position<items.size()){
			// Refreshed on every bind because recycled rows move between positions.
			h.checkBox.setTag(position);
			RecordingItem item = items.get(position);
			h.fileName.setText(item.getName());
			String sizeTxt = context.getString(R.string.text_size) + CommonUtils.formatSize(item.getSize());
			h.fileSize.setText(sizeTxt);	
			// The int position is boxed, so contains compares by value against the stored Integer
			// indexes.
			if(selectedItems.contains(position)){
				h.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
			}else{
				h.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
			}
			
			if(this.selectedPosition == position){
				convertView.setBackgroundResource(R.color.mhm_color_list_selected);
			}else{
				convertView.setBackgroundResource(R.drawable.list_item_background);
			}
		}
		return convertView;
	}

}
