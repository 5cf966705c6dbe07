/*
 * Runs the identity-check step of the loan flow. A capture link is enabled only while the
 * agreement checkbox is ticked, and tapping it logs the click and opens ID card capture through
 * STIDCardProxy. When capture is confirmed, the hosting HSLoanActivity sends the verification
 * request, and reqResult routes the reply. It closes the capture screen, then swaps in a result
 * fragment, signals that login is needed, or shows the server message. On failure, a two-button
 * dialog over the capture screen either closes it or resends the same request. The code casts its
 * activity to HSLoanActivity everywhere.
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

import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.bean.BasicBean;
import com.mivaro.mobile.epa.heshenloan.bean.IdCardBeanNew;
import com.mivaro.mobile.epa.heshenloan.presenter.HSLoanPresenter;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanTreatyActivity;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.heshenloan.R;

public class HSLoanRealManCheckedFragment extends HSBaseFragment implements View.OnClickListener {

    private static final String TAG = "HSLoanRealManCheckedFragment";

    private TextView textViewToCapture;
    /**
     * Passed unchanged to every sendNewIdRequest call, both the first one from confirm and each
     * retry from the failure dialog.
     */
    private UomBean mUomBean = new UomBean("xdhs", "JR01050500210009001D", TAG);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initNewPageName(getString(R.string.hsloan_statistics_page_real_man_checked), getString(R.string.hsloan_statistics_page_real_man_checked_title));
        final View view = inflater.inflate(R.layout.hsloan_fragment_realmanchecked, null);
        textViewToCapture = (TextView) view.findViewById(R.id.toCardId);
        textViewToCapture.setOnClickListener(this);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // The capture link's enabled state follows the checkbox, so capture can only be started
        // while it is ticked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    textViewToCapture.setEnabled(true);
                } else {
                    textViewToCapture.setEnabled(false);
                }
            }
        });
        // Opens HSLoanTreatyActivity from the treaty view; this leaves the checkbox and the
        // capture link as they are.
        view.findViewById(R.id.treaty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), HSLoanTreatyActivity.class));
            }
        });

        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode04));

        return view;
    }

    @Override
    public void onClick(View v) {
        HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_real_man_checked)
                , getString(R.string.hsloan_modid_real_man_checked)
                , getString(R.string.hsloan_click_page_real_man_checked));
        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode05));
        // confirm starts the request; it returns early if the host activity is already destroyed,
        // so the cast and the request never run against a dead activity.
        STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
            @Override
            public void confirm() {
                if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                    return;
                ((HSLoanActivity) getActivity()).sendNewIdRequest(reqResult, mUomBean);
            }
        });
    }

    /**
     * The first request and every retry from fail use this same object, so all attempts report to
     * the same branching.
     */
    private HSLoanPresenter.IAdvancedReqResult reqResult = new HSLoanPresenter.IAdvancedReqResult() {
        @Override
        public void success(final BasicBean bean) {
            // This guard runs before anything touches getActivity(); if the fragment is gone, the
            // progress dialog and the capture screen are left open.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HSLoanRealManCheckedFragment.this)) return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            final IdCardBeanNew response = new IdCardBeanNew(bean.getJSONObjectData());
            // The capture screen is closed for every reply that passes the guard, before the code
            // is looked at.
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
            // Branches on the response code. "A541" goes to HSLoanCheckingFragment. "0000" goes to
            // HSLoanSuccessFragment only when verifyApplySuccess is the string "true", and
            // otherwise shows the message and stays here. Both replacements use the tag
            // "ADVANCEAUTHRESULT". "5015" is read from the raw bean rather than the parsed
            // response.
            if ("A541".equals(response.getResponseCode())) {
                HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode09));
                ((HSLoanActivity) getActivity()).replaceFragment(new HSLoanCheckingFragment(), "ADVANCEAUTHRESULT", true);

            } else if ("0000".equals(response.getResponseCode())) {
                if ("true".equals(response.verifyApplySuccess)) {
                    HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode07));
                    ((HSLoanActivity) getActivity()).replaceFragment(new HSLoanSuccessFragment(), "ADVANCEAUTHRESULT", true);
                } else {
                    HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode08));
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            } else if("5015".equals(bean.getResponseCode())) {
                ((HSLoanActivity) getActivity()).setStatus(HSLoanResult.NEED_LOGON);
                // The status is set to NEED_LOGON before finish, so it is already in place when
                // the activity closes.
                getActivity().finish();
            }else{
                // Any other code records the failure trace and shows the server message, leaving
                // the user on this page with capture closed.
                HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode08));
                ToastUtil.showMessage(response.getResponseMsg());
            }
        }

        @Override
        public void fail(final String errMsg) {
            // fail checks the capture activity rather than this fragment, because the dialog is
            // shown through that activity's fragment manager.
            if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity()))
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The first button closes capture. The second resends through the host activity, which
            // again ends in success or in this dialog.
            CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), errMsg,
                    "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                        }
                    },
                    "再试一次", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HSLoanActivity) getActivity()).sendNewIdRequest(reqResult, mUomBean);
                        }
                    }, false);
        }
    };

}
