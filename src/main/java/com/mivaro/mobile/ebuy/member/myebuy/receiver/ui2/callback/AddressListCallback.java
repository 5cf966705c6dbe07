/*
 * Single-method callback that hands back a loaded address list together with whether the separate
 * switch is on.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.callback;

import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressItem;

import java.util.List;

@FunctionalInterface
public interface AddressListCallback {
    void onAddressListLoaded(boolean isSeparateSwitchOn, List<AddressItem> addresses);
}
