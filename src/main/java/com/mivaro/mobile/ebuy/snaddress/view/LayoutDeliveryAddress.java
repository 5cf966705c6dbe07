/*
 * Shows a single "send to" line with the full text of a delivery address. showDeliveryAddress
 * picks the source: the given receiver if it is usable, otherwise the user service's selected
 * receiver, and only when neither exists the location service's current address.
 * showSNReceiverName then renders whichever is set, with the receiver taking priority.
 */
package com.mivaro.mobile.ebuy.snaddress.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * 配送至的布局
 */

public class LayoutDeliveryAddress extends FrameLayout {

    private static final String TAG = "LayoutDeliveryAddress";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvAddressDetail;
    /**
     * Receiver chosen by the last showDeliveryAddress call; when it is non-null it overrides
     * mSnAddress.
     */
    private SNReceiver mSnReceiver;
    private SNAddress mSnAddress;

    public LayoutDeliveryAddress(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LayoutDeliveryAddress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutDeliveryAddress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8634, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_poiaddress_delivery_address, this);
        mTvAddressDetail = (TextView) findViewById(R.id.tv_delivery_address_detail);
    }

    public void showDeliveryAddress(SNReceiver snReceiver) {
        if (PatchProxy.proxy(new Object[]{snReceiver}, this, changeQuickRedirect, false, 8635, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (snReceiver == null || snReceiver.isIllegal()) {
            // A null or illegal receiver falls back to the user's selected receiver, which may
            // itself be null.
            mSnReceiver = Module.getUserService().getSelectedReceiver();
        } else {
            mSnReceiver = snReceiver;
        }
        // 获取地址数据
        if (mSnReceiver != null) {
            showSNReceiverName();
        } else {
            // mSnAddress is refreshed only on this branch; a value left from an earlier call is
            // ignored while a receiver exists.
            mSnAddress = Module.getLocationService().getAddress();
            showSNReceiverName();
        }
    }

    private void showSNReceiverName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String selectAddressSendTo = Module.getApplication().getString(R.string.cpt_select_address_send_to);
        if (mSnReceiver != null) {
            // The label is the localized prefix followed directly by the full address from
            // SNAddressUtil, with no separator added here.
            mTvAddressDetail.setText(selectAddressSendTo + SNAddressUtil.getTotalAddress(mSnReceiver));
        } else if (mSnAddress != null) {
            mTvAddressDetail.setText(selectAddressSendTo + SNAddressUtil.getTotalAddress(mSnAddress));
        }
    }
}
