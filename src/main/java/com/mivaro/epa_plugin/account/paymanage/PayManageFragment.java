/*
 * Drives a payment-settings screen that shows and toggles fingerprint pay, face pay, password-free
 * small payments, one-click pay, a copper pay switch, a default pay-method row and a bank-card
 * entry. onCreateView binds the views, builds the service objects with their callbacks and fires
 * the first status queries. Each reply lands in an anonymous or inner callback that checks the
 * host is still alive, dismisses the shared loading dialog and redraws its row. Toggles that need
 * an identity check use fingerprint verification while fingerprint pay is on; otherwise they go
 * through AuthRequest, which opens a simple or full password dialog whose listener sends the
 * change. Mutable fields (copperState, authType, verifyToken, sessionId, singleClickPayTarget and
 * the three pay-order flags) carry state from the click that starts a flow to the callback that
 * ends it, so the order in which they are assigned matters.
 */
package com.mivaro.epa_plugin.account.paymanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.model.AccountInfo;
import com.mivaro.epa_plugin.account.service.CopperPayService;
import com.mivaro.epa_plugin.account.service.FaceInfoService;
import com.mivaro.epa_plugin.account.smallfree.SmallFreeActivity;
import com.mivaro.epa_plugin.account.smallfree.SmallFreeResult;
import com.mivaro.epa_plugin.account.smallfree.SmallFreeService;
import com.mivaro.epa_plugin.account.smallfree.SmallFreeSetting;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.authflow.request.AuthRequest;
import com.mivaro.epa_plugin.bankcardmanager.BankCardNavigator;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.facepay.FacePayResult;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayActivity;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;
import com.mivaro.epa_plugin.login2.LoginController.LoginListener2;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.paytype.BankCardInfo2;
import com.mivaro.epa_plugin.paytype.PayTypeService;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.FpPayStatusHelper;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.SafeHandler2;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.prefs.PrefsManager;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.CloseFpPayListener;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.CloseFpPayResult;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.IfaaDeviceIdListener;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.OpenFpPayListener;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.OpenFpPayResult;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.VerifyFpPayListener;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils.VerifyFpPayResult;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick dispatches every row and switch by view id. Most listeners are attached in
 * bindViews, but the fingerprint switch and the fingerprint protocol text get theirs only after a
 * fingerprint status reply, in updateFpTip.
 */
public class PayManageFragment extends EPAPluginBaseFragment implements OnClickListener {
    private ImageView copperSwitch;
    private LinearLayout smallFreeLayout;
    private LinearLayout fpPayLayout;
    private TextView fpPayProtocolText;
    private ImageView fpSwitch;
    private ImageView facePaySwitch;
    private ImageView smallFreeOnOffImg;
    private RelativeLayout smallFreeOnOffLayout;
    private LinearLayout copperLayout;
    private LinearLayout smallFreeContainer;
    private LinearLayout customPayOrderLayout;
    private TextView tipsSmallFree;
    private TextView defaultMethodText;
    private TextView fpPayTip;
    private TextView tipsSingleClickPay;
    private TextView amountWithoutPwd;
    private TextView safeGuardText;
    private ImageView safeImg;
    private View oneButtonPayLayout;
    private View rootView;
    private View bankCardView;
    /**
     * Copper pay requests: status queries reply to payTypeListener, and status changes reply to
     * payTypeCallback, which initPayManagers registers with setStatusListener.
     */
    private CopperPayService payRequestManager;//铜板支付
    /**
     * Pay-type list queries; every reply goes to PayTypeListCallback. The pending request is
     * cancelled in onDestroyView.
     */
    private PayTypeService payTypeManager;
    /**
     * Face-pay info: both queryFaceInfo and cleanFacePaymentInfo reply to accountInfoListener.
     */
    private FaceInfoService payInfoRequester;
    /**
     * One-click pay: status query, status change and simple-password validation.
     */
    private SingleClickPayService payManager;
    /**
     * Created in checkLoginState, not in initPayManagers, so it stays null until initPage has run
     * that method at least once; the first initPage always does, because smallFreeInitRequired
     * starts true.
     */
    private SmallFreeService smallFreeManager;
    /**
     * These three flags tell PayTypeListCallback what to do with the next reply: refreshOnResume
     * or pendingPayOrderRefresh update the default-method text, and openPayOrderPage opens
     * PayOrderActivity. initPage, the pay-order click and the 666 result each set all three before
     * querying.
     */
    private boolean refreshOnResume = false;
    private boolean openPayOrderPage = false;
    private boolean pendingPayOrderRefresh = false;
    /**
     * Cleared and refilled from sortpayTypes on each successful pay-type reply, then handed whole
     * to PayOrderActivity as a parcelable list.
     */
    private ArrayList<BankCardInfo2> payOrders = new ArrayList<>();
    /**
     * Changed only by the handler messages MSG_FP_ON and MSG_FP_OFF. verifyCopperPay and
     * handleSingleClickPay read it to choose fingerprint verification over the password dialog.
     */
    private boolean fpPayEnabled = false;
    /**
     * Starts true so the first initPage queries the small-free status. Fragment fields outlive
     * onDestroyView, so a recreated view skips the query when the last reply said the feature was
     * on.
     */
    private boolean smallFreeInitRequired = true;
    private boolean facePayOpen = false;
    /**
     * True once a small-free amount is known. On the on/off click it chooses between
     * querySmallAccountSetting and launching SmallFreeActivity with request code 148.
     */
    private boolean amountSet = false;
    /**
     * Confirmed one-click state, taken from the status query or copied from singleClickPayTarget
     * after a confirmed change.
     */
    private boolean singleClickPayEnabled = false;
    /**
     * State the user asked for on the last one-click click; every path that sends the change reads
     * it from here instead of passing it along.
     */
    private boolean singleClickPayTarget = false;
    /**
     * Raw amount string; callers drop its last two characters before display, and
     * SmallFreeCallback sets it to "0" after a disable.
     */
    private String amount;
    /**
     * "01" draws the switch on, "02" draws it off and "03" hides the row (see updateCopperLayout).
     * Starting at "03" keeps the row hidden until a status reply arrives.
     */
    private String copperState = "03";
    /**
     * verifyToken comes from a successful fingerprint verification and sessionId from a
     * spwdSessionId reply; both are reused as they stand when one-click pay is turned off.
     */
    String verifyToken;
    String sessionId;
    /**
     * The what codes for messageHandler2; fingerprint callbacks post these instead of touching the
     * views directly.
     */
    private final int MSG_HIDE_LAYOUT = 0;
    private final int MSG_UNUSED = 1;
    private final int MSG_FP_ON = 2;
    private final int MSG_FP_OFF = 3;
    private final int MSG_FP_OFF_CLOSE = 4;
    /**
     * "0" after the full password dialog submits, "1" after the simple one. Response handlers read
     * it to decide which dialog to close and whether to clear simple input on code 4001.
     */
    private String authType;
    private ImageView singleClickPaySwitch;
    private ImageView oneClickPayAdvert;
    /**
     * Set only when requestFpStatus finds this device registered. While it is null,
     * verifyCopperPay and handleSingleClickPay re-query status instead of starting fingerprint
     * verification.
     */
    private String fpDeviceId;
    private SmallFreeSwitchCallback smallFreeAmountListener;
    private SmallFreeCallback smallFreeStatusListener;
    private FacePayVerifyCallback verifyCallback;
    /**
     * Applies every fingerprint state change. Each case keeps the switch image and its tag in
     * step, because handleFpSwitch reads the tag, not fpPayEnabled, to decide between opening and
     * closing.
     */
    private SafeHandler2 messageHandler2 = new SafeHandler2(getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Posted when fingerprint is unsupported, the device id lookup fails or the status
            // reply's resultFlag is not "1".
            case MSG_HIDE_LAYOUT:
                fpPayLayout.setVisibility(View.GONE);
                break;
            case MSG_UNUSED:
                break;
            case MSG_FP_ON:
                fpPayEnabled = true;

                fpSwitch.setImageResource(R.drawable.on);
                fpSwitch.setTag(R.drawable.on);
                break;
            case MSG_FP_OFF:
                fpPayEnabled = false;

                fpSwitch.setImageResource(R.drawable.off);
                fpSwitch.setTag(R.drawable.off);
                break;
            case MSG_FP_OFF_CLOSE:
                // 服务端已开启但本机未注册指纹时，关闭本机指纹支付
                fpSwitch.setImageResource(R.drawable.off);
                fpSwitch.setTag(R.drawable.off);
                // Passes false and a null listener, so no result comes back. Unlike MSG_FP_OFF,
                // this case leaves fpPayEnabled as it was.
                FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", VolleyRequestController
                        .getInstance().getCookieStore(), DeviceInfoHelper.getDeviceId(), false, fpDeviceId, null);
                break;
            }

        }
    };
    /**
     * Reply handler for both face-info calls; both paths end in updateFacePaySwitch so the switch
     * always shows facePayOpen.
     */
    private FaceInfoService.FaceInfoCallback accountInfoListener = new FaceInfoService.FaceInfoCallback() {

        @Override
        public void onFaceInfo(JSONObject jsonObj) {
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }
            LoadingDialog3.getInstance().dismiss();
            // Replaced on every info reply.
            accountInfo = new AccountInfo(jsonObj);
            // Only the exact string "1" counts as open; any other value, including an empty one,
            // draws the switch off.
            facePayOpen = ("1".equals(accountInfo.faceStatus)) ? true : false;
            updateFacePaySwitch(facePayOpen);
        }

        @Override
        public void onCleaned(boolean isSuccess) {
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }
            LoadingDialog3.getInstance().dismiss();
            // A failed clean leaves facePayOpen as it was, so the switch is redrawn at its
            // previous state.
            if (isSuccess) {
                facePayOpen = false;
            }
            updateFacePaySwitch(facePayOpen);
        }
    };
    private AccountInfo accountInfo;
    /**
     * Copper status query reply; the raw status is stored before redrawing, so the next copper
     * click reads the server value. A value other than "01", "02" or "03" leaves the row
     * untouched.
     */
    private CopperPayService.StatusCallback2 payTypeListener = new CopperPayService.StatusCallback2() {

        @Override
        public void onStatusReceived(String status) {
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }

            LoadingDialog3.getInstance().dismiss();

            copperState = status;
            updateCopperLayout(copperState);
        }
    };
    /**
     * Reply to every copper setPayStatus call, whether it came from fingerprint, simple password,
     * full password or the close path.
     */
    private ResultCallback2<ResponseBean> payTypeCallback = new ResultCallback2<ResponseBean>() {
        @Override
        public void onResult(ResponseBean response) {
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            LoadingDialog3.getInstance().dismiss();

            // A null response or missing body returns silently, with the loading dialog already
            // dismissed and copperState unchanged.
            if (response == null || response.getResult2() == null) {
                return;
            }
            // Success flips the state: "01" becomes "02" and "02" becomes "01". For example, a
            // user opening from "02" gets "01", an open-success toast and the switch drawn on. A
            // state of "03" is left unchanged, so its row stays hidden.
            if ("0000".equals(response.getResponseCode())) {
                if ("01".equals(copperState)) {
                    copperState = "02";
                    MessageUtil.showMessage(getString(R.string.close_success));
                } else if ("02".equals(copperState)) {
                    copperState = "01";
                    MessageUtil.showMessage(getString(R.string.open_success));
                }
                updateCopperLayout(copperState);
                // authType was set by whichever password listener ran last; the fingerprint path
                // sends "2" to the server and does not change it.
                if ("1".equals(authType)) {
                    SimplePwdFragmentDialog.getInstance().closeDialog();
                    SimplePwdFragmentDialog.dismissKeyboard();
                } else if ("0".equals(authType)) {
                    PayPwdInputDialogFragment.getInstance().closeDialog();
                }
            } else {
                // Code 4001 while the simple dialog is in use clears its digits so the user can
                // retype; the dialog itself stays open.
                if ("4001".equals(response.getResponseCode()) && "1".equals(authType)) {
                    SimplePwdFragmentDialog.clearInput();
                }
                JSONObject responseData = response.getResult2();
                // When the server asks for updated auth data, verification restarts with "1" as
                // the tag; the password listeners then pass that tag as the last setPayStatus
                // argument.
                String needUpdateAuthdata = responseData.optString("needUpdateAuthdata");
                if (TextUtils.equals("1", needUpdateAuthdata)) {
                    startPayVerification(needUpdateAuthdata, true);
                }
                MessageUtil.showMessage(response.getResponseMsg());
            }
        }
    };
    /**
     * Fingerprint result for turning copper pay on. SUCCESS sends status "01" with auth type "2"
     * and the token, GOTO_PWD_PAY and FAIL fall back to the full/simple password flow, NEED_LOGON
     * retries login and CANCEL does nothing.
     */
    private VerifyFpPayListener verifyFpListener = new VerifyFpPayListener() {

        @Override
        public void callBack(VerifyFpPayResult resultCode, String verifyToken, String errorMsg) {
            if (resultCode.equals(VerifyFpPayResult.SUCCESS)) {
                LoadingDialog3.getInstance().show(getActivity());

                PayManageFragment.this.verifyToken = verifyToken;
                payRequestManager.setPayStatus("01", "2", null, PayManageFragment.this.verifyToken, null);

            } else if (resultCode.equals(VerifyFpPayResult.GOTO_PWD_PAY)) {
                startPayVerification(null, true);

            } else if (resultCode.equals(VerifyFpPayResult.FAIL)) {
                startPayVerification(null, true);

            } else if (resultCode.equals(VerifyFpPayResult.NEED_LOGON)) {
                retryLoginCheck();

            } else if (resultCode.equals(VerifyFpPayResult.CANCEL)) {
            }
        }
    };
    /**
     * The same result handling for turning one-click pay on. Success sends the change with the
     * fingerprint flag true, and the fallbacks use the no-password variant of verification.
     */
    private VerifyFpPayListener verifyFpNoPwdListener = new VerifyFpPayListener() {

        @Override
        public void callBack(VerifyFpPayResult resultCode, String verifyToken, String errorMsg) {
            if (resultCode.equals(VerifyFpPayResult.SUCCESS)) {
                LoadingDialog3.getInstance().show(getActivity());

                PayManageFragment.this.verifyToken = verifyToken;
                // sessionId here is whatever an earlier password validation stored, possibly null.
                payManager.setSingleClickPay(singleClickPayTarget, true, PayManageFragment.this.verifyToken, sessionId, null, singleClickPayListener);
            } else if (resultCode.equals(VerifyFpPayResult.GOTO_PWD_PAY)) {
                startVerifyWithoutPwd();
            } else if (resultCode.equals(VerifyFpPayResult.FAIL)) {
                startVerifyWithoutPwd();
            } else if (resultCode.equals(VerifyFpPayResult.NEED_LOGON)) {
                retryLoginCheck();
            } else if (resultCode.equals(VerifyFpPayResult.CANCEL)) {
            }
        }
    };
    /**
     * Despite its name, this is the reply to querySingleClickPay: it sets the one-click state from
     * status "1", styles the tip text and loads the advert image.
     */
    private Response.Listener<ResponseBean> faceSwitchListener = new Response.Listener<ResponseBean>() {

        @Override
        public void onResponse(ResponseBean response) {
            handleStatusResponse(response);
        }

        protected void handleStatusResponse(ResponseBean response) {
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }

            LoadingDialog3.getInstance().dismiss();

            if (response == null || response.getResult2() == null) {
                MessageUtil.showMessage(getString(R.string.network_not_normal));
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                JSONObject responseData = response.getResult2();
                String status = responseData.optString("status");
                String picurl = responseData.optString("picurl");
                if ("1".equals(status)) {
                    singleClickPayEnabled = true;
                } else {
                    singleClickPayEnabled = false;
                }
                singleClickPaySwitch.setImageResource(singleClickPayEnabled ? R.drawable.on : R.drawable.off);
                // Greys the first 42 characters and colours the rest blue; the tip text must be at
                // least 42 characters long, or setSpan throws.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                tipsSingleClickPay.getEditableText().setSpan(span, 0, 42, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new ForegroundColorSpan(Color.parseColor("#1f86ed"));
                tipsSingleClickPay.getEditableText().setSpan(span, 42, tipsSingleClickPay.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsSingleClickPay.setVisibility(View.VISIBLE);
                // The advert bitmap loads asynchronously and load errors are ignored. Clicking the
                // one-click switch clears this background first.
                if (!TextUtils.isEmpty(picurl)) {
                    ImageLoader mImageLoader = com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getImageLoader();
                    mImageLoader.get(picurl, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response.getBitmap() != null) {
                                BitmapDrawable drawable = new BitmapDrawable(response.getBitmap());
                                oneClickPayAdvert.setBackgroundDrawable(drawable);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        }
    };
    /**
     * Reply to every setSingleClickPay call, from the fingerprint path, the password path or a
     * direct disable.
     */
    private Response.Listener<ResponseBean> singleClickPayListener = new Response.Listener<ResponseBean>() {

        @Override
        public void onResponse(ResponseBean response) {
            handleToggleResponse(response);
        }

        protected void handleToggleResponse(ResponseBean response) {
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }

            LoadingDialog3.getInstance().dismiss();

            if (response == null || response.getResult2() == null) {
                MessageUtil.showMessage(getString(R.string.network_not_normal));
                return;
            }

            // Needs both code "0000" and success flag "T". On any other reply the server message
            // is shown and singleClickPayEnabled is unchanged, so the next click requests the same
            // target again.
            if ("0000".equals(response.getResponseCode()) && "T".equals(response.getSuccessFlag())) {
                if (singleClickPayTarget) {
                    MessageUtil.showMessage(getString(R.string.open_success));
                } else {
                    MessageUtil.showMessage(getString(R.string.close_success));
                }

                singleClickPayEnabled = singleClickPayTarget;
                singleClickPaySwitch.setImageResource(singleClickPayEnabled ? R.drawable.on : R.drawable.off);

                // Re-queries the pay-type list without touching the three flags, so the reply is
                // handled as the last caller left them.
                payTypeManager.queryPayTypes("1");
            } else {
                MessageUtil.showMessage(response.getResponseMsg());
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound first because initPayManagers and initPage both touch them and their
        // callbacks redraw them. initPayManagers must also run before initPage, which uses
        // payTypeManager.
        rootView = inflater.inflate(R.layout.activity_paypwd_manage, container, false);
        bindViews(rootView);
        initPayManagers();
        initPage();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 666 is the code PayTypeListCallback uses to launch PayOrderActivity. On RESULT_OK only
        // the default-method text is refreshed; the page is not opened again.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            refreshOnResume = false;
            openPayOrderPage = false;
            pendingPayOrderRefresh = true;

            payTypeManager.queryPayTypes("1");
        }

        // 148 comes from the small-free on/off click and 149 from the small-free row. Both return
        // the new amount as an "amount" extra, shown with its last two characters dropped, so
        // "5000" displays as "50".
        if ((requestCode == 148 || requestCode == 149) && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("amount"))) {
                amount = bundle.getString("amount");
                updateSmallFreeUi(true, amount.substring(0, amount.length() - 2));
                amountSet = true;
            }
        }
    }


    /**
     * Another screen can post a new amount here. The thread it runs on comes from the annotation's
     * default thread mode, not from the method name.
     */
    @Subscribe
    public void onEventMainThread(AmountChangeEvent event) {
        amount = event.getAmount();
        // Same trimming as the activity result: the event amount must be at least two characters
        // long.
        updateSmallFreeUi(true, amount.substring(0, amount.length() - 2));
        amountSet = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 指纹被删除
        if (fpPayEnabled && !FpProxyUtils.getInstance().hasEnrolled()) {
            MessageUtil.showMessage("本机指纹信息异常，需重新开启指纹支付");
            messageHandler2.sendEmptyMessage(MSG_FP_OFF);
        }

        // Re-queried on every resume, so returning from the auth or face-pay pages redraws the
        // face switch.
        payInfoRequester.queryFaceInfo(accountInfoListener);
    }

    // 查询小额免密状态
    private void checkLoginState() {
        // Each call builds a fresh service and callback pair, so any replies still pending for an
        // older service go to its older callbacks.
        smallFreeManager = new SmallFreeService();
        smallFreeAmountListener = new SmallFreeSwitchCallback();
        smallFreeStatusListener = new SmallFreeCallback();

        smallFreeManager.setStatusCallback(smallFreeStatusListener);
        smallFreeManager.setInfoCallback(smallFreeAmountListener);

        smallFreeManager.queryJotPayStatus();
    }

    /**
     * Looks up every view and wires click listeners; it also draws the insurance badge once from
     * EPAFusionState. That badge is not refreshed later.
     */
    private void bindViews(View rootView) {
        safeGuardText = (TextView) rootView.findViewById(R.id.safe_guard_tv);
        safeImg = (ImageView) rootView.findViewById(R.id.safe_img);
        if (EPAFusionState.isAccountInsured()) {
            safeImg.setImageResource(R.drawable.account_safe_ic);
            safeGuardText.setText("账户安全险保障中");
        } else {
            safeImg.setImageResource(R.drawable.account_unsafe_ic);
            safeGuardText.setText("开启百万安全险，保障账户安全");
        }
        fpPayLayout = (LinearLayout) rootView.findViewById(R.id.fp_pay);
        fpPayProtocolText = (TextView) rootView.findViewById(R.id.fp_pay_protocal);
        fpSwitch = (ImageView) rootView.findViewById(R.id.fp_switch);
        facePaySwitch = (ImageView) rootView.findViewById(R.id.iv_face_pay_switch);
        facePaySwitch.setOnClickListener(this);

        smallFreeOnOffImg = (ImageView) rootView.findViewById(R.id.small_free_onoff);
        smallFreeLayout = (LinearLayout) rootView.findViewById(R.id.small_free);
        smallFreeOnOffLayout = (RelativeLayout) rootView.findViewById(R.id.small_free_on_off);
        tipsSmallFree = (TextView) rootView.findViewById(R.id.tips_small_free);
        amountWithoutPwd = (TextView) rootView.findViewById(R.id.amount_without_pwd);
        smallFreeOnOffImg.setOnClickListener(this);
        smallFreeLayout.setOnClickListener(this);
        smallFreeContainer = (LinearLayout) rootView.findViewById(R.id.small_free);
        tipsSmallFree = (TextView) rootView.findViewById(R.id.tips_small_free);
        customPayOrderLayout = (LinearLayout) rootView.findViewById(R.id.ll_custom_pay_order);
        defaultMethodText = (TextView) rootView.findViewById(R.id.tv_default_method);
        smallFreeContainer.setOnClickListener(this);
        customPayOrderLayout.setOnClickListener(this);
        fpPayTip = (TextView) rootView.findViewById(R.id.fp_pay_tip);
        singleClickPaySwitch = (ImageView) rootView.findViewById(R.id.single_click_pay_switch);
        singleClickPaySwitch.setOnClickListener(this);
        oneButtonPayLayout = rootView.findViewById(R.id.one_button_pay_layout);
        tipsSingleClickPay = (TextView) rootView.findViewById(R.id.tips_single_click_pay);
        tipsSingleClickPay.setOnClickListener(this);
        oneClickPayAdvert = (ImageView) rootView.findViewById(R.id.iv_one_click_pay_advert);
        copperSwitch = (ImageView) rootView.findViewById(R.id.copper_switch);
        copperSwitch.setOnClickListener(this);
        copperLayout = (LinearLayout) rootView.findViewById(R.id.copper_layout);
        bankCardView = rootView.findViewById(R.id.bank_card);
        bankCardView.setOnClickListener(this);
    }

    private void initPayManagers() {
        // Registered here and unregistered in onDestroyView; that pairing holds because
        // onCreateView calls this once per view.
        EventBus.getDefault().register(this);

        payTypeManager = new PayTypeService();
        payTypeManager.setCallback(new PayTypeListCallback());
        payInfoRequester = new FaceInfoService();
        payManager = new SingleClickPayService();
        payRequestManager = new CopperPayService();
        // Copper change replies go to payTypeCallback; copper status queries pass payTypeListener
        // per call below.
        payRequestManager.setStatusListener(payTypeCallback);
        payInfoRequester.queryFaceInfo(accountInfoListener);
        // If the feature switches are already loaded, the one-click and copper queries go out at
        // once. Otherwise a listener waits for the switches, then runs the same queries and
        // reveals the rows that initPage could not yet show.
        if (EPAFusionState.isSwitchLoaded()) {
            if (EPAFusionState.isSingleClickPayEnabled()) {
                payManager.querySingleClickPay(faceSwitchListener);
            }
            if (EPAFusionState.isCopperPayEnabled()) {
                payRequestManager.queryPayStatus(payTypeListener);
            }
        } else {
            SwitchManager2.getInstance().setCallback(new SwitchManager2.OnSwitchUpdateListener() {
                @Override
                public void onSwitchUpdated(boolean result) {
                    // The switch update can arrive after the fragment is gone, so it bails before
                    // touching views.
                    if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), PayManageFragment.this)) {
                        return;
                    }
                    if (EPAFusionState.isSingleClickPayEnabled()) {
                        // the list came after the page (initPage): its row shows now
                        oneButtonPayLayout.setVisibility(View.VISIBLE);
                        payManager.querySingleClickPay(faceSwitchListener);
                    }
                    if (EPAFusionState.isCopperPayEnabled()) {
                        payRequestManager.queryPayStatus(payTypeListener);
                    }
                    // "bankcardsetting" defaults to false, so the bank-card row stays hidden
                    // unless the switch list turns it on.
                    if (SwitchManager2.getInstance().getSwitchStatus("bankcardsetting", false)) {
                        bankCardView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initPage() {
        // Starts the asynchronous fingerprint check; the fingerprint row's visibility and switch
        // state come from its callbacks.
        checkFpSupport();

        if (smallFreeInitRequired)
            checkLoginState();

        // Marks this first pay-type reply as a plain text refresh, with no page opened.
        refreshOnResume = true;
        openPayOrderPage = false;
        pendingPayOrderRefresh = false;

        payTypeManager.queryPayTypes("1");


        // Shows the one-click row only if the switches are already loaded; otherwise the
        // SwitchManager2 listener in initPayManagers does it later.
        if (EPAFusionState.isSingleClickPayEnabled()) {
            oneButtonPayLayout.setVisibility(View.VISIBLE);
        }
        if (SwitchManager2.getInstance().getSwitchStatus("bankcardsetting", false)){
            bankCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Held in a final local so the face-pay dialog listeners can use it after onClick returns.
        final Activity activity = getActivity();
        if (view.getId() == R.id.small_free) {
            // Requires login and then a non-default auth flag. An unauthenticated user gets a hint
            // dialog whose confirm button starts auth, and only a successful auth opens
            // SmallFreeActivity.
            checkLoginThen(new LoginListener2() {
                @Override
                public void onLogin(boolean isLoggedIn) {
                    if (ActivityStateUtils.isDestroyed(hostActivity)) {
                        return;
                    }
                    if (isLoggedIn) {
                        if (UserInfoUtil2.isAuthFlagNotDefault()) {
                            Intent intent = new Intent(hostActivity, SmallFreeActivity.class);
                            Bundle bundle = new Bundle();
                            // Passes the current raw amount so SmallFreeActivity can start from
                            // it; the result comes back under request code 149.
                            bundle.putString("amount", amount);
                            intent.putExtras(bundle);

                            launchActivityForResult(intent, 149);
                        } else {
                            // Passing null as the cancel listener leaves only the dialog's default
                            // dismissal; the confirm listener dismisses the hint itself after
                            // starting auth.
                            HintDialog.showDefaultDialog(getFragmentManager(), false, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    AuthLauncher.launchWithCompletion(hostActivity, "", new AuthLauncher.CompletionCallback() {

                                        @Override
                                        public void onCompleted(boolean isSuccess) {
                                            if (isSuccess) {
                                                Intent intent = new Intent(hostActivity, SmallFreeActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("amount", amount);
                                                intent.putExtras(bundle);

                                                launchActivityForResult(intent, 149);
                                            }
                                        }
                                    });

                                    HintDialog.dismissHint();
                                }
                            }, null);
                        }
                    }
                }
            });
        } else if (view.getId() == R.id.ll_custom_pay_order) {
            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620001));
            // The loading dialog stays up until PayTypeListCallback dismisses it. With
            // openPayOrderPage set, that reply opens PayOrderActivity instead of updating the
            // text.
            LoadingDialog3.getInstance().show(getActivity());
            refreshOnResume = false;
            openPayOrderPage = true;
            pendingPayOrderRefresh = false;

            payTypeManager.queryPayTypes("1");

        } else if (view.getId() == R.id.small_free_onoff) {
            // Same login and auth gate as the row, plus a pay-password check. Both guard callbacks
            // end the same way: with an amount already set, the current setting is queried;
            // without one, SmallFreeActivity opens for a first amount under request code 148.
            checkLoginThen(new LoginListener2() {
                @Override
                public void onLogin(boolean isLoggedIn) {
                    if (ActivityStateUtils.isDestroyed(hostActivity)) {
                        return;
                    }
                    if (isLoggedIn) {
                        if (UserInfoUtil2.isAuthFlagNotDefault()) {
                            PayPasswordGuard.getInstance().checkPayPassword(hostActivity, new PayPasswordGuard.GuardCallback() {
                                @Override
                                public void onResponse(boolean hasPassword) {
                                    if (hasPassword) {
                                        if (amountSet) {
                                            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620003));
                                            smallFreeManager.querySmallAccountSetting();
                                        } else {
                                            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620002));
                                            Intent intent = new Intent(hostActivity, SmallFreeActivity.class);
                                            launchActivityForResult(intent, 148);
                                        }
                                    }
                                }

                                @Override
                                public void onContinue() {
                                    if (amountSet) {
                                        DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620003));
                                        smallFreeManager.querySmallAccountSetting();
                                    } else {
                                        DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620002));
                                        Intent intent = new Intent(hostActivity, SmallFreeActivity.class);
                                        launchActivityForResult(intent, 148);
                                    }
                                }
                            });
                        } else {
                            HintDialog.showDefaultDialog(getFragmentManager(), false, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    AuthLauncher.launchWithCompletion(hostActivity, "", new AuthLauncher.CompletionCallback() {

                                        @Override
                                        public void onCompleted(boolean isSuccess) {
                                            if (isSuccess) {
                                                if (amountSet) {
                                                    DeviceInfoHelper.logClickEvent(getResources()
                                                                    .getString(R.string.sn620003));
                                                    smallFreeManager.querySmallAccountSetting();
                                                } else {
                                                    DeviceInfoHelper.logClickEvent(getResources()
                                                                    .getString(R.string.sn620002));
                                                    Intent intent = new Intent(hostActivity, SmallFreeActivity.class);
                                                    launchActivityForResult(intent, 148);
                                                }
                                            }
                                        }
                                    });

                                    HintDialog.dismissHint();
                                }
                            }, null);
                        }
                    }
                }
            });
        } else if (view.getId() == R.id.fp_switch) {
            // The pay-password guard runs before either direction of the fingerprint toggle;
            // onResponse continues only when a password exists.
            PayPasswordGuard.getInstance().checkPayPassword(hostActivity, new PayPasswordGuard.GuardCallback() {
                @Override
                public void onResponse(boolean hasPassword) {
                    if (hasPassword) {
                        handleFpSwitch(view);
                    }
                }

                @Override
                public void onContinue() {
                    handleFpSwitch(view);
                }
            });
        } else if (view.getId() == R.id.iv_face_pay_switch) {

            // An open face pay is closed directly. Opening it depends on the "ygrhOpenFacePay"
            // switch: in-app activation, or else the web page.
            if (facePayOpen) {
                payInfoRequester.cleanFacePaymentInfo(accountInfoListener);
            } else {
                if (SwitchManager2.getInstance().getSwitchStatus("ygrhOpenFacePay", false)) {
                    // An auth flag of "01" shows a dialog that starts authentication instead of
                    // opening face pay; the second listener only dismisses it.
                    if ("01".equals(UserInfoUtil2.getAuthFlagSimple2())) {
                        HintDialog.showDefaultDialog(activity.getFragmentManager(), false, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AuthLauncher.launch(activity, "");
                                HintDialog.dismissHint();
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                HintDialog.dismissHint();
                            }
                        });
                    } else {
                        Bundle bundle = new Bundle();
                        // Opens face-pay activation with an empty tunnel_date and the store code
                        // from EPAFusionState; the new state is read back through the face-info
                        // query in onResume.
                        bundle.putString("tunnel_date", "");
                        bundle.putString("store_code", EPAFusionState.getStoreCode());
                        Intent intent = new Intent(activity, OpenFacePayActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    try {
                        // Web fallback: the done-then-close URL is URL-encoded into backUrl. UTF-8
                        // is always supported, so the catch only logs.
                        String initUrl = EppUrlConfig.getInstance().getFacePayInitUrl() + "?backUrl="
                                + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "UTF-8");
                        openWebPage(initUrl);
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logException(e);
                    }
                }
            }
        } else if (view.getId() == R.id.single_click_pay_switch) {
            // Clears the advert image, then asks for the opposite of the confirmed state;
            // singleClickPayEnabled changes only when the server confirms.
            oneClickPayAdvert.setBackgroundDrawable(null);
            singleClickPayTarget = !singleClickPayEnabled;

            handleSingleClickPay(singleClickPayTarget);
        } else if (view.getId() == R.id.copper_switch) {
            // Maps the copper state to a branch: "01" (on) closes, while "02" and "03" open with
            // verification. Any other value matches no case and does nothing.
            int index = -1;
            switch (copperState) {
            case "01":
                index = 0;
                break;
            case "02":
                index = 1;
                break;
            case "03":
                index = 2;
                break;
            }
            switch (index) {
            case 0: // close
                verifyCopperPay(false);
                break;
            case 1: // open, need auth
            case 2:
                verifyCopperPay(true);
                break;
            default:
                break;
            }
        } else if (view.getId() == R.id.fp_pay_protocal) {
            // Reachable only after setupProtocolLink has attached this listener.
            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620009));
            openWebPage(EppUrlConfig.getInstance().getFingerprintProtocolUrl());
        } else if (view.getId() == R.id.tips_single_click_pay) {
            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620006));
            openWebPage(EppUrlConfig.getInstance().getSingleClickPayUrl());
        } else if (view.getId() == R.id.bank_card) {
            // Bank card management opens without the login or password checks the other rows use.
            BankCardNavigator.open(getActivity());
        }
    }

    private void updateFacePaySwitch(boolean facePay) {
        if (facePay) {
            facePaySwitch.setImageResource(R.drawable.on);
        } else {
            facePaySwitch.setImageResource(R.drawable.off);
        }
    }

    /**
     * Draws the copper row from a state string. An unknown state leaves both the row and the
     * switch as they were.
     */
    private void updateCopperLayout(String state) {
        int index = -1;
        switch (state) {
        case "01":
            index = 0;
            break;
        case "02":
            index = 1;
            break;
        case "03":
            index = 2;
            break;
        }
        switch (index) {
        case 0:
            copperLayout.setVisibility(View.VISIBLE);
            copperSwitch.setImageResource(R.drawable.on);
            break;
        case 1:
            copperLayout.setVisibility(View.VISIBLE);
            copperSwitch.setImageResource(R.drawable.off);
            break;
        case 2:
            copperLayout.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Opening with fingerprint pay on verifies by fingerprint; opening without it shows the
     * password dialogs. Closing sends "02" with no credentials, and its reply flips the state in
     * payTypeCallback.
     */
    private void verifyCopperPay(boolean open) {
        if (open && fpPayEnabled) {
            // With no registered device id yet, it only refreshes fingerprint status when the
            // device supports it and has an IFAA id, then returns; the user has to tap again once
            // the status reply has set fpDeviceId.
            if (fpDeviceId == null) {
                if (FpProxyUtils.getInstance().isSupported() && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())) {
                    requestFpStatus();
                }
                return;
            }
            FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", getActivity(), com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
                    .getInstance().getCookieStore(), DeviceInfoUtil.getDeviceId(getActivity()), fpDeviceId, verifyFpListener);
        } else {
            if (open) {
                startPayVerification(null, true);
            } else {
                payRequestManager.setPayStatus("02", null, null, null, null);
            }
        }
    }

    /**
     * The tag, set by setupFpSwitch before the listener is attached and then by the handler,
     * decides the direction: off opens (behind the auth gate) and on asks for confirmation before
     * closing.
     */
    private void handleFpSwitch(View view) {
        if (((Integer) view.getTag()).intValue() == R.drawable.off) {
            if (UserInfoUtil2.isAuthFlagNotDefault()) {
                DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620007));
                openFpPay2();
            } else {
                HintDialog.showDefaultDialog(getFragmentManager(), false, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AuthLauncher.launchWithCompletion(hostActivity, "", new AuthLauncher.CompletionCallback() {

                            @Override
                            public void onCompleted(boolean isSuccess) {
                                if (isSuccess) {
                                    openFpPay2();
                                }
                            }
                        });

                        HintDialog.dismissHint();
                    }
                }, null);
            }
        } else if (((Integer) view.getTag()).intValue() == R.drawable.on) {
            // close
            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620008));
            // Only the second listener closes fingerprint pay; the first logs and dismisses.
            HintDialog.showDialog("确定关闭指纹支付？", "取消", "确定", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480003));
                    HintDialog.dismissHint();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480005));
                    closeFpPay2();
                    HintDialog.dismissHint();
                }
            }, getFragmentManager(), false);
        }
        // The first handled tap on the switch records "account_fp_tip" and removes the red dot
        // from the tip; later taps skip this.
        boolean flag = (Boolean) PrefsManager.getInstance().getUserValue("account_fp_tip", false);
        if (!flag) {
            PrefsManager.getInstance().putUserValue("account_fp_tip", true);
            fpPayTip.setCompoundDrawables(null, null, null, null);
        }
    }
    /**
     * Shows the on/off row and redraws the small-free section. When opening, amount must be a
     * decimal integer string because the hint is formatted with Integer.parseInt; the empty string
     * is passed only when closing.
     */
    private void updateSmallFreeUi(boolean isOpen, String amount) {
        smallFreeOnOffLayout.setVisibility(View.VISIBLE);
        if (isOpen) {
            amountSet = true;
            smallFreeOnOffImg.setImageResource(R.drawable.on);
            smallFreeLayout.setVisibility(View.VISIBLE);
            // Appends a per-payment unit suffix to the display amount, for example "50" plus the
            // suffix.
            amountWithoutPwd.setText(amount + "元/笔");
            tipsSmallFree.setVisibility(View.VISIBLE);
            tipsSmallFree.setText(String.format(getString(R.string.small_free_hint), Integer.parseInt(amount)));
        } else {
            amountSet = false;
            smallFreeOnOffImg.setImageResource(R.drawable.off);
            smallFreeLayout.setVisibility(View.GONE);
            tipsSmallFree.setVisibility(View.GONE);
        }
    }

    /**
     * Enrols fingerprint pay through FpProxyUtils. On SUCCESS it flips the switch through the
     * handler, then re-queries status so fpDeviceId gets filled. NEED_LOGON registers a one-shot
     * retry of this method before triggering login.
     */
    private void openFpPay2() {
        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", hostActivity, com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance()
                .getCookieStore(), DeviceInfoHelper.getDeviceId(), new OpenFpPayListener() {

            @Override
            public void callBack(OpenFpPayResult resultCode, String content) {
                if (ActivityStateUtils.isDestroyed(hostActivity)) {
                    return;
                }
                switch (resultCode) {
                case SUCCESS:
                    messageHandler2.sendEmptyMessage(MSG_FP_ON);
                    requestFpStatus();
                    MessageUtil.showMessage("开启成功");
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480008));
                    break;
                case FAIL:
                    // FAIL shows the SDK's own message; the switch and fpPayEnabled are left as
                    // they were.
                    MessageUtil.showMessage(content);
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480007));
                    break;

                case NOENROLLED:
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480004));
                    break;
                case NEED_LOGON:
                    addLoginListener(new LoginListener2() {

                        @Override
                        public void onLogin(boolean isLoggedIn) {
                            if (ActivityStateUtils.isDestroyed(hostActivity)) {
                                return;
                            }
                            if (isLoggedIn) {
                                openFpPay2();
                            }
                        }
                    });
                    retryLoginCheck();

                    break;
                case RESULT_SYSTEMBLOCK:
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480009));
                    break;
                case CANCEL:
                    if (!TextUtils.isEmpty(content)) {
                        DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480010));
                    }
                    break;
                case FIND_PAY_PWD:
                    // FIND_PAY_PWD sends the user to the web pay-password page; the switch is not
                    // changed.
                    PayPasswordWebLauncher.open(hostActivity);
                    DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480012));
                    break;
                }
            }
        });
    }

    /**
     * Closes fingerprint pay with the stored device id. Only SUCCESS turns the switch off; FAIL
     * shows the SDK message, and NEED_LOGON retries this method after login.
     */
    private void closeFpPay2() {
        FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getCookieStore(), DeviceInfoHelper.getDeviceId(),
                true, fpDeviceId, new CloseFpPayListener() {

                    @Override
                    public void callBack(CloseFpPayResult resultCode, String content) {
                        if (ActivityStateUtils.isDestroyed(hostActivity)) {
                            return;
                        }
                        switch (resultCode) {
                        case SUCCESS:
                            MessageUtil.showMessage("关闭成功");
                            messageHandler2.sendEmptyMessage(MSG_FP_OFF);
                            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn480006));
                            break;
                        case FAIL:
                            MessageUtil.showMessage(content);
                            break;
                        case NEED_LOGON:
                            addLoginListener(new LoginListener2() {

                                @Override
                                public void onLogin(boolean isLoggedIn) {
                                    if (ActivityStateUtils.isDestroyed(hostActivity)) {
                                        return;
                                    }
                                    if (isLoggedIn) {
                                        closeFpPay2();
                                    }
                                }
                            });
                            retryLoginCheck();
                            break;
                        }
                    }
                });
    }

    /**
     * Entry point of the fingerprint row. An unsupported device or a failed IFAA id lookup hides
     * the row; otherwise requestFpStatus decides the switch state.
     */
    private void checkFpSupport() {
        FpProxyUtils fpProxyUtils = FpProxyUtils.getInstance();
        if (fpProxyUtils.isSupported()) {
            fpProxyUtils.getIfaaDeviceId(new IfaaDeviceIdListener() {
                @Override
                public void callback(boolean isSuccess, String ifaaDeviceId) {
                    if (isSuccess) {
                        requestFpStatus();
                    } else {
                        // 隐藏指纹tip
                        messageHandler2.sendEmptyMessage(MSG_HIDE_LAYOUT);
                    }
                }
            });
        } else {
            // 隐藏指纹tip
            messageHandler2.sendEmptyMessage(MSG_HIDE_LAYOUT);
        }
    }

    /**
     * Server status decides the switch. resultFlag other than "1" hides the row. Status other than
     * "1" draws it off; status "1" draws it on only if the local SDK reports the returned device
     * id as registered, and otherwise closes fingerprint pay locally.
     */
    private void requestFpStatus() {
        FpPayStatusHelper.queryFpPayStatus2(new FpPayStatusHelper.FpStatusCallback() {

            @Override
            public void onStatus(String resultFlag, String status, String fpDeviceId) {
                if (ActivityStateUtils.isDestroyed(hostActivity)) {
                    return;
                }

                if ("1".equals(resultFlag)) {
                    updateFpTip(status);

                    // 服务端指纹关闭
                    if (!"1".equals(status)) {
                        messageHandler2.sendEmptyMessage(MSG_FP_OFF);

                    } else if (FpProxyUtils.UserStatus.FP_REGISTERED == FpProxyUtils.getInstance().checkUserStatus(fpDeviceId)) {
                        messageHandler2.sendEmptyMessage(MSG_FP_ON);
                        // Stored only in the registered case, so fpDeviceId is non-null only after
                        // the server and this device agree.
                        PayManageFragment.this.fpDeviceId = fpDeviceId;

                    } else {
                        // 服务端有指纹，客户端无
                        messageHandler2.sendEmptyMessage(MSG_FP_OFF_CLOSE);
                    }
                } else {
                    messageHandler2.sendEmptyMessage(MSG_HIDE_LAYOUT);
                }
            }
        });
    }

    /**
     * Makes the fingerprint row visible, draws a red dot on the tip when "account_fp_tip" is unset
     * and status is "-1", then attaches the protocol and switch listeners.
     */
    private void updateFpTip(String status) {
        fpPayLayout.setVisibility(View.VISIBLE);
        boolean flag = (Boolean) PrefsManager.getInstance().getUserValue("account_fp_tip", false);
        if (!flag && "-1".equals(status)) {
            Drawable drawable = getResources().getDrawable(R.drawable.red_dot);
            // Compound drawables need explicit bounds; without setBounds the dot would not be
            // drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fpPayTip.setCompoundDrawables(null, null, drawable, null);
        } else {
            fpPayTip.setCompoundDrawables(null, null, null, null);
        }
        setupProtocolLink();
        setupFpSwitch();
    }

    private void setupProtocolLink() {
        fpPayProtocolText.setOnClickListener(this);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
        // Greys the first 32 characters and colours the rest blue; the protocol text must be at
        // least 32 characters long, or setSpan throws.
        fpPayProtocolText.getEditableText().setSpan(span, 0, 32, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        span = new ForegroundColorSpan(Color.parseColor("#1f86ed"));
        fpPayProtocolText.getEditableText().setSpan(span, 32, fpPayProtocolText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setupFpSwitch() {
        // Resets the tag to off before each status reply is handled; the handler message posted
        // after this call sets the real value.
        fpSwitch.setTag(R.drawable.off);
        fpSwitch.setOnClickListener(this);
    }

    /**
     * Mirrors verifyCopperPay for one-click pay: enabling with fingerprint on verifies by
     * fingerprint, enabling without it uses the no-password verification flow, and disabling sends
     * the change directly with the stored verifyToken and sessionId. Each branch logs an enable or
     * disable click first.
     */
    private void handleSingleClickPay(boolean enable) {
        if (enable && fpPayEnabled) {
            DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620004));
            if (fpDeviceId == null) {
                if (FpProxyUtils.getInstance().isSupported() && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())) {
                    requestFpStatus();
                }
                return;
            }
            FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", getActivity(), com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
                    .getInstance().getCookieStore(), DeviceInfoUtil.getDeviceId(getActivity()), fpDeviceId, verifyFpNoPwdListener);
        } else {
            if (enable) {
                DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620004));
                startVerifyWithoutPwd();
            } else {
                DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn620005));
                payManager.setSingleClickPay(singleClickPayTarget, false, verifyToken, sessionId, null, singleClickPayListener);
            }
        }
    }

    /**
     * Small-free setting reply. Status "1" stores the amount, shows the feature on and stops later
     * initPage calls from re-querying; any other status shows it off and re-arms the query.
     */
    private class SmallFreeSwitchCallback implements ResultCallback2<SmallFreeSetting> {
        @Override
        public void onResult(SmallFreeSetting smallFreeSetting) {
            if (ActivityStateUtils.isDestroyed(hostActivity)) {
                return;
            }
            if ("1".equals(smallFreeSetting.getStatus())) {
                smallFreeInitRequired = false;
                amount = smallFreeSetting.getAmount();
                // Drops the last two characters of the server amount before display, the same
                // trimming as the activity result.
                updateSmallFreeUi(true, amount.substring(0, amount.length() - 2));
            } else {
                smallFreeInitRequired = true;
                updateSmallFreeUi(false, "");
            }
        }
    }

    /**
     * Small-free change reply. "true" resets amount to "0" and shows the feature off; "false"
     * shows the error code and message joined together. Any other value is ignored.
     */
    private class SmallFreeCallback implements ResultCallback2<SmallFreeResult> {
        @Override
        public void onResult(SmallFreeResult result) {
            if (ActivityStateUtils.isDestroyed(hostActivity)) {
                return;
            }
            if ("true".equals(result.getResult())) {
                amount = "0";
                updateSmallFreeUi(false, "");
            } else if ("false".equals(result.getResult())) {
                MessageUtil.showMessage(result.getErrorCode() + result.getErrorMsg());
            }
        }
    }

    /**
     * Asks the server which password type this account uses, then FacePayVerifyCallback opens the
     * matching dialog. verifyFace true wires the copper listeners (which call setPayStatus); false
     * wires the one-click listeners (which validate a simple password for a session first). The
     * tag is threaded into every listener.
     */
    private void startPayVerification(String needUpdateAuthdata, boolean verifyFace) {
        LoadingDialog3.getInstance().show(getActivity());
        AuthRequest authRequest = new AuthRequest();
        verifyCallback = new FacePayVerifyCallback();
        if (verifyFace) {
            verifyCallback.setPasswordListener(new PasswordCompleteListener(needUpdateAuthdata));
            verifyCallback.setCancelListener(new FacePayClickListener(needUpdateAuthdata));
        } else {
            verifyCallback.setPasswordListener(new PwdVerifyListener(needUpdateAuthdata));
            verifyCallback.setCancelListener(new FaceVerifyClickListener(needUpdateAuthdata));
        }
        authRequest.setCallback(verifyCallback);
        // The request is keyed by the current user's account number from ExchangeRmdNumUtil.
        authRequest.sendRequest(ExchangeRmdNumUtil.getUser().getAccountNo());
    }

    private void startVerifyWithoutPwd() {
        startPayVerification(null, false);
    }

    /**
     * Cancels the pending pay-type query and drops queued handler messages, so late fingerprint
     * events do not touch views that are gone, then unregisters from EventBus before the base
     * teardown.
     */
    @Override
    public void onDestroyView() {
        if (payTypeManager != null) {
            payTypeManager.cancel();
        }

        if (messageHandler2 != null) {
            messageHandler2.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * Handles every pay-type list reply. Depending on the three flags it sets the default-method
     * text from the first entry, opens PayOrderActivity with the whole list, or both.
     */
    private class PayTypeListCallback implements ResultCallback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean response) {
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            LoadingDialog3.getInstance().dismiss();
            if (response == null) {
                return;
            }

            if ("0000".equals(response.getResponseCode())) {
                // The list is cleared before parsing, so a reply with no sortpayTypes, or a parse
                // error, leaves it empty.
                payOrders.clear();
                try {
                    JSONObject jsonObj = response.getResult2();
                    // A success reply without responseData returns silently, with no message and
                    // no page opened.
                    if (!jsonObj.has("responseData")) {
                        return;
                    }

                    JSONObject responseData = jsonObj.getJSONObject("responseData");

                    String isAvailable = "";
                    if (responseData.has("isAvailable")) {
                        isAvailable = responseData.getString("isAvailable");
                    }
                    if (responseData.has("sortpayTypes")) {
                        JSONArray sortpayTypes = responseData.getJSONArray("sortpayTypes");
                        for (int i = 0; i < sortpayTypes.length(); i++) {
                            BankCardInfo2 bankCard = new BankCardInfo2(sortpayTypes.getJSONObject(i));
                            payOrders.add(bankCard);
                        }

                        // An absent isAvailable counts as no data: with an empty list or an empty
                        // isAvailable only a short "not returned" message is shown, and the page
                        // does not open.
                        if (payOrders.size() != 0 && !"".equals(isAvailable)) {
                            if (refreshOnResume || pendingPayOrderRefresh) {
                                BankCardInfo2 paymentMethod =  payOrders.get(0);
                                String methodName = "";
                                String methodDetail = "";
                                // Only the first, highest-sorted entry is described. With a bank
                                // name, DEBIT_QUICKPAYMENT and CREDIT_QUICKPAYMENT add a card
                                // label and the trailing card digits. For example, bank name "B"
                                // and card digits "1234" on a debit card give "B" followed by the
                                // debit label around "1234". Other codes with a bank name leave
                                // both parts empty.
                                if (!TextUtils.isEmpty(paymentMethod.getRcrCode())) {
                                    String rcrCode = paymentMethod.getRcrCode();
                                    if (TextUtils.isEmpty(paymentMethod.getBankName())) {
                                        methodName = paymentMethod.getPayTypeName();
                                    } else {
                                        if ("DEBIT_QUICKPAYMENT".equals(rcrCode)) {
                                            methodName = paymentMethod.getBankName();
                                            methodDetail = "储蓄卡（" + paymentMethod.getCardNoLater() + "）";
                                        } else if ("CREDIT_QUICKPAYMENT".equals(rcrCode)) {
                                            methodName = paymentMethod.getBankName();
                                            methodDetail = "信用卡（" + paymentMethod.getCardNoLater() + "）";
                                        }

                                    }
                                }
                                // Joined with a space, so the text is a single space when neither
                                // part was filled.
                                String msg = methodName + " " + methodDetail;
                                defaultMethodText.setText(msg);
                            }
                            if (openPayOrderPage) {
                                // Reset before launching, so a later refresh reply does not open
                                // the page a second time.
                                openPayOrderPage = false;
                                Intent intent = new Intent(getActivity(), PayOrderActivity.class);
                                intent.putParcelableArrayListExtra("payOrderBeans",payOrders);
                                intent.putExtra("isAvailable",isAvailable);
                                startActivityForResult(intent, 666);
                            }
                        } else {
                            MessageUtil.showMessage("未返回");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(response.getResponseMsg()) && !TextUtils.equals("5015",
                    response.getResponseCode())) {
                MessageUtil.showMessage(response.getResponseMsg());
            }
        }
    }

    /**
     * Confirm listener of the full password dialog in the copper flow. With a non-empty password
     * it sets authType "0" and sends status "01" with the password as the dialog returns it; the
     * tag is passed through to setPayStatus.
     */
    private class FacePayClickListener implements OnClickListener {

        private String tag;

        public FacePayClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(PayPwdInputDialogFragment.getInstance().getPassword())) {
                authType = "0";
                payRequestManager.setPayStatus("01", authType, PayPwdInputDialogFragment.getInstance().getPassword(), null, tag);
            }
        }
    }

    /**
     * Completion listener of the simple password dialog in the copper flow. It sets authType "1"
     * and sends status "01" with the MD5 of the entered digits.
     */
    private class PasswordCompleteListener implements SimplePasswordEditText.SecurityEditCompleListener {
        private String tag;

        public PasswordCompleteListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onNumCompleted(String password) {
            if (!TextUtils.isEmpty(password)) {
                authType = "1";
                payRequestManager.setPayStatus("01", authType, FunctionUtil.getMD5Str(password), null, tag);
            }
        }
    }

    /**
     * Turns the password-type reply into a dialog. Code 5015 triggers a login retry; on success
     * the password type and status are saved, and the dialog for that type opens with the
     * listeners chosen in startPayVerification. Nothing in this class assigns bizTag, so replies
     * here take handleResult.
     */
    private class FacePayVerifyCallback implements ResultCallback2<FacePayResult> {
        public String bizTag = null;
        private SimplePasswordEditText.SecurityEditCompleListener passwordListener;
        private OnClickListener cancelListener;

        public void setPasswordListener(SimplePasswordEditText.SecurityEditCompleListener passwordListener) {
            this.passwordListener = passwordListener;
        }

        public void setCancelListener(OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        @Override
        public void onResult(FacePayResult result) {

            LoadingDialog3.getInstance().dismiss();

            if (result == null) {
                return;
            }
            if ("5015".equals(result.getResponseCode())) {
                retryLoginCheck();
                return;
            }
            if (result.isSuccess()) {
                // Saved before any dialog opens, so other code reading UserInfoUtil2 sees the type
                // this dialog uses.
                UserInfoUtil2.setPasswordType(result.getPasswordType());
                UserInfoUtil2.setPasswordStatus(result.getPasswordStatus());

                if (TextUtils.isEmpty(bizTag)) {
                    handleResult(result.getPasswordType());
                } else {
                    handleResultWithTag(result.getPasswordType(), bizTag);
                }
            } else {
                if (!TextUtils.isEmpty(result.getResponseMsg())) {
                    MessageUtil.showMessage(result.getResponseMsg());
                }
            }
        }

        private void handleResult(String authResult) {
            handleResultWithTag(authResult, null);
        }

        /**
         * Type "1" opens the simple dialog, any other type the full one. The isAdded checks keep a
         * second reply from opening a dialog twice. The simple dialog's tip and complete listener
         * are set only when it is freshly opened.
         */
        private void handleResultWithTag(String authResult, String tag) {
            // 类型为1时使用简易密码框，否则使用支付密码框
            if ("1".equals(authResult)) {
                if (!SimplePwdFragmentDialog.getInstance().isAdded()) {
                    SimplePwdFragmentDialog.getInstance().open(getFragmentManager());
                    if (!TextUtils.isEmpty(tag)) {
                        SimplePwdFragmentDialog.getInstance().setTip(tag);
                    } else {
                        SimplePwdFragmentDialog.getInstance().clearTip();
                    }
                    SimplePwdFragmentDialog.setCompleteListener(passwordListener);
                }
            } else {
                if (!PayPwdInputDialogFragment.getInstance().isAdded()) {
                    PayPwdInputDialogFragment.getInstance().open(getFragmentManager(), cancelListener);
                }
            }
        }
    }

    /**
     * Reply to validateSpwd in the one-click flow. On "0000" with a spwdSessionId it stores the
     * session and sends the one-click change with the fingerprint flag false. In either case it
     * then closes the dialog that matches authType.
     */
    private class PayResponseListener implements Response.Listener<ResponseBean> {
        private String tag;

        public PayResponseListener(String tag) {
            this.tag = tag;
        }
        public void onResponse(ResponseBean response) {
            handleResponse(response);
        }

        protected void handleResponse(ResponseBean response) {
            // Returns on a null response as well, so no dialog is closed and no message is shown.
            if (response == null || ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }

            if ("0000".equals(response.getResponseCode())) {
                JSONObject jsonObj = response.getResult2();
                if (jsonObj != null && !jsonObj.isNull("spwdSessionId")) {
                    sessionId = jsonObj.optString("spwdSessionId");
                    payManager.setSingleClickPay(singleClickPayTarget, false, verifyToken, sessionId, tag, singleClickPayListener);
                } else {
                    // A success reply without spwdSessionId shows a response-error message but
                    // still closes the password dialog below.
                    MessageUtil.showMessage(getResources().getString(R.string.network_response_error));
                }
                if ("1".equals(authType)) {
                    SimplePwdFragmentDialog.getInstance().closeDialog();
                    SimplePwdFragmentDialog.dismissKeyboard();
                } else if ("0".equals(authType)) {
                    PayPwdInputDialogFragment.getInstance().closeDialog();
                }
            } else {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    MessageUtil.showMessage(response.getResponseMsg());
                    // Code 4001 clears simple-password input only when the server sent a message;
                    // with an empty message nothing is shown or cleared.
                    if ("4001".equals(response.getResponseCode()) && "1".equals(authType)) {
                        SimplePwdFragmentDialog.clearInput();
                    }
                }
            }
        }
    }

    /**
     * Confirm listener of the full password dialog in the one-click flow. It sets authType "0" and
     * validates the password as returned; PayResponseListener finishes the change.
     */
    private class FaceVerifyClickListener implements OnClickListener {
        private String tag;

        public FaceVerifyClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(PayPwdInputDialogFragment.getInstance().getPassword())) {
                authType = "0";
                payManager.validateSpwd(PayPwdInputDialogFragment.getInstance().getPassword(), authType, new PayResponseListener(tag));
            }
        }
    }

    /**
     * Completion listener of the simple password dialog in the one-click flow. It sets authType
     * "1" and validates the MD5 of the digits; PayResponseListener then uses the returned session
     * to send the change.
     */
    private class PwdVerifyListener implements SimplePasswordEditText.SecurityEditCompleListener {
        private String tag;

        public PwdVerifyListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onNumCompleted(String password) {
            if (!TextUtils.isEmpty(password)) {
                authType = "1";
                payManager.validateSpwd(FunctionUtil.getMD5Str(password), authType, new PayResponseListener(tag));
            }
        }
    }
}
