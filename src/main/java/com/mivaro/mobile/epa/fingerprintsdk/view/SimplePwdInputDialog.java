/*
 * Shows a compact password dialog where a SecurityPasswordEditText reports the finished password
 * itself, so there is no submit button. Like the full dialog, it uses one shared instance from
 * getInstance. showSimplePwd stores the callbacks, removes any fragment under its own tag, then
 * adds that instance. Each view creation builds a keyboard popup that types into the wrapper's
 * inner EditText, forwards delete presses to the wrapper, and shows at once. On completion, a
 * LoadingHandler message hides the keyboard and shows loading, and the password goes to the
 * completion callback. resetInput or clearInput prepares a retry.
 */
package com.mivaro.mobile.epa.fingerprintsdk.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatusBarUtil;

/**
 * 精简支付密码键盘管理器
 */

public class SimplePwdInputDialog extends DialogFragment {

    public interface OnSimpleBackListener {
        void onBack();
    }

    public interface OnSimplePwdCompleteListener {
        void onComplete(String pwd);
    }

    public interface OnSimpleForgotListener {
        void onForgot();
    }

    private SheetPayTitleBar titleBar;
    private SheetPayLoadingView loadingView;
    /**
     * This is the inner EditText taken from securityPwdEdit, and it is the field the keyboard
     * types into.
     */
    private EditText securityEdit;
    private SecurityPasswordEditText securityPwdEdit;
    private NewSafeKeyboardPopWindow keyboard;

    private OnSimpleBackListener cancelCallback;
    private OnSimplePwdCompleteListener completeListener;
    private OnSimpleForgotListener forgotListener;

    /**
     * The single instance shared by getInstance, showSimplePwd and dismissDialog.
     */
    private static SimplePwdInputDialog sInstance = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_sdk_fragment_simple_password, container, false);
        initViews(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarUtil.setTransparentDialogStatusBar(this);
        }
        return view;
    }

    public static SimplePwdInputDialog getInstance() {
        if (sInstance == null) {
            sInstance = new SimplePwdInputDialog();
            sInstance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fp_dialog_fullscreen);
            sInstance.setCancelable(true);
            if (sInstance.getDialog() != null) {
                sInstance.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return sInstance;
    }

    public void showSimplePwd(FragmentManager manager, OnSimpleBackListener cancelListener, OnSimplePwdCompleteListener completeListener, OnSimpleForgotListener forgotlistener) {
        this.cancelCallback = cancelListener;
        this.completeListener = completeListener;
        this.forgotListener = forgotlistener;
        // Removes an earlier copy under the same tag so repeated shows do not stack dialogs.
        removeExistingFragment(manager);
        if (sInstance != null) {
            sInstance.setCancelable(true);
        }
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // This tag must match the lookup in removeExistingFragment.
        fragmentTransaction.add(sInstance, "FpSimplePwdFragmentDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private static void removeExistingFragment(FragmentManager fragmentManager) {
        SimplePwdInputDialog existedDialogFragment = null;
        try {
            // Flushes queued transactions so a pending add is found. An IllegalStateException here
            // skips the removal and is only logged.
            fragmentManager.executePendingTransactions();
            existedDialogFragment = (SimplePwdInputDialog) fragmentManager.findFragmentByTag("FpSimplePwdFragmentDialog");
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
     * Hides the keyboard, dismisses the shared instance while logging any failure, then drops the
     * completion listener. A later password completion is then ignored until showSimplePwd sets a
     * listener again.
     */
    public void dismissDialog() {
        hideKeyboard();
        if (sInstance != null) {
            try {
                sInstance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e("FpSimplePwdFragmentDialog", Log.getStackTraceString(e));
            }
        }
        if (completeListener != null) {
            completeListener = null;
        }
    }

    /**
     * Delegates to the wrapper; it does nothing once onDestroyView has nulled securityPwdEdit.
     */
    public void clearInput() {
        if (securityPwdEdit != null) {
            securityPwdEdit.clearPassword();
        }
    }


    private void initViews(View view) {
        titleBar = (SheetPayTitleBar) view.findViewById(R.id.fp_sdk_simple_titlebar);
        titleBar.setTitleText(R.string.fp_simple_pwd_input_title);
        securityPwdEdit = (SecurityPasswordEditText) view.findViewById(R.id.fp_sdk_simple_edit);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.fp_sdk_simple_loading);
        loadingView.setVisibility(View.GONE);

        securityEdit = securityPwdEdit.getSecurityEdit();
        // The keyboard writes into the inner field rather than the wrapper view.
        keyboard = new NewSafeKeyboardPopWindow(getActivity(), securityEdit, 3);
        // Delete presses are forwarded to the wrapper through deleteLastChar.
        keyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                securityPwdEdit.deleteLastChar();
            }
        });
        // Shown as soon as the view is built, and shown again in onResume.
        keyboard.showPop();
        initListeners();
    }

    private void initListeners() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int id) {
                switch (id) {
                    // Id 0 reports back, then dismisses, which clears the completion listener.
                    case 0:
                        if (cancelCallback != null)
                            cancelCallback.onBack();
                        dismissDialog();
                        break;
                    // Id 1 hides the keyboard but leaves the dialog open for the forgot flow.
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
        securityPwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onComplete(String password) {
                try {
                    // A Handler built with no arguments binds to the current thread's Looper. The
                    // message is only handled on a later pass of that loop, so onComplete below
                    // runs first. If the Handler cannot be built, the exception is logged and the
                    // callback still runs.
                    LoadingHandler mLoadingHandler = new LoadingHandler();
                    mLoadingHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                if (completeListener != null)
                    completeListener.onComplete(password);
            }
        });
    }

    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.dismiss();
        }
    }

    /**
     * Prepares a retry: it hides loading, shows the keyboard and clears the wrapper's password.
     * There is no button state to reset here.
     */
    public void resetInput() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (keyboard != null)
            keyboard.showPop();

        clearInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
        // Nulling the views turns later keyboard, loading and clear calls into no-ops.
        keyboard = null;
        titleBar = null;
        securityEdit = null;
        securityPwdEdit = null;
        loadingView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title bar clicks are turned back on each time the dialog resumes.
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
        // Hiding on pause keeps the keyboard popup from outliving the visible dialog.
        hideKeyboard();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A system cancel reports the same onBack as the title bar, without calling dismissDialog.
        if (cancelCallback != null)
            cancelCallback.onBack();
    }

    // Message 1 hides the keyboard and shows the loading view
    public class LoadingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Any code other than 1 is ignored.
            switch (msg.what) {

                case 1:
                    hideKeyboard();
                    // The message can arrive after onDestroyView has nulled loadingView, hence the
                    // check; hideKeyboard checks the keyboard the same way.
                    if (loadingView != null)
                        loadingView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
