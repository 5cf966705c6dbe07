/*
 * Phone-number input row for SMS login built around a PhoneEditText, with a clear button and an
 * account-chooser toggle. Constructors only inflate the layout and look up the children; no
 * listener is attached until the owner calls bindListeners. That call sets the hint and a
 * 13-character limit and wires click, focus, text and layout callbacks to a LoginAccountListener.
 * Set the listener before bindListeners, because it is handed to the PhoneEditText only during
 * that call; the other callbacks read the field when they fire.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginAccountListener;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 短信快捷登录的手机号输入框
 */
public class MessageAccountView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private PhoneEditText accountEdit;
    private DelImgView deleteAccountButton;
    private LinearLayout chooseAccountLayout;
    private ImageView chooseAccountIcon;
    /**
     * Optional; each callback checks it for null at event time.
     */
    private LoginAccountListener loginPhoneListener;

    public MessageAccountView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MessageAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MessageAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Full width and a fixed 44dp height, converted to pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        View view = View.inflate(context, R.layout.login_main_body_dx_account, null);
        addView(view, layoutParams);

        // The layout must hold a PhoneEditText with this id, or the cast fails.
        accountEdit = (PhoneEditText) findViewById(R.id.account);
        deleteAccountButton = (DelImgView) findViewById(R.id.img_delete_account);
        chooseAccountLayout = (LinearLayout) findViewById(R.id.choose_account);
        chooseAccountIcon = (ImageView) findViewById(R.id.iv_choose_account);
        // The clear button's click handler and its focus-based visibility are only added in
        // bindListeners.
        deleteAccountButton.setOperEditText(accountEdit);
    }

    public String getAccountText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6358, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed copy of the field's text; the field itself is not changed.
        return accountEdit.getText().toString().trim();
    }

    public String getActualAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6359, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Strips every whitespace character, not only the ends, so " 12 34 56 " becomes "123456".
        return getAccountText().replaceAll("\\s", "");
    }

    /**
     * Returns the same PhoneEditText instance, typed as its AutoCompleteTextView superclass.
     */
    public AutoCompleteTextView getActvAccount() {
        return accountEdit;
    }

    public ImageView getIvChooseAccount() {
        return chooseAccountIcon;
    }

    public void setAccountText(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 6357, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        accountEdit.setText(account);
        // INVISIBLE keeps the button's layout space; it stays hidden until the next focus change.
        deleteAccountButton.setVisibility(View.INVISIBLE);
    }

    public void setChooseAccountLayoutVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 6360, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        chooseAccountLayout.setVisibility(visibility);
    }

    public void setLoginPhoneListener(LoginAccountListener loginPhoneListener) {
        this.loginPhoneListener = loginPhoneListener;
    }

    public boolean isAccountFocused() {
        // When the Robust patch proxy handles the call, its boxed Boolean result is returned in
        // place of the focus check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return accountEdit.hasFocus();
    }

    /**
     * Not called by the constructors, so the owner must call it; calling it again adds a second
     * text watcher and second layout listeners, so those callbacks would then fire twice.
     */
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setAccountHint(accountEdit);
        // The limit counts every character, including whitespace that getActualAccount later
        // strips; setFilters replaces any filters already on the field.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        chooseAccountLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6363, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginPhoneListener != null) {
                    loginPhoneListener.onChooseAccountClick();
                }
            }
        });

        // Global layout callbacks fire on every layout pass of the tree, not once, and this one is
        // never removed, so onAccountLayoutChanged can repeat while the view stays attached.
        accountEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6364, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (loginPhoneListener != null) {
                    loginPhoneListener.onAccountLayoutChanged();
                }
            }
        });

        // Only a listener already set at this point reaches the PhoneEditText; one set later does
        // not.
        if (loginPhoneListener != null) {
            accountEdit.setLoginAccountListener(loginPhoneListener);
        }
        // The PhoneEditText is registered as its own text watcher, so its handling runs on every
        // text change.
        accountEdit.addTextChangedListener(accountEdit);

        accountEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6365, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginPhoneListener != null) {
                    loginPhoneListener.onAccountFocusChanged(hasFocus);
                }
                // The clear button shows only while the field has focus and holds text; losing
                // focus always hides it.
                if (hasFocus && !TextUtils.isEmpty(accountEdit.getText())) {
                    deleteAccountButton.setVisibility(View.VISIBLE);
                } else {
                    deleteAccountButton.setVisibility(View.GONE);
                }
            }
        });

        // Like the account field's layout listener, this one is never removed and can fire on
        // every layout pass.
        chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6366, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (loginPhoneListener != null) {
                    loginPhoneListener.onChooseIconLayoutChanged();
                }
            }
        });

        deleteAccountButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6367, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing goes through the PhoneEditText watcher like any other edit, then
                // records a click event.
                accountEdit.setText("");
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "5");
            }
        });
    }

    public void moveCursorToEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the trimmed length, which never exceeds the text length, so the selection stays in
        // range; with leading or trailing whitespace the cursor lands before the true end.
        accountEdit.setSelection(getAccountText().length());
    }

    /**
     * 设置手机号输入框提示文字
     */
    private void setAccountHint(AutoCompleteTextView editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6355, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString spannableString = new SpannableString(
                context.getString(R.string.login_logon_account_hint_new_phone2));
        // The span applies a 15dip size to the whole hint, so the hint size does not depend on the
        // field's own text size.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableString);
    }
}
