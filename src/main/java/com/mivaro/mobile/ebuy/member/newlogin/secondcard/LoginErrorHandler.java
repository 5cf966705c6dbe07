/*
 * Checks with the server whether a phone-number login must pass a second-card check, and turns the
 * answer into a dialog or a direct listener call. start records the listener, marks LoginFlowState
 * as flow 1 and sends the request. The task's result callback lands in handleResult, which either
 * shows SecondCardDialog or SecondCardResultDialog on the activity, or reports success, cancel or
 * failure to the listener. showPrompt is a separate entry point: it marks flow 2 and picks a
 * dialog from a caller-supplied remaining count, without any request. SecondCardDialog reads the
 * flow value written here to choose which click and exposure events it records.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class LoginErrorHandler {
    /**
     * Robust patch hook. Each method first offers its call to PatchProxy and returns early when a
     * patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SNBaseActivity activity;
    /**
     * Set only by start, before the request is sent. handleResult calls it on every path, so
     * callers must pass a non-null listener.
     */
    private LoginResultListener listener;
    // 手机号
    private String account;

    /**
     * The activity hosts every dialog this handler shows.
     */
    public LoginErrorHandler(SNBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 用户登录，判断是否需要登录二次卡
     */
    public void start(String mobileNum, LoginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{mobileNum, listener}, this, changeQuickRedirect, false, 6886, new Class[]{String.class, LoginResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        // Both flow fields get 1, so dialogs opened from this request record the flow-1 tracking
        // events; showPrompt sets 2 instead.
        LoginFlowState.type = LoginFlowState.flowType = 1;
        sendRequest(mobileNum);
    }

    private void sendRequest(String phoneNum) {
        if (PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 6884, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept so the second-card dialog can be built with the number once the result comes back.
        this.account = phoneNum;
        SuningJsonTask task = new NeedSecondCardValidateTask(phoneNum);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6888, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(result);
            }
        });
        // handleResult is reached only through the result listener set above.
        task.execute();
    }

    private void handleResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6885, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed request, missing data or an unrecognised code reports failure.
        if (result == null || !result.isSuccess()) {
            listener.onFailure();
            return;
        }
        ValidateResult data = (ValidateResult) result.getData();
        if (data == null) {
            listener.onFailure();
            return;
        }
        String code = data.getCode();
        String text = data.getSmsText();

        // SLR_ERR_0019 branches on the remaining-attempts flag. When exhausted, it shows the
        // result dialog carrying the SMS text; otherwise it opens the interactive second-card
        // dialog with the account and the same text.
        if (TextUtils.equals("SLR_ERR_0019", code)) {
            if (data.isRemainTimesExhausted()) {
                SecondCardResultDialog dialog =
                        new SecondCardResultDialog.Builder()
                                .setContent(data.getSmsText())
                                .setActivity(activity)
                                .setListener(listener)
                                .build();
                activity.showDialog(dialog);
            } else {
                SecondCardDialog dialog = new SecondCardDialog.Builder()
                        .setActivity(activity)
                        .setAccount(account)
                        .setContent(text)
                        .setCallback(listener)
                        .build();
                activity.showDialog(dialog);
            }
        } else if (TextUtils.equals("SLR_ERR_0001", code)) {
            listener.onCancel();
        } else if (TextUtils.equals("SLR_ERR_0023", code)) {
            listener.onCancel();
        } else if (TextUtils.equals("SLR_ERR_0021", code)) {
            // Unlike the exhausted branch above, this result dialog is built without any content.
            SecondCardResultDialog dialog = new SecondCardResultDialog.Builder()
                    .setActivity(activity)
                    .setListener(listener)
                    .build();
            activity.showDialog(dialog);
        } else if (TextUtils.equals("COMPLETE", code)) {
            listener.success();
        } else {
            // Any other code, including a null code, is reported as failure.
            listener.onFailure();
        }
    }

    /**
     * Shows a dialog straight from caller data, with no request, and leaves the listener and
     * account fields untouched. For example, remainTimes 0 or -1 shows the result dialog with no
     * content, while 3 opens SecondCardDialog with the given account and content.
     */
    public void showPrompt(String account, String content, int remainTimes, LoginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{account, content, new Integer(remainTimes), listener}, this, changeQuickRedirect, false, 6887, new Class[]{String.class, String.class, Integer.TYPE, LoginResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginFlowState.type = LoginFlowState.flowType = 2;
        if (remainTimes <= 0) {
            SecondCardResultDialog dialog = new SecondCardResultDialog.Builder()
                    .setActivity(activity)
                    .setListener(listener)
                    .build();
            activity.showDialog(dialog);
            return;
        }
        SecondCardDialog dialog = new SecondCardDialog.Builder()
                .setActivity(activity)
                .setAccount(account)
                .setContent(content)
                .setCallback(listener)
                .build();
        activity.showDialog(dialog);
    }
}
