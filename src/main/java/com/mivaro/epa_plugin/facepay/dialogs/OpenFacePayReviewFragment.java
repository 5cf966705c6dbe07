/*
 * Shows the screen telling the user that face-pay opening is under review. Its confirm button is
 * the only control and closes the screen.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;

/**
 * 开通刷脸支付审核结果
 */

public class OpenFacePayReviewFragment extends EPAPluginBaseFragment
        implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_face_pay_review, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // The host's back handling is the only way out, and nothing is returned to the screen
            // that started this one.
            getActivity().onBackPressed();
        }
    }
}
