/*
 * Shows the page reached after ID information has been submitted for review. The confirm button
 * reports a FAIL result with reason "NoIdentityIdNo" and the need-logon flag to the registered
 * real-name listener, then finishes the activity. The online-service number opens a dial prompt.
 * Views are bound in initData, and both clicks go through the one onClick.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

/**
 * 身份信息等待审核提交成功进度显示页面
 *
 */
public class IdInfoUnderReviewFragment extends BaseFragment2 implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getFragmentTag() {
        return "PrnIdInfoUnderReviewFragment";
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are kept in locals because only their click listener, this fragment, is needed
        // after binding.
        Button idInfoCommitButton = (Button) findViewInContent(R.id.id_info_confirm);
        idInfoCommitButton.setOnClickListener(this);
        TextView onlineTelView = (TextView) findViewInContent(R.id.under_review_online_tel);
        onlineTelView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStatisticsPage(getString(R.string.prn_sa_pageid_upload_checking), getString(R.string.prn_sa_pagetitle_upload_checking));
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_sdk_activate_id_info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_id_info_under_review;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16445, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.id_info_confirm) {
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_upload_checking),
                    getString(R.string.prn_sa_modid_upload_checking), getString(R.string.prn_sa_eleid_upload_checking));
            //点击确认触发实名认证回调
            if (RealNameConfig.getListener() != null) {
                // The need-logon flag is true when IdInfoSubmitFragment finished a submit with
                // user info present, so the listener learns whether a new logon is needed.
                RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL, RealNameConfig.isNeedLogonFlag(), "NoIdentityIdNo");
            }
            finishActivity();

        } else if (id == R.id.under_review_online_tel) {

            // 点击在线客服下的电话去拨打
            CustomAlertDialog.showNoTitleTwoBtn(getActivity(), getFragmentManager(),
                    R.string.prn_sdk_activate_online_service_tel, R.string.prn_sdk_dialog_cancel, null,
                    R.string.prn_sdk_dialog_call, new android.view.View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16447, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Prefills the dialer with the service number from resources and does not
                    // place the call itself.
                    Intent call2ServiceIntent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:"
                                    + ResUtil.getString(getActivity(), R.string.prn_sdk_activate_online_service_tel)));
                    // Started only when an app can handle ACTION_DIAL, so devices without a dialer
                    // do nothing.
                    if (call2ServiceIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(call2ServiceIntent);
                    }
                }
            }, false);
        }
    }
}
