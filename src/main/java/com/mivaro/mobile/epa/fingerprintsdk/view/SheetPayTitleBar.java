/*
 * Builds a title bar from an inflated layout holding a title text, a left image button and a right
 * text button, and reports button clicks to one registered listener as position 0 or 1. Both
 * constructors run the setup that finds these views, which the title and click-state setters then
 * use. The bar itself listens to both buttons, so onClick maps the clicked view's id to a
 * position, and clicks are dropped while no listener is set.
 */
package com.mivaro.mobile.epa.fingerprintsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.fingerprintsdk.R;

/**
 * 支付密码标题栏
 */
public class SheetPayTitleBar extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private ImageView leftButton;
    private TextView rightButton;

    /**
     * Only one listener is kept; setting a new one replaces the old, and null stops click reports.
     */
    private TitleBarInterface titleBarListener;

    /**
     * 标题栏按钮点击回调，0 为左侧按钮，1 为右侧按钮
     */
    public interface TitleBarInterface {
        void onTitleBarClick(int position);
    }

    public SheetPayTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public SheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12052, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleBarView = inflater.inflate(R.layout.fp_sdk_pwd_input_titlebar,null);
        // Added at full width and a fixed 50 dp height converted to pixels, e.g. 150 px at density
        // 3.0.
        addView(titleBarView,LayoutParams.MATCH_PARENT,dpToPx(context,50));
        titleText = (TextView) titleBarView.findViewById(R.id.fp_sdk_pwd_input_title_text);
        leftButton = (ImageView) titleBarView.findViewById(R.id.fp_sdk_pwd_input_title_left);
        rightButton = (TextView) titleBarView.findViewById(R.id.fp_sdk_pwd_input_title_right);
        // Both buttons route clicks to onClick here, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Takes a string resource id, not literal text; TextView.setText(int) resolves it.
     */
    public void setTitle(int text) {
        if (PatchProxy.proxy(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, 12053, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        titleText.setText(text);
    }

    /**
     * Sets the title (as {@link #setTitle(int)}).
     */
    public void setTitleText(int text) {
        setTitle(text);
    }

    /**
     * Turns click handling on or off for both buttons together; the title text is unaffected.
     */
    public void setTitleBarClickStatus(boolean clickable){
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12054, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (clickable){
            leftButton.setClickable(true);
            rightButton.setClickable(true);
        }else {
            leftButton.setClickable(false);
            rightButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12055, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int id = view.getId();
        // Ids other than the two buttons fall through with no callback.
        if (id == R.id.fp_sdk_pwd_input_title_left) {
            if (titleBarListener != null){
                titleBarListener.onTitleBarClick(0);
            }
        } else if (id == R.id.fp_sdk_pwd_input_title_right) {
            if (titleBarListener != null){
                titleBarListener.onTitleBarClick(1);
            }
        }
    }

    public void setTitleBarInterface(TitleBarInterface listener){
        titleBarListener = listener;
    }

    private int dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, changeQuickRedirect, false, 12056, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 1.33 gives
        // 66.5 + 0.5, truncated to 67.
        return (int) (dp * scale + 0.5f);
    }
}
