/*
 * Holds two lists of address rows, both created empty so callers can add to them without null
 * checks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import java.util.ArrayList;
import java.util.List;

public class AddressSections {
	public List<AddressItem> addresses;

	public List<AddressItem> defaultAddresses;

	public AddressSections() {
		this.addresses = new ArrayList<>();
		this.defaultAddresses = new ArrayList<>();
	}
}
