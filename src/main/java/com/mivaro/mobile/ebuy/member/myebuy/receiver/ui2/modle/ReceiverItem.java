/*
 * List row of item type 1 that wraps one SNReceiver and has an isLast flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class ReceiverItem extends AddressItem {

	public SNReceiver mSNReceiver;

	public boolean isLast;

	public ReceiverItem() {
		super(1);
	}
}
