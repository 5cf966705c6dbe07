/*
 * Shows a full-screen password dialog with a secure keyboard as one shared fragment whose
 * listeners and state live in static fields. Before calling open on getInstance(), callers set
 * accountName or a tip, or call setCompleteListener and setCancelListener. initViews reads those
 * statics when the view is built, and onResume installs the complete listener on the field.
 * Closing by button and closing by cancel both clear the tip and the complete listener, and each
 * calls the cancel listener once. onDestroyView drops the static view references, so clearInput
 * and dismissKeyboard do nothing between dialogs.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

public class SimplePwdFragmentDialog extends DialogFragment  implements View.OnClickListener {
    private TextView accountText;
    /**
     * Public and consumed once: initViews shows it and resets it to empty, so it must be set
     * before each open that should display it.
     */
    public static String accountName = "";
    private View rootView;
    private boolean smsMode;
    private static String tipText;
    private static InputListener inputListener;
    private static SimplePasswordEditText.SecurityEditCompleListener completeListener;
    /**
     * Empty marker type; PayPwdInputDialogFragment holds a static field of this type.
     */
    public interface SimpleCallback{

    }
    public interface InputListener{
        void onInput(String pwd);
    }

    private static ForgetResultListener resultListener;
    public interface ForgetResultListener {
        void onResult(int codeType);
    }

    private static CancelListener cancelListener;
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Static so that the static dismissKeyboard can reach it; onDestroyView dismisses it and sets
     * it to null.
     */
    private static NewSafeKeyboardPopWindow keyboard;

    public SimplePwdFragmentDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_simple_password, container, false);
        initViews();
        return rootView;
    }

    private static SimplePwdFragmentDialog instance;
    /**
     * Creates the shared fragment once with the full-screen, cancelable style; open adds this
     * shared object.
     */
    public static SimplePwdFragmentDialog getInstance() {
        if (null == instance) {
            instance = new SimplePwdFragmentDialog();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }

        return instance;
    }
    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)){
            tipText = tip;
        }
    }
    public void clearTip() {
        if (!TextUtils.isEmpty(tipText)){
            tipText = null;
        }
    }

    public void open(FragmentManager fragmentManager) {
        open(fragmentManager, false);
    }
    public void open(FragmentManager fragmentManager, boolean registerMode) {
        // registerMode is stored as smsMode on this object, but the fragment added is the shared
        // instance. Callers must therefore use getInstance() for the forget-password branch to see
        // it.
        this.smsMode = registerMode;

        // Removes any earlier copy through a plain remove, so unlike closeDialog it keeps the tip
        // and listeners set for this open.
        dismissExisting(fragmentManager);

        if(null != instance) {
            instance.setCancelable(true);
        }


        final String FACEPAY_DIALOG_TAG = "SimplePwdFragmentDialog";
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(instance, FACEPAY_DIALOG_TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Flushes queued transactions so that a just-committed add can be found by tag, then removes
     * that fragment allowing state loss. An IllegalStateException is only logged.
     */
    private static void dismissExisting(FragmentManager fragmentManager) {
        if(null == fragmentManager) {
            return;
        }

        final String FACEPAY_DIALOG_TAG = "SimplePwdFragmentDialog";
        SimplePwdFragmentDialog dialogFragment = null;
        try {
            fragmentManager.executePendingTransactions();
            dialogFragment = (SimplePwdFragmentDialog) fragmentManager.findFragmentByTag(FACEPAY_DIALOG_TAG);

            FragmentTransaction ft = null;
            if(null != dialogFragment) {
                ft = fragmentManager.beginTransaction();
            }

            if(null != ft) {
                ft.remove(dialogFragment).commitAllowingStateLoss();
            }

        } catch (IllegalStateException ex) {
            Logger.warn("Double remove of error dialog fragment: " + dialogFragment);
        }
    }

    /**
     * Clears the tip and the complete listener and dismisses the shared instance; the keyboard is
     * left to onPause and onDestroyView.
     */
    public void closeDialog() {
        if (!TextUtils.isEmpty(tipText)){
            clearTip();
        }
        if(null != instance) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger.errorWithTag("SimplePwdFragmentDialog",Log.getStackTraceString(e));
            }

        }
        if (completeListener != null) {
            completeListener = null;
        }
    }

    private static SimplePasswordEditText passwordEdit;
    /**
     * Does nothing when no view exists, since onDestroyView sets passwordEdit to null.
     */
    public static void clearInput() {
        if (null != passwordEdit) {
            passwordEdit.clearSecurityEdit();
        }
    }

    public static void setCompleteListener(SimplePasswordEditText.SecurityEditCompleListener listener) {
        completeListener = listener;
    }
    public static void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    private void initViews() {
        accountText = (TextView) rootView.findViewById(R.id.main_account_text);


        rootView.findViewById(R.id.close).setOnClickListener(this);

        rootView.findViewById(R.id.forget_pwd).setOnClickListener(this);



        passwordEdit = (SimplePasswordEditText) rootView.findViewById(R.id.sheet_pay_simple_edit);
        // The popup's delete key is routed to delTextValue on the field.
        keyboard = new NewSafeKeyboardPopWindow(getActivity(), passwordEdit.getSecurityEdit(), 3);
        keyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                passwordEdit.delTextValue();
            }
        });
        
        // 设置密码框输入完成事件监听
        passwordEdit.setSecurityEditCompleListener(new SimplePasswordEditText.SecurityEditCompleListener() {

            // Forwards a completed non-null entry to inputListener. onResume replaces this
            // listener with completeListener when one was set.
            @Override
            public void onNumCompleted(String pwd) {
                if(null != inputListener && null != pwd) {
                    inputListener.onInput(pwd);
                }

            }
        });


        // With accountName set, for example to "A" and no tip, the formatted prompt for A is shown
        // and accountName is reset to empty so that the next open does not reuse it.
        boolean hasAccount = !TextUtils.isEmpty(accountName);
        if (hasAccount){
            accountText.setText(String.format("请输入%1$s账号的6位支付密码",accountName));
            accountText.setVisibility(View.VISIBLE);
            accountName = "";
        }
        else {
            accountText.setVisibility(View.GONE);
        }

        // This runs after the account-name block and decides the final text and visibility. With
        // an empty tip the view is hidden only when no account name was set.
        if (!TextUtils.isEmpty(SimplePwdFragmentDialog.tipText)){
            accountText.setVisibility(View.VISIBLE);
            accountText.setText(SimplePwdFragmentDialog.tipText);
        }else if (!hasAccount) {
            accountText.setVisibility(View.GONE);
        }
        // Logs the back key and returns false, so the default handling cancels the dialog and
        // onCancel runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    Logger.debugWithTag("SimplePwdFragmentDialog","KEYCODE_BACK");
                }
                return false;
            }
        });

        afterInit();

    }

    private void afterInit() {
    }


    private void openPayPwdPage() {
        PayPasswordWebLauncher.open(getActivity());
    }

    public static void dismissKeyboard() {
        if (keyboard != null) {
            keyboard.dismiss();
        }
    }


    /*** 点击事件监听 */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // closeDialog dismisses without triggering onCancel, so cancelListener is called here
            // explicitly, once.
            closeDialog();
            if (null != cancelListener) {
                cancelListener.onCancel();
            }
        } else if (id == R.id.forget_pwd) {
            // In sms mode the dialog stays open while the web page runs and closes in its result
            // callback; otherwise it closes at once and the page opens.
            if (smsMode) {
                verifyForgetPwd();
            } else {
                closeDialog();
                openPayPwdPage();
            }
        }
    }

    private void verifyForgetPwd() {
        // Closes the dialog and maps the web result to a code for resultListener: true becomes 0
        // and false becomes 1.
        PayPasswordWebLauncher.openAndCallBack(getActivity(), new PayPasswordWebLauncher.ResultListener2() {
            @Override
            public void onResult(boolean result) {
                closeDialog();
                if (null != resultListener) {
                    resultListener.onResult(result == true ? 0 : 1);
                }
            }
        });
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Back-key or outside-touch cancel clears the tip and the complete listener and notifies
        // cancelListener, matching the close-button path.
        super.onCancel(dialog);
        clearTip();
        completeListener = null;
        if (null != cancelListener) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the keyboard and drops the static view references so that they do not hold the
        // destroyed view; later clearInput and dismissKeyboard calls become no-ops.
        super.onDestroyView();
        dismissKeyboard();
        keyboard = null;
        passwordEdit = null;
        accountText = null;
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != keyboard) {
            keyboard.showPop();
        }
        // Runs after initViews has set the default listener, so a listener from
        // setCompleteListener takes its place on the field.
        if (null != completeListener) {
            passwordEdit.setSecurityEditCompleListener(completeListener);
        }
    }
    @Override
    public void onPause() {
        // Hides the keyboard popup while paused; onResume shows it again.
        super.onPause();
        dismissKeyboard();
    }

}
