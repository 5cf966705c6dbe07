/*
 * Pull-to-refresh header for a web view that shows a lion head image, a face image and a hint
 * text, all looked up once in init and then changed by the state callbacks. Dragging turns the
 * head in proportion to the pull, and onRefreshing starts an endless spin and switches the face
 * and hint. The mOnRefreshing flag is set by onRefreshing and cleared by onReset, and while it is
 * set onPull leaves the rotation alone. Each method first asks PatchProxy.proxy and returns at
 * once when the result reports isSupported.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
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
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class WebViewRefreshHeadLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by the drag rotation and the spin animation: two full turns.
     */
    private static final float ROTATE_DEGREE = 720f;
    private RelativeLayout mHeaderContainer;
    private ImageView mLionHeader;
    private ImageView mLionFace;
    private RotateAnimation mRotateAnimation;
    private TextView mHintTextView;

    /**
     * True from onRefreshing until the next onReset; it keeps onPull from setting the head's
     * rotation while the spin animation runs.
     */
    private boolean mOnRefreshing;

    public WebViewRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public WebViewRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Looks views up with findViewById, so the inflated header layout must already be in this view
     * when a constructor calls this method.
     */
    private void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (RelativeLayout) findViewById(R.id.ucwv_pull_refresh_header_container);

        mLionHeader = (ImageView) findViewById(R.id.ucwv_img_lion_head);
        mLionFace = (ImageView) findViewById(R.id.ucwv_img_lion_open);

        // Turns from 720 to 0 degrees about the image's centre, so each 3000 ms cycle is two full
        // turns in the decreasing direction, restarting forever.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        mHintTextView = (TextView) findViewById(R.id.ucwv_tv_lion_header_hint);

        // onReset sets text and an image on the views found above, so it must run after the
        // lookups.
        onReset();

        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 32709, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return View.inflate(context, R.layout.ucwv_refresh_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32710, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // getHeight is 0 until the container has been laid out.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        // Fallback of 60dp, for example 120 px at density 2.0.
        final float density = getResources().getDisplayMetrics().density;
        return (int) (60.0f * density);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32711, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 120 raw pixels is used only when there is no head view; otherwise the head height
        // replaces it. For example, a 150 px head and a 40 px hint give 190.
        int height = 120;

        if (mLionHeader != null) {
            height = mLionHeader.getHeight();
        }
        if (mHintTextView != null) {
            height += mHintTextView.getHeight();
        }

        return height;
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32712, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops the spin; the rotation last set by onPull is left on the view.
        mLionHeader.clearAnimation();
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32713, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Restores the idle hint and open face so the next pull starts from the normal look.
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        mLionFace.setImageResource(R.drawable.ucwv_lion_open);
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32714, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32715, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32716, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Spin starts here and is stopped only by onPrepareReset.
        mLionHeader.startAnimation(mRotateAnimation);
        mLionFace.setImageResource(R.drawable.ucwv_lion_close);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 32717, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // While refreshing, pull changes must not set the head's rotation.
        if (mOnRefreshing) {
            return;
        }

        // Rotation grows with the pull: scale 0.5 gives 360 degrees and scale 1.0 gives 720.
        mLionHeader.setRotation(ROTATE_DEGREE * scale);
    }

    private void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gives the container a fixed height of 224dp and full width.
        int height = DimenUtils.dip2px(getContext(), 224);
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        mHeaderContainer.setLayoutParams(ll);
    }
}
