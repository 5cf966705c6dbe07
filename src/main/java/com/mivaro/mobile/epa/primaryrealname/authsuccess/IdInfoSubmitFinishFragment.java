/*
 * Shown after ID information is submitted. Both the finish button and back navigation report FAIL
 * with the current result data and an empty message, but only when a callback is registered. The
 * activity is then closed.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameHelper;

public class IdInfoSubmitFinishFragment extends BaseFragment2 implements View.OnClickListener {

    @Override
    public String getFragmentTag() {
        return "PrnIdInfoSubmitFinishFragment";
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        ((Button) findViewInContent(R.id.id_info_finish)).setOnClickListener(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_sdk_activate_id_info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_id_info_submit_finish_fragment;
    }

    @Override
    public void goBack() {
        // With no callback registered, nothing is reported, but the activity still closes.
        if (RealNameHelper.getCallback() != null) {
            RealNameHelper.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL, RealNameHelper.getResultData(), "");
        }
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_info_finish) {
            if (RealNameHelper.getCallback() != null) {
                RealNameHelper.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL, RealNameHelper.getResultData(), "");
            }
            finishActivity();
        }
    }
}
