/*
 * Shows fingerprint dialogs and runs the IAuthenticator verification behind them, reporting
 * outcomes to caller callbacks. The open flow and the pay flow each show a
 * FingerprintDialogFragment, send an AuthenticatorMessage carrying the caller's data to
 * authenticator.process, and turn status and result codes into dialog text changes and callback
 * calls. Static fields hold state shared across flows: dialogDismissed lets button taps suppress
 * later results. The pay flow adds a shared failure budget of three, pending retry and cancel
 * flags, and a generation number that discards results from an earlier pay dialog. Handlers that
 * would call a missing callback finish the activity instead.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Activity;
import android.view.View;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.fingerprintsdk.view.FingerprintDialogFragment;

/**
 * 自定义指纹弹框
 */
public class FingerprintDialogUtil {
    /**
     * This is the patch redirect slot read by every PatchProxy.proxy call in this class. While it
     * holds no patch for a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //防止指纹弹框消失时回调
    private static boolean dialogDismissed = false;

    /**
     * 未录入,提示dialog
     *
     * @param activity 参照activity
     */
    public static void showNoEnrolledDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 12022, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Returns without showing anything if the activity is null, finishing or destroyed, so no
        // dialog is attached to a dead activity.
        if (ActivityUtils.isActivityUnusable(activity)) {
            return;
        }
        // The first text and first button are passed as -1 and null, so only the second button
        // gets a listener. Tapping it finishes the activity if the activity is still usable.
        FingerprintDialogFragment.showWithTwoButtons(activity.getFragmentManager(), -1, R.string.fp_no_enrolled_dialog_content,
                -1, null, R.string.fp_dialog_know, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},
                                this, changeQuickRedirect, false, 12027, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // The activity is checked again at tap time, because it may have finished
                        // after the dialog appeared.
                        if (!ActivityUtils.isActivityUnusable(activity)) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Receives open-flow outcomes. onSuccess carries the authenticator's response data, and
     * onError carries AuthenticatorResponse.toString of a code. onFallback follows the cancel
     * button, the button installed on status 100, and result 102.
     */
    public interface OpenVerifyCallback {
        /**
         * 调用fallback进行其他验证方式，需处理取消指纹识别
         */
        void onFallback();

        /**
         * 指纹验证成功
         *
         * @param data 指纹识别返回信息
         */
        void onSuccess(String data);

        /**
         * 指纹识别错误
         *
         * @param error 错误信息
         */
        void onError(String error);
    }

    /**
     * 开通指纹时的指纹识别
     * <p>
     *
     * @param activity 参照activity
     * @param openData 开通指纹数据
     * @param callback 指纹识别回掉
     */
    public static void showOpenVerifyDialog(Activity activity, String openData, final OpenVerifyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, openData, callback},
                null, changeQuickRedirect, true, 12023, new Class[]{Activity.class, String.class, OpenVerifyCallback.class}, void.class).isSupported) {
            return;
        }
        if (ActivityUtils.isActivityUnusable(activity)) {
            return;
        }
        // Without an authenticator no verification can run, so the activity is finished instead of
        // showing a dialog.
        final IAuthenticator authenticator = FpProxyUtils.getInstance().getAuthenticator();
        if (authenticator == null) {
            activity.finish();
            return;
        }
        // The dialog is created before process() is called, so status callbacks always have a
        // dialog to update. Its single button cancels the authenticator and hands over to
        // onFallback.
        final FingerprintDialogFragment dialog = FingerprintDialogFragment.showWithOneButton(activity.getFragmentManager(), R.string.fp_verify_open_dialog_title, R.string.fp_verify_open_dialog_small_content,
                R.string.fp_dialog_cancel, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},
                                this, changeQuickRedirect, false, 12028, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        if (null != authenticator) {
                            authenticator.cancel();
                        }
                        // Marks the dialog as closed by the user. onResult then ignores later 100
                        // and 102 results, so onSuccess or a second onFallback cannot follow this
                        // tap.
                        dialogDismissed = true;
                        if (null != callback) {
                            callback.onFallback();
                        } else {
                            if (!ActivityUtils.isActivityUnusable(activity)) {
                                activity.finish();
                            }
                        }
                    }
                });
        // Reset after the dialog is created and before process() starts. A tap on an earlier
        // dialog may have left this flag true, which would suppress this flow's success.
        dialogDismissed = false;
        // The request carries the caller's openData; data returned on success goes to
        // callback.onSuccess.
        AuthenticatorMessage request = new AuthenticatorMessage(2, 2);
        request.setData(openData);
        authenticator.process(request, new AuthenticatorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatus(int code) {
                if (PatchProxy.proxy(new Object[]{code},
                        this, changeQuickRedirect, false, 12029, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                LogUtils.i("FingerprintDialogUtil", "showOpenVerifyDialog onStatus  status:" + code);
                // Only statuses 103 and 100 change the dialog; any other status is only logged.
                switch (code) {
                    case 103:
                        if (dialog != null) {
                            // Status 103 keeps the dialog open and retitles it so the user can try
                            // again.
                            dialog.setTitleAndSmallContentRes(R.string.fp_verify_dialog_try_again, R.string.fp_verify_dialog_small_content);
                        }
                        break;
                    case 100:
                        if (dialog != null)
                            dialog.setTitleAndSmallContentResWithLeftListener(R.string.fp_verify_success_submit, R.string.fp_verify_dialog_small_content, new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v},
                                            this, changeQuickRedirect, false, 12031, new Class[]{View.class}, void.class).isSupported) {
                                        return;
                                    }
                                    if (callback == null) {
                                        activity.finish();
                                        return;
                                    }
                                    dialogDismissed = true;
                                    callback.onFallback();
                                }
                            });
                        break;
                }
            }

            @Override
            public void onResult(AuthenticatorResponse response) {
                if (PatchProxy.proxy(new Object[]{response},
                        this, changeQuickRedirect, false, 12030, new Class[]{AuthenticatorResponse.class}, void.class).isSupported) {
                    return;
                }
                // Results that arrive after the activity is gone are dropped without any callback.
                if (ActivityUtils.isActivityUnusable(activity)) {
                    return;
                }
                // With no callback there is nobody to notify, so every result code simply finishes
                // the activity.
                if (callback == null) {
                    activity.finish();
                    return;
                }
                String data = response.getData();
                int code = response.getResult();
                LogUtils.i("FingerprintDialogUtil", "showOpenVerifyDialog onResult code:" + code + "  data" + data);
                switch (code) {
                    // Success dismisses the dialog and forwards the response data, unless a button
                    // tap already set dialogDismissed.
                    case 100: //认证成功
                        if (dialogDismissed) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onSuccess(data);
                        break;
                    // Result 102 hands over to onFallback without dismissing the dialog. It is
                    // also suppressed after a button tap.
                    case 102:
                        if (dialogDismissed) {
                            return;
                        }
                        callback.onFallback();
                        break;
                    case 129: //锁定系统弹框
                        // The block dialog is built inside runOnUiThread, so it is shown on the
                        // main thread whichever thread delivers this result. Its close button
                        // reports onError with the text for 129.
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[]{},
                                        this, changeQuickRedirect, false, 12032, new Class[]{}, void.class).isSupported) {
                                    return;
                                }
                                FingerprintDialogFragment.showContentWithButton(activity.getFragmentManager(), R.string.fp_verify_system_block,
                                        R.string.fp_dialog_close, new View.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(View v) {
                                                if (PatchProxy.proxy(new Object[]{v},
                                                        this, changeQuickRedirect, false, 12033, new Class[]{View.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                if (callback != null) {
                                                    callback.onError(AuthenticatorResponse.toString(129));
                                                } else {
                                                    if (!ActivityUtils.isActivityUnusable(activity)) {
                                                        activity.finish();
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                        break;
                    // There is no break here. Code 103 dismisses the dialog and then falls into
                    // default, so it also ends in onError with
                    // AuthenticatorResponse.toString(103).
                    case 103:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    default:
                        // Any other code reports its string form through onError and leaves the
                        // dialog showing.
                        callback.onError(AuthenticatorResponse.toString(code));
                        break;
                }
            }
        });
    }

    /**
     * Receives pay-flow outcomes. onRetry follows the try-again buttons and retryable 102 results,
     * and onCancel follows the cancel buttons. onError covers the exhausted failure budget, result
     * 103 and any unlisted code.
     */
    public interface PayVerifyCallback {
        /**
         * fallback验证方式，需处理取消指纹识别
         */
        void onRetry();

        /**
         * 指纹验证成功
         *
         * @param data 指纹验证成功返回数据
         */
        void onSuccess(String data);

        /**
         * 取消指纹验证
         */
        void onCancel();

        /**
         * 指纹识别错误
         *
         * @param error 错误内容
         */
        void onError(String error);
    }

    /**
     * 支付时指纹识别.注意处理对系统挂起等异常.
     *
     * @param activity 参照activity.
     * @param payData  支付时指纹数据.
     * @param callback 支付时指纹识别回调.取消指纹会有回调.
     */
    public static void showFpPayVerifyDialog(Activity activity, String payData, final PayVerifyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payData, callback},
                null, changeQuickRedirect, true, 12024, new Class[]{Activity.class, String.class, PayVerifyCallback.class}, void.class).isSupported) {
            return;
        }
        // The activity state is checked before any shared static state is reset, so a call with a
        // dead activity leaves an ongoing pay flow's flags untouched.
        if (ActivityUtils.isActivityUnusable(activity)) {
            return;
        }
        final IAuthenticator authenticator = FpProxyUtils.getInstance().getAuthenticator();
        if (authenticator == null) {
            activity.finish();
            return;
        }
        // Per-dialog state is reset before the new dialog appears: both pending flags and
        // dialogDismissed are cleared. payDialogGeneration is advanced so that 102 results from an
        // earlier pay dialog's request are ignored.
        retryPending = false;
        cancelPending = false;
        dialogDismissed = false;
        payDialogGeneration++;
        // The dialog has two buttons. The cancel button sets cancelPending and the try-again
        // button sets retryPending, each before calling authenticator.cancel(). Each then marks
        // the dialog dismissed and reports straight to the callback.
        final FingerprintDialogFragment dialog = FingerprintDialogFragment.showContentWithTwoButtons(activity.getFragmentManager(), R.string.fp_verify_dialog_title
                , R.string.fp_verify_dialog_small_content, R.string.fp_dialog_cancel, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},
                                this, changeQuickRedirect, false, 12034, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        if (null != authenticator) {
                            // Set before cancel(), so any result that cancel() produces already
                            // sees the flag.
                            cancelPending = true;
                            authenticator.cancel();
                        }
                        // Once set, onResult ignores 100 and 102 results for this dialog, so the
                        // callback hears only the onCancel below.
                        dialogDismissed = true;
                        if (callback != null) {
                            callback.onCancel();
                        } else {
                            if (!ActivityUtils.isActivityUnusable(activity)) {
                                activity.finish();
                            }
                        }
                    }
                },
                R.string.fp_verify_dialog_try_again_btn, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},
                                this, changeQuickRedirect, false, 12035, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        if (null != authenticator) {
                            retryPending = true;
                            authenticator.cancel();
                        }
                        // As with cancel, later 100 and 102 results are ignored, so the callback
                        // hears only this onRetry.
                        dialogDismissed = true;
                        if (callback != null) {
                            callback.onRetry();
                        } else {
                            if (!ActivityUtils.isActivityUnusable(activity)) {
                                activity.finish();
                            }
                        }
                    }
                });
        // The failure counters restart for each new pay dialog. They are reset only here and not
        // on restarts through runFpPayAuthentication, so failures accumulate across those
        // restarts.
        retryCount = 0;
        failedAttempts = 0;
        runFpPayAuthentication(authenticator, dialog, activity, payData, callback);
    }

    //重试次数
    private static int retryCount = 0;
    //失败次数
    private static int failedAttempts = 0;
    //是否挂起重试
    private static boolean retryPending = false;
    //是否挂起取消
    private static boolean cancelPending = false;
    //当前支付弹框序号
    private static int payDialogGeneration = 0;

    /**
     * Sends one pay verification request and handles its callbacks. After a 101 result it calls
     * itself again on the UI thread. failedAttempts (counted on status 103) and retryCount
     * (counted on result 101) share a budget: once their sum reaches 3, the flow ends in onError
     * with the text for 103.
     */
    private static void runFpPayAuthentication(final IAuthenticator authenticator,
                                               final FingerprintDialogFragment dialog,
                                               final Activity activity,
                                               final String payData,
                                               final PayVerifyCallback callback) {
        if (PatchProxy.proxy(new Object[]{authenticator, dialog, activity, payData, callback},
                null, changeQuickRedirect, true, 12025, new Class[]{IAuthenticator.class, FingerprintDialogFragment.class, Activity.class, String.class, PayVerifyCallback.class}, void.class).isSupported) {
            return;
        }
        // Captures the generation that is current now. Restarts reuse it because only
        // showFpPayVerifyDialog increments it, so only a newer pay dialog makes this request's 102
        // result stale.
        final int generation = payDialogGeneration;
        // The request carries the caller's payData; data returned on success goes to
        // callback.onSuccess.
        AuthenticatorMessage request = new AuthenticatorMessage(3, 2);
        request.setData(payData);

        authenticator.process(request, new AuthenticatorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatus(int code) {
                if (PatchProxy.proxy(new Object[]{code},
                        this, changeQuickRedirect, false, 12036, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                LogUtils.i("FingerprintDialogUtil", "showFpPayVerifyDialog onStatus  status:" + code);
                // Only status 103 is acted on; other statuses are only logged.
                switch (code) {
                    case 103:
                        failedAttempts++;
                        // The early cancel applies only after at least one 101 restart. For
                        // example, with retryCount 1 a second 103 status gives 2 + 1 = 3, so the
                        // authenticator is cancelled and the title stays unchanged. Before any
                        // restart, 103 statuses only retitle the dialog.
                        if (retryCount > 0 && failedAttempts + retryCount >= 3) {
                            //失败次数达到上限时取消识别
                            if (null != authenticator) {
                                authenticator.cancel();
                                return;
                            }
                        }
                        if (dialog != null)
                            dialog.setTitleRes(R.string.fp_verify_dialog_try_again);
                        break;
                }
            }

            @Override
            public void onResult(AuthenticatorResponse response) {
                if (PatchProxy.proxy(new Object[]{response},
                        this, changeQuickRedirect, false, 12037, new Class[]{AuthenticatorResponse.class}, void.class).isSupported) {
                    return;
                }
                if (ActivityUtils.isActivityUnusable(activity)) {
                    return;
                }
                if (callback == null) {
                    activity.finish();
                    return;
                }
                String data = response.getData();
                int code = response.getResult();
                LogUtils.i("FingerprintDialogUtil", "showFpPayVerifyDialog onResult code:" + code + "  data" + data);
                switch (code) {
                    case 100: //认证成功
                        if (dialogDismissed) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onSuccess(data);
                        break;
                    case 101:
                        // Each 101 result uses one unit of the budget. With failedAttempts 0, the
                        // first and second 101 results restart verification, and the third reaches
                        // 3 and ends in onError. With failedAttempts 2, the first 101 already
                        // reaches 3.
                        retryCount++;
                        if (failedAttempts + retryCount >= 3) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onError(AuthenticatorResponse.toString(103));
                        } else {
                            // The restart runs through runOnUiThread. It retitles the same dialog
                            // and issues a fresh request with the same payData and callback,
                            // keeping the current generation.
                            activity.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[]{},
                                            this, changeQuickRedirect, false, 12038, new Class[]{}, void.class).isSupported) {
                                        return;
                                    }
                                    if (null != dialog) {
                                        dialog.setTitleRes(R.string.fp_verify_dialog_try_again);
                                    }
                                    runFpPayAuthentication(authenticator, dialog, activity, payData, callback);
                                }
                            });
                        }
                        break;
                    // Result 103 ends the flow at once, whatever the counters hold.
                    case 103:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onError(AuthenticatorResponse.toString(103));
                        break;
                    case 129:
                        // The block dialog is shown on the main thread. Its cancel and try-again
                        // buttons report onCancel and onRetry without touching the pay dialog or
                        // the counters.
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[]{},
                                        this, changeQuickRedirect, false, 12039, new Class[]{}, void.class).isSupported) {
                                    return;
                                }
                                FingerprintDialogFragment.showContentWithTwoButtonsNoTitle(activity.getFragmentManager(), R.string.fp_verify_system_block, R.string.fp_dialog_cancel,
                                        new View.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(View v) {
                                                if (PatchProxy.proxy(new Object[]{v},
                                                        this, changeQuickRedirect, false, 12040, new Class[]{View.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                if (callback != null) {
                                                    callback.onCancel();
                                                } else {
                                                    if (!ActivityUtils.isActivityUnusable(activity)) {
                                                        activity.finish();
                                                    }
                                                }
                                            }
                                        },
                                        R.string.fp_verify_dialog_try_again_btn, new View.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(View v) {
                                                if (PatchProxy.proxy(new Object[]{v},
                                                        this, changeQuickRedirect, false, 12041, new Class[]{View.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                if (callback != null) {
                                                    callback.onRetry();
                                                } else {
                                                    if (!ActivityUtils.isActivityUnusable(activity)) {
                                                        activity.finish();
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                        break;
                    case 102:
                        // A 102 result is ignored if the user already closed this dialog with a
                        // button, or if a newer pay dialog has started since this request was
                        // sent.
                        if (dialogDismissed || generation != payDialogGeneration) {
                            return;
                        }
                        // The checks run in a fixed order. A pending retry wins over the budget
                        // check, and the budget check wins over a pending cancel.
                        if (retryPending) {
                            callback.onRetry();
                            retryPending = false;
                            return;
                        }
                        // For example, three 103 statuses with no restart give 3 + 0 = 3, so a
                        // following 102 dismisses the dialog and reports onError with the 103
                        // text.
                        if (failedAttempts + retryCount >= 3) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onError(AuthenticatorResponse.toString(103));
                            return;
                        }
                        if (cancelPending) { //取消按钮触发的取消
                            cancelPending = false;
                            callback.onCancel();
                            return;
                        }
                        // Any other 102 leaves the dialog in place and lets the caller start
                        // another attempt through onRetry.
                        callback.onRetry();
                        break;
                    default:
                        // Unlisted codes report their string form through onError; the dialog is
                        // not dismissed here.
                        callback.onError(AuthenticatorResponse.toString(code));
                        break;
                }
            }
        });
    }

    /**
     * 找回密码提示dialog
     *
     * @param activity 参照activity
     */
    public static void showFindPasswordDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 12026, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (ActivityUtils.isActivityUnusable(activity)) {
            return;
        }
        // This dialog only informs the user; a null listener is passed, so no click action is
        // attached.
        FingerprintDialogFragment.showSingleContent(activity.getFragmentManager(),
                R.string.fp_verify_find_pwd_text, R.string.fp_dialog_know, null);
    }
}
