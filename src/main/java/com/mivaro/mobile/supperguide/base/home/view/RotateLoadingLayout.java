/*
 * Extends the car header with a second pull threshold and with an optional image background. While
 * the header is in release-to-refresh, onPull compares the pull distance with twice the refresh
 * trigger and switches the hint between the ready text and the animation text set by
 * setAnimationHintText. isShowAnimation exposes the deeper state so that the list can fire an
 * animation instead of a refresh. loadHeaderBackground fetches a bitmap through ImageLoaderUtil;
 * when one arrives the car is hidden and the bitmap becomes the background, otherwise the default
 * header is restored.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;

/**
 * SuperLeader首页下拉刷新样式2
 */
public class RotateLoadingLayout extends RefreshLoadingLayout {
    /**
     * When set, each method first offers its call to PatchProxy and, if the result is supported,
     * returns that result instead of running its own body.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认状态，下拉刷新
     */
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    /**
     * 活动页面
     */
    private static final int STATE_RELEASE_SHOW_ANIMA = 2;

    /**
     * 动画提示文本，当下拉超过了一定的高度，文本提示改变成该字段显示
     */
    private CharSequence mAnimaHintText;

    /**
     * 当前状态
     */
    private int mCurState = -1;

    public RotateLoadingLayout(Context context) {
        super(context);
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25039, new Class[]{}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Uses the whole header height, not the inner container, so the pull offset in onPull is
        // measured against the full square header.
        return getHeight();
    }

    public void loadHeaderBackground(String path) {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25040, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoaderUtil.getInstance().getBitmapFromCache(getContext(), path,new IGetBitmapListener(){

            @Override
            public void onBitmap( Bitmap bitmap) {

                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 25044, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A bitmap switches to image mode; null restores the car header through
                // resetHeader.
                if (bitmap != null) {
                    SuningLog
                            .e("refresh pull update bitmap------------->" + bitmap);
                    onHeaderBackgroundSuccess(bitmap);
                } else {
                    resetHeaderBackground();
                }
            }});
    }

    public void resetHeaderBackground() {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25041, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        resetHeader();
    }

    private void onHeaderBackgroundSuccess(Bitmap bitmap) {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 25042, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        setCarVisibility(View.GONE);
        // Hides the car row and title, then draws the bitmap as the container background.
        setHeaderContainerBackground(new BitmapDrawable(getResources(), bitmap));
    }

    public void setAnimationHintText(CharSequence animaHintText) {
        // Only stored; it is shown the next time onPull crosses into the animation state.
        this.mAnimaHintText = animaHintText;
    }

    @Override
    public void onPull(float scale) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 25043, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onPull(scale);
        // Only the release-to-refresh state is checked, so shorter pulls leave mCurState as it
        // was.
        if (getState() != ILoadingLayout.State.RELEASE_TO_REFRESH) {
            return;
        }
        // For example, header height 1080 and scale 0.4 give offset 432; with a trigger of 191 the
        // threshold is 382, so the animation state is chosen.
        int offset = (int) (getContentHeight() * scale);
        int animationTriggle = getRefreshTrigger() * 2;
        int state = mCurState;
        if (offset >= animationTriggle) {
            mCurState = STATE_RELEASE_SHOW_ANIMA;
            // The hint is set only when the state changes, not on every pull event.
            if (state != mCurState) {
                setHintText(mAnimaHintText);
            }
        } else {
            mCurState = STATE_RELEASE_TO_REFRESH;
            if (mCurState != state) {
                setHintText(getResources().getString(R.string.pull_to_refresh_header_hint_ready));
            }

        }
    }

    @Override
    public float getScaleFlag() {
        // Triples the car's speed, so the car reaches the centre after a third of the full pull.
        return 3f;
    }

    public boolean isShowAnimation() {
        // True after a pull reached the animation threshold; mProxyListener and
        // getSmoothScrollDuration in the list read it.
        return mCurState == STATE_RELEASE_SHOW_ANIMA;
    }

}
