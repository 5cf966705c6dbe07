/*
 * Shows a full-screen payment password dialog as one shared fragment and hands the typed password
 * back through caller-supplied click listeners. Callers get the fragment from getInstance(), may
 * call setTip, and then call open(). open() first closes any copy already tagged in the
 * FragmentManager, then stores the listeners and adds the shared instance. Building the view binds
 * a secure keyboard popup to the password field and enables submit once six characters are typed;
 * the submit listener can read getPassword() and call showWarning. closeDialog and cancelling both
 * clear the static tip and the submit listener, so each open must supply its listeners again.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

public class PayPwdInputDialogFragment extends DialogFragment implements View.OnClickListener{
    private EditText pwdEdit;
    /**
     * Static so that showWarning can reach it without an instance. It points at the view from the
     * most recent initViews, so showWarning must not run before the dialog has built its view.
     */
    private static TextView warnView;
    private View submitBtn;
    private View.OnClickListener submitListener;
    private View.OnClickListener closeListener;
    private View.OnClickListener forgetListener;
    private TextView tipsView;
    private NewSafeKeyboardPopWindow keyboard;
    /**
     * Static and shared by every instance. It stays set until clearTip runs, which closeDialog and
     * onCancel both do, so a tip shows only on the next open after setTip.
     */
    private static String tipText;
    private static SimplePwdFragmentDialog.SimpleCallback callback;
    private static PayPwdInputDialogFragment instance;

    public PayPwdInputDialogFragment() {
    }

    /**
     * Empty or null input is ignored, so setTip cannot blank the tip; clearTip does that.
     */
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

    /**
     * Lazily builds the one shared fragment with the full-screen, cancelable style. The open
     * methods add this shared object, so callers should reach the fragment through here.
     */
    public static PayPwdInputDialogFragment getInstance() {
        if(null == instance) {
            instance = new PayPwdInputDialogFragment();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }

        return instance;
    }

    public void open(FragmentManager fragmentManager, View.OnClickListener closeListener) {
        // Delegates to the three-argument overload with null as its last argument.
        open(fragmentManager, closeListener, null);
    }

    public void open(FragmentManager fragmentManager, View.OnClickListener submitListener, View.OnClickListener closeListener) {
        // Runs before the listeners are stored because closing the old copy calls closeDialog,
        // which sets submitListener to null on the shared instance.
        dismissExisting(fragmentManager);

        this.submitListener = submitListener;
        this.closeListener = closeListener;

        final String FACEPAY_DIALOG_TAG = "PayPwdInputDialogFragment";
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Adds the static instance rather than this. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        ft.add(instance, FACEPAY_DIALOG_TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     *
     * @param submitListener 支付密码
     * @param closeListener 关闭按钮
     * @param forgetListener 忘记密码
     */
    public void open(FragmentManager fragmentManager, View.OnClickListener submitListener, View.OnClickListener closeListener, View.OnClickListener forgetListener) {
        dismissExisting(fragmentManager);

        this.submitListener = submitListener;
        this.closeListener = closeListener;
        this.forgetListener = forgetListener;

        final String FACEPAY_DIALOG_TAG = "PayPwdInputDialogFragment";
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(instance, FACEPAY_DIALOG_TAG);
        ft.commitAllowingStateLoss();
    }
    /**
     * Flushes queued transactions first so that an add committed moments ago is visible to
     * findFragmentByTag, then closes that copy through closeDialog. An IllegalStateException from
     * the flush or the close is only logged.
     */
    private static void dismissExisting(FragmentManager fragmentManager) {
        if(null == fragmentManager) {
            return;
        }

        final String FACEPAY_DIALOG_TAG = "PayPwdInputDialogFragment";
        PayPwdInputDialogFragment dialogFragment = null;
        try {
            fragmentManager.executePendingTransactions();
            dialogFragment = (PayPwdInputDialogFragment) fragmentManager.findFragmentByTag(FACEPAY_DIALOG_TAG);
            if (null != dialogFragment) {
                dialogFragment.closeDialog();
            }

        } catch (IllegalStateException ex) {
            Logger.warn("Double remove of error dialog fragment: " + dialogFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View wrapper = inflater.inflate(R.layout.fragment_pay_pwd_input, container, false);
        initViews(wrapper);

        return wrapper;
    }

    private void initViews(View wrapper) {
        warnView = (TextView) wrapper.findViewById(R.id.dialog_smallfree_warn);
        warnView.setClickable(true);
        // Tapping the warning hides it, empties the field and puts focus back for a new attempt.
        warnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnView.setVisibility(View.GONE);
                pwdEdit.getText().clear();
                pwdEdit.requestFocus();
            }
        });

        wrapper.findViewById(R.id.close).setOnClickListener(this);
        wrapper.findViewById(R.id.forget_pwd).setOnClickListener(this);

        submitBtn = wrapper.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        tipsView = (TextView) wrapper.findViewById(R.id.pwd_tips);
        if (!TextUtils.isEmpty(PayPwdInputDialogFragment.tipText)){
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(PayPwdInputDialogFragment.tipText);
        }else {
            tipsView.setVisibility(View.GONE);
        }


        CommEditNew commEdit = (CommEditNew) wrapper.findViewById(R.id.pwd_edit);
        pwdEdit = commEdit.getEditText();
        // Caps input at 20 characters.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only from six characters. Five typed leaves it disabled, the
                // sixth enables it, and deleting back to five disables it again.
                if (null != s && s.length() >= 6) {
                    submitBtn.setEnabled(true);
                } else {
                    submitBtn.setEnabled(false);
                }
            }
        });
        // The popup keyboard is bound to this field; onResume shows it, and closeDialog and
        // onCancel dismiss it.
        keyboard = new NewSafeKeyboardPopWindow(getActivity(), pwdEdit);


        // Every branch returns false, so the back key falls through to the dialog's default
        // handling. Because the fragment is cancelable, that cancels the dialog and runs onCancel.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    if (null != callback) {
                        if (keyboard != null) {
                            return false;
                        }
                    }
                }
                return false;
            }
        });

    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Back-key or outside-touch cancel clears the tip, drops the submit listener and hides the
        // keyboard; closeListener is not called on this path.
        super.onCancel(dialog);
        clearTip();
        submitListener = null;
        if (null != keyboard) {
            keyboard.dismiss();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Empties the field after state restore so that a saved password is not put back into it.
        pwdEdit.setText("");
    }

    /**
     * Writes the message into the most recently created warning view and makes it visible; tapping
     * it later hides it and clears the field.
     */
    public static void showWarning(String warn) {
        warnView.setText(warn);
        warnView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the field text with surrounding whitespace trimmed, or null before the view exists.
     */
    public String getPassword() {
        if(null != pwdEdit && null != pwdEdit.getText()) {
            return pwdEdit.getText().toString().trim();
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard popup only while the host activity is valid and the fragment is
        // attached, so a resume during teardown leaves it hidden.
        if (!ActivityStateUtils.isActivityInvalid(getActivity()) && !isDetached()){
            if (null != pwdEdit) {
                if (null != keyboard) {
                    keyboard.showPop();
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.close) {
            // Closes first, then passes the clicked view to closeListener.
            this.closeDialog();

            if(null != closeListener) {
                closeListener.onClick(v);
            }

        }
        else if (id == R.id.forget_pwd) {
            // verifyIdentity runs first, while the fragment still has its activity; then the
            // dialog closes and forgetListener is called.
            verifyIdentity();
            this.closeDialog();
            if (null != forgetListener) {
                forgetListener.onClick(v);
            }
        }
        else if(id == R.id.submit_btn) {
            // A field of six spaces enables submit but trims to empty, so it is stopped here with
            // a message. The dialog stays open on submit, which leaves closing to the listener.
            if (TextUtils.isEmpty(getPassword())) {
                MessageUtil.showMessage(getString(R.string.pay_pwd_empty));
                return;
            }
            if(null != submitListener) {
                submitListener.onClick(v);
            }
        }
    }

    /**
     * Opens the pay-password web page directly when UserInfoUtil2 reports full user info.
     * Otherwise it shows a hint dialog whose confirm button starts AuthLauncher, and the page
     * opens only if that flow reports success.
     */
    private void verifyIdentity() {
        if (UserInfoUtil2.isUserInfoFull2()) {
            PayPasswordWebLauncher.open(getActivity());
        } else {
            // Held as final so that the hint and auth callbacks can still use the activity after
            // this dialog has closed.
            final Activity activity = getActivity();
            HintDialog.showDefaultDialog(activity.getFragmentManager(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthLauncher.launchWithCompletion(activity, "", new AuthLauncher.CompletionCallback() {
                        @Override
                        public void onCompleted(boolean result) {
                            if (result) {
                                PayPasswordWebLauncher.open(activity);
                            }
                        }
                    });
                    HintDialog.dismissHint();

                }
            }, null);
        }

    }

    /**
     * Clears the tip, dismisses the shared instance allowing state loss (logging any exception),
     * drops the submit listener and hides the keyboard. closeListener and forgetListener are kept.
     */
    public void closeDialog() {
        if (!TextUtils.isEmpty(PayPwdInputDialogFragment.tipText)){
            clearTip();
        }
        if(null != instance) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger.errorWithTag("PayPwdInputDialogFragment",e.getMessage());
            }

            submitListener = null;
        }
        if (null != keyboard) {
            keyboard.dismiss();
        }
    }
}
