/*
 * List row that shows one address text. The view is looked up once in the constructor, and
 * bindAddress only replaces its text, so a recycled row simply shows the string passed in the
 * latest call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.h.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class AddressAdsHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextView addressAdsView;

    public AddressAdsHolder(View itemView) {
        super(itemView);
        addressAdsView = itemView.findViewById(R.id.tv_item_addr_ads);
    }

    public void bindAddress(String adsName) {
        // The hot-patch guard can take over binding; otherwise the given string is set as it is.
        if (PatchProxy.proxy(new Object[]{adsName}, this, changeQuickRedirect, false, 4924, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        addressAdsView.setText(adsName);
    }
}
