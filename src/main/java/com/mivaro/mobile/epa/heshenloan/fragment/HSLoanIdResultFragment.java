/*
 * Shows the result of an ID card capture. The front and back images come from the shared
 * STIDCardProxy singleton, and the ID number and validity range come from the fragment arguments.
 * From here the user can start liveness detection, whose confirm callback asks the hosting
 * HSLoanActivity to send the auth request. The user can instead recapture the card, whose confirm
 * callback sends a new ID request that reqResult answers. A successful answer replaces this screen
 * with a fresh instance carrying new arguments, so the screen refreshes by replacement rather than
 * by updating its views. The host must be an HSLoanActivity, because every callback casts to it.
 */
package com.mivaro.mobile.epa.heshenloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.bean.BasicBean;
import com.mivaro.mobile.epa.heshenloan.bean.IdCardBeanNew;
import com.mivaro.mobile.epa.heshenloan.presenter.HSLoanPresenter;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.heshenloan.R;

public class HSLoanIdResultFragment extends HSBaseFragment implements View.OnClickListener {
    private static final String TAG = "HSLoanIdResultFragment";
    private TextView textViewToLive;
    /**
     * Tracking bean passed to both sendAuthRequest and sendNewIdRequest, so the liveness and
     * recapture requests carry the same identifiers, with TAG naming this page.
     */
    private UomBean mUomBean5 = new UomBean("xdhs",
            "JR01050500210009001E", TAG);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the statistics page id and title before the view is built; onClick reuses the
        // same page id string for its click tracking.
        initNewPageName(getString(R.string.hsloan_statistics_page_id_result),getString(R.string.hsloan_statistics_page_id_result_title));
        View view = inflater.inflate(R.layout.hsloan_fragment_id_result, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        textViewToLive = (TextView) view.findViewById(R.id.to_face_live);
        textViewToLive.setOnClickListener(this);
        // The images come from the capture state held by STIDCardProxy, not from the arguments.
        // Each side is set only when both the info object and that side's image are non-null;
        // otherwise that ImageView is left untouched.
        if (STIDCardProxy.getInstance().getIdCardInfo() != null && STIDCardProxy.getInstance().getIdCardInfo().getFrontImage() != null) {
            ( (ImageView) view.findViewById(R.id.id_image_front)).setImageBitmap(STIDCardProxy.getInstance().getIdCardInfo().getFrontImage());
        }
        if (STIDCardProxy.getInstance().getIdCardInfo() != null && STIDCardProxy.getInstance().getIdCardInfo().getBackImage() != null) {
            ( (ImageView) view.findViewById(R.id.id_image_back)).setImageBitmap(STIDCardProxy.getInstance().getIdCardInfo().getBackImage());
        }
        ( (TextView) view.findViewById(R.id.hsloan_id_result)).setText(getArguments().getString("idNo", ""));
        // getArguments() must be non-null here, and both places in this document that create this
        // fragment set a bundle. A missing or null key falls back to an empty string, so with
        // neither validity value the label reads just "-".
        String certValidityStart = getArguments().getString("certValidityStart", "");
        String certValidityEnd = getArguments().getString("certValidityEnd", "");
        ( (TextView) view.findViewById(R.id.advanced_auth_cert_result)).setText(certValidityStart + "-" + certValidityEnd);
        // Recapture shares onClick with the liveness button, and onClick tells the two apart by
        // view id.
        view.findViewById(R.id.reCapture).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Liveness path: the click and data trace are logged before the liveness flow opens.
        // confirm is called back later, so it rechecks that the activity still exists before
        // casting it.
        if (view.getId() == R.id.to_face_live) {
            HSStaticsClick.onClick(getString(R.string.hsloan_statistics_page_id_result), getString(R.string.hsloan_modid_id_result), getString(R.string.hsloan_click_page_id_result));
            HSStaticsClick.setDataTrace(getActivity().getString(R.string.identityverify_pagecode06));
            STLiveProxy.getInstance().toSTLive(getActivity(), new ISTLive() {
                @Override
                public void confirm() {
                    if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                        return;
                    }
                    ( (HSLoanActivity) (getActivity())).sendAuthRequest(mUomBean5);
                }
            });
        } else if (view.getId() == R.id.reCapture) {
            // Recapture path: this listener only triggers sendNewIdRequest, and the server's
            // answer is delivered to reqResult rather than back here.
            STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
                @Override
                public void confirm() {
                    if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                        return;
                    }
                    ( (HSLoanActivity) (getActivity())).sendNewIdRequest(reqResult, mUomBean5);
                }
            });
        }
    }

    /**
     * Callback for the new ID request, kept in a field so the retry button in fail can pass the
     * same instance back to sendNewIdRequest.
     */
    private HSLoanPresenter.IAdvancedReqResult reqResult = new HSLoanPresenter.IAdvancedReqResult() {
        @Override
        public void success(BasicBean basicBean) {
            // Dismissed before the destroyed-fragment check, so the dialog does not stay up when
            // the answer arrives after this fragment is gone.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), HSLoanIdResultFragment.this)) {
                return;
            }
            // Closes the capture session for every response code that gets past the check, before
            // branching on the code.
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
            // On "0000", the parsed card data becomes the arguments of a new result fragment that
            // replaces this one under tag "IDRESULT". The bundle keys must match the ones initView
            // reads.
            if ("0000".equals(basicBean.getResponseCode())) {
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
                // Any other code only shows the server message, and no screen change follows.
                ToastUtil.showMessage(basicBean.getResponseMsg());
            }
        }

        @Override
        public void fail(String str) {
            // The failure dialog is shown on the capture activity, so that activity's lifecycle is
            // checked instead of this fragment's. When it is gone, the method returns before the
            // progress dialog is dismissed.
            if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The dialog shows the error text with two buttons. The first closes the capture
            // session; the second resends the ID request with the same reqResult and tracking
            // bean, so a retry lands back in success or fail here.
            CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), str, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                }
            }, "再试一次", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ( (HSLoanActivity) (getActivity())).sendNewIdRequest(reqResult, mUomBean5);
                }
            }, false);
        }
    };
}
