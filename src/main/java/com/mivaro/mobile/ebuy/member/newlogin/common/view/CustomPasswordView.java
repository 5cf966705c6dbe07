/*
 * A compound password row that inflates its own layout and exposes the password field, a clear
 * button, a show-password switch and a forgot-password link. Each constructor stores the context
 * and calls initViews, which looks up the children into a PasswordViewHolder and then calls
 * bindListeners, so the holder is filled before any listener can read it. Text, focus and switch
 * events go to an optional LoginPasswordListener, and link taps to an optional
 * ForgetPasswordListener. Both listener fields are read when the event fires, so they may be set
 * after construction. The view itself handles text size, the clear button's visibility and a
 * tracking event on clear.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPasswordView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child references, assigned in initViews; every other method depends on it being filled
     * first.
     */
    private PasswordViewHolder views;
    private Context context;
    private LoginPasswordListener loginPasswordListener;
    private ForgetPasswordListener forgetPasswordListener;

    public CustomPasswordView(Context context) {
        super(context);
        // The context must be stored before initViews, which uses it for the dp conversion and
        // inflation.
        this.context = context;
        initViews();
    }

    public CustomPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public EditText getEtPassword() {
        // When the Robust patch proxy handles the call, its result is returned in place of the
        // field.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6343, new Class[0], EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        return views.passwordEdit;
    }

    public String getPasswordText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6342, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Leading and trailing whitespace is dropped from the returned value only; the field's own
        // text is not changed.
        return views.passwordEdit.getText().toString().trim();
    }

    public void setForgetPassWordListener(ForgetPasswordListener forgetPasswordListener) {
        this.forgetPasswordListener = forgetPasswordListener;
    }

    public void setLoginPasswordListener(LoginPasswordListener loginPasswordListener) {
        this.loginPasswordListener = loginPasswordListener;
    }

    public void setPasswordHint(String passwordHint) {
        if (PatchProxy.proxy(new Object[]{passwordHint}, this, changeQuickRedirect, false, 6340, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty hint falls back to the default password hint string resource.
        if (TextUtils.isEmpty(passwordHint)) {
            passwordHint = context.getString(R.string.login_logon_pwd_hint);
            views.passwordEdit.setHint(passwordHint);
        } else {
            views.passwordEdit.setHint(passwordHint);
        }
    }

    public void setPasswordText(String passWord) {
        if (PatchProxy.proxy(new Object[]{passWord}, this, changeQuickRedirect, false, 6341, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        views.passwordEdit.setText(passWord);
        // INVISIBLE keeps the button's layout space, unlike the GONE used by the focus handler; it
        // stays hidden until the next focus change.
        views.deleteButton.setVisibility(View.INVISIBLE);
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        views.passwordEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6346, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field uses 15sp while empty, when only the hint is shown, and 18sp once any
                // character is typed.
                if (s == null || s.length() == 0) {
                    views.passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    views.passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                // Called on every edit, including the clear done by the delete button, after the
                // text size has been updated.
                if (loginPasswordListener != null) {
                    loginPasswordListener.onPasswordTextChanged(s);
                }
            }
        });

        views.passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6347, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginPasswordListener != null) {
                    loginPasswordListener.onPasswordFocusChanged(hasFocus);
                }
                // The clear button shows only while the field has focus and holds text; losing
                // focus always hides it.
                if (hasFocus && !TextUtils.isEmpty(views.passwordEdit.getText())) {
                    views.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    views.deleteButton.setVisibility(View.GONE);
                }
            }
        });

        // Gives the switch an accessibility description from a string resource.
        views.showPasswordSwitch.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
        views.showPasswordSwitch.setOnSwitchStateChangeListener(new SwitchButtonViewNew.SwitchStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSwitchStateChanged(boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6348, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The switch state is forwarded as-is; nothing in this class reads isOpen.
                if (loginPasswordListener != null) {
                    loginPasswordListener.onPasswordVisibilityChanged(isOpen);
                }
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Full width and a fixed 45dp height, converted to pixels for the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 45));
        View view = View.inflate(context, R.layout.login_password_view2, null);
        addView(view, layoutParams);
        views = new PasswordViewHolder();
        // Lookups run after addView, so findViewById on this row searches the freshly inflated
        // children.
        views.passwordEdit = (EditText) findViewById(R.id.password);
        views.deleteButton = (DelImgView) findViewById(R.id.img_delete_password);
        views.showPasswordSwitch = (SwitchButtonViewNew) findViewById(R.id.sbv_password_show);
        // Hands the password field to the clear button so it has the field it operates on.
        views.deleteButton.setOperEditText(views.passwordEdit);
        views.deleteButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6344, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Setting empty text fires afterTextChanged, which drops the size back to 15sp and
                // notifies the listener with the empty text.
                views.passwordEdit.setText("");
                EventTracker.trackClickTriple("kkrp1", "nzmdl", "nzmdl5");
            }
        });
        // Starts hidden; only the focus handler shows it again.
        views.deleteButton.setVisibility(View.GONE);

        views.forgetPasswordView = (TextView) findViewById(R.id.tv_forget);
        views.forgetPasswordView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6345, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (forgetPasswordListener != null) {
                    forgetPasswordListener.onForgetPasswordClick();
                }
            }
        });
        // Runs last because the listeners read holder fields that are assigned above.
        bindListeners();
    }

    @FunctionalInterface
    public interface ForgetPasswordListener {
        void onForgetPasswordClick();
    }

    public interface LoginPasswordListener {
        void onPasswordTextChanged(Editable s);
        void onPasswordVisibilityChanged(boolean isOpen);
        void onPasswordFocusChanged(boolean hasFocus);
    }

    /**
     * Groups the child views so they are looked up once in initViews and shared by every listener.
     */
    private class PasswordViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EditText passwordEdit;
        private DelImgView deleteButton;
        private SwitchButtonViewNew showPasswordSwitch;
        private TextView forgetPasswordView;
    }
}
