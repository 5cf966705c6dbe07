/*
 * Shows a three-button dialog fragment: verify_code_login and find_password hand the click to
 * listeners from setListeners, and password_fail_cancel only records a click event. onViewCreated
 * routes all three buttons to onClick, which dispatches by view id and then dismisses in every
 * case. A listener left null just means its button closes the dialog with no further action.
 */
package com.mivaro.mobile.ebuy.member.newlogin.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class PasswordFailDialog extends SuningDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both listeners stay null until setListeners; onClick checks each one before calling it.
     */
    private View.OnClickListener findPasswordListener;
    private View.OnClickListener loginListener;

    /**
     * The first argument handles verify_code_login and the second find_password; either may be
     * null.
     */
    public void setListeners(View.OnClickListener onClickListener, View.OnClickListener listener) {
        this.loginListener = onClickListener;
        this.findPasswordListener = listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6654, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            if (id == R.id.verify_code_login) {
                if (this.loginListener != null) {
                    this.loginListener.onClick(v);
                }
            } else if (id == R.id.find_password) {
                if (this.findPasswordListener != null) {
                    this.findPasswordListener.onClick(v);
                }
            } else if (id == R.id.password_fail_cancel) {
                // Cancel has no listener; it only records a click before the shared dismissal
                // below.
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "4");
            }
            // Runs for every id, so each button closes the dialog after its listener; allowing
            // state loss lets the dismissal go through even after the host has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6651, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The theme has to be set here, before the dialog is created.
            setStyle(STYLE_NORMAL, R.style.DefineDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6652, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.login_dialog_pw_fail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6653, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            view.findViewById(R.id.verify_code_login).setOnClickListener(this);
            view.findViewById(R.id.find_password).setOnClickListener(this);
            view.findViewById(R.id.password_fail_cancel).setOnClickListener(this);
            // Listeners are wired before the base class sees the view.
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public String getName() {
        // Returns the same fixed class-name string on every call.
        return "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity";
    }
}
