/*
 * Drives the red packet withdrawal screen: it loads the account balance, checks the amount typed
 * into the amount field, and on submit sends the request down one of two paths. The balance
 * request from initData returns through getBalanceCB to mHandler, which stores mBalance and
 * refreshes the hint. The amount watcher then checks each edit against mBalance and turns the
 * submit button on or off. On the PP path, chosen by EbuyRedPacketUtil from the channel or account
 * type, a pre-withdraw check stores consumeValidateId, consumeNo and the SMS flag in fields; a
 * simple or normal pay-password dialog collects the password, sendWithdrawRequest submits it with
 * those fields, and an SMS code dialog may follow before the success screen opens. Any other
 * account type requests order info and hands it to NewRedPacketPwdCheckActivity.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.account.auth.GoPrimaryRealNameProxy;
import com.mivaro.mobile.epa.ebuyredpacket.account.utils.AutoLoginUtils;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseFragment;
import com.mivaro.mobile.epa.ebuyredpacket.bean.CheckBeforeWithdrawBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketWithdrawOrderInfoBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.RwBasicBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.WithdrawSubmitBean;
import com.mivaro.mobile.epa.ebuyredpacket.net.NewRedPacketWithDrawNetHelper;
import com.mivaro.mobile.epa.ebuyredpacket.net.PPTVWithDrawNetHelper;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ActivityUtil;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketUtil;
import com.mivaro.mobile.epa.ebuyredpacket.utils.PayPasswordUtil;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ResUtil;
import com.mivaro.mobile.epa.ebuyredpacket.widget.CommEditNew;
import com.mivaro.mobile.epa.ebuyredpacket.widget.MobileVerifyEditText;
import com.mivaro.mobile.epa.ebuyredpacket.widget.MobileVerifyFragmentDialog;
import com.mivaro.mobile.epa.ebuyredpacket.widget.MyHintDialog;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialogFragment;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/***********************************
 * 红包提现(PP体育 和 一般)
 ************************************/

public class NewRedPacketWithdrawFragment extends EbuyRedPacketBaseFragment {

    /**
     * Log tag for the LogUtils.e calls here. The constants below hold the rebind error codes
     * matched by getBalanceCB and getOrderCB, the request code that onActivityResult matches for
     * the retrieve-password screen, and the message id that mHandler handles.
     */
    private static final String TAG = "NewRedPacketWithdrawFragment";

    /** 查询余额返回的换绑错误码 */
    private static final String CHANGE_BIND_ERRORCODE = "0003";
    /** 下单返回的换绑错误码 */
    private static final String CHANGE_BIND_ERRORCODE_FROM_ORDER = "H0037";
    /** 跳转找回支付密码页面 */
    private static final int TO_RETRIVE_PAYPWD = 1024;
    /** 金额字符长度 */
    private static final int MAX_BALANCE_LENGTH = 11;
    /** 更新余额 */
    private static final int MSG_UPDATE_BALANCE = 111;

    /**
     * Robust hotfix hook passed to every PatchProxy.proxy guard below. When it points to a patch
     * that covers a method, the guard reports isSupported and the method returns at once, letting
     * the patch stand in for the shown body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends the balance query and, on the non-PP path, the order info request. It is created in
     * initData, so it stays null until onCreateView has run.
     */
    private NewRedPacketWithDrawNetHelper mWithdrawHelper;
    //PPTV提现方式和一般提现方式不同，体育有2种，一是直接校验支付密码，成功后直接提示成功，另一种输入支付密码后再输入短信验证码提现
    private PPTVWithDrawNetHelper pptvWithDrawNetHelper;
    /**
     * Wrapper view that holds the amount field. After initView only its inner EditText is used.
     */
    private CommEditNew mAmountCommEdit;
    /**
     * Left and right icons of the submit button. updateSubmitBtnStatus swaps them between the
     * enabled and disabled drawables.
     */
    private ImageView mSubmitLeftIcon, mSubmitRightIcon;
    private EditText mWithdrawAmountEditText;
    /**
     * mWithDrawAll fills in the whole balance and is hidden while no balance is known.
     * mWithDrawMaxError shows the over-balance message written by checkWithdrawAmount.
     */
    private TextView mSubmitText,mWithDrawAll,mWithDrawMaxError;
    /**
     * Clickable submit area. It is off from initView until checkWithdrawAmount accepts an amount,
     * and it is turned back on when a password dialog closes or a PP request fails.
     */
    private View mSubmit;
    /**
     * Latest balance string from the server, written only by mHandler. Empty means unknown: the
     * withdraw-all link is hidden and the over-balance check is skipped. Before display it goes
     * through AmountUtils.convertF2Y, and typed amounts go through convertY2F before they are
     * compared with it.
     */
    private String mBalance = "";
    /**
     * Account type read from the fragment arguments. It is sent with the balance and order
     * requests, forwarded to NewRedPacketPwdCheckActivity, and is one of the two inputs that
     * select the PP path. It becomes null if the arguments lack the key; the isEmpty check before
     * forwarding covers that case.
     */
    private String mFaresAccountType = "";
    /**
     * Channel read from the fragment arguments. It is the other input that submitWithDrawReq uses
     * to choose the PP path.
     */
    private String channelType = "";
    /**
     * Set by the pre-withdraw check and read by sendWithdrawRequest. It stays null until
     * checkSuccess runs and is overwritten by each new check.
     */
    private String mConsumeValidateId;
    /**
     * Also from the pre-withdraw check. It goes into the submit parameters, the SMS dialog bundle
     * and sendVerifySmsReq.
     */
    private String mConsumeNo;
    /**
     * Taken from the submit response when SMS is required, then passed to sendVerifySmsReq
     * together with the typed code.
     */
    private String mRedPacketSmgValidateId;

    /**
     * Custom keyboard popup bound to the amount field. It is dismissed before a submit and
     * whenever the fragment pauses.
     */
    private NewSafeKeyboardPopWindow newSafeKeyboardPopWindow;// 安全键盘

    /**
     * Carries balance updates to the looper of the thread that creates the fragment. Both balance
     * callbacks remove any pending MSG_UPDATE_BALANCE before posting a new one, so only the latest
     * value is applied.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Robust guard: if a loaded patch covers this method, proxy reports isSupported and
            // the body is skipped. The same pattern opens each method below, each with its own id.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11556, new Class[]{Message.class}, Void.TYPE).isSupported)
                return;
            if(msg == null){
                return;
            }

            if (msg.what == MSG_UPDATE_BALANCE) {
                // A message with no String payload resets mBalance to empty. That comes from a
                // failed balance query or a successful one with an empty balance. The hint then
                // switches to the no-amount text and withdraw-all is hidden.
                if(msg.obj != null && msg.obj instanceof String) {
                    mBalance = (String) msg.obj;
                    updateBalanceView(mBalance);
                } else {
                    mBalance = "";
                    updateBalanceView(mBalance);
                }
            }
        }
    };


    /**
     * Shared by the submit button and the withdraw-all link; the view id tells them apart.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11567, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            //立即提现按钮
            if (v.getId() == R.id.btn_submit_to_confirm) {
                CustomStatisticsProxy.setCustomEventOnClick("clickno", getString(R.string.statistics_ebuy_redpkg_transfer_now));
                // The keyboard is dismissed before the early returns, so it hides even when the
                // click does nothing else.
                hideNewSafeKeyboardPopWindow();
                // Without an application, user or activity the click is ignored. When
                // AutoLoginUtils.isLogon is false, the click also does nothing further.
                if (EpaKitsApplication.getInstance() == null || ExchangeRmdNumUtil.getUser() == null || getActivity() == null) {
                    return;
                }
                final ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
                if(AutoLoginUtils.isLogon()){
                    LogUtils.e(TAG,AutoLoginUtils.getAuthFlag());
                    // When getAuthstate is true, the code makes sure a pay password exists before
                    // submitting. Otherwise a MyHintDialog offers GoPrimaryRealNameProxy's
                    // real-name flow, and the submit only happens after that flow reports back.
                    if (AutoLoginUtils.getAuthstate()) {
                        PayPasswordUtil util = PayPasswordUtil.getInstance();
                        // When PayPasswordUtil says a pay password must be set first, the submit
                        // waits for that dialog. A successful set marks the user's simple-password
                        // status "1" and goes on; a failed set marks it "-1" and stops; cancel
                        // does nothing.
                        if (util.isShowSetPayPasswordDialog(user)) {
                            util.showSetPayPasswordDialog(getActivity(),
                                    new PayPasswordUtil.SetPayPassword() {

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onResponse(boolean isSetSuc) {

                                            if (PatchProxy.proxy(new Object[]{new Byte(isSetSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11568, new Class[]{boolean.class}, Void.TYPE).isSupported)
                                                return;
                                            if (isSetSuc) {
                                                user.setSimplepwdStatus("1");
                                                submitWithDrawReq();
                                            } else {
                                                user.setSimplepwdStatus("-1");
                                            }
                                        }
                                    });
                        } else {
                            submitWithDrawReq();
                        }
                    } else {
                        MyHintDialog.showFillDialog(getFragmentManager(), false,
                                new View.OnClickListener() {


                                    @Override
                                    public void onClick(View v) {

                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11569, new Class[]{View.class}, Void.TYPE).isSupported)
                                            return;
                                        // Starts the real-name flow. Its onResponse submits only
                                        // if the activity still exists, because the flow can
                                        // outlast the screen.
                                        GoPrimaryRealNameProxy.getInstance().doPrimaryRealNameAuth(getActivity(), GoPrimaryRealNameProxy.SourceType.SOURCE_EBUY_REDPKG,
                                                GoPrimaryRealNameProxy.SourceType.SOURCE_EBUY_REDPKG, new GoPrimaryRealNameProxy.GoPrimaryRealNameAuthListener() {

                                                    @Override
                                                    public void onResponse() {

                                                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11570, new Class[]{}, Void.TYPE).isSupported)
                                                            return;
                                                        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                                                            submitWithDrawReq();
                                                        }
                                                    }

                                                });
                                        // The hint dialog closes right after the flow starts, not
                                        // when the flow finishes.
                                        MyHintDialog.dismissDialog();
                                    }
                                }, new View.OnClickListener() {


                                    @Override
                                    public void onClick(View v) {

                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11571, new Class[]{View.class}, Void.TYPE).isSupported)
                                            return;
                                        MyHintDialog.dismissDialog();
                                    }
                                });
                    }
                }
            } else if (v.getId() == R.id.new_redpkg_withdraw_all) {
                //全部提现按钮
                CustomStatisticsProxy.setCustomEventOnClick("clickno", getString(R.string.statistics_ebuy_redpkg_transfer_all));
                // Runs only when the balance compares greater than zero. The balance goes through
                // convertF2Y into the form the field uses, and the cursor moves to the end.
                // Setting the text fires mAmoutWatcher, which trims and checks it like typed
                // input.
                if(AmountUtils.compare(AmountUtils.convertY2F("0.00"),mBalance) < 0){
                    mWithdrawAmountEditText.setText(AmountUtils.convertF2Y(mBalance));
                    mWithdrawAmountEditText.setSelection(mWithdrawAmountEditText.length());
                }
            }
        }
    };

    /**
     * Pay-password dialogs, created on first use by showPaypwdInputDlg and then reused.
     * submitFailed and onActivityResult reset or dismiss whichever one exists.
     */
    private SimplePwdDialogFragment mSimpleFrg = null;
    private NormalPwdDialogFragment mNormalFrg = null;

    //是否需要短信验证
    private boolean mIsNeedSms = false;

    /**
     * Result of the SMS code check on the PP path. Success closes the progress and SMS dialogs,
     * opens NewPPTVWithdrawSuccessActivity and finishes the host activity. Failure turns submit
     * back on and clears the code field so the user can type it again.
     */
    private PPTVWithDrawNetHelper.VerifySmsCallBack verifySmsCallBack = new PPTVWithDrawNetHelper.VerifySmsCallBack() {

        @Override
        public void verifySuccess(RwBasicBean bean) {

            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11577, new Class[]{RwBasicBean.class}, Void.TYPE).isSupported)
                return;
            // Each callback here first drops the result if the activity is gone, because the
            // answer can arrive after the screen has closed.
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            MobileVerifyFragmentDialog.getInstance().dissmissDialog();
            if (!TextUtils.isEmpty(bean.responseMsg)) {
                String responseMsg = bean.responseMsg;
            }
            startActivity(new Intent(getActivity(),NewPPTVWithdrawSuccessActivity.class));
            getActivity().finish();
        }

        @Override
        public void verifyFailed(String code, String msg) {

            if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11578, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                return;
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            updateSubmitBtnStatus(true);
            MobileVerifyFragmentDialog.getInstance().clearEdittext();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showMessage(getActivity(), msg);
            }
        }
    };

    /**
     * Closing either password dialog without completing it turns submit back on.
     */
    private SimplePwdDialogFragment.CloseListener simpleCloseListener = new SimplePwdDialogFragment.CloseListener() {

        @Override
        public void close() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11579, new Class[]{}, Void.TYPE).isSupported)
                return;
            updateSubmitBtnStatus(true);
        }

    };

    /**
     * The simple (all-digit) password is sent as an MD5 string from EpaEncrypt with pwdType "1".
     * normalCompleteListener below sends the typed text unchanged with pwdType "0".
     */
    private SimplePwdDialogFragment.CompleteListener simpleCompleteListener = new SimplePwdDialogFragment.CompleteListener() {

        @Override
        public void submit(String pwd) {

            if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 11580, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            sendWithdrawRequest("1",EpaEncrypt.getMD5Str(pwd));
        }
    };

    /**
     * Both forgot-password links go through findPayPwd, and the result comes back in
     * onActivityResult.
     */
    private SimplePwdDialogFragment.FindPwdListener simpleFindListener = new SimplePwdDialogFragment.FindPwdListener() {

        @Override
        public void findPwd() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11581, new Class[]{}, Void.TYPE).isSupported)
                return;
            findPayPwd();

        }
    };

    private NormalPwdDialogFragment.CloseListener normalCloseListener = new NormalPwdDialogFragment.CloseListener() {

        @Override
        public void close() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11557, new Class[]{}, Void.TYPE).isSupported)
                return;
            updateSubmitBtnStatus(true);
        }

    };

    private NormalPwdDialogFragment.CompleteListener normalCompleteListener = new NormalPwdDialogFragment.CompleteListener() {

        @Override
        public void submit(String pwd) {

            if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 11558, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            sendWithdrawRequest("0",pwd);
        }
    };

    private NormalPwdDialogFragment.FindPwdListener normalFindListener = new NormalPwdDialogFragment.FindPwdListener() {

        @Override
        public void findPwd() {

            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11559, new Class[]{}, Void.TYPE).isSupported)
                return;
            findPayPwd();
        }
    };

    /**
     * Normalises the amount on every edit, then checks it again. Android calls afterTextChanged
     * again for each editable.delete made inside it, so removing one character per call is enough
     * for the text to settle.
     */
    private TextWatcher mAmoutWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {

            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 11560, new Class[]{Editable.class}, Void.TYPE).isSupported)
                return;
            String text = editable.toString();
            if (text.length() > 0) {
                // A lone "." is cleared.
                if (".".equals(text)) {
                    editable.clear();
                } else if (text.startsWith("0") && !text.startsWith("0.")) {
                    // A leading zero not followed by a dot loses the last character. For example,
                    // "05" becomes "0", so the whole-number part can only start with 0 when it is
                    // exactly "0".
                    int num = editable.length();
                    if (num > 1) {
                        editable.delete(num - 1, num);
                    }
                } else if (text.contains(".")) {
                    // Allows at most two digits after the dot. For "12.345" the dot is at index 2
                    // and the length is 6; 6 - 2 = 4 > 3, so the last digit goes and the text
                    // becomes "12.34".
                    int num = editable.length();
                    int index = text.indexOf(".");
                    if (num - index > 3) {
                        editable.delete(num - 1, num);
                    }
                }
                // Length caps, judged on the text from before the trims above: 11 characters with
                // a dot, 8 without. For example, "123456789" (9 characters, no dot) loses its last
                // digit and becomes "12345678".
                if (text.contains(".")) {
                    int num = editable.length();
                    if (num > 11) {
                        editable.delete(num - 1, num);
                    }
                } else {
                    int num = editable.length();
                    if (num > 8) {
                        editable.delete(num - 1, num);
                    }
                }
            }
            // Runs for every edit, including the ones this method makes, so the button and the
            // error line follow the final text.
            checkWithdrawAmount();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Confirm button of the rebind dialog: closes the dialog and finishes the host activity,
     * leaving the withdrawal screen.
     */
    private View.OnClickListener changeBindConfirm = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11561, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            MyHintDialog.dismissDialog();
            if (getActivity() != null)
                getActivity().finish();
        }
    };

    /**
     * Result of the balance query. Both paths first close the progress dialog opened in initData,
     * then drop the result if the activity is gone or the fragment is detached. Otherwise the
     * value goes through mHandler instead of touching views directly.
     */
    private NewRedPacketWithDrawNetHelper.GetAccountBalanceCallBack getBalanceCB
            = new NewRedPacketWithDrawNetHelper.GetAccountBalanceCallBack() {

        @Override
        public void getSuccess(String balance) {

            if (PatchProxy.proxy(new Object[]{balance}, this, changeQuickRedirect, false, 11562, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            }
            mHandler.removeMessages(MSG_UPDATE_BALANCE);
            Message msg = mHandler.obtainMessage(MSG_UPDATE_BALANCE);
            // An empty balance leaves obj null, which mHandler treats as unknown.
            if(!TextUtils.isEmpty(balance)){
                msg.obj = balance;
            }
            mHandler.sendMessage(msg);
        }

        @Override
        public void getFailed(String errorCode, String errorMsg) {

            if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 11563, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityUtil.isActivityDestory(getActivity()) || isDetached())
                return;
            // The balance rebind code shows a one-button dialog whose confirm closes the screen.
            // Any other failure posts an update with no payload, which clears the balance.
            if (CHANGE_BIND_ERRORCODE.equals(errorCode)) {
                MyHintDialog.showMyHintDialog(errorMsg, "", ResUtil.getString(R.string.new_redpkg_confirm), null,
                        changeBindConfirm, getFragmentManager(), false);
            } else {
                mHandler.removeMessages(MSG_UPDATE_BALANCE);
                Message msg = mHandler.obtainMessage(MSG_UPDATE_BALANCE);
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Result of the order info request on the non-PP path.
     */
    private NewRedPacketWithDrawNetHelper.GetOrderInfoCallBack getOrderCB
            = new NewRedPacketWithDrawNetHelper.GetOrderInfoCallBack() {

        @Override
        public void orderSuccess(NewRedPacketWithdrawOrderInfoBean orderInfoBean) {

            if (PatchProxy.proxy(new Object[]{orderInfoBean}, this, changeQuickRedirect, false, 11564, new Class[]{NewRedPacketWithdrawOrderInfoBean.class}, Void.TYPE).isSupported)
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityUtil.isActivityDestory(getActivity()) || isDetached())
                return;
            // Hands the order bean, plus the account type when set, to
            // NewRedPacketPwdCheckActivity. It is started from the host activity, so its result
            // goes to that activity's onActivityResult, not to this fragment's.
            Intent intent = new Intent(getActivity(), NewRedPacketPwdCheckActivity.class);
            intent.putExtra("orderInfo", orderInfoBean);
            if (!TextUtils.isEmpty(mFaresAccountType)) {
                intent.putExtra("faresAccountType", mFaresAccountType);
            }
            getActivity().startActivityForResult(intent, 666);
        }

        @Override
        public void orderFailed(String errorCode, String errorMsg) {

            if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 11565, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                return;
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityUtil.isActivityDestory(getActivity()) || isDetached())
                return;
            // The order rebind code shows the same closing dialog as the balance case. Other
            // failures show the server message as a long toast, or the network error text when the
            // message is empty.
            if (CHANGE_BIND_ERRORCODE_FROM_ORDER.equals(errorCode)) {
                MyHintDialog.showMyHintDialog(errorMsg, "", ResUtil.getString(R.string.new_redpkg_confirm), null,
                        changeBindConfirm, getFragmentManager(), false);
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showMessage(getActivity(), errorMsg, Toast.LENGTH_LONG);
                } else {
                    ToastUtil.showMessage(getActivity().getResources().getString(R.string.networkerror));
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A patched version can supply the whole view, which is then returned as is.
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11540, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        View mView = inflater.inflate(R.layout.erp_fragment_redpacket_withdraw, container, false);
        interceptViewClickListener(mView);
        // Account type and channel are read before initView and initData, because initData sends
        // the balance request with the account type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFaresAccountType = bundle.getString("faresAccountType");
            channelType = bundle.getString("channelType");
        }
        initView(mView);
        initData();

        return mView;
    }

    /**
     * Wires up the title, back icon, amount field, keyboard and buttons. Submit is left off until
     * an amount passes checkWithdrawAmount.
     */
    private void initView(View mView) {

        if (PatchProxy.proxy(new Object[]{mView}, this, changeQuickRedirect, false, 11541, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        TextView titleTextView = (TextView) mView.findViewById(R.id.title);
        titleTextView.setText(ResUtil.getString(R.string.new_redpkg_title_withdraw));
        ImageView backIcon = (ImageView) mView.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11566, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if(getActivity() != null){
                    // The back icon hands off to the activity's own back handling.
                    getActivity().onBackPressed();
                }
            }
        });

        mAmountCommEdit = (CommEditNew) mView.findViewById(R.id.new_redpkg_withdraw_amount);
        mWithdrawAmountEditText = mAmountCommEdit.getEditText();
        //安全键盘
        newSafeKeyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), mWithdrawAmountEditText, 2);
        // Every change to the field, whether typed or set by withdraw-all, runs through
        // mAmoutWatcher.
        mWithdrawAmountEditText.addTextChangedListener(mAmoutWatcher);

        mWithDrawAll = (TextView) mView.findViewById(R.id.new_redpkg_withdraw_all);
        mWithDrawAll.setOnClickListener(clickListener);

        mWithDrawMaxError = (TextView) mView.findViewById(R.id.new_redpkg_withdraw_max_error);
        // Hidden until an amount goes over the balance.
        mWithDrawMaxError.setVisibility(View.GONE);

        mSubmit = mView.findViewById(R.id.btn_submit_to_confirm);
        mSubmit.setOnClickListener(clickListener);
        mSubmitText = (TextView) mView.findViewById(R.id.txt_submit);
        mSubmitLeftIcon = (ImageView) mView.findViewById(R.id.new_redpkg_submit_icon_left);
        mSubmitRightIcon = (ImageView) mView.findViewById(R.id.new_redpkg_submit_icon_right);


        updateSubmitBtnStatus(false);
    }

    /**
     * Creates both network helpers and starts the balance query behind a progress dialog, which
     * getBalanceCB closes on either result. The helpers must exist before any submit, because
     * submitWithDrawReq and beforeWithdrawRequest use them.
     */
    private void initData() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11542, new Class[]{}, Void.TYPE).isSupported)
            return;
        mWithdrawHelper = new NewRedPacketWithDrawNetHelper();
        pptvWithDrawNetHelper = new PPTVWithDrawNetHelper();
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        mWithdrawHelper.getRedPacketBalanceReq(mFaresAccountType, getBalanceCB);
    }

    private void hideNewSafeKeyboardPopWindow() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11543, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (null != newSafeKeyboardPopWindow) {
            newSafeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * 一般提现走下单接口，PP体育提现先做提现前校验
     */
    private void submitWithDrawReq() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11544, new Class[]{}, Void.TYPE).isSupported)
            return;
        // Reads the raw field text. The button only becomes enabled once checkWithdrawAmount has
        // accepted that text.
        if(mWithdrawAmountEditText == null || mWithdrawAmountEditText.getText() == null){
            return;
        }
        String amount = mWithdrawAmountEditText.getText().toString();
        // Whichever callback answers closes this progress dialog; on the PP path the dialog is
        // shown again for each later request.
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        // Either the channel or the account type can select the PP path: a pre-check, then the
        // password dialog in this fragment. Otherwise the amount goes through convertY2F to the
        // order info request, and getOrderCB handles the reply.
        if(EbuyRedPacketUtil.IsPPSportsChannel(channelType) || EbuyRedPacketUtil.IsPPSports(mFaresAccountType)){
            LogUtils.e(TAG,"pp体育提现");
            beforeWithdrawRequest(amount);
        }else {
            mWithdrawHelper.getRedPacketOrderInfoReq(AmountUtils.convertY2F(amount), mFaresAccountType, getOrderCB);
        }
    }

    /**
     * Pre-withdraw check on the PP path. It sends the converted amount and three empty strings. On
     * success it stores the ids and the SMS flag that sendWithdrawRequest reads, then picks the
     * password dialog.
     */
    private void beforeWithdrawRequest(String amount){

        if (PatchProxy.proxy(new Object[]{amount}, this, changeQuickRedirect, false, 11545, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        String withdrawAmount = AmountUtils.convertY2F(amount);
            if (pptvWithDrawNetHelper != null) {
                pptvWithDrawNetHelper.sendCheckBeforeWithdrawReq(withdrawAmount, "", "", "", new PPTVWithDrawNetHelper.CheckBeforeWithdrawCallBack() {

                    @Override
                    public void checkSuccess(CheckBeforeWithdrawBean bean) {

                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11572, new Class[]{CheckBeforeWithdrawBean.class}, Void.TYPE).isSupported)
                            return;
                        if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                            return;
                        mConsumeValidateId = bean.consumeValidateId;
                        mConsumeNo = bean.consumeNo;
                        mIsNeedSms = bean.isNeedSms;
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        // pwdType "1" means digits only and gets the simple dialog. Any other
                        // value, including null, gets the normal one.
                        if ("1".equals(bean.pwdType))//pwd_type： 1表示纯数字 0表示其他类型(如字母等)
                            showPaypwdInputDlg(true);
                        else
                            showPaypwdInputDlg(false);
                    }

                    @Override
                    public void checkFailed(String code, String msg) {

                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11573, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                            return;
                        if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                            return;
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        updateSubmitBtnStatus(true);
                        // This code sends the user to login through ActivityUtil.needLogon. Other
                        // codes only show the message, if there is one. Submit is turned back on
                        // in both cases.
                        if ("5015".equals(code)) {
                            if (getActivity() != null) {
                                ActivityUtil.needLogon(getActivity());
                            }
                        } else {
                            LogUtils.e("Devon", "code===" + code);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showMessage(getActivity(), msg);
                            }
                        }
                    }
                });
            }
    }

    /**
     * Submits the password on the PP path using consumeValidateId and consumeNo from the last
     * successful check, so it must run only after checkSuccess. pwdType is "1" with an MD5 string
     * from the simple dialog, or "0" with the typed text from the normal one.
     */
    private void sendWithdrawRequest(String pwdType, String password) {

        if (PatchProxy.proxy(new Object[]{pwdType, password}, this, changeQuickRedirect, false, 11546, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ProgressViewDialog.getInstance().showProgressDialog(getActivity());

        Bundle params = new Bundle();
        params.putString("consumeValidateId", mConsumeValidateId);
        params.putString("consumeNo", mConsumeNo);
        params.putString("pwdType", pwdType);//0-正常密码，1-数字密码
        params.putString("passWord", password);//密码
        // Quick-auth id and SMS code are sent empty here. When SMS is required, the code goes in a
        // separate verify request.
        params.putString("quickAuthId", "");//快捷鉴权ID
        params.putString("smgCode", "");
        // Device ip, device id and risk token are read from the shared utilities at the time of
        // the call.
        params.putString("clientIp", DeviceInfoUtil.getHostIp());//客户端ip
        params.putString("deviceId", DeviceInfoUtil.getDeviceId(getActivity()));//设备编号
        params.putString("appToken", RiskTokenUtil.getInstance().getToken());
        if (pptvWithDrawNetHelper != null) {
            pptvWithDrawNetHelper.sendSubmitWithdrawReq(params, new PPTVWithDrawNetHelper.SubmitWithdrawCallBack() {

                @Override
                public void submitSuccess(WithdrawSubmitBean bean) {

                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11574, new Class[]{WithdrawSubmitBean.class}, Void.TYPE).isSupported)
                        return;
                    if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                        return;
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    // Both password dialogs are dismissed, whichever kind was shown.
                    dismissPwdDialog();

                    //是否需要短信验证
                    if (mIsNeedSms) {
                        // When SMS is required: keep the validate id from this response, show
                        // MobileVerifyFragmentDialog with the bound mobile and consumeNo, and send
                        // the code once all digits are entered; verifySmsCallBack finishes the
                        // flow. Without SMS, the success screen opens at once and the host
                        // activity finishes.
                        mRedPacketSmgValidateId = bean.redPacketSmgValidateId;
                        final Bundle bundle = new Bundle();
                        bundle.putString("bindMobile", ExchangeRmdNumUtil.getUser().getBindMobile());
                        bundle.putString("consumeNo", mConsumeNo);
                        // The listener is set before showDialog, so the first completed code is
                        // already handled.
                        MobileVerifyFragmentDialog.getInstance().setMobileVerifyEditCompleListener(new MobileVerifyEditText.MobileVerifyEditCompleListener() {
                            @Override
                            public void onNumCompleted(String code) {

                                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 11576, new Class[]{String.class}, Void.TYPE).isSupported)
                                    return;
                                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                                pptvWithDrawNetHelper.sendVerifySmsReq(code, mConsumeNo, mRedPacketSmgValidateId, verifySmsCallBack);
                            }
                        });
                        MobileVerifyFragmentDialog.getInstance().showDialog(getActivity().getFragmentManager(), bundle);
                    } else {
                        startActivity(new Intent(getActivity(),NewPPTVWithdrawSuccessActivity.class));
                        getActivity().finish();
                    }
                }

                @Override
                public void submitFailed(String code, String msg) {

                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11575, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                        return;
                    if (ActivityLifeCycleUtil.isActivityDestory(getActivity()))
                        return;
                    updateSubmitBtnStatus(true);
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    // The failure code picks which password dialog is reset for another try. The
                    // first pair resets the normal dialog, the second pair the simple one, the
                    // next code opens login, and anything else only shows a toast. Submit has
                    // already been turned back on above in every case.
                    if ("7404".equals(code) || "7405".equals(code)) {
                        if (mNormalFrg != null) {
                            mNormalFrg.resetView();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showMessage(getActivity(), msg);
                        }
                    } else if ("4001".equals(code) || "4002".equals(code)) {
                        if (mSimpleFrg != null) {
                            mSimpleFrg.resetView();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showMessage(getActivity(), msg);
                        }
                    } else if ("5015".equals(code)) {
                        if (getActivity() != null) {
                            ActivityUtil.needLogon(getActivity());
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showMessage(getActivity(), msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the simple dialog when isUseSimpl is true, otherwise the normal one, creating it on
     * first use. Both use this fragment's listeners: closing turns submit back on, and completing
     * calls sendWithdrawRequest.
     */
    private void showPaypwdInputDlg(boolean isUseSimpl) {

        if (PatchProxy.proxy(new Object[]{new Byte(isUseSimpl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11547, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (isUseSimpl) {
            if (mSimpleFrg == null) {
                mSimpleFrg = SimplePwdDialogFragment.getInstance();
            }
            mSimpleFrg.showDialog(getActivity().getFragmentManager()
                    , simpleCloseListener
                    , simpleCompleteListener
                    , simpleFindListener);
        } else {
            if (mNormalFrg == null) {
                mNormalFrg = NormalPwdDialogFragment.getInstance();
            }
            mNormalFrg.showDialog(getActivity().getFragmentManager()
                    , normalCloseListener
                    , normalCompleteListener
                    , normalFindListener);
        }
    }

    /**
     * Dismisses whichever password dialogs have been created. It is called once a submit succeeds.
     */
    private void dismissPwdDialog() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11548, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (mSimpleFrg != null) {
            mSimpleFrg.dismissDialog();
        }
        if (mNormalFrg != null) {
            mNormalFrg.dismissDialog();
        }
    }

    /**
     * Logs the statistics click, then opens PayPwdTransferActivity from the fragment with
     * TO_RETRIVE_PAYPWD, so the result reaches onActivityResult here.
     */
    private void findPayPwd() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11549, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        CustomStatisticsProxy.setCustomEventOnClick("clickno", getString(R.string.statistics_ebuy_redpkg_findpwd));
        Intent intent = new Intent(getActivity(),PayPwdTransferActivity.class);
        startActivityForResult(intent,TO_RETRIVE_PAYPWD);
    }

    /**
     * When the balance is known, shows it in the field hint and reveals withdraw-all; otherwise
     * shows the no-amount hint and hides withdraw-all. The formatted amount is read from mBalance,
     * which mHandler sets to the same value just before calling this.
     */
    private void updateBalanceView(String balance) {

        if (PatchProxy.proxy(new Object[]{balance}, this, changeQuickRedirect, false, 11550, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(balance)) {
            String content = String.format(getString(R.string.new_redpkg_withdraw_hint_amount), AmountUtils.convertF2Y(mBalance));
            mWithdrawAmountEditText.setHint(content);
            mWithDrawAll.setVisibility(View.VISIBLE);
        } else {
            String content = getString(R.string.new_redpkg_withdraw_hint_noamount);
            mWithdrawAmountEditText.setHint(content);
            mWithDrawAll.setVisibility(View.GONE);
        }

    }

    /**
     * true turns the submit area on, with white text and the enabled icons; false turns it off,
     * with the muted colour and the disabled icons. initView must have run and the fragment must
     * be attached, because this reads the views and the activity's resources.
     */
    private void updateSubmitBtnStatus(boolean flag) {

        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11551, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (flag) {
            mSubmit.setEnabled(true);
            mSubmitText.setTextColor(getActivity().getResources().getColor(R.color.white));
            mSubmitLeftIcon.setBackgroundResource(R.drawable.erp_new_redpkg_submit_icon_enable);
            mSubmitRightIcon.setBackgroundResource(R.drawable.erp_new_redpkg_submit_icon_enable);
        } else {
            mSubmit.setEnabled(false);
            mSubmitText.setTextColor(getActivity().getResources().getColor(R.color.new_bottom_halving_bg));
            mSubmitLeftIcon.setBackgroundResource(R.drawable.erp_new_redpkg_submit_icon_disable);
            mSubmitRightIcon.setBackgroundResource(R.drawable.erp_new_redpkg_submit_icon_disable);
        }
    }

    /**
     * Sets the submit state and the over-balance message from the field text and mBalance.
     */
    private void checkWithdrawAmount() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11552, new Class[]{}, Void.TYPE).isSupported)
            return;
        // With no field or text, submit stays off and any message is hidden.
        if(mWithdrawAmountEditText == null || mWithdrawAmountEditText.getText() == null){
            updateSubmitBtnStatus(false);
            if(mWithDrawMaxError.getVisibility() != View.GONE){
                mWithDrawMaxError.setVisibility(View.GONE);
            }
            return;
        }
        String amount = mWithdrawAmountEditText.getText().toString();
        // An empty, zero-like or dot-ending amount keeps submit off. The over-balance message
        // still shows if the comparison says so; otherwise the end of the method hides it.
        if(TextUtils.isEmpty(amount) || "0".equals(amount) || "0.".equals(amount) || "0.0".equals(amount) || "0.00".equals(amount) || amount.endsWith(".")){
            updateSubmitBtnStatus(false);
            if(!TextUtils.isEmpty(mBalance) && AmountUtils.compare(AmountUtils.convertY2F(amount),mBalance) > 0){
                if(mWithDrawMaxError.getVisibility() != View.VISIBLE){
                    String content = String.format(getString(R.string.new_redpkg_withdraw_max_error), AmountUtils.convertF2Y(mBalance));
                    mWithDrawMaxError.setText(content);
                    mWithDrawMaxError.setVisibility(View.VISIBLE);
                }
                return;
            }
        }else {
            // A nonzero amount goes through convertY2F and is compared with mBalance. If it
            // compares greater, submit stays off and the message shows the balance through
            // convertF2Y. If it is within the balance, or no balance is known (the check is
            // skipped), submit is turned on.
            if(!TextUtils.isEmpty(mBalance) && AmountUtils.compare(AmountUtils.convertY2F(amount),mBalance) > 0){
                updateSubmitBtnStatus(false);
                if(mWithDrawMaxError.getVisibility() != View.VISIBLE){
                    String content = String.format(getString(R.string.new_redpkg_withdraw_max_error), AmountUtils.convertF2Y(mBalance));
                    mWithDrawMaxError.setText(content);
                    mWithDrawMaxError.setVisibility(View.VISIBLE);
                }
                return;
            }
            updateSubmitBtnStatus(true);
        }
        // Reached when the amount is acceptable or only incomplete; clears a message left from an
        // earlier edit.
        if(mWithDrawMaxError.getVisibility() != View.GONE){
            mWithDrawMaxError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11553, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.onPause();
        // The keyboard is dismissed on pause, and page statistics are paused with it.
        hideNewSafeKeyboardPopWindow();
        CustomStatisticsProxy.onPause(getActivity());
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11554, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.onResume();
        // Page statistics resume under the withdraw page name.
        CustomStatisticsProxy.onResume(getActivity(), ResUtil.getString(R.string.page_ebuy_redpkg_withdraw));
    }

    /**
     * Handles only the retrieve-password result. After RESULT_OK, an existing simple dialog is
     * reset, or else the normal dialog is dismissed. On any other result, the existing dialog is
     * reset. The simple dialog is checked first, so if both were created only it is touched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11555, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported)
            return;
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TO_RETRIVE_PAYPWD){
            if(resultCode == Activity.RESULT_OK){
                LogUtils.e(TAG, "RESULT_OK");
                if(mSimpleFrg != null){
                    mSimpleFrg.resetView();
                }else if(mNormalFrg != null){
                    mNormalFrg.dismissDialog();
                }
            }else {
                LogUtils.e(TAG, "RESULT_SPWD_CANCEL");
                if(mSimpleFrg != null){
                    mSimpleFrg.resetView();
                }else if(mNormalFrg != null){
                    mNormalFrg.resetView();
                }
            }
        }
    }
}
