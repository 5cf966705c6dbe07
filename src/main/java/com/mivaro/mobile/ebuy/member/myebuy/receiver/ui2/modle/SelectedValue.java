/*
 * Mutable pair of a string value and a checked flag; a new instance has a null value and false.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import com.meituan.robust.ChangeQuickRedirect;

public class SelectedValue {
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean checked;
	private String value;

	public SelectedValue() {
	}

	public String getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setChecked(boolean flag) {
		this.checked = flag;
	}
}
