/*
 * Row that acts as an add-address button: initViews, called from the base constructor, puts one
 * click handler on the whole row. That handler forwards to whatever listener setClickListener
 * stored, then records a click event. The row binds no data.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.view.View;

import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class AddAddressViewHolder extends BaseAddressViewHolder {

    /**
     * Null until setClickListener is called; clicks before then still record the event but notify
     * no one.
     */
    private AddClickListener clickListener;

    public AddAddressViewHolder(SNBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // Always reports type 0, since this row carries no data to choose another
                    // value from.
                    clickListener.onItemClick(0);
                }

                EventTracker.trackClickTriple("139", "4", "13904105");
            }
        });
    }

    public void setClickListener(AddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(AddressItem data, int position) {

    }

    @FunctionalInterface
    public interface AddClickListener{
        void onItemClick(int type);
    }
}
