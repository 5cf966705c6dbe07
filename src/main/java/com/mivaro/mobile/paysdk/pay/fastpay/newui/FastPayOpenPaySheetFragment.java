/*
 * Shows a payment sheet that invites the user to turn on one-click payment, built from the lead
 * and security parcelables passed in the fragment arguments. onCreate reads the arguments,
 * onCreateView fills in the title bar, the protocol link, the background icon and one item per
 * privilege, and the open button starts onCommit. onCommit tries fingerprint verification first: a
 * non-empty fingerprint message goes to the fast-pay request, and every other outcome goes to a
 * password fragment chosen by the simple-pass type. NewPaymentObserver then acts on the response
 * scene, and the isEbuy flag it may rewrite also decides how executeCancelBtn, the follow-up
 * screens and the error handler leave the flow.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.newui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPrivilegeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.RootActivity;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.CashierFastPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付方式选择二级面板中部分页面
 *
 * 新的一键支付引导页面
 *
 */

public class FastPayOpenPaySheetFragment extends BaseFragment {
    /**
     * Holds the privilege items that addMarkView inflates, one child view per privilege.
     */
    private LinearLayout fastpayRecommendMarkLayout;

    /**
     * The whole row is clickable and opens the protocol page; protocalLab only shows the formatted
     * name.
     */
    private LinearLayout protocalLabLayout;
    private TextView protocalLab;

    private Button btnOpen;
    private SheetPayTitleBar titleBar;
    private ImageView fastpayIcon;

    /**
     * Read from the "singleClickPayLeadInfo" argument; it supplies the protocol name and URL, the
     * background picture, the privilege list and the serial number sent with the pay request.
     */
    private SingleClickPayNewLeadInfo singleClickPayNewLeadInfo;


    /**
     * Created in onCreateView before initView and initData, because showBackIcon and addMarkView
     * load images through it.
     */
    ImageLoader mImageLoader;
    /**
     * Read from the "singleClickPaySecurity" argument; onCommit takes the password and fingerprint
     * settings from it.
     */
    private SingleClickPaySecurity singleClickPaySecurity;
    String payOrderId;
    boolean isPre;
    /**
     * Starts from the arguments (false if absent), is overwritten by scene "3" of the pay
     * response, and is passed to the verify screens and the error handler; executeCancelBtn reads
     * it to pick how the flow ends.
     */
    boolean isEbuy;
    /**
     * Passed as the page tag when the fingerprint statistics page is paused.
     */
    public static final String TAG = "FastPayNewFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment expects arguments that carry both parcelables; each missing boolean
        // defaults to false.
        Bundle args = getArguments();
        singleClickPayNewLeadInfo = args.getParcelable("singleClickPayLeadInfo");
        singleClickPaySecurity = args.getParcelable("singleClickPaySecurity");
        isPre = args.getBoolean("isPre", false);
        isEbuy = args.getBoolean("isEbuy", false);

        // Read once at creation from the SNPay singleton.
        payOrderId = SNPay.getInstance().getPayOrderId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paysdk_fragment_fastpay_openpaysheet, null);
        interceptViewClickListener(rootView);
        // Must exist before initData, which starts the image loads.
        mImageLoader = new ImageWorker();
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        fastpayIcon = (ImageView) rootView.findViewById(R.id.paysdk_fastpay_openpay_icon);

        fastpayRecommendMarkLayout = (LinearLayout) rootView.findViewById(R.id.paysdk_fastpay_openpay_recommend_layout);

        protocalLabLayout = (LinearLayout) rootView.findViewById(R.id.paysdk_fastpay_openpay_protocal_layout);
        protocalLab = (TextView) rootView.findViewById(R.id.paysdk_fastpay_openpay_protocal);


        btnOpen = (Button) rootView.findViewById(R.id.paysdk_fastpay_openpay_btn);

        titleBar = (SheetPayTitleBar) rootView.findViewById(R.id.sheet_pay_simple_titlebar);
        // The title bar gets the lead title text and the close drawable; its click callback
        // reports a tag.
        titleBar.initTitleBar(R.string.paysdk_fastpay_lead_text, R.drawable.paysdk2_close, Strs.TITLERIGHTCODE);
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int tag) {
                // Only tag 0 is handled, as the close action: it logs the close click and then
                // leaves the flow the same way a cancel does.
                if (tag == 0) {
                    SnStatisticUtils.setClickEvent(getFastPayCloseMap());
                    executeCancelBtn();

                }
            }
        });
    }

    /**
     * Builds a new map on each call. It differs from the commit map only in "eleid", so close
     * clicks and open clicks are reported as separate elements of the same page module.
     */
    private Map<String, String> getFastPayCloseMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", "JR010101003100090011");
        map.put("modid", "div20200623140755007");
        map.put("eleid", "pit20200623140825453");
        return map;
    }
    private Map<String, String> getFastPayCommitMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", "JR010101003100090011");
        map.put("modid", "div20200623140755007");
        map.put("eleid", "pit20200623140847219");
        return map;
    }

    /**
     * 按钮返回事件
     */
    public void executeCancelBtn() {
        // The host activity is finished first; the flow-ending call below still runs when the
        // fragment is already detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
        //设置现在后不再弹出一键支付
        PayKernelApplication.setHideFastPayTip(true);
        // If isEbuy is true, control goes to SDKUtils.singleClickError; otherwise the fast-pay
        // manager ends with ABORT. For example, a scene "3" response with callCashierType "2" sets
        // isEbuy to false, so initNoFastPay ends up here in the ABORT branch.
        if(isEbuy){
            SDKUtils.singleClickError(true);
        }else{
            SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT,null);
        }
    }

    private void initData() {
        btnOpen.setText(R.string.paysdk_app_fastpay_new_openpay_text);

        String protalFormatStr = ResUtil.getString(R.string.paysdk_first_protal);
        // The protocol name is put into the resource's format pattern, so the label text depends
        // on that string resource.
        String protalName = String.format(protalFormatStr,singleClickPayNewLeadInfo.getScpProtocolName());
        protocalLab.setText(protalName);
        // An exposure event is logged with the commit map each time the view is built, before any
        // click.
        SnStatisticUtils.setExposureEvent(getFastPayCommitMap());

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnStatisticUtils.setClickEvent(getFastPayCommitMap());
                onCommit();
            }
        });

        //协议点击跳转
        protocalLabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the protocol URL from the lead info in an H5 page hosted by the current
                // activity.
                ActivityUtil.RouteToH5(getActivity(), singleClickPayNewLeadInfo.getScpProtocolUrl());

            }
        });


        // Both run after the loader and views are ready; the icon loads on its own, while the
        // privilege items are added synchronously.
        showBackIcon();
        addMarkView();

    }

    private void showBackIcon() {
        try {
            // A bad URL can make the loader throw; the catch below logs it and keeps the layout's
            // default icon, and a failed network load is also ignored.
            mImageLoader.get(singleClickPayNewLeadInfo.getScpBgPictureUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // Volley's ImageLoader can call onResponse with an empty container before the
                    // image arrives, so a bitmap is only applied once it is present.
                    if (imageContainer != null && imageContainer.getBitmap() != null) {
                        Bitmap iconIamge = imageContainer.getBitmap();
                        fastpayIcon.setImageBitmap(iconIamge);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });

        } catch (Exception e) {
            LogUtils.e("logoUrl is illegal " + e.getMessage());
        }

    }

    private void addMarkView() {
        // No lead info or an empty privilege list leaves the recommend layout empty.
        if (singleClickPayNewLeadInfo == null || singleClickPayNewLeadInfo.getScpPrivilegeList() == null || singleClickPayNewLeadInfo.getScpPrivilegeList().size() == 0) {
            return;
        }

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Counts items already added, so only the first item is placed without a left gap.
        int index = 0;
        for (SingleClickPayPrivilegeInfo temp : singleClickPayNewLeadInfo.getScpPrivilegeList()) {
            //加载自定义布局
            View markView = layoutInflater.inflate(R.layout.paysdk_fragment_fastpayguide_item, null);
            //设置权重
            LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            //第一个元素左边不需加空隙
            if (index > 0) {
                // Every item has weight 1 and so shares the row width equally; from the second
                // item on, a 19dp left margin is added. With three privileges the margins are 0,
                // 19dp and 19dp.
                markParams.setMargins(ResUtil.dip2px(getActivity(), 19), 0, 0, 0);
            }

            ImageView markIcon = (ImageView) markView.findViewById(R.id.paysdk_fastpay_mark_icon);
            TextView markName = (TextView) markView.findViewById(R.id.paysdk_fastpay_mark_name);
            TextView markTips = (TextView) markView.findViewById(R.id.paysdk_fastpay_mark_tips);

            // The listener puts the loaded logo into this item's icon and is given the default
            // logo resource.
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(markIcon, R.drawable.paysdk_fastpay_default_logo);

            try {
                // Each item has its own try, so a bad logo URL only skips that icon; the name and
                // tips below are still set.
                mImageLoader.get(temp.getScpPrivilegeLogoUrl(), listener);
            } catch (Exception e) {
                LogUtils.e("logoUrl is illegal " + e.getMessage());
            }
            markName.setText(temp.getScpPrivilegeName());
            markTips.setText(temp.getScpPrivilegeDesc());

            // Items are appended in list order with the weighted params built above.
            fastpayRecommendMarkLayout.addView(markView, markParams);
            index++;
        }

    }


    private void onCommit() {
        // The password info may be null; fingerOpenFastPay then takes the failure path, and
        // toPwdOpen does nothing with null.
        SingleClickPayPwdInfo pwdInfo = singleClickPaySecurity.getOcpayPwd();

        fingerOpenFastPay(pwdInfo, new OnFastPayFingerCheckListener() {
            @Override
            public void onSuccess(String ifaaMessage) {

                // The loading sheet is shown before the request; NewPaymentObserver later replaces
                // it with the success, failure or verify state.
                FastPayLoadingManager.getInstance().showFastPayLoading(getFragmentManager());

                Bundle arg = new Bundle();
                arg.putString("ifaaMessage", ifaaMessage);
                // The request carries the fingerprint message and the serial number from the lead
                // info.
                arg.putString("singleClickPaySerialNo", singleClickPayNewLeadInfo.getSingleClickPaySerialNo());

                FastPayNetHelper<FastPaymentResponse> payment = new FastPayNetHelper<FastPaymentResponse>();

                // The response comes back to a new NewPaymentObserver, which is an inner class and
                // so acts on this fragment.
                payment.sendNetRequest(arg, Strs.NETHELP_FAST_PAY_CODE, new NewPaymentObserver(), FastPaymentResponse.class);

            }

            @Override
            public void onFailer() {
                // Any fingerprint outcome other than a non-empty success message falls back to
                // opening with a password.
                toPwdOpen(pwdInfo);
            }
        });


    }

    public void toPwdOpen(SingleClickPayPwdInfo pwdInfo) {
        if (pwdInfo != null) {
            // "1" selects the simple password fragment and "2" the dense one; any other value
            // leaves fragment null, so no screen change happens.
            String pwdType = pwdInfo.getSimplePass();
            BaseFragment fragment = null;
            if (pwdType.equals("1")) {
                fragment = new FastPayNewSimpleFragment();
            } else if (pwdType.equals("2")) {
                fragment = new FastPayNewDenseFragment();
            }
            // Reuses this fragment's own arguments Bundle, so the next fragment also receives the
            // lead and security parcelables, plus the flags added here.
            Bundle bundle = getArguments();
            bundle.putBoolean("isFromNewOpenPay", true);//从一键支付过来的
            bundle.putBoolean("payToVerify", true);//从一键支付过来的
            bundle.putBoolean("isEbuy", isEbuy);//易购成功标识
            if (fragment != null) {
                fragment.setArguments(bundle);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The custom animations slide the pages horizontally; with addToBackStack, back
                // returns to this sheet with the reverse animations.
                ft.setCustomAnimations(R.anim.sheet_pay_horizontal_right_in, R.anim.sheet_pay_horizontal_left_out, R.anim.sheet_pay_horizontal_left_in, R.anim.sheet_pay_horizontal_right_out);
                ft.replace(R.id.sheet_pay_base_container, fragment, null);
                ft.addToBackStack(null);
                // Allowing state loss lets the commit go ahead even after the activity has saved
                // its state; the transaction is then not restored if the activity is recreated.
                ft.commitAllowingStateLoss();
            }
        }
    }


    private void fingerOpenFastPay(SingleClickPayPwdInfo pwdInfo, OnFastPayFingerCheckListener listener) {
        // The activity is captured once so the dialog callbacks use the same activity for
        // statistics.
        final Activity mySelf = getActivity();

        // Fingerprint is offered only if all four checks pass: the password info allows
        // fingerprint, IfaaSdkHelper reports support for type 1, the token's user status is 2, and
        // the server response is non-empty.
        if (pwdInfo != null && pwdInfo.isFingerprint() && IfaaSdkHelper.isSupported(1) &&
                IfaaSdkHelper.checkUserStatus(1, pwdInfo.getFingerPrintToken()) == 2 &&
                !TextUtils.isEmpty(pwdInfo.getIfaaServerResponse())) {

            // Starts the fingerprint statistics page; onPause is called for it in the success
            // callback.
            StatisticUtil.onResume(mySelf, ResUtil.getString(R.string.paysdk_static_singlepay_standard_finger_pay));
            PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(mySelf, pwdInfo.getIfaaServerResponse(), new PaySdkFingerprintPayUtil.FpPayVerifyListener() {

                @Override
                public void success(String message) {
                    StatisticUtil.onPause(mySelf, ResUtil.getString(R.string.paysdk_static_singlepay_standard_finger_pay), TAG);
                    // A success without a message can't be sent on, so it is handled as a failure.
                    if (TextUtils.isEmpty(message)) {
                        listener.onFailer();
                        return;
                    }
                    listener.onSuccess(message);
                }

                // A failure, a switch to password and a cancel all lead to the password path,
                // whatever the cancel reason.
                @Override
                public void fail(String message) {
                    listener.onFailer();
                }

                @Override
                public void gotoPwd() {
                    listener.onFailer();
                }

                @Override
                public void cancel(int reson) {
                    listener.onFailer();
                }
            });

        } else {
            // If any check fails, no dialog is shown and the password path starts at once.
            listener.onFailer();
        }
    }

    /**
     * Lets onCommit tell a usable fingerprint result from every case that needs a password.
     */
    private interface OnFastPayFingerCheckListener {
        void onSuccess(String ifaaMessage);

        void onFailer();
    }

    /**
     * Handles the fast-pay response: a response code of "0000" branches on the result scene, and
     * any other code shows the failure state and then runs the error handler.
     */
    public class NewPaymentObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(final CashierBean bean) {
            // A response that arrives after the fragment is gone is dropped.
            if (ActivityUtil.isFragmentDestory(getActivity(), FastPayOpenPaySheetFragment.this)) {
                return;
            }
            // A transport-level error goes to the error handler with an empty code and the generic
            // server-error text.
            if (bean.getError() != null) {
                handlerError("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            // The payload is the FastPaymentResponse type requested in onCommit.
            final FastPaymentResponse data = (FastPaymentResponse) bean.getResponseData();

            //响应码为0000
            if ("0000".equals(bean.getResponseCode())) {
                //获取当前的支付结果场景
                String payResultScene = data.getPayResultScene();
                //不同支付结果场景的信息
                final SingleClickPayResult result = data.getSingleClickPayResult();
                // With no scene, the response is not acted on any further; the same holds for any
                // scene other than "1", "3" or "4".
                if (TextUtils.isEmpty(payResultScene)) {
                    return;
                }
                //单独支付成功
                if ("1".equals(payResultScene)) {
                    // Scene "1": the success info is shown, and after 2000 ms the SDK is exited
                    // with SUCCESS.
                    FastPayLoadingManager.getInstance().showFastPaySuccess(result.getPaySuccessInfo());
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //关闭所有activity
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    }, 2000);

                } else if ("3".equals(payResultScene)) {//一键支付失败文案均使用前端自己定义的文案

                    // Scene "3": the failure state is shown with an empty message, and the next
                    // step runs after 1000 ms.
                    FastPayLoadingManager.getInstance().showFastPayFailed("");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The loading sheet is dismissed before either branch, because both
                            // leave this screen.
                            FastPayLoadingManager.getInstance().dissmissLoading();
                            //根据callCashierType追单字段，来决定是否走易购
                            if ("1".equals(result.getCallCashierType())) {//走追单
                                isEbuy = true;
                                //隐藏一键支付入口
                                String cyclePayErrorInfo = ResUtil.getString(R.string.paysdk_fastpay_failed);
                                // The failure title from the result replaces the default failed
                                // text only when it is non-empty.
                                if (!TextUtils.isEmpty(result.getCyclePayFailInfo().getCyclePayFailTiTle())) {
                                    cyclePayErrorInfo = result.getCyclePayFailInfo().getCyclePayFailTiTle();
                                }

                                SDKUtils.singleClickError(cyclePayErrorInfo, true);

                            } else {//不走追单并且不更新
                                // isEbuy is cleared so that executeCancelBtn, reached through
                                // initNoFastPay, ends with ABORT.
                                isEbuy = false;
                                //隐藏一键支付入口并退出此次支付

                                //退出sdk
                                initNoFastPay();
                            }


                        }
                    }, 1000);
                } else if ("4".equals(payResultScene)) {

                    // Scene "4": a verify message is shown for 1000 ms, and then the face or SMS
                    // verification starts.
                    FastPayLoadingManager.getInstance().showVerifyMsg(ResUtil.getString(R.string.paysdk_fastpay_loading_verify));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FastPayLoadingManager.getInstance().dissmissLoading();
                            // The user may have left the screen during the delay: with the
                            // fragment detached there is no screen to go on from.
                            if (getActivity() == null) {
                                return;
                            }
                            toSingleClickPayAuth(data);
                        }
                    }, 1000);
                }
            } else {
                //响应码不是0000
                FastPayLoadingManager.getInstance().showFastPayFailed("");

                // For a code other than "0000", the failure state is shown for 1000 ms, and then
                // the server's code and message go to the error handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FastPayLoadingManager.getInstance().dissmissLoading();
                        String errorCode = bean.getResponseCode();
                        String errorMsg = bean.getResponseMsg();
                        handlerError(errorCode, errorMsg);

                    }
                }, 1000);

            }

        }


    }

    /**
     * Builds the face verification arguments from the result's security SMS info, marks the call
     * as coming from single-click pay, and carries isEbuy along.
     */
    private void singleClickPayFaceAuth(SingleClickPayResult result, final SNFastPayManager.OpenListener openListener) {
        ValidateFaceElement validateFaceElement = result.getValidateFaceElement();
        SingleClickPaySecurity security = result.getSecurity();
        Bundle arg = new Bundle();
        arg.putParcelable("singleClickPaySmsInfo", security.getOcpaySms());
        arg.putBoolean("isFromSinglePay", true);
        arg.putBoolean("payToVerify", true);//从一键支付过来的
        arg.putBoolean("isEbuy", isEbuy);//易购成功标识
        SNFastPayManager.getInstance().payToVeriftFacePay(getActivity(), arg, openListener, validateFaceElement);
    }

    /**
     * Picks face or SMS verification for scene "4"; nothing happens when the response has no
     * single-click result.
     */
    private void toSingleClickPayAuth(FastPaymentResponse result) {
        SingleClickPayResult sResult = result.getSingleClickPayResult();

        if (sResult != null) {

            // Only ABORT from the verify screen is handled, by leaving the flow through
            // executeCancelBtn; every other result is ignored here.
            SNFastPayManager.OpenListener openListener = new SNFastPayManager.OpenListener() {
                @Override
                public void onOpenCallBack(KernelConfig.SDKResult result, Bundle params) {
                    switch (result) {
                        case ABORT:
                            //用户取消,返回无一键界面
                            initNoFastPay();
                            break;
                        default:
                            break;
                    }
                }
            };

            //   判断是否为纯人脸支付
            if (sResult.getValidateFaceElement() != null) {
                //人脸支付
                singleClickPayFaceAuth(sResult, openListener);
            } else {
                // SMS path: the bundle carries the SMS security info, the success URL if pay info
                // is present, isEbuy and the payToVerify flag.
                Bundle arg = new Bundle();
                if (sResult != null) {
                    arg.putParcelable("singleClickPaySmsInfo", sResult.getSecurity().getOcpaySms());
                }
                if (result.getSingleClickPayInfo() != null) {
                    arg.putString("url", result.getSingleClickPayInfo().getSinglePaySuccessUrl());
                }
                //易购成功标识
                arg.putBoolean("isEbuy", isEbuy);
                arg.putBoolean("payToVerify", true);//从一键支付过来的
                //  短信支付
                SNFastPayManager.getInstance().payToVeriftSMSPay(getActivity(), arg, openListener);
            }
        }
    }

    /**
     * Scene "3" without a follow-up call and an aborted verification both end here, in the same
     * way as the close button but without logging a click.
     */
    private void initNoFastPay() {
        executeCancelBtn();
    }


    private void handlerError(String responseCode,String responseMsg){
        // The handler gets this fragment and its activity cast to RootActivity, and is given
        // isEbuy and true when it handles the error below.
        CashierFastPayErrorHandler handler = new CashierFastPayErrorHandler(this,(RootActivity)getActivity());
        // The left-button callback is left empty, so that button triggers no extra step from this
        // fragment.
        handler.setHandlerInterface(new CashierFastPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {

            }
        });
        handler.handleFastPayAniError(responseCode,responseMsg, isEbuy,true);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts page statistics for the sheet; onPause stops them, so each visible period is
        // counted separately.
        StatisticUtil.onNewResume(this, ResUtil.getString(R.string.paysdk_static_fastpay_sheet));

    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtil.onNewPause(this, ResUtil.getString(R.string.paysdk_static_fastpay_sheet));
    }


}
