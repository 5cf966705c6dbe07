/*
 * Row fixed at item type 4 that carries a noAddressType sub-kind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

public class NoAddressItem extends AddressItem {

	public NoAddressItem(int noAddressType) {
		super(4);
		this.noAddressType = noAddressType;
	}

	public int noAddressType;
}
