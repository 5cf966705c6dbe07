/*
 * Common base for address list rows: it holds the hosting activity and an action listener, and
 * calls initViews from the constructor so subclasses look up their views once per holder. bindData
 * then runs on each bind with the item and its adapter position.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.snbase.SNBaseActivity;

public abstract class BaseAddressViewHolder extends RecyclerView.ViewHolder {

    public SNBaseActivity activity;
    public AddressItemListener listener;

    public BaseAddressViewHolder(View itemView, SNBaseActivity activity) {
        super(itemView);
        this.activity = activity;
        // Runs before subclass constructors finish, so a subclass field initializer would
        // overwrite anything initViews assigns to that field.
        initViews(itemView);
    }

    public void setListener(AddressItemListener listener) {
        this.listener = listener;
    }

    public abstract void initViews(View itemView);

    public abstract void bindData(AddressItem item, int position);

    public interface AddressItemListener {
        void onItemAction(AddressItem item);
        void onSelectChanged(boolean isPick, AddressItem item);
    }
}
