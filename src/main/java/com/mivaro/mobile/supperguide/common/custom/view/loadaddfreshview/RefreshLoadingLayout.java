/*
 * A pull-to-refresh header built from two stacked images and a hint text. While the user pulls,
 * the back image is rotated in step with the pull scale, and the hint changes as the base layout
 * moves into the ready or refreshing states. Refreshing swaps the front image and spins the back
 * image until onReset clears the animation. Its lion frame plus hint height give the refresh
 * trigger that the list view uses.
 */
package com.mivaro.mobile.supperguide.common.custom.view.loadaddfreshview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.supperguide.R;

public class RefreshLoadingLayout extends LoadingLayout {

    private FrameLayout mLionLayout;

    public ImageView refreshView;

    public ImageView refreshFront;

    private TextView mHintTextView;

    private LinearLayout mHeaderContainer;

    /**
     * One full turn per second around the image centre, repeating without end until cleared.
     */
    private RotateAnimation mLionFlipAnimation;

    public RefreshLoadingLayout(Context context) {
        super(context);
        init();
    }

    public RefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * The views are looked up before onReset runs, because onReset dereferences refreshView. The
     * empty resetHeader and onInit hooks come last so that subclasses see the views already found.
     */
    private void init(){
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionLayout = (FrameLayout) findViewById(R.id.lion_layout);
        refreshView = (ImageView)findViewById(R.id.ig1);
        refreshFront = (ImageView)findViewById(R.id.ig2);
        mLionFlipAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLionFlipAnimation.setInterpolator(new LinearInterpolator());
        mLionFlipAnimation.setDuration(1000);
        mLionFlipAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mLionFlipAnimation.setRepeatMode(RotateAnimation.RESTART);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        onReset();
        resetHeader();
        onInit();
    }

    /**
     * init具体实现
     */
    public void onInit() {

    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        View header = LayoutInflater.from(context).inflate(R.layout.load_add_pull_lion, null);
        return header;
    }

    @Override
    public int getContentHeight() {
        if (mHeaderContainer != null)
            return mHeaderContainer.getHeight();
        // Fallback of 60dp when the container is missing; at density 2.0 this is 120 pixels.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sums the lion frame and hint heights, counting any missing view as zero, e.g. 50 + 20 gives
     * 70.
     */
    public int getRefreshTrigger() {
        int offset = mLionLayout != null ? mLionLayout.getHeight() : 0;
        offset += mHintTextView != null ? mHintTextView.getHeight() : 0;
        return offset;
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);

    }

    @Override
    public void onReset() {
        refreshView.clearAnimation();
    }



    @Override
    public void onReleaseToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPrepareReset() {

    }

    @Override
    public void onPullToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    /**
     * The spin started here keeps running until onReset calls clearAnimation.
     */
    @Override
    public void onRefreshing() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        refreshFront.setImageResource(R.drawable.lion_close);
        refreshView.startAnimation(mLionFlipAnimation);
    }

    /**
     * Turns the back image by scale times 180 degrees around its measured centre (width>>1 halves
     * the width), so scale 0.5 gives 90 degrees and 1.0 a half turn.
     */
    @Override
    public void onPull(float scale) {
        int width = refreshView.getMeasuredWidth();
        int height = refreshView.getMeasuredHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(scale*180f,width>>1, height>>1);
        refreshView.setImageMatrix(matrix);
    }

    /**
     * The base header returns 1.0; the rotating subclass overrides this with 3.0.
     */
    public float getScaleFlag(){
        return 1.0f;
    }
    /**
     * 重置头部
     */
    public void resetHeader() {

    }

    /**
     * 设置小车显示状态
     * @param visibility
     */
    public void setCarVisibility(int visibility) {
        // Shows or hides the frame holding both rotating images.
        mLionLayout.setVisibility(visibility);
    }

    /**
     * 设置提示语
     * @param text
     */
    public void setHintText(CharSequence text) {
        mHintTextView.setText(text);
    }

    /**
     * 设置头部返回背景
     * @param drawable
     */
    public void setHeaderContainerBackground(Drawable drawable){
        mHeaderContainer.setBackgroundDrawable(drawable);
    }
}
