/*
 * Collects a card's security code and/or expiry month and year for a payment, shows only the
 * fields its arguments ask for, and hands the values to a listener when pay is pressed. onCreate
 * stores the arguments, and onCreateView inflates the layout and wires the views. Typing in the
 * code field and picking a date both rerun changeButton, which enables pay only when every
 * required field is filled. Pay shows a progress view and passes the values plus this fragment's
 * handler to the listener, whose reply message either pops the fragment or clears the inputs and
 * shows an error. Each method first asks PatchProxy whether a redirect handles the call.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview_new.TimePickerView;
import com.bigkoo.pickerview_new.listener.CustomListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

import java.util.Calendar;
import java.util.Date;

public class QPaySingCardInfoFragment extends NewPayBaseFragment {

    public static final String TAG = "QPaySingCardInfoFragment";
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the redirected code has run in place of the method and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    /**
     * Fragment arguments, stored by prepare during onCreate; initView reads the keys needCvv2 and
     * needDate from them and initData reads titleName, so they must be set before onCreateView
     * runs.
     */
    private Bundle mBundle;

    /**
     * Receives the pay and close events; both uses dereference it directly, so
     * setGetCardInfoListener must be called before the user can tap pay or the title bar.
     */
    private getCardInfoListener getCardInfoListener;

    private RelativeLayout qpaySigncardinfoLayout;
    private TextView qpaySigncardinfoTitle;
    private LinearLayout qpaySigncardinfoCv2;
    private EditText qpaySigncardinfoCv2Value;
    private ImageView qpaySigncardinfoCv2Delete;
    private ImageView qpaySigncardinfoCv2Desc;
    private LinearLayout qpaySigncardinfoDate;
    private Button qpaySigncardinfoDateValue;
    private ImageView qpaySigncardinfoDateDesc;
    private TextView qpaySigncardinfoError;
    private Button qpaySigncardinfoPay;

    /**
     * Flags read from the arguments; they decide which fields are made visible and which checks
     * changeButton applies, and when both are false changeButton always enables pay.
     */
    private boolean isNeedCvv2;
    private boolean isNeedDate;

    /**
     * Rebuilt on every showSDKDatePicker call; the submit and cancel listeners read this field, so
     * they act on the picker most recently shown.
     */
    private TimePickerView pvTime;
    /**
     * Created at the end of initData; setDate does nothing while it is still null.
     */
    private Calendar mCalendar;

    /**
     * Two-character month and year strings written by setDate each time a date is picked, e.g.
     * July 2027 gives a month from formatTwoChar(7) and the year "27".
     */
    private String expMonth;
    private String expYear;

    /**
     * Kept as a field so the date button can dismiss this keyboard popup before it opens the
     * picker.
     */
    private NewPaySafeKeyboardPopWindow cvv2NewPaySafeKeyboardPopWindow;
    private SheetPayTitleBar signCardInfoTitleBar;

    /**
     * 添加信息回调，提供页面交互
     */
    public void setGetCardInfoListener(getCardInfoListener getCardInfoListener) {
        this.getCardInfoListener = getCardInfoListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect supports the call, super.onCreate and prepare are both skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22197, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initView reads mBundle without a null check.
        prepare();
    }

    private void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBundle = getArguments();
    }

    /******************************************生命周期****************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22199, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            // For methods that return a value, a supported redirect supplies the result, here the
            // view to display.
            return (View) proxyResult.result;
        }
        // Inflated with no parent, so the inflated layout is not attached to the container here.
        rootView = inflater.inflate(R.layout.paysdk_fragment_qpaysingcardinfo_layout, null);
        interceptViewClickListener(rootView);
        // initView must come before initData, because initData sets text and listeners on the
        // views that initView looks up.
        initView();
        initData();
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qpaySigncardinfoLayout = (RelativeLayout) getView(rootView, R.id.qpay_signcardinfo_layout);
        qpaySigncardinfoTitle = (TextView) getView(rootView, R.id.qpay_signcardinfo_title);
        qpaySigncardinfoCv2 = (LinearLayout) getView(rootView, R.id.qpay_signcardinfo_cv2);
        qpaySigncardinfoCv2Value = (EditText) getView(rootView, R.id.qpay_signcardinfo_cv2_value);
        qpaySigncardinfoCv2Delete = (ImageView) getView(rootView, R.id.qpay_signcardinfo_cv2_delete);
        qpaySigncardinfoCv2Desc = (ImageView) getView(rootView, R.id.qpay_signcardinfo_cv2_desc);
        qpaySigncardinfoDate = (LinearLayout) getView(rootView, R.id.qpay_signcardinfo_date);
        qpaySigncardinfoDateValue = (Button) getView(rootView, R.id.qpay_signcardinfo_date_value);
        qpaySigncardinfoDateDesc = (ImageView) getView(rootView, R.id.qpay_signcardinfo_date_desc);
        qpaySigncardinfoError = (TextView) getView(rootView, R.id.qpay_signcardinfo_error);
        qpaySigncardinfoPay = (Button) getView(rootView, R.id.qpay_signcardinfo_pay);
        signCardInfoTitleBar = (SheetPayTitleBar) getView(rootView, R.id.qpay_signcardinfo_titlebar);

        cvv2NewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), qpaySigncardinfoCv2Value, 3);

        EditTextUtils.editTextAndDelBtn(qpaySigncardinfoCv2Value, qpaySigncardinfoCv2Delete);
        // Every edit of the security code reruns changeButton through this watcher.
        qpaySigncardinfoCv2Value.addTextChangedListener(mTextWatcher);
        // A missing key reads as false; the containers are only ever made visible here, never
        // hidden, so a hidden field stays as the layout defines it.
        isNeedCvv2 = mBundle.getBoolean("needCvv2", false);
        if (isNeedCvv2) {
            qpaySigncardinfoCv2.setVisibility(View.VISIBLE);
        }

        isNeedDate = mBundle.getBoolean("needDate", false);
        if (isNeedDate) {
            qpaySigncardinfoDate.setVisibility(View.VISIBLE);
        }

    }

    private void changeButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Spaces are removed before the length test, so "1 2 3" counts as three characters.
        String cvv2 = qpaySigncardinfoCv2Value.getText().toString().trim().replace(" ", "");       // 获取数据
        String date = qpaySigncardinfoDateValue.getText().toString().trim().replace(" ", "");     // 获取数据

        // The length must be exactly 3: "12" or "1234" both disable pay while the code is
        // required.
        if (isNeedCvv2 && cvv2.length() != 3) {
            qpaySigncardinfoPay.setEnabled(false);
            return;
        }
        // The date text is filled only by setDate in "MM/YY" form, and the handler empties it
        // again after a failed payment.
        if (isNeedDate && TextUtils.isEmpty(date)) {
            qpaySigncardinfoPay.setEnabled(false);
            return;
        }
        // Reached only after each required field has passed its check.
        qpaySigncardinfoPay.setEnabled(true);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header text falls back to an empty string when titleName is absent.
        qpaySigncardinfoTitle.setText(StringUtil.getBundleString(mBundle, "titleName", ""));
        signCardInfoTitleBar.initTitleBar(R.string.paysdk_sign_card_info_title, R.drawable.paysdk2_pdp_close, Strs.TITLERIGHTCODE);
        signCardInfoTitleBar.setBackTransparent();
        signCardInfoTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            /**
             * 监听回调
             *
             * @param id 带回ID
             */
            @Override
            public void onTitleBarClickListener(int id) {
                if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 22214, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only id 0 triggers the close callback; any other id from the title bar is
                // ignored.
                if (id == 0) {
                    getCardInfoListener.onCloseCallBack();
                }
            }
        });
        qpaySigncardinfoDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22215, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The security-code keyboard is dismissed first so it does not stay open over the
                // date picker.
                hideNewPaySafeKeyboardPopWindow();
                showSDKDatePicker();
            }
        });
        qpaySigncardinfoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22216, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The progress view stays over the layout until the handler receives the payment
                // result and dismisses it.
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str),qpaySigncardinfoLayout);
                // The security code goes out as typed, and the expiry loses its slash, so "07/27"
                // becomes "0727"; the handler lets the listener report the outcome back to this
                // fragment.
                getCardInfoListener.onCardInfoCallBack(qpaySigncardinfoCv2Value.getText().toString(), qpaySigncardinfoDateValue.getText().toString().replace("/", ""), handler);
            }
        });
        qpaySigncardinfoCv2Desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22217, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows a help image explaining the card security code.
                showImgDialog("卡安全码", R.drawable.paysdk_addcard_safecode);
            }
        });
        qpaySigncardinfoDateDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22218, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows a help image explaining the card expiry date.
                showImgDialog("卡有效期", R.drawable.paysdk_addcard_expirydata);
            }
        });

        //时间选择器
        mCalendar = Calendar.getInstance();

    }

    /**
     * 显示弹框
     *
     * @param title  显示标题
     * @param imgRes 显示图片
     */
    private void showImgDialog(String title, int imgRes) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(imgRes)}, this, changeQuickRedirect, false, 22203, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dialog settings are collected in a Bundle through CustomDialog's static setters and then
        // shown with the fragment manager; the single left button closes the dialog.
        Bundle bundle = new Bundle();
        CustomDialog.setTitle(bundle, title);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_dialog_tip_text);
        CustomDialog.setImgContent(bundle, imgRes);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22219, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 显示时间控件
     */
    private void showSDKDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new picker is built on every tap; setType enables only the year and month wheels, and
        // onTimeSelect receives the chosen date when returnData is called.
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (PatchProxy.proxy(new Object[]{date, v}, this, changeQuickRedirect, false, 22210, new Class[]{Date.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setDate(date);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isCenterLabel(false)//是否只显示中间的label文字，false则每项item全部都带有label。
                .setLayoutRes(R.layout.paysdk_pickerview_new_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22220, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The custom layout supplies its own title and buttons, so their listeners
                        // are attached in initTimePickerView.
                        initTimePickerView(v);
                    }
                }).build();
        pvTime.show(true);
    }

    private void initTimePickerView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22205, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // These views come from the picker's custom layout, not from this fragment's rootView.
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvTitle.setText(ResUtil.getString(R.string.paysdk_credit_valid));
        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22211, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // returnData delivers the selection to onTimeSelect, and from there to setDate,
                // before the picker is dismissed.
                pvTime.returnData();
                pvTime.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22212, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel closes the picker without calling setDate, so the date button keeps its
                // earlier text.
                pvTime.dismiss();
            }
        });
    }

    /**
     * 隐藏安全键盘
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cvv2NewPaySafeKeyboardPopWindow.dismiss();
    }

    /**
     * 选择日期处理
     */
    private void setDate(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 22207, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCalendar == null) {
            return;
        }
        // Calendar.MONTH is zero-based, so a July date yields 6, and the +1 below turns it into 7
        // before formatting.
        mCalendar.setTime(date);
        String year = mCalendar.get(Calendar.YEAR) + "";
        expMonth = StringUtil.formatTwoChar(mCalendar.get(Calendar.MONTH) + 1);
        int length = year.length();
        // The last two characters of the year are kept: for "2027", length is 4 and substring(2,
        // 4) gives "27".
        expYear = year.substring(length - 2, length);
        qpaySigncardinfoDateValue.setText(expMonth + "/" + year.substring(length - 2, length));
        // The button text has just been filled, so the pay button is re-evaluated.
        changeButton();
    }

    /**
     * 显示错误信息
     */
    private void showErrorMsg(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22208, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing in this class hides the error view again, so a later result replaces the text
        // but leaves the view visible.
        qpaySigncardinfoError.setText(error);
        qpaySigncardinfoError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }


    /**
     * 添加银行卡信息回调接口
     */
    public interface getCardInfoListener {
        /**
         * 点击支付按钮事件
         *
         * @param cvv2    安全码
         * @param expDate 有效期
         */
        void onCardInfoCallBack(String cvv2, String expDate, Handler handler);

        /**
         * 点击关闭按钮回调
         */
        void onCloseCallBack();
    }

    /**
     * Result channel handed to the listener on each pay tap; the message bundle carries
     * isFragmentClose and, on the error path, errorMsg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22209, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // A missing isFragmentClose key reads as false, which leads to the error path.
            boolean isCloseFragment = data.getBoolean("isFragmentClose");
            // The progress view is dismissed on both outcomes, before either branch runs.
            ProgressView.getInstance().dismissProgress();
            if (isCloseFragment) {
                // On success the fragment removes itself by popping the back stack.
                getFragmentManager().popBackStack();
            } else {
                // Clearing the code fires mTextWatcher, and changeButton below then disables pay
                // whenever either field is required.
                qpaySigncardinfoCv2Value.setText("");
                qpaySigncardinfoDateValue.setText("");
                changeButton();
                showErrorMsg(data.getString("errorMsg"));
            }
        }
    };


    /**
     * Only afterTextChanged acts; it rechecks the pay button once each edit is applied.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22213, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs for every change, including when the handler clears the field programmatically.
            changeButton();
        }
    };

}
