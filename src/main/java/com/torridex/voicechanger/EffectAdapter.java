/*
 * Supplies the 21 rows of the effect list. Each row is bound by its position to an icon and a name
 * resource taken from two static switches, and its play and save buttons are tagged with that
 * position. One row can be marked selected, which swaps its play icon for a pause icon. Row views
 * are recycled through an EffectItemHolder kept in each view's tag.
 */
package com.torridex.voicechanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.igllj.R;

/**
 * 列出所有变声效果
 * */
public class EffectAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The row that shows the pause icon; -1 means no row, since positions start at 0.
	 */
	private int selectedIndex = -1;
	private int itemCount;
	private LayoutInflater inflater = null;

	public EffectAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.selectedIndex = -1;
		// Fixed row count; the lookup switches below cover positions 0 to 20.
		this.itemCount = 21;
	}
	
	/**
	 * Drops the context and inflater and clears the selection; getView inflates new rows through
	 * the inflater, so no fresh rows may be requested afterwards.
	 */
	public void release(){
		this.inflater = null;
		this.context = null;
		this.selectedIndex = -1;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Redraws the visible rows, so the old selection goes back to the play icon and the new
		// one shows pause.
		this.notifyDataSetChanged();
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表大小
	 * */
	@Override
	public int getCount() {
		return itemCount;
	}

	public Object getItem(int position) {
		// No item objects are kept; a row is identified only by its position, which getItemId also
		// returns.
		return null;
	}

	public View getView(int position, View view, ViewGroup parent) {
		EffectItemHolder holder = null;
		
		// Without a recycled view, a new row is inflated and its child views are looked up once
		// and cached in the holder.
		if (view == null) {
			view = inflater.inflate(R.layout.effect_item, null);

			holder = new EffectItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.img_effect_indicator);
			holder.label = (TextView) view.findViewById(R.id.txt_effect_name);
			holder.playButton = (ImageButton) view.findViewById(R.id.btn_effect_play);
			holder.saveButton = (ImageButton) view.findViewById(R.id.btn_effect_save);

			view.setTag(holder);
		} else {
			holder = (EffectItemHolder) view.getTag();
		}
		// Every field is bound again because a recycled view still carries the previous row's
		// tags, images and text.
		if (position < itemCount) {
			holder.playButton.setTag(position);
			holder.saveButton.setTag(position);
			holder.icon.setImageResource(EffectAdapter.getEffectIcon(position));
			holder.label.setText(EffectAdapter.getEffectName(position));
			if (position == this.selectedIndex){
				holder.playButton.setImageResource(R.drawable.ic_pause);
			}else{
				holder.playButton.setImageResource(R.drawable.ic_play);
			}
		}

		return view;
	}

	public static int getEffectIcon(int position) {
		// The default is the chorus icon, which position 8 and any position outside 0 to 20
		// receive, since no case matches them.
		int result = R.drawable.ic_effect_chorus;
		switch (position) {
		case 0:
			result = R.drawable.ic_effect_normal;
			break;
		case 1:
			result = R.drawable.ic_effect_robot;
			break;
		case 2:
			result = R.drawable.ic_effect_monster;
			break;
		case 3:
			result = R.drawable.ic_effect_kid;
			break;
		case 4:
			result = R.drawable.ic_effect_alien;
			break;
		case 5:
			result = R.drawable.ic_effect_bathroom;
			break;
		case 6:
			result = R.drawable.ic_effect_bee;
			break;
		case 7:
			result = R.drawable.ic_effect_chipmunk;
			break;
		case 9:
			result = R.drawable.ic_effect_death;
			break;
		case 10:
			result = R.drawable.ic_effect_cave;
			break;
		case 11:
			result = R.drawable.ic_effect_fast;
			break;
		case 12:
			result = R.drawable.ic_effect_helium;
			break;
		case 13:
			result = R.drawable.ic_effect_fluoride;
			break;
		case 14:
			result = R.drawable.ic_effect_telephone;
			break;
		case 15:
			result = R.drawable.ic_effect_drunk;
			break;
		case 16:
			result = R.drawable.ic_effect_fan;
			break;
		case 17:
			result = R.drawable.ic_effect_diving;
			break;
		case 18:
			result = R.drawable.ic_effect_radio;
			break;
		case 19:
			result = R.drawable.ic_effect_smurf;
			break;
		case 20:
			result = R.drawable.ic_effect_space;
			break;
		}
		return result;
	}
	
	public static int getEffectName(int position){
		// The default is the normal name, which covers position 0 and any position outside 0 to
		// 20.
		int result = R.string.effect_name_normal;
		switch (position) {
		case 1:
			result = R.string.effect_name_robot;
			break;
		case 2:
			result = R.string.effect_name_monster;
			break;
		case 3:
			result = R.string.effect_name_kid;
			break;
		case 4:
			result = R.string.effect_name_alien;
			break;
		case 5:
			result = R.string.effect_name_bathroom;
			break;
		case 6:
			result = R.string.effect_name_bee;
			break;
		case 7:
			result = R.string.effect_name_chipmunk;
			break;
		case 8:
			result = R.string.effect_name_chorus;
			break;
		case 9:
			result = R.string.effect_name_death;
			break;
		case 10:
			result = R.string.effect_name_echo;
			break;
		case 11:
			result = R.string.effect_name_fast;
			break;
		case 12:
			result = R.string.effect_name_helium;
			break;
		case 13:
			result = R.string.effect_name_hexafluoride;
			break;
		case 14:
			result = R.string.effect_name_telephone;
			break;
		case 15:
			result = R.string.effect_name_lazy;
			break;
		case 16:
			result = R.string.effect_name_tremolo;
			break;
		case 17:
			result = R.string.effect_name_underwater;
			break;
		case 18:
			result = R.string.effect_name_oldratio;
			break;
		case 19:
			result = R.string.effect_name_smurf;
			break;
		case 20:
			result = R.string.effect_name_space;
			break;
		}
		return result;
		
	}
}
