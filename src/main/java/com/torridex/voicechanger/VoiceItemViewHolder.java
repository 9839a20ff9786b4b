/*
 * Caches a recording row's checkbox, name and size views so VoiceListAdapter.getView can reuse
 * them.
 */
package com.torridex.voicechanger;

import android.widget.ImageView;
import android.widget.TextView;

class VoiceItemViewHolder{
	final VoiceListAdapter adapter;
	
	VoiceItemViewHolder(VoiceListAdapter a){
		this.adapter = a;
	}
	public ImageView checkBox;
	public TextView fileName;
	public TextView fileSize;
}
