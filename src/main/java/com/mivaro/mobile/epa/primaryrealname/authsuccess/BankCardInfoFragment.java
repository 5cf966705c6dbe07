/*
 * Collects the cardholder's name, ID number, phone and, when the card needs them, CVV and expiry
 * for a card passed in as an argument, then asks the server for an SMS code. onArgumentsReceived
 * must run before initData, which reads bankCard throughout. Text watchers copy space-stripped
 * input into fields and call initTitleBar, which enables the verify button from isFormValid. On
 * verify, onClick runs an ID checksum, turns away users under ten, shows a one-time notice to
 * users under fourteen, then calls presenter.requestSmsCode. smsCodeListener either shows the
 * error or opens SmsCodeVerifyFragment; onRelease closes all three secure keyboards.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.IdCardValidator;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnAgreementActivity;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.bank.BankCardResponse;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;
import com.mivaro.mobile.epa.primaryrealname.presenter.BankCardQueryManager;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.EditTextFormatter;
import com.mivaro.mobile.epa.primaryrealname.util.KeyboardUtil;
import com.mivaro.mobile.epa.primaryrealname.util.ModuleSwitchUtil;
import com.mivaro.mobile.epa.primaryrealname.util.NameValidator;
import com.mivaro.mobile.epa.primaryrealname.util.PrnDatePicker;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.primaryrealname.util.SimpleTextWatcher;
import com.mivaro.mobile.epa.primaryrealname.view.BankSecurityExplainDialog;
import com.mivaro.mobile.epa.primaryrealname.view.PhoneExplainDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick dispatches by view id for every tappable view registered in initData.
 */
public class BankCardInfoFragment extends BaseFragment2 implements View.OnClickListener {

    // 银行卡信息
    private BankCardResponse.CardInfo bankCard;

    // 按钮
    private Button verifyButton;

    // 手机号
    private EditText mobileEdit;

    // 绑定的手机号
    private String bindMobile;
    /**
     * Suggestion row for the bound mobile, shown only while the typed phone is a strict prefix of
     * bindMobile.
     */
    private RelativeLayout accountPhoneLayout;

    /**
     * Assigned near the end of initData; holds the single hint chosen by showInputTip's bitmask.
     */
    private TextView tipsText;

    // 姓名文本输入框
    private EditText idCardNameEdit;

    // 身份证号文本输入框
    private EditText idCardNumEdit;

    // 年月
    private TextView validDateText;

    // 复选框
    private CheckBox protocolCheckBox;

    // 已认证标识
    private boolean activated;

    // 未成年人身份证号码
    private Set<String> minorIdCards = new HashSet<>();

    // 业务接口
    private BankCardQueryManager presenter;

    // 用户姓名
    private String idCardName;
    // 用户身份证
    private String idCardNum;
    // 用户手机号
    private String phoneNumber;
    // 选择的有效期
    private Calendar validDate;
    // 卡CVV码
    private String cvv;
    // 有效期月
    private String expiryMonth;
    // 有效期年
    private String expiryYear;

    /**
     * Created only in the non-activated branch of initData, so it can stay null; onRelease checks
     * for that.
     */
    private NewSafeKeyboardPopWindow idCardNumKeyboard;
    /**
     * Always created in initData; dismissed on confirm, on focus loss and by onRelease.
     */
    private NewSafeKeyboardPopWindow mobileKeyboard;
    /**
     * Bound to the CVV edit text; its confirm key closes every keyboard through onRelease.
     */
    private NewSafeKeyboardPopWindow cvvKeyboard;
    // 茄子统计
    private UomBean uomBean = new UomBean("cjsmx", "2007", "PrnBankCardInfoFragment");

    /**
     * 尝试使用Ocr
     * @param button Ocr按键
     * @return true为成功启用
     */
    private boolean initOcrButton(ImageView button) {
        // 包名
        if ("com.mivaro.mobile.epa".equals(getActivity().getPackageName())) {
            // Class.forName probes whether the OCR activity class exists at runtime, since onClick
            // starts it only by its name string.
            try {
                Class.forName("com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");

                // Button is shown and wired only when both the package name matches and the class
                // is found.
                button.setVisibility(View.VISIBLE);
                button.setClickable(true);
                button.setOnClickListener(this);

                return true;

            } catch (ClassNotFoundException e) {
                // 隐藏OCR
                button.setVisibility(View.GONE);
            }
        }

        // A package mismatch returns false without touching visibility, so the layout's own
        // setting stands.
        return false;
    }



    /**
     * 判断CVV码是否合法
     * @param cvv 卡的CVV码
     * @return 是否合法
     */
    private boolean isValidCvv(String cvv) {
        // Null is rejected before replace, which would otherwise throw.
        if (null == cvv) {
            return false;
        }
        // After spaces are removed the anchors demand exactly three digits: "1 23" becomes "123"
        // and passes, "1234" and "12a" fail.
        String regex = "^\\d\\d\\d$";
        cvv = cvv.replace(" ", "");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cvv);
        return matcher.find();

    }

    /**
     * 刷新验证按钮状态
     */
    private void initTitleBar() {
        // 验证按钮
        verifyButton.setEnabled(isFormValid());
    }

    /**
     * 表单合法性检查
     */
    private boolean isFormValid() {
        // Without a card nothing can be submitted.
        if (bankCard == null) {
            return false;
        }
        if (TextUtils.isEmpty(idCardName)
                || !NameValidator.isValidChineseName(idCardName)) {
            return false;
        }
        // Length only; the ID checksum is checked later in onClick, on verify.
        if (TextUtils.isEmpty(idCardNum)
                || idCardNum.length() != 18) {
            return false;
        }
        // Eleven or more characters pass; no upper bound is set here.
        if (TextUtils.isEmpty(phoneNumber)
                || phoneNumber.length() < 11) {
            return false;
        }
        if (!protocolCheckBox.isChecked()) {
            return false;
        }
        // Card type "1" skips the CVV and expiry checks entirely; initData labels only "2" as a
        // credit card.
        if ("1".equals(bankCard.cardType)) {
            return true;
        }
        if (bankCard.needCvv2) {
            if (!isValidCvv(cvv)) {
                return false;
            }
        }
        if (bankCard.needExpirationYear) {
            if (TextUtils.isEmpty(expiryYear)) {
                return false;
            }
        }
        // The month requirement is keyed on the same needExpirationYear flag as the year.
        if (bankCard.needExpirationYear) {
            if (TextUtils.isEmpty(expiryMonth)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 弹出日期选择框
     */
    private void showDatePicker() {
        // Inflated with no parent because it becomes the content of an AlertDialog.
        View view = layoutInflater.inflate(R.layout.prn_sdk_date_picker_dialog_view, null);
        PrnDatePicker picker = (PrnDatePicker) view.findViewById(R.id.sdk_date_Picker);
        // validDate is replaced on every scroll, but only the positive button copies it to the
        // form.
        picker.setDateChangedListener(new PrnDatePicker.DateChangedListener() {
            @Override
            public void onDateChanged(Calendar calendar) {
                validDate = calendar;
            }
        });
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves validDate at the last scrolled value, which a later OK will
                // apply.
                applyValidDate();
            }
        };

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prn_sdk_date_picker_title)
                .setView(view)
                .setPositiveButton(ResUtil.getString(getActivity(), R.string.prn_sdk_ok), listener)
                // 取消按钮
                .setNegativeButton(ResUtil.getString(getActivity(), R.string.prn_sdk_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消
                            }
                        })
                .show();
    }

    /**
     * 回填选择的有效期
     */
    private void applyValidDate() {
        // If the picker was never moved validDate is still null and OK changes nothing.
        if (validDate == null) {
            return;
        }
        // Calendar.MONTH is zero-based, so index 8 gives "9", padded to "09"; the year keeps only
        // its last two digits, shown as "09/" plus those two.
        String year = "" + validDate.get(Calendar.YEAR);
        String month = "" + (validDate.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + (validDate.get(Calendar.MONTH) + 1);
        }
        validDateText.setText(month + "/" + year.substring(year.length() - 2, year.length()));
        this.expiryMonth = month;
        this.expiryYear = year.substring(year.length() - 2, year.length());
        // Stored on the card object because that object, not these fields, is what requestSmsCode
        // receives.
        bankCard.expirationYear = this.expiryYear;
        bankCard.expirationMonth = this.expiryMonth;
        // Expiry is part of isFormValid, so the button state is refreshed.
        initTitleBar();
    }

    /**
     * 显示输入提示文本
     */
    private void showInputTip() {
        // -1 is the sentinel for no tip, which hides the text view.
        int message = -1;
        int tip = 0;
        // Bits: 0x1 for a name of one character, 0x2 for a partial ID, 0x4 for a partial phone;
        // empty fields set no bit.
        if (!TextUtils.isEmpty(idCardName) && idCardName.length() < 2) {
            tip = tip | 0x1;
        }
        if (!TextUtils.isEmpty(idCardNum) && idCardNum.length() < 18) {
            tip = tip | 0x2;
        }
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() < 11) {
            tip = tip | 0x4;
        }
        // Every combination from 1 to 7 has its own string; for example a short name plus a short
        // phone gives 0x1 | 0x4 = 0x5 and picks msg5.
        switch (tip) {

            case 0x1:
                message = R.string.prn_sdk_msg1;
                break;
            case 0x2:
                message = R.string.prn_sdk_msg2;
                break;
            case 0x3:
                message = R.string.prn_sdk_msg3;
                break;
            case 0x4:
                message = R.string.prn_sdk_msg4;
                break;
            case 0x5:
                message = R.string.prn_sdk_msg5;
                break;
            case 0x6:
                message = R.string.prn_sdk_msg6;
                break;
            case 0x7:
                message = R.string.prn_sdk_msg7;
                break;
            default:
                break;
        }
        // Setting an empty text as well as hiding clears a tip left from an earlier field.
        if (-1 != message) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(message);
        } else {
            tipsText.setVisibility(View.GONE);
            tipsText.setText("");
        }
    }

    /**
     * 判断是否为未满14岁且尚未确认过提示的用户
     * true 需要弹出未成年人提示
     */
    private boolean isMinor() {
        // Users with a preset identity are not shown the minor notice.
        if (activated) {
            return false;
        }
        // 计算并校验年龄
        if (idCardNum.length() < 18) {
            // A shorter number cannot hold the birth date read below.
            return false;
        }
        Calendar ca = Calendar.getInstance();
        // In an 18-digit resident ID, characters 7 to 14 are the birth date as yyyyMMdd; the check
        // below is true when the fourteenth birthday is not yet strictly past, so on the birthday
        // itself the user still counts as under fourteen.
        int y = Integer.parseInt(idCardNum.substring(6, 10));
        int m = Integer.parseInt(idCardNum.substring(10, 12));
        int d = Integer.parseInt(idCardNum.substring(12, 14));
        // 未满14岁
        if (!(ca.get(Calendar.YEAR) - 14 > y
                || ca.get(Calendar.YEAR) - 14 == y
                && ca.get(Calendar.MONTH) > (m - 1)
                || ca.get(Calendar.YEAR) - 14 == y
                && ca.get(Calendar.MONTH) == (m - 1)
                && ca.get(Calendar.DATE) > d)) {
            // Only IDs not yet confirmed in this fragment return true; the confirm button of the
            // notice adds the ID to minorIdCards.
            return minorIdCards.contains(idCardNum) ? false : true;
        }
        return false;
    }

    /**
     * 判断是否年满10岁
     */
    private boolean isAgeOverTen() {
        // Activated users pass without parsing, which matters because idCardNum then comes from
        // user info.
        if (activated) {
            return true;
        }
        Calendar ca = Calendar.getInstance();
        // Called in onClick only after validateIdCardNo has accepted idCardNum, so these
        // substrings are digits.
        int y = Integer.parseInt(idCardNum.substring(6, 10));
        int m = Integer.parseInt(idCardNum.substring(10, 12));
        int d = Integer.parseInt(idCardNum.substring(12, 14));
        // Same comparison as isMinor with ten years; on the tenth birthday itself this returns
        // false.
        return (ca.get(Calendar.YEAR) - 10 > y
                || ca.get(Calendar.YEAR) - 10 == y
                && ca.get(Calendar.MONTH) > (m - 1)
                || ca.get(Calendar.YEAR) - 10 == y
                && ca.get(Calendar.MONTH) == (m - 1)
                && ca.get(Calendar.DATE) > d);
    }

    @Override
    public String getFragmentTag() {
        return "PrnBankCardInfoFragment";
    }

    @Override
    public void onArgumentsReceived(Bundle arguments) {
        // Without user info the activity is closed and the bundle is not read, so bankCard stays
        // null.
        if (null == RealNameConfig.getUserInfo()) {
            // 异常退出
            finishActivity();
            return;
        }
        // Keys "bankcard" and "activated" must match what the caller puts in the bundle.
        bankCard = (BankCardResponse.CardInfo) arguments.getSerializable("bankcard");
        activated = arguments.getBoolean("activated", false);
        // 采用预设值身份证信息
        if (activated) {
            // These preset values fill the fields that isFormValid needs, since initData hides the
            // name and ID inputs in this case.
            idCardName = RealNameConfig.getUserInfo().getUserName();
            idCardNum = RealNameConfig.getUserInfo().getIdNo();
        }
    }

    @Override
    public void initData() {
        // The presenter is built from the base class's activity reference and is shared by both
        // requestSmsCode paths in onClick.
        presenter = new BankCardQueryManager(activity);

        // 银行卡号
        EditText bankCardNum = (EditText) findViewInContent(R.id.et_prn_bankcard_num);
        // The spacing helper is attached before setText so the prefilled card number is shown
        // grouped.
        EditTextUtils.setEditTextAddSpace(bankCardNum);
        bankCardNum.setText(bankCard.cardNumber);

        // 银行卡号图标
        ImageView bankCardIcon = (ImageView) findViewInContent(R.id.iv_prn_bankcard_logo);

        // 银行名称
        TextView bankName = (TextView) findViewInContent(R.id.tv_prn_bank_card_name);

        // 卡类型
        TextView cardType = (TextView) findViewInContent(R.id.tv_prn_bankcard_type);

        // Volley's ImageLoader fetches the icon asynchronously, showing the default bank drawable
        // while loading and on error.
        VolleyRequestController.getInstance().getImageLoader().get(
                bankCard.bankIconPath,
                ImageLoader.getImageListener(bankCardIcon, R.drawable.prn_sdk_default_bank_icon, R.drawable.prn_sdk_default_bank_icon));

        bankName.setText(bankCard.bankName);

        cardType.setText(ResUtil.getString(getActivity(), ("2".equals(bankCard.cardType) ? R.string.prn_sdk_credit_card : R.string.prn_sdk_deposit_card)));

        // In this branch idCardNameEdit, idCardNumEdit and the OCR button stay unset; the OCR
        // result path writes to them and is reachable only from that button.
        if (activated) {
            findViewInContent(R.id.ll_prn_id_card_info).setVisibility(View.GONE);
        } else {
            // 姓名、身份证
            findViewInContent(R.id.ll_prn_id_card_info).setVisibility(View.VISIBLE);

            // OCR
            ImageView ocr = (ImageView) findViewInContent(R.id.iv_prn_id_card_ocr);
            // The click listener is attached only when the OCR activity was found.
            if (initOcrButton(ocr)) {
                ocr.setOnClickListener(this);
            }

            // 姓名输入框
            idCardNameEdit = (EditText) findViewInContent(R.id.et_prn_id_card_name);

            // 身份证输入框
            idCardNumEdit = (EditText) findViewInContent(R.id.et_prn_id_card_num);

            // Spaces are removed so the stored name matches what NameValidator and the server get.
            idCardNameEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    idCardName = idCardNameEdit.getText().toString().replace(" ", "").trim();
                    initTitleBar();
                }
            });

            // 清空按钮
            final ImageView idCardNameClear = (ImageView) findViewInContent(R.id.iv_prn_id_card_name_clear);

            // 清空点击
            EditTextUtils.editTextAndDelBtn(idCardNameEdit, idCardNameClear);

            // Gaining focus closes the secure keyboards first so only the system keyboard is open;
            // losing focus hides it and refreshes the hint.
            idCardNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = idCardNameEdit;
                    if (hasFocus) {
                        if (editText.length() > 0) {
                            idCardNameClear.setVisibility(View.VISIBLE);
                        }
                        // 要尝试关闭密码键盘，保证目前只有一个
                        onRelease();
                        // 打开输入键盘
                        KeyboardUtil.showKeyboardDelayed(idCardNameEdit);
                    } else {
                        KeyboardUtil.hideKeyboard(editText);
                        idCardNameClear.setVisibility(View.GONE);
                        showInputTip();
                    }
                }
            });

            // The spaced watcher added below inserts spaces, so they are stripped here before the
            // 18-character check.
            idCardNumEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    idCardNum = idCardNumEdit.getText().toString().replace(" ", "").trim();
                    initTitleBar();
                }
            });

            // 清空按钮
            final EditText idcardnumber = idCardNumEdit;
            final ImageView idCardNumClear = (ImageView) findViewInContent(R.id.iv_prn_id_card_num_clear);

            // 建立身份证专用键盘
            idCardNumKeyboard = new NewSafeKeyboardPopWindow(getActivity(), idCardNumEdit, 1);
            // The confirm key closes every secure keyboard, not only this one.
            idCardNumKeyboard.setOnConfirmClickedListener(new NewSafeKeyboard.OnConfirmClickedListener() {
                @Override
                public void OnConfirmClicked() {
                    // 关闭
                    onRelease();
                }
            });

            // 清空点击
            EditTextUtils.editTextAndDelBtn(idCardNumEdit, idCardNumClear);

            // Losing focus dismisses the ID keyboard and hides the clear button, then shows any
            // hint for a partial entry.
            idCardNumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = idcardnumber;
                    if (hasFocus) {
                        if (editText.length() > 0) {
                            idCardNumClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        idCardNumKeyboard.dismiss();
                        idCardNumClear.setVisibility(View.GONE);
                        showInputTip();
                    }
                }
            });
            // Added after the field-copying watcher; the stored idCardNum is space-free either way
            // because of the replace above.
            EditTextFormatter.addSpacedNumberWatcher(idCardNumEdit);
        }


        // CommEdit wraps the phone EditText and its clear image, both taken from it below.
        CommEdit commEdit = (CommEdit) findViewInContent(R.id.cet_prn_mobile_phone);

        // 手机号message
        findViewInContent(R.id.iv_prn_mobile_phone_tip).setOnClickListener(this);

        mobileEdit = commEdit.getEditText();
        mobileEdit.setFocusableInTouchMode(true);

        // May be empty, in which case the suggestion row is never shown.
        bindMobile = RealNameConfig.getUserInfo().getBindMobile();
        accountPhoneLayout = (RelativeLayout) findViewInContent(R.id.rl_prn_account_phone);

        RelativeLayout bankCardPhoneLayout = (RelativeLayout) findViewInContent(R.id.rl_prn_bankcard_phone);
        EditText bindMobileEdit = (EditText) findViewInContent(R.id.et_prn_account_phone);
        bindMobileEdit.setOnClickListener(this);
        // The phone watcher is attached before setText so the bound number shows formatted.
        if (!TextUtils.isEmpty(bindMobile)) {
            EditTextFormatter.addPhoneNumberWatcher(bindMobileEdit);
            bindMobileEdit.setText(bindMobile);
        }

        // 手机号输入监听
        mobileEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with an 11-digit bindMobile, typing its first three digits shows the
                // row, typing all eleven hides it (equal), and typing a different digit hides it
                // (no prefix).
                phoneNumber = mobileEdit.getText().toString().replace(" ", "").trim();
                if (!TextUtils.isEmpty(phoneNumber)
                        && phoneNumber.length() >= 1
                        && !TextUtils.isEmpty(bindMobile)
                        && bindMobile.startsWith(phoneNumber)
                        && !phoneNumber.equals(bindMobile)) {
                    accountPhoneLayout.setVisibility(View.VISIBLE);
                } else {
                    accountPhoneLayout.setVisibility(View.GONE);
                }
                initTitleBar();
                // Called on every phone edit, after the button is refreshed.
                RealNameConfig.resetCommonConfig();
            }
        });
        // 建立手机号专用键盘
        mobileKeyboard = new NewSafeKeyboardPopWindow(getActivity(), mobileEdit, 4);
        // Same confirm behaviour as the other keyboards: everything is closed.
        mobileKeyboard.setOnConfirmClickedListener(new NewSafeKeyboard.OnConfirmClickedListener() {
            @Override
            public void OnConfirmClicked() {
                // 关闭
                onRelease();
            }
        });
        // 手机号格式化
        EditTextFormatter.addPhoneNumberWatcher(mobileEdit);
        // 清空按钮
        final ImageView mobileClear = commEdit.getEditDelImg();
        // Gaining focus repeats the watcher's suggestion test; losing focus hides the row, the
        // clear button and the keyboard.
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads the view's current focus rather than the hasFocus argument.
                if (v.hasFocus()) {
                    if (mobileEdit.length() > 0) {
                        mobileClear.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(phoneNumber)
                            && phoneNumber.length() >= 1
                            && !TextUtils.isEmpty(bindMobile)
                            && bindMobile.startsWith(phoneNumber)
                            && !phoneNumber.equals(bindMobile)) {
                        accountPhoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        accountPhoneLayout.setVisibility(View.GONE);
                    }
                } else {
                    mobileClear.setVisibility(View.GONE);
                    mobileKeyboard.dismiss();
                    accountPhoneLayout.setVisibility(View.GONE);
                    showInputTip();
                }
            }
        });

        // Both rows are hidden below according to the card's flags.
        RelativeLayout validDateLayout = (RelativeLayout) findViewInContent(R.id.rl_prn_valid_date);
        RelativeLayout cvvLayout = (RelativeLayout) findViewInContent(R.id.rl_prn_cvv_date);

        // 年月
        validDateText = (TextView) findViewInContent(R.id.tv_prn_valid_date);
        validDateText.setOnClickListener(this);

        // 年月Message
        findViewInContent(R.id.iv_prn_valid_date_tip).setOnClickListener(this);

        // cvvMessage
        findViewInContent(R.id.iv_prn_cvv_tip).setOnClickListener(this);

        CommEdit cvvNumberEdit = (CommEdit) findViewInContent(R.id.cet_prn_cvv);

        // cvv码
        EditText cvvEdit = cvvNumberEdit.getEditText();
        // Dedicated secure keyboard for the CVV input.
        cvvKeyboard = new NewSafeKeyboardPopWindow(getActivity(), cvvEdit, 3);
        cvvKeyboard.setOnConfirmClickedListener(new NewSafeKeyboard.OnConfirmClickedListener() {
            @Override
            public void OnConfirmClicked() {
                // 关闭
                onRelease();
            }
        });
        // The raw text is stored unstripped; isValidCvv removes spaces itself.
        cvvEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                cvv = s.toString();
                // Copied onto the card because that object carries the CVV into requestSmsCode.
                bankCard.cvv2 = cvv;
                initTitleBar();
            }
        });
        // These flags control only visibility; isFormValid reads the same flags to decide what is
        // required.
        if (!bankCard.needCvv2) {
            cvvLayout.setVisibility(View.GONE);
        }
        if (!bankCard.needExpirationYear) {
            validDateLayout.setVisibility(View.GONE);
        }
        // Only the row is hidden; isFormValid still needs an 11-character phone.
        if (!bankCard.needCellPhone) {
            bankCardPhoneLayout.setVisibility(View.GONE);
        } else {
            bankCardPhoneLayout.setVisibility(View.VISIBLE);
        }

        // 验证按钮
        verifyButton = (Button) findViewInContent(R.id.btn_prn_verify_bankcard);
        // Starts disabled or enabled as initTitleBar decides when the watchers first fire.
        verifyButton.setOnClickListener(this);

        // 协议
        findViewInContent(R.id.tv_prn_protocol_service).setOnClickListener(this);
        protocolCheckBox = (CheckBox) findViewInContent(R.id.prn_protocal_ck);
        // Checking or unchecking the agreement re-evaluates the verify button.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                initTitleBar();
            }
        });
        // Runs after the listener is attached, so any checked-state change it makes reaches
        // initTitleBar.
        ModuleSwitchUtil.applyProtocolSwitch(protocolCheckBox);

        // Tips
        tipsText = (TextView) findViewInContent(R.id.prn_sdk_tips);

        // Comes last because the phone watcher then calls initTitleBar, which needs verifyButton
        // and protocolCheckBox already assigned.
        mobileEdit.setText(RealNameConfig.PrnDefaultValues.getPhoneNumber());
    }

    /**
     * Only reports the page view; all view wiring happens in initData.
     */
    @Override
    public void initViews() {

        // 上报茄子
        setStatisticsPage(getString(R.string.prn_sa_pageid_info),
                getString(R.string.prn_sa_pagetitle_info));
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_bankcard_info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_bankcard_info;
    }

    @Override
    public void onRelease() {
        // Each keyboard is null-checked because the ID keyboard exists only for non-activated
        // users.
        if (null != idCardNumKeyboard) {
            idCardNumKeyboard.dismiss();
        }
        if (null != mobileKeyboard) {
            mobileKeyboard.dismiss();
        }
        if (null != cvvKeyboard) {
            cvvKeyboard.dismiss();
        }
    }
    @Override
    public void goBack() {
        // The back press is reported before the base class handles navigation.
        ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_back));

        super.goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the OCR launch in onClick; the name and ID come back as "ocr_name" and
        // "ocr_result".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String name = data.getStringExtra("ocr_name");
                        String id = data.getStringExtra("ocr_result");
                        if (!TextUtils.isEmpty(name)) {
                            // setText fires the watchers, so idCardName, idCardNum and the button
                            // update as if typed.
                            idCardNameEdit.setText(name);
                        }
                        if (!TextUtils.isEmpty(id)) {
                            idCardNumEdit.setText(id);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 先关掉输入键盘
        onRelease();

        // Any open secure keyboard has already been closed by onRelease before each branch runs.
        if (id == R.id.iv_prn_id_card_ocr) {

            // 上报茄子
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_ocr));

            Intent ocrIntent = new Intent();
            // Started by class name, matching the runtime probe in initOcrButton.
            ocrIntent.setClassName(getActivity(), "com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
            ocrIntent.putExtra("isCCR", false);
            startActivityForResult(ocrIntent, 1);

        } else if (id == R.id.iv_prn_mobile_phone_tip) {

            // 上报茄子
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_mobiletip));

            // 银行卡预留手机号说明弹窗
            PhoneExplainDialog.showExplainDialog(getFragmentManager());

        } else if (id == R.id.btn_prn_verify_bankcard) {
            /**
             * 验证身份证的合法性、一致性
             */
            // 检验加权因子
            if (!IdCardValidator.getInstance().validateIdCardNo(idCardNum)) {
                // The checksum runs first so the age checks below parse a valid birth date.
                CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(),
                        IdCardValidator.getInstance().getCodeError(),
                        getString(R.string.prn_confirm), null, false);
                return;
            }

            // 主动上报
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_confirm));

            // 校验年龄
            if (!isAgeOverTen()) {
                // 小于10岁提示
                CustomAlertDialog.showNoTitleLeftBtn(getFragmentManager(),
                        getString(R.string.prn_sdk_authlimit), getString(R.string.prn_sdk_name_explain_dialog_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 主动上报
                                ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                                        getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_10year_noted));

                                // Users under ten end the flow: FAIL is reported and the activity
                                // closes once the dialog button is tapped.
                                RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL, false, null);
                                finishActivity();
                            }
                        },
                        false);
                return;
            }

            // The notice appears only once per ID number; cancelling sends nothing, so the user
            // can tap verify again.
            boolean minor = isMinor();

            if (minor) {
                CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(), "您是未成年人用户，请在您的监护人同意并在其监督下使用本app"
                        , "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 主动上报
                        ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                                getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_14year_cancel));

                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 主动上报
                        ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                                getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_14year_noted));

                        // Recording the ID makes isMinor return false for it on later taps.
                        minorIdCards.add(idCardNum);

                        // The progress dialog is dismissed in both callbacks of smsCodeListener.
                        ProgressViewDialog.getInstance().showProgressDialog(activity);
                        presenter.requestSmsCode(
                                bankCard,
                                phoneNumber,
                                idCardName,
                                idCardNum,
                                smsCodeListener, uomBean);
                    }
                }, false);

            } else {
                // Adults, and minors already confirmed, go straight to the request.
                ProgressViewDialog.getInstance().showProgressDialog(activity);
                presenter.requestSmsCode(
                        bankCard,
                        phoneNumber,
                        idCardName,
                        idCardNum,
                        smsCodeListener, uomBean);
            }

        } else if (id == R.id.tv_prn_protocol_service) {

            // 上报茄子
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_bankprotocal));

            // 跳转认证协议
            Intent intent = new Intent(getActivity(), PrnAgreementActivity.class);
            // The agreement page URL comes from UrlConfig and is passed as an extra.
            intent.putExtra("agreement_url", UrlConfig.getInstance().getRealNameConfirmUrl());
            startActivity(intent);

        } else if (id == R.id.et_prn_account_phone) {

            // 上报茄子
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_mobilebinded));

            // 回填绑定手机号
            mobileEdit.setText(bindMobile);
            // After the fill the text equals bindMobile, so the row has no further use.
            accountPhoneLayout.setVisibility(View.GONE);

            // 失去发光框
            mobileEdit.clearFocus();

        } else if (id == R.id.iv_prn_valid_date_tip) {

            // 上报茄子
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_date));

            // 有效期说明
            BankSecurityExplainDialog.showExplainDialog(
                    getString(R.string.prn_sdk_bank_validity_date_explain),
                    R.drawable.prn_sdk_bank_validity_expiration,
                    getString(R.string.prn_sdk_bank_validity_date_explain_content),
                    getString(R.string.prn_sdk_name_explain_dialog_ok),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // confirm
                            BankSecurityExplainDialog.dismissDialog();
                        }
                    },
                    null,
                    getFragmentManager());

        } else if (id == R.id.iv_prn_cvv_tip) {

            // 上报茄子
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_info),
                    getString(R.string.prn_sa_modid_info), getString(R.string.prn_sa_eleid_info_cvv2));

            // CVV说明
            BankSecurityExplainDialog.showExplainDialog(
                    getString(R.string.prn_sdk_security_code_explain_title),
                    R.drawable.prn_sdk_bank_security_code_bg,
                    getString(R.string.prn_sdk_security_code_explain),
                    getString(R.string.prn_sdk_name_explain_dialog_ok),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // confirm
                            BankSecurityExplainDialog.dismissDialog();
                        }
                    },
                    null,
                    getFragmentManager());

        } else if (id == R.id.tv_prn_valid_date) {
            // 年月
            showDatePicker();
        }
    }

    /**
     * Both callbacks return early once the fragment is destroyed, so no dialog or view is touched
     * afterwards.
     */
    private BankCardQueryManager.SmsCodeListener smsCodeListener = new BankCardQueryManager.SmsCodeListener() {
        @Override
        public void onFail(String errorInfo) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, BankCardInfoFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The server's message is shown as a toast; the form stays as filled for a retry.
            ToastUtil.showMessage(getActivity(), errorInfo);
            LogUtils.e("PrnBankCardInfoFragment", "QuickPayGetSmsCodeListener return: " + errorInfo);
        }

        @Override
        public void onSuccess(String quickAuthId, String smsSessionId) {
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), BankCardInfoFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The next screen receives the card under the key "carBin" along with the server ids
            // and the identity values.
            SmsCodeVerifyFragment verify = new SmsCodeVerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putSerializable("carBin", bankCard);
            bundle.putString("quickAuthId", quickAuthId);
            bundle.putString("smsSessionId", smsSessionId);
            bundle.putString("idCardName", idCardName);
            bundle.putString("idCardNum", idCardNum);

            // openFragment shows the SMS verification screen with the bundle built above.
            openFragment(verify, bundle);
        }
    };
}
