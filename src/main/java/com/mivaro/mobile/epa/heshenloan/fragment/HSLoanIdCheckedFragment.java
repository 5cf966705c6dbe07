/*
 * Shows the identity-verification step that comes before face liveness. The button that starts
 * liveness is enabled only while the agreement checkbox is checked, and a separate link opens
 * HSLoanTreatyActivity. Tapping the button logs the click, records a new data-trace code and hands
 * off to the STLiveProxy liveness flow. When that flow calls confirm and the activity is still
 * alive, the host HSLoanActivity sends the auth request with this page's UomBean.
 */
package com.mivaro.mobile.epa.heshenloan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanTreatyActivity;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.heshenloan.R;

/**
 * <p/>
 * 身份验证页面
 */
public class HSLoanIdCheckedFragment extends HSBaseFragment implements View.OnClickListener {
    private static final String TAG = "HSLoanIdCheckedFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textViewToLive;
    /**
     * Passed to sendAuthRequest from the liveness confirm callback and used nowhere else in this
     * fragment.
     */
    private UomBean mUomBean = new UomBean("xdhs", "JR01050500210009001C", "HSLoanIdCheckedFragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12219, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        initNewPageName(getString(R.string.hsloan_statistics_page_id_checked), getString(R.string.hsloan_statistics_page_id_checked_title));
        View v = inflater.inflate(R.layout.hsloan_fragment_idchecked, null);
        textViewToLive = (TextView) v.findViewById(R.id.to_face_live);
        textViewToLive.setOnClickListener(this);
        // The button's starting enabled state comes from the layout; this listener changes it only
        // when the box is toggled.
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12221, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same as setEnabled(isChecked): checking enables the button and unchecking
                // disables it again.
                if (isChecked) {
                    textViewToLive.setEnabled(true);
                } else {
                    textViewToLive.setEnabled(false);
                }
            }
        });
        v.findViewById(R.id.treaty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12222, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Not gated by the checkbox, so the agreement can be opened before it is accepted.
                getActivity().startActivity(new Intent(getActivity(), HSLoanTreatyActivity.class));
            }
        });
        // Records page code 03 when the view is created; onClick records 06 just before liveness
        // starts.
        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode03));
        return v;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12220, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_id_checked), getString(R.string.hsloan_modid_id_checked),
                getString(R.string.hsloan_click_page_id_checked));
        // Recorded before toSTLive, so the trace already holds the liveness step when that flow
        // starts.
        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode06));
        // The host must be an HSLoanActivity, because confirm casts it to call sendAuthRequest.
        STLiveProxy.getInstance().toSTLive(getActivity(), new ISTLive() {
            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12223, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // confirm can run after the host activity is gone; this check skips the cast and
                // the auth request in that case.
                if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                    return;
                }
                ((HSLoanActivity) getActivity()).sendAuthRequest(mUomBean);
            }
        });
    }
}
