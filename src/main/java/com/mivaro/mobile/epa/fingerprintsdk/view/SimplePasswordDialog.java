/*
 * Shows a full-screen dialog for a six-digit numeric password typed on a secure number keyboard,
 * encrypted in MD5_RSA mode with a public key chosen by environment. Each keystroke is moved out
 * of the input into pwdBuffer, whose length only drives how many of the six dot images are
 * visible. Reaching six digits submits the input's encoded data automatically, since there is no
 * submit button. One static instance is reused: show() stores the callbacks and adds the dialog
 * again under a fixed tag, and title-bar clicks close or reset it. resetState() or clearInput()
 * wipes the field, buffer and dots so the user can type again.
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
import android.widget.ImageView;

import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatusBarUtil;
import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.OnDelClickedListener;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.SNSafeEditText;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardTypeUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.ThirdEncryptModeUtils;

/**
 * 新版简单密码弹窗
 */
public class SimplePasswordDialog extends DialogFragment {

    /**
     * Single shared dialog, built by getInstance() and added again on each show().
     */
    private static SimplePasswordDialog instance;
    private SheetPayTitleBar titleBar;
    private SNSafeEditText passwordInput;
    private SheetPayLoadingView loadingView;
    private CancelListener cancelListener;
    private SubmitListener submitListener;
    private ClearListener clearListener;

    private ImageView pwdOneImg;
    private ImageView pwdTwoImg;
    private ImageView pwdThreeImg;
    private ImageView pwdFourImg;
    private ImageView pwdFiveImg;
    private ImageView pwdSixImg;
    /**
     * Dots in entry order: index i is visible once i+1 digits are in pwdBuffer.
     */
    private ImageView[] dotImages;
    /**
     * Holds the typed digits only for counting and dot display; the submitted value comes from
     * passwordInput.getEncodeData(). initKeyboard() creates a new buffer each time the view is
     * built.
     */
    private StringBuilder pwdBuffer;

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
        View view = inflater.inflate(R.layout.fp_sdk_new_fragment_simple_password, container, false);
        initViews(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarUtil.setTransparentDialogStatusBar(this);
        }
        return view;
    }

    /**
     * Creates and styles the instance on the first call only; later calls return it unchanged.
     */
    public static SimplePasswordDialog getInstance() {
        if (instance == null) {
            instance = new SimplePasswordDialog();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fp_dialog_fullscreen);
            instance.setCancelable(true);
            if(instance.getDialog()!= null)
                instance.getDialog().setCanceledOnTouchOutside(true);
        }
        return instance;
    }

    public void show(FragmentManager fm,
                     CancelListener cancelListener,
                     SubmitListener submitListener,
                     ClearListener clearListener) {
        // Listeners are stored on the receiver while the static instance is added, so show() is
        // meant to be called on the object from getInstance().
        this.cancelListener = cancelListener;
        this.submitListener = submitListener;
        this.clearListener = clearListener;

        // Any dialog already under the tag is removed first, so only one copy is shown.
        removeExistingDialog(fm);

        if(instance != null) {
            instance.setCancelable(true);
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(instance, "NewFpSimplePwdFragmentDialog");
        ft.commitAllowingStateLoss();
    }

    private static void removeExistingDialog(FragmentManager fm) {
        SimplePasswordDialog oldFrag = null;
        try {
            // Pending transactions run first so that a queued add is found by its tag.
            fm.executePendingTransactions();
            oldFrag = (SimplePasswordDialog) fm.findFragmentByTag("NewFpSimplePwdFragmentDialog");
            final FragmentTransaction ft = (oldFrag != null) ? fm.beginTransaction() : null;
            if(ft != null)
                ft.remove(oldFrag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: " + oldFrag);
        }
    }

    /**
     * Clears and hides the keyboard, then dismisses the shared instance with state loss allowed
     * and logs any failure. Finally it drops submitListener, so a later sixth digit does not
     * report to the previous caller.
     */
    public void dismissDialog() {
        clearAndHideKeyboard();
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e("NewFpSimplePwdFragmentDialog", Log.getStackTraceString(e));
            }
        }
        if (submitListener != null) {
            submitListener = null;
        }
    }

    /**
     * Resets all three places that hold input: the secure field's data, the digit buffer and the
     * six dots. Each step is skipped if its object is gone.
     */
    public void clearInput() {
        if (passwordInput != null) {
            passwordInput.clearCodeData();
        }
        if (pwdBuffer != null) {
            pwdBuffer.setLength(0);
        }
        if (dotImages != null) {
            for (ImageView dot : dotImages) {
                dot.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews(View view) {
        titleBar = (SheetPayTitleBar) view.findViewById(R.id.fp_sdk_simple_title_bar);
        titleBar.setTitle(R.string.fp_simple_pwd_input_title);
        passwordInput = (SNSafeEditText) view.findViewById(R.id.snf_safe_keyboard_simple);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.fp_sdk_simple_loading);
        loadingView.setVisibility(View.GONE);

        // The ids are looked up out of order but placed into dotImages in order one to six.
        pwdOneImg = (ImageView) view.findViewById(R.id.fp_sdk_pwd_one_img);
        pwdTwoImg = (ImageView) view.findViewById(R.id.fp_sdk_pwd_two_img);
        pwdFourImg = (ImageView) view.findViewById(R.id.fp_sdk_pwd_four_img);
        pwdFiveImg = (ImageView) view.findViewById(R.id.fp_sdk_pwd_five_img);
        pwdSixImg = (ImageView) view.findViewById(R.id.fp_sdk_pwd_six_img);
        pwdThreeImg = (ImageView) view.findViewById(R.id.fp_sdk_pwd_three_img);
        dotImages = new ImageView[]{
                pwdOneImg,
                pwdTwoImg,
                pwdThreeImg,
                pwdFourImg,
                pwdFiveImg,
                pwdSixImg};

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int result) {
                // Result 0 reports onClose, then dismisses. Result 1 clears and hides the keyboard
                // and reports onReset, leaving pwdBuffer and the dots as they are. Any other value
                // is ignored.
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
    }

    private void initKeyboard() {
        pwdBuffer = new StringBuilder();
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the text below fires this watcher again with an empty field; returning
                // here stops that second pass from counting a digit.
                if (s.toString().length() == 0) {
                    return;
                }
                // Move each typed digit into the buffer and empty the field again
                if (pwdBuffer.length() < 6) {
                    // Once six digits are held, further keys are still removed from the field but
                    // not buffered. For example, buffer "12" plus key "3" gives "123" and shows
                    // the third dot.
                    pwdBuffer.append(s.toString());
                    onDigitEntered();
                }
                // The field is emptied after every key, so it never shows the digits and only the
                // dots reflect progress.
                s.delete(0, s.length());
            }
        });
        passwordInput.setDelClickedListener(new OnDelClickedListener() {
            @Override
            public void onDelClicked(View v) {
                // Removes the last buffered digit and hides its dot. For example, length 3 deletes
                // index 2 and hides dotImages[2]. An empty buffer is left alone.
                int len = pwdBuffer.toString().length();
                if (len == 0) {
                    return;
                }
                if (len > 0 && len <= 6) {
                    pwdBuffer.delete(len - 1, len);
                }
                dotImages[len - 1].setVisibility(View.INVISIBLE);
            }
        });
        // Numeric input uses MD5_RSA mode, and the public key follows the same PRD/non-PRD choice
        // as the complex dialog.
        passwordInput.setMode(ThirdEncryptModeUtils.MD5_RSA);
        String publicKey = Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? RSAEncrypt.getFTISPublicKey(true) : RSAEncrypt.getFTISPublicKey(false);
        passwordInput.setPublicKey(publicKey);
        passwordInput.switchKeyboardType(KeyboardTypeUtils.NUMBER);
        if(FpProxyUtils.getInstance().isSafeKeyboardDisOrder())
            passwordInput.setDisSwitchFlag(true);
        else
            passwordInput.setDisSwitchFlag(false);
        passwordInput.showKeyBoard();
    }

    /**
     * Runs after each buffered digit and shows the dot for the new length. At exactly six digits
     * it also submits the encoded data and clears and hides the keyboard; for example, the sixth
     * digit lights dotImages[5] and then calls onSubmit.
     */
    private void onDigitEntered() {
        int len = pwdBuffer.toString().length();
        if (len <= 6) {
            dotImages[len - 1].setVisibility(View.VISIBLE);
        }
        if (len == 6) {
            if (submitListener != null) {
                submitListener.onSubmit(passwordInput.getEncodeData());
            }
            clearAndHideKeyboard();
        }
    }

    public void clearAndHideKeyboard() {
        if (passwordInput != null) {
            passwordInput.clearCodeData();
            passwordInput.dismissKeyboard();
        }
    }

    /**
     * Hides the loading view, reopens the keyboard and clears the field, buffer and dots, so a new
     * attempt starts again from the first dot.
     */
    public void resetState() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (passwordInput != null)
            passwordInput.showKeyBoard();
        clearInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before the fields are nulled because clearAndHideKeyboard() needs passwordInput.
        // pwdBuffer is kept here, and initKeyboard() replaces it when the view is rebuilt.
        clearAndHideKeyboard();
        titleBar = null;
        passwordInput = null;
        loadingView = null;
        pwdOneImg = null;
        pwdTwoImg = null;
        pwdThreeImg = null;
        pwdFourImg = null;
        pwdFiveImg = null;
        pwdSixImg = null;
        dotImages = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title-bar clicks are re-enabled on every resume. The keyboard reopens only while the
        // activity exists and is not finishing.
        titleBar.setTitleBarClickStatus(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (passwordInput != null) {
                passwordInput.showKeyBoard();
            }
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden whenever the dialog leaves the foreground and reopened in
        // onResume.
        super.onPause();
        if(passwordInput != null)
            passwordInput.dismissKeyboard();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only reports onClose and does no clearing, unlike the title-bar close path.
        if (cancelListener != null) {
            cancelListener.onClose();
        }
    }
}
