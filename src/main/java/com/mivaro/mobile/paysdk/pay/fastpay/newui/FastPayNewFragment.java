/*
 * Shows a screen that offers to open or upgrade single-click payment and then carries out the
 * user's choice. onCreate reads the lead info, security info, flags and lead type from the
 * fragment arguments. onCreateView builds the view, sets the labels for the chosen mode, loads the
 * banner image and adds privilege tags. The open button either sends an upgrade request, hands off
 * to PasswordActionManager, or tries fingerprint verification and falls back to a simple or dense
 * password fragment. Network replies arrive in the two inner observers, which route to a success
 * fragment, a failure dialog, an SMS check activity, face verification or the error handler;
 * cancel sends a decline request and leaves.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.newui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPrivilegeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickUpdateResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SingleClickErrDialogUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.CashierFastPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.net.NewFastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPaySuccessFragment;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

/**
 * @ClassName FastPayNewFragment
 * @Description 新一键支付开通页面
 */
public class FastPayNewFragment extends BaseFragment {
    public static final String TAG = "FastPayNewFragment";
    private ImageView fastpayIcon;
    private RelativeLayout fastpayUpdateLayout;
    private LinearLayout fastpayRecommendMarkLayout;
    private TextView fastpayRecommendTV;
    private LinearLayout protocalLabLayout;
    private TextView protocalLab;
    private Button btnOpen;
    private TextView cancelLab;
    /**
     * Created once in onCreate and passed as the listener for every upgrade request, so upgrade
     * replies always land in this fragment's handler.
     */
    private SingleClickUpdateObserver singleClickUpdateObserver;
    /**
     * Created in onCreateView before initData runs, because showBackIcon and addMarkView both call
     * it.
     */
    ImageLoader mImageLoader;
    /**
     * Read from the arguments without a null check and dereferenced in initData, so callers must
     * always supply it.
     */
    private SingleClickPayNewLeadInfo singleClickPayNewLeadInfo;
    /**
     * Only used on the plain open-and-pay path of onCommit; the upgrade and only-open paths never
     * read it.
     */
    private SingleClickPaySecurity singleClickPaySecurity;
    /**
     * When true, the button opens single-click payment without paying, and cancel exits the SDK
     * instead of finishing the fast-pay manager.
     */
    boolean isOnlyOpen;
    /**
     * On the cancel path, chooses whether SNFastPayManager.finish receives an empty Bundle (true)
     * or null (false).
     */
    boolean isPre;
    /**
     * Compared only against "UPDATE_SCP"; any other value, including the default "", selects the
     * open flow.
     */
    String leadType;
    /**
     * Taken from SNPay once at creation and put into every upgrade, decline and no-upgrade request
     * bundle.
     */
    String payOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with arguments; every key below is read from this
        // Bundle.
        Bundle extras = getArguments();
        singleClickPayNewLeadInfo = extras.getParcelable("singleClickPayLeadInfo");
        singleClickPaySecurity = extras.getParcelable("singleClickPaySecurity");
        isOnlyOpen = extras.getBoolean("isOnlyOpen", false);
        isPre = extras.getBoolean("isPre", false);
        // Defaults to "" so the string comparisons later never meet null.
        leadType = extras.getString("leadType", "");
        payOrderId = SNPay.getInstance().getPayOrderId();
        singleClickUpdateObserver = new SingleClickUpdateObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk_fragment_fastpayguide_new, null);
        interceptViewClickListener(view);
        // Must run before initData, which starts image loads through this loader.
        mImageLoader = new ImageWorker();
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        fastpayIcon = (ImageView) view.findViewById(R.id.paysdk_fastpay_icon);
        fastpayUpdateLayout = (RelativeLayout) view.findViewById(R.id.paysdk_fastpay_recommend);
        fastpayRecommendTV = (TextView) view.findViewById(R.id.paysdk_fastpay_recommend_title);
        fastpayRecommendMarkLayout = (LinearLayout) view.findViewById(R.id.paysdk_fastpay_recommend_layout);
        protocalLabLayout = (LinearLayout) view.findViewById(R.id.paysdk_fastpay_protocal_layout);
        protocalLab = (TextView) view.findViewById(R.id.paysdk_fastpay_protocal);
        btnOpen = (Button) view.findViewById(R.id.paysdk_fastpay_btn);
        cancelLab = (TextView) view.findViewById(R.id.paysdk_fastpay_cancel_lab);
    }

    private void initData() {
        // Upgrade mode shows the recommend banner and upgrade wording; otherwise the banner is
        // hidden and isOnlyOpen picks one of two label pairs for the button and cancel text.
        if ("UPDATE_SCP".equals(leadType)) {
            btnOpen.setText(R.string.paysdk_app_fastpay_new_update_text);
            fastpayUpdateLayout.setVisibility(View.VISIBLE);
            String updateTips = singleClickPayNewLeadInfo.getScpUpdateTips();
            // Falls back to a fixed upgrade prompt when the server sends no tips text.
            if (TextUtils.isEmpty(updateTips)) {
                fastpayRecommendTV.setText("升级一键付可享");
            } else {
                fastpayRecommendTV.setText(updateTips);
            }
            cancelLab.setText(R.string.paysdk_app_fastpay_cancel_update_text);
        } else {
            fastpayUpdateLayout.setVisibility(View.GONE);
            if (isOnlyOpen) {
                btnOpen.setText(R.string.paysdk_app_fastpay_new_open_text);
                cancelLab.setText(R.string.paysdk_app_fastpay_new_cancel_text);
            } else {
                btnOpen.setText(R.string.paysdk_app_fastpay_new_openpay_text);
                cancelLab.setText(R.string.paysdk_app_fastpay_cancel_text);
            }
        }
        // The protocol name from the lead info is substituted into the format string resource to
        // build the agreement label.
        String formatProtal = ResUtil.getString(R.string.paysdk_first_protal);
        String protocalName = String.format(formatProtal, singleClickPayNewLeadInfo.getScpProtocolName());
        protocalLab.setText(protocalName);
        
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
        protocalLabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement URL from the lead info in an H5 page.
                ActivityUtil.RouteToH5(getActivity(), singleClickPayNewLeadInfo.getScpProtocolUrl());
            }
        });
        cancelLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeCancelBtn();
            }
        });
        // Both run after the labels are set; each reads from singleClickPayNewLeadInfo.
        showBackIcon();
        addMarkView();
    }

    /**
     * Public so hosts can run the same cancel logic outside the cancel label's click handler.
     */
    public void executeCancelBtn() {
        if ("UPDATE_SCP".equals(leadType)) {
            NewFastPayNetHelper newFastPayNetHelper = new NewFastPayNetHelper();
            Bundle bundle = new Bundle();
            bundle.putString("payOrderId", payOrderId);
            // 1042 升级取消接口请求
            newFastPayNetHelper.sendNetRequest(bundle, Strs.NETHELP_NEW_FAST_PAY_NOUPDATE_CODE, null, null);
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else {
            // 1043 不开通接口请求
            noOpen();
            // After the decline request, only-open mode exits the SDK; otherwise the activity is
            // finished, the fast-pay tip is marked hidden and the fast-pay manager is finished
            // with ABORT.
            if (isOnlyOpen) {
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            } else {
                if (isPre) {
                    getActivity().finish();
                    PayKernelApplication.setHideFastPayTip(true);
                    Bundle bundle = new Bundle();
                    SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, bundle);
                } else {
                    getActivity().finish();
                    PayKernelApplication.setHideFastPayTip(true);
                    SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
                }
            }
        }
    }

    /**
     * Sends the decline request for the current pay order with no listener; callers leave the
     * screen immediately afterwards.
     */
    private void noOpen() {
        NewFastPayNetHelper newFastPayNetHelper = new NewFastPayNetHelper();
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", payOrderId);
        newFastPayNetHelper.sendNetRequest(bundle, Strs.NETHELP_NEW_FAST_PAY_NOOPEN_CODE, null, null);
    }

    /**
     * Scales the banner to the full screen width, keeps the aspect ratio and trims 5% of the
     * height. For example, a 540x300 bitmap on a 1080-pixel screen gives ration 2.0 and a height
     * of 300 * 2.0 * 0.95 = 570.
     */
    private void showBackIcon() {
        try {
            mImageLoader.get(singleClickPayNewLeadInfo.getScpBgPictureUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer arg0, boolean arg1) {
                    // Volley's ImageLoader can call onResponse with a container that has no bitmap
                    // yet, for instance immediately before the image is fetched; those calls are
                    // skipped and the later call with the bitmap does the sizing.
                    if (arg0 != null) {
                        if (arg0.getBitmap() != null) {
                            Bitmap bitmap = arg0.getBitmap();
                            int screenWidth = DeviceInfoUtil.getScreenWidth();
                            // 获取图片显示实际高度
                            float ration = screenWidth / (float) bitmap.getWidth();
                            float bitmapHigh = bitmap.getHeight() * ration * 0.95f;
                            ViewGroup.LayoutParams lp = fastpayIcon.getLayoutParams();
                            lp.width = screenWidth;
                            lp.height = (int) bitmapHigh;
                            fastpayIcon.setLayoutParams(lp);
                            fastpayIcon.setImageBitmap(bitmap);
                        }
                    }
                }

                // Load errors are ignored, so the icon keeps its layout size and content.
                @Override
                public void onErrorResponse(VolleyError arg0) {
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while starting the load, such as from a malformed URL, so
            // view creation still finishes.
            LogUtils.e("logoUrl is illegal " + e.getMessage());
        }
    }

    /**
     * @Description 添加标签显示
     */
    private void addMarkView() {
        // Adds one equally weighted item per privilege into the horizontal tag layout; every item
        // after the first gets a 19dp left margin, so three privileges get margins 0, 19dp and
        // 19dp. With a null or empty list nothing is added.
        if (singleClickPayNewLeadInfo != null && singleClickPayNewLeadInfo.getScpPrivilegeList() != null && singleClickPayNewLeadInfo.getScpPrivilegeList().size() != 0) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            int i = 0;
            for (SingleClickPayPrivilegeInfo item : singleClickPayNewLeadInfo.getScpPrivilegeList()) {
                View salseView = inflater.inflate(R.layout.paysdk_fragment_fastpayguide_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                if (i > 0) {
                    layoutParams.setMargins(ResUtil.dip2px(getActivity(), 19.0f), 0, 0, 0);
                }
                ImageView markIcon = (ImageView) salseView.findViewById(R.id.paysdk_fastpay_mark_icon);
                TextView markName = (TextView) salseView.findViewById(R.id.paysdk_fastpay_mark_name);
                TextView markTips = (TextView) salseView.findViewById(R.id.paysdk_fastpay_mark_tips);
                // Uses the default fast-pay logo as the placeholder or error image for each tag
                // icon.
                ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(markIcon, R.drawable.paysdk_fastpay_default_logo);
                try {
                    mImageLoader.get(item.getScpPrivilegeLogoUrl(), imageListener);
                } catch (Exception e) {
                    LogUtils.e("logoUrl is illegal " + e.getMessage());
                }
                markName.setText(item.getScpPrivilegeName());
                markTips.setText(item.getScpPrivilegeDesc());
                fastpayRecommendMarkLayout.addView(salseView, layoutParams);
                i++;
            }
        }
    }

    /**
     * Dispatches the open button by mode: upgrade request, open-only password setup, or
     * fingerprint-then-password payment.
     */
    private void onCommit() {
        // 升级的情况单独处理
        if ("UPDATE_SCP".equals(leadType)) {
            // The progress view is dismissed in SingleClickUpdateObserver.onUpdate when the reply
            // arrives.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            NewFastPayNetHelper<SingleClickUpdateResponse> newFastPayNetHelper = new NewFastPayNetHelper();
            Bundle bundle = new Bundle();
            bundle.putString("payOrderId", payOrderId);
            // 1038 一键付升级接口请求
            newFastPayNetHelper.sendNetRequest(bundle, Strs.NETHELP_NEW_FAST_PAY_UPDATE_CODE, singleClickUpdateObserver, SingleClickUpdateResponse.class);
        } else {
            // 未开通的逻辑处理
            if (isOnlyOpen) {
                // Open-only mode hands the whole password setup to PasswordActionManager, passing
                // this fragment as the host.
                PasswordActionManager manager = new PasswordActionManager();
                manager.openFastPay(this);
            } else {
                // singleClickPaySecurity must be present on this path, since its password info
                // decides between fingerprint and password.
                SingleClickPayPwdInfo singleClickPayPwdInfo = singleClickPaySecurity.getOcpayPwd();
                fingerOpenFastPay(singleClickPayPwdInfo, new OnFastPayFingerCheckListener() {
                    @Override
                    public void onSuccess(String ifaaMessageStr) {
                        // On fingerprint success, sends the fast-pay request with the IFAA message
                        // and the serial number from the lead info; NewPaymentObserver handles the
                        // reply and dismisses this progress view.
                        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                        Bundle mBundle = new Bundle();
                        mBundle.putString("ifaaMessage", ifaaMessageStr);
                        mBundle.putString("singleClickPaySerialNo", singleClickPayNewLeadInfo.getSingleClickPaySerialNo());
                        FastPayNetHelper<FastPaymentResponse> fastPayNetDataHelperBuilder = new FastPayNetHelper<>();
                        fastPayNetDataHelperBuilder.sendNetRequest(mBundle, Strs.NETHELP_FAST_PAY_CODE, new NewPaymentObserver(), FastPaymentResponse.class);
                    }

                    @Override
                    public void onFailer() {
                        // Any fingerprint outcome other than success with data falls back to the
                        // password keyboard.
                        toPwdOpen(singleClickPayPwdInfo);
                    }
                });
            }
        }
    }

    /**
     * @Description 跳去密码支付
     * @Params [singleClickPayPwdInfo]
     * @Return void
     */
    public void toPwdOpen(SingleClickPayPwdInfo singleClickPayPwdInfo) {
        // A null info does nothing. A simple-pass value of "1" opens the simple keyboard fragment
        // and "2" the dense one; any other value leaves this screen as it is.
        if (singleClickPayPwdInfo != null) {
            String pwdType = singleClickPayPwdInfo.getSimplePass();
            BaseFragment targetFragment = null;
            if (pwdType.equals("1")) {
                targetFragment = new FastPayNewSimpleFragment();
            } else if (pwdType.equals("2")) {
                targetFragment = new FastPayNewDenseFragment();
            }
            if (null != targetFragment) {
                // 将参数传递给对应的密码键盘
                targetFragment.setArguments(getArguments());
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Added on top of this fragment and pushed to the back stack, so Back returns to
                // this screen.
                fragmentTransaction.add(R.id.layout_fullscreen_fragment, targetFragment, null);
                fragmentTransaction.addToBackStack(null);
                // Allows the commit even after the activity has saved its state; such a
                // transaction can be lost if the activity is later restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Fingerprint is tried only when all of these hold: the password info allows it, the IFAA
     * checks on the token pass and the server sent an IFAA response. If any one fails, onFailer
     * runs at once and the password path is used.
     */
    private void fingerOpenFastPay(SingleClickPayPwdInfo pwdInfo, OnFastPayFingerCheckListener finderCheckListener) {
        final Activity mySelf = getActivity();
        if (pwdInfo != null && pwdInfo.isFingerprint() && IfaaSdkHelper.isSupported(1)
                && IfaaSdkHelper.checkUserStatus(1, pwdInfo.getFingerPrintToken())
                == 2 && !TextUtils.isEmpty(pwdInfo.getIfaaServerResponse())) {
            // Opens the page statistic for the fingerprint step; the success callback closes it
            // before passing on the result.
            StatisticUtil.onResume(mySelf , ResUtil.getString(R.string.paysdk_static_singlepay_standard_finger_pay));
            PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(mySelf,
                    pwdInfo.getIfaaServerResponse(), new PaySdkFingerprintPayUtil.FpPayVerifyListener() {
                        @Override
                        public void success(String data) {
                            StatisticUtil.onPause(mySelf , ResUtil.getString(R.string.paysdk_static_singlepay_standard_finger_pay),"FastPayNewFragment");
                            // A success callback with empty data is treated as a failure, so the
                            // password path is used instead of sending an empty IFAA message.
                            if (TextUtils.isEmpty(data)) {
                                finderCheckListener.onFailer();
                            } else {
                                finderCheckListener.onSuccess(data);
                            }
                        }

                        @Override
                        public void fail(String errorCode) {
                            // Failure, a switch to password and cancel all end in onFailer, so
                            // each of them leads to the password keyboard.
                            finderCheckListener.onFailer();
                        }

                        @Override
                        public void gotoPwd() {
                            finderCheckListener.onFailer();
                        }

                        @Override
                        public void cancel(int actionCode) {
                            finderCheckListener.onFailer();
                        }
                    });
        } else {
            finderCheckListener.onFailer();
        }
    }

    /**
     * Starts face verification from the payment result. It uses the security block inside the
     * result, not the field, and passes its SMS info along with flags marking a front-cashier,
     * single-pay origin.
     */
    private void singleClickPayFaceAuth(SingleClickPayResult singleClickPayResult) {
        ValidateFaceElement validateFaceElement = singleClickPayResult.getValidateFaceElement();
        SingleClickPaySecurity singleClickPaySecurity = singleClickPayResult.getSecurity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("singleClickPaySmsInfo", singleClickPaySecurity.getOcpaySms());
        bundle.putBoolean("isFrontCashier", true);
        bundle.putBoolean("isFromSinglePay", true);
        PaySdkFaceVerifyManager paySdkFaceVerifyManager = new PaySdkFaceVerifyManager();
        paySdkFaceVerifyManager.showFaceVerifyDialog(getActivity(), bundle, validateFaceElement);
    }

    /**
     * Handles the upgrade reply: it dismisses the progress view, then either exits the SDK after a
     * success toast or shows the server message in a dialog.
     */
    public class SingleClickUpdateObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Drops the reply if the fragment or activity is already gone, so no views or dialogs
            // are touched.
            if (ActivityUtil.isFragmentDestory(getActivity(), FastPayNewFragment.this)) return;
            ProgressView.getInstance().dismissProgress();
            // A null reply or one carrying an error ends silently after the progress view is
            // hidden, and the user stays on this screen.
            if (cashierBean == null) {
                return;
            }
            if (cashierBean.getError() != null) {
                return;
            }
            // 请求成功处理
            if ("0000".equals(cashierBean.getResponseCode())) {
                ToastUtil.showMessage("一键付升级成功");
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            } else {
                // Shows a dialog with one button and the server message that cannot be dismissed
                // by back or outside touch; pressing confirm closes it and still exits the SDK
                // with SUCCESS.
                Bundle bundle = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                CustomDialog.setContent(bundle, cashierBean.getResponseMsg());
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
                bundle.putBoolean("isCancelable", false);
                CustomDialog.show(getFragmentManager(), bundle);
            }
        }
    }

    /**
     * Handles the fast-pay reply sent after a fingerprint success.
     */
    public class NewPaymentObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean result) {
            if (ActivityUtil.isFragmentDestory(getActivity(), FastPayNewFragment.this)) return;
            ProgressView.getInstance().dismissProgress();
            // A transport error shows a generic server-error message through handlerError with an
            // empty error code.
            if (result.getError() != null) {
                handlerError("", ResUtil.getString(R.string.paysdk2_server_wrong));
            } else {
                FastPaymentResponse responseData = (FastPaymentResponse) result.getResponseData();
                if ("0000".equals(result.getResponseCode())) {
                    String payResultScene = responseData.getPayResultScene();
                    SingleClickPayResult singleClickPayResult = responseData.getSingleClickPayResult();
                    // A face verification element takes precedence over the result scene; when
                    // present, no scene branch runs.
                    if (singleClickPayResult != null && singleClickPayResult.getValidateFaceElement() != null) {
                        singleClickPayFaceAuth(singleClickPayResult);
                    } else {
                        if (!TextUtils.isEmpty(payResultScene)) {
                            // Scene "1" pushes the success fragment, "3" shows the failure dialog,
                            // "4" starts the SMS check activity; any other value, or an empty
                            // scene, does nothing further.
                            switch (payResultScene) {
                                case "1":
                                    FastPaySuccessFragment fastPaySuccessFragment = new FastPaySuccessFragment();
                                    Bundle bundle = new Bundle();
                                    if (responseData.getSingleClickPayInfo() != null) {
                                        bundle.putString("url", responseData.getSingleClickPayInfo().getSinglePaySuccessUrl());
                                    }
                                    // The result is stored even when it is null; the success URL
                                    // is added only when pay info is present.
                                    bundle.putParcelable("singleClickPayResult", singleClickPayResult);
                                    fastPaySuccessFragment.setArguments(bundle);
                                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                    fragmentTransaction.add(R.id.layout_fullscreen_fragment, fastPaySuccessFragment, null);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commitAllowingStateLoss();
                                    break;
                                case "3":
                                    if (singleClickPayResult != null) {
                                        SingleClickErrDialogUtils.showSingleClickPayFail(getFragmentManager(), singleClickPayResult.getCyclePayFailInfo());
                                    }
                                    break;
                                case "4":
                                    Intent intent = new Intent(getActivity(), SingleClickPaySmsCheckActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    if (responseData.getSingleClickPayInfo() != null) {
                                        bundle1.putString("url", responseData.getSingleClickPayInfo().getSinglePaySuccessUrl());
                                    }
                                    if (singleClickPayResult != null) {
                                        // Passes the SMS info from the result's security block to
                                        // the SMS check activity.
                                        bundle1.putParcelable("singleClickPaySmsInfo", singleClickPayResult.getSecurity().getOcpaySms());
                                    }
                                    intent.putExtras(bundle1);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }
                } else {
                    // A non-success code hands the server's own code and message to the error
                    // handler.
                    String errorCode = result.getResponseCode();
                    String errorMsg = result.getResponseMsg();
                    handlerError(errorCode, errorMsg);
                }
            }
        }
    }

    /**
     * Bridges the fingerprint dialog to onCommit: onSuccess carries the IFAA data, onFailer leads
     * to the password keyboard.
     */
    private interface OnFastPayFingerCheckListener {
        void onSuccess(String data);

        void onFailer();
    }

    /**
     * Delegates error display to CashierFastPayErrorHandler; the host activity must be a
     * BaseActivity for the cast to succeed, and the left button listener does nothing extra.
     */
    private void handlerError(String errorCode, String msg) {
        CashierFastPayErrorHandler fastPayErrorHandler = new CashierFastPayErrorHandler(this, (BaseActivity) getActivity());
        fastPayErrorHandler.setHandlerInterface(new CashierFastPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
            }
        });
        fastPayErrorHandler.handlePayError(errorCode, msg);
    }
}
