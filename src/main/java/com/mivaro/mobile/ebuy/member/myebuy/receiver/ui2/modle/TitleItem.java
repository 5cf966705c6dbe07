/*
 * Row fixed at item type 3 that carries a titleType sub-kind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

public class TitleItem extends AddressItem {

	public TitleItem(int titleType) {
		super(3);
		this.titleType = titleType;
	}

	public int titleType;
}
