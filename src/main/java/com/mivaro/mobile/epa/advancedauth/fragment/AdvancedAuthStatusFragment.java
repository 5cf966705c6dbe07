/*
 * Shows the advanced-authentication status page with three steps (bank card, ID upload, face) and
 * drives the user through whichever steps are still open. Status labels, the trace event code and
 * the verify routing all read the shared info bean from ModuleInfoUtil. The verify button follows
 * the protocol checkbox, and a click goes to primary real-name when the account is not authed,
 * otherwise to ID capture (album picker dialog or the ID SDK), otherwise to the liveness SDK. ID
 * upload results come back through reqResult, which either hands the response to the hosting
 * AdvancedAuthActivity or offers a cancel/retry dialog on top of the SDK screen.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthInfoBeanUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthSAUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedSwitchUitl;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.bean.AdvancedAuthInfoBeanNew;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.presenter.AdvancedAuthPresenter;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthTreatyActivity;
import com.mivaro.mobile.epa.advancedauth.view.AdvancedAuthIdOCRPickDialog;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

public class AdvancedAuthStatusFragment extends AdvancedAuthBaseFragment implements View.OnClickListener {
    private LinearLayout advan_card_auth;
    /**
     * Background view at advan_bg; its height is set once, after the first layout pass, by
     * onGlobalLayoutListener.
     */
    private TextView imageView;
    private TextView statusCardAuth;
    private TextView statusIdAuth;
    private TextView textViewAdvanTip1;
    private TextView textViewToAuth;
    private TextView statusFaceAuth;
    /**
     * Tracing bean passed along with every ID and face request sent through the activity.
     */
    private UomBean mUomBean;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advanced_auth_status, null);
        initNewPageName(getString(R.string.advan_auth_sa_pageid_status), getString(R.string.advan_auth_sa_pagetitle_status));
        mUomBean = new UomBean("gjsm", getString(R.string.advan_auth_sa_pageid_status), "AdvancedAuthStatusFragment");
        imageView = (TextView) view.findViewById(R.id.advan_bg);
        // The listener only fires after layout, so it can safely read textViewAdvanTip1 and
        // advan_card_auth, which are assigned just below.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        textViewToAuth = (TextView) view.findViewById(R.id.advan_vertify);
        advan_card_auth = (LinearLayout) view.findViewById(R.id.advan_card_auth);
        textViewAdvanTip1 = (TextView) view.findViewById(R.id.advan_tip1);
        // The three init calls must run before initStatus, because they assign statusCardAuth,
        // statusIdAuth and statusFaceAuth, which initStatus writes into.
        initCardAuth((LinearLayout) view.findViewById(R.id.advan_card_auth));
        initIdAuth((LinearLayout) view.findViewById(R.id.advan_id_auth));
        initFaceAuth((LinearLayout) view.findViewById(R.id.advan_face_auth));
        initTip((TextView) view.findViewById(R.id.advan_tip2));
        initStatus();
        initEventCode();
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the verify button usable only while the protocol checkbox is ticked.
                if (isChecked) {
                    textViewToAuth.setEnabled(true);
                } else {
                    textViewToAuth.setEnabled(false);
                }
            }
        });
        // Runs after the listener is attached, so any checked state it applies is mirrored onto
        // the verify button.
        AdvancedSwitchUitl.initProtocalCheck(checkBox);
        view.findViewById(R.id.advan_protocal).setOnClickListener(this);
        view.findViewById(R.id.advan_vertify).setOnClickListener(this);
        return view;
    }

    /**
     * Builds a 0–7 mask from the three completed steps and records the matching event code; e.g.
     * bank card and face done but no ID gives 1 + 4 = 5, which selects eventcode07. The switch
     * covers every value from 0 to 7, so resid is never left at -1.
     */
    private void initEventCode() {
        // Bit flags: 1 = bank card, 2 = ID upload, 4 = face authentication
        int traceEventcode = 0;
        AdvancedAuthInfoBeanNew bean = ModuleInfoUtil.getInfoBeanNew();
        if (AdvancedAuthInfoBeanUtil.isAccountAuthed(bean)) {
            traceEventcode += 1;
        }
        if (AdvancedAuthInfoBeanUtil.isOCRAuthed(bean)) {
            traceEventcode += 2;
        }
        if (AdvancedAuthInfoBeanUtil.isRealityAuthed(bean)) {
            traceEventcode += 4;
        }
        int resid = -1;
        switch (traceEventcode) {
            case 0:
                resid = R.string.advan_auth_eventcode01;
                break;
            case 1:
                resid = R.string.advan_auth_eventcode05;
                break;
            case 2:
                resid = R.string.advan_auth_eventcode02;
                break;
            case 3:
                resid = R.string.advan_auth_eventcode06;
                break;
            case 4:
                resid = R.string.advan_auth_eventcode03;
                break;
            case 5:
                resid = R.string.advan_auth_eventcode07;
                break;
            case 6:
                resid = R.string.advan_auth_eventcode04;
                break;
            case 7:
                resid = R.string.advan_auth_eventcode08;
                break;
        }
        ModuleInfoUtil.setEventCode(getActivity().getString(resid));
        AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode01));
    }

    /**
     * Sets each row's status label from the shared bean, using the uploaded/pending wording for
     * the ID row and authenticated/pending for the other two.
     */
    private void initStatus() {
        AdvancedAuthInfoBeanNew bean = ModuleInfoUtil.getInfoBeanNew();
        if (AdvancedAuthInfoBeanUtil.isAccountAuthed(bean)) {
            statusCardAuth.setText("已认证");
        } else {
            statusCardAuth.setText("待认证");
        }
        if (AdvancedAuthInfoBeanUtil.isOCRAuthed(bean)) {
            statusIdAuth.setText("已上传");
        } else {
            statusIdAuth.setText("待上传");
        }
        if (AdvancedAuthInfoBeanUtil.isRealityAuthed(bean)) {
            statusFaceAuth.setText("已认证");
        } else {
            statusFaceAuth.setText("待认证");
        }

    }

    /**
     * Colours the tip: grey up to the first "150000", orange over those six characters, grey up to
     * the last "5000", orange over five characters from there, then grey to the end. The TextView
     * must hold an editable buffer and its text must contain both substrings; otherwise
     * getEditableText returns null or a -1 index reaches setSpan.
     */
    private void initTip(TextView view) {
        String temp = view.getEditableText().toString();
        int index = temp.indexOf("150000");
        int indexlast = temp.lastIndexOf("5000");
        view.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")),
                index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                index + 6, indexlast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")),
                indexlast, indexlast + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                indexlast + 5, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Fills the shared item row with the face step's icon, title and hint and keeps its status
     * label for initStatus.
     */
    private void initFaceAuth(LinearLayout layout) {
        ((ImageView) layout.findViewById(R.id.advan_item_img)).setImageResource(R.drawable.advanced_auth_shualian_icon);
        ((TextView) layout.findViewById(R.id.advan_item)).setText("刷脸认证");
        ((TextView) layout.findViewById(R.id.advan_item_tip)).setText("拍摄视频、采集人脸信息");
        statusFaceAuth = (TextView) layout.findViewById(R.id.advan_item_status);
    }

    /**
     * Same row setup for the ID upload step.
     */
    private void initIdAuth(LinearLayout layout) {
        ((ImageView) layout.findViewById(R.id.advan_item_img)).setImageResource(R.drawable.advanced_auth_zhengjian_icon);
        ((TextView) layout.findViewById(R.id.advan_item)).setText("证件上传");
        ((TextView) layout.findViewById(R.id.advan_item_tip)).setText("拍摄上传证件照");
        statusIdAuth = (TextView) layout.findViewById(R.id.advan_item_status);
    }

    /**
     * Same row setup for the bank card step.
     */
    private void initCardAuth(LinearLayout layout) {
        ((ImageView) layout.findViewById(R.id.advan_item_img)).setImageResource(R.drawable.advanced_auth_bangka_icon);
        ((TextView) layout.findViewById(R.id.advan_item)).setText("银行卡认证");
        ((TextView) layout.findViewById(R.id.advan_item_tip)).setText("验证银行卡信息");
        statusCardAuth = (TextView) layout.findViewById(R.id.advan_item_status);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.advan_protocal) {
            getActivity().startActivity(new Intent(getActivity(), AdvancedAuthTreatyActivity.class));
        } else if (v.getId() == R.id.advan_vertify) {
            AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_status),
                    getString(R.string.advan_auth_sa_modid_status),
                    getString(R.string.advan_auth_sa_eleid_status));
            AdvancedAuthInfoBeanNew bean = ModuleInfoUtil.getInfoBeanNew();
            // Bank card authentication comes first; only an authed account moves on to the ID and
            // face steps.
            if (!AdvancedAuthInfoBeanUtil.isAccountAuthed(bean)) {
                toRealName();
            } else {
                toSTAuth();
            }
        }
    }

    /**
     * Starts primary real-name verification; the callback acts only on SUCCESS, so any other
     * result leaves the page unchanged.
     */
    private void toRealName() {
        PrimaryRealNameProxy.gotoRealName(ModuleInfoUtil.getAppId(), ModuleInfoUtil.getPrimarySourceType(),
                ModuleInfoUtil.getAppVersion(), getActivity(), null,
                ModuleInfoUtil.getAuthSourceNo(), ModuleInfoUtil.getAuthSourceNo(),
                false, new PrimaryRealNameProxy.PrimaryRealNameListener() {
                    @Override
                    public void callBack(PrimaryRealNameProxy.PrimaryRealNameResult result, boolean vertifyStatus, String content) {
                        switch (result) {
                            case SUCCESS:
                                AdvancedAuthInfoBeanNew bean = ModuleInfoUtil.getInfoBeanNew();
                                // With ID and face already done, the bank card was the last step,
                                // so the level becomes "02" and the flow either shows the success
                                // fragment or reports status 0 and closes, depending on
                                // isNeedPageFinish.
                                if (AdvancedAuthInfoBeanUtil.isOCRAuthed(bean) && AdvancedAuthInfoBeanUtil.isRealityAuthed(bean)) {
                                    ModuleInfoUtil.getInfoBeanNew().authLevel = "02";
                                    if (bean.isNeedPageFinish()) {
                                        ((AdvancedAuthActivity) getActivity()).replaceFragment(new AdvancedAuthSuccessFragment(), "ADVANCEAUTHRESULT", true);
                                    } else {
                                        ((AdvancedAuthActivity) getActivity()).setAuthStatus(0);
                                        getActivity().finish();
                                    }
                                } else {
                                    // Other steps remain: the level becomes "01", the card row is
                                    // marked authenticated, and the flow continues straight into
                                    // toSTAuth.
                                    ModuleInfoUtil.getInfoBeanNew().authLevel = "01";
                                    statusCardAuth.setText("已认证");
                                    ToastUtil.showMessage(R.string.advan_primary_success);
                                    toSTAuth();
                                }
                                break;
                        }
                    }
                });
    }


    /**
     * Created lazily by showPickDialog and reused each time the dialog opens again.
     */
    private View.OnClickListener rightBtnListener;

    private View.OnClickListener leftBtnListener;

    /**
     * Sends the user to ID capture when no ID is uploaded yet, choosing the picker dialog if the
     * album switch allows it and the ID SDK directly otherwise; with the ID done, it goes to face
     * auth.
     */
    private void toSTAuth() {
        AdvancedAuthInfoBeanNew bean = ModuleInfoUtil.getInfoBeanNew();
        if (!AdvancedAuthInfoBeanUtil.isOCRAuthed(bean)) {

            if (AdvancedSwitchUitl.albumAvaible()) {
                showPickDialog();
            } else {
                AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode02));
                STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
                    @Override
                    public void confirm() {
                        // The SDK may call back after the hosting activity is gone, so the request
                        // is skipped in that case.
                        if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                            return;
                        // The progress dialog is attached to the SDK's activity because that
                        // screen is in front; reqResult dismisses it.
                        ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
                        ((AdvancedAuthActivity) getActivity()).sendNewIdRequest(reqResult, mUomBean);
                    }
                });
            }
        } else {
            toFaceAuth();
        }
    }


    /**
     * Logs the picker page and shows a dialog whose left button opens the album upload fragment
     * and whose right button runs the same SDK capture path as toSTAuth.
     */
    private void showPickDialog() {
        AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode08));
        if (leftBtnListener == null) {
            leftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvancedAuthIdOCRPickDialog.dismissDialog();
                    AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_status),
                            getString(R.string.advan_auth_sa_modid_status),
                            getString(R.string.advan_auth_sa_eleid_status_sdkupload));
                    AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode09));
                    ((AdvancedAuthActivity) getActivity()).replaceFragment(new AdvancedAuthIDByAlbumFragment(), "ADVANCEAUTH_ALBUM", true);
                }
            };
        }
        if (rightBtnListener == null) {
            rightBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvancedAuthIdOCRPickDialog.dismissDialog();
                    AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_status),
                            getString(R.string.advan_auth_sa_modid_status),
                            getString(R.string.advan_auth_sa_eleid_status_albumupload));
                    AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode02));
                    STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
                        @Override
                        public void confirm() {
                            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                                return;
                            }
                            ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
                            ((AdvancedAuthActivity) getActivity()).sendNewIdRequest(reqResult, mUomBean);
                        }
                    });
                }
            };
        }
        // The right listener is passed before the left one, matching the dialog's parameter order.
        AdvancedAuthIdOCRPickDialog.show(getActivity().getFragmentManager(), rightBtnListener, leftBtnListener);
    }

    /**
     * Sizes the background to the tip height plus half the card row height. For example, a tip of
     * 40 px and a card row of 101 px give 40 + 50 = 90, because the half is taken in integer
     * arithmetic. It then removes itself so it runs once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout can complete after the fragment is detached, so the sizing is skipped then.
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AdvancedAuthStatusFragment.this)) {
                return;
            }
            float y = textViewAdvanTip1.getHeight() + advan_card_auth.getHeight() / 2;
            ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
            imgParams.height = (int) y;
            imageView.setLayoutParams(imgParams);
            imageView.invalidate();
            ViewTreeObserver obs = imageView.getViewTreeObserver();
            obs.removeGlobalOnLayoutListener(this);
        }
    };

    /**
     * Logs the face page and starts the liveness SDK; its confirm sends the auth request through
     * the activity with mUomBean.
     */
    private void toFaceAuth() {
        AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode04));
        STLiveProxy.getInstance().toSTLive(getActivity(), new ISTLive() {
            @Override
            public void confirm() {
                if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                    return;
                }
                ((AdvancedAuthActivity) getActivity()).sendAuthRequest(mUomBean);
            }
        });
    }


    /**
     * Callbacks for sendNewIdRequest, shared by both ID capture paths and by the retry button.
     */
    private AdvancedAuthPresenter.IAdvancedReqResult reqResult = new AdvancedAuthPresenter.IAdvancedReqResult() {
        @Override
        public void fail(String msg) {
            // The failure dialog is hosted by the SDK activity, so nothing is shown once that
            // activity is destroyed.
            if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Cancel closes the SDK and retry resends the same request, so a repeated failure
            // lands back here.
            CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(),
                    msg, "取消", lefeListener, "再试一次", rightListener, false);
        }

        @Override
        public void success(BasicBean response) {
            // Dismissing before the fragment check ensures the progress dialog never stays on
            // screen, even when the result is dropped.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AdvancedAuthStatusFragment.this)) {
                return;
            }
            // Closes the ID SDK before passing the response to the activity for the next step.
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
            ((AdvancedAuthActivity) getActivity()).idOcrResultNext(response, mUomBean);
        }
    };
    /**
     * Cancel button of the failure dialog: it only closes the ID SDK screen.
     */
    private View.OnClickListener lefeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
        }
    };
    /**
     * Retry button: it resends the ID request with the same reqResult, without reopening the
     * progress dialog that fail dismissed.
     */
    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdvancedAuthActivity advancedAuthActivity = ((AdvancedAuthActivity) getActivity());
            advancedAuthActivity.sendNewIdRequest(reqResult, mUomBean);
        }
    };
}
