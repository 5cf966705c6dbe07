/*
 * Drives a pull-down header in which a car image follows the pull, then sits centred over a moving
 * background while refreshing, and slides off before the header resets. init finds the child views
 * of the inflated layout, resets the car, then sizes the header from the screen width. The base
 * class calls the state hooks (onPullToRefresh, onReleaseToRefresh, onRefreshing, onPrepareReset,
 * onReset) and the hint text follows each state. mOnRefreshing stops onPull from moving the car
 * while the refresh animation is running. getScaleFlag and onInit are hooks that subclasses
 * override.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.supperguide.R;

/**
 *SuperLeader首页下拉刷新样式3
 */
public class RefreshLoadingLayout extends LoadingLayout {
    /**
     * When set, each method first offers its call to PatchProxy and, if the result is supported,
     * returns that result instead of running its own body.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;
    private MovingBackgroundView mCarBackground;
    private ImageView mCar;
    private LinearLayout mHeaderContainer;
    private TextView mHintTextView;
    private View mTitle;
    private View mCarLayout;
    private View mCarBackFront;
    /**
     * True from onRefreshing until onReset; while it is set, onPull leaves the car where it is.
     */
    private boolean mOnRefreshing;

    public RefreshLoadingLayout(Context context) {
        super(context);
        init();
    }

    public RefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25024, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The lookups run against the view returned by createLoadingView, so these ids must exist
        // in pull_to_refresh_header3.
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mCarLayout = findViewById(R.id.fl_ptr_car);
        mCarBackground = (MovingBackgroundView) findViewById(R.id.mbv_ptr_car);
        mCarBackFront = findViewById(R.id.iv_ptr_carbg);
        mCar = (ImageView) findViewById(R.id.iv_ptr_car);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);

        mTitle = findViewById(R.id.iv_ptr_title);

        // onReset comes before resetHeader so the car is parked and the background is hidden
        // before the header is sized.
        onReset();

        resetHeader();

        // Empty here; subclasses can do extra setup once all the views are found.
        onInit();
    }

    public void onInit() {
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 25025, new Class[]{Context.class, AttributeSet.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        View container = LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_header3, null);
        return container;
    }

    @Override
    public int getContentHeight() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25026, new Class[]{}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        // Fallback of 60 dp while no container exists; at density 2 this is 120 px.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public int getRefreshTrigger() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25027, new Class[]{}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // The trigger is the car row's height plus the hint's height, for example 151 + 40 = 191
        // px; a view that is missing counts as 0.
        return (mCarLayout != null ? mCarLayout.getHeight() : 0) +
                (mHintTextView != null ? mHintTextView.getHeight() : 0);
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 25028, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25029, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Cancels any slide left from onPrepareReset, then puts the car back at the left with the
        // first car image.
        mCar.clearAnimation();
        mCar.setTranslationX(0);
        mCar.setImageResource(R.drawable.bg_ptr_car1);
        mCarBackground.stop();
        mCarBackground.setVisibility(View.INVISIBLE);
        mCarBackFront.setVisibility(View.INVISIBLE);
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25030, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mHintTextView
                .setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPrepareReset() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25031, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mCarBackground.stop();
        mCarBackground.setVisibility(View.INVISIBLE);
        mCarBackFront.setVisibility(View.INVISIBLE);
        // Slides the car right by the full header width over 200 ms; onReset later cancels this
        // and moves the car back to 0.
        mCar.animate()
                .translationX(getWidth()).setDuration(200).start();
    }

    @Override
    public void onPullToRefresh() {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25032, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mHintTextView
                .setText(R.string.pull_to_refresh_header_hint_normal);
        // The title is shown again only while the car row is visible, so the background mode that
        // hides the car keeps the title hidden too.
        if (mCarLayout.getVisibility() == View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshing() {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25033, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        mCarBackFront.setVisibility(View.VISIBLE);
        mCarBackground.setVisibility(View.VISIBLE);
        mCarBackground.start();
        // Centres the car: header width 1080 and car width 432 give (1080 - 432) >> 1 = 324.
        mCar.setTranslationX((getWidth() - mCar.getWidth()) >> 1);
        mCar.setImageResource(R.drawable.bg_ptr_car2);
        mHintTextView
                .setText(R.string.pull_to_refresh_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 25034, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mOnRefreshing) {
            return;
        }
        // Half of the free width is the farthest the car can travel, which also matches the
        // centred position used in onRefreshing.
        int distance = (getWidth() - mCar.getWidth()) >> 1;
        // For example, distance 324, scale 0.5 and flag 1 give 162 px; a flag of 3 would give 486,
        // which is then limited to 324.
        float translation = distance * scale * getScaleFlag();
        if (translation > distance) {
            translation = distance;
        }
        mCar.setTranslationX(translation);
    }

    /**
     * Multiplier for how fast the car follows the pull; subclasses return larger values to reach
     * the centre sooner.
     */
    public float getScaleFlag() {
        return 1;
    }

    public void resetHeader() {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25035, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Shows the title and the car row again and clears any custom background image.
        setCarVisibility(View.VISIBLE);
        mHeaderContainer.setBackgroundDrawable(null);
        // The header is made square at the screen width, for example 1080 x 1080.
        int headerSize = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams headerParms = new FrameLayout.LayoutParams(headerSize,
                headerSize);
        mHeaderContainer.setLayoutParams(headerParms);
        // The car area is two fifths of the width and keeps a 260:91 shape: 1080 gives carW 432
        // and carH 432 * 91 / 260 = 151.
        int carW = headerSize * 2 / 5;
        int carH = carW * 91 / 260;
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(carW, carH);
        bgParams.gravity = Gravity.CENTER_HORIZONTAL;
        mCarBackground.setLayoutParams(bgParams);
        FrameLayout.LayoutParams carParam = new FrameLayout.LayoutParams(carW, carH);
        carParam.gravity = Gravity.CENTER_HORIZONTAL;
        mCarBackFront.setLayoutParams(carParam);
        LinearLayout.LayoutParams carbParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, carH);
        // The car row is as tall as the car and fills the width, so its height feeds
        // getRefreshTrigger.
        mCarLayout.setLayoutParams(carbParam);

    }

    public void setCarVisibility(int viewId) {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{viewId}, this, changeQuickRedirect, false, 25036, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, viewId is a visibility value such as View.VISIBLE or View.GONE,
        // applied to the title and the car row together.
        mTitle.setVisibility(viewId);
        mCarLayout.setVisibility(viewId);
    }

    public void setHintText(CharSequence hint) {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 25037, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(hint);
    }

    public void setHeaderContainerBackground(Drawable drawable) {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 25038, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null drawable removes the background, which is how resetHeader clears it.
        mHeaderContainer.setBackgroundDrawable(drawable);
    }

}
