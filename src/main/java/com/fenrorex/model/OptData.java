/*
 * Pairs an option's string value with whether it is currently checked.
 */
package com.fenrorex.model;

public class OptData {
	public String value;
	public boolean isChecked;

	public OptData(String value, boolean isChecked) {
		this.value = value;
		this.isChecked = isChecked;
	}
}
