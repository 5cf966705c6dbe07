/*
 * Shows a full-screen dialog where the user types a character password on a secure keyboard that
 * RSA-encrypts the input with a public key chosen by environment. One static instance is reused.
 * getInstance() creates and styles it, and show() stores the three callbacks and swaps the dialog
 * into the FragmentManager under a fixed tag. Title-bar clicks then close or reset the dialog, and
 * the submit button passes the encoded data to onSubmit. After a submit the dialog stays in a
 * loading state until the caller invokes resetState() or dismissDialog(). Lifecycle hooks show the
 * keyboard on resume, hide it on pause and wipe the input when the view is destroyed or restored.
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

import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatusBarUtil;
import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.SNSafeEditText;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardTypeUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.ThirdEncryptModeUtils;

/**
 * 新版复杂密码弹窗
 */
public class ComplexPasswordDialog extends DialogFragment {

    /**
     * Shared single dialog, created lazily by getInstance() and kept across show and dismiss
     * cycles, so the same fragment object is added again each time.
     */
    private static ComplexPasswordDialog instance;
    private SheetPayTitleBar titleBar;
    private SNSafeEditText passwordInput;
    private Button submitButton;
    private SheetPayLoadingView loadingView;
    /**
     * Set by each show() call. dismissDialog() clears submitListener, while the other two stay
     * until the next show().
     */
    private CancelListener cancelListener;
    private SubmitListener submitListener;
    private ClearListener clearListener;

    public interface CancelListener {
        void onClose();
    }

    public interface SubmitListener {
        void onSubmit(String password);
    }
    public interface ClearListener {
        void onReset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_sdk_new_fragment_complex_password, container, false);
        initViews(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarUtil.setTransparentDialogStatusBar(this);
        }
        return view;
    }

    /**
     * Creates the instance only on the first call, with a no-title full-screen style and
     * cancelable set. Later calls return the same object unchanged.
     */
    public static ComplexPasswordDialog getInstance() {
        if (instance == null) {
            instance = new ComplexPasswordDialog();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fp_dialog_fullscreen);
            instance.setCancelable(true);
            if(instance.getDialog() != null)
                instance.getDialog().setCanceledOnTouchOutside(true);
        }
        return instance;
    }

    public void show(FragmentManager fm,
                     CancelListener cancelListener,
                     SubmitListener submitListener,
                     ClearListener clearListener) {

        // Listeners are stored on the receiver, but the static instance is what gets added, so
        // show() is meant to be called on the object returned by getInstance().
        this.cancelListener = cancelListener;
        this.submitListener = submitListener;
        this.clearListener = clearListener;

        // Removing any fragment already under the tag first keeps the add below from placing a
        // second copy of the dialog.
        removeExistingDialog(fm);

        if(instance != null) {
            instance.setCancelable(true);
        }

        FragmentTransaction ft = fm.beginTransaction();
        // commitAllowingStateLoss lets show() run even after the host activity saved its state;
        // the change is then not kept if that state is restored.
        ft.add(instance, "NewFpComplexPwdFragmentDialog");
        ft.commitAllowingStateLoss();
    }

    private static void removeExistingDialog(FragmentManager fm) {
        ComplexPasswordDialog oldFrag = null;
        try {
            // Flushing pending transactions first lets findFragmentByTag see a dialog whose add is
            // still queued.
            fm.executePendingTransactions();
            oldFrag = (ComplexPasswordDialog) fm.findFragmentByTag("NewFpComplexPwdFragmentDialog");
            final FragmentTransaction ft = (oldFrag != null) ? fm.beginTransaction() : null;
            if(ft != null)
                ft.remove(oldFrag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // An IllegalStateException here is logged and swallowed, so show() still goes on to
            // add the dialog.
            LogUtils.w("Double remove of error dialog fragment: " + oldFrag);
        }
    }

    public void dismissDialog() {
        // Clearing the secure input before dismissal keeps typed data from staying in the reused
        // instance.
        clearAndHideKeyboard();
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e("NewFpComplexPwdFragmentDialog", Log.getStackTraceString(e));
            }
        }
        // With submitListener dropped, a later submit click can no longer report a password to the
        // previous caller.
        if (submitListener != null) {
            submitListener = null;
        }
    }

    private void initViews(View view) {
        titleBar = (SheetPayTitleBar) view.findViewById(R.id.fp_sdk_pwd_title_bar);
        titleBar.setTitle(R.string.fp_pwd_input_title);
        passwordInput = (SNSafeEditText) view.findViewById(R.id.snf_safe_keyboard_complex);
        submitButton = (Button) view.findViewById(R.id.fp_sdk_submit_btn);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.fp_sdk_pwd_loading);
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int result) {
                // Result 0 first reports onClose and then dismisses. Result 1 clears the input and
                // reports onReset while the dialog stays open. Any other value does nothing.
                switch (result) {
                    case 0:
                        if (cancelListener != null) {
                            cancelListener.onClose();
                        }
                        dismissDialog();
                        break;
                    case 1:
                        clearAndHideKeyboard();
                        if (clearListener != null) {
                            clearListener.onReset();
                        }
                        break;
                }
            }
        });
        initKeyboard();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交加载中
                loadingView.setVisibility(View.VISIBLE);
                // Disabled so repeated taps cannot submit twice. Only afterTextChanged turns the
                // button back on.
                submitButton.setEnabled(false);

                if (submitListener != null) {
                    // The listener receives the input's encoded data, not plain text, and the
                    // input is cleared right after.
                    submitListener.onSubmit(passwordInput.getEncodeData());
                }
                clearAndHideKeyboard();
            }
        });
    }

    private void initKeyboard() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button shows only while the field holds at least one character.
                if (passwordInput.getText().toString().length() < 1) {
                    passwordInput.showDeleteBtn(false);
                } else {
                    passwordInput.showDeleteBtn(true);
                }
                // Submit is enabled only at six or more characters. For example, five typed keeps
                // it off and the sixth turns it on.
                if (s == null || s.length() < 6) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
        passwordInput.setMode(ThirdEncryptModeUtils.RSA);
        // The PRD network type selects getFTISPublicKey(true); every other environment uses the
        // false variant.
        String publicKey = Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? RSAEncrypt.getFTISPublicKey(true) : RSAEncrypt.getFTISPublicKey(false);
        passwordInput.setPublicKey(publicKey);
        passwordInput.switchKeyboardType(KeyboardTypeUtils.CHARACTER);
        if(FpProxyUtils.getInstance().isSafeKeyboardDisOrder())
            passwordInput.setDisSwitchFlag(true);
        else
            passwordInput.setDisSwitchFlag(false);
        passwordInput.showKeyBoard();
    }

    public void clearAndHideKeyboard() {
        if (passwordInput != null) {
            passwordInput.clearCodeData();
            passwordInput.dismissKeyboard();
        }
    }

    /**
     * Undoes the loading state set by the submit click and reopens the keyboard. The button stays
     * disabled until the input again reaches six characters.
     */
    public void resetState() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
        if (passwordInput != null)
            passwordInput.showKeyBoard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before the fields are nulled, because clearAndHideKeyboard() does nothing once
        // passwordInput is null. Afterwards the null checks in the public methods make them no-ops
        // until onCreateView runs again.
        clearAndHideKeyboard();
        titleBar = null;
        passwordInput = null;
        submitButton = null;
        loadingView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables title-bar clicks each time the dialog returns to the foreground. The keyboard
        // reopens only while the host activity exists and is not finishing.
        titleBar.setTitleBarClickStatus(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (passwordInput != null) {
                passwordInput.showKeyBoard();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(passwordInput != null)
            passwordInput.dismissKeyboard();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with back, only reports onClose. The input is not cleared here,
        // unlike the title-bar close path.
        if (cancelListener != null) {
            cancelListener.onClose();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Any input restored by the framework is wiped, so a recreated dialog starts empty.
        passwordInput.clearCodeData();
    }
}
