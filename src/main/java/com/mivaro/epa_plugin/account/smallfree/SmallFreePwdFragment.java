/*
 * Lets the user pick one of four fixed password-free payment limits and saves the choice after
 * verifying the user by fingerprint or by payment password. When the argument "amount" is present,
 * the matching row starts selected; without arguments, row 2 starts selected. Saving tries
 * fingerprint first when the device supports it and has fingerprints enrolled. Otherwise AuthFlow
 * runs, and its PayVerifyCallback opens either the simple or the full password dialog. Every path
 * ends in SmallFreeService.setJotPay, whose answer reaches SaveResultCallback; on success the
 * chosen amount goes back through the activity result and an EventBus event, and the activity
 * finishes. selectedLevel, selectedAmount, needUpdateAuthdata and noMatchRetry carry state across
 * these asynchronous steps.
 */
package com.mivaro.epa_plugin.account.smallfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.paymanage.SmallFreeAmountEvent;
import com.mivaro.epa_plugin.authflow.verify.AuthFlow;
import com.mivaro.epa_plugin.facepay.PayVerifyResult;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceUtil2;
import com.mivaro.epa_plugin.utils.FpPayStatusHelper;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

import org.apache.http.client.CookieStore;
import org.greenrobot.eventbus.EventBus;

public class SmallFreePwdFragment extends EPAPluginBaseFragment implements View.OnClickListener {

    /**
     * Message codes for messageHandler3; SaveResultCallback sends MSG_ERROR with the trimmed
     * server text and MSG_LOCKED with no payload.
     */
    private final int MSG_SELECT = 1;
    private final int MSG_LOCKED = -2;
    private final int MSG_ERROR = -1;

    private RelativeLayout item1Layout;
    private RelativeLayout item2Layout;
    private RelativeLayout item3Layout;
    private RelativeLayout item4Layout;
    private ImageView check1Icon;
    private ImageView check2Icon;
    private ImageView check3Icon;
    private ImageView check4Icon;
    private TextView amount1Text;
    private TextView amount2Text;
    private TextView amount3Text;
    private TextView amount4Text;

    /**
     * The four selectable limits, in the order of the four rows. Each is compared as a string
     * against the incoming amount and parsed to an int when its row is selected.
     */
    private String amountValue1 = "20000";
    private String amountValue2 = "50000";
    private String amountValue3 = "80000";
    private String amountValue4 = "100000";

    /**
     * selectedLevel holds "1" to "4" for the selected row. It stays empty while nothing is
     * selected, and onClick then ignores row taps. selectedAmount is the int that every setJotPay
     * call sends.
     */
    private String selectedLevel = "";
    /**
     * The "amount" argument. Empty or null means a limit is being opened, anything else means it
     * is being changed, and this picks the success message.
     */
    private String initialAmount;
    private int selectedAmount;

    private SmallFreeService service;

    private SaveResultCallback resultCallback;
    private Button saveButton;

    /**
     * Set when a setJotPay answer asks for auth data to be updated, so the next setJotPay after a
     * fresh verification sends "1". Any other answer clears it.
     */
    private boolean needUpdateAuthdata = false;
    /**
     * Set when the fingerprint did not match, so the password dialog shows a tip. Cancelling a
     * dialog or a successful save clears it.
     */
    private boolean noMatchRetry;

    // Handler for updating UI based on button selected or error state
    private Handler messageHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECT:
                    // MSG_SELECT maps the amount string in msg.obj to its row; a non-string or
                    // unknown value leaves the selection unchanged.
                    String selectedAmountStr = null;
                    if (msg.obj instanceof String) {
                        selectedAmountStr = (String) msg.obj;
                    }
                    if (amountValue1.equals(selectedAmountStr)) {
                        selectItem1(Integer.valueOf(amountValue1));

                        selectedLevel = "1";
                    } else if (amountValue2.equals(selectedAmountStr)) {
                        selectItem2(Integer.valueOf(amountValue2));

                        selectedLevel = "2";
                    } else if (amountValue3.equals(selectedAmountStr)) {
                        selectedLevel = "3";
                        selectItem3(Integer.valueOf(amountValue3));
                    } else if (amountValue4.equals(selectedAmountStr)) {
                        selectedLevel = "4";
                        selectItem4(Integer.valueOf(amountValue4));
                    }
                    break;
                case MSG_ERROR:
                    // Status "1" means the simple password dialog is in use, so its input is
                    // cleared for re-entry. Otherwise the full dialog shows the wrong-password
                    // text followed by msg.obj.
                    if ("1".equals(UserInfoUtil2.getSimplePwdStatus())) {
                        SimplePwdFragmentDialog.clearInput();
                    } else {
                        PayPwdInputDialogFragment.showWarning(getString(R.string.payPassword_wrong) + msg.obj);
                    }
                    break;
                case MSG_LOCKED:
                    // On a lock, both the message and the dialog that gets closed depend on which
                    // password dialog is in use.
                    if ("1".equals(UserInfoUtil2.getSimplePwdStatus())) {
                        MessageUtil
                                .showMessage(getString(R.string.account_locked_info_simple));
                        SimplePwdFragmentDialog.getInstance().closeDialog();
                    } else {
                        MessageUtil.showMessage(getString(R.string.account_locked_info));
                        PayPwdInputDialogFragment.getInstance().closeDialog();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and the initial selection is made before the view is returned.
        View layout = inflater.inflate(R.layout.fragmnet_free_pwd_layout, container, false);
        initViews(layout);
        return layout;
    }

    private void initViews(View layout) {
        item1Layout = (RelativeLayout) layout.findViewById(R.id.small_free_item_1);
        item2Layout = (RelativeLayout) layout.findViewById(R.id.small_free_item_2);
        item3Layout = (RelativeLayout) layout.findViewById(R.id.small_free_item_3);
        item4Layout = (RelativeLayout) layout.findViewById(R.id.small_free_item_4);

        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
        item3Layout.setOnClickListener(this);
        item4Layout.setOnClickListener(this);

        check1Icon = (ImageView) layout.findViewById(R.id.small_free_check_1);
        check2Icon = (ImageView) layout.findViewById(R.id.small_free_check_2);
        check3Icon = (ImageView) layout.findViewById(R.id.small_free_check_3);
        check4Icon = (ImageView) layout.findViewById(R.id.small_free_check_4);

        amount1Text = (TextView) layout.findViewById(R.id.tv_amount_1);
        amount2Text = (TextView) layout.findViewById(R.id.tv_amount_2);
        amount3Text = (TextView) layout.findViewById(R.id.tv_amount_3);
        amount4Text = (TextView) layout.findViewById(R.id.tv_amount_4);

        saveButton = (Button) layout.findViewById(R.id.small_free_savebtn);
        saveButton.setOnClickListener(this);

        // The service and its answer callback must exist before any save can run, so they are
        // created before the initial selection is made.
        initCallbacks();
        Bundle data = getArguments();
        if (data != null) {
            initialAmount = data.getString("amount");
            // With arguments but an empty amount, no row is selected. selectedLevel then stays
            // empty and every row tap is ignored.
            if (!TextUtils.isEmpty(initialAmount)) {
                checkLoginState();
            }
        } else {
            // Without arguments, row 2 (50000) is preselected and saving is allowed at once.
            selectedLevel = "2";
            selectItem2(Integer.parseInt(amountValue2));
            saveButton.setEnabled(true);
        }

    }

    /**
     * Selects the row whose amount equals initialAmount. Any other value, for example "30000",
     * falls through to row 4 and selects 100000.
     */
    private void checkLoginState() {
        if (initialAmount.equals(amountValue1)) {
            selectedLevel = "1";
            selectItem1(Integer.parseInt(amountValue1));
        } else if (initialAmount.equals(amountValue2)) {
            selectedLevel = "2";
            selectItem2(Integer.parseInt(amountValue2));
        } else if (initialAmount.equals(amountValue3)) {
            selectedLevel = "3";
            selectItem3(Integer.parseInt(amountValue3));
        } else {
            selectedLevel = "4";
            selectItem4(Integer.parseInt(amountValue4));
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the row that is already selected returns early and leaves the save button
        // unchanged. Tapping a different row selects it and enables saving.
        int id = v.getId();
        if (id == R.id.small_free_item_1) {
            if (selectedLevel.equals("1") || "".equals(selectedLevel)) {
                return;
            }
            selectedLevel = "1";
            saveButton.setEnabled(true);
            selectItem1(Integer.valueOf(amountValue1));
        } else if (id == R.id.small_free_item_2) {
            if (selectedLevel.equals("2") || "".equals(selectedLevel)) {
                return;
            }
            selectedLevel = "2";
            saveButton.setEnabled(true);
            selectItem2(Integer.valueOf(amountValue2));
        } else if (id == R.id.small_free_item_3) {
            if (selectedLevel.equals("3") || "".equals(selectedLevel)) {
                return;
            }
            selectedLevel = "3";
            saveButton.setEnabled(true);
            selectItem3(Integer.valueOf(amountValue3));
        } else if (id == R.id.small_free_item_4) {
            if (selectedLevel.equals("4") || "".equals(selectedLevel)) {
                return;
            }
            selectedLevel = "4";
            saveButton.setEnabled(true);
            selectItem4(Integer.valueOf(amountValue4));
        } else if (id == R.id.small_free_savebtn) {
            // Save is disabled at once and re-enabled 2000 ms later through enableHandler message
            // 0, whatever the verification outcome. Repeated taps within that time start no second
            // verification.
            saveButton.setEnabled(false);
            enableHandler.sendEmptyMessageDelayed(0, 2000);
            onSaveClicked();
        }
    }

    /**
     * Re-enables the save button for message 0; saveButton is null until initViews has run, hence
     * the check.
     */
    Handler enableHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (saveButton != null) {
                        saveButton.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * 按下保存按钮后，准备开通增加限额功能
     */
    private void onSaveClicked() {
        // Fingerprint is attempted only when the device supports it and has fingerprints enrolled;
        // otherwise the password path runs directly.
        if (isFingerprintEnrolled()) {

            startFingerprintPay();

        } else {
            // 使用支付密码
            showPayPasswordInput();
        }
    }

    private boolean isFingerprintEnrolled() {
        if (FpProxyUtils.getInstance().supportedAndhasEnrolled()) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * ifaaDeviceId, enrollFlag and supportFlag come from the status query. iffaDeviceId,
     * iffaVersion, verifyMessage and outBizNo are read from FpProxyUtils after a successful
     * fingerprint check and passed to setJotPay.
     */
    private String ifaaDeviceId;
    private String enrollFlag;
    private String supportFlag;
    private String iffaDeviceId;
    private String iffaVersion;
    private String verifyMessage;
    private String outBizNo;

    private void startFingerprintPay() {
        // Besides device support, a non-empty IFAA device id is needed before the status query is
        // sent. If either check fails, the password path runs.
        if (FpProxyUtils.getInstance().isSupported() && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())) {
            FpPayStatusHelper.queryFpPayStatus2(new FpPayStatusHelper.FpStatusCallback() {
                @Override
                public void onStatus(String supportFlag, String enrollFlag, String ifaaDeviceId) {
                    // The status arrives asynchronously; if the activity is gone by then, nothing
                    // further happens.
                    if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                        return;
                    }
                    if ("1".equals(supportFlag)) {
                        // 设备支持
                        SmallFreePwdFragment.this.ifaaDeviceId = ifaaDeviceId;
                        SmallFreePwdFragment.this.enrollFlag = enrollFlag;
                        SmallFreePwdFragment.this.supportFlag = supportFlag;
                        // Fingerprint verification needs support "1", enroll flag "1" and a device
                        // id. FP_REGISTERED leads to verification. FP_REGISTERED_NO_NATIVE first
                        // closes fingerprint pay for this device id and then uses the password.
                        // Any other status uses the password.
                        if ("1".equals(SmallFreePwdFragment.this.supportFlag) && "1".equals(SmallFreePwdFragment.this.enrollFlag) && !TextUtils.isEmpty(SmallFreePwdFragment.this.ifaaDeviceId)) {
                            // enrollFlag=1，已录入指纹

                            FpProxyUtils.UserStatus userStatus = FpProxyUtils.getInstance().checkUserStatus(SmallFreePwdFragment.this.ifaaDeviceId);
                            if (userStatus.equals(FpProxyUtils.UserStatus.FP_REGISTERED)) {
                                // 已经开通指纹支付
                                verifyFingerprintPay(SmallFreePwdFragment.this.ifaaDeviceId);
                            } else if (userStatus.equals(FpProxyUtils.UserStatus.FP_REGISTERED_NO_NATIVE)) {
                                // 原生指纹信息被删除，eppsdk指纹信息应该删除
                                FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", getCookieStore2(), DeviceInfoHelper.getDeviceId(), false, SmallFreePwdFragment.this.ifaaDeviceId, null);
                                showPayPasswordInput();
                            } else {
                                // 其他状态，直接调密码页面
                                showPayPasswordInput();
                            }

                        } else {
                            showPayPasswordInput();
                        }
                    } else {
                        // 设备不支持，直接调密码页面
                        showPayPasswordInput();

                    }
                }
            });


        } else {
            // 设备不支持，直接调密码页面
            showPayPasswordInput();
        }
    }

    private CookieStore getCookieStore2() {
        return VolleyRequestController.getInstance().getCookieStore();
    }

    // 指纹支付验证
    private void verifyFingerprintPay(String ifffaDeviceId) {
        // SUCCESS saves with passwordType "02" and an empty password. FAIL and GOTO_PWD_PAY switch
        // to the password, and NEED_LOGON runs retryLoginCheck. CANCEL ends the flow with no
        // dialog and no request. RESULT_NO_MATCH switches to the password with the tip flag set.
        FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.EPP_ANDROID, "3.11.1", getActivity(), getCookieStore2(), DeviceUtil2.getDeviceId(EPAFusionState.getContext()),
                ifffaDeviceId, new FpProxyUtils.VerifyFpPayListener() {
                    @Override
                    public void callBack(FpProxyUtils.VerifyFpPayResult result, String verifyMessage, String ifaaDeviceId) {

                        if (result.equals(FpProxyUtils.VerifyFpPayResult.SUCCESS)) {
                            // 验证成功
                            SmallFreePwdFragment.this.verifyMessage = verifyMessage;
                            SmallFreePwdFragment.this.outBizNo = FpProxyUtils.getInstance().getOutBizNo();
                            SmallFreePwdFragment.this.iffaDeviceId = FpProxyUtils.getInstance().getIfaaDeviceId();
                            SmallFreePwdFragment.this.iffaVersion = FpProxyUtils.getInstance().getIfaaVersion();
                            try {
                                // The verification values are stored in fields just before this
                                // call. The amount sent is the row selected when the answer
                                // arrives.
                                service.setJotPay("", selectedAmount, "1", "02", iffaDeviceId, outBizNo, SmallFreePwdFragment.this.verifyMessage, iffaVersion, needUpdateAuthdata);
                            } catch (Exception e) {
                            }
                        } else if (result.equals(FpProxyUtils.VerifyFpPayResult.FAIL)) {
                            // 验证失败
                            showPayPasswordInput();

                        } else if (result.equals(FpProxyUtils.VerifyFpPayResult.NEED_LOGON)) {
                            // 未登录，调用SN登录
                            retryLoginCheck();
                        } else if (result.equals(FpProxyUtils.VerifyFpPayResult.GOTO_PWD_PAY)) {
                            // 使用支付密码
                            showPayPasswordInput();
                        } else if (result.equals(FpProxyUtils.VerifyFpPayResult.CANCEL)) {
                            // 指纹弹窗-取消支付，不调支付密码页面，不向服务器发请求

                        } else if (result.equals(FpProxyUtils.VerifyFpPayResult.RESULT_NO_MATCH)) {
                            // 指纹不匹配，改用支付密码并提示
                            noMatchRetry = true;
                            // The flag is set before the password flow starts because
                            // PayVerifyCallback reads it to decide whether to show the tip.
                            showPayPasswordInput();
                        }
                    }
                });
    }

    private void showPayPasswordInput() {
        // The loading dialog stays up until PayVerifyCallback runs, which dismisses it before any
        // other step.
        LoadingDialog3.getInstance().show(getActivity());
        AuthFlow flow = new AuthFlow();
        flow.setResultCallback(new PayVerifyCallback());
        // Verification runs for the current account number, and its answer decides which password
        // dialog opens.
        flow.sendRequest(UserInfoUtil2.getAccountNo2());
    }

    /**
     * Each selectItem method shows only its own check icon and records the amount; the caller sets
     * selectedLevel.
     */
    private void selectItem1(int amount) {
        check1Icon.setVisibility(View.VISIBLE);
        check2Icon.setVisibility(View.GONE);
        check3Icon.setVisibility(View.GONE);
        check4Icon.setVisibility(View.GONE);
        selectedAmount = amount;
    }

    private void selectItem2(int amount) {
        check1Icon.setVisibility(View.GONE);
        check2Icon.setVisibility(View.VISIBLE);
        check3Icon.setVisibility(View.GONE);
        check4Icon.setVisibility(View.GONE);
        selectedAmount = amount;
    }

    private void selectItem3(int amount) {
        check1Icon.setVisibility(View.GONE);
        check2Icon.setVisibility(View.GONE);
        check3Icon.setVisibility(View.VISIBLE);
        check4Icon.setVisibility(View.GONE);
        selectedAmount = amount;
    }

    private void selectItem4(int amount) {
        check1Icon.setVisibility(View.GONE);
        check2Icon.setVisibility(View.GONE);
        check3Icon.setVisibility(View.GONE);
        check4Icon.setVisibility(View.VISIBLE);
        selectedAmount = amount;
    }

    private void initCallbacks() {
        resultCallback = new SaveResultCallback();

        // Each view build creates a new service, and its setJotPay answers are routed to
        // SaveResultCallback.
        service = new SmallFreeService();
        service.setQueryCallback(resultCallback);
    }

    /**
     * Runs when the simple password is complete. The password is encrypted with
     * DataEncoder.encrypt and sent with passwordType "00". An empty password sends nothing, and an
     * exception while encrypting or building the request ends the attempt without a message.
     */
    SimplePasswordEditText.SecurityEditCompleListener passwordListener = new SimplePasswordEditText.SecurityEditCompleListener() {
        @Override
        public void onNumCompleted(String password) {
            if (!TextUtils.isEmpty(password)) {
                String encrytedPassword = "";
                try {
                    encrytedPassword = DataEncoder.encrypt(password);
                    service.setJotPay(encrytedPassword, selectedAmount, "1", "00", "", "", "", "", needUpdateAuthdata);
                } catch (Exception e) {
                }
            }

        }

    };

    /**
     * 支付密码验证回调
     */
    private class PayVerifyCallback implements ResultCallback2<PayVerifyResult> {
        @Override
        public void onResult(PayVerifyResult result) {
            // Dismissing first means the loading dialog is gone on every early return below.
            LoadingDialog3.getInstance().dismiss();
            if (result == null)
                return;
            if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                return;
            }
            if (!isDetached()) {
                // Response code "5015" leads to retryLoginCheck instead of a password dialog.
                if ("5015".equals(result.getResponseCode())) {
                    retryLoginCheck();
                    return;
                }
                if (result.isSuccess()) {
                    // The status and lock are stored globally; messageHandler3 and
                    // SaveResultCallback later read the status to pick which dialog to clear or
                    // close.
                    UserInfoUtil2.setSimplePwdStatus(result.getSimplePwdStatus());
                    UserInfoUtil2.setSimplePwdLock(result.getSimplePwdLock());
                    // Status "1" opens the simple password dialog, whose completed input goes to
                    // passwordListener; any other status opens the full password dialog.
                    if ("1".equals(result.getSimplePwdStatus())) {
                        SimplePwdFragmentDialog.getInstance().open(
                                getFragmentManager());
                        if (noMatchRetry) {
                            SimplePwdFragmentDialog.getInstance().setTip(getString(R.string.withdraw_verify_tips));
                        } else {
                            SimplePwdFragmentDialog.getInstance().clearTip();
                        }
                        SimplePwdFragmentDialog.setCompleteListener(passwordListener);
                        SimplePwdFragmentDialog
                                .setCancelListener(new SimplePwdFragmentDialog.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // Cancelling clears the no-match flag, so the next attempt
                                        // opens without the tip.
                                        if (noMatchRetry) {
                                            noMatchRetry = false;
                                        }
                                    }
                                });
                    } else {
                        if (noMatchRetry) {
                            PayPwdInputDialogFragment.getInstance().setTip(getString(R.string.withdraw_verify_tips));
                        } else {
                            PayPwdInputDialogFragment.getInstance().clearTip();
                        }
                        // 打开输入密码框
                        PayPwdInputDialogFragment.getInstance().open(getFragmentManager(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty password shows a prompt instead of sending. Otherwise
                                // the dialog's password is passed to setJotPay as returned, with
                                // passwordType "01".
                                if ("".equals(PayPwdInputDialogFragment.getInstance().getPassword())) {
                                    MessageUtil.showMessage("请您输入支付密码");
                                } else {
                                    try {
                                        String encodedPassword = PayPwdInputDialogFragment.getInstance().getPassword();
                                        service.setJotPay(encodedPassword, selectedAmount, "1", "01", "", "", "", "", needUpdateAuthdata);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }, new View.OnClickListener() {
                            // 点击取消时，清除重新输入重试的标记
                            @Override
                            public void onClick(View v) {
                                if (noMatchRetry) {
                                    noMatchRetry = false;
                                }
                            }
                        }, new View.OnClickListener() {// 点击忘记密码
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(result.getResponseMsg())) {
                    MessageUtil.showMessage(result.getResponseMsg());
                }
            }
        }
    }

    private class SaveResultCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean result) {
            // Nothing happens when the activity is gone, the answer is null or the answer has no
            // result object.
            if (ActivityStateUtils.isActivityInvalid(getActivity()) || result == null || result.getResult2() == null) {
                return;
            }
            if (!"0000".equals(result.getResponseCode())) {
                // When the server asks for auth data to be updated, the flag is set and
                // verification starts over, so the next setJotPay sends needUpdateAuthdata "1".
                if ("1".equals(result.getResult2().optString("needUpdateAuthdata"))) {
                    needUpdateAuthdata = true;
                    showPayPasswordInput();
                } else {
                    needUpdateAuthdata = false;
                    if (result.getResponseCode().equals("7404") || result.getResponseCode().equals("4001")) {
                        String[] details = null;
                        // Only the text before the first full-width comma is kept for the
                        // wrong-password line; for example "A，B" yields "A".
                        details = result.getResponseMsg().split("，");
                        Message msg = new Message();
                        msg.what = MSG_ERROR;
                        msg.obj = details[0];
                        messageHandler3.sendMessage(msg);
                    }
                    // This check is separate from the one above, so codes 7404 and 4001 also reach
                    // the else branch and show the full server message.
                    if (result.getResponseCode().equals("7405") || result.getResponseCode().equals("4002")) {
                        messageHandler3.sendEmptyMessage(MSG_LOCKED);
                    } else {
                        MessageUtil.showMessage(result.getResponseMsg());
                    }
                }

            } else {
                // Success clears both flags and closes the password dialog that matches the stored
                // simple password status.
                needUpdateAuthdata = false;
                noMatchRetry = false;
                if ("1".equals(UserInfoUtil2.getSimplePwdStatus())) {
                    SimplePwdFragmentDialog.getInstance().closeDialog();
                } else {
                    PayPwdInputDialogFragment.getInstance().closeDialog();
                }
                // Both branches put the chosen amount as a string in the result intent and post
                // the same SmallFreeAmountEvent. Only the message differs: the opened message when
                // there was no initial amount, the changed message otherwise.
                if (TextUtils.isEmpty(initialAmount)) {
                    MessageUtil.showMessage(getString(R.string.small_free_open_amout));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("amount", String.valueOf(selectedAmount));
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    // 通知新的免密金额
                    EventBus.getDefault().post(new SmallFreeAmountEvent(String.valueOf(selectedAmount)));
                    getActivity().finish();
                } else {
                    MessageUtil.showMessage(getString(R.string.small_free_change_amount));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("amount", String.valueOf(selectedAmount));
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    // 通知新的免密金额
                    EventBus.getDefault().post(new SmallFreeAmountEvent(String.valueOf(selectedAmount)));
                    getActivity().finish();
                }

            }
        }
    }

}
