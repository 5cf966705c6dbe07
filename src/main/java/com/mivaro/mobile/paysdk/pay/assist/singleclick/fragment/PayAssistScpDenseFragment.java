/*
 * Collects the payment password needed to open single-click payment and submits it. onCreate fills
 * the inherited net helper and open observer and creates the secure keyboard controller.
 * onCreateView then binds the views, ties the keyboard to the password field, and sets up the
 * title bar. The open button becomes usable once more than five characters are typed. A click
 * checks the network, locks the UI, stores the encoded password and sends the open request.
 * isBackAble is the shared lock flag: unableView clears it, and enableView sets it again from
 * onResume or onErrorResponse. interceptBackPressed reads it to block back presses while a request
 * is pending.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.CashierAssistScpErrorHandler;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public class PayAssistScpDenseFragment extends PayAssistScpHandlerFragment implements View.OnClickListener {
    /**
     * Hook passed to every PatchProxy.proxy call here; a supported result makes the method return
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies both the inner edit field, bound in initView, and the encoded password value that
     * onClick submits.
     */
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;

    private SheetPayTitleBar titleBar;
    private EditText editText;
    private SheetPayLoadingView loadingView;
    private Button openButton;

    private View rootView;

    /**
     * Created in onCreate with the host activity, then bound to editText in formatView. It is
     * shown, hidden, enabled and cleared as the UI locks and unlocks.
     */
    private NewPaySafeKeyboardPopWindowController safeKeyboardPopWindow;

    /**
     * True while no open request is pending. It is cleared in unableView, set in enableView, and
     * read by interceptBackPressed and onResume.
     */
    private boolean isBackAble = true;

    /**
     * {@link Fragment#onCreate(Bundle)}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19521, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // These inherited fields are filled in onCreate, before any view exists, so they are ready
        // by the time the open button can be clicked.
        singleClickAssistNetHelper = new SdkSingleClickAssistNetHelper<>();
        openObserver = new SingleClickOpenObserver();
        /*开启小键盘开始*/
        safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(baseSheetActivity);
        /*开启小键盘结束*/
    }

    /**
     * {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19522, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflating with a null parent means the root's layout params from the XML are not
        // applied; the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.paysdk_opensc_dense_fragment, null);
        // 拦截页面的背景点击。
        interceptViewClickListener(rootView);
        super.initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19523, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView, R.id.sheet_pay_dense_edit);
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        openButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);
        openButton.setText(R.string.paysdk_assist_opensc_tip);
        openButton.setOnClickListener(this);

        // formatView must run after the lookups above, because it uses editText, titleBar and
        // openButton.
        formatView();
        showDense();
    }

    private void formatView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19524, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 小键盘切换
        safeKeyboardPopWindow.setBindedEditText(editText);
        // The secure keyboard pops up as soon as the view is built.
        safeKeyboardPopWindow.showPop();

        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19534, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Enables the button only when the text is longer than five characters. For
                // example, with 5 characters it stays disabled, at 6 it is enabled, and deleting
                // back to 5 disables it again.
                if (s.toString().length() > 5) {
                    openButton.setEnabled(true);
                } else {
                    openButton.setEnabled(false);
                }
            }
        });


        // 提示语修改字体大小
        String hintTxt = editText.getHint().toString();
        SpannableString sp = new SpannableString(hintTxt);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        sp.setSpan(ass, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString = new SpannableString(sp);
        editText.setHint(spannableString);

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTitleBarClickListener(int btnId) {
                if (PatchProxy.proxy(new Object[]{btnId}, this, changeQuickRedirect, false, 19535, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Id 0 pops this fragment off the back stack and id 1 starts the
                // forgotten-password flow; any other id does nothing.
                switch (btnId) {
                    case 0:
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });
    }
    private void showDense() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19525, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text,
                R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void findPwd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19526, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        /*开启小键盘开始*/
        safeKeyboardPopWindow.clearText(editText);
        /*开启小键盘结束*/

        FindPwdActionManager findpwdmanager = new FindPwdActionManager();
        // The typed password is cleared before the flow starts. Only a SUCCESS result is reported
        // to the host, which is cast to PayAssistScpEnterActivity; every other result leaves this
        // page unchanged.
        findpwdmanager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 19536, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (sdkResult) {
                    case SUCCESS:
                        ((PayAssistScpEnterActivity) baseSheetActivity).findPwdSuccess();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * @param view
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19527, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When offline, only a toast is shown: the UI stays unlocked and nothing is sent.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        } else {
            // The UI is locked before the request is built and sent, so back presses and repeat
            // taps are blocked while it is pending.
            unableView();
            setPwdParam(denseSecurityPasswordEditText.getEncodeData(), "2");
            sendOpenRequest();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true, which consumes the back press, exactly while a request is pending.
        return !isBackAble;
    }

    private void enableView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19528, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Besides unlocking the controls, this clears the typed password and hides the loading
        // view, so after an error the user must type the password again.
        isBackAble = true;
        openButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        /*开启小键盘开始*/
        safeKeyboardPopWindow.clearText(editText);
        /*开启小键盘结束*/
        loadingView.setVisibility(View.GONE);
        /*开启小键盘开始*/
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        /*开启小键盘结束*/
    }

    private void unableView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19529, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Also dismisses the keyboard and stops it from popping up until enableView allows it
        // again.
        isBackAble = false;
        openButton.setClickable(false);
        titleBar.setTitleBarClickStatus(false);
        editText.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        /*开启小键盘开始*/
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            safeKeyboardPopWindow.dismiss();
        }
        /*开启小键盘结束*/
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19530, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The keyboard popup is dismissed so it does not stay on screen while the fragment is
        // paused.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19531, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A resume with no request pending unlocks the UI and hides the loading view that
        // showDense made visible during setup.
        if (isBackAble) {
            enableView();
        }
    }


    @Override
    public void onErrorResponse(String resultCode, String message) {
        if (PatchProxy.proxy(new Object[]{resultCode, message}, this, changeQuickRedirect, false, 19532, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handler runs first, then the UI is unlocked. Only a non-empty result code goes
        // on to the error handler; an empty code just leaves the page unlocked for another try.
        super.onErrorResponse(resultCode, message);
        enableView();
        if (!resultCode.equals("")) {
            handlerError(resultCode, message);
        }
    }

    private void handlerError(String resultCode, String message) {
        if (PatchProxy.proxy(new Object[]{resultCode, message}, this, changeQuickRedirect, false, 19533, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler gets this fragment and the host activity. Its left-button callback brings
        // the keyboard back so the password can be typed again, and the inherited ifaaMessage is
        // passed through with the code and message.
        CashierAssistScpErrorHandler cashierAssistScpErrorHandler = new CashierAssistScpErrorHandler(this, baseSheetActivity);
        cashierAssistScpErrorHandler.setHandlerInterface(new CashierAssistScpErrorHandler.AuthErrorHandlerInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLeftListener() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19537, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                /*开启小键盘开始*/
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showPop();
                }
                /*开启小键盘结束*/
            }
        });
        cashierAssistScpErrorHandler.handleAuthError(resultCode, message, ifaaMessage);
    }
}
