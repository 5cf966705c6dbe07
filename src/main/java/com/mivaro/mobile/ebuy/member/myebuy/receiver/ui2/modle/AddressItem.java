/*
 * Serializable base for address list rows; addressItemType tells row kinds apart, and each
 * subclass passes a fixed value.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import java.io.Serializable;

public class AddressItem implements Serializable {
	//不能变
	private static final long serialVersionUID = 61222222L;

	public int addressItemType;

	public AddressItem(int addressItemType) {
		this.addressItemType = addressItemType;
	}
}
