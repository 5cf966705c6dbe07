/*
 * Builds a title bar from the vp_pwd_input_titlebar layout, holding a title text, a left image and
 * a right text. Both constructors inflate it and cache the three children, so initTitleBar and
 * setTitleBarClickStatus rely on that having run. Taps on the left or right child are forwarded to
 * the listener set through setTitleBarInterface as TitleBarInterface.left or right, and with no
 * listener set they are dropped. Most methods first ask the Robust PatchProxy whether a redirect
 * handles the call and, if so, skip their own body.
 */
package com.mivaro.mobile.epa.verifypayment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.verifypayment.R;

public class SheetPayTitleBar extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleTextView;
    private ImageView titleLeftImageView;
    private TextView titleRightTextView;
    private TitleBarInterface titleBarInterface;

    public SheetPayTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public SheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17654, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vp_pwd_input_titlebar, null);
        // The inflated view carries no parent params, so its width is set to match this bar and
        // its height to 50dp converted to pixels.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 50));
        titleTextView = (TextView) view.findViewById(R.id.ppwdiv_sdk_pwd_input_title_text);
        titleLeftImageView = (ImageView) view.findViewById(R.id.ppwdiv_sdk_pwd_input_title_left);
        titleRightTextView = (TextView) view.findViewById(R.id.ppwdiv_sdk_pwd_input_title_right);
        // Only the left image and right text get this listener, so taps on the title text are not
        // reported.
        titleLeftImageView.setOnClickListener(this);
        titleRightTextView.setOnClickListener(this);
    }

    public void initTitleBar(int strID) {

        if (PatchProxy.proxy(new Object[]{strID}, this, changeQuickRedirect, false, 17655, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        titleTextView.setText(strID);
    }

    public void setTitleBarClickStatus(boolean enable) {

        // The boolean is passed to the redirect as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17656, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (enable) {
            titleLeftImageView.setClickable(true);
            titleRightTextView.setClickable(true);
        } else {
            titleLeftImageView.setClickable(false);
            titleRightTextView.setClickable(false);
        }
    }


    @Override
    public void onClick(View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17657, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ppwdiv_sdk_pwd_input_title_left) {
            if (titleBarInterface != null) {
                // Reports 0 for the left image, while the right text reports 1.
                titleBarInterface.onTitleBarClickListener(TitleBarInterface.left);
            }
        } else if (id == R.id.ppwdiv_sdk_pwd_input_title_right) {
            if (titleBarInterface != null) {
                titleBarInterface.onTitleBarClickListener(TitleBarInterface.right);
            }
        }
    }

    /**
     * Callback for title bar taps, where the id argument is left or right.
     */
    public interface TitleBarInterface {
        int left = 0;
        int right = 1;

        void onTitleBarClickListener(int id);
    }

    public void setTitleBarInterface(TitleBarInterface titleBarInterface) {
        this.titleBarInterface = titleBarInterface;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, this, changeQuickRedirect, false, 17658, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // density is the pixels-per-dp factor, and adding 0.5 before the int cast rounds to
        // nearest. For example, 50dp at density 2.625 gives 131.25 + 0.5 = 131.75, so 131.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
