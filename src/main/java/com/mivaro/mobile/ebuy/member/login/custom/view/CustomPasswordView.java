/*
 * Builds a one-row password field: it inflates login_password_view, caches its title, input,
 * delete button and show switch, and lets setMode choose mode 1 or mode 2 behaviour. In mode 1,
 * text changes, focus changes and switch toggles go to eventListener; mode 2 only manages the
 * delete button. Construct the view, then call setMode; the listener can be set at any time
 * because callbacks read the field when they fire.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.custom.SwitchButtonView;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 密码View组件
 */
public class CustomPasswordView extends LinearLayout {

    /**
     * Every PatchProxy.proxy call here passes this field along with a per-method integer id. A
     * supported result makes the method skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private PasswordViewHolder holder;

    /**
     * Only listeners wired by setMode(1) call it; while it is null those events are dropped.
     */
    private PasswordEventListener eventListener;

    public void setEventListener(PasswordEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Inflates with a null root and adds the layout with match-parent width and a height from
     * DimenUtils.dip2px(context, 44.0F). initViews must come after addView so that findViewById
     * can find the children.
     */
    public CustomPasswordView(Context context) {
        super(context);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_password_view, null), params);

        initViews();
    }

    /**
     * Same setup as the one-argument constructor; attrs and defStyleAttr only reach LinearLayout.
     */
    public CustomPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_password_view, null), params);

        initViews();
    }

    /**
     * Same setup as the other constructors; attrs only reaches LinearLayout.
     */
    public CustomPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_password_view, null), params);

        initViews();
    }

    /**
     * Looks up each child once and caches it in a fresh holder. The show switch is looked up here,
     * but only mode 1 gives it a listener.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2406, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        holder = new PasswordViewHolder();
        holder.titleView = (TextView) findViewById(R.id.textView);
        holder.passwordInput = (EditText) findViewById(R.id.password);
        holder.deleteButton = (DelImgView) findViewById(R.id.img_delete_password);
        holder.showSwitch = (SwitchButtonView) findViewById(R.id.sbv_password_show);
    }

    /**
     * 设置View模式（1-登录密码，2-注册密码）
     */
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2407, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 1 forwards text, focus and switch events. A mode other than 1 or 2 changes nothing.
        // Each setMode(1) call appends another TextWatcher, while setOnFocusChangeListener
        // replaces the previous focus listener.
        if (mode == 1) {
            holder.titleView.setText(context.getString(R.string.logon_password));
            holder.passwordInput.setHint(context.getString(R.string.login_logon_pwd_hint));
            holder.deleteButton.setOperEditText(holder.passwordInput);
            holder.passwordInput.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Also runs for programmatic changes such as setPassword, so the listener sees
                    // those values.
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2413, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onPasswordTextChanged(s);
                    }
                }
            });
            holder.passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2414, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onPasswordFocusChange(hasFocus);
                    }

                    // Shows the delete button only while the field is focused and non-empty;
                    // losing focus or an empty field hides it with GONE.
                    if (hasFocus && !TextUtils.isEmpty(holder.passwordInput.getText())) {
                        holder.deleteButton.setVisibility(VISIBLE);
                    } else {
                        holder.deleteButton.setVisibility(GONE);
                    }
                }
            });
            // The switch only reports its checked state to the listener; this view does not itself
            // change how the password text is displayed.
            holder.showSwitch.setOnSwitchStateChangeListener(new SwitchButtonView.SwitchStateListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateChanged(boolean checked) {
                    if (PatchProxy.proxy(new Object[]{checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2415, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onPasswordShowSwitch(checked);
                    }
                }
            });
        } else if (mode == 2) {
            // Mode 2 forwards no text, focus or switch events and never calls the listener. It
            // only applies the same delete-button focus rule as mode 1.
            holder.titleView.setText(context.getString(R.string.login_register_password));
            holder.passwordInput.setHint(context.getString(R.string.login_register_password_hint));
            holder.deleteButton.setOperEditText(holder.passwordInput);
            holder.passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2416, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus && !TextUtils.isEmpty(holder.passwordInput.getText())) {
                        holder.deleteButton.setVisibility(VISIBLE);
                    } else {
                        holder.deleteButton.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * 设置密码
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 2408, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // setText notifies the TextWatcher added by setMode(1), if one exists.
        holder.passwordInput.setText(password);
        // Hidden with INVISIBLE, unlike the focus handlers, which use GONE, so the row keeps the
        // button's space.
        holder.deleteButton.setVisibility(INVISIBLE);
    }

    /**
     * 获取密码
     *
     * @return 密码
     */
    public String getPassword() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2409, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trims only surrounding whitespace: " pa ss " returns "pa ss", and a field of only spaces
        // returns "".
        return holder.passwordInput.getText().toString().trim();
    }

    /**
     * 判断密码输入框是否获得焦点
     */
    public boolean isPasswordFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2410, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // isFocused is true only when the password field itself holds focus, not a descendant.
        return holder.passwordInput.isFocused();
    }

    /**
     * 密码输入框获取焦点
     */
    public void focusPassword() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2411, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // requestFocus can return false, for example when the field is hidden or not focusable,
        // and that result is ignored here.
        holder.passwordInput.requestFocus();
    }

    /**
     * 获取密码输入框
     *
     * @return 密码输入框
     */
    public EditText getPasswordInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2412, new Class[]{}, EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        // Returns the live field, so text changed through it is what getPassword reads.
        return holder.passwordInput;
    }

    /**
     * Callbacks wired only by setMode(1); none fire while eventListener is null.
     */
    public interface PasswordEventListener {

        /**
         * 输入框文本改变
         */
        void onPasswordTextChanged(Editable s);

        /**
         * 输入框焦点改变
         *
         * @param hasFocus 是否获得焦点
         */
        void onPasswordFocusChange(boolean hasFocus);

        /**
         * 显示密码开关状态改变
         *
         * @param lastFlag 开关状态
         */
        void onPasswordShowSwitch(boolean lastFlag);
    }

    /**
     * Caches the views found once in initViews. showSwitch gets a listener only in mode 1.
     */
    private class PasswordViewHolder {

        // 登录密码View组件
        private TextView titleView;
        private EditText passwordInput;
        private DelImgView deleteButton;
        private SwitchButtonView showSwitch;
    }

}
