package org.cynerix.pdr.admin.util;

/**
 * Holds an int value that can be shared and changed later.
 *
 */
public class IntWrapper {
	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
