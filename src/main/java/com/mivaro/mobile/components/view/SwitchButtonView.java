/*
 * Two-state toggle that flips a boolean on each click of its inflated layout, swaps the circle
 * image to match and reports the new state to one listener. setOperateView installs a listener
 * that switches an EditText between plain and masked text. The state starts false and changes only
 * through clicks.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;

public class SwitchButtonView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private RelativeLayout mainLayout;
    private OnStateChangeListener stateListener;
    /**
     * True after an odd number of clicks; the display icon and plain text go with true.
     */
    private boolean isSelectLeft = false;
    private ImageView mImgTogCircle;

    public SwitchButtonView(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * defStyle is not passed on, so this builds the same view as the two-argument form.
     */
    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1960, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        mContext = context;
        // Inflated without a parent and added to fill this view; clicks on this inner layout, not
        // on the outer view, drive the toggle.
        mainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.cpt_view_switcher, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mainLayout, lp);

        mImgTogCircle = (ImageView) mainLayout.findViewById(R.id.toggle_circle);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1961, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }


        // The state flips before the listener call below, so the listener receives the new value.
        if (isSelectLeft) {
            isSelectLeft = false;
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.cpt_icon_hidden));
        } else {
            isSelectLeft = true;
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.cpt_icon_display));
        }

        if (stateListener != null) {
            stateListener.onStateChanged(isSelectLeft);
        }
    }

    public boolean isSelectLeft() {
        return isSelectLeft;
    }

    /**
     * Only one listener is held; setOperateView replaces whatever is set here.
     */
    public void setOnSwitchStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * 设置操作对象
     *
     * @param et
     */
    public void setOperateView(final EditText et) {

        if (PatchProxy.proxy(new Object[]{et}, this, changeQuickRedirect, false, 1962, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        // The EditText is not updated now; its mode changes on the next click and after that on
        // every click.
        setOnSwitchStateChangeListener(new OnStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(boolean selectLeft) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (selectLeft ? 1 : 0))}, this, changeQuickRedirect, false, 1963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // True shows the characters; false masks them with PasswordTransformationMethod.
                // The cursor is then moved to the end of the text.
                if (selectLeft) {
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //设置光标到最后
                et.setSelection(et.getText().length());
            }
        });
    }

    /**
     * Called after each click with the new state.
     */
    public interface OnStateChangeListener {
        void onStateChanged(boolean isLeft);
    }
}
