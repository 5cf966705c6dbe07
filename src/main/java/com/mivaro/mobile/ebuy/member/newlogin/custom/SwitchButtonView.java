/*
 * Provides a tap-to-toggle eye control for showing or hiding a password. Each constructor inflates
 * the switcher layout into this view and makes the whole inflated layout the click target. Every
 * tap flips the visible flag, swaps the icon and its accessibility text, then notifies one
 * optional listener. setOperateView installs a listener that applies the matching transformation
 * method to a given EditText, so the field follows the toggle. The flag starts false, meaning
 * hidden.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom;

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
 * 明码
 */
public class SwitchButtonView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context hostContext;
    private RelativeLayout switchLayout;
    private ImageView toggleIcon;
    private SwitchStateListener stateListener;
    /**
     * Starts false, so the first tap switches to visible; the icon's starting image comes from the
     * inflated layout, not from this flag.
     */
    private boolean passwordVisible = false;

    public SwitchButtonView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6485,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        hostContext = context;
        // Inflated without a parent, then added with match-parent parameters so it fills this
        // view.
        switchLayout = (RelativeLayout) LayoutInflater.from(hostContext).inflate(R.layout.login_view_switcher_login, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(switchLayout, params);
        // The layout must contain an ImageView with id toggle_circle; onClick updates it on every
        // tap.
        toggleIcon = (ImageView) switchLayout.findViewById(R.id.toggle_circle);
        // The listener sits on the whole inflated layout, so a tap anywhere in it toggles.
        switchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6486,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Going to hidden sets the hidden icon with the show description, and going to visible
        // sets the display icon with the hide description, so the description names what the next
        // tap does.
        if (passwordVisible) {
            passwordVisible = false;
            toggleIcon.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
            toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hidden));
        } else {
            passwordVisible = true;
            toggleIcon.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_hide));
            toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_display));
        }
        // Called after the icon is updated, with the new state: true for visible.
        if (stateListener != null) {
            stateListener.onStateChanged(passwordVisible);
        }
    }

    /**
     * Holds one listener; a later call, including the one inside setOperateView, replaces the
     * earlier one.
     */
    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        this.stateListener = listener;
    }

    @FunctionalInterface
    public interface SwitchStateListener {
        void onStateChanged(boolean isChecked);
    }

    /**
     * Binds the toggle to the field by replacing the state listener; the field's current display
     * is unchanged until the first tap.
     */
    public void setOperateView(final EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6487,
                new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnSwitchStateChangeListener(new SwitchButtonView.SwitchStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6488,
                        new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // True shows plain characters via HideReturnsTransformationMethod; false masks
                // them with PasswordTransformationMethod.
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Moves the caret to the end of the text after the display change, for example to
                // index 6 for a six-character password.
                editText.setSelection(editText.getText().length());
            }
        });
    }
}
