/*
 * A header that extends the rotating refresh layout with a second release stage and a downloadable
 * background. While the base state is release-to-refresh, each pull compares the pulled distance
 * with twice the refresh trigger and switches between a normal ready hint and a custom animation
 * hint. isShowAnimation exposes the stage for the list view to check. A background bitmap from the
 * image cache hides the lion frame and fills the header container.
 */
package com.mivaro.mobile.supperguide.common.custom.view.loadaddfreshview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;

public class RotateLoadingLayout extends RefreshLoadingLayout {

    private CharSequence mAnimaHintText;

    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_RELEASE_SHOW_ANIMA = 2;
    /**
     * Starts at -1, so the first pull in release-to-refresh always sets a hint. It keeps its last
     * value after the state changes, and that value is what isShowAnimation reports when the
     * refresh fires.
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
        return getHeight();
    }

    /**
     * 更新背景图片
     * @param headerUrl
     */
    public void loadHeaderBackground(String headerUrl){
        // A non-null bitmap becomes the container background; a null one calls
        // resetHeaderBackground instead.
        ImageLoaderUtil.getInstance().getBitmapFromCache(getContext(), headerUrl, new IGetBitmapListener() {
            @Override
            public void onBitmap(final Bitmap bitmap) {
                if (bitmap != null) {
                    SuningLog.e("refresh pull update bitmap------------->" + bitmap);
                    onHeaderBackgroundSuccess(bitmap);
                } else {
                    resetHeaderBackground();
                }
            }
        });
    }

    /**
     * 重置
     */
    public void resetHeaderBackground(){

    }


    private void onHeaderBackgroundSuccess(Bitmap bitmap){
        // Hides the lion frame so that the bitmap background shows alone.
        setCarVisibility(View.GONE);
        setHeaderContainerBackground(new BitmapDrawable(getResources(),bitmap));
    }

    public void setAnimationHintText(CharSequence text) {
        mAnimaHintText = text;
    }

    @Override
    public void onPull(float scale) {
        super.onPull(scale);

        ILoadingLayout.State state = getState();
        if (state != ILoadingLayout.State.RELEASE_TO_REFRESH) {
            return;
        }
        // Example: content height 300 and scale 0.5 give a pull of 150. With a trigger of 70 the
        // threshold is 140, so 150 >= 140 selects the animation stage.
        int headerHeight = getContentHeight();
        int pullCount = (int) (headerHeight * scale);
        int animaTrigger = 2 * getRefreshTrigger();

        int lastState = mCurState;
        if (pullCount >= animaTrigger) {
            mCurState = STATE_RELEASE_SHOW_ANIMA;
            // The hint is rewritten only when the stage changes, not on every pull event.
            if (lastState != mCurState)
                setHintText(mAnimaHintText);
        } else {
            mCurState = STATE_RELEASE_TO_REFRESH;
            if (mCurState != lastState)
                setHintText(getResources().getString(R.string.pull_to_refresh_header_hint_ready));
        }
    }

    @Override
    public float getScaleFlag(){
        return 3.0f;
    }
    public boolean isShowAnimation() {
        return mCurState == STATE_RELEASE_SHOW_ANIMA;
    }

}
