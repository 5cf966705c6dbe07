/*
 * Shows the screen for a successful face-pay opening. Its confirm button logs a click event, then
 * leaves through the host activity's back handling.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;

/**
 * 开通刷脸支付结果
 */

public class OpenFacePayResultFragment extends EPAPluginBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_face_pay_result, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // The event is logged before going back, while getActivity() still returns the host.
            // The event id resource is passed to DeviceInfoHelper as it is.
            DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn490002);
            getActivity().onBackPressed();
        }
    }
}
