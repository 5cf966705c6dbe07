/*
 * Builds a 44dp-high password row from an inflated layout, holding a password field, a delete
 * icon, a show-password switch and a forget-password link. Each constructor inflates the layout
 * and then calls bindViews, which caches those children in a PasswordViews holder.
 * setPasswordViewUi runs afterwards to pick the hints and wire listeners for mode 1 (login) or
 * mode 2 (register). Input, focus, switch and link events go to two optional listener fields,
 * which are read only when an event fires, so they may be set before or after the mode is chosen.
 * Most methods and callbacks first ask PatchProxy for a replacement and return its result when one
 * is supported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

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
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPasswordViewB extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the call reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Filled by bindViews in every constructor; the other methods dereference it without checks,
     * so the inflated layout must contain each of the four ids.
     */
    private PasswordViews views;
    /**
     * May stay null; the forget-link click handler checks for null before calling it.
     */
    private ForgetPasswordListener forgetPasswordListener;
    /**
     * May stay null; each mode 1 callback checks for null before forwarding to it.
     */
    private PasswordInputListener loginPasswordListener;

    public CustomPasswordViewB(Context context) {
        super(context);
        this.context = context;
        // Width fills the parent and height is fixed at 44dp, converted to pixels by DimenUtils.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_password_view_b, null), layoutParams);

        // Must come after addView, because findViewById only searches children already attached to
        // this layout.
        bindViews();
    }

    public CustomPasswordViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_password_view_b, null), layoutParams);

        bindViews();
    }

    public CustomPasswordViewB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44.0F));
        addView(View.inflate(context, R.layout.login_password_view_b, null), layoutParams);

        bindViews();
    }

    /**
     * 密码输入框
     * @return EditText
     */
    public EditText getEtPassword() {
        // The proxy gets an empty argument array and the expected return type; a supported result
        // is cast and returned in place of the field.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 6561, new Class[0], EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        // Returns the live field, so callers see untrimmed text and can attach their own
        // listeners.
        return views.passwordEdit;
    }

    /**
     * 获取密码内容
     * @return 密码内容
     */
    public String getPasswordText() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 6560, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trims leading and trailing whitespace, so "  ab c " gives "ab c", and a field holding
        // only spaces gives "".
        return views.passwordEdit.getText().toString().trim();
    }

    /**
     * 设置忘记密码点击监听
     * @param forgetPasswordListener Listener
     */
    public void setForgetPasswordListener(ForgetPasswordListener forgetPasswordListener) {
        this.forgetPasswordListener = forgetPasswordListener;
    }

    /**
     * 设置监听
     * @param loginPasswordListener
     */
    public void setLoginPasswordListener(PasswordInputListener loginPasswordListener) {
        this.loginPasswordListener = loginPasswordListener;
    }

    /**
     * 填充密码
     * @param pwd 密码
     */
    public void setPasswordText(String pwd) {
        if(PatchProxy.proxy(
                new Object[]{pwd}, this, changeQuickRedirect,
                false, 6559, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // In mode 1 this setText also fires the added TextWatcher, so onPasswordChanged receives
        // the filled value.
        views.passwordEdit.setText(pwd);
        // INVISIBLE keeps the icon's space in the row, unlike the GONE used by the focus handlers.
        views.deleteImg.setVisibility(INVISIBLE);
    }

    /**
     * 设置UI样式
     * @param uiType  1-登录，2-注册
     */
    public void setPasswordViewUi(int uiType) {
        if(PatchProxy.proxy(
                new Object[]{new Integer(uiType)}, this, changeQuickRedirect,
                false, 6558, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Mode 1 wires all four children; mode 2 sets only the hint, the delete link and a focus
        // handler; any other value leaves the row as it is.
        if (uiType == 1) {//登录
            views.forgetText.setText(R.string.login_forget_password);
            views.passwordEdit.setHint(context.getString(R.string.login_logon_pwd_hint));
            // Hands the password field to the delete icon view, in both modes, so it knows which
            // field it works on.
            views.deleteImg.setOperEditText(views.passwordEdit);
            // addTextChangedListener adds rather than replaces, so each further call with mode 1
            // registers one more watcher and onPasswordChanged fires once per watcher.
            views.passwordEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6562, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != loginPasswordListener) {
                        // Runs after every edit, including typing, deletion and setPasswordText.
                        loginPasswordListener.onPasswordChanged(s);
                    }
                }
            });
            // setOnFocusChangeListener replaces any earlier focus listener, so the last mode
            // applied decides the focus behaviour.
            views.passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The boolean is packed as a Byte, 1 for true and 0 for false, for the proxy's
                    // argument array.
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6563, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != loginPasswordListener) {
                        loginPasswordListener.onFocusChanged(hasFocus);
                    }

                    // The delete icon shows only while the field is focused and non-empty: focused
                    // with "abc" gives VISIBLE, and losing focus gives GONE even if text remains.
                    if (hasFocus && !TextUtils.isEmpty(views.passwordEdit.getText())) {
                        views.deleteImg.setVisibility(VISIBLE);
                    } else {
                        views.deleteImg.setVisibility(GONE);
                    }
                }
            });

            /**
             *简单设置contentDescription
             */
            views.showSwitch.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
            // Only forwards the new switch state; no change is made to the password field here.
            views.showSwitch.setOnSwitchStateChangeListener(new SwitchButtonView.SwitchStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateChanged(boolean state) {
                    if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6564, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != loginPasswordListener) {
                        loginPasswordListener.onShowStateChanged(state);
                    }
                }
            });
            // Clicks on the forget link are forwarded only when a forget listener is set;
            // otherwise the click does nothing.
            views.forgetText.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6565, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != forgetPasswordListener) {
                        forgetPasswordListener.onForgetPasswordClick();
                    }
                }
            });
        } else if (uiType == 2) {// 注册
            // Register mode adds no text watcher, switch listener or link text, so no
            // PasswordInputListener callback is called in this mode.
            views.passwordEdit.setHint(context.getString(R.string.login_register_password_hint));
            views.deleteImg.setOperEditText(views.passwordEdit);
            views.passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6566, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same delete-icon rule as login mode, but with no focus event forwarded.
                    if (hasFocus && !TextUtils.isEmpty(views.passwordEdit.getText())) {
                        views.deleteImg.setVisibility(VISIBLE);
                    } else {
                        views.deleteImg.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Caches the four children once; called only from the constructors, after the layout is
     * attached.
     */
    private void bindViews() {
        if(PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 6557, new Class[0], Void.TYPE).isSupported){
            return;
        }
        views = new PasswordViews();
        views.passwordEdit = (EditText) findViewById(R.id.password);
        views.deleteImg = (DelImgView) findViewById(R.id.img_delete_password);
        views.showSwitch = (SwitchButtonView) findViewById(R.id.sbv_password_show);
        views.forgetText = (TextView) findViewById(R.id.tv_forget_password);
    }

    /**
     * Inner holder for the cached children, so they are looked up by id only once per instance.
     */
    private class PasswordViews {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EditText passwordEdit;
        private DelImgView deleteImg;
        private SwitchButtonView showSwitch;
        private TextView forgetText;

    }

    /**
     * 忘记密码点击
     */
    @FunctionalInterface
    public interface ForgetPasswordListener {
        /**
         * Called each time the forget-password link is clicked in login mode.
         */
        void onForgetPasswordClick();
    }

    /**
     * 输入框监听
     */
    public interface PasswordInputListener {
        /**
         * 输入框焦点监听
         * @param hasFocus 焦点
         */
        void onFocusChanged(boolean hasFocus);

        /**
         * 密码明文切换
         * @param isShow
         */
        void onShowStateChanged(boolean isShow);

        /**
         * 密码内容改变
         * @param editable
         */
        void onPasswordChanged(Editable editable);
    }

}
