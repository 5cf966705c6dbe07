/*
 * A transparent, dialog-styled activity that asks for the pay password of the withdrawal order
 * passed in the "orderInfo" extra. It shows either the simple or the normal password dialog,
 * depending on the order bean. A submitted password goes through the net helper, and the result
 * comes back to cpCB. Success sets RESULT_OK and finishes. A required SMS step swaps in the SMS
 * check fragment. Recognised failure codes are posted to mHandler, which shows a hint dialog
 * offering retry, cancel or password recovery. Only one of mSimpleDlg and mNormalDlg is ever
 * created, and many branches rely on that to tell which flow is active.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseActivity;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketWithdrawOrderInfoBean;
import com.mivaro.mobile.epa.ebuyredpacket.net.NewRedPacketPwdCheckNetHelper;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ResUtil;
import com.mivaro.mobile.epa.ebuyredpacket.widget.MyHintDialog;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialogFragment;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * 新红包密码验证页面
 */
public class NewRedPacketPwdCheckActivity extends EbuyRedPacketBaseActivity {
    /**
     * The "what" codes handled by mHandler; in each case msg.obj carries a String, either the SMS
     * verify id or the server's hint message.
     */
    private static final int MSG_VERIFY_SMS = 101;
    private static final int MSG_SIMPLE_PWD_WRONG = 102;
    private static final int MSG_NORMAL_PWD_WRONG = 103;
    private static final int MSG_FIND_PWD = 104;
    /**
     * Request code for the password recovery screen; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int TO_RETRIVE_PAYPWD = 1024;

    /**
     * Read from the "orderInfo" extra; onCreate finishes early when it is absent, so the listeners
     * below can use consumeYgValidateId and consumeNo without null checks.
     */
    private NewRedPacketWithdrawOrderInfoBean mInfoBean;
    /**
     * The empty default is overwritten in onCreate by Bundle.getString, which yields null when the
     * key is missing; the value is passed unchanged to both check requests.
     */
    private String mFaresAccountType = "";
    private NewRedPacketPwdCheckNetHelper mHelper;
    /**
     * onCreate creates exactly one of these two dialogs, chosen by isSimplePwd(); the other stays
     * null for the life of the activity.
     */
    private SimplePwdDialogFragment mSimpleDlg;
    private NormalPwdDialogFragment mNormalDlg;

    /**
     * Redirect consulted by the PatchProxy guards in this class's own methods; each anonymous
     * class below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When PatchProxy reports the call as supported by the redirect, the rest of the body is
        // skipped; the same guard opens every method in this file.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11499, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it; together with the
        // transparent decor view, only the password dialog appears to show.
        setTheme(R.style.dialog);
        setContentView(R.layout.erp_activity_redpacket_pwdcheck);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("orderInfo") != null) {
                mInfoBean = getIntent().getExtras().getParcelable("orderInfo");
            }
        }
        // Finishing here prevents any dialog from opening and any request from being sent without
        // order data.
        if (mInfoBean == null) {
            finish();
            return;
        }

        // The extras are checked again because the first block only ran its read when "orderInfo"
        // was present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFaresAccountType = getIntent().getExtras().getString("faresAccountType");
        }

        mHelper = new NewRedPacketPwdCheckNetHelper();
        // Each dialog receives its own close, submit and find-password listeners, all defined as
        // fields below.
        if (mInfoBean.isSimplePwd()) {
            mSimpleDlg = SimplePwdDialogFragment.getInstance();
            mSimpleDlg.showDialog(getFragmentManager(), spdCloseListener, spdCompleteListener, spdFindPwdListener);
        } else {
            mNormalDlg = NormalPwdDialogFragment.getInstance();
            mNormalDlg.showDialog(getFragmentManager(), npdCloseListener, npdCompleteListener, npdFindPwdListener);
        }
    }

    /**
     * Logs the click and then opens the recovery screen; its result returns to onActivityResult
     * with TO_RETRIVE_PAYPWD.
     */
    private void findPayPwd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11500, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CustomStatisticsProxy.setCustomEventOnClick("clickno", getString(R.string.statistics_ebuy_redpkg_findpwd));
        Intent intent = new Intent(this, PayPwdTransferActivity.class);
        startActivityForResult(intent, TO_RETRIVE_PAYPWD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11501, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_RETRIVE_PAYPWD) {
            // On RESULT_OK, the simple flow clears its input for a new attempt, while the normal
            // flow closes its dialog and finishes without setting a result. On any other result
            // code, whichever dialog is open is reset.
            if (resultCode == RESULT_OK) {
                if (mSimpleDlg != null) {
                    mSimpleDlg.resetView();
                } else if (mNormalDlg != null) {
                    mNormalDlg.dismissDialog();
                    finish();
                }
            } else {
                if (mSimpleDlg != null) {
                    mSimpleDlg.resetView();
                } else if (mNormalDlg != null) {
                    mNormalDlg.resetView();
                }
            }
        }
    }

    /**
     * Network callbacks in cpCB post here rather than touching views directly; the no-arg Handler
     * binds to the looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11502, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_VERIFY_SMS:
                    // Builds the SMS check fragment from the bound mobile number, the verify id
                    // from msg.obj and the consume number, and puts it into the layout container.
                    // commitAllowingStateLoss lets the commit go through even after the state has
                    // been saved.
                    if (mInfoBean != null && msg.obj != null && msg.obj instanceof String) {
                        NewRedPacketSmsCheckFragment fragment = new NewRedPacketSmsCheckFragment();
                        Bundle extra = new Bundle();
                        extra.putString("new_repkg_sms_phoneno", ExchangeRmdNumUtil.getUser().getBindMobile());
                        extra.putString("new_repkg_sms_verifyid", (String) msg.obj);
                        extra.putString("new_repkg_sms_consumno", mInfoBean.consumeNo);
                        fragment.setArguments(extra);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.new_redpkg_pwdcheck_container, fragment)
                                .commitAllowingStateLoss();
                    }
                    // The password dialog is dismissed even when the fragment was not shown
                    // because obj was missing.
                    if (mSimpleDlg != null) {
                        mSimpleDlg.dismissDialog();
                    } else if (mNormalDlg != null) {
                        mNormalDlg.dismissDialog();
                    }
                    break;
                // The left button retries in the same dialog type, so the simple and normal cases
                // differ only in their retry listener; the right button opens recovery.
                case MSG_SIMPLE_PWD_WRONG:
                    if (msg.obj != null && msg.obj instanceof String) {
                        MyHintDialog
                                .showMyHintDialog((String) msg.obj, ResUtil.getString(R.string.new_redpkg_retry),
                                        ResUtil.getString(R.string.new_redpkg_findpwd),
                                        pwdSimpleRetryListener, pwdFindListener, getSupportFragmentManager(), false);
                    }
                    break;
                case MSG_NORMAL_PWD_WRONG:
                    if (msg.obj != null && msg.obj instanceof String) {
                        MyHintDialog.showMyHintDialog((String) msg.obj, ResUtil.getString(R.string.new_redpkg_retry),
                                ResUtil.getString(R.string.new_redpkg_findpwd),
                                pwdNormalRetryListener, pwdFindListener, getSupportFragmentManager(), false);
                    }
                    break;
                // For a locked password no retry is offered; the left button cancels and closes
                // the activity instead.
                case MSG_FIND_PWD:
                    if (msg.obj != null && msg.obj instanceof String) {
                        MyHintDialog.showMyHintDialog((String) msg.obj, ResUtil.getString(R.string.new_redpkg_cancel),
                                ResUtil.getString(R.string.new_redpkg_findpwd),
                                pwdCancelListener, pwdFindListener, getSupportFragmentManager(), false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared right-hand button for all three hint variants: the hint closes before the recovery
     * screen opens.
     */
    private View.OnClickListener pwdFindListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11508, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MyHintDialog.dismissDialog();
            findPayPwd();
        }
    };

    /**
     * Closes the hint, then the password dialog, then the activity, without setting a result, so
     * the caller sees the default cancelled result.
     */
    private View.OnClickListener pwdCancelListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11509, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MyHintDialog.dismissDialog();
            if (mSimpleDlg != null) {
                mSimpleDlg.dismissDialog();
            } else if (mNormalDlg != null) {
                mNormalDlg.dismissDialog();
            }
            finish();
        }
    };

    /**
     * Only the simple dialog is reset; in the normal flow this listener is never attached, and it
     * would only close the hint.
     */
    private View.OnClickListener pwdSimpleRetryListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11510, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MyHintDialog.dismissDialog();
            if (mSimpleDlg != null) {
                mSimpleDlg.resetView();
            }
        }
    };

    private View.OnClickListener pwdNormalRetryListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11511, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MyHintDialog.dismissDialog();
            if (mNormalDlg != null) {
                mNormalDlg.resetView();
            }
        }
    };

    /**
     * Closing the password dialog ends the activity without a result, as does the normal dialog's
     * close listener below.
     */
    private SimplePwdDialogFragment.CloseListener spdCloseListener = new SimplePwdDialogFragment.CloseListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void close() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11512, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        }
    };

    /**
     * Sends the entered password together with the order's validate id, consume number and fares
     * account type; the outcome arrives asynchronously in cpCB.
     */
    private SimplePwdDialogFragment.CompleteListener spdCompleteListener = new SimplePwdDialogFragment.CompleteListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void submit(String pwd) {

            if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 11513, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            //XXX 提交简单密码
            mHelper.checkSimplePwdReq(pwd, mInfoBean.consumeYgValidateId, mInfoBean.consumeNo, mFaresAccountType,
                    cpCB);
        }
    };

    /**
     * Both dialog types route "find password" to the same findPayPwd flow.
     */
    private SimplePwdDialogFragment.FindPwdListener spdFindPwdListener = new SimplePwdDialogFragment.FindPwdListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void findPwd() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11514, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            findPayPwd();
        }
    };

    private NormalPwdDialogFragment.CloseListener npdCloseListener = new NormalPwdDialogFragment.CloseListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void close() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11515, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        }
    };

    /**
     * Mirrors the simple submit but calls the normal-password request; both share cpCB, so failure
     * handling cannot tell them apart except by error code.
     */
    private NormalPwdDialogFragment.CompleteListener npdCompleteListener = new NormalPwdDialogFragment.CompleteListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void submit(String pwd) {

            if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 11503, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            //XXX 提交复杂密码
            mHelper.checkNormalPwdReq(pwd, mInfoBean.consumeYgValidateId, mInfoBean.consumeNo, mFaresAccountType,
                    cpCB);
        }
    };

    private NormalPwdDialogFragment.FindPwdListener npdFindPwdListener = new NormalPwdDialogFragment.FindPwdListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void findPwd() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11504, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            findPayPwd();
        }
    };

    /**
     * Each callback first checks whether the activity is destroyed, so a reply that arrives after
     * finish is dropped instead of touching the UI.
     */
    private NewRedPacketPwdCheckNetHelper.checkPwdCallBack cpCB = new NewRedPacketPwdCheckNetHelper.checkPwdCallBack() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void checkSuccess() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11505, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isActivityDestory(NewRedPacketPwdCheckActivity.this)) {
                return;
            }
            //XXX 验证成功
            setResult(RESULT_OK);
            // setResult must come before finish so the caller receives RESULT_OK.
            finish();
        }

        @Override
        public void checkNeedSms(String smsVerifyId) {

            if (PatchProxy.proxy(new Object[]{smsVerifyId}, this, changeQuickRedirect, false, 11506, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isActivityDestory(NewRedPacketPwdCheckActivity.this)) {
                return;
            }
            //XXX 需要验证码
            mHandler.removeMessages(MSG_VERIFY_SMS);
            Message msg = mHandler.obtainMessage(MSG_VERIFY_SMS);
            msg.obj = smsVerifyId;
            mHandler.sendMessage(msg);
        }

        @Override
        public void checkFailed(String code, String msg) {

            if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11507, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isActivityDestory(NewRedPacketPwdCheckActivity.this)) {
                return;
            }
            // "7404" leads to the normal-password hint, "4001" to the simple-password hint, and
            // "7405" or "4002" to the cancel-or-recover hint. Any other code, including null since
            // equals is called on the literal, matches no branch, and the current dialog is left
            // as it is.
            if ("7404".equals(code)) {
                //XXX 支付密码错误
                mHandler.removeMessages(MSG_NORMAL_PWD_WRONG);
                Message message = mHandler.obtainMessage(MSG_NORMAL_PWD_WRONG);
                message.obj = msg;
                mHandler.sendMessage(message);
            } else if ("4001".equals(code)) {
                //XXX 简单密码错误
                mHandler.removeMessages(MSG_SIMPLE_PWD_WRONG);
                Message message = mHandler.obtainMessage(MSG_SIMPLE_PWD_WRONG);
                message.obj = msg;
                mHandler.sendMessage(message);
            } else if ("7405".equals(code)
                    || "4002".equals(code)) {
                //XXX 密码锁定
                mHandler.removeMessages(MSG_FIND_PWD);
                Message message = mHandler.obtainMessage(MSG_FIND_PWD);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

        }
    };
}
