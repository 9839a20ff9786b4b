/*
 * Toggles a row's selection. The row index comes from the tag VoiceListAdapter.getView sets on the
 * checkbox, and it is added to or removed from the adapter's shared selectedItems list.
 */
package com.torridex.voicechanger;

import android.view.View;
import android.widget.ImageView;

import com.torridex.commonlib.util.CommonUtils;
import com.torridex.igllj.R;

class CheckboxClickListener implements View.OnClickListener{
	final VoiceListAdapter adapter;
	
	CheckboxClickListener(VoiceListAdapter adp){
		this.adapter = adp;
	}
	
	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		// Skips tags that point past the current item list.
		if((index >= 0) && (index < adapter.items.size()) ){
			int selectedIndex = CommonUtils.indexOf(adapter.selectedItems, index);
			if (selectedIndex >= 0){
				// selectedIndex is an int, so remove deletes by position in the list, which is why
				// the index's position is looked up first.
				adapter.selectedItems.remove(selectedIndex);
				ImageView view = (ImageView)v;
				view.setImageResource(R.drawable.ic_checkbox_unchecked);
			}else{
				adapter.selectedItems.add(index);
				ImageView view = (ImageView)v;
				view.setImageResource(R.drawable.ic_checkbox_checked);
			}
			adapter.listener.onSelectionChanged();
		}
	}	
}
