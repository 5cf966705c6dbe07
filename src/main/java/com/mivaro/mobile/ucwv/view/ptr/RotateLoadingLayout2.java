/*
 * Drives a pull-to-refresh header built around a lion image. The head turns as the user pulls,
 * spins continuously while refreshing, and the face image switches between open and closed. The
 * base LoadingLayout calls the state hooks. mOnRefreshing, set in onRefreshing and cleared in
 * onReset, keeps onPull from changing the head's rotation during the spin. init builds one
 * reusable RotateAnimation and then calls onReset and resetHeader, which both rely on the views
 * that init looks up. Every method first lets PatchProxy run a patched body and returns early when
 * that reports isSupported.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mivaro.mobile.ucwv.R;

public class RotateLoadingLayout2 extends LoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A full pull (scale 1.0) turns the head through two complete turns, and each spin cycle
     * covers the same angle.
     */
    private static final float ROTATE_DEGREE = 720.0f;
    private LinearLayout mHeaderContainer;
    private ImageView mLionHeader;
    private ImageView mLionFace;
    /**
     * Created once in init and reused for every refresh.
     */
    private RotateAnimation mRotateAnimation;
    private TextView mHintTextView;
    private boolean mOnRefreshing;

    public RotateLoadingLayout2(Context context) {
        super(context);
        init();
    }

    public RotateLoadingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHeader = (ImageView) findViewById(R.id.lion_head);
        mLionFace = (ImageView) findViewById(R.id.lion_open);
        // Spins from 720 to 0 degrees, i.e. backwards, about the view's centre; type 1 is
        // RELATIVE_TO_SELF with a pivot at 0.5, 0.5. Each cycle runs linearly for 3000 ms. The
        // animation repeats without end (-1 is INFINITE, mode 1 is RESTART) and keeps its final
        // transform through fillAfter.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0.0f, 1, 0.5f, 1, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(-1);
        mRotateAnimation.setRepeatMode(1);
        // These lookups must precede onReset and resetHeader, which use mHintTextView, mLionFace
        // and mHeaderContainer without null checks.
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        onReset();
        resetHeader();
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public View createLoadingView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 32689, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflating with a null parent means the root element's layout attributes are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.ucwv_pull_to_refresh_header3, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32690, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns the measured container height, which is 0 before layout. With no container the
        // method falls back to 60 dp.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    /**
     * The trigger distance is the title height plus the content height, and both views are looked
     * up by id on each call. A view that is not found counts as 0, and before layout both heights
     * read 0.
     */
    public int getRefreshTrigger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32691, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int height = 0;
        View v = findViewById(R.id.iv_title);
        View content = findViewById(R.id.ll_content);
        int height2 = v != null ? v.getHeight() : 0;
        if (content != null) {
            height = content.getHeight();
        }
        return height2 + height;
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the spin that onRefreshing started; the rotation property set by onPull is left as
        // it is.
        mLionHeader.clearAnimation();
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onStateChanged(ILoadingLayout.State state, ILoadingLayout.State state2) {
        if (PatchProxy.proxy(new Object[]{state, state2}, this, changeQuickRedirect, false, 32693, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(state, state2);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back to idle: the normal hint shows, the face is open, and pulls may turn the head
        // again.
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        mLionFace.setImageResource(R.drawable.ucwv_lion_open);
        mOnRefreshing = false;
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view animation is applied on top of the rotation property left by the last onPull,
        // so the spin starts from wherever the pull left the head.
        mLionHeader.startAnimation(mRotateAnimation);
        mLionFace.setImageResource(R.drawable.ucwv_lion_close);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 32698, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While spinning, pulls are ignored, so the rotation property stays fixed underneath the
        // running animation.
        if (mOnRefreshing) {
            return;
        }
        // Rotation grows linearly with scale and has no clamp: 0.25 gives 180 degrees, 1.0 gives
        // 720, and a larger scale keeps turning the head.
        mLionHeader.setRotation(scale * ROTATE_DEGREE);
    }

    /**
     * Makes the header container a square as wide as the screen, e.g. 1080 x 1080 px; the
     * FrameLayout params fit a FrameLayout parent.
     */
    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
        mHeaderContainer.setLayoutParams(lp);
    }
}
