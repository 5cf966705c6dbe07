/*
 * Shows an AddressInfo as contact name, phone, region and detail rows, and offers two buttons
 * whose click handlers come from the caller. The constructor stores the listeners, and onCreate
 * inflates the layout, finds the row views and wires the buttons. onStart then calls refreshViews,
 * which fills the rows from the address given to setAddress and hides any row whose field is
 * empty. setAddress therefore has to be called before the dialog is started, and the dialog
 * installs no dismiss of its own on either button.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.c;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressInfo;

public class ClipConfirmDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private LinearLayout receiverNameLayout;
    private TextView receiverNameView;

    private LinearLayout phoneLayout;
    private TextView phoneView;

    private LinearLayout regionLayout;
    private TextView regionView;

    private LinearLayout detailLayout;
    private TextView detailView;

    private View.OnClickListener noClipListener;
    private View.OnClickListener confirmClipListener;

    /**
     * Read only by refreshViews; while it is null, the rows stay visible with whatever the layout
     * defines.
     */
    private AddressInfo address;

    /**
     * Either listener may be null, in which case that button gets no click handler.
     */
    public ClipConfirmDialog(Context context, View.OnClickListener noClipListener,
                             View.OnClickListener confirmClipListener) {
        super(context, R.style.member_custom_dialog_style);
        this.context = context;
        this.noClipListener = noClipListener;
        this.confirmClipListener = confirmClipListener;
    }

    /**
     * Only stores the reference; the views change at the next onStart, not at this call.
     */
    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5558, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_address_copy_clip_confirm_layout, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);

        receiverNameLayout = rootView.findViewById(R.id.ll_receiver_name);
        receiverNameView = rootView.findViewById(R.id.tv_receiver_name);

        phoneLayout = rootView.findViewById(R.id.ll_phone_num);
        phoneView = rootView.findViewById(R.id.tv_phone_number);

        regionLayout = rootView.findViewById(R.id.ll_region);
        regionView = rootView.findViewById(R.id.tv_province_city_district);

        detailLayout = rootView.findViewById(R.id.ll_detail_address);
        detailView = rootView.findViewById(R.id.tv_detail_address);

        if (noClipListener != null) {
            rootView.findViewById(R.id.tv_no_clip).setOnClickListener(noClipListener);
        }

        if (confirmClipListener != null) {
            rootView.findViewById(R.id.tv_confirm_clip).setOnClickListener(confirmClipListener);
        }

        // Every row starts visible, and refreshViews, run later from onStart, hides the empty
        // ones.
        receiverNameLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.VISIBLE);
        regionLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Refreshing here rather than in onCreate picks up an address set after construction, and
        // the refresh runs again each time the dialog is started.
        refreshViews();
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (address == null) {
            return;
        }
        if (TextUtils.isEmpty(address.contactName)) {
            receiverNameLayout.setVisibility(View.GONE);
        } else {
            receiverNameLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText(address.contactName);
        }
        if (TextUtils.isEmpty(address.mobileNum)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneView.setText(address.mobileNum);
        }
        // The region row needs hasFullRegion() to be true. Its text joins the state, city, town
        // and street names with no separator, so "A", "B", "C" and "D" show as "ABCD".
        if (address.hasFullRegion()) {
            regionLayout.setVisibility(View.VISIBLE);
            regionView.setText(address.stateName + address.cityName + address.townName + address.streetName);
        } else{
            regionLayout.setVisibility(View.GONE);
        }

        // The same rule applies to detailAddress: a null or empty value hides the row.
        if (TextUtils.isEmpty(address.detailAddress)) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            detailView.setText(address.detailAddress);
        }
    }
}
