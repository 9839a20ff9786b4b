/*
 * Holds a recording's file name, which rename can change, and its size, which is fixed at
 * construction.
 */
package com.torridex.voicechanger;

public class RecordingItem {
	private String name;
	private long size = 0;

	public RecordingItem(String name, long size) {
		super();
		this.name = name;
		this.size = size;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getSize() {
		return this.size;
	}
}
