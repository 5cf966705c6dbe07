/*
 * Shows a full-screen payment-password dialog through one shared instance: getInstance creates it
 * once, and showPayPwd stores the back, complete and forgot callbacks on the instance it is called
 * on. showPayPwd then removes any fragment already added under the dialog's tag and adds the
 * shared instance. Each view creation binds a secure keyboard popup to the text field. The submit
 * button turns on once six or more characters are entered, and a click passes the text to the
 * completion callback while a loading view shows. The caller then either calls dismissDialog or
 * calls resetInput to clear the field and let the user retry.
 */
package com.mivaro.mobile.epa.fingerprintsdk.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatusBarUtil;

/**
 * 支付密码管理器
 */

public class PayPwdInputDialog extends DialogFragment {

    public interface OnBackListener {
        void onBack();
    }

    public interface OnPwdCompleteListener {

        void onComplete(String pwd);
    }

    public interface OnForgotListener {
        void onForgot();
    }

    /**
     * The view fields are set in initViews and nulled in onDestroyView, so the public methods that
     * can run outside the view's lifetime check them for null.
     */
    private SheetPayTitleBar titleBar;
    private EditText pwdEdit;
    private Button submitButton;
    private SheetPayLoadingView loadingView;
    private NewSafeKeyboardPopWindow keyboard;

    private OnBackListener cancelCallback;
    private OnPwdCompleteListener completeListener;
    private OnForgotListener forgotListener;

    /**
     * Created lazily by getInstance; it is the object that showPayPwd adds and that dismissDialog
     * dismisses.
     */
    private static PayPwdInputDialog sInstance = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_sdk_fragment_pay_pwd_input, container, false);
        initViews(view);
        // The transparent status bar helper is applied only on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarUtil.setTransparentDialogStatusBar(this);
        }
        return view;
    }

    public static PayPwdInputDialog getInstance() {
        if (sInstance == null) {
            sInstance = new PayPwdInputDialog();
            // The style must be set before the dialog is created, which is why it is applied here,
            // right after construction.
            sInstance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fp_dialog_fullscreen);
            sInstance.setCancelable(true);
            if (sInstance.getDialog() != null) {
                sInstance.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return sInstance;
    }

    public void showPayPwd(FragmentManager manager, OnBackListener cancelListener, OnPwdCompleteListener completeListener, OnForgotListener forgotlistener) {
        this.cancelCallback = cancelListener;
        this.completeListener = completeListener;
        this.forgotListener = forgotlistener;
        // Removing the earlier fragment under the same tag first keeps a repeated show from
        // stacking a second copy.
        removeExistingFragment(manager);
        if (sInstance != null) {
            sInstance.setCancelable(true);
        }
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The tag must match the one removeExistingFragment looks up.
        fragmentTransaction.add(sInstance, "FpPwdFragmentDialog");
        // commitAllowingStateLoss lets the dialog show even after the activity saved its state, at
        // the cost that this add is not kept if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private static void removeExistingFragment(FragmentManager fragmentManager) {
        PayPwdInputDialog existedDialogFragment = null;
        try {
            // Flushing pending transactions first lets findFragmentByTag see a fragment whose add
            // is still queued. If this throws IllegalStateException, the removal is skipped and
            // only a warning is logged.
            fragmentManager.executePendingTransactions();
            existedDialogFragment = (PayPwdInputDialog) fragmentManager.findFragmentByTag("FpPwdFragmentDialog");
            FragmentTransaction transcaction = null;
            if (existedDialogFragment != null) {
                transcaction = fragmentManager.beginTransaction();
            }
            if (transcaction != null) {
                transcaction.remove(existedDialogFragment).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: " + existedDialogFragment);
        }
    }

    /**
     * Hides the keyboard before dismissing and logs any dismiss failure instead of throwing. It
     * then drops the completion listener, so showPayPwd must run again before another submit is
     * reported. The back and forgot listeners are kept.
     */
    public void dismissDialog() {
        hideKeyboard();
        if (sInstance != null) {
            try {
                sInstance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e("FpPwdFragmentDialog", Log.getStackTraceString(e));
            }
        }
        if (completeListener != null) {
            completeListener = null;
        }
    }

    private void initViews(View view) {
        titleBar = (SheetPayTitleBar) view.findViewById(R.id.fp_sdk_pwd_titlebar);
        titleBar.setTitleText(R.string.fp_pwd_input_title);
        pwdEdit = (EditText) view.findViewById(R.id.fp_sdk_pwd_edit);
        submitButton = (Button) view.findViewById(R.id.fp_sdk_submit_btn);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.fp_sdk_pwd_loading);
        loadingView.setVisibility(View.GONE);
        // A new keyboard popup is made for each created view and types into pwdEdit.
        keyboard = new NewSafeKeyboardPopWindow(getActivity(), pwdEdit);
        initListeners();
    }

    private void initListeners() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int id) {
                switch (id) {
                    // Id 0 reports back to the caller before dismissDialog clears the completion
                    // listener.
                    case 0:
                        if (cancelCallback != null)
                            cancelCallback.onBack();
                        dismissDialog();
                        break;
                    // Id 1 only hides the keyboard; the dialog stays open while the forgot flow
                    // runs.
                    case 1:
                        hideKeyboard();
                        if (forgotListener != null) {
                            forgotListener.onForgot();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Six is the minimum length: with 5 characters the button stays off, and with 6 or
                // more it is on.
                if (text != null && text.length() >= 6) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the callback blocks a second submit of the same text
                // until resetInput re-enables the flow.
                hideKeyboard();
                loadingView.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                if (completeListener != null)
                    completeListener.onComplete(pwdEdit.getText().toString());
            }
        });
    }

    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.dismiss();
        }
    }

    /**
     * Prepares a retry by hiding the loading view, disabling submit, clearing the text and showing
     * the keyboard again. Setting empty text also runs the watcher, which keeps the button off.
     */
    public void resetInput() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (submitButton != null)
            submitButton.setEnabled(false);
        if (pwdEdit != null)
            pwdEdit.setText("");

        if (keyboard != null)
            keyboard.showPop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
        // Nulling the views makes later hideKeyboard and resetInput calls do nothing once the view
        // is gone.
        keyboard = null;
        titleBar = null;
        pwdEdit = null;
        submitButton = null;
        loadingView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns title bar clicks back on each time the dialog resumes.
        titleBar.setTitleBarClickStatus(true);
        // The keyboard popup is shown only while the activity is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (keyboard != null)
                keyboard.showPop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause keeps the keyboard popup from staying up while the dialog is not in
        // front.
        hideKeyboard();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A system cancel, such as back or a touch outside, reports the same onBack as the title
        // bar. Unlike the title bar path, it does not call dismissDialog, so the completion
        // listener is kept.
        if (cancelCallback != null)
            cancelCallback.onBack();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears any restored text so a password is never refilled from saved state; the watcher
        // then disables submit.
        pwdEdit.setText("");
    }
}
