/*
 * Refresh indicator showing a walking lion above a turning earth image, with a message line. init
 * inflates the layout, fixes the view's target height as a share of screen height, shrinks the
 * lion and builds the endless earth spin. onSizeChanged forces that height and places the earth,
 * lion and message. onPullDown grows and lowers the lion as the pull proceeds. startRefresh and
 * stopRefresh run or halt the earth spin and the lion's frame animation together, and these calls
 * and isRunning need the lion's drawable to be an AnimationDrawable.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

/**
 * @功能描述:下拉刷新控件
 */
public class LionWalkRefreshView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View earth;
    private ImageView lion;
    private TextView message;
    private RotateAnimation raEarth;

    /**
     * Target height in pixels, set once in init and returned by getShowHeight.
     */
    private int height;

    public LionWalkRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LionWalkRefreshView(Context context) {
        super(context);
        init(context);
    }

    public LionWalkRefreshView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1449, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer precision, e.g. a 1920 px screen gives 1920 *
        // 180 / 1280 = 270.
        height = dm.heightPixels * 180 / 1280;// 保证占屏幕高度的14%

        LayoutInflater.from(context).inflate(R.layout.cpt_layout_walking_lion,
                this, true);
        earth = findViewById(R.id.iv_earth);
        lion = (ImageView) findViewById(R.id.iv_lion);
        // The lion starts at 0.3. onPullDown later scales it between 0.5 and 1.
        lion.setScaleX(0.3F);
        lion.setScaleY(0.3F);
        message = (TextView) findViewById(R.id.tv_msg);

        // Turns from 0 to -361 degrees about the image centre every 5000 ms at a linear rate,
        // repeating until stopRefresh clears it.
        raEarth = new RotateAnimation(0, -361, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        raEarth.setInterpolator(new LinearInterpolator());
        raEarth.setDuration(5000);
        raEarth.setRepeatCount(RotateAnimation.INFINITE);
        raEarth.setFillAfter(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 1450, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is redone when the height already equals the target or no layout params exist
        // yet.
        if (h == this.height || getLayoutParams() == null)
            return;
        getLayoutParams().height = height;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The earth sits bottom-centre with a negative margin of 55% of its measured height, e.g.
        // 400 px gives -220, which pushes that part past the bottom edge.
        params.bottomMargin = -(int) (earth.getMeasuredHeight() * 0.55f);
        earth.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lion.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // This margin is 8 raw pixels, not dp.
        params.bottomMargin = 8;
        message.setLayoutParams(params);
    }

    /**
     * 下拉
     *
     * @param currentHeight
     */
    public void onPullDown(float currentHeight) {
        if (PatchProxy.proxy(new Object[]{currentHeight}, this, changeQuickRedirect, false, 1451, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scale is 0.5 plus the pull value, capped at 1 but not floored, e.g. 0.2 gives 0.7 and
        // 0.8 gives 1.
        float f = 0.5f + currentHeight;
        if (f > 1f) {
            f = 1f;
        }

        lion.setScaleX(f);
        lion.setScaleY(f);

        // The drop is the message top minus the lion height plus 8, scaled by the same f, e.g.
        // message top 200, lion height 120, f 0.7 gives (200 - 120 + 8) * 0.7 = 61.6 px.
        float dy = (message.getTop() - lion.getHeight() + 8) * f;
        lion.setTranslationY(dy);
    }

    /**
     * 开始刷新动画
     */
    public void startRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both animations start together. The cast on the next line throws if the lion's image is
        // not an AnimationDrawable.
        earth.startAnimation(raEarth);
        ((AnimationDrawable) lion.getDrawable()).start();
    }

    /**
     * 停止刷新动画
     */
    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        earth.clearAnimation();
        ((AnimationDrawable) lion.getDrawable()).stop();
    }

    /**
     * 设置刷新提示的信息
     * @param msg
     */
    public void setRefreshMessage(CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1454, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        message.setText(msg);
    }

    public boolean isRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1455, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports only the lion's frame animation, not the earth spin.
        return ((AnimationDrawable) lion.getDrawable()).isRunning();
    }

    public int getShowHeight() {
        return height;
    }
}
