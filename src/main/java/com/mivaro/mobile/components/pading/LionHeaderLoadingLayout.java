/*
 * Pull-to-refresh header with a lion head image that turns as the user pulls and spins while
 * refreshing. onPull sets the head's rotation in proportion to the pull scale until onRefreshing
 * starts the looping RotateAnimation and raises mOnRefreshing, which makes onPull ignore later
 * calls. onReset lowers the flag and restores the open-face image and the normal hint. The other
 * state callbacks each set the hint text. init finds the children, builds the spin, and puts the
 * header in its reset state with a square container.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.components.R;

public class LionHeaderLoadingLayout extends LoadingLayout {

    /**
     * A pull of scale 1 turns the head two full turns, and each refresh spin cycle covers the same
     * 720 degrees.
     */
    private static final float ROTATE_DEGREE = 720;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mLionHeader, mLionFace;
    private TextView mHintTextView;
    private RotateAnimation mRotateAnimation;
    private LinearLayout mHeaderContainer;
    private boolean mOnRefreshing;

    public LionHeaderLoadingLayout(Context context) {
        super(context);
        init();
    }

    public LionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors after super, so the ids must already be findable on this layout.
     * onReset and resetHeader use the views found here.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHeader = (ImageView) findViewById(R.id.lion_head);
        mLionFace = (ImageView) findViewById(R.id.lion_open);

        // Spins from 720 down to 0 about the image centre at a linear rate, two turns every 3000
        // ms, restarting until onPrepareReset clears it.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3 * 1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        mHintTextView = (TextView) findViewById(R.id.lion_header_hint_textview);

        onReset();
        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1438, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // No parent is given, so the XML root's layout params are not applied and the caller
        // places the view.
        return LayoutInflater.from(context).inflate(R.layout.cpt_ptr_header_lion, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1439, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Falls back to 60 dp while the container is missing, e.g. 180 px at density 3.
        return mHeaderContainer != null ? mHeaderContainer.getHeight() : (int) (60 * getResources().getDisplayMetrics().density);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1440, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        View titleView = findViewById(R.id.iv_title);
        View contentView = findViewById(R.id.ll_content);
        // A missing view adds 0, so the trigger is the title height plus the content height, or 0
        // if neither exists.
        return (titleView != null ? titleView.getHeight() : 0) +
                (contentView != null ? contentView.getHeight() : 0);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the spin. The rotation last set by onPull stays on the view.
        mLionHeader.clearAnimation();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State oldState, ILoadingLayout.State newState) {
        if (PatchProxy.proxy(new Object[]{oldState, newState}, this, changeQuickRedirect, false, 1442, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(oldState, newState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_open);
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Raising mOnRefreshing here stops onPull from overwriting the head's rotation while it
        // spins.
        mLionHeader.startAnimation(mRotateAnimation);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_close);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 1447, new Class[]{Float.TYPE}, Void.TYPE).isSupported || mOnRefreshing) {
            return;
        }
        // Rotation is linear in scale, e.g. 0.25 gives 180 degrees and 1.0 gives 720. Scale is not
        // clamped.
        mLionHeader.setRotation(ROTATE_DEGREE * scale);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container becomes a square of screen width, e.g. 1080 x 1080 px on a 1080 px wide
        // screen. FrameLayout params are set, so its parent must accept them.
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        mHeaderContainer.setLayoutParams(params);
    }
}
