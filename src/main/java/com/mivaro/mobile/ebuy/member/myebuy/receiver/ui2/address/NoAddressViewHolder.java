/*
 * Row shown when a list has no addresses, choosing its message from the NoAddressItem type: 2
 * selects the no-delivery-address string and 1 the no-pick-address string.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.NoAddressItem;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class NoAddressViewHolder extends BaseAddressViewHolder {

    private TextView noAddressText;

    public NoAddressViewHolder(SNBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        noAddressText = itemView.findViewById(R.id.tv_no_address_context);
    }

    @Override
    public void bindData(AddressItem data, int position) {
        if (data instanceof NoAddressItem){
            int type = ((NoAddressItem) data).noAddressType;
            // Any other type, or an item that is not a NoAddressItem, leaves the text as the
            // layout or an earlier bind set it.
            if (type == 2){
                noAddressText.setText(activity.getString(R.string.myebuy_address_no_delivery_address));
            }else if (type == 1){
                noAddressText.setText(activity.getString(R.string.myebuy_address_no_pick_address));
            }
        }
    }
}
