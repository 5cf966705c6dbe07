/*
 * List row fixed at item type 5 that carries its own bottomType.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

public class BottomItem extends AddressItem {

	public BottomItem(int bottomType) {
		super(5);
		this.bottomType = bottomType;
	}

	public int bottomType;
}
