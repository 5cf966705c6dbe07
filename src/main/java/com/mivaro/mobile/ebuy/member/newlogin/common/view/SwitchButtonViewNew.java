/*
 * A password show/hide toggle: it inflates a clickable layout holding an eye icon and flips a
 * visibility flag on each tap. Each tap swaps the icon and its content description, then reports
 * the new state to the single registered SwitchStateListener. setOperateView installs a listener
 * that switches the given EditText between plain and masked text, so it replaces any listener set
 * earlier through setOnSwitchStateChangeListener. The icon's starting image comes from the layout,
 * while the flag always starts as hidden.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;

/**
 * 密码显隐
 */

public class SwitchButtonViewNew extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned inside initView rather than in the constructors, so it stays null if the patch hook
     * takes over initView.
     */
    private Context context;
    /**
     * 切换开关打开状态改变的监听
     */
    private SwitchStateListener switchStateListener;
    private RelativeLayout rootLayout;
    /**
     * 当前密码是否可见
     */
    private boolean passwordVisible = false;
    /**
     * 切换开关
     */
    private ImageView eyeIcon;

    /**
     * 切换开关状态改变监听接口
     */
    @FunctionalInterface
    public interface SwitchStateListener {

        /**
         * 开关状态改变
         * @param isOpen （显示/隐藏）
         */
        void onSwitchStateChanged(boolean isOpen);
    }

    public SwitchButtonViewNew(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButtonViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchButtonViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so every instance has rootLayout and eyeIcon set before any
     * click can arrive.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6402, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflating with no parent drops the root's own layout attributes, so explicit
        // match-parent params are passed to addView below.
        rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.login_view_switcher_login_new, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout,layoutParams);
        eyeIcon = rootLayout.findViewById(R.id.toggle_circle);
        // Taps anywhere on the inflated root, not only on the eye icon, toggle the state.
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6403, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flips the flag: false becomes true and true becomes false. Each branch sets the eye
        // drawable and the accessibility text for the new state.
        if (passwordVisible) {
            passwordVisible = false;
            eyeIcon.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
            eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_new_eye_close));
        } else {
            passwordVisible = true;
            eyeIcon.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_hide));
            eyeIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_new_eye_open));
        }

        // Called after the flag changes, so the listener receives the new state; with no listener
        // set, only the icon changes.
        if (switchStateListener != null) {
            switchStateListener.onSwitchStateChanged(passwordVisible);
        }
    }

    /**
     * 设置开关状态监听
     */
    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        // There is only one listener slot, so each call replaces the previous listener, including
        // one installed by setOperateView.
        this.switchStateListener = listener;
    }

    /**
     * 设置控制密码可见性的编辑框
     */
    public void setOperateView(final EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6404, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous listener holds the EditText, so it acts on that field for as long as the
        // listener stays registered.
        setOnSwitchStateChangeListener(new SwitchStateListener() {
            @Override
            public void onSwitchStateChanged(boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6405, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isOpen) {
                    //显示
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor at the end of the current text after the transformation change,
                // so the user can keep typing where they left off.
                editText.setSelection(editText.getText().length());
            }
        });
    }
}
