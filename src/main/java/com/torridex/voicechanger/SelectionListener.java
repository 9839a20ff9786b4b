/*
 * Callback that CheckboxClickListener fires after every selection toggle.
 */
package com.torridex.voicechanger;

public interface  SelectionListener {
	public void onSelectionChanged();
}
