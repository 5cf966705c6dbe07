/*
 * Value and selected-flag pair that starts as an empty string and false.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

public class SiteSelection {
	public String value;
	public boolean selected;

	public SiteSelection() {
		this.value = "";
		this.selected = false;
	}
}
