/*
 * Supplies the header for a pull-to-refresh layout: a container as tall as the screen, with a
 * background image, a spinning refresh icon and a hint text. createLoadingView inflates the header
 * layout. init then finds its views by id and builds the spin animation. The pull callbacks update
 * the hint and the icon as the gesture moves. mOnRefreshing is set in onRefreshing and cleared in
 * onReset, and while it is set onPull ignores further pulls. Each public method first offers the
 * call to the Robust PatchProxy, and returns its result early when it reports the call as
 * supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.RefreshingLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class MyEbuyHeaderLoadingLayout extends RefreshingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final float ROTATE_DEGREE = 720.0f;
    private static final float PIVOTVALUE = 0.5f;

    /**
     * Header root; its height is set to the screen height in resetHeader, and getContentHeight
     * reads its measured height.
     */
    private RelativeLayout mHeaderContainer;
    private ImageView ivBg;

    private TextView mHintTextView;
    private RotateAnimation mRotateAnimation;

    /**
     * True from onRefreshing until onReset; while true, onPull leaves the hint and the listener
     * untouched.
     */
    private boolean mOnRefreshing;
    private OnPullListener onPullListener;
    /**
     * Last distance computed in onPull, in pixels; it is not cleared on reset.
     */
    private float pullDistance;
    private ImageView ivRefresh;
    /**
     * Chooses the four-step hint ladder in onPull instead of the two-step one; set only through
     * setHasGiftFloor.
     */
    private boolean hasGift = false;

    public MyEbuyHeaderLoadingLayout(Context context) {
        super(context);

        init();
    }

    public MyEbuyHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Runs after the superclass constructor, so the header views must already be findable by id.
     * onReset sets the default hint and clears the refreshing flag. It fires no listener here
     * because none can be registered yet.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (RelativeLayout) findViewById(R.id.head_view);
        ivBg = (ImageView) findViewById(R.id.img_gift_floor);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        // Two full turns around the icon's centre every 3000 ms at constant speed, repeating until
        // onPrepareReset clears it.
        mRotateAnimation = new RotateAnimation(0, ROTATE_DEGREE, Animation.RELATIVE_TO_SELF,
                PIVOTVALUE, Animation.RELATIVE_TO_SELF, PIVOTVALUE);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mHintTextView = (TextView) findViewById(R.id.tv_myebuy_refresh);

        onReset();
        resetHeader();
    }

    private void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the full display height, for example 1920 px on a 1920-pixel-tall screen, so
        // getContentHeight later returns that height once laid out.
        int height = getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        mHeaderContainer.setLayoutParams(params);
    }

    /**
     * Hands the URL and the background ImageView to Meteor, which loads the image into it.
     */
    public void setHeaderLayoutBg(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 4333, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Meteor.with(getContext()).loadImage(imgUrl, ivBg);
    }

    public void setHeaderLayoutBgVisiblity(boolean visiblity) {
        if (PatchProxy.proxy(new Object[]{visiblity ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4334, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visiblity) {
            ivBg.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the image also gives up its layout space.
            ivBg.setVisibility(View.GONE);
        }
    }

    /**
     * Threshold in pixels, compared directly against pullDistance in onPull.
     */
    public int getRefreshTrigger() {
        return 180;
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4335, new Class[]{Context.class, AttributeSet.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : View.inflate(context, R.layout.myebuy_refresh_head, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4336, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getHeight is 0 before the first layout pass, so early pulls give a pullDistance of 0.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        // Fallback of 60 dp when the container was not found, for example 180 px at density 3.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }


    public float getPullDistance() {
        return pullDistance;
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivRefresh.clearAnimation();
    }

    @Override
    public void onPull(float pullRatio) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(pullRatio)}, this, changeQuickRedirect, false, 4342, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnRefreshing) {
            return;
        }
        // Converts the ratio to pixels. With a content height of 1920 and a ratio of 0.1, the
        // distance is 192, which is at least 180, so the no-gift branch shows the
        // release-to-refresh hint.
        pullDistance = getContentHeight() * pullRatio;
        if(hasGift){
            // Gift ladder thresholds are 280, 220 and 180 px. A ratio of 0.15 on a 1920 px header
            // gives 288, which shows the release-to-load hint, and a ratio of 0.12 gives 230.4,
            // which shows the pull-to-load hint.
            if (pullDistance >= getRefreshTrigger()+100) {
                mHintTextView.setText(R.string.myebuy_act_myebuy_release_load);
            } else if (pullDistance >= getRefreshTrigger()+40) {
                mHintTextView.setText(R.string.myebuy_act_myebuy_pull_load);
            } else if (pullDistance >= getRefreshTrigger()) {
                mHintTextView.setText(R.string.myebuy_act_myebuy_release_refresh);
            } else {
                mHintTextView.setText(R.string.myebuy_act_myebuy_pull_to_refresh);
            }
        }else{
            if (pullDistance >= getRefreshTrigger()) {
                mHintTextView.setText(R.string.myebuy_act_myebuy_release_refresh);
            } else {
                mHintTextView.setText(R.string.myebuy_act_myebuy_pull_to_refresh);
            }
        }
        // Reached only when not refreshing, so the listener sees no pulls during a refresh.
        if (onPullListener != null) {
            onPullListener.onPull(pullDistance, pullRatio);
        }
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the infinite spin, which keeps running until onPrepareReset clears it.
        ivRefresh.startAnimation(mRotateAnimation);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        // Set after the text, and it blocks onPull from overwriting this loading hint.
        mOnRefreshing = true;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        mOnRefreshing = false;
        // Lets the listener undo whatever it did during onPull.
        if (onPullListener != null) {
            onPullListener.onReset();
        }
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    /**
     * if pay,change background
     *
     * @param isPay
     */

    public void setPayElementNew(boolean isPay) {
        if (PatchProxy.proxy(new Object[]{isPay ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4343, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored when the container could not be found, unlike setDefultBg and setRefreshBgColor,
        // which use it unchecked.
        if (mHeaderContainer != null) {
            if (isPay) {
                mHeaderContainer.setBackgroundResource(R.drawable.myebuy_new_ebhead_bg_pay);
            } else {
                mHeaderContainer.setBackgroundResource(R.drawable.myebuy_newhead_bg_gradient);
            }
        }
    }

    /**
     * Registered via setOnPullListener; at most one listener is held, and a new one replaces the
     * old.
     */
    public interface OnPullListener {
        /**
         * pullDistance = getContentHeight() * pullRatio;
         *
         * @param pullDistance
         * @param pullRatio
         */
        void onPull(float pullDistance, float pullRatio);

        /**
         * reset onpull params
         */
        void onReset();
    }

    public boolean setRefreshBgColor(String color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4345, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any exception, such as from an unparseable color string or a missing container, returns
        // false and leaves the background unchanged.
        try {
            mHeaderContainer.setBackgroundColor(Color.parseColor(color));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Not proxied; takes effect on the next onPull call.
     */
    public void setHasGiftFloor(boolean hasGift) {
        this.hasGift = hasGift;
    }

    public void setDefultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same drawable that setPayElementNew uses for the non-pay case.
        mHeaderContainer.setBackgroundResource(R.drawable.myebuy_newhead_bg_gradient);
    }
}
