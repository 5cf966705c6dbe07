/*
 * Entry screen of ID verification: the capture button follows the agreement checkbox, and the
 * treaty link opens HSLoanTreatyActivity. Tapping capture opens the ID card capture flow, whose
 * confirm callback shows a progress dialog on the capture activity and asks the hosting
 * HSLoanActivity to send a new ID request. The answer goes to reqResult. A "0000" answer moves on
 * to HSLoanIdResultFragment with the parsed ID number and validity values, "5015" finishes the
 * activity with NEED_LOGON, and other codes show the server message.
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

public class HSLoanNoneCheckedFragment extends HSBaseFragment implements View.OnClickListener {

    private static final String TAG = "HSLoanNoneCheckedFragment";
    private TextView textViewToCapture;
    /**
     * Tracking bean passed to sendNewIdRequest, both on the first send and on the retry in fail.
     */
    private UomBean mUomBean = new UomBean("xdhs",
            "JR01050500210009001B", TAG);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the statistics page id and title; onClick reuses the same page id string for
        // its click tracking.
        initNewPageName(getString(R.string.hsloan_statistics_page_none_checked),getString(R.string.hsloan_statistics_page_none_checked_title));
        View view = inflater.inflate(R.layout.hsloan_fragment_nonechecked, null);
        textViewToCapture = (TextView) view.findViewById(R.id.toCardId);
        textViewToCapture.setOnClickListener(this);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // Sets the capture button's enabled state to match the checkbox on every change. Before
        // the first change, the button keeps whatever state the layout gives it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    textViewToCapture.setEnabled(true);
                } else {
                    textViewToCapture.setEnabled(false);
                }
            }
        });
        view.findViewById(R.id.treaty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement screen as a separate activity started from the host
                // activity.
                getActivity().startActivity(new Intent(getActivity(), HSLoanTreatyActivity.class));
            }
        });
        // Records this page's data trace when the view is created; onClick overwrites it with
        // another page code when capture is tapped.
        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode02));
        return view;
    }

    @Override
    public void onClick(View view) {
        // onClick is registered only on the capture button, so it does not check the view id.
        HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_none_checked), getString(R.string.hsloan_modid_none_checked), getString(R.string.hsloan_click_page_none_checked));
        HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode05));
        STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
            @Override
            public void confirm() {
                if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                    return;
                }
                // The progress dialog is attached to the capture activity. reqResult dismisses it
                // on success, and on fail while that activity still exists.
                ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
                ( (HSLoanActivity) (getActivity())).sendNewIdRequest(reqResult, mUomBean);
            }
        });
    }

    /**
     * Request callback kept in a field so the retry button in fail can hand the same instance back
     * to sendNewIdRequest.
     */
    private HSLoanPresenter.IAdvancedReqResult reqResult = new HSLoanPresenter.IAdvancedReqResult() {
        @Override
        public void success(BasicBean basicBean) {
            // Dismissed before the lifecycle check, so the dialog does not stay up when this
            // fragment is already gone.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HSLoanNoneCheckedFragment.this)) {
                return;
            }
            // Closes the capture session for every response code that reaches this point, before
            // branching on the code.
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
            if ("0000".equals(basicBean.getResponseCode())) {
                // The values put into the bundle must use the keys HSLoanIdResultFragment.initView
                // reads. A null value there shows as empty text, because the string is read with
                // an empty default.
                IdCardBeanNew idCardBeanNew = new IdCardBeanNew(basicBean.getJSONObjectData());
                Bundle bundle = new Bundle();
                bundle.putString("idNo", idCardBeanNew.idNo);
                bundle.putString("certValidityStart", idCardBeanNew.certValidityStart);
                bundle.putString("certValidityEnd", idCardBeanNew.certValidityEnd);
                HSLoanIdResultFragment hsLoanIdResultFragment = new HSLoanIdResultFragment();
                hsLoanIdResultFragment.setArguments(bundle);
                ( (HSLoanActivity) (getActivity())).replaceFragment(hsLoanIdResultFragment, "IDRESULT", true);
            } else if ("5015".equals(basicBean.getResponseCode())) {
                //非登录状态
                ( (HSLoanActivity) (getActivity())).setStatus(HSLoanResult.NEED_LOGON);
                // Ends the activity after recording NEED_LOGON on it.
                getActivity().finish();
            } else {
                // Other codes only show the server message, and no screen change follows.
                ToastUtil.showMessage(basicBean.getResponseMsg());
            }
        }

        @Override
        public void fail(String str) {
            // The capture activity hosts the failure dialog, so its lifecycle is checked instead
            // of the fragment's. When it is gone, the method returns before dismissing the
            // progress dialog.
            if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The first button closes the capture session. The second resends with the same
            // callback and bean without showing the progress dialog again, so the next answer
            // lands in success or fail here.
            CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), str, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                }
            }, "再试一次", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ( (HSLoanActivity) (getActivity())).sendNewIdRequest(reqResult, mUomBean);
                }
            }, false);
        }
    };
}
