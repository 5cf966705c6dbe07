/*
 * Builds a one-row login field: it inflates login_account_view, caches its child views once in a
 * holder, and lets the caller pick one of three layouts with setMode. Modes 1 and 2 show the
 * auto-complete account field and forward its click, layout, text and focus events to
 * eventListener or operationListener. Mode 3 shows the separate phone field and only manages the
 * delete button. Construct the view, then call setMode; listeners may be attached at any time
 * because each callback reads its listener field when the event fires.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 账号View组件
 */
public class CustomAccountView extends LinearLayout {

    /**
     * Every PatchProxy.proxy call in this class passes this field along with its own integer id.
     * When the returned result is supported, the method returns that result or nothing and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so setMode can resolve string resources; it is the Context given to whichever
     * constructor ran.
     */
    private Context context;
    /**
     * Filled by initViews during construction. Every other method reads child views only through
     * it.
     */
    private AccountViewHolder holder;

    /**
     * Receives the callbacks that setMode(1) wires; while it is null those events are dropped.
     */
    private AccountEventListener eventListener;
    /**
     * Receives the same five callbacks as eventListener, but only from the listeners wired by
     * setMode(2); while it is null those events are dropped.
     */
    private AccountOperationListener operationListener;

    /**
     * Can be set before or after setMode, since the anonymous listeners read this field at event
     * time rather than capturing its value.
     */
    public void setEventListener(AccountEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setOperationListener(AccountOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Inflates the layout with a null root and adds it as a child with match-parent width and a
     * height from DimenUtils.dip2px(context, 44.0F). Because the root is null, these params
     * replace any layout attributes on the inflated root.
     */
    public CustomAccountView(Context context) {
        super(context);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_account_view, null), params);

        // Must follow addView: findViewById searches this view's children, so before the inflated
        // layout is attached every lookup would return null.
        initViews();
    }


    /**
     * Same setup as the one-argument constructor; attrs and defStyleAttr only reach the
     * LinearLayout superclass.
     */
    public CustomAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_account_view, null), params);

        initViews();
    }

    /**
     * Same setup as the other constructors; attrs only reaches the LinearLayout superclass.
     */
    public CustomAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_account_view, null), params);

        initViews();
    }


    /**
     * Looks up each child view by id once and stores it in a fresh holder, replacing any earlier
     * one.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2386, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        holder = new AccountViewHolder();
        holder.titleView = (TextView) findViewById(R.id.textView);
        holder.accountInput = (AutoCompleteTextView) findViewById(R.id.account);
        holder.phoneInput = (EditText) findViewById(R.id.phone);
        holder.deleteButton = (DelImgView) findViewById(R.id.img_delete_account);
        holder.chooseAccountLayout = (LinearLayout) findViewById(R.id.choose_account);
        holder.chooseAccountIcon = (ImageView) findViewById(R.id.iv_choose_account);
    }

    /**
     * 设置View模式（1-账号登录，2-联合登录手机号，3-注册手机号）
     */
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2387, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Mode 1: the account field is visible, the phone field is hidden, and events go to
        // eventListener. A mode other than 1, 2 or 3 matches no branch and leaves the view
        // unchanged.
        if (mode == 1) {
            holder.titleView.setText(context.getString(R.string.logon_account));
            holder.accountInput.setHint(context.getString(R.string.login_logon_account_hint));
            holder.accountInput.setVisibility(VISIBLE);
            holder.phoneInput.setVisibility(GONE);
            // The delete button is pointed at whichever field the mode shows; here that is the
            // account field.
            holder.deleteButton.setOperEditText(holder.accountInput);

            // setOnClickListener replaces any earlier click handler, whereas the
            // addTextChangedListener and addOnGlobalLayoutListener calls below append, so each
            // setMode(1) call adds another watcher and layout listener.
            holder.chooseAccountLayout.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2395, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onChooseAccountClick();
                    }
                }
            });
            // Global layout callbacks fire on every layout pass of the view tree, not just the
            // first, and this listener is never removed, so onAccountInputLayout can arrive many
            // times.
            holder.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2400, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onAccountInputLayout();
                    }
                }
            });
            // Only afterTextChanged forwards anything. It also fires for programmatic text changes
            // such as setAccount.
            holder.accountInput.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2401, new Class[]{Editable.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onAccountTextChanged(s);
                    }
                }
            });
            // Replaces any earlier focus listener. The delete button is shown only while the field
            // is focused and non-empty: gaining focus with text "abc" shows it, while gaining
            // focus on an empty field or losing focus hides it with GONE.
            holder.accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2402, new Class[]{View.class, boolean.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onAccountFocusChange(hasFocus);
                    }

                    if (hasFocus && !TextUtils.isEmpty(holder.accountInput.getText())) {
                        holder.deleteButton.setVisibility(VISIBLE);
                    } else {
                        holder.deleteButton.setVisibility(GONE);
                    }
                }
            });
            // Same repeating layout callback, registered on the choose icon's tree observer and
            // forwarded as onChooseIconLayout.
            holder.chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2403, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onChooseIconLayout();
                    }
                }
            });
        } else if (mode == 2) {
            // Mode 2 reuses the account field for a phone number, with digits-only input and at
            // most 11 characters; setFilters replaces any filters already on the field. Mode 1
            // resets neither the filter nor the input type, so switching from mode 2 to mode 1
            // keeps both.
            holder.titleView.setText(context.getString(R.string.login_union_logon_phonenumber));
            holder.accountInput.setHint(context.getString(R.string.login_logon_phone_hint));
            holder.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            holder.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.accountInput.setVisibility(VISIBLE);
            holder.phoneInput.setVisibility(GONE);
            holder.deleteButton.setOperEditText(holder.accountInput);

            // Wires the same five events as mode 1, but they go to operationListener instead of
            // eventListener.
            holder.chooseAccountLayout.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2404, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (operationListener != null) {
                        operationListener.onChooseAccountClick();
                    }
                }
            });
            holder.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2405, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (operationListener != null) {
                        operationListener.onAccountInputLayout();
                    }
                }
            });
            holder.accountInput.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2396, new Class[]{Editable.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (operationListener != null) {
                        operationListener.onAccountTextChanged(s);
                    }
                }
            });
            holder.accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2397, new Class[]{View.class, boolean.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (operationListener != null) {
                        operationListener.onAccountFocusChange(hasFocus);
                    }

                    if (hasFocus && !TextUtils.isEmpty(holder.accountInput.getText())) {
                        holder.deleteButton.setVisibility(VISIBLE);
                    } else {
                        holder.deleteButton.setVisibility(GONE);
                    }
                }
            });
            holder.chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2398, new Class[]{},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (operationListener != null) {
                        operationListener.onChooseIconLayout();
                    }
                }
            });
        } else if (mode == 3) {
            // Mode 3 hides the account field and uses the separate phone field. It forwards no
            // click, layout or text events, and neither listener is ever called.
            holder.titleView.setText(context.getString(R.string.login_register_phonenumber));
            holder.phoneInput.setHint(context.getString(R.string.login_union_logon_phonenumber_hint));
            holder.accountInput.setVisibility(GONE);
            holder.phoneInput.setVisibility(VISIBLE);
            holder.deleteButton.setOperEditText(holder.phoneInput);

            // Unlike modes 1 and 2, losing focus or having an empty field hides the delete button
            // with INVISIBLE, so the button keeps its space in the row.
            holder.phoneInput.setOnFocusChangeListener(new OnFocusChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2399, new Class[]{View.class, boolean.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus && !TextUtils.isEmpty(holder.phoneInput.getText())) {
                        holder.deleteButton.setVisibility(VISIBLE);
                    } else {
                        holder.deleteButton.setVisibility(INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 设置帐号
     *
     * @param account 帐号
     */
    public void setAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 2388, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // setText notifies any TextWatcher added by setMode(1) or setMode(2), so the listener
        // receives this value as a text change too.
        holder.accountInput.setText(account);
        // Hidden with INVISIBLE regardless of the current focus or text.
        holder.deleteButton.setVisibility(INVISIBLE);
    }

    /**
     * 获取帐号
     *
     * @return 账号
     */
    public String getAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2389, new Class[]{},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trims surrounding whitespace: "  abc " gives "abc", and a field of only spaces gives "".
        // It reads the account field even in mode 3, where the phone field is the one shown.
        return holder.accountInput.getText().toString().trim();
    }

    /**
     * 设置[选择]入口按钮的可见性
     */
    public void setChooseAccountVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 2391, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Accepts VISIBLE, INVISIBLE or GONE and applies it to the whole choose layout. While it
        // is not visible, its click handler from setMode cannot be triggered.
        holder.chooseAccountLayout.setVisibility(visibility);
    }

    /**
     * 判断帐号输入框是否获得焦点
     */
    public boolean isAccountFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2392, new Class[]{},
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // hasFocus is true when the field or one of its descendants holds focus. This checks the
        // account field even in mode 3.
        return holder.accountInput.hasFocus();
    }

    /**
     * 获取帐号输入框
     *
     * @return 帐号输入框
     */
    public AutoCompleteTextView getAccountInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2393, new Class[]{},
                AutoCompleteTextView.class);
        if (result.isSupported) {
            return (AutoCompleteTextView) result.result;
        }
        // Returns the live field, not a copy, so changes made through it are what getAccount later
        // reads.
        return holder.accountInput;
    }

    /**
     * 获取[选择]图标
     */
    public ImageView getChooseAccountIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2394, new Class[]{},
                ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        // Returns the live icon that onChooseIconLayout reports layout passes for.
        return holder.chooseAccountIcon;
    }

    /**
     * Callbacks that setMode(1) wires to the account field and the choose entry; none fire while
     * eventListener is null.
     */
    public interface AccountEventListener {

        /**
         * 点击[选择]账号入口
         */
        void onChooseAccountClick();

        /**
         * 帐号输入框布局变化
         */
        void onAccountInputLayout();

        /**
         * [选择]图标布局变化
         */
        void onChooseIconLayout();

        /**
         * 输入框文本改变
         */
        void onAccountTextChanged(Editable s);

        /**
         * 输入框焦点改变
         *
         * @param hasFocus 是否获得焦点
         */
        void onAccountFocusChange(boolean hasFocus);
    }

    /**
     * Same five callbacks as AccountEventListener, but wired by setMode(2) and delivered through
     * operationListener.
     */
    public interface AccountOperationListener {

        /**
         * 点击[选择]账号入口
         */
        void onChooseAccountClick();

        /**
         * 帐号输入框布局变化
         */
        void onAccountInputLayout();

        /**
         * [选择]图标布局变化
         */
        void onChooseIconLayout();

        /**
         * 输入框文本改变
         */
        void onAccountTextChanged(Editable s);

        /**
         * 输入框焦点改变
         *
         * @param hasFocus 是否获得焦点
         */
        void onAccountFocusChange(boolean hasFocus);
    }

    /**
     * Caches the views found in initViews. accountInput is shown in modes 1 and 2, phoneInput only
     * in mode 3.
     */
    private class AccountViewHolder {

        // 登录账号View组件
        private TextView titleView;
        private AutoCompleteTextView accountInput;
        private EditText phoneInput;
        private DelImgView deleteButton;
        private LinearLayout chooseAccountLayout;
        private ImageView chooseAccountIcon;
    }

}
