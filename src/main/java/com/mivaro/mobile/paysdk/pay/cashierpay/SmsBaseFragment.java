/*
 * Builds one of two screens, picked by the isFaceMode argument read in onCreate: an SMS code entry
 * page or a face-verification waiting page. In SMS mode, initView ties a secure keyboard to the
 * code field and enables the next button only at six characters, while SmsObserver handles
 * send-code replies by starting the resend countdown and showing the masked phone. In face mode,
 * initFaceData reads the token and serial number from the arguments, starts looping loading
 * animations and then calls sendFacePay. The cancel control does nothing until
 * clearLoadingAnimation ends the loading state. initData and sendFacePay are empty in this class,
 * and checkRiskUserUnfreeze and toFaceVerifyFailedFragment can be called from either flow.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.faceverify.fragment.PaySdkFaceVerifyFailedFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>短信基础界面入口</p>
 */
public class SmsBaseFragment extends BaseFragment {

    protected BaseActivity mBaseActivity;
    protected boolean isFirstSendSuccess;//区分第一次过来的且直接获取成功的情况
    protected TextView mProtocolView;

    protected String mCode;

    protected Button mBtnNext;
    protected NetDataListener<CashierBean> mSmsObserver;
    protected EditText mEditTextSmsCode;
    protected TimeCount mTimeCount;
    protected Button mBtnGetSmsCode; //获取短信
    /**
     * Starts true so onResume pops the keyboard only on the first resume; it is cleared the moment
     * that happens.
     */
    protected boolean isInitShowKeyBoard = true;
    protected long payMoney;
    protected NewPaySafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow;

    protected View rootView; // 布局根View
    protected SmsResponseInfo smsBean;

    protected TextView noPhoneTip;
    protected TextView phoneTip;
    protected TextView phoneTipLab;
    /**
     * Masked phone number from the last successful send; when null or empty, showPhoneTip shows
     * the no-phone tip instead.
     */
    protected String hidePhone;

    protected boolean isFaceMode;
    protected String reqSource;
    protected String faceVerifyToken;
    protected String faceVerifySerialNo;

    private static final int ANIMATE_MAX_TIME = 20;

    private RelativeLayout faceVerifyLoadingCancel;
    private TextView faceVerifyLoadingTrips;
    private TextView faceVerifyTrips;

    private ImageView faceVerifyLoadingCenter;
    private ImageView faceVerifyLoadingLine;

    /**
     * Gate for the cancel control: true while the face loading animation runs, set false by
     * clearLoadingAnimation.
     */
    private boolean isLoading = true;
    /**
     * 20 * 1000 = 20000, which viewRotate uses as a multiplier for both the sweep angle and the
     * duration.
     */
    private int animateLoadingTime = ANIMATE_MAX_TIME * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires non-null arguments; a missing key defaults to the SMS layout. It is read here
        // because onCreateView branches on it.
        isFaceMode = getArguments().getBoolean("isFaceMode", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (isFaceMode) {
            rootView = inflater.inflate(R.layout.paysdk_fragment_face_verify_success, container,
                    false);
            interceptViewClickListener(rootView);
            initFaceView(rootView);
            initFaceData();
        } else {
            rootView = inflater.inflate(R.layout.paysdk_fragment_eppsmscheck_layout, container,
                    false);
            setHeadTitle(getString(R.string.paysdk_title_phone_sms));
            interceptViewClickListener(rootView);
            initView(rootView);
            initData();
        }

        return rootView;
    }

    void showPhoneTip() {
        if (TextUtils.isEmpty(hidePhone)) { //无预留手机号
            noPhoneTip.setVisibility(View.VISIBLE);
            phoneTip.setVisibility(View.GONE);
            phoneTipLab.setVisibility(View.GONE);
        } else {
            noPhoneTip.setVisibility(View.GONE);
            phoneTip.setVisibility(View.VISIBLE);
            phoneTipLab.setVisibility(View.VISIBLE);
            phoneTipLab.setText(hidePhone);
        }
    }

    /**
     * 风控解冻回调
     */
    public boolean checkRiskUserUnfreeze(final UnfreezeInfo unfreezeInfo) {
        // Shows the dialog only when both the URL and the message are non-empty and returns true
        // so the caller knows the dialog took over; otherwise nothing is shown and false is
        // returned.
        if (unfreezeInfo!=null&&!TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl())
                &&!TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())) {
            // Captured once so the right-button listener uses the activity that was attached when
            // the dialog was built.
            final Activity mySelf = getActivity();
            Bundle bundle = new Bundle();
            // Stores false under isCancelable, so the user has to choose one of the two buttons.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_user_unfreeze);
            CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
            CustomDialog.setContent(bundle, unfreezeInfo.getUnfreezeMsg());

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // The dialog is dismissed before the unfreeze flow starts, and the result
                    // passed to the callback is ignored.
                    SNFundUnfreezeManager.getInstance().unFreezeNew(mySelf, unfreezeInfo.getUnfreezeUrl(), new SNFundUnfreezeManager.FundUnfreezeListener() {
                        @Override
                        public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                        }
                    });
                }
            });
            CustomDialog.show(getFragmentManager(), bundle);
            return true;
        }else {
            return false;
        }
    }

    private void initView(View view) {
        noPhoneTip = view.findViewById(R.id.sms_no_phone_tip);
        phoneTip = view.findViewById(R.id.sms_phone_tip);
        phoneTipLab = view.findViewById(R.id.sms_phone_lab);

        mEditTextSmsCode = (EditText) view.findViewById(R.id.epp_sms_code);

        smsCodeNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), mEditTextSmsCode, 3);
        smsCodeNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        mEditTextSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mBtnNext is assigned further down in initView, but this watcher only runs on
                // later edits, by which time it is set.
                String codeTemp = mEditTextSmsCode.getText().toString().trim();
                // Spaces are trimmed first; exactly six characters enable next, so "12345" or "
                // 1234 " leave it disabled.
                if (codeTemp.length() == 6) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });
        View mImageViewDel = view.findViewById(R.id.smscode_delete);
        EditTextUtils.editSmsCode(mEditTextSmsCode, mImageViewDel, 6);

        mBtnGetSmsCode = (Button) view.findViewById(R.id.epp_getsms_code);

        mProtocolView = (TextView) view.findViewById(R.id.paysdk2_no_sms_protoy);

        mBtnNext = (Button) view.findViewById(R.id.next);
        // Stays disabled until the watcher sees six characters.
        mBtnNext.setEnabled(false);

        // Built with 60000 ms in total and 1000 ms steps, tied to the get-code button; SmsObserver
        // starts it again on each successful send.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetSmsCode);
        if (isFirstSendSuccess) {
            mTimeCount.start();
        }
    }

    /*******************人脸***********************/

    private void initFaceView(final View view) {
        faceVerifyLoadingCancel = view.findViewById(R.id.paysdk_face_verify_loading_cancel);
        faceVerifyLoadingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while loading; after clearLoadingAnimation, a click logs the
                // close event and hands the fragment's arguments to failToChangePayAays.
                if (!isLoading) {
                    SnStatisticUtils.setClickEvent(getCloseClickMap());
                    PaySdkFaceVerifyManager paySdkFaceVerifyManager = new PaySdkFaceVerifyManager();
                    paySdkFaceVerifyManager.failToChangePayAays(getActivity(), getArguments());
                }
            }
        });

        faceVerifyLoadingCenter = view.findViewById(R.id.paysdk_face_verify_loading_center);
        faceVerifyLoadingLine = view.findViewById(R.id.paysdk_face_verify_loading_line);

        faceVerifyLoadingTrips = view.findViewById(R.id.face_verify_loading_trips);

        faceVerifyTrips = view.findViewById(R.id.face_verify_trips);

    }

    /**
     * Fixed ids for the close-click statistics event, rebuilt on each click.
     */
    private Map<String, String> getCloseClickMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", "JR010101003100090009");
        map.put("modid", "div20200211180138561");
        map.put("eleid", "pit20200211180246936");
        return map;
    }

    private void initFaceData() {
        // Read before sendFacePay runs, so that method can use the token and serial number.
        faceVerifyToken = getArguments().getString("faceVerifyToken");
        faceVerifySerialNo = getArguments().getString("faceVerifySerialNo");
        startLoadingAnimation();
        sendFacePay();
    }

    public void sendFacePay() {

    }

    private void startLoadingAnimation() {
        isLoading = true;
        viewAlpha(faceVerifyLoadingCenter);
        viewRotate(faceVerifyLoadingLine, animateLoadingTime);
    }

    private void viewAlpha(final View view) {
        // Fades from full to 0.1 opacity over 2000 ms, then reverses, so the view pulses without
        // end.
        AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
        aa.setDuration(2000);
        aa.setRepeatCount(Animation.INFINITE);
        aa.setRepeatMode(Animation.REVERSE);
        view.startAnimation(aa);
    }

    private void viewRotate(final View view, final int animateTime) {
        // With animateTime 20000, one run sweeps 7,200,000 degrees over 30,000,000 ms, which is
        // one turn every 1500 ms, pivoting on the view's bottom-right corner.
        RotateAnimation ra = new RotateAnimation(0, 360 * animateTime, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        ra.setDuration(1500 * animateTime);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setRepeatMode(Animation.RESTART);
        view.startAnimation(ra);
    }

    /**
     * Stops both loading animations and sets isLoading false, which is what enables the cancel
     * control.
     */
    public void clearLoadingAnimation() {
        isLoading = false;
        faceVerifyLoadingCenter.clearAnimation();
        faceVerifyLoadingLine.clearAnimation();
    }

    public void toFaceVerifyFailedFragment(FragmentActivity fragmentActivity, ValidateFaceElement validateFaceElement, Bundle arg) {
        PaySdkFaceVerifyFailedFragment paySdkFaceVerifyFailedFragment = new PaySdkFaceVerifyFailedFragment();
        // Writes into the caller's bundle, so the caller's arg also gains the validateFaceElement
        // entry.
        arg.putParcelable("validateFaceElement", validateFaceElement);
        paySdkFaceVerifyFailedFragment.setArguments(arg);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_frament, paySdkFaceVerifyFailedFragment, "PaySdkFaceVerifyFailedFragment");
        // Allows state loss, so the commit does not throw if the activity has already saved its
        // state.
        ft.commitAllowingStateLoss();
    }

    /*******************人脸***********************/

    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Null in face mode, because only initView creates the timer.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    public void hideNewPaySafeKeyboardPopWindow() {
        if (smsCodeNewPaySafeKeyboardPopWindow != null) {
            smsCodeNewPaySafeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        // The keyboard popup is dismissed before super.onPause so it does not stay over a paused
        // page.
        hideNewPaySafeKeyboardPopWindow();
        super.onPause();
        if (isFaceMode){
            StatisticUtil.onNewPause(this, ResUtil.getString(R.string.paysdk_static_face_waiting));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard window is null in face mode, so this only runs for the SMS page, and only
        // once.
        if (smsCodeNewPaySafeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            smsCodeNewPaySafeKeyboardPopWindow.showPop();
        }
        if (isFaceMode){
            StatisticUtil.onNewResume(this, ResUtil.getString(R.string.paysdk_static_face_waiting));
        }
    }

    public class SmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean responseBean) {
            // The progress spinner is dismissed first, so it is cleared even when the fragment is
            // already gone and the reply is dropped.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), SmsBaseFragment.this)) {
                return;
            }
            // A null bean is treated as a failed send and only shows the generic SMS error toast.
            if (responseBean == null) { // 失败
                ToastUtil.showMessage(R.string.paysdk_pay_sms_error_str);
                return;
            }
            SmsResponseInfo smsResponse = (SmsResponseInfo) responseBean.getResponseData();
            // "0000" is the success code; any other code shows the server's message and leaves the
            // countdown and phone tip unchanged.
            if ("0000".equals(responseBean.getResponseCode())) {
                ToastUtil.showMessage(R.string.paysdk_sms_send_succ);
                mTimeCount.start();

                // The phone tip is only refreshed when a non-empty masked phone arrives; otherwise
                // the earlier hidePhone and tip stay as they were.
                if (smsResponse.getSmsInfo() != null && !TextUtils.isEmpty(smsResponse.getSmsInfo().getHidePhone())) {
                    hidePhone = smsResponse.getSmsInfo().getHidePhone();
                    showPhoneTip();
                }
                // Keeps the whole successful response for later use by the fragment.
                smsBean = smsResponse;
            } else {
                ToastUtil.showMessage(responseBean.getResponseMsg());
            }
        }
    }
}
