/*
 * Runs a balance-withdrawal screen. It shows a chosen bank card and checks the typed amount
 * against the account balance and the per-transaction limit fetched from the server. When the
 * "isOpenWithdraw" argument is set, it also estimates a fee and asks the user to confirm it.
 * Confirming runs a chain of asynchronous steps: an optional fee-detail query and fee dialog, a
 * pre-withdraw check, a fingerprint-status check or pay-type query, a password or fingerprint
 * prompt, and finally submitWithdraw, whose response either opens the result page or branches into
 * SMS verification, an auth-data refresh or advanced authentication. Fields such as selectedCard,
 * transactionLimit, availableAmount, feeInfo and needUpdateAuthData carry state between these
 * callbacks, so each step relies on the earlier ones having filled them. onCreate must run before
 * onCreateView because withdrawService is created there, and a card must be shown before
 * confirming because several steps dereference selectedCard.
 */
package com.mivaro.epa_plugin.assets.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.mivaro.epa_plugin.assets.BankCardActivity;
import com.mivaro.epa_plugin.assets.WithdrawResultTimelineActivity;
import com.mivaro.epa_plugin.assets.dialog.WithdrawAnnouncementDialog;
import com.mivaro.epa_plugin.assets.dialog.WithdrawFeeDialog;
import com.mivaro.epa_plugin.assets.model.AnnouncementInfo;
import com.mivaro.epa_plugin.assets.model.QuotaInfo;
import com.mivaro.epa_plugin.assets.model.RecordItem;
import com.mivaro.epa_plugin.assets.model.RecordList;
import com.mivaro.epa_plugin.assets.model.WithdrawFeeInfo;
import com.mivaro.epa_plugin.assets.account.QuickpayWithdraw;
import com.mivaro.epa_plugin.assets.account.WithdrawService;
import com.mivaro.epa_plugin.bankcardmanager.ActivateQuickCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.BankCardNavigator;
import com.mivaro.epa_plugin.bankcardmanager.HomeNoticeActivity;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardBean;
import com.mivaro.epa_plugin.bankcardmanager.bean.NoticeInfo;
import com.mivaro.epa_plugin.bankcardmanager.account.NoticeHelper;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.facepay.PayTypeResult;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.router.FusionRouter;
import com.mivaro.epa_plugin.router.RoutingActivity;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceUtil2;
import com.mivaro.epa_plugin.utils.EditTextUtil;
import com.mivaro.epa_plugin.utils.FpPayStatusHelper;
import com.mivaro.epa_plugin.utils.JsonHelper;
import com.mivaro.epa_plugin.utils.AppUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.NoticeBanner;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.ViewUtil;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.verify.AdvancedAuthHelper;
import com.mivaro.epa_plugin.verify.paytype.PayTypeQuery;
import com.mivaro.epa_plugin.view.MobileVerifyEditText;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFragment extends EPAPluginBaseFragment {
    /**
     * 开通余额提现标志
     */
    private boolean isOpenWithdraw = false;
    /**
     * Created in onCreate and given its result callbacks in initCallbacks. onDestroy cancels it,
     * so any request still in flight is cancelled when the fragment is destroyed.
     */
    private WithdrawService withdrawService;

    /**
     * Assigned in startPayVerify, which the confirm flow passes through before any call to
     * usePasswordPay. The submit callback later swaps its pay-type callback to re-prompt for a
     * password.
     */
    private PayTypeQuery fpPayController;
    /**
     * 银行卡公告
     */
    private NoticeHelper bankCardManager;
    /**
     * 提现页面是否添加过银行卡的标志位
     */
    private boolean hasBankCardSelected = false;
    /**
     * 银行卡信息
     */
    private RecordItem selectedCard;
    /**
     * The first four are built in initCallbacks and handed to withdrawService. facePayCallback is
     * rebuilt for each verification attempt, and noticeCallback is built in onCreateView.
     */
    private BankCardListCallback bankCardListCallback;
    private WithdrawSubmitCallback submitCallback;
    private EmptyCallback emptyCallback;
    private WithdrawCallback withdrawCallback;
    private FacePayCallback facePayCallback;
    private NoticeCallback noticeCallback;
    /**
     * 查询当前余额提现信息(免费提现额度，手续费费率)
     */
    private QuotaInfo feeInfo;
    /**
     * Filled from the pre-withdraw check response in WithdrawCallback and posted back unchanged as
     * "payAmount" by submitWithdraw.
     */
    private String payAmount;
    /**
     * 提现手续费
     */
    private String poundageText;
    /**
     * 手续费（分）
     */
    private String poundageAmount;
    /**
     * 单笔限额（分）
     */
    private String transactionLimit;
    /**
     * Taken once when the fragment is constructed and sent with every submit of this fragment
     * instance.
     */
    private String outBizNo = FpProxyUtils.getInstance().getOutBizNo();
    private String payToken;
    /**
     * Message returned by a successful fingerprint verification, sent as "message" with a type
     * "02" submit.
     */
    private String payMessage;
    /**
     * Both ifaa fields are refreshed at the start of each checkFingerprint call, before the submit
     * bundle reads them.
     */
    private String ifaaDeviceId;
    private String ifaaVersion;
    /**
     * 可提现金额
     */
    private String availableAmount;
    /**
     * 提现成功的银行名称
     */
    private String savedBankName;
    /**
     * 提现成功的银行卡号
     */
    private String savedCardNo;
    /**
     * 是否余额超出上限提示的标志位
     */
    private boolean amountOverLimit = false;
    /**
     * 当前是否弹出指纹失败dialog
     */
    private boolean fpFailed;
    /**
     * 是否需要重新获取授权码标志位
     */
    private boolean needUpdateAuthData = false;
    /**
     * 是否引导开通指纹支付
     */
    private boolean fpNeedGuide = false;
    /**
     * 是否已更新指纹
     */
    private boolean fpUpdateRequested = false;
    /**
     * Snapshot taken in submitWithdraw so the later SMS-validation request uses the card that was
     * actually submitted.
     */
    private String bankCode;
    /**
     * 提现成功后输入框的输入金额
     */
    private String withdrawAmountCent;
    /**
     * 到账时间文本
     */
    private String cardArrivalDesc;
    /**
     * acqOrderId
     */
    private String acqOrderId;
    /**
     * payOrderId
     */
    private String payOrderId;
    /**
     * 实际到账金额
     */
    private String actualAmount;
    /**
     * 提现成功后回传的银行卡类型
     */
    private String cardType;
    /**
     * 提现成功后回传的银行名称
     */
    private String bankName;
    /**
     * 提现成功后回传的银行卡号
     */
    private String cardSuffix;

    /**
     * Kept so the announcement's confirm listener can dismiss the dialog it belongs to.
     */
    private WithdrawAnnouncementDialog withdrawDialog;
    /**
     * These three hold the latest answer from FpPayStatusHelper.queryFpPayStatus2 and decide
     * between fingerprint and password verification.
     */
    private String fpSupportCode;
    private String fpStatusCode;
    private String fpUserId;

    /**
     * Container of the fee line. Its visibility is always switched together with separatorView.
     */
    private View withdrawParentView;

    private View rootView;
    /**
     * 已添加银行卡之后显示的值
     */
    private FrameLayout cardHaveLayout;
    /**
     * 没有银行卡则不显示
     */
    private RelativeLayout selectCardLayout;
    private ImageView bankIconView;
    private ViewGroup addCardNoticeLayout;
    private LinearLayout cardInfoLayout;
    private TextView bankNameView;
    private TextView cardTailView;
    private TextView cardTypeView;
    private TextView arrivalTimeView;
    private TextView withdrawLimitView;
    private EditText amountEdit;
    private Button amountDeleteButton;
    private Button confirmButton;
    private TextView warningView;
    private TextView withdrawAllView;
    private TextView feeView;
    private ImageView feeTipIcon;
    private View separatorView;

    /**
     * Bundle of the card currently displayed. Once it is non-null, showSelectedCard ignores later
     * calls whose "isItemClick" is false.
     */
    private Bundle selectedCardBundle = null;

    /**
     * Keeps the amount field to at most five integer digits, resizes the text, and re-runs all
     * amount-dependent checks on every edit.
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Empty field shows the hint at 20 (the hint is also spanned at 20sp in
            // withdrawLimitListener); typed digits are shown at 33.
            if (TextUtils.isEmpty(charSequence)) {
                amountEdit.setTextSize(20);
            } else {
                amountEdit.setTextSize(33);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Without a dot the filter allows 6 characters, and a sixth character that is not a
            // dot is removed again. For example, "12345" plus "6" becomes "123456", and
            // deleteCharAt(5) restores "12345". "12345." is kept and widens the filter to 8,
            // allowing "12345.67". setTextKeepState re-enters this watcher, which then sees five
            // characters and resets the filter to 6.
            String enter = amountEdit.getText().toString().trim();
            if (enter.contains(".")) {
                amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            } else {
                if (enter.length() == 6) {
                    if (enter.endsWith(".")) {
                        amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    } else {
                        StringBuilder stringBuilder = new StringBuilder(enter);
                        stringBuilder.deleteCharAt(5);
                        amountEdit.setTextKeepState(stringBuilder.toString());
                    }
                } else {
                    amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                }
            }
            // Order matters. refreshConfirmButton enables the button for any non-empty text once a
            // card is selected, and checkAmountInput then overrides that from the amount's
            // validity. checkLoginState reads the amountOverLimit flag that checkAmountInput has
            // just set.
            refreshConfirmButton();
            checkAmountInput();
            refreshWithdrawAll();
            if (isOpenWithdraw)
                checkLoginState();
        }

    };

    /**
     * Updates the fee line from the current input. Empty input shows the remaining free quota. An
     * amount over a limit hides the line. An available amount of 0.1 yuan or less shows a zero
     * fee. Otherwise calcFee produces the estimate from feeInfo.
     */
    private void checkLoginState() {
        String input = "";
        if (amountEdit != null) {
            input = amountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                if (null != feeInfo && !TextUtils.isEmpty(feeInfo.totalQuota)) {
                    String remain = MoneyUtil.fenToYuan(feeInfo.totalQuota);
                    withdrawParentView.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    feeView.setText(String.format("当前剩余免费额度为%s元", remain));
                }
                return;
            }
        }

        if (amountOverLimit) {
            withdrawParentView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            return;
        }
        if (MoneyUtil.toDoubleSafe(availableAmount) <= 0.1) {
            withdrawParentView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            feeView.setText(String.format("预计手续费为%s元", "0.0"));
            return;
        }
        if (null != feeInfo) {
            if (!TextUtils.isEmpty(feeInfo.totalQuota) && !TextUtils.isEmpty(feeInfo.bankFeeRate)) {
                // Converts to fen because totalQuota is in fen and calcFee compares the input with
                // it directly.
                input = MoneyUtil.yuanToFen(input);
                String fee = calcFee(input, feeInfo.totalQuota, feeInfo.bankFeeRate);
                if (!TextUtils.isEmpty(fee)) {
                    Logger.errorWithTag("WithdrawFragment", "当前手续费==" + fee);
                    withdrawParentView.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    String feeYuan = MoneyUtil.fenToYuan(fee);
                    feeView.setText(String.format("预计手续费为%s元", feeYuan));
                }
            }
        }

    }

    /**
     * 计算手续费
     *
     * @param yuan        输入金额
     * @param remain      剩余免费额度
     * @param bankFeeRate 手续费费率
     * @return 手续费
     */

    public String calcFee(String yuan, String remain, String bankFeeRate) {
        // The first argument is an amount in fen, and checkLoginState converts it before calling.
        // Only the part above the free quota is charged, rounded to whole fen with a 10-fen floor.
        // For example, 50000 in, 20000 remaining and rate 0.001 gives 30000 × 0.001 = 30 fen. A
        // product of 3 is raised to 10. An input of 15000 with 20000 remaining gives 0.
        long inputFen = MoneyUtil.toLongSafe(yuan);
        long remainLong = MoneyUtil.toLongSafe(remain);
        double rate = MoneyUtil.toDoubleSafe(bankFeeRate);
        long fee;
        // Only the exact string "0" short-circuits. A rate written as "0.00" goes through the
        // arithmetic, and once the input exceeds the quota it gets the 10-fen floor.
        if (bankFeeRate.equals("0")) {
            return "0.0";
        } else {
            if (inputFen <= remainLong) {
                fee = 0;
            } else {
                double temp = (inputFen - remainLong) * rate;
                long roundLong = Math.round(temp);
                // Any chargeable amount whose fee rounds below 10 fen is charged 10 fen.
                if (roundLong < 10) {
                    fee = 10;
                } else {
                    fee = Math.round(temp);
                }

            }
        }
        String formatFee = MoneyUtil.longToString(Long.valueOf(fee));
        return formatFee;
    }


    /**
     * Shared click handler for the card row, add-card notice, confirm button, withdraw-all link
     * and fee help icon, dispatched on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.select_bank_card_layout) {
                openBankCardSelect();
            } else if (id == R.id.btn_confirm_withdraw) {
                // Without the fee flow, confirm disables the button and goes straight to
                // validation. With the fee flow, submitWithdrawRequest first asks the server for
                // the fee breakdown.
                if (!isOpenWithdraw) {
                    setButtonEnabled(confirmButton, false);
                    onConfirmWithdraw();
                } else {
                    submitWithdrawRequest();
                }


            } else if (id == R.id.layout_notice_add_bankcard) {
                openBankCardSelect();
            } else if (id == R.id.tv_withdraw_all) {
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn540001);
                // Widens the length filter before setting the text, so an amount like "12345.67"
                // isn't cut by the 6-character filter left from a dot-less input.
                amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                amountEdit.setText(availableAmount);
            } else if (id == R.id.tv_withdraw_tip) {
                // Opens the help page behind the fee tip icon.
                openWebPage(EppUrlConfig.getInstance().getZzsfgzHelpUrl());
            }
        }
    };

    private Handler handler;

    {
        // Created in an instance initializer, so it binds to the looper of the thread constructing
        // the fragment. Message 0 re-enables the confirm button; checkFingerprint posts it after
        // 1000 ms and the pay-type query posts it through its delay callback.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    setButtonEnabled(confirmButton, true);
                }
            }
        };
    }

    /**
     * 简易密码输入完成监听
     */
    SimplePasswordEditText.SecurityEditCompleListener passwordListener = new SimplePasswordEditText.SecurityEditCompleListener() {
        // Simple-password path: the digits are encoded with DataEncoder and submitted as type
        // "00". The dialog is cleared and closed even when the input is empty, and in that case
        // nothing is submitted.
        @Override
        public void onNumCompleted(String powerPwd) {
            if (!TextUtils.isEmpty(powerPwd)) {
                String powerPwdEncrypted = DataEncoder.encode(powerPwd);
                submitWithdraw("00", powerPwdEncrypted, needUpdateAuthData);
            }
            SimplePwdFragmentDialog.clearInput();
            SimplePwdFragmentDialog.getInstance().closeDialog();
        }
    };
    /**
     * 支付密码输入框的确认按钮点击监听
     */
    View.OnClickListener fingerprintListener = new View.OnClickListener() {
        // Confirm button of the pay-password dialog: submits as type "01" with the password read
        // from the dialog, then closes it. The loading dialog is shown here and again inside
        // submitWithdraw.
        @Override
        public void onClick(View view) {
            DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn540003);
            LoadingDialog3.getInstance().show(getActivity());
            payToken = PayPwdInputDialogFragment.getInstance().getPassword();
            submitWithdraw("01", PayPwdInputDialogFragment.getInstance().getPassword(), needUpdateAuthData);
            PayPwdInputDialogFragment.getInstance().closeDialog();
        }
    };
    /**
     * Cancelling the pay-password dialog clears fpFailed, the flag set when fingerprint
     * verification failed.
     */
    View.OnClickListener fpDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fpFailed)
                fpFailed = false;
        }
    };

    /**
     * Bridges the parsed list from BankCardListCallback into showBankCards.
     */
    private BankCardsCallback bankCardsCallback = new BankCardsCallback() {
        @Override
        public void onBankCardsLoaded(List<RecordItem> bankCards) {
            showBankCards(bankCards);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must be read before the announcement request below, which only runs in the fee flow.
            isOpenWithdraw = arguments.getBoolean("isOpenWithdraw");
        }
        // Created here rather than in onCreateView because onCreateView, initCallbacks and
        // onDestroy all dereference it.
        withdrawService = new WithdrawService();
        if (isOpenWithdraw) {
            // Fee flow only: fetches an announcement and, on success, shows it through
            // addLoginListener.
            withdrawService.requestDialogTips(new Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean response) {
                    LoadingDialog3.getInstance().dismiss();
                    if (response == null) {
                        MessageUtil.showMessage("网络异常");
                        return;
                    }
                    if (ActivityStateUtils.isDestroyed(getActivity()))
                        return;
                    try {
                        JSONObject result = response.getResult2();
                        // "0000" is the success code that every response handler in this class
                        // checks for.
                        if ("0000".equals(result.getString("responseCode"))) {
                            if (result.has("responseData")) {
                                JSONObject responseData = result.getJSONObject("responseData");
                                Logger.errorWithTag("WithdrawFragment", responseData.toString());
                                // JSONObject.toString yields at least "{}", so any responseData
                                // object present reaches the dialog.
                                if (!TextUtils.isEmpty(responseData.toString())) {
                                    final AnnouncementInfo announcement = new AnnouncementInfo(responseData);
                                    addLoginListener(announcement);
                                }
                            }
                        } else {
                            Logger.error(result.getString("responseMsg"));
                        }
                    } catch (Exception e) {
                        Logger.errorWithStack(e);
                    }

                }
            });
        }

    }

    /**
     * Shows the announcement dialog. Its confirm button reports the tip as closed through
     * queryWithdrawFee, passing the announcement's tipId, then dismisses the dialog. The dialog
     * goes to the activity's FragmentManager, so the fragment must be attached.
     */
    private void addLoginListener(final AnnouncementInfo announcement) {
        withdrawDialog = WithdrawAnnouncementDialog.newInstance()
                .setAnnouncement(announcement)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        queryWithdrawFee(announcement.tipId);
                        if (withdrawDialog != null) {
                            withdrawDialog.dismiss();
                        }
                    }
                })
                .showDialog(getActivity().getFragmentManager());
    }

    /**
     * Sends requestCloseDialogTips for the given tipId; an empty tipId sends nothing. The response
     * is only logged on failure and does not change the screen.
     */
    private void queryWithdrawFee(String tipId) {
        if (withdrawService != null) {
            if (!TextUtils.isEmpty(tipId)) {
                withdrawService.requestCloseDialogTips(new com.android.volley.Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        LoadingDialog3.getInstance().dismiss();
                        if (response == null) {
                            MessageUtil.showMessage("网络异常");
                            return;
                        }
                        if (ActivityStateUtils.isDestroyed(getActivity()))
                            return;
                        try {
                            JSONObject result = response.getResult2();
                            if (!"0000".equals(result.getString("responseCode"))) {
                                Logger.error(result.getString("responseMsg"));
                            }
                        } catch (Exception e) {
                            Logger.errorWithStack(e);
                        }

                    }
                }, tipId);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order: views and click listeners first, then callbacks on withdrawService, then
        // the limit request, bank-card notice helper and card list. Each later step writes into
        // views or callbacks set up by the earlier ones.
        rootView = inflater.inflate(R.layout.fragment_withdraw, container, false);
        Bundle arguments = getArguments();
        interceptClicks(rootView);
        setTitleWithBack("余额提现");
        bindViews(rootView);
        initCallbacks();
        //加载动画
        LoadingDialog3.getInstance().show(getActivity());
        // The limit response fills transactionLimit and availableAmount. Until it arrives,
        // checkAmountInput keeps the confirm button disabled and the withdraw-all link stays
        // hidden.
        withdrawService.requestWithdrawLimitAmount(withdrawLimitListener);
        bankCardManager = new NoticeHelper();
        noticeCallback = new NoticeCallback();
        bankCardManager.setCallback(noticeCallback);
        //参数中带有银行卡列表时直接展示，否则请求银行卡列表接口
        if (arguments != null) {
            List<RecordItem> bankCards = arguments.getParcelableArrayList("bankCardInfoList");

            // A missing or empty "bankCardInfoList" argument triggers a request whose result
            // reaches showBankCards through BankCardListCallback. With no arguments at all,
            // neither path runs.
            if (bankCards == null || bankCards.size() == 0) {
                withdrawService.requestBankCardList();
            } else {
                showBankCards(bankCards);
            }
        }
        // transactionLimit is normally still empty here, so the withdraw-all link is hidden until
        // withdrawLimitListener calls this again.
        refreshWithdrawAll();
        return rootView;
    }

    /**
     * 获取布局文件的控件
     *
     * @param view 当前view
     */
    private void bindViews(View view) {
        cardHaveLayout = (FrameLayout) view.findViewById(R.id.framelayout_have_card);
        selectCardLayout = (RelativeLayout) view.findViewById(R.id.select_bank_card_layout);
        selectCardLayout.setOnClickListener(clickListener);
        bankIconView = (ImageView) view.findViewById(R.id.bank_icon);
        addCardNoticeLayout = (ViewGroup) view.findViewById(R.id.layout_notice_add_bankcard);
        cardInfoLayout = (LinearLayout) view.findViewById(R.id.card_info);
        bankNameView = (TextView) view.findViewById(R.id.bank_name);
        cardTailView = (TextView) view.findViewById(R.id.card_tail_no);
        cardTypeView = (TextView) view.findViewById(R.id.card_type);
        arrivalTimeView = (TextView) view.findViewById(R.id.arrival_time);
        withdrawLimitView = (TextView) view.findViewById(R.id.withdraw_limit);
        amountEdit = (EditText) view.findViewById(R.id.et_withdraw_amount);
        // The watcher is attached before any text is set, so every later text change, including
        // "withdraw all", runs the full validation chain.
        amountEdit.addTextChangedListener(amountTextWatcher);
        amountEdit.setTextSize(20);
        amountDeleteButton = (Button) view.findViewById(R.id.withdraw_amount_delete);
        EditTextUtil.bindClearButton(amountEdit, amountDeleteButton);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm_withdraw);
        warningView = (TextView) view.findViewById(R.id.tv_withdraw_warning);
        withdrawAllView = (TextView) view.findViewById(R.id.tv_withdraw_all);
        separatorView = view.findViewById(R.id.separate_one);
        withdrawParentView = view.findViewById(R.id.withdraw_parent);
        feeView = (TextView) view.findViewById(R.id.tv_withdraw_fee);
        feeTipIcon = (ImageView) view.findViewById(R.id.tv_withdraw_tip);
        feeTipIcon.setOnClickListener(clickListener);
        // Confirm starts disabled; only the watcher and the response handlers enable it.
        ViewUtil.setEnabled(confirmButton, false);
        confirmButton.setOnClickListener(clickListener);
        addCardNoticeLayout.setOnClickListener(clickListener);
        withdrawAllView.setOnClickListener(clickListener);
        // In the fee flow the fee line is visible from the start, ready for the free-quota text.
        if (isOpenWithdraw) {
            withdrawParentView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        } else {
            withdrawParentView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }

    }

    /**
     * WithdrawCallback goes to setCheckCallback and continues into payment verification.
     * EmptyCallback goes to setWithdrawCallback and only dismisses the loading dialog.
     */
    private void initCallbacks() {
        bankCardListCallback = new BankCardListCallback(bankCardsCallback);
        submitCallback = new WithdrawSubmitCallback();
        emptyCallback = new EmptyCallback();
        withdrawCallback = new WithdrawCallback();
        withdrawService.setBankCardListCallback(bankCardListCallback);
        withdrawService.setSubmitCallback(submitCallback);
        withdrawService.setWithdrawCallback(emptyCallback);
        withdrawService.setCheckCallback(withdrawCallback);
    }

    /**
     * 查询手续费，有手续费时先弹窗确认
     */
    private void submitWithdrawRequest() {
        // The button stays disabled until the fee-detail response arrives, and is re-enabled there
        // whatever the outcome. The request takes the amount in fen and the selected card's bank
        // code, so a card must already be shown.
        setButtonEnabled(confirmButton, false);
        String amount = amountEdit.getText().toString();
        if (withdrawService != null) {
            withdrawService.requestWithdrawFeeDetail(new Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean response) {
                    LoadingDialog3.getInstance().dismiss();
                    setButtonEnabled(confirmButton, true);
                    if (response == null) {
                        MessageUtil.showMessage("网络异常");
                        return;
                    }
                    if (ActivityStateUtils.isDestroyed(getActivity()))
                        return;
                    try {
                        JSONObject result = response.getResult2();
                        if (!"0000".equals(result.getString("responseCode"))) {
                            MessageUtil.showMessage(result.getString("responseMsg"));
                            return;
                        }
                        if (result.has("responseData")) {
                            JSONObject responseData = result.getJSONObject("responseData");
                            Logger.errorWithTag("WithdrawFragment", responseData.toString());
                            if (!TextUtils.isEmpty(responseData.toString())) {
                                WithdrawFeeInfo withdrawFee = new WithdrawFeeInfo(responseData);
                                // A positive fee opens the confirmation dialog and a zero fee
                                // continues directly. An empty poundageAmount stops the flow
                                // silently, with the button re-enabled.
                                if (!TextUtils.isEmpty(withdrawFee.poundageAmount)) {
                                    poundageAmount = withdrawFee.poundageAmount;
                                    if (MoneyUtil.toLongSafe(withdrawFee.poundageAmount) > 0L) {
                                        // Stored in yuan for the result page and the
                                        // SMS-validation request.
                                        actualAmount = MoneyUtil.fenToYuan(withdrawFee.actualAmount);
                                        showFeeDialog(withdrawFee);
                                    } else {
                                        onConfirmWithdraw();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.errorWithStackNoTag(e);
                    }
                }
            }, MoneyUtil.yuanToFen(amount), selectedCard.getBankCode());
        }
    }

    /**
     * 手续费确认弹窗
     */
    private void showFeeDialog(WithdrawFeeInfo withdrawFee) {
        // Every amount in the fee info is in fen and is converted to yuan for display. Confirming
        // continues with onConfirmWithdraw.
        WithdrawFeeDialog.newInstance().setAmount(MoneyUtil.fenToYuan(withdrawFee.withdrawAmount))
                .setActualAmount(MoneyUtil.fenToYuan(withdrawFee.actualAmount))
                .setFeeAmount(MoneyUtil.fenToYuan(withdrawFee.poundageAmount))
                .setFreeAmount(MoneyUtil.fenToYuan(withdrawFee.freeAmount))
                .setNotice(withdrawFee.tip)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onConfirmWithdraw();
                    }
                }).show(getFragmentManager(), "");
    }

    /**
     * 确认提现
     */
    private void onConfirmWithdraw() {
        // Only a card that supports withdrawal (type 2) continues to validation and the
        // pre-withdraw check. Otherwise the add-card or activate prompt is shown and the button
        // re-enabled. If checkWithdrawAmount fails, the button stays disabled until the next text
        // change re-evaluates it.
        AppUtils.hideKeyboard(getActivity());
        int haveCard = getDefaultCardType();
        if (haveCard == 2) {
            if (checkWithdrawAmount()) {
                LoadingDialog3.getInstance().show(getActivity());
                startPayment();
            }
        } else {
            showAddCardDialog(haveCard);
            setButtonEnabled(confirmButton, true);
        }
    }

    /**
     * 选择银行卡，没有银行卡时去添加
     */
    private void openBankCardSelect() {
        // With a card shown, opens the card list for picking; its result returns with request code
        // 3 and result code 7. Without one, opens the add-card flow under request code 6.
        if (hasBankCardSelected) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isItemOptional", true);
            Intent intent = new Intent(hostActivity, BankCardActivity.class);
            intent.putExtras(bundle);
            launchActivityForResult(intent, 3);
        } else {
            openAddBankCard();
        }
    }

    private void openAddBankCard() {
        BankCardNavigator.openForResult(getActivity(), 6);
    }

    /**
     * Compares the yuan amount with the account balance in yuan. Empty input or zero shows the
     * wrong-input message, and an amount above the balance shows the over-limit message.
     */
    private boolean checkWithdrawAmount() {
        String balance = UserInfoUtil2.getAccountBalance2();
        String input = amountEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            MessageUtil.showMessage(getActivity().getResources().getString(R.string.sum_wrong_input_tip));
            return false;
        }
        double balanceValue = Double.valueOf(balance);
        double amount = Double.valueOf(input);
        if (amount > balanceValue) {
            MessageUtil.showMessage(getActivity().getResources().getString(R.string.beyond_withdraw_limit));
            return false;
        }
        if (amount == 0.0) {
            MessageUtil.showMessage(getActivity().getResources().getString(R.string.sum_wrong_input_tip));
            return false;
        }
        return true;
    }

    /**
     * @return 2 支持提现，1 未开通快捷，0 其他
     */
    private int getDefaultCardType() {
        // Returns 2 when supportWithdraw is "1", 1 when canActivateQuick is "1", and 0 otherwise.
        // A card with both flags set counts as 2.
        if ("1".equals(selectedCard.getSupportWithdraw())) {
            return 2;
        }
        if ("1".equals(selectedCard.getCanActivateQuick())) {
            return 1;
        }
        return 0;
    }


    /**
     * 查询单笔提现限额
     */

    private com.android.volley.Response.Listener<ResponseBean> withdrawLimitListener = new com.android.volley.Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            handleResponse(response);
        }

        // Converts the balance to fen and offers the smaller of balance and per-transaction limit.
        // For example, balance "123.45" becomes 12345 fen; with a limit of "500000" the hint reads
        // "可提现123.45元", and with a limit of "10000" it reads "可提现100.00元".
        public void handleResponse(ResponseBean response) {
            LoadingDialog3.getInstance().dismiss();
            if (response == null) {
                MessageUtil.showMessage("网络异常");
                return;
            }
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                // 页面被销毁
                return;
            }
            if (!"0000".equals(response.getResponseCode())) {
                MessageUtil.showMessage(response.getResponseMsg());
                return;
            }
            String defaultHint = getActivity().getResources().getString(R.string.my_cash_limit_amount);
            String accountBalance = UserInfoUtil2.getAccountBalance2();
            BigDecimal revertFen = new BigDecimal(accountBalance).multiply(new BigDecimal(100));
            int balanceFen = revertFen.intValue();
            try {
                String quotaPerTrans = response.getResult2().getString("transactionLimit");
                transactionLimit = response.getResult2().getString("transactionLimit");
                // Integer division drops any fractional yuan from the label: a limit of "12345"
                // fen shows as "123".
                String quotaYuan = Integer.parseInt(quotaPerTrans) / 100 + "";
                //单笔限额
                withdrawLimitView.setText("单笔限额" + quotaYuan + "元");
                BigDecimal bigDecimal = new BigDecimal(quotaPerTrans);
                int quotaPerTransFen = bigDecimal.intValue();
                //可提现金额
                int availableBalanceFen = balanceFen < quotaPerTransFen ? balanceFen : quotaPerTransFen;
                DecimalFormat df = new DecimalFormat("0.00");
                String availableBalance = df.format(availableBalanceFen / 100.0);
                amountEdit.setHint("可提现" + availableBalance + "元");
                availableAmount = availableBalance;
                refreshWithdrawAll();
            } catch (Exception e) {
                // On a parse failure the generic hint is used and availableAmount keeps its
                // previous value. transactionLimit may already be set if only the later parsing
                // failed.
                amountEdit.setHint(defaultHint);

            }
            // Re-spans the hint at 20sp so it stays small after the field's text size switches to
            // 33 while typing.
            SpannableString ss = new SpannableString(amountEdit.getHint().toString()); //定义hint的值
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true); // 设置字体大小 true表示单位是sp
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountEdit.setHint(new SpannedString(ss));

        }
    };


    /**
     * 提现提交结果
     */


    private class WithdrawSubmitCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean response) {
            // Handles the submit response. Success finishes the activity behind the result page.
            // "needUpdateAuthdata" re-prompts for a password. The other failure codes each get
            // their own message or follow-up flow.
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                // 提现页面被销毁
                return;
            }
            // On success the password dialog is closed, the result page is launched, and the
            // activity finishes with result 1.
            if ("0000".equals(response.getResponseCode())) {
                acqOrderId = JsonHelper.getJsonString(response.getResult2(), "acqOrderId");
                closeFacePay();
                openResultPage();
                getActivity().setResult(1);
                getActivity().finish();
            } else if ("1".equals(response.getResult2().optString("needUpdateAuthdata"))) {
                needUpdateAuthData = true;
                fpUpdateRequested = true;
                facePayCallback = new FacePayCallback();
                facePayCallback.setPasswordListener(passwordListener);
                facePayCallback.setRetryListener(fingerprintListener);
                facePayCallback.setCancelListener(fpDismissListener);
                facePayCallback.setTip(getActivity().getResources().getString(R.string.withdraw_update_fp_info_tips));
                fpPayController.setPayTypeCallback(facePayCallback);
                usePasswordPay();
            } else {
                // needUpdateAuthData survives only a 4001 failure that follows an update request;
                // any other failure clears it.
                if (!"4001".equals(response.getResponseCode()) || !fpUpdateRequested) {
                    needUpdateAuthData = false;
                }
                // Code 3608: if the response says advanced identity data is already pending
                // review, a message is shown. Otherwise a dialog offers to start advanced
                // authentication.
                if ("3608".equals(response.getResponseCode())) {
                    closeFacePay();
                    try {
                        if (response.getResult2().has("isExistsAdvanced") && "1".equals(response.getResult2().getString("isExistsAdvanced"))) {
                            MessageUtil.showMessage("提现金额已超额，完善的身份信息正在审核中");
                        } else {
                            HintDialog.showDialog(response.getResponseMsg(), getActivity().getResources().getString(R.string.primary_success_go_to_adavance_auth), getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HintDialog.dismissHint();
                                    // 开启高级鉴权
                                    openAdvancedAuth();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HintDialog.dismissHint();

                                }
                            }, getActivity().getFragmentManager(), false);
                        }
                    } catch (JSONException e) {
                    }

                } else if ("3602".equals(response.getResponseCode())) {
                    // Code 3602 needs SMS verification. The order ids go into the verification
                    // dialog's bundle, and its completion handler sends the code together with the
                    // snapshot fields stored by submitWithdraw.
                    acqOrderId = JsonHelper.getJsonString(response.getResult2(), "acqOrderId");
                    payOrderId = JsonHelper.getJsonString(response.getResult2(), "payOrderId");
                    Bundle bangbingBundle = new Bundle();
                    bangbingBundle.putString("acqOrderId", acqOrderId);
                    bangbingBundle.putString("bindMobile", UserInfoUtil2.getBindMobile2());
                    bangbingBundle.putString("payOrderId", payOrderId);
                    bangbingBundle.putString("from", "withdraw");
                    closeFacePay();
                    MobileVerifyFragmentDialog2.newInstance().setCompleteListener(new MobileVerifyEditText.OnCompleteListener() {
                        @Override
                        public void onComplete(String text) {
                            if (ActivityStateUtils.isDestroyed(getActivity()))
                                return;
                            LoadingDialog3.getInstance().show(getActivity());
                            Bundle bundle = new Bundle();
                            bundle.putString("payOrderId", payOrderId);
                            bundle.putString("withdrawAmount", withdrawAmountCent);
                            bundle.putString("actualAmount", actualAmount);
                            bundle.putString("bankCode", bankCode);
                            bundle.putString("smsCode", text);
                            bundle.putString("cardNo", savedCardNo);
                            bundle.putString("acqOrderId", acqOrderId);
                            bundle.putString("deviceId", DeviceUtil2.getDeviceId(EPAFusionState.getContext()));// 传设备号
                            try {
                                QuickpayWithdraw.getInstance().requestWithdrawValidateSubmit(bundle, new com.android.volley.Response.Listener<ResponseBean>() {
                                    @Override
                                    public void onResponse(ResponseBean response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(ResponseBean response) {
                                        if (ActivityStateUtils.isDestroyed(getActivity()))
                                            return;
                                        LoadingDialog3.getInstance().dismiss();
                                        // A validated code leads to the result page and finishing.
                                        // On failure the message is shown,
                                        // onSecurityKeyboardDelete is called on the dialog, and
                                        // the dialog stays open for another attempt.
                                        if ("0000".equals(response.getResponseCode())) {
                                            MobileVerifyFragmentDialog2.newInstance().dismissDialog();
                                            openResultPage();
                                            getActivity().setResult(1);
                                            getActivity().finish();
                                        } else {
                                            MessageUtil.showMessage(response.getResponseMsg());
                                            MobileVerifyFragmentDialog2.newInstance().onSecurityKeyboardDelete();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    MobileVerifyFragmentDialog2.newInstance().showWithArgs(getFragmentManager(), bangbingBundle);
                } else if ("1037".equals(response.getResponseCode())) {
                    // Code 1037: shows the server message or a busy message carrying the code,
                    // then closes the password dialog.
                    if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        MessageUtil.showMessage(response.getResponseMsg());
                    } else {
                        MessageUtil.showMessage("抱歉，服务器繁忙请稍后再试"
                                + "（E" + response.getResponseCode() + "）");
                    }
                    closeFacePay();
                } else if ("3601".equals(response.getResponseCode())) {
                    // Codes 3601 and 3650 show fixed messages and leave the password dialog as it
                    // is.
                    MessageUtil.showMessage("此次交易存在风险，不支持余额提现，请拨打400-000-0000");
                } else if ("3650".equals(response.getResponseCode())) {
                    MessageUtil.showMessage("账号处于资金冻结中，为保障您的资金安全暂时不允许支出，请联系客服400-000-0000");
                } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    MessageUtil.showMessage(response.getResponseMsg());
                } else {
                    MessageUtil.showMessage("抱歉，服务器繁忙请稍后再试"
                            + "（E" + response.getResponseCode() + "）");
                }

            }

        }
    }

    /**
     * 检查提现前置条件
     */
    private class WithdrawCallback implements
            ResultCallback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean response) {
            // Handles the pre-withdraw check. Success stores payAmount and the fee text and starts
            // payment verification. A null response only re-enables the button. Other codes show a
            // message, with a fixed frozen-funds text replacing the server message for "0101".
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                // 提现页面被销毁
                return;
            }
            if (response == null) {
                setButtonEnabled(confirmButton, true);
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                payAmount = response.getResult2().optString("payAmount");
                poundageText = response.getResult2().optString("poundageAmount");
                startPayVerify();
            } else {
                if (!"0101".equals(response.getResponseCode())) {
                    MessageUtil.showMessage(response.getResponseMsg());
                }
                if ("0101".equals(response.getResponseCode())) {
                    MessageUtil.showMessage("账户处于冻结资金中，为保障您的资金安全暂不允许支出，请联系客服400-000-0000");
                }
            }
        }
    }


    /**
     * 银行卡列表
     */
    private class BankCardListCallback implements ResultCallback2<ResponseBean> {

        private BankCardsCallback bankCardListener;

        public BankCardListCallback(BankCardsCallback bankCardListener) {
            this.bankCardListener = bankCardListener;
        }

        @Override
        public void onResult(ResponseBean response) {
            // Parses "bankCardInfoList" into RecordItems and hands them on. A non-success code or
            // a JSON error shows a message and leaves the card area unchanged.
            LoadingDialog3.getInstance().dismiss();
            if (response == null) {
                return;
            }
            if (!"0000".equals(response.getResponseCode())) {
                MessageUtil.showMessage(response.getResponseMsg());
                return;
            }
            RecordList recordList = new RecordList();
            try {
                recordList.parseItems(response.getResult2().getJSONArray("bankCardInfoList"));
                bankCardListener.onBankCardsLoaded(recordList.getItems());
            } catch (JSONException e) {
                MessageUtil.showMessage("数据解析异常");
            }
        }
    }

    /**
     * 支付方式查询结果，弹出对应的密码输入框
     */

    private class FacePayCallback implements ResultCallback2<PayTypeResult> {

        /**
         * The listeners are set by the caller before this callback is given to fpPayController,
         * and handlePayType passes them to the password dialogs.
         */
        private SimplePasswordEditText.SecurityEditCompleListener passwordListener;
        private View.OnClickListener retryListener;
        private View.OnClickListener cancelListener;
        private boolean fingerprintFlag = false;
        private boolean cancelFlag = false;
        /**
         * A non-empty tip makes the password dialog show that text. Set for the auth-data refresh
         * and after a fingerprint mismatch.
         */
        public String tip = null;

        public void setPasswordListener(SimplePasswordEditText.SecurityEditCompleListener passwordListener) {
            this.passwordListener = passwordListener;
        }

        public void setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setRetryListener(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        @Override
        public void onResult(PayTypeResult result) {
            LoadingDialog3.getInstance().dismiss();
            if (result == null)
                return;
            if ("5015".equals(result.getErrorCode())) {
                retryLoginCheck();
            } else if (result.isSuccess()) {
                UserInfoUtil2.setSimplePwdStatus(result.getPayType());
                UserInfoUtil2.maskCardNo(result.getCardNo());
                if (TextUtils.isEmpty(tip)) {
                    proceedPayType(result.getPayType());
                } else {
                    handlePayType(result.getPayType(), tip);
                }
            } else {
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    MessageUtil.showMessage(result.getErrorMsg());
                }
            }
        }

        private void proceedPayType(String payType) {
            handlePayType(payType, null);

        }

        private void handlePayType(String payType, String tipText) {
            // Pay type "1" opens the simple-password dialog, unless it is already added. Any other
            // type opens the pay-password dialog with the retry listener as its confirm action and
            // the cancel listener when one is set. closeFacePay later picks the dialog to close
            // from the same stored pay type.
            if ("1".equals(payType)) {
                if (!SimplePwdFragmentDialog.getInstance().isAdded()) {
                    SimplePwdFragmentDialog.getInstance().open(getFragmentManager());
                    if (!TextUtils.isEmpty(tipText)) {
                        SimplePwdFragmentDialog.getInstance().setTip(tipText);
                    } else {
                        SimplePwdFragmentDialog.getInstance().clearTip();
                    }
                    SimplePwdFragmentDialog.setCompleteListener(passwordListener);
                }
            } else {
                if (!TextUtils.isEmpty(tipText)) {
                    PayPwdInputDialogFragment.getInstance().setTip(tipText);
                } else {
                    PayPwdInputDialogFragment.getInstance().clearTip();
                }
                if (cancelListener != null) {
                    PayPwdInputDialogFragment.getInstance().open(getFragmentManager(), retryListener, cancelListener);
                } else {
                    PayPwdInputDialogFragment.getInstance().open(getFragmentManager(), retryListener);
                }
            }
        }
    }

    /**
     * 查询提现免费提现额度信息
     */
    private class FeeQueryListener implements Response.Listener<ResponseBean> {
        /**
         * Mode "1" (a card changed from the picker) re-runs the full input validation with the new
         * quota. Mode "0" (the initial card) only shows the remaining free quota and the tip icon.
         */
        public String refreshMode = "";

        @Override
        public void onResponse(ResponseBean response) {
            onFeeResponse(response);
        }

        FeeQueryListener(String mode) {
            refreshMode = mode;
        }

        public void onFeeResponse(ResponseBean response) {
            LoadingDialog3.getInstance().dismiss();
            if (response == null) {
                MessageUtil.showMessage("网络异常");
                return;
            }
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                // 页面被销毁
                return;
            }
            try {
                JSONObject result = response.getResult2();
                if ("0000".equals(result.getString("responseCode"))) {
                    if (result.has("responseData")) {
                        JSONObject responseData = result.getJSONObject("responseData");
                        Logger.errorWithTag("WithdrawFragment", responseData.toString());
                        if (!TextUtils.isEmpty(responseData.toString())) {
                            feeInfo = new QuotaInfo(responseData);
                            if (refreshMode.equals("1")) {
                                refreshConfirmButton();
                                checkAmountInput();
                                refreshWithdrawAll();
                                checkLoginState();
                            } else {
                                // This is the only place the fee tip icon becomes visible.
                                if (!TextUtils.isEmpty(feeInfo.totalQuota)) {
                                    withdrawParentView.setVisibility(View.VISIBLE);
                                    separatorView.setVisibility(View.VISIBLE);
                                    String remain = MoneyUtil.fenToYuan(feeInfo.totalQuota);
                                    feeView.setText(String.format("当前剩余免费额度为%s元", remain));
                                    feeTipIcon.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                } else {
                    MessageUtil.showMessage(result.getString("responseMsg"));
                    // A failed quota query hides the fee line.
                    withdrawParentView.setVisibility(View.GONE);
                    separatorView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.errorWithStack(e);
            }

        }
    }

    /**
     * 空回调
     */

    private class EmptyCallback implements ResultCallback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean response) {
            // Registered through setWithdrawCallback; only dismisses the loading dialog.
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                // 提现页面被销毁
                return;
            }

        }
    }


    /**
     * Sets the warning text and confirm state, and records amountOverLimit for checkLoginState.
     * Empty input, a leading ".", or a limit not yet loaded disables the button without a warning.
     * The balance check comes before the limit check. For example, with balance 100 and limit 5000
     * fen (50 yuan), 150 shows the over-balance warning and 60 the over-limit warning.
     */
    private void checkAmountInput() {
        String balance = UserInfoUtil2.getAccountBalance2();
        String input = amountEdit.getText().toString();
        if (TextUtils.isEmpty(input)) {
            warningView.setText("");
            setButtonEnabled(confirmButton, false);
            return;
        }
        String first = input.substring(0, 1);
        if (".".equals(first)) {
            warningView.setText("");
            setButtonEnabled(confirmButton, false);
            return;
        }
        if (TextUtils.isEmpty(transactionLimit)) {
            warningView.setText("");
            setButtonEnabled(confirmButton, false);
            return;
        }

        // An invalid balance counts as 0, so any positive amount shows the over-balance warning.
        double currentBalance = MoneyUtil.isValidAmount(balance) ? Double.valueOf(balance) : 0;
        double amount = Double.valueOf(input);

        String quotaYuan = MoneyUtil.fenToYuan(transactionLimit);
        if (TextUtils.isEmpty(quotaYuan)) {
            warningView.setText("");
            setButtonEnabled(confirmButton, false);
            return;
        }
        double quota = Double.valueOf(quotaYuan);
        if (amount == 0) {
            // 用户输入框没有金额
            warningView.setText("");
            setButtonEnabled(confirmButton, false);
        } else if (amount > currentBalance) {
            amountOverLimit = true;
            // 余额不足
            warningView.setText("提现金额已超出当前余额");
            setButtonEnabled(confirmButton, false);
        } else if (amount > quota) {
            amountOverLimit = true;
            // 超出单笔限额
            warningView.setText("提现金额已超出上限");
            setButtonEnabled(confirmButton, false);
        } else {
            amountOverLimit = false;
            warningView.setText("");
            // A valid amount enables confirm only when a card is shown.
            setButtonEnabled(confirmButton, hasBankCardSelected);
        }
    }


    /**
     * Coarse first pass: enabled for any non-empty text with a card. checkAmountInput runs right
     * after it in the watcher and refines this.
     */
    private void refreshConfirmButton() {
        String enteredStr = amountEdit.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(enteredStr);
        if (!isEmpty && hasBankCardSelected) {
            setButtonEnabled(confirmButton, true);
        } else {
            setButtonEnabled(confirmButton, false);
        }
    }


    /**
     * Shows the withdraw-all link only when the balance, limit and available amount are known and
     * the balance is below the per-transaction limit. It hides again once the input equals the
     * available amount, or when the available amount is 0. For example, balance 30 with limit 50
     * shows it until "30" is typed, and balance 80 with limit 50 hides it.
     */
    private void refreshWithdrawAll() {
        String balance = UserInfoUtil2.getAccountBalance2();
        String input = amountEdit.getText().toString();
        if (TextUtils.isEmpty(balance)) {
            withdrawAllView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(transactionLimit)) {
                withdrawAllView.setVisibility(View.GONE);
                return;
            }

            if (TextUtils.isEmpty(availableAmount)) {
                withdrawAllView.setVisibility(View.GONE);
                return;
            }

            if (Double.valueOf(balance) >= Double.valueOf(MoneyUtil.fenToYuan(transactionLimit))) {
                withdrawAllView.setVisibility(View.GONE);
                return;
            }

            withdrawAllView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(input)) {
                return;
            }

            String first = input.substring(0, 1);
            if (".".equals(first)) {
                return;
            }

            double max = Double.valueOf(availableAmount);
            double currentInput = Double.valueOf(input);
            if (max == currentInput) {
                withdrawAllView.setVisibility(View.GONE);
            } else if (max == 0) {
                withdrawAllView.setVisibility(View.GONE);
            } else {
                withdrawAllView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Does nothing once the activity is destroyed, so late callbacks don't touch its views.
     * selected is set along with enabled for the button's styling.
     */
    private void setButtonEnabled(Button button, boolean enabled) {
        if (ActivityStateUtils.isDestroyed(getActivity()))
            return;
        ViewUtil.setEnabled(button, enabled);
        button.setSelected(enabled);
    }


    /**
     * 展示选中的银行卡
     */
    private void showSelectedCard(Bundle arguments) {
        // Set before the early return, so even an ignored call marks a card as present for the
        // confirm button and the card picker.
        hasBankCardSelected = true;
        boolean fromAddCard = arguments.getBoolean("isItemClick");
        // Once a card is shown, later calls change nothing unless they come from a card pick or a
        // card list load ("isItemClick").
        if (selectedCardBundle != null && !fromAddCard) {
            return;
        }
        selectedCardBundle = arguments;
        RecordItem item = arguments.getParcelable("bankCard");
        String backName = item.getBankName();
        String cardType = item.getCardType();
        String bankNum = item.getCardNo();
        cardArrivalDesc = item.getArrivalDesc();
        // These three fields feed finishWithResult. cardType is stored as a localized label and
        // changes only for card types "1" or "2".
        WithdrawFragment.this.bankName = item.getBankName();
        cardSuffix = item.getCardNo();
        if ("1".equals(cardType))
            WithdrawFragment.this.cardType = getActivity().getResources().getString(R.string.deposit_card_head);
        else if ("2".equals(cardType))
            WithdrawFragment.this.cardType = getActivity().getResources().getString(R.string.credit_card_head);

        String url = item.getBankIconUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader loader = VolleyRequestController.getInstance().getImageLoader();
            // A load error shows the default icon. A callback with no bitmap yet, as on an
            // immediate cache miss, leaves the current icon in place.
            loader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    bankIconView.setImageResource(R.drawable.bank_default);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response,
                                       boolean isImmediate) {
                    if (response.getBitmap() != null)
                        bankIconView.setImageBitmap(response.getBitmap());
                }
            });
        } else {
            bankIconView.setImageResource(R.drawable.bank_default);
        }

        bankNameView.setText(backName);
        // Shows the last four digits, so the card number must have at least four characters.
        cardTailView.setText(getString(R.string.trail_number) + bankNum.substring(bankNum.length() - 4));
        if ("1".equals(cardType))
            cardTypeView.setText(getString(R.string.debit_card));
        else if ("2".equals(cardType))
            cardTypeView.setText(getString(R.string.credit_card));
        cardInfoLayout.setVisibility(View.VISIBLE);


        // The same description is passed to the result page, and finishWithResult reads the
        // displayed text back.
        arrivalTimeView.setText(cardArrivalDesc);
    }


    /**
     * 回调接口，通知调用者银行卡列表加载完成
     */
    public interface BankCardsCallback {
        /**
         * @param bankCards 解析后的银行卡记录
         */
        void onBankCardsLoaded(List<RecordItem> bankCards);
    }

    /**
     * 提交提现请求
     *
     * @param payExitFlag 密码类型，00 简易密码，01 支付密码，02 指纹
     * @param userPwd     用户输入的密码
     */
    private void submitWithdraw(String payExitFlag, String userPwd, Boolean showFpTab) {
        //加载动画
        LoadingDialog3.getInstance().show(getActivity());
        // Cancel is disabled so the loading dialog can't be dismissed while the submit is in
        // flight. It is dismissed again in WithdrawSubmitCallback.
        LoadingDialog3.getInstance().disableCancel();
        String sum = amountEdit.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("payAmount", payAmount);
        bundle.putString("withdrawAmount", MoneyUtil.yuanToFen(sum));//提现金额
        // The fee flow sends the fee from the fee-detail query, or "0" when there was none.
        // Otherwise it sends the fee text from the pre-withdraw check.
        if (isOpenWithdraw) {
            bundle.putString("poundageAmount", TextUtils.isEmpty(poundageAmount) ? "0" : poundageAmount);//手续费
        } else {
            bundle.putString("poundageAmount", poundageText);//手续费
        }
        bundle.putString("userName", UserInfoUtil2.getUserName2());
        bundle.putString("userAlias", UserInfoUtil2.getLogonId2());
        bundle.putString("remark", "");//备注
        bundle.putString("cardNo", selectedCard.getCardNo());
        bundle.putString("bankName", selectedCard.getBankName());
        bundle.putString("bankCode", selectedCard.getBankCode());
        bundle.putString("cardHolderName", selectedCard.getCardHolderName());
        bundle.putString("password", userPwd);
        // "00" is the simple password encoded with DataEncoder, "01" the pay password as read from
        // its dialog, and "02" a fingerprint submit with an empty password plus payMessage.
        bundle.putString("passwordType", payExitFlag);//密码控制的标识  [00]  [01]  [02]
        bundle.putString("cellPhoneNo", UserInfoUtil2.getBindMobile2());
        bundle.putString("ifaaDeviceId", ifaaDeviceId);
        bundle.putString("outBizNo", outBizNo);
        bundle.putString("message", payMessage);
        bundle.putString("iffaVersion", ifaaVersion);
        bundle.putString("deviceId", DeviceUtil2.getDeviceId(EPAFusionState.getContext()));// 传设备号
        bundle.putString("fpTerminalType", "EPP_ANDROID");
        bundle.putString("appId", getActivity().getPackageName());//appId传包名
        // Sends "1" only while an auth-data refresh requested by the previous response is pending.
        if (showFpTab) {
            bundle.putString("needUpdateAuthdata", "1");
        } else {
            bundle.putString("needUpdateAuthdata", "0");
        }
        // These snapshots are read later by openResultPage and the SMS-validation step, after the
        // input or selected card could change.
        savedBankName = selectedCard.getBankName();
        savedCardNo = selectedCard.getCardNo();
        withdrawAmountCent = MoneyUtil.yuanToFen(sum);
        bankCode = selectedCard.getBankCode();
        try {
            // The response reaches WithdrawSubmitCallback, which initCallbacks registered as the
            // submit callback.
            withdrawService.requestQuickpayWithdraw(bundle);
        } catch (Exception e) {
        }
    }

    /**
     * 查询支付方式并开始验证
     */
    private void startPayVerify() {
        // Each attempt gets a new FacePayCallback without a tip, and a new PayTypeQuery whose
        // delay callback re-enables the confirm button after the delay it reports.
        facePayCallback = new FacePayCallback();
        facePayCallback.setPasswordListener(passwordListener);
        facePayCallback.setRetryListener(fingerprintListener);
        facePayCallback.setCancelListener(fpDismissListener);
        fpPayController = new PayTypeQuery();
        fpPayController.setPayTypeCallback(facePayCallback);
        fpPayController.setDelayCallback(new ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer delayTime) {
                handler.sendEmptyMessageDelayed(0, delayTime);
            }
        });
        checkFingerprint();
    }

    /**
     * 检查是否可用指纹支付
     */

    private void checkFingerprint() {
        // Clears the update flag, so a 4001 after a fresh verification clears needUpdateAuthData.
        // Fingerprint is used only when the device supports it, the server reports support and
        // status "1", the user id is registered locally, and the device has enrolled fingerprints.
        // Every other combination falls back to the password query.
        fpUpdateRequested = false;
        ifaaDeviceId = FpProxyUtils.getInstance().getIfaaDeviceId();
        ifaaVersion = FpProxyUtils.getInstance().getIfaaVersion();
        if (!FpProxyUtils.getInstance().isSupported() || TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())) {
            usePasswordPay();
        } else {
            FpPayStatusHelper.queryFpPayStatus2(new FpPayStatusHelper.FpStatusCallback() {
                @Override
                public void onStatus(String supportCode, String statusCode, String ufpUserId) {
                    if (ActivityStateUtils.isDestroyed(getActivity()))
                        return;
                    // Re-enables the confirm button one second after the status answer, whichever
                    // path follows.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    fpUserId = ufpUserId;
                    fpStatusCode = statusCode;
                    fpSupportCode = supportCode;
                    if ("1".equals(fpSupportCode)) {
                        if ("1".equals(fpStatusCode)) {
                            if (!TextUtils.isEmpty(fpUserId)) {
                                FpProxyUtils.UserStatus userStatus = FpProxyUtils.getInstance().checkUserStatus(fpUserId);
                                if (userStatus.equals(FpProxyUtils.UserStatus.FP_REGISTERED)) {
                                    if (FpProxyUtils.getInstance().hasEnrolled()) {
                                        verifyFingerprint(fpUserId);
                                    } else {
                                        usePasswordPay();
                                    }
                                } else if (userStatus.equals(FpProxyUtils.UserStatus.FP_REGISTERED_NO_NATIVE)) {
                                    // Registered on the server but not on the device: fingerprint
                                    // pay is closed for this user before falling back to a
                                    // password.
                                    FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", getCookieStore3(), DeviceInfoHelper.getDeviceId(), false, fpUserId, null);
                                    usePasswordPay();
                                } else {
                                    usePasswordPay();
                                }
                            } else {
                                usePasswordPay();
                            }
                        } else {
                            usePasswordPay();
                        }
                    } else {
                        usePasswordPay();
                    }
                    // Support "1" with status "-1" marks that the result page should guide the
                    // user to enable fingerprint pay.
                    if ("1".equals(fpSupportCode)) {
                        if ("-1".equals(fpStatusCode)) {
                            fpNeedGuide = true;
                        }
                    }
                }

            });
        }

    }

    /**
     * Shares the Volley controller's cookies with the fingerprint SDK calls.
     */
    private CookieStore getCookieStore3() {
        VolleyRequestController requestController = VolleyRequestController.getInstance();
        return requestController.getCookieStore();
    }


    /**
     * 校验指纹
     *
     * @param userId
     */
    private void verifyFingerprint(String userId) {
        // Success submits as type "02". Failure, a request to use a password, or a mismatch falls
        // back to the password query; a mismatch also sets a tip. Cancel only re-enables confirm,
        // and NEED_LOGON re-enables it and re-checks login.
        FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", getActivity(), getCookieStore3(), DeviceUtil2.getDeviceId(EPAFusionState.getContext()), userId, new FpProxyUtils.VerifyFpPayListener() {
            @Override
            public void callBack(FpProxyUtils.VerifyFpPayResult result, String messager, String verifyUserPwd) {
                if (result.equals(FpProxyUtils.VerifyFpPayResult.SUCCESS)) {
                    fpFailed = false;
                    //加载动画
                    LoadingDialog3.getInstance().show(getActivity());
                    payMessage = messager;
                    try {
                        submitWithdraw("02", "", needUpdateAuthData);
                    } catch (Exception e) {
                    }
                } else if (result.equals(FpProxyUtils.VerifyFpPayResult.FAIL)) {
                    fpFailed = true;
                    usePasswordPay();
                } else if (result.equals(FpProxyUtils.VerifyFpPayResult.NEED_LOGON)) {
                    setButtonEnabled(confirmButton, true);
                    retryLoginCheck();
                } else if (result.equals(FpProxyUtils.VerifyFpPayResult.GOTO_PWD_PAY)) {
                    usePasswordPay();
                } else if (result.equals(FpProxyUtils.VerifyFpPayResult.CANCEL)) {
                    setButtonEnabled(confirmButton, true);
                } else if (result.equals(FpProxyUtils.VerifyFpPayResult.RESULT_NO_MATCH)) {
                    // The tip is set on the current facePayCallback before the query, so the
                    // password dialog opened from this result shows it.
                    facePayCallback.setTip(getActivity().getResources().getString(R.string.withdraw_verify_tips));
                    usePasswordPay();
                }
            }
        });
    }


    /**
     * 使用密码支付
     */
    private void usePasswordPay() {
        // Queries the account's pay type. The answer goes to whichever FacePayCallback is
        // currently set on fpPayController.
        fpPayController.queryPayType(UserInfoUtil2.getAccountNo2());
    }

    /**
     * 提现前检查
     */
    private void startPayment() {
        // Sends the card number, the amount in fen and the bank code. WithdrawCallback, registered
        // with setCheckCallback, is the handler that continues into startPayVerify.
        try {
            withdrawService.requestCheckBeforeWithdraw(selectedCard.getCardNo(), MoneyUtil.yuanToFen(amountEdit.getText().toString()),
                    selectedCard.getBankCode());
        } catch (Exception e) {
        }

    }


    /**
     * Picks the card to show. With no "cardId" argument it takes the first card with
     * supportWithdraw "1". Failing that, it takes the last card with canActivateQuick "1" seen
     * before the loop ended. For example, [quick, quick, neither] selects the second card. With a
     * "cardId" it takes the matching card. Otherwise it falls back to the first card.
     */
    private void showBankCards(List<RecordItem> bankCards) {
        if (bankCards == null || bankCards.size() == 0) {
            cardHaveLayout.setVisibility(View.GONE);
            addCardNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            cardHaveLayout.setVisibility(View.VISIBLE);
            addCardNoticeLayout.setVisibility(View.GONE);
            Bundle bundle = getArguments();
            RecordItem item = null;
            String bankCardId = bundle.getString("cardId");
            int ind = -1;
            if (bankCardId == null || bankCardId.trim().equals("")) {
                for (int i = 0; i < bankCards.size(); i++) {
                    RecordItem ser = bankCards.get(i);
                    if ("1".equals(ser.getSupportWithdraw())) {
                        item = ser;
                        break;
                    } else if ("1".equals(ser.getCanActivateQuick())) {
                        ind = bankCards.indexOf(ser);
                    }
                }
                if (item == null && ind != -1)
                    item = bankCards.get(ind);
            } else {
                for (int i = 0; i < bankCards.size(); i++) {
                    RecordItem otherItem = bankCards.get(i);
                    if (bankCardId.equals(otherItem.getCardId())) {
                        item = otherItem;
                        break;
                    }

                }
            }

            if (item == null) {
                item = bankCards.get(0);
            }


            selectedCard = item;
            // The initial fee query uses mode "0", which only shows the free quota.
            if (isOpenWithdraw) {
                withdrawService.requestQuotaAndBankFeeRate(new FeeQueryListener("0"), selectedCard.getBankCode());
            }
            Bundle b = new Bundle();
            b.putParcelable("bankCard", item);
            // isItemClick true lets this list result replace any card already shown.
            b.putBoolean("isItemClick", true);
            showSelectedCard(b);
            int haveCard = getDefaultCardType();
            // A card that can't withdraw prompts right away to activate quick pay or add a card.
            if (haveCard != 2) {
                showAddCardDialog(haveCard);
            }

        }
    }

    /**
     * 弹出窗口提示添加银行卡
     *
     * @param cardTypeConstant
     */
    private void showAddCardDialog(int cardTypeConstant) {
        // Type 1 offers to activate quick pay on the selected card, and any other value offers to
        // add a new card. The listener is attached to the dialog's "add" button.
        if (cardTypeConstant == 1) {
            HintDialog.showDialogWithTitle(getActivity().getResources().getString(R.string.not_open_quick), getActivity().getResources().getString(R.string.cancel), getActivity().getResources().getString(R.string.add), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivateQuickCard();
                }
            }, getFragmentManager(), false, getActivity().getResources().getString(R.string.withdraw_remain));
        } else {
            HintDialog.showDialogWithTitle(getActivity().getResources().getString(R.string.not_support_withdraw_add_new_card), getActivity().getResources().getString(R.string.cancel), getActivity().getResources().getString(R.string.add), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddBankCard();
                }
            }, getFragmentManager(), false, getActivity().getResources().getString(R.string.withdraw_remain));
        }


    }

    /**
     * 开通高级鉴权
     */
    private void openAdvancedAuth() {
        // Launches the advanced identity authentication flow offered after a 3608 response, hosted
        // on the host activity.
        AdvancedAuthHelper.start(hostActivity, null, new AdvancedAuthHelper.AuthCallback() {
            @Override
            public void callback(AdvancedAuthHelper.AuthResult result) {
                if (ActivityStateUtils.isDestroyed(hostActivity)) {
                    return;
                }
                switch (result) {
                    default:
                        return;
                }
            }
        });
    }


    /**
     * 启动提现成功提示页
     */
    private void openResultPage() {
        // Launched with request code 5. If that page returns RESULT_CANCELED, onActivityResult
        // passes the outcome back through finishWithResult. fpNeedGuide comes from the last
        // fingerprint status check.
        Intent intent = new Intent(hostActivity, WithdrawResultTimelineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bankName", savedBankName);
        bundle.putString("cardNo", savedCardNo);
        bundle.putString("withdrawnAmountInCent", withdrawAmountCent);
        bundle.putString("actualAmount", actualAmount);
        bundle.putString("responseDesc", cardArrivalDesc);
        bundle.putString("acqOrderId", acqOrderId);
        bundle.putBoolean("isFpNeedGuide", fpNeedGuide);
        intent.putExtras(bundle);
        launchActivityForResult(intent, 5);
    }

    private void openActivateQuickCard() {
        // The quick-pay hint dialog is dismissed first. The selected RecordItem is then copied
        // into the BankCardItem form the activation screen expects.
        HintDialog.dismissHint();
        Intent intent = new Intent(hostActivity, ActivateQuickCardActivity.class);
        Bundle bundle = new Bundle();
        BankCardBean.BankCardItem cardItem = new BankCardBean().new BankCardItem();
        cardItem.bankName = selectedCard.getBankName();
        cardItem.cardType = selectedCard.getCardType();
        cardItem.cardHolderName = selectedCard.getCardHolderName();
        cardItem.cardNo = selectedCard.getCardNo();
        cardItem.bankIconUrl = selectedCard.getBankIconUrl();
        bundle.putSerializable("bankcard_bundle_key", cardItem);
        intent.putExtras(bundle);
        launchActivityForResult(intent, 4);

    }

    /**
     * 余额提现成功后回传银行信息
     */
    private void finishWithResult() {
        // Returns the outcome to the caller: the amount formatted to two decimals (for example
        // "12.5" becomes "12.50"), the stored card details, and the arrival text.
        Intent intent = new Intent();
        intent.putExtra("isSuccess", "T");
        Double amount = Double.valueOf(amountEdit.getText().toString());
        DecimalFormat df = new DecimalFormat("#0.00");
        String amountNew = df.format(amount);
        intent.putExtra("amount", amountNew);
        intent.putExtra("bankName", bankName);
        intent.putExtra("cardType", cardType);
        intent.putExtra("suffixNum", cardSuffix);
        //截取到账时间,并截掉后面"(免手续费)"所占的位数
        String receiveTime = arrivalTimeView.getText().toString();
        // The suffix is 7 characters, so longer arrival text loses its last 7 characters; text of
        // 7 characters or fewer is returned unchanged.
        int suffixLength = " (免手续费)".length();
        String receiveTimeNew = null;
        if (receiveTime != null && receiveTime.length() > suffixLength) {
            receiveTimeNew = receiveTime.substring(0, receiveTime.length() - suffixLength);
            intent.putExtra("arrival", receiveTimeNew);
        } else {
            intent.putExtra("arrival", receiveTime);
        }
        //页面跳转
        getActivity().setResult(1, intent);
        getActivity().finish();
    }


    /**
     * 关闭密码输入框
     */
    private void closeFacePay() {
        // Uses the pay type stored by FacePayCallback to decide which password dialog is open.
        if ("1".equals(UserInfoUtil2.getSimplePwdStatus())) {
            SimplePwdFragmentDialog.getInstance().closeDialog();
        } else {
            PayPwdInputDialogFragment.getInstance().closeDialog();
        }
    }


    @Override
    public void onDestroy() {
        // Cancels pending service and notice requests, so their callbacks don't run against a
        // destroyed screen.
        withdrawService.cancel();
        if (bankCardManager != null) {
            bankCardManager.cancel();
        }
        super.onDestroy();
    }

    /**
     * 处理添加银行卡、选择银行卡及提现结果页的返回
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 with RESULT_OK follows the add-card flow and reloads the card list, which
        // then passes back through showBankCards.
        if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {
            // H5 添加银行卡成功后的回调
            Logger.error("H5 AddCard Successful ->WithDrawFragment");
            withdrawService.requestBankCardList();
            return;

        }

        // Result code 7 from the card picker carries the picked card, and the fee quota is
        // re-queried in mode "1" so the current input is re-validated with the new card's rate.
        // The result Intent must carry extras here.
        if (requestCode == 3
                && resultCode == 7) {
            Bundle b = data.getExtras();
            cardHaveLayout.setVisibility(View.VISIBLE);
            addCardNoticeLayout.setVisibility(View.GONE);
            selectedCard = b.getParcelable("bankCard");
            // The picker's bundle is shown only if it sets "isItemClick", because a card is
            // already displayed.
            showSelectedCard(b);
            if (isOpenWithdraw) {
                withdrawService.requestQuotaAndBankFeeRate(new FeeQueryListener("1"), selectedCard.getBankCode());
            }
        }
        // Request code 10027 finishes with the result on any result code.
        if (10027 == requestCode) {
            finishWithResult();
        }
        if (5 == requestCode && Activity.RESULT_CANCELED == resultCode) {
            finishWithResult();
        }

    }


    /**
     * 银行卡公告回调
     */
    private class NoticeCallback implements ResultCallback2<NoticeInfo> {

        @Override
        public void onResult(final NoticeInfo noticeInfo) {
            // Shows a bank-card notice banner when the response carries notice text. Tapping it
            // opens a routable URL in the router, an http URL in the web container (hiding the
            // banner flag), or, with no URL, the notice title and text in HomeNoticeActivity.
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                return;
            }
            if (noticeInfo == null)
                return;
            if ("0000".equals(noticeInfo.getResponseCode())) {
                if (!TextUtils.isEmpty(noticeInfo.getNoticeInfo())) {
                    NoticeBanner.showBankcardNotice(getActivity(), noticeInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(noticeInfo.getUrl())) {
                                if (FusionRouter.setPageName(noticeInfo.getUrl())) {
                                    Intent intent = new Intent(hostActivity, RoutingActivity.class);
                                    Uri uri = Uri.parse(noticeInfo.getUrl());
                                    intent.setData(uri);
                                    launchActivity(intent);
                                } else if (noticeInfo.getUrl().startsWith("http")) {
                                    EfwProxy.Companion.start(hostActivity, noticeInfo.getUrl());
                                    NoticeBanner.visible = false;
                                }
                            } else {
                                Intent intent = new Intent(hostActivity, HomeNoticeActivity.class);
                                intent.putExtra("noticeTitle", noticeInfo.getNoticeTitle());
                                intent.putExtra("getNoticeInfo", noticeInfo.getNoticeInfo());
                                launchActivity(intent);
                            }
                        }
                    },
                            R.id.layout_withdraw);

                }
            }
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the banner state before requesting a fresh notice. bankCardManager is created
        // in onCreateView, which runs before this callback.
        NoticeBanner.restoreBankcardNotice();
        bankCardManager.requestNotice(getActivity(), "withdraw");
    }

}
