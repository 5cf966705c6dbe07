/*
 * Shows a bank sign-up form for adding a card in a quick-pay flow. The user picks one of up to two
 * card-type entries from the bank info passed in the arguments, enters a name and ID number when
 * the ID info asks for authentication, and submits a card-validation request. onCreateView reads
 * the arguments, initView binds views and listeners, and mountData fills them and picks a default
 * entry. selectCard is the shared state that clicks, text edits and focus changes feed into
 * setSubmitBtnStatus. A successful validation opens a WAP activity for result, and an error
 * message returned from it is shown in a dialog.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNBusinessSignManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankSuccessBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardIdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardRcsList;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkProtocolsPop;
import com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion.QPayQuickAddCardWapActivity;

public class QPayQuickAddCardSignFragment extends BaseFragment {
    public static final String TAG = "QPayQuickAddCardSignFragment";

    /**
     * Host activity, cast in initView; its fragment manager shows the failure dialog and it
     * anchors the protocol popup.
     */
    private BaseActivity mBaseActivity;

    /**
     * 选中的银行卡
     */
    private NoCardRcsList selectCard;

    /**
     * Taken from one of two argument beans depending on isDefaultCard; its auth flag decides
     * whether the name and ID fields are shown and checked.
     */
    private NoCardIdInfo noCardIdInfo;
    // 入参
    private Bundle mBundle;
    // 快捷支付下单结果返回信息类
    private CashierResponseInfoBean cashierResponseInfoBean;
    // 无卡支付信息
    private NoCardResponseInfoBean noCardResponseInfoBean;
    private NoCardBankInfo noCardBankInfo;
    private View mView;

    /**
     * Used both as the request code for the WAP activity and as the result code that
     * onActivityResult matches. The value 0 equals Activity.RESULT_CANCELED, so a cancelled return
     * that carries data is shown as a failure.
     */
    public static final int QPAY_QUICK_ADDCARD_RESULT_CODE = 0;

    // 银行卡图标
    private ImageView cardsignBankIcon;
    // 银行名称
    private TextView cardsignBankName;
    // 银行优惠文字
    private LinearLayout cardsignBankPromotion;
    private TextView cardsignBankPromotionOne;
    private TextView cardsignBankPromotionTwo;
    // 银行卡支持方式
    private TextView cardsignBankCardType;
    // 借记卡Layout
    private LinearLayout cardsignBankDebitCard;
    private ImageView cardsignBankDebitCardMark;
    private TextView cardsignBankDebitCardName;
    // 信用卡Layout
    private LinearLayout cardsignBankCreditCard;
    private ImageView cardsignBankCreditCardMark;
    private TextView cardsignBankCreditCardName;
    // 身份证号文本框名称布局
    private LinearLayout cardsignBankIdLayout;
    // 姓名
    private EditText cardsignBankNameValue;
    private ImageView cardsignBankNameValueDelete;
    private EditText cardsignBankIdValue;
    private ImageView cardsignBankIdValueDelete;
    // 银行协议
    private LinearLayout cardsignBankProtocol;
    // 签约按钮
    private Button cardsignBankSubmit;
    // 身份证号安全键盘
    private NewPaySafeKeyboardPopWindow iDCardNumNewPaySafeKeyboardPopWindow;

    /**
     * Three display states passed to setCardStatus for the two card-type layouts.
     */
    private static final int CARD_STATUS_SELECTED = 0;
    private static final int CARD_STATUS_UNSELECT = 1;
    private static final int CARD_STATUS_DISABLE = 2;

    /**
     * Read from the arguments and passed unchanged to the validation request and the WAP activity.
     */
    boolean isFrontCashier;

    boolean isDefaultCard;

    /**
     * Created lazily in setBankIcon as an ImageWorker.
     */
    ImageLoader mImageLoader;

    /**
     * All fields are assigned from the arguments before initView runs, because mountData reads
     * noCardIdInfo through isCheckUserInfo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.paysdk_fragment_qpayquick_addcardsign_layout, container, false);
        interceptViewClickListener(mView);
        mBundle = getArguments();
        cashierResponseInfoBean = mBundle.getParcelable("cashierBean");
        noCardResponseInfoBean = mBundle.getParcelable("noCardResponseInfoBean");
        noCardBankInfo = mBundle.getParcelable("bankCardItem");
        isFrontCashier = mBundle.getBoolean("isFrontCashier", false);
        isDefaultCard = mBundle.getBoolean("isDefaultCard", false);
        // When isDefaultCard is true the ID info comes from the cashier bean, otherwise from the
        // no-card bean. Only the chosen bean is dereferenced here.
        if (isDefaultCard) {
            noCardIdInfo = cashierResponseInfoBean.getNoCardIdInfo();
        } else {
            noCardIdInfo = noCardResponseInfoBean.getNoCardIdInfo();
        }
        initView(mView);
        return mView;
    }

    /**
     * The click listeners below refer to views that are looked up later in this method. That works
     * because they only run on a click, after initView has returned. mountData is called last
     * because it needs every view bound.
     */
    private void initView(View view) {
        mBaseActivity = (BaseActivity) getActivity();

        cardsignBankIcon = (ImageView) view.findViewById(R.id.cardsign_bank_icon);
        cardsignBankName = (TextView) view.findViewById(R.id.cardsign_bank_name);
        cardsignBankPromotion = (LinearLayout) view.findViewById(R.id.cardsign_bank_promotion);
        cardsignBankPromotionOne = (TextView) view.findViewById(R.id.cardsign_bank_promotion_one);
        cardsignBankPromotionTwo = (TextView) view.findViewById(R.id.cardsign_bank_promotion_two);
        cardsignBankCardType = (TextView) view.findViewById(R.id.cardsign_bank_cardtype);
        cardsignBankDebitCard = (LinearLayout) view.findViewById(R.id.cardsign_bank_debitcard);
        cardsignBankDebitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 of the rcs list backs the debit layout. The enabled checks keep a
                // disabled entry from being chosen, and setCardStatus with SELECTED or UNSELECT
                // would otherwise enable it again.
                if (cardsignBankDebitCard.isEnabled()) {
                    selectCard = noCardBankInfo.getRcsList().get(0);
                    setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_SELECTED);
                }
                if (cardsignBankCreditCard.isEnabled()) {
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_UNSELECT);
                }
                setSubmitBtnStatus();
            }
        });
        cardsignBankDebitCardMark = (ImageView) view.findViewById(R.id.cardsign_bank_debitcard_mark);
        cardsignBankDebitCardName = (TextView) view.findViewById(R.id.cardsign_bank_debitcard_name);
        cardsignBankCreditCard = (LinearLayout) view.findViewById(R.id.cardsign_bank_creditcard);
        cardsignBankCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the debit listener: index 1 backs the credit layout, and the debit
                // entry is unselected only if it is enabled.
                if (cardsignBankDebitCard.isEnabled()) {
                    setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_UNSELECT);
                }
                if (cardsignBankCreditCard.isEnabled()) {
                    selectCard = noCardBankInfo.getRcsList().get(1);
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_SELECTED);
                }
                setSubmitBtnStatus();
            }
        });
        cardsignBankCreditCardMark = (ImageView) view.findViewById(R.id.cardsign_bank_creditcard_mark);
        cardsignBankCreditCardName = (TextView) view.findViewById(R.id.cardsign_bank_creditcard_name);
        cardsignBankIdLayout = (LinearLayout) view.findViewById(R.id.cardsign_bank_id_layout);
        cardsignBankNameValue = (EditText) view.findViewById(R.id.cardsign_bank_name_value);
        // mTextWatcher is a field initializer, so it already exists when onCreateView runs. The
        // same watcher serves both fields and re-checks the submit button on every edit.
        cardsignBankNameValue.addTextChangedListener(mTextWatcher);
        cardsignBankNameValueDelete = (ImageView) view.findViewById(R.id.cardsign_bank_name_valuedelete);
        cardsignBankIdValue = (EditText) view.findViewById(R.id.cardsign_bank_id_value);
        cardsignBankIdValue.addTextChangedListener(mTextWatcher);
        cardsignBankIdValueDelete = (ImageView) view.findViewById(R.id.cardsign_bank_id_valuedelete);
        cardsignBankProtocol = (LinearLayout) view.findViewById(R.id.cardsign_bank_protocol);
        cardsignBankProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the system keyboard and the safe ID keyboard are hidden before the protocol
                // popup opens. The popup lists the deal info of the current selectCard.
                hideSoftInput();
                hideNewPaySafeKeyboardPopWindow();
                SdkProtocolsPop popWindow = new SdkProtocolsPop(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindow.setAdapterAndUrl(getContext(), selectCard.getDealInfo());
                popWindow.showPopWindow(mView);
            }
        });
        cardsignBankSubmit = (Button) view.findViewById(R.id.cardsign_bank_submit);
        cardsignBankSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check uses the ID with spaces removed. For example, a 15-character
                // entry is non-empty and shorter than 18, so a toast is shown and no request is
                // sent. The check applies only when auth is required and the field is not empty.
                hideNewPaySafeKeyboardPopWindow();
                if (isCheckUserInfo() && !TextUtils.isEmpty(cardsignBankIdValue.getText().toString().trim())
                        && getUserIdValue().length() < 18) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_add_card_error_id));
                    return;
                }
                // The progress view stays up until CardValidateObserver or jumpBankH5Sign
                // dismisses it.
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                PayAddCardManager payAddCardManager = new PayAddCardManager();
                payAddCardManager.sendCardValidateRequest(cashierResponseInfoBean.getOrderInfo(), selectCard,
                        cardsignBankNameValue.getText().toString().trim(), getUserIdValue(),
                        false, isFrontCashier, new CardValidateObserver());
            }
        });
        mountData();
    }

    /**
     * 协议添加逻辑
     */
    private void setProtocolStatus() {
        // INVISIBLE rather than GONE keeps the protocol row's space in the layout when there is no
        // deal info.
        if (selectCard == null || selectCard.getDealInfo() == null
                || selectCard.getDealInfo().size() <= 0) {
            cardsignBankProtocol.setVisibility(View.INVISIBLE);
        } else {
            cardsignBankProtocol.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result carrying an errorMsg extra opens the failure dialog. A null intent with this
        // code is ignored, and any other result code goes to the superclass.
        if (resultCode == QPAY_QUICK_ADDCARD_RESULT_CODE) {
            if (data != null) {
                String errorMsg = data.getStringExtra("errorMsg");
                showSignFailedDialog(errorMsg);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void showSignFailedDialog(String dialogContent) {
        // A run of spaces is the fallback text so the dialog never gets an empty content string.
        String content = "       ";
        if (!TextUtils.isEmpty(dialogContent)) {
            content = dialogContent;
        }
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, content);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        // The dialog cannot be cancelled, so the user must press its single button, which
        // dismisses it.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(mBaseActivity.getSupportFragmentManager(), bundle);
    }

    private void mountData() {

        setHeadTitle(ResUtil.getString(R.string.paysdk_quickaddcard_signbank_title));
        setBankIcon(noCardBankInfo.getBankIconUrl());
        cardsignBankName.setText(noCardBankInfo.getBankName());
        // The safe keyboard, delete buttons and ID formatting watcher are set up only when auth is
        // required, so iDCardNumNewPaySafeKeyboardPopWindow stays null otherwise.
        if (isCheckUserInfo()) {
            cardsignBankIdLayout.setVisibility(View.VISIBLE);
            iDCardNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), cardsignBankIdValue, 1);
            iDCardNumNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
            EditTextUtils.editTextAndDelBtn(cardsignBankIdValue, cardsignBankIdValueDelete);
            EditTextUtils.addIDCardNoWatcher(cardsignBankIdValue, 20);
            // 焦点变化时处理安全键盘与删除按钮
            editTextOnfocusChange(cardsignBankIdValue, cardsignBankIdValueDelete, iDCardNumNewPaySafeKeyboardPopWindow);

            EditTextUtils.editTextAndDelBtn(cardsignBankNameValue, cardsignBankNameValueDelete);

        }
        // Index 1 is processed before index 0, so a defaultSelect of "1" on index 1 wins. For
        // example, with both entries enabled and index 1 marked "1", credit is selected and debit
        // shown unselected. If index 1 is disabled, debit is selected instead.
        if (noCardBankInfo.getRcsList().size() > 1) {
            NoCardRcsList rcsList = noCardBankInfo.getRcsList().get(1);
            cardsignBankCreditCardName.setText(rcsList.getSupportCardName());
            if (rcsList.isStatus()) {
                // 默认选中项
                if ("1".equals(rcsList.getDefaultSelect())) {
                    selectCard = rcsList;
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_SELECTED);
                } else {
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_UNSELECT);
                }
            } else {
                setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_DISABLE);
            }
        }
        if (noCardBankInfo.getRcsList().size() > 0) {
            NoCardRcsList rcsList = noCardBankInfo.getRcsList().get(0);
            cardsignBankDebitCardName.setText(rcsList.getSupportCardName());
            // An enabled index 0 becomes the selection only when index 1 did not already claim it.
            if (rcsList.isStatus()) {
                // 默认选中项
                if (selectCard == null) {
                    selectCard = rcsList;
                    setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_SELECTED);
                } else {
                    setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_UNSELECT);
                }
            } else {
                setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_DISABLE);
            }
        }

        // 初始化提交按钮状态
        setSubmitBtnStatus();
    }

    /**
     * 设置提交按钮状态
     */
    public void setSubmitBtnStatus() {
        // With no selection the method returns before setProtocolStatus, so protocol visibility is
        // not updated on this path.
        if (selectCard == null) {
            cardsignBankSubmit.setEnabled(false);
            return;
        }
        setProtocolStatus();
        // When auth is required, both the trimmed name and the trimmed ID must be non-empty. The
        // ID length is checked only at submit.
        if (isCheckUserInfo()) {
            if (TextUtils.isEmpty(cardsignBankNameValue.getText().toString().trim())) {
                cardsignBankSubmit.setEnabled(false);
                return;
            } else if (TextUtils.isEmpty(cardsignBankIdValue.getText().toString().trim())) {
                cardsignBankSubmit.setEnabled(false);
                return;
            }
        }
        cardsignBankSubmit.setEnabled(true);
    }

    /**
     * Removes only spaces from the raw text, so the value sent and length-checked has no space
     * separators.
     */
    private String getUserIdValue() {
        return cardsignBankIdValue.getText().toString().replace(" ", "");
    }

    /**
     * 是否进行用户信息校验
     */
    private boolean isCheckUserInfo() {
        return noCardIdInfo != null && noCardIdInfo.isNeededAuth();
    }

    /**
     * 设置银行卡样式状态
     */
    private void setCardStatus(LinearLayout layout, ImageView markView, TextView nameView, int status) {
        // DISABLE turns off the layout but leaves its selected flag as it was. SELECTED and
        // UNSELECT both enable it and differ only in the selected flag and the mark drawable.
        switch (status) {
            case CARD_STATUS_SELECTED:
                layout.setEnabled(true);
                layout.setSelected(true);
                markView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_cardsign_bank_typeselected));
                // 修改文字颜色
                nameView.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_black));
                break;
            case CARD_STATUS_UNSELECT:
                layout.setEnabled(true);
                layout.setSelected(false);
                markView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_cardsign_bank_typeunselect));
                // 修改文字颜色
                nameView.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_black));
                break;
            case CARD_STATUS_DISABLE:
                layout.setEnabled(false);
                markView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_cardsign_bank_typedisable));
                // 修改文字颜色
                nameView.setTextColor(ResUtil.getColor(R.color.paysdk_color_light_gray));
                break;
        }
    }

    /**
     * 姓名、身份证号输入框文字变动Watcher
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // Only afterTextChanged acts, so the button state reflects the final text of each edit.
        @Override
        public void afterTextChanged(Editable editable) {
            setSubmitBtnStatus();
        }
    };

    /**
     * 文本Focus变化监听
     */
    private void editTextOnfocusChange(final EditText editText, final View clrButton,
                                       final NewPaySafeKeyboardPopWindow keyboardPopWindow) {
        // Losing focus dismisses the safe keyboard. The clear button is shown only while the field
        // is focused and holds text, and the submit state is re-checked on every focus change.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!v.hasFocus()) {
                    keyboardPopWindow.dismiss();
                }
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clrButton.setVisibility(View.VISIBLE);
                } else {
                    clrButton.setVisibility(View.GONE);
                }
                setSubmitBtnStatus();
            }
        });

    }

    /**
     * 隐藏安全键盘
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        // The null check covers screens where auth is not required and the keyboard was never
        // created.
        if (iDCardNumNewPaySafeKeyboardPopWindow != null) {
            iDCardNumNewPaySafeKeyboardPopWindow.dismiss();
        }
    }

    private void hideSoftInput() {
        // 收软键盘
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        // Hides the keyboard both through the window and through the name field.
        if (cardsignBankNameValue != null) {
            FunctionUtils.hideSoftInputByView(getActivity(), cardsignBankNameValue);
        }
    }

    /**
     * 设置银行图标
     */
    private void setBankIcon(String iconUrl) {
        // An empty URL hides the icon. Otherwise the listener shows the default round bank
        // drawable, and any exception from the loader is logged instead of thrown.
        if (!TextUtils.isEmpty(iconUrl)) {
            cardsignBankIcon.setVisibility(View.VISIBLE);
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(cardsignBankIcon, R.drawable.paysdk_bank_round_default);
            try {
                if (mImageLoader == null) {
                    mImageLoader = new ImageWorker();
                }
                mImageLoader.get(iconUrl, listener);
            } catch (Exception e) {
                LogUtils.e("logoUrl is illegal " + e.getMessage());
            }
        } else {
            cardsignBankIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the card-validation response started by the submit button.
     */
    private class CardValidateObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean result) {
            // If the fragment is already gone, the response is dropped without touching views or
            // the progress view.
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayQuickAddCardSignFragment.this)) {
                return;
            }
            if (result == null) {
                ProgressView.getInstance().dismissProgress();
                showSignFailedDialog(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            if (result.getError() != null) {
                ProgressView.getInstance().dismissProgress();
                showSignFailedDialog(VolleyErrorHelper.getMessage(result.getError()));
                return;
            }
            // A response code of "0000" takes the success path and casts the response data to
            // NoCardBankSuccessBean. Any other code shows the server message.
            if ("0000".equals(result.getResponseCode())) {
                final NoCardBankSuccessBean bankSuccessBean = (NoCardBankSuccessBean) result.getResponseData();
                Bundle paramBundle = new Bundle();
                // Redirect URLs containing this host get the sec field appended as a query
                // parameter, such as "?name=value", and open directly with empty HTML data. All
                // other URLs go through the sign delegate.
                if (bankSuccessBean.getRedirectUrl().contains("pingan.com")) {
                    bankSuccessBean.setRedirectUrl(bankSuccessBean.getRedirectUrl() + "?"
                            + bankSuccessBean.getSecFieldName() + "=" + bankSuccessBean.getSecFieldValue());
                    jumpBankH5Sign(bankSuccessBean, "");
                } else {
                    paramBundle.putString("url", bankSuccessBean.getRedirectUrl());
                    paramBundle.putString("secFieldName", bankSuccessBean.getSecFieldName());
                    paramBundle.putString("secFieldValue", bankSuccessBean.getSecFieldValue());
                    SNBusinessSignManager.getInstance().executeBusinessDelagate(paramBundle, new SNBusinessSignManager.BusinessDelegateListener() {
                        @Override
                        public void onDelegateCallBack(KernelConfig.SDKResult result, String htmlData) {
                            // On SUCCESS the HTML data returned by the delegate is passed to the
                            // WAP activity. FAILURE only dismisses the progress view, with no
                            // dialog.
                            switch (result) {
                                case SUCCESS:
                                    jumpBankH5Sign(bankSuccessBean, htmlData);
                                    break;
                                case FAILURE:
                                    ProgressView.getInstance().dismissProgress();
                                    break;
                            }
                        }
                    });
                }
            } else {
                showSignFailedDialog(result.getResponseMsg());
                ProgressView.getInstance().dismissProgress();
            }
        }
    }
    /**
     * Dismisses the progress view and starts the WAP activity for result. It passes the redirect
     * and back URLs, the delay query time, the order info, the selected card, the trimmed name,
     * the space-free ID, the HTML data and the front-cashier flag.
     */
    private void jumpBankH5Sign(NoCardBankSuccessBean bankSuccessBean,String htmlData){
            ProgressView.getInstance().dismissProgress();
            Intent intent = new Intent(getActivity(), QPayQuickAddCardWapActivity.class);
            intent.putExtra("url", bankSuccessBean.getRedirectUrl());
            intent.putExtra("delayQueryTime", bankSuccessBean.getDelayQueryTime());
            intent.putExtra("payOrderInfo", cashierResponseInfoBean.getOrderInfo());
            intent.putExtra("selectCardInfo", selectCard);
            intent.putExtra("cardsignBankNameValue", cardsignBankNameValue.getText().toString().trim());
            intent.putExtra("userIdValue", getUserIdValue());
            intent.putExtra("htmlData", htmlData);
            intent.putExtra("backUrl",bankSuccessBean.getRedirectSDKUrl());
            intent.putExtra("isFrontCashier", isFrontCashier);
            startActivityForResult(intent, QPAY_QUICK_ADDCARD_RESULT_CODE);
    }

    @Override
    public void onPause() {
        // The keyboards are hidden before leaving so that no popup outlives the visible screen.
        hideNewPaySafeKeyboardPopWindow();
        hideSoftInput();
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_quickadd_card),
                TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_quickadd_card));
    }

    @Override
    public void onDestroyView() {
        // When this view is destroyed, the fragment tagged "QPayQuickAddCardFragment", if present,
        // is told to set its own title again, since mountData replaced the header title.
        if (getFragmentManager().findFragmentByTag("QPayQuickAddCardFragment") != null) {
            QPayQuickAddCardFragment qPayQuickAddCardFragment = (QPayQuickAddCardFragment) getFragmentManager().findFragmentByTag("QPayQuickAddCardFragment");
            qPayQuickAddCardFragment.setQpayQuickAddCardFragmentTitle();
        }
        super.onDestroyView();
    }

}
