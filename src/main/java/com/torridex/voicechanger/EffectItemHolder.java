package com.torridex.voicechanger;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an effect row's icon, label and play/save buttons.
 */
class EffectItemHolder{
	/**
	 * Set once at construction; nothing in this class sets the view fields, so they stay null
	 * until assigned from outside.
	 */
	final EffectAdapter owner;
	EffectItemHolder(EffectAdapter owner){
		this.owner = owner;
	}
	public ImageView icon;
	public TextView label;
	public ImageButton playButton;
	public ImageButton saveButton;
}
