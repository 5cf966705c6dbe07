/*
 * Runs a fingerprint payment check through an IFAA authenticator held by one lazily created shared
 * instance. showFpPayVerifyDialog shows a prompt dialog and sends the verify-init data to the
 * authenticator. It hands the asynchronous outcome to AuthCallbackImpl, which closes the prompt,
 * logs the result and, on the UI thread, reports to the caller's FpPayVerifyListener or shows a
 * follow-up dialog. State lives on the instance and carries across attempts: the no-match and
 * failure counters that cap retries at three in total, the last request data reused for retries,
 * the flag that picks the "again" prompt text, and mCancelPay, which records why the authenticator
 * was cancelled so the later cancel result can be routed.
 */
package com.mivaro.mobile.paysdk.kernel.fingerprint;

import android.app.Activity;
import android.view.View;

import com.ifaa.sdk.api.AuthenticatorManager;
import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.daq.PaySdkDAQ;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class PaySdkFingerprintPayUtil {
    private final String TAG = PaySdkFingerprintPayUtil.class.getSimpleName();

    /**
     * The one shared instance; every counter and flag below lives on it, so their values persist
     * from one showFpPayVerifyDialog call to the next.
     */
    private static PaySdkFingerprintPayUtil paySdkFpPayUtil;

    /**
     * Stays null when no application instance existed at construction; showFpPayVerifyDialog then
     * returns without a dialog or any listener callback.
     */
    private IAuthenticator authenticator;

    /**
     * Raised by onStatus 103 and added to mVerifyFailedNum; once a 101 result brings the sum to
     * three, the retry loop stops and both counters are zeroed.
     */
    public int mNoMatchNum = 0;// 未匹配失败次数
    public int mVerifyFailedNum = 0;//验证失败次数

    public static final int CANCEL_SCREEN_LOCK = 0;//锁屏导致退出
    public static final int CANCEL_BY_USER = 1;//用户主动点击切换密码支付
    public static final int CANCEL_RETURN_BACK = 2;//点击返回键/取消键
    /**
     * Only the 102 result reads this; the button and back-key handlers set it just after
     * cancelling the authenticator.
     */
    private int mCancelPay = CANCEL_SCREEN_LOCK;

    /**
     * Verify-init data of the latest prompt; the 101 retry passes it back into
     * showFpPayVerifyDialog to restart with the same request.
     */
    public String mRequest;

    /**
     * 是否是验证失败后再次唤起验证  是：1 否：0
     */
    private int mVerifyFailed = 0;

    /**
     * Callbacks to the caller; in this code cancel only ever receives CANCEL_RETURN_BACK, and
     * success receives the authenticator response data.
     */
    public interface FpPayVerifyListener {
        //验证成功
        public void success(String data);

        //验证失败
        public void fail(String errorMsg);

        //点击了去输入密码
        public void gotoPwd();

        //取消验证，type 为 CANCEL_* 取值
        public void cancel(int type);
    }

    /**
     * Back or cancel hook for the prompt dialogs, separate from the click listener of their single
     * button.
     */
    public interface CancelListener {
        public void cancel();
    }

    /**
     * Private so instances come only from getInstance; the authenticator is made once here, so a
     * null application instance at this moment leaves the singleton without one for good.
     */
    private PaySdkFingerprintPayUtil() {
        if (PayKernelApplication.getInstance() != null) {
            authenticator = AuthenticatorManager.create(PayKernelApplication.getInstance(), 1, "IFAA_APP_ID_PLACEHOLDER");
        }
    }

    /**
     * Builds the instance on first use under the class lock; the outer null check skips locking
     * once it exists.
     */
    public static PaySdkFingerprintPayUtil getInstance() {
        if (paySdkFpPayUtil == null) {
            synchronized (PaySdkFingerprintPayUtil.class) {
                if (paySdkFpPayUtil == null) {
                    paySdkFpPayUtil = new PaySdkFingerprintPayUtil();
                }
            }
        }
        return paySdkFpPayUtil;
    }


    public IAuthenticator getAuthenticator() {
        return authenticator;
    }

    /**
     * Returns silently for a destroyed activity or a missing authenticator. In both cases the
     * listener gets no callback and no prompt appears.
     */
    public void showFpPayVerifyDialog(final Activity activity, final String fpVerifyInitRspData, final FpPayVerifyListener fpListener) {
        LogUtils.d(TAG, "showFpPayVerifyDialog");
        if (ActivityUtil.isActivityDestory(activity)) {
            return;
        }
        // Stored before the authenticator check, so it is updated even when this call then returns
        // early.
        mRequest = fpVerifyInitRspData;
        final IAuthenticator iAuthenticator = getInstance().getAuthenticator();
        if (iAuthenticator == null) {
            return;
        }
        AuthenticatorCallback callback;
        // Reset at every prompt so that a 102 cancel not caused by either dialog action falls to
        // the default branch and sends the caller to password entry.
        mCancelPay = CANCEL_SCREEN_LOCK;
        // The prompt text depends on mVerifyFailed, which is 1 only right after a 101 failure. The
        // button switches to password entry, and the cancel listener handles the back key.
        PaySdkFingerprintPayDialog fpDialog = PaySdkFingerprintPayDialog.showVerify(activity.getFragmentManager(),
                (mVerifyFailed == 0) ? R.string.paysdk2_fingerprint_verify_begin_text : R.string.paysdk2_fingerprint_verify_again_text,
                R.string.paysdk2_fingerprint_button_input_pwd_text,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancels the pending process and calls gotoPwd at once; if a 102 result
                        // follows, it sees CANCEL_BY_USER and does nothing, so gotoPwd is not
                        // called twice.
                        if (iAuthenticator != null) {
                            iAuthenticator.cancel();
                            mCancelPay = CANCEL_BY_USER;
                            fpListener.gotoPwd();
                        }
                    }
                },
                new CancelListener() {
                    @Override
                    public void cancel() {
                        // Only records the reason; the caller is told when the 102 result arrives
                        // and that branch calls cancel(CANCEL_RETURN_BACK).
                        if (iAuthenticator != null) {
                            iAuthenticator.cancel();
                            mCancelPay = CANCEL_RETURN_BACK;
                        }
                    }
                }
        );

        //用验证初始化返回的数据发起验证
        AuthenticatorMessage request = new AuthenticatorMessage(3, 2);
        // The init response data is passed on unchanged as the request payload.
        request.setData(fpVerifyInitRspData);

        // Cleared after the prompt text was chosen, so the "again" text applies only to the prompt
        // right after a failure.
        mVerifyFailed = 0;//重置失败标识位

        // A new callback per prompt binds this activity, listener and dialog, so each result acts
        // on the dialog of its own prompt.
        callback = new AuthCallbackImpl(activity, fpListener, fpDialog, iAuthenticator);
        iAuthenticator.process(request, callback);
    }


    /**
     * 唤起指纹验证框          成功、失败匹配回调接口
     */
    public class AuthCallbackImpl implements AuthenticatorCallback {
        /**
         * Captured per prompt; the dialog may be null, and then the branches that show follow-up
         * dialogs do nothing at all.
         */
        public Activity callbackActivity;
        public FpPayVerifyListener callbackListener;
        public PaySdkFingerprintPayDialog callbackDialog;
        public IAuthenticator callbackIAuthenticator;

        public AuthCallbackImpl(Activity activity, FpPayVerifyListener listener, PaySdkFingerprintPayDialog fpDialog, IAuthenticator auth) {
            callbackActivity = activity;
            callbackListener = listener;
            callbackDialog = fpDialog;
            callbackIAuthenticator = auth;
        }

        @Override
        public void onStatus(int status) {
            LogUtils.d(TAG, "authenticatorResponse status: " + status);
            // 103：未匹配，提示再次尝试
            if (status == 103) {
                // An intermediate status, not a final result: it counts toward the three-try limit
                // and switches the open prompt to the "again" text without closing it.
                PaySdkDAQ.getInstance().recognizeEvent("validateFingerprint", 103, "RESULT_NO_MATCH");
                mNoMatchNum++;
                if (callbackDialog != null) {
                    callbackDialog.updateImgTxt(R.string.paysdk2_fingerprint_verify_again_text);
                }

            }
        }

        /**
         * Final outcome of one process call. It drops the result if the activity is gone, closes
         * the prompt for every code, logs the code with the full response text, then branches on
         * the UI thread because the callback thread is not assumed to be it.
         */
        @Override
        public void onResult(AuthenticatorResponse authenticatorResponse) {
            if (ActivityUtil.isActivityDestory(callbackActivity)) {
                return;
            }
            // Copied into finals so the Runnable can read them.
            final String data = authenticatorResponse.getData();
            final int code = authenticatorResponse.getResult();
            LogUtils.d(TAG, "authenticatorResponse code: " + code);

            /** 进行了一次完整的指纹验证动作，则关闭指纹验证的页面 **/
            if (callbackDialog != null) {
                // Closed for every code, including the 101 retry, which opens a fresh prompt
                // rather than reusing this one.
                callbackDialog.dissmissDialog();
            }
            PaySdkDAQ.getInstance().recognizeEvent("validateFingerprint", code, authenticatorResponse.toString());

            callbackActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (code) {
                        case AuthenticatorResponse.RESULT_SUCCESS:
                            //验证成功
                            if (callbackListener != null) {
                                callbackListener.success(data);
                            }
                            break;
                        // A final no-match ends fingerprint use for this payment: the follow-up
                        // dialog's OK button leads to password entry, and the counters are zeroed
                        // so the next prompt starts with three tries. With no prompt dialog,
                        // nothing is shown and the counters keep their values.
                        case 103:
                            //未匹配
                            if (callbackDialog != null) {
                                PaySdkFingerprintPayDialog.showVerifyDisabled(callbackActivity.getFragmentManager(), R.string.paysdk2_fingerprint_verify_overflow_text,
                                        R.string.paysdk2_fingerprint_button_ok_text,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (callbackListener != null) {
                                                    callbackListener.gotoPwd();
                                                }
                                            }
                                        },
                                        new CancelListener() {
                                            @Override
                                            public void cancel() {
                                                LogUtils.d(TAG, "NO_MATCH cancel");
                                                if (callbackListener != null) {
                                                    callbackListener.cancel(PaySdkFingerprintPayUtil.CANCEL_RETURN_BACK);
                                                    mCancelPay = PaySdkFingerprintPayUtil.CANCEL_RETURN_BACK;
                                                }
                                            }
                                        }
                                );

                                mNoMatchNum = 0;
                                mVerifyFailedNum = 0;
                            }
                            break;
                        case 102:
                            //指纹验证取消
                            LogUtils.d(TAG, "authenticatorResponse mCancelPay: " + mCancelPay);
                            if (callbackListener != null) {
                                if (mCancelPay == CANCEL_BY_USER) {
                                    //用户主动点击了去输入数字密码，这里什么都不用做，因为callbackListener.gotoPwd已经被调用过了
                                } else if (mCancelPay == CANCEL_RETURN_BACK) {
                                    callbackListener.cancel(CANCEL_RETURN_BACK);//返回键退出，此时需要回到首页
                                } else {
                                    callbackListener.gotoPwd();//锁屏退出，被动触发去输入数字密码
                                }
                            }

                            break;
                        case 101:
                            //验证失败
                            mVerifyFailed = 1;
                            mVerifyFailedNum++;
                            LogUtils.d(TAG, "total verify failed : " + (mNoMatchNum + mVerifyFailedNum));
                            // No-match statuses and failures share one limit. Example: two 103
                            // statuses then a 101 give 2 + 1 = 3, so the disabled dialog appears;
                            // a first 101 with no 103 gives 0 + 1 = 1, so the prompt is shown
                            // again.
                            if ((mNoMatchNum + mVerifyFailedNum) < 3) {
                                // Re-enters the whole flow with the saved request, which builds a
                                // new dialog and a new callback.
                                showFpPayVerifyDialog(callbackActivity, mRequest, callbackListener);
                            } else {
                                if (callbackDialog != null) {

                                    // Cleared here because showFpPayVerifyDialog, which normally
                                    // clears it, is not called on this path; otherwise the next
                                    // payment's first prompt would show the "again" text.
                                    mVerifyFailed = 0;

                                    PaySdkFingerprintPayDialog.showVerifyDisabled(callbackActivity.getFragmentManager(),
                                            R.string.paysdk2_fingerprint_verify_overflow_text, R.string.paysdk2_fingerprint_button_input_pwd_text,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (callbackListener != null) {
                                                        callbackListener.gotoPwd();
                                                    }
                                                }
                                            },
                                            new CancelListener() {
                                                @Override
                                                public void cancel() {
                                                    LogUtils.d(TAG, "FAILURE cancel");
                                                    if (callbackListener != null) {
                                                        callbackListener.cancel(PaySdkFingerprintPayUtil.CANCEL_RETURN_BACK);
                                                        mCancelPay = CANCEL_RETURN_BACK;
                                                    }
                                                }
                                            }
                                    );
                                }
                                // Zeroed whether or not a dialog was shown, giving the next prompt
                                // a fresh budget of three.
                                mNoMatchNum = 0;
                                mVerifyFailedNum = 0;
                            }
                            break;
                        // Leaves both counters unchanged, so earlier misses still count in a later
                        // 101 check.
                        case 113:
                            //超时
                            if (callbackDialog != null) {
                                PaySdkFingerprintPayDialog.showVerifyDisabled(callbackActivity.getFragmentManager(), R.string.paysdk2_fingerprint_verify_timeout_text, R.string.paysdk2_fingerprint_button_input_pwd_text,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (callbackListener != null) {
                                                    callbackListener.gotoPwd();
                                                }
                                            }
                                        },
                                        new CancelListener() {
                                            @Override
                                            public void cancel() {
                                                LogUtils.d(TAG, "TIMEOUT cancel");
                                                if (callbackListener != null) {
                                                    callbackListener.cancel(PaySdkFingerprintPayUtil.CANCEL_RETURN_BACK);
                                                    mCancelPay = CANCEL_RETURN_BACK;
                                                }
                                            }
                                        }
                                );
                            }
                            break;
                        // Zeroes the counters before showing the locked dialog, but only when a
                        // prompt dialog exists.
                        case 129:
                            //系统锁定
                            if (callbackDialog != null) {

                                mNoMatchNum = 0;
                                mVerifyFailedNum = 0;

                                PaySdkFingerprintPayDialog.showVerifyDisabled(callbackActivity.getFragmentManager(), R.string.paysdk2_fingerprint_verify_locked_text,
                                        R.string.paysdk2_fingerprint_button_input_pwd_text,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (callbackListener != null) {
                                                    callbackListener.gotoPwd();
                                                }
                                            }
                                        },
                                        new CancelListener() {
                                            @Override
                                            public void cancel() {
                                                LogUtils.d(TAG, "SYSTEMBLOCK cancel");
                                                if (callbackListener != null) {
                                                    callbackListener.cancel(PaySdkFingerprintPayUtil.CANCEL_RETURN_BACK);
                                                    mCancelPay = CANCEL_RETURN_BACK;
                                                }
                                            }
                                        }
                                );
                            }
                            break;
                        // Any other code shows a generic disabled dialog; like the other failure
                        // dialogs, its button leads to password entry and its cancel reports
                        // CANCEL_RETURN_BACK.
                        default:
                            if (callbackDialog != null) {
                                PaySdkFingerprintPayDialog.showVerifyDisabled(callbackActivity.getFragmentManager(), R.string.paysdk2_fingerprint_verify_default_text, R.string.paysdk2_fingerprint_button_input_pwd_text,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (callbackListener != null) {
                                                    callbackListener.gotoPwd();
                                                }
                                            }
                                        },
                                        new CancelListener() {
                                            @Override
                                            public void cancel() {
                                                LogUtils.d(TAG, "default cancel");
                                                if (callbackListener != null) {
                                                    callbackListener.cancel(PaySdkFingerprintPayUtil.CANCEL_RETURN_BACK);
                                                    mCancelPay = CANCEL_RETURN_BACK;
                                                }
                                            }
                                        }
                                );
                            }
                            break;
                    }
                }
            });

        }
    }
}
