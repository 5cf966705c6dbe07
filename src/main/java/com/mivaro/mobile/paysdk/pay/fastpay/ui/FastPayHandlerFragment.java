/*
 * Base fragment for the fast-pay sheet screens. While attached it registers with
 * SDKBackStackManager, and it holds the password, password type and serial number that
 * sendPayRequest packs into a network request. Two listener classes read the server's reply.
 * PaymentObserver opens the SMS check activity or adds a success fragment. NewPaymentObserver
 * drives the FastPayLoadingManager overlay and, after a delay, exits the SDK, starts face
 * verification or opens the single-click SMS check. Both route failures into onErrorResponse, and
 * fastPayNetDataHelperBuilder and mPaymentObserver are never assigned in this class, so they must
 * be set before sendPayRequest runs.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.FastPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.RootActivity;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.FragmentBackHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.newui.FastPayOpenPaySheetActivity;

/**
 * Back presses reach this fragment through FragmentBackHandler.onBackPressed, which is final here;
 * behaviour is changed by overriding interceptBackPressed instead.
 */
public class FastPayHandlerFragment extends BaseFragment implements FragmentBackHandler{
    private final static String TAG = FastPayHandlerFragment.class.getSimpleName();
    /**
     * Hot-patch hook passed to every PatchProxy.proxy call below. When the proxy reports
     * isSupported, the patched code has already run and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as "payPwd" by sendPayRequest; setPwdParam fills it together with pwdTag.
     */
    protected String pwd;
    /**
     * Sent as "pwdType"; a null value is simply put into the bundle as null.
     */
    protected String pwdTag;
    /**
     * Read only in NewPaymentObserver. In the failure scene it chooses between ending
     * SNFastPayManager with ABORT and exiting the whole SDK, and in the verify scene it is
     * forwarded to the SMS check activity.
     */
    protected boolean payToVerify;
    protected FastPayNetHelper<FastPaymentResponse> fastPayNetDataHelperBuilder;
    protected boolean isInitShowKeyBoard = true;
    /**
     * Sent with the pay request and forwarded unchanged to FastPaySmsCheckActivity when
     * PaymentObserver needs an SMS.
     */
    protected String singleClickPaySerialNo;
    /**
     * Set in onAttach by a cast, so the host activity must be a RootActivity or attaching throws
     * ClassCastException; both observers pass it to ActivityUtil.isFragmentDestory.
     */
    protected RootActivity baseSheetActivity;
    /**
     * False until the delayed failure handler sets it; the verify scene forwards whatever value it
     * holds, including one left from an earlier reply.
     */
    protected boolean isEbuy;
    /**
     * Taken from getClass at construction, so the attach and detach logs show the concrete
     * subclass name rather than this base class.
     */
    private String mClassName = getClass().getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21722, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        baseSheetActivity = (RootActivity) activity;
        // Pushing here and popping in onDetach keeps the manager's stack in step with the
        // fragments that are actually attached.
        SDKBackStackManager.getInstance().pushFragment(this);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SDKBackStackManager.getInstance().popFragment(this);
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }

    /**
     * 根据ID查找子View
     */
    public final <T extends View> T getView(View v, int id) {
        // findViewById returns null when no child has the id, and the unchecked cast to T fails
        // only where the caller assigns it to a different view type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(id)}, this, changeQuickRedirect, false, 21724, new Class[]{View.class, Integer.TYPE}, View.class);
        return proxy.isSupported ? (T) proxy.result : (T) v.findViewById(id);
    }

    public void initPwdCommonView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21725, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null root leaves everything untouched; otherwise only the tip text under
        // sheet_pay_iffa_tip is cleared.
        if (view != null) {
            TextView tvforgetpwd = view.findViewById(R.id.sheet_pay_iffa_tip);
            tvforgetpwd.setText("");
        }
    }

    /**
     * 设置密码和密码类型
     */
    public void setPwdParam(String pwd, String pwdTag) {
        this.pwd = pwd;
        this.pwdTag = pwdTag;
    }

    public void sendPayRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three keys are what the fast-pay request reads; the reply is parsed as
        // FastPaymentResponse and delivered to mPaymentObserver, which may be either observer
        // class below.
        Bundle bundle = new Bundle();
        bundle.putString("payPwd", pwd);
        bundle.putString("pwdType", pwdTag);
        bundle.putString("singleClickPaySerialNo", singleClickPaySerialNo);
        fastPayNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_FAST_PAY_CODE, mPaymentObserver, FastPaymentResponse.class);
    }

    protected NetDataListener<CashierBean> mPaymentObserver;

    public class PaymentObserver implements NetDataListener<CashierBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(CashierBean content) {
            if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21734, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The request can finish after the fragment is gone; without this check
            // getFragmentManager and startActivity would run against a dead fragment.
            if (ActivityUtil.isFragmentDestory(baseSheetActivity, FastPayHandlerFragment.this)) {
                return;
            }
            // A transport error carries no server code, so an empty code and the generic
            // server-wrong text are reported.
            if (content.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            final FastPaymentResponse resp = (FastPaymentResponse) content.getResponseData();
            // Only the exact code "0000" is success; a null code also fails equals and goes to the
            // error branch with the server's code and message.
            if ("0000".equals(content.getResponseCode())) {
                if (resp.isNeedSms()) {
                    // The current back-stack entry is popped before the SMS check activity starts.
                    getFragmentManager().popBackStack();
                    Intent intent = new Intent(getActivity(), FastPaySmsCheckActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("singleClickPaySerialNo", singleClickPaySerialNo);
                    bundle.putParcelable("fastPaymentSms", resp.getSmsInfo());
                    // The success URL is optional; it is added only when singleClickPayInfo
                    // exists, for both the SMS and the success paths.
                    if (resp.getSingleClickPayInfo() != null) {
                        bundle.putString("url", resp.getSingleClickPayInfo().getSinglePaySuccessUrl());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    FastPaySuccessFragment fastPaySuccessFragment = new FastPaySuccessFragment();
                    Bundle bundle = new Bundle();
                    if (resp.getSingleClickPayInfo() != null) {
                        bundle.putString("url", resp.getSingleClickPayInfo().getSinglePaySuccessUrl());
                    }
                    fastPaySuccessFragment.setArguments(bundle);
                    // The success fragment is added over layout_fullscreen_fragment with a
                    // back-stack entry, and commitAllowingStateLoss avoids the
                    // IllegalStateException a plain commit throws once the activity state has been
                    // saved.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.layout_fullscreen_fragment, fastPaySuccessFragment, null);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            } else {
                String errCode = content.getResponseCode();
                String errMsg = content.getResponseMsg();
                onErrorResponse(errCode, errMsg);
            }
        }
    }

    /**
     * Unlike PaymentObserver, this listener shows its result on the shared loading overlay first
     * and acts only after a delay, using payResultScene to choose the path.
     */
    public class NewPaymentObserver implements NetDataListener<CashierBean> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(final CashierBean content) {
            if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21729, new Class[]{CashierBean.class}, Void.TYPE).isSupported || ActivityUtil.isFragmentDestory(baseSheetActivity, FastPayHandlerFragment.this)) {
                return;
            }
            if (content.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                // The overlay is dismissed right away here, because no delayed runnable follows
                // this error.
                FastPayLoadingManager.getInstance().dissmissLoading();
                return;
            }
            final FastPaymentResponse resp = (FastPaymentResponse) content.getResponseData();
            if ("0000".equals(content.getResponseCode())) {
                final String payResultScene = resp.getPayResultScene();
                final SingleClickPayResult singleClickPayResult = resp.getSingleClickPayResult();
                // 人脸识别
                if (singleClickPayResult != null && singleClickPayResult.getValidateFaceElement() != null) {
                    singleClickPayFaceAuth(singleClickPayResult);
                    return;
                }
                // An empty scene, or any value other than "1", "3" or "4", falls through with no
                // further action.
                if (!TextUtils.isEmpty(payResultScene)) {
                    if ("1".equals(payResultScene)) {
                        FastPayLoadingManager.getInstance().showFastPaySuccess(singleClickPayResult.getPaySuccessInfo());
                        // new Handler() posts to the looper of the thread running onUpdate; after
                        // 2000 ms the SDK exits with SUCCESS, leaving the success info on screen
                        // for that long.
                        new Handler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21730, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                            }
                        }, 2000);
                    } else if ("3".equals(payResultScene)) {
                        // The failure overlay stays for 1000 ms before the runnable dismisses it
                        // and decides where the user goes.
                        FastPayLoadingManager.getInstance().showFastPayFailed("");
                        new Handler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21731, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                FastPayLoadingManager.getInstance().dissmissLoading();
                                // Call-cashier type "1" sends the user back to the cashier through
                                // singleClickError; the title falls back to paysdk_fastpay_failed
                                // when the cycle-pay failure title is empty.
                                if ("1".equals(singleClickPayResult.getCallCashierType())) {
                                    //支付失败 返回收银台进行支付
                                    isEbuy = true;
                                    String title = ResUtil.getString(R.string.paysdk_fastpay_failed);
                                    if (!TextUtils.isEmpty(singleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle())) {
                                        title = singleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle();
                                    }
                                    SDKUtils.singleClickError(title, true);
                                    // The fragment may have been detached during the delay, in
                                    // which case getActivity is null and there is nothing to
                                    // finish.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } else {
                                    isEbuy = false;
                                    // When payToVerify is set, only the fast-pay flow ends with
                                    // ABORT and its activity closes; otherwise the whole SDK exits
                                    // with ABORT.
                                    if (payToVerify) {
                                        SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    } else {
                                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                    }
                                }
                            }
                        }, 1000);
                    } else if ("4".equals(payResultScene)) {
                        // The verify message is shown for 1000 ms before the single-click SMS
                        // check activity replaces this screen.
                        FastPayLoadingManager.getInstance().showVerifyMsg(ResUtil.getString(R.string.paysdk_fastpay_loading_verify));
                        new Handler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21732, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                FastPayLoadingManager.getInstance().dissmissLoading();
                                // The user may have left the screen during the delay: with the
                                // fragment detached there is no screen to go on from.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Popping first removes this sheet's back-stack entry before the
                                // SMS activity starts.
                                getFragmentManager().popBackStack();
                                Intent intent = new Intent(getActivity(), SingleClickPaySmsCheckActivity.class);
                                Bundle bundle = new Bundle();
                                if (resp.getSingleClickPayInfo() != null) {
                                    bundle.putString("url", resp.getSingleClickPayInfo().getSinglePaySuccessUrl());
                                }
                                if (singleClickPayResult != null) {
                                    bundle.putParcelable("singleClickPaySmsInfo", singleClickPayResult.getSecurity().getOcpaySms());
                                }
                                // payToVerify and isEbuy are handed on, so the SMS screen can end
                                // the flow the same way the failure scene does.
                                bundle.putBoolean("payToVerify", payToVerify);
                                bundle.putBoolean("isEbuy", isEbuy);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Only FastPayOpenPaySheetActivity is finished; any other host
                                // activity stays open behind the SMS screen.
                                if (getActivity() instanceof FastPayOpenPaySheetActivity) {
                                    getActivity().finish();
                                }

                            }
                        }, 1000);
                    }
                }
            } else {
                // Any code other than "0000" shows the failure overlay, then after 1000 ms
                // dismisses it and reports the server's code and message; content is final so the
                // runnable can read it.
                FastPayLoadingManager.getInstance().showFastPayFailed("");
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21733, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        FastPayLoadingManager.getInstance().dissmissLoading();
                        String errCode = content.getResponseCode();
                        String errMsg = content.getResponseMsg();
                        onErrorResponse(errCode, errMsg);
                    }
                }, 1000);

            }
        }
    }

    /**
     * Does nothing in this class; every error path in both observers ends here, so an override
     * receives the empty code with the generic text for transport errors and the server's code and
     * message otherwise.
     */
    public void onErrorResponse(String errCode, String errMsg) {
    }

    /**
     * 单击支付时触发人脸识别
     */
    private void singleClickPayFaceAuth(SingleClickPayResult singleClickPayResult) {
        if (PatchProxy.proxy(new Object[]{singleClickPayResult}, this, changeQuickRedirect, false, 21727, new Class[]{SingleClickPayResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags are set to true, and the single-click SMS info goes into the bundle with the
        // face element, so the face dialog can fall back to the same SMS check.
        ValidateFaceElement validateFaceElement = singleClickPayResult.getValidateFaceElement();
        SingleClickPaySecurity smsInfo = singleClickPayResult.getSecurity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("singleClickPaySmsInfo", smsInfo.getOcpaySms());
        bundle.putBoolean("isFrontCashier", true);
        bundle.putBoolean("isFromSinglePay", true);
        PaySdkFaceVerifyManager faceVerifyDialog = new PaySdkFaceVerifyManager();
        // The dialog is shown on the current activity; nothing in this method dismisses the
        // loading overlay.
        faceVerifyDialog.showFaceVerifyDialog(getActivity(), bundle, validateFaceElement);
    }

    /**
     * 拦截返回事件
     * @return true表示拦截, <br/>false表示不拦截,会继续后面的事件处理默认的事件执行<br/>
     */
    public boolean interceptBackPressed() {
        // Returning false lets the default back handling continue; a subclass returns true to
        // consume the press.
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // A patch can replace the answer; otherwise the result of interceptBackPressed is returned
        // unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21728, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : interceptBackPressed();
    }
}
