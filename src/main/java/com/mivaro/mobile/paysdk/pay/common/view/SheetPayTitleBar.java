/*
 * A 50dp title bar for the pay sheet with a title, a left image and a right text, whose taps are
 * passed on to a listener as a left or right code. Both constructors run initView, which inflates
 * the layout, finds the three views and registers this class as the click listener for the two
 * side views. Callers then fill the bar with initTitleBar or initTitleRight, can make its
 * background transparent or turn clicks off, and set a TitleBarInterface to receive events; taps
 * made before a listener is set are dropped.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

/**
 * 支付标题栏
 */
public class SheetPayTitleBar extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for title bar taps: onTitleBarClickListener receives left (0) for the image and
     * right (1) for the right text.
     */
    public interface TitleBarInterface {
        int left = 0;
        int right = 1;
        void onTitleBarClickListener(int value);
    }
    private View rootView;
    /**
     * 标题
     */
    private TextView titleTextView;
    /**
     * 左边图片
     */
    private ImageView titleLeftImageView;
    /**
     * 右边文字
     */
    private TextView titleRightTextView;

    private TitleBarInterface titleBarInterface;// 事件交互

    public SheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SheetPayTitleBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21478, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.sheet_pay_titlebar, null);// 引入布局
        // The height is given here because the root was inflated with no parent; it is the value
        // ResUtil.dip2px returns for 50, and the width matches the parent.
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dip2px(context, 50.0f));
        titleTextView = (TextView) rootView.findViewById(R.id.sheet_pay_title_tv);// 标题题目
        titleLeftImageView = (ImageView) rootView.findViewById(R.id.sheet_pay_title_iv);
        titleRightTextView = (TextView) rootView.findViewById(R.id.sheet_pay_title_right);
        // Only the image and the right text get listeners, so taps on the title reach no callback
        // through this class.
        titleLeftImageView.setOnClickListener(this);
        titleRightTextView.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param titleResource
     * @param leftImageSource
     * @param rightTextSource
     */
    public void initTitleBar(int titleResource, int leftImageSource, int rightTextSource) {
        if (PatchProxy.proxy(new Object[]{titleResource, leftImageSource, rightTextSource}, this, changeQuickRedirect, false, 21479, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All three arguments are resource ids; a left value of 1 or a right value of 1001 hides
        // that view with INVISIBLE, so it still takes up its space in the layout.
        titleTextView.setText(titleResource);
        if (leftImageSource == 1) {
            titleLeftImageView.setVisibility(INVISIBLE);
        } else {
            titleLeftImageView.setVisibility(VISIBLE);
            titleLeftImageView.setImageResource(leftImageSource);
        }
        if (rightTextSource == 1001) {
            titleRightTextView.setVisibility(INVISIBLE);
        } else {
            titleRightTextView.setVisibility(VISIBLE);
            titleRightTextView.setText(rightTextSource);
        }

    }

    public void setBackTransparent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This guards the case where initView returned early and no layout was inflated.
        if(rootView != null){
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置标题右边的图片
     *
     * @param res
     */
    public void initTitleRight(int res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 21481, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable goes on the left side of the right text view and the text is cleared, so
        // only the icon shows; a later initTitleBar with text would show both the icon and the
        // text.
        Drawable drawable = getResources().getDrawable(res);
        titleRightTextView.setText("");
        titleRightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleRightTextView.setVisibility(VISIBLE);
    }


    /**
     * 控制标题栏是否可点击
     *
     * @param status
     */
    public void setTitleBarClickStatus(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setClickable(false) stops taps from reaching onClick, but it does not hide or change the
        // look of the two views.
        if (status) {
            titleLeftImageView.setClickable(true);
            titleRightTextView.setClickable(true);
        } else {
            titleLeftImageView.setClickable(false);
            titleRightTextView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21483, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps are routed by view id, so this depends on the ids looked up in initView; clicks
        // with any other id are ignored.
        int id = v.getId();
        if (id == R.id.sheet_pay_title_iv) {
            if (titleBarInterface != null) {
                titleBarInterface.onTitleBarClickListener(TitleBarInterface.left);
            }
        } else if (id == R.id.sheet_pay_title_right) {
            if (titleBarInterface != null) {
                titleBarInterface.onTitleBarClickListener(TitleBarInterface.right);
            }
        }
    }

    /**
     * This replaces any earlier listener; passing null makes taps trigger nothing.
     */
    public void setTitleBarInterface(TitleBarInterface titleBarInterface) {
        this.titleBarInterface = titleBarInterface;
    }
}
