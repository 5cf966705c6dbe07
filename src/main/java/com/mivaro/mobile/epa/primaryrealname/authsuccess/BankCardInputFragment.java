/*
 * Collects a bank card number for real-name verification through a secure keyboard popup, then
 * queries the card's details and opens BankCardInfoFragment with them. initData sets up the views,
 * showing the stored user name when activated, and ends with initTitleBar, which wires the field,
 * keyboard and text watcher and may prefill the number from RealNameHelper.inputInfo. Each edit
 * strips spaces into cardNumber, clears RealNameHelper's cached info and enables the next button
 * once six or more digits are present. The next button runs queryBankCard. An optional scan screen
 * can fill the field through onActivityResult with request code 1.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnBankListActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnInfoChangeGuideActivity;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.bank.BankCardResponse;
import com.mivaro.mobile.epa.primaryrealname.presenter.BankCardQueryManager;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameHelper;
import com.mivaro.mobile.epa.primaryrealname.util.StatisticsUtil;

import java.util.regex.Pattern;

/**
 * One onClick dispatches by view id for the name tip icon, the next button, the supported-bank
 * list and the scan icon.
 */
public class BankCardInputFragment extends BaseFragment2 implements View.OnClickListener {

    private static final String TAG = "PrnBankCardInputFragment";
    private NewSafeKeyboardPopWindow keyboardPopWindow;
    private EditText cardNumberEdit;
    private Button nextButton;

    private BankCardQueryManager queryManager;

    /**
     * Field text with all spaces removed; it is set only in afterTextChanged and is what
     * queryBankCard sends.
     */
    private String cardNumber; // 银行卡号码
    /**
     * Comes from the "activated" argument and defaults to false. When true, the name row is shown
     * and no card number is prefilled. The value is also forwarded to BankCardInfoFragment.
     */
    private boolean activated;
    /**
     * Passed unchanged with every card query in queryBankCard.
     */
    private UomBean uomBean = new UomBean("cjsmx", "2006", TAG);

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onArgumentsReceived(Bundle args) {
        activated = args.getBoolean("activated", false);
    }

    @Override
    public void initViews() {
        setStatisticsPage(getString(R.string.prn_sa_pageid_input), getString(R.string.prn_sa_pagetitle_input));
    }

    @Override
    public void initData() {
        // Created here and not in initViews; queryBankCard depends on it being non-null.
        queryManager = new BankCardQueryManager(activity);
        RelativeLayout rlName = (RelativeLayout) findViewInContent(R.id.rl_prn_active_name);
        TextView shortName = (TextView) findViewInContent(R.id.tv_prn_short_name);//姓名的简写
        // Activated users see their stored name row, and prn_rlv is hidden. Otherwise the reverse
        // applies.
        if (activated) {
            String userName = RealNameHelper.getUserInfo().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                shortName.setText(userName);
            }
            rlName.setVisibility(View.VISIBLE);
            findViewInContent(R.id.prn_rlv).setVisibility(View.GONE);
        } else {
            rlName.setVisibility(View.GONE);
            findViewInContent(R.id.prn_rlv).setVisibility(View.VISIBLE);
        }
        findViewInContent(R.id.iv_prn_name_tip).setOnClickListener(this);
        TextView bankList = (TextView) findViewInContent(R.id.tv_prn_support_bankcard_list);
        bankList.setOnClickListener(this);
        ImageView scanbtn = (ImageView) findViewInContent(R.id.iv_prn_bankcard_ocr);
        // 卡号识别只在主应用内且识别页面存在时可用
        boolean isSNApp = TextUtils.equals("com.mivaro.mobile.epa", activity.getPackageName());
        boolean scanInstall = false;
        // Class.forName only probes whether the scan activity class exists. ClassNotFoundException
        // leaves scanInstall false, so the icon is hidden and has no listener.
        if (isSNApp) {
            try {
                Class.forName("com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
                scanInstall = true;
            } catch (ClassNotFoundException e) {
            }
        }

        if (scanInstall) {
            scanbtn.setVisibility(View.VISIBLE);
            scanbtn.setOnClickListener(this);
        } else {
            scanbtn.setVisibility(View.GONE);
        }

        nextButton = (Button) findViewInContent(R.id.btn_prn_next_step);
        nextButton.setOnClickListener(this);

        // Must run after nextButton is assigned: setText in initTitleBar fires afterTextChanged,
        // which calls nextButton.setEnabled.
        initTitleBar();
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_real_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_bankcard_input;
    }

    private void initTitleBar() {
        CommEdit userCard = (CommEdit) findViewInContent(R.id.cet_prn_bankcard_num);
        cardNumberEdit = userCard.getEditText();
        final ImageView delImg = userCard.getEditDelImg();

        // Popup bound to the card field. Its confirm key only dismisses it, through
        // confirmListener.
        keyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), cardNumberEdit, 6);

        keyboardPopWindow.setNeedSupportLongPress(true);

        keyboardPopWindow.setOnConfirmClickedListener(confirmListener);

        // Replaces the system keyboard on tap. DOWN returns false so the field still gets focus.
        // An UP within 1000 ms opens the popup and consumes the event. A longer press returns
        // false so the EditText's own long-press handling runs.
        cardNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            private long downTime = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //time start,and process enable
                    downTime = System.currentTimeMillis();
                    return false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //time end
                    if ((System.currentTimeMillis() - downTime) > 1000) {
                        return false;
                    } else {
                        // 单击
                        keyboardPopWindow.showPop();
                    }
                    return true;
                }
                return true;
            }
        });

        cardNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete icon appears only when focus is gained on a non-empty field, and it
                // is always hidden on focus loss.
                if (!v.hasFocus()) {
                    // 输入框失去焦点
                    delImg.setVisibility(View.GONE);
                } else {
                    if (cardNumberEdit.length() > 0) {
                        delImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                nonDigitPattern.matcher(s).replaceFirst("").trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "6222 0212" becomes "62220212", length 8, so the button is enabled.
                // Clearing the field gives length 0 and disables it.
                cardNumber = s.toString().replace(" ", "");
                boolean currentEnabled = (cardNumber.length() >= 6);
                // Runs on every change, including the programmatic setText calls below and in
                // onActivityResult.
                RealNameHelper.clearCachedInfo();
                nextButton.setEnabled(currentEnabled);
            }
        });

        EditTextUtils.setEditTextAddSpace(cardNumberEdit);

        cardNumberEdit.requestFocus();
        // Not activated: the field is prefilled from inputInfo. An empty number opens the
        // keyboard. A stored number only closes the keyboard via confirmListener. Activated:
        // cached info is cleared when the stored input name or ID number differs from the user
        // info.
        if (!activated) {
            cardNumberEdit.setText(RealNameHelper.inputInfo.getCardNo());
            if (TextUtils.isEmpty(RealNameHelper.inputInfo.getCardNo())) {
                keyboardPopWindow.showPop();
            } else {
                confirmListener.OnConfirmClicked();
            }
        } else if (!RealNameHelper.inputInfo.getUserName().equals(RealNameHelper.getUserInfo().getUserName())
                || !RealNameHelper.inputInfo.getIdNo().equals(RealNameHelper.getUserInfo().getIdNo())) {
            //输入换了，就把信息清空
            RealNameHelper.clearCachedInfo();
        }
    }

    String nonDigitRegex = "[^0-9]";
    /**
     * Compiled once per fragment instance. beforeTextChanged is its only user.
     */
    Pattern nonDigitPattern = Pattern.compile(nonDigitRegex);

    @Override
    public void goBack() {
        StatisticsUtil.sendClickEvent(getString(R.string.prn_sa_pageid_input), getString(R.string.prn_sa_modid_input), getString(R.string.prn_sa_eleid_input_back));
        // Leaving this page reports CANCEL with the current result data and no message, then
        // finishes the activity.
        RealNameHelper.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.CANCEL, RealNameHelper.getResultData(), null);
        finishActivity();
    }

    @Override
    public void onRelease() {
        // keyboardPopWindow exists only after initTitleBar, and onRelease is also called from
        // clicks, queries and confirm, so the null check is needed.
        if (keyboardPopWindow != null) {
            keyboardPopWindow.dismiss();
        }
    }

    /**
     * Assigned at construction, so it is already set when initTitleBar registers and calls it.
     */
    private NewSafeKeyboard.OnConfirmClickedListener confirmListener = new NewSafeKeyboard.OnConfirmClickedListener() {
        @Override
        public void OnConfirmClicked() {
            onRelease(); // 收起安全键盘
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any handled click first closes the secure keyboard.
        onRelease();
        if (id == R.id.iv_prn_name_tip) {
            StatisticsUtil.sendClickEvent(getString(R.string.prn_sa_pageid_input), getString(R.string.prn_sa_modid_input), getString(R.string.prn_sa_eleid_input_change));
            // The cancel button has no listener and just closes the dialog. The other button opens
            // PrnInfoChangeGuideActivity.
            CustomAlertDialog.showNoTitleTwoBtn(activity, activity.getFragmentManager(), R.string.prn_name_tip_content,
                    R.string.prn_cancel, null, R.string.prn_change_identity_info, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PrnInfoChangeGuideActivity.class));
                        }
                    }, false);

        } else if (id == R.id.btn_prn_next_step) {
            StatisticsUtil.sendClickEvent(getString(R.string.prn_sa_pageid_input), getString(R.string.prn_sa_modid_input), getString(R.string.prn_sa_eleid_input_confirm));
            queryBankCard();

        } else if (id == R.id.tv_prn_support_bankcard_list) {
            StatisticsUtil.sendClickEvent(getString(R.string.prn_sa_pageid_input), getString(R.string.prn_sa_modid_input), getString(R.string.prn_sa_eleid_input_list));
            startActivity(new Intent(activity, PrnBankListActivity.class));

        } else if (id == R.id.iv_prn_bankcard_ocr) {
            //打开识别页面
            StatisticsUtil.sendClickEvent(getString(R.string.prn_sa_pageid_input), getString(R.string.prn_sa_modid_input), getString(R.string.prn_sa_eleid_input_ocr));
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
            intent.putExtra("isCCR", true);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    }

    private void queryBankCard() {
        onRelease();
        // Each callback dismisses this dialog unless the fragment is already destroyed.
        ProgressViewDialog.getInstance().showProgressDialog(activity);
        BankCardQueryManager.BankCardInfoQueryListener listener = new BankCardQueryManager.BankCardInfoQueryListener() {
            @Override
            public void onSuccess(BankCardResponse.CardInfo response) {
                // Every callback returns early once the fragment is destroyed, so no dialogs or
                // navigation run on a detached fragment.
                if(ActivityLifeCycleUtil.isFragmentDestory(activity, BankCardInputFragment.this)){
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // A null response closes the progress dialog and leaves the user on this page.
                if(response == null){
                    return;
                }
                Bundle bundle = new Bundle();
                // The response's cardNumber is replaced with the locally entered digits before it
                // is serialized for the next fragment.
                response.cardNumber = cardNumber;
                bundle.putBoolean("activated", activated);
                bundle.putSerializable("bankcard", response);
                openFragment(new BankCardInfoFragment(), bundle);
            }

            @Override
            public void onError(String s) {
                if(ActivityLifeCycleUtil.isFragmentDestory(activity, BankCardInputFragment.this)){
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // onError reports with a toast, while onFail shows a one-button dialog.
                ToastUtil.showMessage(getActivity(), s);
                LogUtils.e(TAG, "BankCardInfoQueryListener return: " + s);
            }

            @Override
            public void onFail(String errorMsg) {
                if(ActivityLifeCycleUtil.isFragmentDestory(activity, BankCardInputFragment.this)){
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), errorMsg,
                        getString(R.string.prn_confirm), null, false);
            }
        };
        queryManager.queryBankCardInfo(cardNumber, listener, uomBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //卡号识别页面返回
        if (requestCode == 1 && resultCode == -1) {
            if (data != null) {
                String cardNo = data.getStringExtra("ocr_result");
                if (!TextUtils.isEmpty(cardNo)) {
                    cardNumberEdit.setText(cardNo);
                }
            }
        }
    }
}
