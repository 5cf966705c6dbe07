/*
 * Shows one "send to" line with a full address. showReceiverAddress picks the source in order: the
 * passed receiver if it is legal, then the user service's selected receiver, then the location
 * service's current address. showSNReceiverName then adds the string-resource prefix and sets the
 * text. Both fields persist between calls, and the receiver always takes precedence over the
 * address when both are set.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * 收货地址展示控件
 * 
 *
 */
public class LayoutReceiverItem extends FrameLayout {

    private static final String TAG = "LayoutReceiverItem";

    private LinearLayout mLayoutSendTo;

    private TextView mTvReceiveAddress;

    private SNReceiver mSnReceiver;

    private SNAddress mSnAddress;

    public LayoutReceiverItem(Context context) {
        super(context);
        init(context);
    }

    public LayoutReceiverItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutReceiverItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cpt_base_layout_location_receiver_item, this);
        mLayoutSendTo = (LinearLayout) findViewById(R.id.layout_receiver_address_sendto);
        mTvReceiveAddress = (TextView) findViewById(R.id.tv_base_receiver_address);
    }

    /**
     * 显示地址
     * @param snReceiver 收货人信息
     */
    public void showReceiverAddress(SNReceiver snReceiver) {
        // isIllegal decides whether the passed receiver is used. A null or illegal receiver falls
        // back to the user service's selected receiver, which can itself be null.
        if (snReceiver != null && !snReceiver.isIllegal()) {
            mSnReceiver = snReceiver;
        } else {
            mSnReceiver = Module.getUserService().getSelectedReceiver();
        }
        if (mSnReceiver != null) {
            showSNReceiverName();
        } else {
            // mSnAddress is assigned only here and is not cleared when a later call finds a
            // receiver. showSNReceiverName checks the receiver first, so the old address is not
            // shown in that case.
            mSnAddress = Module.getLocationService().getAddress();
            showSNReceiverName();
        }
    }

    /**
     * 刷新页面地址信息
     */
    private void showSNReceiverName() {
        String prefix = Module.getApplication().getString(R.string.cpt_select_address_send_to);
        if (mSnReceiver != null) {
            // When both fields are null, the text view keeps whatever it showed before.
            mTvReceiveAddress.setText(prefix + getTotalAddress(mSnReceiver));
        } else if (mSnAddress != null) {
            mTvReceiveAddress.setText(prefix + geTotalAddress(mSnAddress));
        }
    }

    /**
     * 构建完整的地址
     * @param receiver 收货人地址信息
     * @return 完整的收货地址信息
     */
    private String getTotalAddress(SNReceiver receiver) {
        // Builds province, city and district, then the town if present. It then appends the detail
        // text, or the POI name when there is no detail text. For example, province A, city B,
        // district C, town T, empty detail text and POI P give "ABCTP".
        if (receiver == null || receiver.getAddress() == null) {
            return "";
        }
        SNAddress address = receiver.getAddress();
        StringBuilder builder = new StringBuilder();
        builder.append(address.getProvinceName());
        builder.append(address.getCityName());
        builder.append(address.getDistrictName());
        if (!TextUtils.isEmpty(receiver.getAddressContent())) {
            if (!TextUtils.isEmpty(address.getTownName())) {
                builder.append(address.getTownName());
            }
            builder.append(receiver.getAddressContent());
        } else {
            if (!TextUtils.isEmpty(address.getTownName())) {
                builder.append(address.getTownName());
            }
            if (!TextUtils.isEmpty(address.getPoiName())) {
                builder.append(address.getPoiName());
            }
        }
        return builder.toString();
    }

    /**
     * 拼接省-市-区县-POI或街镇
     * @param address 详细地址
     * @return 省-市-区县-POI或街镇
     */
    private String geTotalAddress(SNAddress address) {
        // Unlike getTotalAddress, POI and town exclude each other here: the POI name wins and the
        // town is used only when there is no POI. For example, town T and POI P give "ABCP".
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(address.getProvinceName());
        builder.append(address.getCityName());
        builder.append(address.getDistrictName());
        if (!TextUtils.isEmpty(address.getPoiName())) {
            builder.append(address.getPoiName());
        } else if (!TextUtils.isEmpty(address.getTownName())) {
            builder.append(address.getTownName());
        }
        return builder.toString();
    }
}
