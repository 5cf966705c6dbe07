/*
 * Shows the main page of a payment sheet and drives the payment that starts from it. The cashier
 * response and an index into its pay mode list arrive in the arguments. prepare turns them into
 * the selected channel, its promotion, the security flags and a PayModeBean. formatShow and
 * showPay then fill in the amount, promotions, channel label, protocol links, account row and
 * foreign-currency row. Pressing the pay button runs an unfreeze check first; commitPay then
 * chooses one path: the password-setup dialogs, a password-free payment, fingerprint, a
 * second-sign SMS request, or a password fragment. Three inner NetDataListener observers receive
 * the network results, send errors to onErrorResponse and carry the flow on. enableView,
 * unAbleAiew and isBackAble keep the page locked while a request is in flight.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.ThreeButtonCustomDialog;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.SMSCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.recommend.PayRecomChannelDocBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.recommend.PayRecomChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify.VerifyDensePwdFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify.VerifySimplePwdFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newView.NewPaySalseView;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.InstallManager;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.LoanProtocolManager;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingButton;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayDelegateGuideActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayProtocolActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 收银台首页
 */

public class NewPayFragment extends NewPayHandlerFragment implements View.OnClickListener {
    private static final int PROMOTION_MAX_NUM = 3;
    public static final String TAG = "NewPayFragment";
    /**
     * Handle read by the PatchProxy.proxy guard at the top of most methods here. When a patch is
     * registered and claims the method, the guard returns the patch's result and the original body
     * is skipped; otherwise the body runs normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    /**
     * Amount to pay for the selected channel, in fen, because it is shown through
     * StringUtil.fenToYuan. showPay sets it from the installment amount or the final amount. It
     * stays 0 until showPay runs. It is compared with the jot limit and copied into the SMS,
     * second-sign and delegate requests.
     */
    private long payMoney;
    private TextView origalMoneyTv;
    private TextView payMoneyTv;
    private String resPayFormat;
    /**
     * Format used for the struck-through original total and also for the payable amount in
     * payMoneyTv.
     */
    private String orignalMoneyFormat;
    private TextView accountTextView;
    private LinearLayout payAccountLinearLayout;
    private LinearLayout payForeignLinearLayout;
    private TextView foreignDescTextView;
    private SheetPayLoadingButton bottomButton;
    private RelativeLayout changeLinearLayout;
    private LinearLayout paySalseLinearLayout;
    private LinearLayout paySalseContainer;
    private ImageView redDotImageView;
    /**
     * Password or verify fragment chosen by showNextFragment from the sign requirement and the
     * phone-password flag.
     */
    private NewPayBaseFragment targetFragment;
    private SheetPayTitleBar payTitleBar;
    private TextView protolTextViewRxf;
    private TextView protolTextViewRxd;
    private TextView protolTextViewLqd;
    private TextView protolTextViewHwg;
    /**
     * Controls the red dot on the change-channel row. It is read from the arguments only when the
     * key is present, so a missing key leaves it false. onSaveState saves it, and changePayChannel
     * clears it once the user opens the channel list.
     */
    private boolean isFirst;
    private TextView channelNameTv;
    /**
     * Index into cashierPrepaResponseInfoBean.getPayModeStamp() that picks mCurrentPayChannel. It
     * is passed on to every follow-up fragment and activity. replaceChannelFragment resets it to
     * NewStrs.SDKDEFAULTMODULE.
     */
    private int checkedModel;
    private TextView fastPayErrorLab;
    private String payOrderId;
    private String orderType;
    private String[] merchantOrderNos;
    //支付渠道
    private PayChannelInfoBean mCurrentPayChannel;
    /**
     * Cashier response shared with the follow-up screens by putting it into their Bundles.
     * updateInstallmentItem and initCreditPay change channel entries inside it, and those changes
     * travel with it.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;

    //营销活动
    private Promotion currentPromotion;
    //免密支付数据
    private boolean isOpenPhonePwd;
    private boolean isOpenJotPay;
    /**
     * Jot limit kept as a string and parsed to a long in commitPay. When isOpenJotPay is set and
     * payMoney is at or below it, payment goes ahead without a password.
     */
    private String jotAmount;
    private boolean isFaceFreePayOpen;
    private PayModeBean payModeBean;
    /**
     * Read from the arguments with a default of false. When it is true and no second sign is
     * needed, commitPay goes straight to executeNoPwd(false, …), without asking for a password
     * again.
     */
    private boolean hasVerifyPwd;
    /**
     * The next two formats are the channel name joined with a resource string. initCreditPay fills
     * them with the installment count or the installment name. They are built in onCreate after
     * prepare, because they need mCurrentPayChannel.
     */
    private String wayWardPayFormat;
    private String wayWardNoPayFormat;
    private String mPayTipFormat;
    private String mBankTipFormat;
    /**
     * Listener for the second-sign SMS request. It is created once in onCreate and reused by every
     * sendSecSignSmsReq.
     */
    private NetDataListener<CashierBean> mSecSignObserver;
    LinearLayout salseLinearContainer;
    TextView installmentMoney;
    TextView installmentSxf;
    TextView installmentMxq;
    TextView installmentFinish;
    private RelativeLayout paySalseRxfContainer;
    private TextView paySalseRxfToUse;
    private TextView paySalseRxfTrips;
    /**
     * Installment count as a string, where "1" means no installments. initCreditPay replaces it
     * with the channel's own count. It feeds the sales lookups in showPay and is passed to the
     * sales, password, second-sign and gateway screens.
     */
    private String mInstallments = "1";
    private TextView protolTextViewBankDelegate;
    private TextView protolTextViewDelegate;
    private LinearLayout jointProtocalLay;
    private TextView protolTextViewJointTip;
    private TextView protolTextViewJointProtocal;
    private View payBottomLine;
    private ImageView paySalseArrow;
    private View accountLine;

    /**
     * interceptBackPressed returns the negation of this flag. unAbleAiew clears it so back is
     * blocked during a payment, and enableView sets it again.
     */
    private boolean isBackAble = true;
    /**
     * The three maps below are filled by initSetPwdSnStatisticData on each commitPay. Because put
     * overwrites the same keys, repeated calls do not make them grow.
     */
    Map<String, String> clickMapSetPwd = new HashMap<>();
    Map<String, String> clickMapSmsPay = new HashMap<>();
    Map<String, String> clickMapCancel = new HashMap<>();
    private View foreignLine;
    private View channelLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20429, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Format strings are loaded once here, before any view code uses them in showPay or
        // initCreditPay.
        mPayTipFormat = ResUtil.getString(R.string.paysdk2_str_pay_tip_new);
        mBankTipFormat = ResUtil.getString(R.string.paysdk2_str_format_tail_new);
        resPayFormat = ResUtil.getString(R.string.paysdk_money_rmb);
        orignalMoneyFormat = ResUtil.getString(R.string.paysdk_pay_orignal_money);
        // mPrepareNetDataHelperBuilder and mPaymentObserver are inherited from the handler base
        // class and are set before any payment request can be sent.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        mSecSignObserver=new SecSignObserver();
        // Carries the channel index, the verify flag, the cashier bean and, optionally, isFirst.
        // prepare runs only inside this branch, so the derived fields depend on the arguments.
        if (getArguments() != null) {
            checkedModel = getArguments().getInt("checkedModel");
            hasVerifyPwd = getArguments().getBoolean("hasVerifyPwd",false);
            cashierPrepaResponseInfoBean = (CashierResponseInfoBean) getArguments().getParcelable("cashierBean");
            if (getArguments().containsKey("isFirst"))
                isFirst = getArguments().getBoolean("isFirst");
            prepare();
        }
        // These formats are built after prepare because they begin with the selected channel's
        // name.
        wayWardPayFormat = mCurrentPayChannel.getName() + ResUtil.getString(R.string.paysdk2_rxf_channel);
        wayWardNoPayFormat = mCurrentPayChannel.getName() + ResUtil.getString(R.string.paysdk2_rxf_channel_no);

    }

    /**
     * Copies the order ids from the response and picks the channel at checkedModel. It then builds
     * the PayModeBean and the security flags that commitPay and the request builders rely on.
     * Nothing is set when the bean is null.
     */
    private void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cashierPrepaResponseInfoBean != null) {
                payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
                orderType = cashierPrepaResponseInfoBean.getOrderInfo().getOrderType();
                merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
                // Plain list index: checkedModel must lie within the pay mode list, or get throws
                // IndexOutOfBoundsException.
                mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
                if (mCurrentPayChannel != null) {
                    if (mCurrentPayChannel.getPromotion() != null) {
                        currentPromotion = mCurrentPayChannel.getPromotion();
                    }
                    // This runs after the general promotion is taken, so an installment pay type
                    // with an rxf promotion ends up with the rxf promotion. For example, a channel
                    // carrying both keeps only getRxfPromotion().
                    if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) && mCurrentPayChannel.getRxfPromotion() != null) {
                        currentPromotion = mCurrentPayChannel.getRxfPromotion();
                    }
                    // PayModeBean copies the channel codes and the quick-pay card fields. Money,
                    // scene, activity code and sales id start as empty strings. noPwdSmsPay and
                    // sendSecSignSmsReq fill the money and scene just before they send.
                    payModeBean = new PayModeBean();
                    payModeBean.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
                    payModeBean.setRcsCode(mCurrentPayChannel.getRcsCode());
                    payModeBean.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
                    payModeBean.setProviderCode(mCurrentPayChannel.getProviderCode());
                    if (mCurrentPayChannel.getQpayStamp() != null) {
                        payModeBean.setQuickAuthId(mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                        payModeBean.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
                        payModeBean.setQuickAuthType(mCurrentPayChannel.getQpayStamp().getQuickAuthType());
                    }
                    payModeBean.setPayMoney("");
                    payModeBean.setQuickPayScene("");
                    payModeBean.setActivityCode("");
                    payModeBean.setSalesId("");
                }
                // Security flags decide password-free, face-free and simple-versus-dense password
                // behaviour. showNextFragment(true) can read them again from the same bean.
                if (cashierPrepaResponseInfoBean.getSecurity() != null) {
                    isOpenPhonePwd = cashierPrepaResponseInfoBean.getSecurity().isIsOpenPhonePwd();
                    isOpenJotPay = cashierPrepaResponseInfoBean.getSecurity().isIsOpenJotPay();
                    jotAmount = cashierPrepaResponseInfoBean.getSecurity().getJotAmount();
                    isFaceFreePayOpen = cashierPrepaResponseInfoBean.getSecurity().isIsFaceFreePwd();
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20431, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates with no parent, so the returned view carries no container layout params.
        rootView = inflater.inflate(R.layout.sheet_pay_main_fragment, null);
        interceptViewClickListener(rootView);
        initView();
        if(cashierPrepaResponseInfoBean!=null) {
            // Unfreeze info that came with the initial response is shown as soon as the view
            // exists. UnFreezeObserver can show the same dialog again after the unfreeze check
            // that runs on submit.
            showUnfreezeDialog(cashierPrepaResponseInfoBean.getUnfreezeInfo());
        }
        return rootView;
    }

    /**
     * Binds the view fields used by the rendering and click code, and registers this fragment as
     * the click listener for the clickable rows and protocol links. It ends in the enabled state.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20432, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        fastPayErrorLab = (TextView) getView(rootView, R.id.sheet_pay_main_fastpayerror_lab);
        payAccountLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_main_account_layout);
        accountTextView = (TextView) getView(rootView, R.id.sheet_pay_main_account_name_tv);
        accountLine= getView(rootView, R.id.sheet_pay_main_account_line);
        payForeignLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_foreign_desc_linear);
        foreignDescTextView = (TextView) getView(rootView, R.id.sheet_pay_foreign_container);
        foreignLine= getView(rootView, R.id.sheet_pay_foreign_desc_line);
        paySalseLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_salse_linear);
        paySalseContainer = (LinearLayout) getView(rootView, R.id.sheet_pay_salse_container);
        bottomButton = (SheetPayLoadingButton) getView(rootView, R.id.sheet_pay_main_btn);
        changeLinearLayout = (RelativeLayout) getView(rootView, R.id.sheet_pay_main_changeChannel_ll);
        payMoneyTv = (TextView) getView(rootView, R.id.sheet_pay_main_money_tv);
        origalMoneyTv = (TextView) getView(rootView, R.id.sheet_pay_main_orignal_money_tv);
        channelNameTv = (TextView) getView(rootView, R.id.sheet_pay_main_changeChannel_name_tv);
        redDotImageView = (ImageView) getView(rootView, R.id.paysdk2_channel_red_dot);
        payTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_main_titlebar);
        protolTextViewRxf = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_rxf);
        protolTextViewRxd = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_rxd);
        protolTextViewLqd = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_lqd);
        protolTextViewHwg = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_hwg);

        salseLinearContainer = (LinearLayout) getView(rootView, R.id.sheet_pay_main_changeChannel_instalment_layout);
        installmentMoney = (TextView) getView(rootView, R.id.sheet_pay_main_changeChannel_instalment_paymoney);
        installmentSxf = (TextView) getView(rootView, R.id.sheet_pay_main_changeChannel_instalment_sxf);
        installmentMxq = (TextView) getView(rootView, R.id.sheet_pay_main_changeChannel_instalment_mxq);
        installmentFinish = (TextView) getView(rootView, R.id.sheet_pay_main_changeChannel_instalment_finish);

        paySalseRxfContainer = (RelativeLayout) getView(rootView, R.id.sheet_pay_rxf_installment_layout);
        paySalseRxfToUse = (TextView) getView(rootView, R.id.sheet_pay_rxf_installment_using);
        paySalseRxfTrips = (TextView) getView(rootView, R.id.sheet_pay_rxf_installment_trips);

        protolTextViewBankDelegate = (TextView) getView(rootView, R.id.sheet_pay_bank_delegate_protoltv);
        protolTextViewDelegate = (TextView) getView(rootView, R.id.sheet_pay_delegate_protoltv);
        jointProtocalLay = (LinearLayout) getView(rootView, R.id.joint_protocal_lay);
        protolTextViewJointTip = (TextView) getView(rootView, R.id.sheet_pay_joint_tiptv);
        protolTextViewJointProtocal = (TextView) getView(rootView, R.id.sheet_pay_joint_protoltv);

        payBottomLine = getView(rootView, R.id.sheet_pay_bottom_line);
        paySalseArrow = (ImageView) getView(rootView, R.id.sheet_pay_salse_arrow);
        channelLine=getView(rootView,R.id.sheet_pay_main_salse_line);

        paySalseLinearLayout.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        changeLinearLayout.setOnClickListener(this);
        protolTextViewRxf.setOnClickListener(this);
        protolTextViewRxd.setOnClickListener(this);
        protolTextViewLqd.setOnClickListener(this);
        protolTextViewHwg.setOnClickListener(this);
        protolTextViewBankDelegate.setOnClickListener(this);
        protolTextViewDelegate.setOnClickListener(this);
        protolTextViewJointProtocal.setOnClickListener(this);
        paySalseRxfToUse.setOnClickListener(this);

        // The help icon is added only when a help link exists. The title bar callback in
        // formatShow opens that link for key 1.
        if(!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getHelpLink())){
            payTitleBar.initTitleRight(R.drawable.paysdk_helpcenter);
        }
        // Starts with the button at loading status 2 and every lockable view clickable. formatShow
        // may then move the button to status 3 or 4.
        enableView();


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20433, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // formatShow runs before showPay. It sets the protocol rows and button status, and
        // getExtProtocols later reads those views' visibility for the statistics maps.
        formatShow();
        showPay();
    }

    /**
     * Sets up the static parts of the page: the strike-through on the original price, the fast-pay
     * tip, which protocol row is shown, the button status and the title bar handling.
     */
    private void formatShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20434, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // ORs the strike-through flag into the existing paint flags so that flags already set are
        // kept.
        origalMoneyTv.getPaint().setFlags(origalMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows the fast-pay tip only when the response carries tip text and
        // PayKernelApplication.isHideFastPayTip() is false.
        if(cashierPrepaResponseInfoBean.getSingleClickPayInfo()!=null&&!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getSingleClickPayInfo().getSingleClickPayTips())&&!PayKernelApplication.isHideFastPayTip()){
            fastPayErrorLab.setVisibility(View.VISIBLE);
            fastPayErrorLab.setText(cashierPrepaResponseInfoBean.getSingleClickPayInfo().getSingleClickPayTips());
        }

        if (mCurrentPayChannel != null) {
            // showJointProtocal must run first, because the chain below reads jointProtocalLay's
            // visibility. Only the first matching branch shows its protocol row: joint protocol,
            // then BOF credit with a protocol URL, then an overseas protocol, then the
            // personal-loan flag.
            showJointProtocal();
            if (jointProtocalLay.getVisibility()==View.VISIBLE){
                bottomButton.setSdkLoadingStatus(3);
            }else if ("BOF_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())
                    &&!TextUtils.isEmpty(mCurrentPayChannel.getProtocolUrl())){
                bottomButton.setSdkLoadingStatus(3);
                protolTextViewLqd.setVisibility(View.VISIBLE);
            }else if(!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol())){
                bottomButton.setSdkLoadingStatus(3);
                protolTextViewHwg.setVisibility(View.VISIBLE);
            }else if (mCurrentPayChannel.isShowFlag()) {
                bottomButton.setSdkLoadingStatus(3);
                protolTextViewRxd.setVisibility(View.VISIBLE);
                // The personal-loan row keeps its layout text unless the channel supplies a
                // protocol name.
                if(!TextUtils.isEmpty(mCurrentPayChannel.getPersonalLoanProtocol())){
                    protolTextViewRxd.setText(mCurrentPayChannel.getPersonalLoanProtocol());
                }
            }
            // Runs after the protocol chain, so a channel that needs a second sign ends at status
            // 4 even when a protocol set status 3.
            showSecSign();

            if (mCurrentPayChannel.getQpayStamp() != null) {
               showDelegateProtocal();
            }
        }
        // Title bar keys: 0 exits the SDK with ABORT and 1 opens the help link. Other keys are
        // ignored.
        payTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int key) {
                if (PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 20481, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (key) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        ActivityUtil.RouteToH5(getActivity(),cashierPrepaResponseInfoBean.getHelpLink());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showSecSign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(needSign()){
            bottomButton.setSdkLoadingStatus(4);
        }
    }

    /**
     * Sets the two quick-pay protocol rows from the card's deal info and entrust info. Each row's
     * visibility follows whether its info object exists. A row whose info has an empty deal name
     * still becomes visible and keeps its existing text.
     */
    private void showDelegateProtocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String formatBankProtal=ResUtil.getString(R.string.paysdk_first_protal);
        if(mCurrentPayChannel.getQpayStamp().getDealInfo()!=null){
            if(!TextUtils.isEmpty(mCurrentPayChannel.getQpayStamp().getDealInfo().getDealName())){
                // The deal name is placed into the shared protocol format. The same format is used
                // for both rows and for the joint protocol.
                String bankProName=String.format(formatBankProtal,mCurrentPayChannel.getQpayStamp().getDealInfo().getDealName());
                protolTextViewBankDelegate.setText(bankProName);
            }
            protolTextViewBankDelegate.setVisibility(View.VISIBLE);
        }else {
            protolTextViewBankDelegate.setVisibility(View.GONE);
        }
        if(mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo()!=null){
            if(!TextUtils.isEmpty(mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealName())){
                String delegateProName=String.format(formatBankProtal,mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealName());
                protolTextViewDelegate.setText(delegateProName);
            }
            protolTextViewDelegate.setVisibility(View.VISIBLE);
        }else {
            protolTextViewDelegate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the joint-protocol block only when the channel's protocol info has a non-empty title.
     * An exposure event is logged each time the block is shown.
     */
    private void showJointProtocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String formatProtal=ResUtil.getString(R.string.paysdk_first_protal);
        if(mCurrentPayChannel!=null&&mCurrentPayChannel.getProtocolInfo()!=null){
            String tips=mCurrentPayChannel.getProtocolInfo().getProtocolProCopy();
            String proTitle=mCurrentPayChannel.getProtocolInfo().getProtocolTitle();
            if(!TextUtils.isEmpty(proTitle)){
                String proName=String.format(formatProtal,proTitle);
                protolTextViewJointTip.setText(tips);
                protolTextViewJointProtocal.setText(proName);
                jointProtocalLay.setVisibility(View.VISIBLE);
                SnStatisticUtils.setExposureEvent(getProtocalClickMap());
            }else {
                jointProtocalLay.setVisibility(View.GONE);
            }
        }else {
            jointProtocalLay.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a quick-pay card whose sign type flag is non-empty and not "1". For example,
     * "3" gives true, while "1", "" or null give false. jumpQpaySec also treats "3" on its own and
     * sends it to the gateway.
     */
    private boolean needSign(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20438, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean needSign=false;
        if(mCurrentPayChannel.getQpayStamp()!=null){
            if(!TextUtils.isEmpty(mCurrentPayChannel.getQpayStamp().getSignTypeFlag())
                    &&!"1".equals(mCurrentPayChannel.getQpayStamp().getSignTypeFlag())){
                needSign=true;
            }
        }
        return needSign;
    }

    /**
     * Fills in the amounts, the promotion list, the channel label, the recommendation banner, the
     * red dot, the account row and the foreign-currency row. initCreditPay runs first because it
     * can copy finalPayAmount into rxfPayMoney and set mInstallments, and the amount and sales
     * checks below use both.
     */
    private void showPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initCreditPay();
        // Installment and quick-pay-installment channels show rxfPayMoney; all others show
        // finalPayAmount. For example, rxfPayMoney "12345" sets payMoney to 12345 and shows it
        // through fenToYuan. Long.parseLong throws on a value that is not a number.
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) || mCurrentPayChannel.isSupportQuickPayInstallment()) {
            if (!FunctionUtils.isEmpty(mCurrentPayChannel.getRxfPayMoney())) {
                payMoney = Long.parseLong(mCurrentPayChannel.getRxfPayMoney());
                payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan("" + payMoney)));
            }
        } else {
            if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount())) {
                payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
                payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan("" + payMoney)));
            }
        }

        // The struck-through original total appears when a promotion changes the price. That
        // covers an instalment sale for the current period, a no-channel sale, any sales info
        // without an instalment sale, coupons, or a non-empty comb-pay list.
        if (currentPromotion != null) {
            if (currentPromotion.getEppSalesInfoV2() != null) {
                SalesModeBean mSales = FunctionUtils.getInstalmentSalesBean(currentPromotion.getEppSalesInfoV2());
                if (mSales != null) {
                    // Sales periods are matched as strings against mInstallments. With
                    // mInstallments "1" and periods containing "1", the original total is shown.
                    if (mSales.getInstalmentPeriods().contains(mInstallments)) {
                        origalMoneyTv.setVisibility(View.VISIBLE);
                        origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
                    }else {
                        SalesModeBean novalible = FunctionUtils.getNoChannelSalesBean(currentPromotion.getEppSalesInfoV2());
                        if(novalible!=null){
                            origalMoneyTv.setVisibility(View.VISIBLE);
                            origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
                        }
                    }
                }else {
                    origalMoneyTv.setVisibility(View.VISIBLE);
                    origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
                }
            }

            if (currentPromotion.getEppCouponsInfo() != null ) {
                origalMoneyTv.setVisibility(View.VISIBLE);
                origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
            }

            if (currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                origalMoneyTv.setVisibility(View.VISIBLE);
                origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
            }
        }

        // A final amount of exactly 0 hides the change-channel row and its lines and shows 0. This
        // runs after the amount above is set, so it overrides the displayed text but not payMoney.
        if ( !FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount()) && Long.parseLong(mCurrentPayChannel.getFinalPayAmount())==0) {
            changeLinearLayout.setVisibility(View.GONE);
            channelLine.setVisibility(View.GONE);
            accountLine.setVisibility(View.GONE);
            payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan("" + 0)));
        }


        //营销活动
        paySalseLinearLayout.setVisibility(View.GONE);
        payBottomLine.setVisibility(View.GONE);
        if (currentPromotion != null ||cashierPrepaResponseInfoBean.getOrderRandomSales()!=null) {
            NewPaySalseView paySalseView = new NewPaySalseView(paySalseContainer);
            paySalseView.removeExitView();
            // Parallel lists: childListMoney.get(i) is the amount of childList.get(i). Entries
            // without an amount of their own add 0, so the indexes stay aligned for the collapse
            // step.
            List<View> childList = new ArrayList<>();
            List<Float> childListMoney = new ArrayList<>();
            // Only the first coupon of the list is shown.
            if (currentPromotion!=null&&currentPromotion.getCouponInfos() != null&&currentPromotion.getCouponInfos().size()>0) {
                CoupondsSalse cs = currentPromotion.getCouponInfos().get(0);
                childList.add(paySalseView.createChild(8, cs.getCouponName(), cs.getCouponTypeName()));
                childListMoney.add(0.00f);
            }
            if (currentPromotion!=null&&currentPromotion.getInterestDiscount() != null) {
                childList.add(paySalseView.createChild(7, currentPromotion.getInterestDiscount().getActivityName(), currentPromotion.getInterestDiscount().getActivityLable()));
                childListMoney.add(0.00f);
            }
            // Takes the first EPP_TONGBAN entry and then, in the next loop, the first EPP_REWARD
            // entry. Each loop stops at its first match, and each amount is parsed with
            // Float.parseFloat.
            if (currentPromotion!=null&&currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                for (EppCombPayInfo eppCombPayInfo : currentPromotion.getEppCombPayInfo()) {
                    if ("EPP_TONGBAN".equals(eppCombPayInfo.getPayTypeCode())) {
                        childList.add(paySalseView.createChild(6, eppCombPayInfo.getAvailableAmount(), ""));
                        childListMoney.add(Float.parseFloat(eppCombPayInfo.getAvailableAmount()));
                        break;
                    }
                }
            }
            if (currentPromotion!=null&&currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                for (EppCombPayInfo eppCombPayInfo : currentPromotion.getEppCombPayInfo()) {
                    if ("EPP_REWARD".equals(eppCombPayInfo.getPayTypeCode())) {
                        childList.add(paySalseView.createChild(4, eppCombPayInfo.getAvailableAmount(), ""));
                        childListMoney.add(Float.parseFloat(eppCombPayInfo.getAvailableAmount()));
                        break;
                    }
                }
            }

            // A coupon row needs the coupons info, its total amount and its coupon list all to be
            // present.
            if (currentPromotion!=null&&currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getTotalAmount() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                childList.add(paySalseView.createChild(1, currentPromotion.getEppCouponsInfo().getTotalAmount(), ""));
                childListMoney.add(Float.parseFloat(currentPromotion.getEppCouponsInfo().getTotalAmount()));
            }
            //add 分期活动
            if (currentPromotion!=null ) {
                SalesModeBean mSales = FunctionUtils.getInstalmentSalesBean(currentPromotion.getEppSalesInfoV2());
                if (mSales != null) {
                    if (mSales.getInstalmentPeriods().contains(mInstallments)) {
                        childList.add(paySalseView.createChild(2, currentPromotion.getEppSalesInfoV2().getTotalAmount(), ""));
                        childListMoney.add(Float.parseFloat(currentPromotion.getEppSalesInfoV2().getTotalAmount()));
                    } else {
                        SalesModeBean novalible = FunctionUtils.getNoChannelSalesBean(currentPromotion.getEppSalesInfoV2());
                        if (novalible != null) {
                            childList.add(paySalseView.createChild(2, currentPromotion.getEppSalesInfoV2().getTotalAmount(), ""));
                            childListMoney.add(Float.parseFloat(currentPromotion.getEppSalesInfoV2().getTotalAmount()));
                        }
                    }
                }else {
                    if (currentPromotion.getEppSalesInfoV2() != null) {
                        childList.add(paySalseView.createChild(2, currentPromotion.getEppSalesInfoV2().getTotalAmount(), ""));
                        childListMoney.add(Float.parseFloat(currentPromotion.getEppSalesInfoV2().getTotalAmount()));
                    }
                }
            }

            //订单随机立减优先于渠道随机立减
            boolean isRandonSales=false;
            // The order-level random discount is shown only when the order has it and the
            // channel's promotion marks it. When it is shown, isRandonSales stops the
            // channel-level random discount from also being added.
            if (cashierPrepaResponseInfoBean.getOrderRandomSales() != null&&cashierPrepaResponseInfoBean.getOrderRandomSales().isIsOrderRandomSales()) {
                if(currentPromotion!=null&&currentPromotion.isHasOrderRandomSales()){
                    isRandonSales=true;
                    childList.add(paySalseView.createChild(3, "", cashierPrepaResponseInfoBean.getOrderRandomSales().getActivityName()));
                    childListMoney.add(0.00f);
                }

            }
            if (currentPromotion!=null&&currentPromotion.getChannelRandomSales() != null&&currentPromotion.getChannelRandomSales().isIsChannelRandomSales()&&!isRandonSales) {
                childList.add(paySalseView.createChild(3, "", currentPromotion.getChannelRandomSales().getActivityName()));
                childListMoney.add(0.00f);
            }


            // More than three children are collapsed. The first two are added as they are, and the
            // amounts of the rest are summed into one summary child. For example, five children
            // with amounts [0, 0, 1.5, 2.0, 0] give two views plus a summary of "3.5". Three or
            // fewer are all added.
            if (childList.size() > 3) {
                float inMoney = 0;
                for (int i = 0; i < childList.size(); i++) {
                    if (i >= 2) {
                        inMoney = inMoney + childListMoney.get(i);
                    } else {
                        paySalseContainer.addView(childList.get(i));
                    }
                }
                paySalseContainer.addView(paySalseView.createChild(5, inMoney + "", ""));
            } else {
                for (int i = 0; i < childList.size(); i++) {
                    paySalseContainer.addView(childList.get(i));
                }
            }
            // Adding no children leaves the area and its bottom line hidden.
            if (childList.size() > 0) {
                paySalseLinearLayout.setVisibility(View.VISIBLE);
                payBottomLine.setVisibility(View.VISIBLE);
            }
        }
        // Quick-pay label: bank name, card type and the part of the card end number after the last
        // '*'. For example, "****1234" gives "1234". An end number without '*' is used whole,
        // because lastIndexOf returns -1 and +1 gives index 0.
        if (mCurrentPayChannel.getQpayStamp() != null) {
            StringBuilder builder = new StringBuilder();
            String bankEndName = mCurrentPayChannel.getQpayStamp().getEndNum();
            builder.append(mCurrentPayChannel.getQpayStamp().getBankName() + mCurrentPayChannel.getQpayStamp().getTypecn());
            builder.append(String.format(mBankTipFormat, bankEndName.substring(bankEndName.lastIndexOf("*") + 1)));
            // A quick-pay installment count other than "1" appends the installment text, shows the
            // installment details and uses the no-rxf colour formatting instead of mPayTipFormat.
            if (mCurrentPayChannel.isSupportQuickPayInstallment() && mCurrentPayChannel.getInstallments() != null && !"1".equals(mCurrentPayChannel.getInstallments())) {
                builder.append(" ");
                builder.append(String.format(getResources().getString(R.string.paysdk2_credit_card_installment), mCurrentPayChannel.getInstallments()));
                showInstallmentInfo(mCurrentPayChannel.getInstallmentInfo(), false);
                new FunctionUtils().formatNoRxfColor(channelNameTv,builder.toString());
            } else {
                channelNameTv.setText(String.format(mPayTipFormat,builder.toString()));
            }


        } else {
            // Non-card installment channels are skipped here because initCreditPay already wrote
            // their label.
            if (!FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
                channelNameTv.setText(String.format(mPayTipFormat,mCurrentPayChannel.getName()));
            }
        }

        showClickToChangePayWays(mCurrentPayChannel.getAlterPayModeInfo(),cashierPrepaResponseInfoBean.getPayModeStamp(),cashierPrepaResponseInfoBean.getAlterPayModeDocInfo());
        checkRedPot(cashierPrepaResponseInfoBean.getPayModeStamp());
        showAccountView();

        //外币展示
        if(!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getForeignCurrency())){
            foreignDescTextView.setText(cashierPrepaResponseInfoBean.getOrderInfo().getForeignCurrency());
        }else {
            payForeignLinearLayout.setVisibility(View.GONE);
            foreignLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the recommendation banner only when the channel has alter info, its alter flag is
     * false and FunctionUtils finds a recommended channel in the list. An exposure event is logged
     * before the texts are set, and in all other cases the banner is hidden.
     */
    private void showClickToChangePayWays(PayRecomChannelInfoBean recommend, ArrayList<PayChannelInfoBean> modeChannels, PayRecomChannelDocBean alterDoc) {
        if (PatchProxy.proxy(new Object[]{recommend, modeChannels, alterDoc}, this, changeQuickRedirect, false, 20440, new Class[]{PayRecomChannelInfoBean.class, ArrayList.class, PayRecomChannelDocBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(recommend!=null){
            if(!recommend.isAlterPayModeFlag()){
                PayChannelInfoBean recomChannel=FunctionUtils.getRecomPayChannel(modeChannels);
                if(recomChannel!=null){
                    SnStatisticUtils.setExposureEvent(getRecommendClickMap());
                    paySalseRxfContainer.setVisibility(View.VISIBLE);
                    paySalseRxfToUse.setText(alterDoc.getAlterButtonDoc());
                    paySalseRxfTrips.setText(alterDoc.getAlterRecommendDoc());
                    autoSetContentWidth(paySalseRxfToUse,paySalseRxfTrips);
                }else {
                    paySalseRxfContainer.setVisibility(View.GONE);
                }
            }else {
                paySalseRxfContainer.setVisibility(View.GONE);
            }
        }else {
            paySalseRxfContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the tips text one sp at a time, starting at 13, until both texts fit. The sizes
     * tried are 13, 12, 11 and 10, and the loop stops before 9. If nothing fits, the tips stay at
     * 10sp. The width is measured after each setTextSize, so the tips width reflects the new size.
     */
    public  void autoSetContentWidth(TextView toUseView,TextView tripsView){
        if (PatchProxy.proxy(new Object[]{toUseView, tripsView}, this, changeQuickRedirect, false, 20441, new Class[]{TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        int size=13;
        float widthAll;
        while (size>9){
            tripsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
            widthAll=getTextViewWidth(toUseView,toUseView.getText().toString())+getTextViewWidth(tripsView, tripsView.getText().toString());
            boolean isWidthEnough=isWidthEnough(widthAll);
            if(isWidthEnough){
                break;
            }
            size--;
        }

    }
    /**
     * Measures the text with the view's own paint. It returns 0 for a null view or empty text, so
     * such a view adds nothing to the sum.
     */
    private  float getTextViewWidth(TextView textView,String text){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 20442, new Class[]{TextView.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if(textView==null||TextUtils.isEmpty(text)){
            return 0;
        }
        TextPaint tp=textView.getPaint();
        return tp.measureText(text);
    }

    /**
     * Fits only when the summed width is strictly less than the screen width minus 80dp of
     * padding, converted through ResUtil.dip2px. For example, with 1080px and 80dp as 240px,
     * widths below 840px fit.
     */
    private boolean isWidthEnough(float widthAll){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(widthAll)}, this, changeQuickRedirect, false, 20443, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int screenWidth= DeviceInfoUtil.getScreenWidth();
        float canUseWidth=screenWidth-ResUtil.dip2px(getActivity(),80.0F);
        return  canUseWidth-widthAll>0;
    }


    /**
     * The account row shows the first account name only when the SDK was started from outside.
     * Otherwise the account row and channelLine are hidden.
     */
    private void showAccountView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SNPay.getInstance().isFromExternal()) {
            if (cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getEppAccountUserInfoList() != null&&cashierPrepaResponseInfoBean.getEppAccountUserInfoList().size()>0) {
                String accountName = cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getUserAccount();
                accountTextView.setText(accountName);
            }
        } else {
            payAccountLinearLayout.setVisibility(View.GONE);
            channelLine.setVisibility(View.GONE);
        }
    }

    /**
     * The red dot is shown only when isFirst is true and the response's red-point flag asks for
     * it. In every other case it is set to INVISIBLE, so it keeps its space in the layout.
     */
    private void checkRedPot(ArrayList<PayChannelInfoBean> payChannelInfos) {
        if (PatchProxy.proxy(new Object[]{payChannelInfos}, this, changeQuickRedirect, false, 20445, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isFirst) {
            redDotImageView.setVisibility(View.INVISIBLE);
        } else {
            if (FunctionUtils.needShowRedDot(cashierPrepaResponseInfoBean.getRedPointFlag())) {
                redDotImageView.setVisibility(View.VISIBLE);
            } else {
                redDotImageView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * True only for an installment pay type whose promotion has a non-empty coupon list.
     */
    @Override
    public boolean isRxfMxqSale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20446, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isMxq = false;
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            if (currentPromotion != null && currentPromotion.getCouponInfos() != null && currentPromotion.getCouponInfos().size() > 0) {
                isMxq = true;
            }
        }
        return isMxq;
    }

    /**
     * For installment pay types, prepares the channel amount, sets mInstallments and writes the
     * installment label. For quick-pay installments, it prepares the amount and sets
     * mInstallments. It changes mCurrentPayChannel, which lives inside the shared cashier bean.
     */
    private void initCreditPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        salseLinearContainer.setVisibility(View.GONE);
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            // rxfTag "1" means rxfPayMoney already came from an installment query, because
            // updateInstallmentItem sets it. Any other tag reuses finalPayAmount, so showPay
            // always has an installment amount to parse.
            if (!"1".equals(mCurrentPayChannel.getRxfTag())) {
                mCurrentPayChannel.setRxfPayMoney(mCurrentPayChannel.getFinalPayAmount());
            }
            if (mCurrentPayChannel.isCanInstallment()) {
                mInstallments = mCurrentPayChannel.getInstallments();
                // A real installment count, meaning non-empty and not "1", fills wayWardPayFormat
                // with that count. EPP_CREDITPAYMENT shows its details with the pay money hidden;
                // other installment channels show it.
                if (!TextUtils.isEmpty(mInstallments) && !"1".equals(mCurrentPayChannel.getInstallments())) {
                    new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardPayFormat, mCurrentPayChannel.getInstallments()));
                    if("EPP_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())){
                        showInstallmentInfo(mCurrentPayChannel.getInstallmentInfo(), true);
                    }else {
                        showInstallmentInfo(mCurrentPayChannel.getInstallmentInfo(), false);
                    }

                } else if (!mCurrentPayChannel.isSupportInstallments()) {
                    replaceChannelFragment();
                }else {
                    if(!TextUtils.isEmpty(mCurrentPayChannel.getInstallmentsName())){
                        new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, mCurrentPayChannel.getInstallmentsName()));
                    }else {
                        new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, ResUtil.getString(R.string.paysdk2_installment_payment)));
                    }
                }
            } else {
                // A channel that cannot use installments shows its installment name, or the
                // generic installment text when the name is empty, in wayWardNoPayFormat.
                if(!TextUtils.isEmpty(mCurrentPayChannel.getInstallmentsName())){
                    new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, mCurrentPayChannel.getInstallmentsName()));
                }else {
                    new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, ResUtil.getString(R.string.paysdk2_installment_payment)));
                }
            }
        }

        if (mCurrentPayChannel.isSupportQuickPayInstallment()) {
            if (!"1".equals(mCurrentPayChannel.getRxfTag())) {
                mCurrentPayChannel.setRxfPayMoney(mCurrentPayChannel.getFinalPayAmount());
            }
            mInstallments = mCurrentPayChannel.getInstallments();

        }

    }

    /**
     * Hides the installment detail block for a null item or for "1" installments. Otherwise
     * FunctionUtils fills the block, with hidePayMoney deciding whether the pay money line is
     * hidden.
     */
    private void showInstallmentInfo(InstallmentItem mInstallmentInfo, boolean hidePayMoney) {
        if (PatchProxy.proxy(new Object[]{mInstallmentInfo, new Byte(hidePayMoney ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20448, new Class[]{InstallmentItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mInstallmentInfo != null && !"1".equals(mInstallmentInfo.getInstalments())) {
            FunctionUtils.setInstallmentStatus(salseLinearContainer, installmentMxq, installmentMoney, installmentSxf, hidePayMoney, mInstallmentInfo);
        } else {
            salseLinearContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Routes clicks by view id. Protocol links open in QPayProtocolActivity through wapActivity.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20449, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.sheet_pay_salse_linear) {
            toSalseFragment();
        } else if (id == R.id.sheet_pay_main_btn) {
            SnStatisticUtils.setClickEvent(getCommitClickMap());
            // Pay button: after checkRealStatus passes, a progress view is shown and the unfreeze
            // check is sent. UnFreezeObserver dismisses the progress and then calls commitPay or
            // shows the unfreeze dialog.
            if(checkRealStatus()){
                ProgressView.getInstance().showProgressView(getActivity(), "");
                checkUnfreezeStatus(new UnFreezeObserver());
            }
        } else if (id == R.id.sheet_pay_main_changeChannel_ll) {
            SnStatisticUtils.setClickEvent(getPayChannelClickMap());
            changePayChannel();
        } else if (id == R.id.sheet_pay_main_protoltv_rxf) {
            wapActivity(mCurrentPayChannel.getProtocolUrl(), ResUtil.getString(R.string.eppcredit_protocol));
        } else if (id == R.id.sheet_pay_main_protoltv_rxd) {
            Bundle bundle = new Bundle();
            // Takes the first account's number from the account list and passes it as userNo to
            // the loan protocol request.
            String accountNo = cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getAccountNo();
            bundle.putString("userNo", accountNo);
            LoanProtocolManager.getInstance().getLoanProtocol(baseSheetActivity, bundle);
        } else if (id == R.id.sheet_pay_main_protoltv_lqd) {
            wapActivity(mCurrentPayChannel.getProtocolUrl(), ResUtil.getString(R.string.bofcredit_protocol));
        } else if (id == R.id.sheet_pay_main_protoltv_hwg) {
            if(!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol())){
                wapActivity(cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol(), ResUtil.getString(R.string.overseasprotocol));
            }
        } else if (id == R.id.sheet_pay_bank_delegate_protoltv) {
            wapActivity(mCurrentPayChannel.getQpayStamp().getDealInfo().getDealURL(), mCurrentPayChannel.getQpayStamp().getDealInfo().getDealName());
        } else if (id == R.id.sheet_pay_delegate_protoltv) {
            wapActivity(mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealURL(), mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealName());
        } else if (id == R.id.sheet_pay_joint_protoltv) {
            wapActivity(mCurrentPayChannel.getProtocolInfo().getProtocolLink(), mCurrentPayChannel.getProtocolInfo().getProtocolTitle());
        } else if (id == R.id.sheet_pay_rxf_installment_using) {
            // The recommended channel is looked up again from the current list at click time, not
            // cached from when the banner was shown.
            PayChannelInfoBean recomChannel=FunctionUtils.getRecomPayChannel(cashierPrepaResponseInfoBean.getPayModeStamp());
            toRecommendChannel(recomChannel);
        }
    }

    /**
     * With an installment in the alter info, queries the installment details and moves to the
     * channel through updateInstallmentItem. Otherwise it moves to the channel directly. The index
     * comes from indexOf, so a channel missing from the list gives -1.
     */
    private void toRecommendChannel(PayChannelInfoBean recomChannel) {
        if (PatchProxy.proxy(new Object[]{recomChannel}, this, changeQuickRedirect, false, 20450, new Class[]{PayChannelInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if(recomChannel!=null){
            SnStatisticUtils.setClickEvent(getRecommendClickMap());
            String installments=recomChannel.getAlterPayModeInfo().getInstallment();
            if(!TextUtils.isEmpty(installments)){
                int recomIndex=cashierPrepaResponseInfoBean.getPayModeStamp().indexOf(recomChannel);
                LogUtils.e(TAG,"recomIndex:"+recomIndex +"installments:"+installments);
                InstallManager installManager=new InstallManager();
                installManager.setParam(baseSheetActivity,this,cashierPrepaResponseInfoBean,recomIndex,installments,false);
                if("EPP_CREDITPAYMENT".equals(recomChannel.getPayTypeCode())){
                    // The two query branches differ only in the boolean flag, which is true for
                    // EPP_CREDITPAYMENT, and both end in updateInstallmentItem.
                    installManager.sendOnlyInstallDetailRequest(true, new InstallManager.QueryInstallmentCallBack() {
                        @Override
                        public void onQuery(InstallmentItem installmentItem) {
                            if (PatchProxy.proxy(new Object[]{installmentItem}, this, changeQuickRedirect, false, 20484, new Class[]{InstallmentItem.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            updateInstallmentItem(recomChannel,installmentItem);
                        }
                    });
                }else {
                    installManager.sendOnlyInstallDetailRequest(false, new InstallManager.QueryInstallmentCallBack() {
                        @Override
                        public void onQuery(InstallmentItem installmentItem) {
                            if (PatchProxy.proxy(new Object[]{installmentItem}, this, changeQuickRedirect, false, 20485, new Class[]{InstallmentItem.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            updateInstallmentItem(recomChannel,installmentItem);

                        }
                    });
                }

            }else {
                toRecomChannel(cashierPrepaResponseInfoBean.getPayModeStamp().indexOf(recomChannel));
            }

        }
    }

    /**
     * Copies the queried installment result onto the recommended channel in the shared list.
     * Optional codes overwrite the channel's only when they are non-empty. rxfTag becomes "1" so
     * that initCreditPay in the new fragment keeps this rxfPayMoney. A null item or null channel
     * changes nothing and does not switch fragments.
     */
    private void updateInstallmentItem(PayChannelInfoBean recomChannel, InstallmentItem installmentItem) {
        if (PatchProxy.proxy(new Object[]{recomChannel, installmentItem}, this, changeQuickRedirect, false, 20451, new Class[]{PayChannelInfoBean.class, InstallmentItem.class}, Void.TYPE).isSupported) {
            return;
        }
        int recomIndex=cashierPrepaResponseInfoBean.getPayModeStamp().indexOf(recomChannel);
        if(installmentItem!=null&&recomChannel!=null){
            recomChannel.setRate(installmentItem.getRate());
            recomChannel.setRxfTag("1");
            recomChannel.setRxfPayMoney(installmentItem.getFinalPayAmount());
            recomChannel.setInstallments(installmentItem.getInstalments());
            if(!TextUtils.isEmpty(installmentItem.getPayTypeCode())){
                recomChannel.setPayTypeCode(installmentItem.getPayTypeCode());
            }
            if(!TextUtils.isEmpty(installmentItem.getRcsCode())){
                recomChannel.setRcsCode(installmentItem.getRcsCode());
            }
            if(!TextUtils.isEmpty(installmentItem.getProviderCode())){
                recomChannel.setProviderCode(installmentItem.getProviderCode());
            }
            if(!TextUtils.isEmpty(installmentItem.getSignTypeFlag())&&recomChannel.getQpayStamp()!=null){
                recomChannel.getQpayStamp().setSignTypeFlag(installmentItem.getSignTypeFlag());
            }
            recomChannel.setProtocolInfo(installmentItem.getProtocolInfo());
            recomChannel.setSupportInstallments(true);
            recomChannel.setRxfPromotion(installmentItem.getPromotion());
            recomChannel.setPromotion(installmentItem.getPromotion());
            recomChannel.setInstallmentInfo(installmentItem);
            toRecomChannel(recomIndex);
        }
    }

    /**
     * Replaces this page with a fresh NewPayFragment for the chosen index, with hasVerifyPwd set
     * to false. isFirst is not passed, so the new page shows no red dot.
     */
    private void toRecomChannel(int recomIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(recomIndex)}, this, changeQuickRedirect, false, 20452, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", recomIndex);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putBoolean("hasVerifyPwd",false);
        NewPayFragment newPayFragment=new  NewPayFragment();
        newPayFragment.setArguments(bundle);
        baseSheetActivity.replaceFragment(newPayFragment,NewPayFragment.class.getSimpleName(), false);
    }

    /**
     * The sales fragment receives the bean under "cashierPrepaResponseInfoBean", a different key
     * from "cashierBean", which the channel fragments use.
     */
    private void toSalseFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", checkedModel);
        bundle.putString("mInstallments", mInstallments);
        NewPaySalseFragment newPaySalseFragment = new NewPaySalseFragment();
        newPaySalseFragment.setArguments(bundle);
        baseSheetActivity.addFragmentWithAnim(newPaySalseFragment, NewPaySalseFragment.class.getSimpleName(), true);
    }

    /**
     * 提交支付
     */
    private void commitPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20454, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ifNeedPayPwd = mCurrentPayChannel.getIfNeedPayPwd();
        LogUtils.d(TAG, "ifNeedPayPwd: " + ifNeedPayPwd);
        // The statistics maps are filled before either dialog logs its exposure events.
        initSetPwdSnStatisticData();
        if ("0".equals(ifNeedPayPwd)) {
            SnStatisticUtils.setExposureEvent(clickMapSetPwd);
            Bundle bundle = new Bundle();
            // A dialog that cannot be cancelled means the user must pick one of its buttons.
            bundle.putBoolean("isCancelable", false);    // false为不可取消
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);    // 设置左边按钮
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_nopwd_setpwd);
            CustomDialog.setContent(bundle, "当前账户未设置支付密码，为了保障您的资金安全，请先设置支付密码，再继续支付");
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20486, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SnStatisticUtils.setClickEvent(clickMapCancel);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20487, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SnStatisticUtils.setClickEvent(clickMapSetPwd);
                    setPayPwd();
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(getActivity().getSupportFragmentManager(), bundle);
        } else if ("1".equals(ifNeedPayPwd)) {
            SnStatisticUtils.setExposureEvent(clickMapSetPwd);
            SnStatisticUtils.setExposureEvent(clickMapSmsPay);
            ThreeButtonCustomDialog.setCancel(false);
            ThreeButtonCustomDialog.setContent("当前账户未设置支付密码，为了保障您的资金安全，请先设置支付密码，再继续支付");
            ThreeButtonCustomDialog.setBtn1Listener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20488, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SnStatisticUtils.setClickEvent(clickMapSetPwd);
                    setPayPwd();
                    ThreeButtonCustomDialog.dismissDialog();
                }
            });
            ThreeButtonCustomDialog.setBtn2Listener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20489, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SnStatisticUtils.setClickEvent(clickMapSmsPay);
                    noPwdSmsPay();
                    ThreeButtonCustomDialog.dismissDialog();
                }
            });
            ThreeButtonCustomDialog.setBtn3Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20490, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SnStatisticUtils.setClickEvent(clickMapCancel);
                    ThreeButtonCustomDialog.dismissDialog();
                }
            });
            ThreeButtonCustomDialog.show(getFragmentManager());
        } else {
            // Password-free payment is considered only when no second sign is needed. A verified
            // password wins first. After that, face-free pay or an amount within the jot limit
            // both qualify. For example, jotAmount "20000" with payMoney 15000 qualifies, while
            // 25000 falls through.
            if(!needSign()) {
                long jotAmountL = 0;
                if (!FunctionUtils.isEmpty(jotAmount))
                    jotAmountL = Long.parseLong(jotAmount);
                if (hasVerifyPwd) {
                    executeNoPwd(false, jotAmountL);
                    return;
                } else if (isFaceFreePayOpen || (isOpenJotPay && payMoney <= jotAmountL)) {
                    executeNoPwd(true, jotAmountL);
                    return;
                }
            }
            // Fingerprint needs the cashier flag, IFAA support, user status 2 for the response
            // token and a non-empty server response. Any failed check goes to the password
            // fragment.
            if(cashierPrepaResponseInfoBean.isFingerprint()) {
                if (IfaaSdkHelper.isSupported(1) && IfaaSdkHelper.checkUserStatus(1, cashierPrepaResponseInfoBean.getFingerPrintToken()) == 2 && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getIfaaServerResponse())) {
                    StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_pay));
                    PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(getActivity(),
                            cashierPrepaResponseInfoBean.getIfaaServerResponse(), new PaySdkFingerprintPayUtil.FpPayVerifyListener() {
                                @Override
                                public void success(String ifaaMessage) {
                                    if (PatchProxy.proxy(new Object[]{ifaaMessage}, this, changeQuickRedirect, false, 20491, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    StatisticUtil.onPause(NewPayFragment.this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_pay), TAG);
                                    // An empty IFAA message falls back to the password fragment. A
                                    // non-empty one locks the page and is stored for the pay
                                    // request, the second-sign request and handlerError.
                                    if (TextUtils.isEmpty(ifaaMessage))
                                        showNextFragment(false);
                                    else {
                                        unAbleAiew();
                                        NewPayFragment.this.ifaaMessage = ifaaMessage;
                                        // A card that needs a second sign sends the sign SMS
                                        // request carrying the IFAA message instead of paying
                                        // directly.
                                        if (needSign()) {
                                            executeSecSign();
                                            return;
                                        }
                                        ProgressView.getInstance().showSheetProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), false);
                                        prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
                                        // In EPA mode the pay request is sent from a new thread.
                                        // Otherwise it is sent on the calling thread. prepareParam
                                        // runs first in both cases.
                                        if (PayKernelApplication.isEpa()) {
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20493, new Class[0], Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    sendPayRequest();
                                                }
                                            }.start();
                                        } else {
                                            sendPayRequest();
                                        }
                                    }
                                }

                                @Override
                                public void fail(String errmsg) {

                                }

                                // Choosing the password option ends the fingerprint page
                                // statistics, logs the click and opens the password fragment.
                                @Override
                                public void gotoPwd() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20492, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    StatisticUtil.onPause(NewPayFragment.this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_pay), TAG);
                                    SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_standard_finger_pwd_code));
                                    showNextFragment(false);
                                }

                                @Override
                                public void cancel(int flag) {

                                }
                            });
                } else {
                    showNextFragment(false);
                }
            }else {
               showNextFragment(false);
            }
        }
    }


    /**
     * Fixed statistic ids for the set-password, SMS-pay and cancel buttons. The three maps share
     * page and module and differ only in the element id.
     */
    private void initSetPwdSnStatisticData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clickMapSetPwd.put("pageid","JR010101003100090013");
        clickMapSetPwd.put("modid","div20200623142241027");
        clickMapSetPwd.put("eleid","pit20200623142306170");

        clickMapSmsPay.put("pageid","JR010101003100090013");
        clickMapSmsPay.put("modid","div20200623142241027");
        clickMapSmsPay.put("eleid","pit20200623142335177");


        clickMapCancel.put("pageid","JR010101003100090013");
        clickMapCancel.put("modid","div20200623142241027");
        clickMapCancel.put("eleid","pit20200623142322008");
    }

    /**
     * After the password SDK calls back, the common payment is restarted with the same result
     * handling whatever the result is.
     */
    private void setPayPwd() {  //设置支付密码
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayPwdSdkHelper.setPayPwd(getActivity(), new PayPwdSdkHelper.SNPayPwdListener() {

            @Override
            public void callBack(KernelConfig.SDKResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20482, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKUtils.reCommonPay(getActivity());
            }
        });
    }

    /**
     * Requests an SMS code of type SVS for paying without a password. payMoney is written into
     * payModeBean here because prepare left it empty. GetSmsObserver handles the reply.
     */
    private void noPwdSmsPay() { //获取短信验证码并跳转至短信验证码界面
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("smsType", "SVS");
        bundle.putBoolean("noPwdSendSms", true);
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("orderType", orderType);
        bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        payModeBean.setPayMoney(payMoney + "");
        bundle.putParcelable("smsPayMode", payModeBean);
        SdkChannelNetHelper<SmsResponseInfo> mNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SENDSMS_CODE, new GetSmsObserver(), SmsResponseInfo.class);
    }

    /**
     * Handles the SMS-code reply by opening SMSCheckActivity with the sms info, the pay mode and
     * the cashier bean.
     */
    public class GetSmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean dataBean) {
            if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 20494, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The reply is dropped without any UI change when there is no direct activity and the
            // fragment is already destroyed.
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            // A null reply or an error object ends in onErrorResponse with an empty code. That
            // skips the error handler dialog but re-enables the page.
            if (dataBean == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            } else if (dataBean.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            SmsResponseInfo responseInfo = (SmsResponseInfo) dataBean.getResponseData();
            LogUtils.d(TAG, "GetSmsObserver: " + dataBean.getErrorCode());
            // Any response code other than "0000" only shows a toast, and the SMS screen is not
            // opened.
            if (!"0000".equals(dataBean.getResponseCode())) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("noPwdSendSms", true);
            payModeBean.setPayMoney(payMoney + "");
            bundle.putParcelable("smsPayMode", payModeBean);
            bundle.putParcelable("smsInfo", responseInfo);
            if (cashierPrepaResponseInfoBean != null) {
                // The activity receives the bean under "chasierBean", a different key from the
                // fragments' "cashierBean".
                bundle.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
            }
            Intent intent = new Intent(getActivity(), SMSCheckActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Sends the pay request without a password. With no network it shows a toast and returns
     * before anything is locked. The password params depend on the path: a verified password and
     * jot pay both give ("", ""), and face-free gives ("", "3").
     */
    private void executeNoPwd(boolean isNoPwd, long jotAmountL) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNoPwd ? (byte) 1 : (byte) 0), new Long(jotAmountL)}, this, changeQuickRedirect, false, 20458, new Class[]{Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        // The button moves to status 2 → 1 and the page is locked before the request so it cannot
        // be submitted twice. onErrorResponse re-enables it.
        bottomButton.setSdkLoadingStatus(1);
        unAbleAiew();
        if (!isNoPwd) {
            setPwdParam("", "");
        } else if (isFaceFreePayOpen) {
            setPwdParam("", "3");
        } else if (isOpenJotPay && payMoney <= jotAmountL) {
            setPwdParam("", "");
        }
        prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
        if (PayKernelApplication.isEpa()) {
            new Thread() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20483, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendPayRequest();
                }
            }.start();
        } else {
            sendPayRequest();
        }


    }

    /**
     * Checks the network before the second-sign SMS request. With no network it re-enables the
     * page, because the fingerprint path locked it before calling here.
     */
    private void executeSecSign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            enableView();
            return;
        }
        sendSecSignSmsReq();
    }

    /**
     * Builds the second-sign SMS request from the order ids, the installment count, any IFAA
     * message and the promotion lists. The progress view shown here is dismissed by
     * SecSignObserver.
     */
    private void sendSecSignSmsReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ProgressView.getInstance().showSheetProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false);
        Bundle bundle = new Bundle();
        bundle.putString("signScene", "SecondQuickSignPay");
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("signTypeFlag", mCurrentPayChannel.getQpayStamp().getSignTypeFlag());
        bundle.putString("orderType", orderType);
        bundle.putString("installment", mInstallments);
        //商户订单号
        if (merchantOrderNos != null && merchantOrderNos.length > 0)
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        if (!TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        //营销活动
        if (currentPromotion != null) {
            // Sales, coupons and comb-pay lists are added only when they exist. jumpQpaySec and
            // jumpGateWay pass the same three lists on.
            bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }


        // Scene and money are written into the shared payModeBean just before it is sent.
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney(payMoney + "");
        bundle.putParcelable("payModeBean", payModeBean);
        SdkChannelNetHelper<SecSignSmsResponseInfo> mSecSignNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mSecSignNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SEC_SIGN_PAY_CODE, mSecSignObserver, SecSignSmsResponseInfo.class);
    }


    /**
     * Sign type "3" goes to the delegate gateway. Other types open QPaySecActivity.
     * propCheckResult "1" sends the full SMS, card and promotion data; any other value sends only
     * the original payOrderId.
     */
    private void jumpQpaySec(SecSignSmsResponseInfo secSignSmsResponseInfo) {
        if (PatchProxy.proxy(new Object[]{secSignSmsResponseInfo}, this, changeQuickRedirect, false, 20427, new Class[]{SecSignSmsResponseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("3".equals(mCurrentPayChannel.getQpayStamp().getSignTypeFlag())) {
            jumpGateWay();
        } else {
            Intent intent = new Intent(getActivity(), QPaySecActivity.class);
            Bundle mBundle = new Bundle();
            // Toasts the masked phone when one is present and a generic sent message when it is
            // absent. The mask is forwarded only when non-empty.
            if ("1".equals(secSignSmsResponseInfo.getPropCheckResult())) {
                if (secSignSmsResponseInfo.getSignSmsResultDto() != null && secSignSmsResponseInfo.getSignSmsResultDto().getSmsInfo() != null) {
                    String maskPhone = secSignSmsResponseInfo.getSignSmsResultDto().getSmsInfo().getHidePhone();
                    if (TextUtils.isEmpty(maskPhone)) {
                        ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                    } else {
                        ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
                    }
                    if (!TextUtils.isEmpty(maskPhone))
                        mBundle.putString("maskPhone", maskPhone);
                }
                mBundle.putString("installment", mInstallments);
                mBundle.putParcelable("cashierSms", secSignSmsResponseInfo.getSignSmsResultDto());
                CardBinCheck smsCard = new CardBinCheck();
                smsCard.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
                smsCard.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
                smsCard.setProviderCode(mCurrentPayChannel.getProviderCode());
                smsCard.setRcsCode(mCurrentPayChannel.getRcsCode());
                smsCard.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
                smsCard.setCardType(mCurrentPayChannel.getQpayStamp().getType());
                mBundle.putParcelable("cardBinCheck", smsCard);
                // The payOrderId from the sign response replaces the original one unless it is
                // empty or the literal text "null".
                if (secSignSmsResponseInfo.getSignSmsResultDto() != null && !TextUtils.isEmpty(secSignSmsResponseInfo.getSignSmsResultDto().getPayOrderId()) && !"null".equals(secSignSmsResponseInfo.getSignSmsResultDto().getPayOrderId()))
                    mBundle.putString("payOrderId", secSignSmsResponseInfo.getSignSmsResultDto().getPayOrderId());
                //营销活动
                if (currentPromotion != null) {
                    mBundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
                }
                if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                    mBundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
                }
                if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                    mBundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
                }
            } else {
                mBundle.putString("payOrderId", payOrderId);
            }

            mBundle.putLong("payMoney", payMoney);
            mBundle.putString("orderType", orderType);
            // Put after the card built above, so the response's bank property replaces that card
            // whenever it is present.
            if (secSignSmsResponseInfo.getSignBankPropertyDto() != null)
                mBundle.putParcelable("cardBinCheck", secSignSmsResponseInfo.getSignBankPropertyDto());
            mBundle.putString("propCheckResult", secSignSmsResponseInfo.getPropCheckResult());
            mBundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            mBundle.putBoolean("isFrontCashier", false);
            //商户订单号
            if (merchantOrderNos != null && merchantOrderNos.length > 0)
                mBundle.putStringArray("merchantOrderIds", merchantOrderNos);
            if (mCurrentPayChannel.getQpayStamp() != null) {
                mBundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                mBundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
            }

            //签约信息
            mBundle.putString("cardNum", secSignSmsResponseInfo.getBankCardNum());
            mBundle.putString("signScene", secSignSmsResponseInfo.getSignScene());
            mBundle.putString("uuidStr", secSignSmsResponseInfo.getUuidStr());
            mBundle.putString("signature", secSignSmsResponseInfo.getSignature());
            mBundle.putString("signTime", secSignSmsResponseInfo.getSignTime());
            mBundle.putString("signTypeFlag", secSignSmsResponseInfo.getSignTypeFlag());

            // The channel index is set on the intent directly, and the Bundle extras are merged in
            // after it.
            intent.putExtra("checkedModel", checkedModel);
            intent.putExtras(mBundle);
            getActivity().startActivity(intent);

        }

    }

    /**
     * Opens the delegate guide with the order ids, the quick-pay documents, the channel codes from
     * createDelegatePayMode and the promotion lists.
     */
    private void jumpGateWay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent delegatePayIntent = new Intent(getActivity(), QPayDelegateGuideActivity.class);
        delegatePayIntent.putExtra("payOrderId", payOrderId);
        delegatePayIntent.putExtra("guideSignDoc", mCurrentPayChannel.getQpayStamp().getGuideSignDoc());
        delegatePayIntent.putExtra("increaseLimitDoc", mCurrentPayChannel.getQpayStamp().getIncreaseLimitDoc());
        delegatePayIntent.putExtra("orderType", orderType);
        delegatePayIntent.putExtra("installment", mInstallments);
        delegatePayIntent.putExtra("activityNameTemp", mCurrentPayChannel.getQpayStamp().getActivityNameTemp());
        delegatePayIntent.putExtra("activityDetailTemp", mCurrentPayChannel.getQpayStamp().getActivityDetailTemp());
        //商户订单号
        if (merchantOrderNos != null && merchantOrderNos.length > 0)
            delegatePayIntent.putExtra("merchantOrderIds", merchantOrderNos);
        createDelegatePayMode(delegatePayIntent);
        //营销活动
        if (currentPromotion != null) {
            delegatePayIntent.putParcelableArrayListExtra("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            delegatePayIntent.putParcelableArrayListExtra("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            delegatePayIntent.putParcelableArrayListExtra("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        delegatePayIntent.putExtra("checkedModel", checkedModel);
        getActivity().startActivity(delegatePayIntent);
    }

    /**
     * Copies the channel codes and payMoney onto the intent, plus the quick-pay card id, bank and
     * auth type when a card exists.
     */
    private void createDelegatePayMode(Intent delegatePayIntent) {
        if (PatchProxy.proxy(new Object[]{delegatePayIntent}, this, changeQuickRedirect, false, 20461, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        delegatePayIntent.putExtra("rcsCode", mCurrentPayChannel.getRcsCode());
        delegatePayIntent.putExtra("providerCode", mCurrentPayChannel.getProviderCode());
        delegatePayIntent.putExtra("payTypeCode", mCurrentPayChannel.getPayTypeCode());
        delegatePayIntent.putExtra("payChannelCode", mCurrentPayChannel.getPayChannelCode());
        delegatePayIntent.putExtra("payMoney", payMoney);

        if (mCurrentPayChannel.getQpayStamp() != null) {
            delegatePayIntent.putExtra("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            delegatePayIntent.putExtra("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
            delegatePayIntent.putExtra("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
    }


    /**
     * needSecurity true reloads the security flags from the bean first. A needed second sign
     * chooses the simple or dense verify fragment by isSecondSignSimplePass. Otherwise
     * isOpenPhonePwd chooses the simple or dense password fragment.
     */
    public void showNextFragment(boolean needSecurity) {
        if (PatchProxy.proxy(new Object[]{new Byte(needSecurity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20462, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(needSecurity&&cashierPrepaResponseInfoBean.getSecurity()!=null){
            isOpenPhonePwd = cashierPrepaResponseInfoBean.getSecurity().isIsOpenPhonePwd();
            isOpenJotPay = cashierPrepaResponseInfoBean.getSecurity().isIsOpenJotPay();
            jotAmount = cashierPrepaResponseInfoBean.getSecurity().getJotAmount();
            isFaceFreePayOpen = cashierPrepaResponseInfoBean.getSecurity().isIsFaceFreePwd();
        }
        if (needSign()) {
            LogUtils.d(TAG, "needSign");
            if (cashierPrepaResponseInfoBean.getSecurity().isSecondSignSimplePass()) {
                targetFragment = new VerifySimplePwdFragment();
            } else {
                targetFragment = new VerifyDensePwdFragment();
            }

        } else {
            LogUtils.d(TAG, "not needSign- "+isOpenPhonePwd);
            if (isOpenPhonePwd) {
                targetFragment = new NewSimpleFragment();
            } else {
                targetFragment = new NewDenseFragment();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", checkedModel);
        bundle.putString("mInstallments", mInstallments);
        bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        targetFragment.setArguments(bundle);
        toTargetFragment(targetFragment);

    }

    /**
     * Clears the red dot for this page for good and opens the channel list with the current index
     * and installments.
     */
    private void changePayChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isFirst = false;
        redDotImageView.setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putString("mInstallments", mInstallments);
        NewPayChannelFragment newPayChannelFragment = new NewPayChannelFragment();
        newPayChannelFragment.setArguments(bundle);
        toTargetFragment(newPayChannelFragment);
    }

    /**
     * Every target is added with the NewPayBaseFragment simple name as its tag and the animated
     * add.
     */
    private void toTargetFragment(NewPayBaseFragment toFragment) {
        if (PatchProxy.proxy(new Object[]{toFragment}, this, changeQuickRedirect, false, 20464, new Class[]{NewPayBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        baseSheetActivity.addFragmentWithAnim(toFragment, NewPayBaseFragment.class.getSimpleName(), true);
    }

    /**
     * Resets checkedModel to the default before building the Bundle, so the channel list opens on
     * the default index. This fragment is replaced instead of being added on top.
     */
    private void replaceChannelFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        checkedModel = NewStrs.SDKDEFAULTMODULE;
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putString("mInstallments", mInstallments);
        NewPayChannelFragment newPayChannelFragment = new NewPayChannelFragment();
        newPayChannelFragment.setArguments(bundle);
        baseSheetActivity.replaceFragment(newPayChannelFragment, NewPayBaseFragment.class.getSimpleName(), false);
    }

    /**
     * 恢复页面点击事件
     */
    private void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomButton.setSdkLoadingStatus(2);
        payTitleBar.setTitleBarClickStatus(true);
        bottomButton.setClickable(true);
        changeLinearLayout.setClickable(true);
        paySalseLinearLayout.setClickable(true);
        protolTextViewRxf.setClickable(true);
        protolTextViewRxd.setClickable(true);
        protolTextViewLqd.setClickable(true);
        protolTextViewDelegate.setClickable(true);
        protolTextViewBankDelegate.setClickable(true);
        isBackAble = true;
    }

    /**
     * 不可用页面点击事件
     */
    private void unAbleAiew() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBackAble = false;
        bottomButton.setClickable(false);
        payTitleBar.setTitleBarClickStatus(false);
        changeLinearLayout.setClickable(false);
        paySalseLinearLayout.setClickable(false);
        protolTextViewRxf.setClickable(false);
        protolTextViewRxd.setClickable(false);
        protolTextViewLqd.setClickable(false);
        protolTextViewDelegate.setClickable(false);
        protolTextViewBankDelegate.setClickable(false);
    }

    /**
     * Logs the protocol click with the extended statistics and opens the URL in
     * QPayProtocolActivity under the given title.
     */
    private void wapActivity(String url, String headTitle) {
        if (PatchProxy.proxy(new Object[]{url, headTitle}, this, changeQuickRedirect, false, 20468, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //收银台-收银首页-点击-打开协议
        SnStatisticUtils.setClickEvent(getProtocalClickMap());
        Intent intent = new Intent(getActivity(), QPayProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", headTitle);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Saves the bean, the index and isFirst under the same keys onCreate reads from the arguments.
     * The subclass values are written before super's.
     */
    @Override
    public void onSaveState(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20469, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        savedInstanceState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        savedInstanceState.putInt("checkedModel", checkedModel);
        savedInstanceState.putBoolean("isFirst", isFirst);

        super.onSaveState(savedInstanceState);
    }


    /**
     * Draws the page again from restored state in the same order as onActivityCreated, after super
     * has restored its part.
     */
    @Override
    public void onRestoreState(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20470, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreState(savedInstanceState);
        formatShow();
        showPay();

    }


    /**
     * Dismisses progress and always re-enables the page. Only a non-empty error code goes to
     * handlerError, so local failures, which pass "", show no handler dialog.
     */
    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 20471, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onErrorResponse(errorCode, errorMsg);
        ProgressView.getInstance().dismissProgress();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMsg);
        }
        enableView();
    }



    /**
     * True blocks back while a payment is running (isBackAble false).
     */
    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    /**
     * CashierNewPayErrorHandler takes the current index and the stored IFAA message, so errors
     * after fingerprint can be handled with it.
     */
    private void handlerError(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 20472, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        CashierNewPayErrorHandler util = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        util.setCheckedModel(checkedModel);
        util.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
            }
        });
        util.handlePayError(errorCode, errorMsg, ifaaMessage);
    }



    /**
     * Handles the unfreeze check sent from the pay button.
     */
    public class UnFreezeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean dataBean) {
            if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 20496, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (dataBean == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            } else if (dataBean.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            UnfreezeResponseInfoBean data = (UnfreezeResponseInfoBean) dataBean.getResponseData();
            if ("0000".equals(dataBean.getResponseCode())) {
                // An unfreeze dialog is shown only when the reply has both an unfreeze URL and a
                // message. Otherwise payment continues through commitPay.
                if(data.getUnfreezeInfo()!=null&&!TextUtils.isEmpty(data.getUnfreezeInfo().getUnfreezeUrl()) && !TextUtils.isEmpty(data.getUnfreezeInfo().getUnfreezeMsg())){
                	showUnfreezeDialog(data.getUnfreezeInfo());
                }
                else {
                	commitPay();
                }
            } else {
                String errorCode = dataBean.getResponseCode();
                String errorMsg = dataBean.getResponseMsg();
                onErrorResponse(errorCode, errorMsg);
            }

        }

    }

    /**
     * Statistics ids for the change-channel click, extended with the order, channel and protocol
     * data.
     */
    private Map<String, String> getPayChannelClickMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20473, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }

        Map<String, String> sdkStatisticsMap = new HashMap<>();
        sdkStatisticsMap.put("pageid","JR010101003100010001");
        sdkStatisticsMap.put("modid","div20191118154507370");
        sdkStatisticsMap.put("eleid","pit20191118215501938");
        addExtMap(sdkStatisticsMap);
        return sdkStatisticsMap;
    }

    private Map<String, String> getProtocalClickMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20474, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> sdkStatisticsMap = new HashMap<>();
        sdkStatisticsMap.put("pageid","JR010101003100010001");
        sdkStatisticsMap.put("modid","div20191118200332413");
        sdkStatisticsMap.put("eleid","pit20191118200400359");
        addExtMap(sdkStatisticsMap);
        return sdkStatisticsMap;
    }

    /**
     * Unlike the commit, channel and protocol maps, this one is not passed through addExtMap, so
     * it carries only the three ids.
     */
    private Map<String, String> getRecommendClickMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20475, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> sdkStatisticsMap = new HashMap<>();
        sdkStatisticsMap.put("pageid","JR010101003100010001");
        sdkStatisticsMap.put("modid","div20191219171136362");
        sdkStatisticsMap.put("eleid","pit20191219171235968");
        return sdkStatisticsMap;
    }

    private Map<String, String> getCommitClickMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20476, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> sdkStatisticsMap = new HashMap<>();
        sdkStatisticsMap.put("pageid","JR010101003100010001");
        sdkStatisticsMap.put("modid","div20191118154854299");
        sdkStatisticsMap.put("eleid","pit20191118154909408");
        addExtMap(sdkStatisticsMap);
        return sdkStatisticsMap;
    }

    /**
     * Uses payOrderId, or the first merchant order id when payOrderId is empty. It adds the pay
     * type, the user status, the joined protocol titles and the alter flag as "1" or "0". Any
     * exception is logged and the map keeps what was added so far.
     */
    private void addExtMap(Map<String, String> sdkStatisticsMap) {
        if (PatchProxy.proxy(new Object[]{sdkStatisticsMap}, this, changeQuickRedirect, false, 20477, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(payOrderId)) {
                sdkStatisticsMap.put("payOrderId", payOrderId);
            } else {
                String[] array = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
                if (array != null && array.length > 0) {
                    sdkStatisticsMap.put("payOrderId", array[0]);
                }
            }
            if (mCurrentPayChannel != null){
                sdkStatisticsMap.put("payTypeCode",mCurrentPayChannel.getPayTypeCode());
            }

            if (mCurrentPayChannel != null && mCurrentPayChannel.getProtocolInfo()!=null&& mCurrentPayChannel.getProtocolInfo().getUserStatus()!=null){
                sdkStatisticsMap.put("userStatus",mCurrentPayChannel.getProtocolInfo().getUserStatus());
            }

            sdkStatisticsMap.put("protocolTitle",getExtProtocols());

            if (mCurrentPayChannel != null&&mCurrentPayChannel.getAlterPayModeInfo()!=null){
                sdkStatisticsMap.put("alterPayModeFlag",mCurrentPayChannel.getAlterPayModeInfo().isAlterPayModeFlag() ? "1":"0");
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    /**
     * Joins the texts of the visible, non-empty protocol rows and the channel's joint protocol
     * title with "|". For example, a visible loan row "A", a bank delegate row "B" and a title "C"
     * give "A|B|C". The joint title is added from the data even when its layout is hidden.
     */
    private String getExtProtocols() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20478, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder title=new StringBuilder();
        int length;
        int i;
        Vector<String> protocolTitles=new Vector<>();
        if(protolTextViewRxd.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(protolTextViewRxd.getText())){
            protocolTitles.add(protolTextViewRxd.getText().toString());
        }
        if(protolTextViewLqd.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(protolTextViewLqd.getText())){
            protocolTitles.add(protolTextViewLqd.getText().toString());
        }
        if(protolTextViewHwg.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(protolTextViewHwg.getText())){
            protocolTitles.add(protolTextViewHwg.getText().toString());
        }
        if(protolTextViewBankDelegate.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(protolTextViewBankDelegate.getText())){
            protocolTitles.add(protolTextViewBankDelegate.getText().toString());
        }
        if(protolTextViewDelegate.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(protolTextViewDelegate.getText())){
            protocolTitles.add(protolTextViewDelegate.getText().toString());
        }
        if(mCurrentPayChannel!=null&&mCurrentPayChannel.getProtocolInfo()!=null&&mCurrentPayChannel.getProtocolInfo().getProtocolTitle()!=null){
            protocolTitles.add(mCurrentPayChannel.getProtocolInfo().getProtocolTitle());
        }
        length=protocolTitles.size();
        for (i=0;i<length;i++){
            if(i!=length-1){
                title.append(protocolTitles.get(i));
                title.append("|");
            } else {
                title.append(protocolTitles.get(i));
            }
        }
        return title.toString();
    }

    /**
     * Re-enables the page on return unless a payment is in progress (isPaying, from the base
     * class). The two page statistics are then started.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (!isPaying) {
            enableView();
        }
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_home));
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_home));
    }

    /**
     * The page statistics are ended before super.onPause, in the reverse order of onResume.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_home), TAG);
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_home), TAG);
        super.onPause();


    }

    /**
     * Handles the second-sign SMS reply. After the same destroyed-fragment and error checks as the
     * other observers, "0000" goes to jumpQpaySec and any other code goes to onErrorResponse.
     */
    public class SecSignObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean dataBean) {
            if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 20495, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayFragment.this)){
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (dataBean == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            } else if (dataBean.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            SecSignSmsResponseInfo data = (SecSignSmsResponseInfo) dataBean.getResponseData();
            if ("0000".equals(dataBean.getResponseCode())) {
                jumpQpaySec(data);
            } else {
                String errorCode = dataBean.getResponseCode();
                String errorMsg = dataBean.getResponseMsg();
                onErrorResponse(errorCode, errorMsg);
            }
        }

    }
}
