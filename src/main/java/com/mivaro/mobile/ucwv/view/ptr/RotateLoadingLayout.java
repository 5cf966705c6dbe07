/*
 * Drives a pull-to-refresh header in which a car image slides in from the left as the user pulls,
 * sits centred over a moving background while refreshing, and drives off to the right before the
 * header resets. The base LoadingLayout calls the state hooks (onPull, onPullToRefresh,
 * onReleaseToRefresh, onRefreshing, onPrepareReset, onReset). mOnRefreshing is set in onRefreshing
 * and cleared in onReset, and while it is set onPull does not move the car. resetHeader sizes the
 * header, the car strip and both backgrounds from the screen width. Each method first offers its
 * call to PatchProxy and, when that reports isSupported, returns the patch's result instead of
 * running its own body.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mivaro.mobile.ucwv.view.MovingBackgroundView;

public class RotateLoadingLayout extends LoadingLayout {

    /**
     * Shared by every PatchProxy.proxy call in this class, which uses it to look up a replacement
     * body for the method being called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mHeaderContainer;
    private View mCarLayout;
    private MovingBackgroundView mCarBackground;
    private View mCarBackFront;
    private ImageView mCar;
    private TextView mHintTextView;
    private View mTitle;
    /**
     * True from onRefreshing until onReset; while it is set, onPull leaves the car at the centre
     * position that onRefreshing gave it.
     */
    private boolean mOnRefreshing;

    public RotateLoadingLayout(Context context) {
        super(context);
        init();
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Looks up the child views by id and then brings them to the idle state. Both constructors
     * call this after super. The lookups have to come first because onReset and resetHeader
     * dereference these fields without null checks.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mCarLayout = findViewById(R.id.fl_ptr_car);
        mCarBackground = (MovingBackgroundView) findViewById(R.id.mbv_ptr_car);
        mCarBackFront = findViewById(R.id.iv_ptr_carbg);
        mCar = (ImageView) findViewById(R.id.iv_ptr_car);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mTitle = findViewById(R.id.iv_ptr_title);
        onReset();
        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attributeSet) {
        // The numeric argument identifies this method to the patch lookup; every other PatchProxy
        // call here follows the same pattern with its own id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 32675, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflating with a null parent means the root element's layout attributes are not applied
        // at this point.
        return LayoutInflater.from(context).inflate(R.layout.ucwv_pull_to_refresh_header2, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32676, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Before the first layout pass getHeight returns 0, so the value is only meaningful once
        // the header has been measured. With no container the method falls back to 60 dp, e.g. 180
        // px at density 3.0.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    /**
     * This is the pull distance that triggers a refresh: the car strip height plus the hint text
     * height, with a missing view counting as 0. For example, 151 + 48 gives 199 px.
     */
    public int getRefreshTrigger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32677, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int height = 0;
        int height2 = mCarLayout != null ? mCarLayout.getHeight() : 0;
        if (mHintTextView != null) {
            height = mHintTextView.getHeight();
        }
        return height2 + height;
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onStateChanged(ILoadingLayout.State state, ILoadingLayout.State state2) {
        if (PatchProxy.proxy(new Object[]{state, state2}, this, changeQuickRedirect, false, 32678, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(state, state2);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns the car to its start at the left edge by dropping any view animation and the
        // translation left by onPull or onPrepareReset, then shows the idle car image.
        mCar.clearAnimation();
        mCar.setTranslationX(0.0f);
        mCar.setImageResource(R.drawable.ucwv_bg_ptr_car1);
        // Stops the moving background that onRefreshing started.
        mCarBackground.stop();
        // The backgrounds keep their space while hidden.
        mCarBackground.setVisibility(View.INVISIBLE);
        mCarBackFront.setVisibility(View.INVISIBLE);
        mOnRefreshing = false;
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the refreshing backdrop and slides the car out past the right edge, by the
        // header's full width, over 200 ms. onReset later puts the car back at translation 0.
        mCarBackground.stop();
        mCarBackground.setVisibility(View.INVISIBLE);
        mCarBackFront.setVisibility(View.INVISIBLE);
        mCar.animate().translationX(getWidth()).setDuration(200L).start();
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        // A value of 0 is View.VISIBLE. The title is shown again only when the car strip is
        // visible, so a header hidden through setCarVisibility stays hidden.
        if (mCarLayout.getVisibility() == 0) {
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCarBackFront.setVisibility(View.VISIBLE);
        mCarBackground.setVisibility(View.VISIBLE);
        mCarBackground.start();
        // Centres the car. For example, a 1080 px header and a 432 px car give (1080 - 432) >> 1 =
        // 324 px. This is the same end point that onPull moves towards, so the car does not jump
        // on release.
        int target = (getWidth() - mCar.getWidth()) >> 1;
        mCar.setTranslationX(target);
        mCar.setImageResource(R.drawable.ucwv_bg_ptr_car2);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 32684, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // During a refresh the car is held at the centre that onRefreshing set.
        if (mOnRefreshing) {
            return;
        }
        // Move the car towards the horizontal centre, never past it
        int target = (getWidth() - mCar.getWidth()) >> 1;
        // The distance grows linearly with scale. With a target of 324, scale 0.5 gives 162, and
        // scale 1.4 gives 453.6, which is clamped to 324. Only the upper bound is clamped.
        float tx = target * scale;
        if (tx > target) {
            tx = target;
        }
        mCar.setTranslationX(tx);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the default look: the car strip and title are shown, the container background
        // is cleared, and every size is derived from the screen width.
        setCarVisibility(0);
        mHeaderContainer.setBackgroundDrawable(null);
        // The container becomes a square as wide as the screen. FrameLayout params fit a
        // FrameLayout parent in the inflated layout.
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
        mHeaderContainer.setLayoutParams(lp);
        // The car box is two fifths of the screen width, with a 91:260 height ratio, in integer
        // pixels. A 1080 px screen gives 432 x 151, since 39312 / 260 = 151.2 is truncated.
        int carWidth = (width * 2) / 5;
        int carHeight = (carWidth * 91) / 260;
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(carWidth, carHeight);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        // The background and the front layer get separate but equal params, both centred
        // horizontally, so the two layers overlap exactly.
        mCarBackground.setLayoutParams(lp2);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(carWidth, carHeight);
        lp3.gravity = Gravity.CENTER_HORIZONTAL;
        mCarBackFront.setLayoutParams(lp3);
        // The strip is exactly one car high.
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, carHeight);
        mCarLayout.setLayoutParams(lp4);
    }

    /**
     * Shows or hides the title and the car strip together; the argument is a View visibility
     * constant such as View.VISIBLE.
     */
    public void setCarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 32686, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTitle.setVisibility(visibility);
        mCarLayout.setVisibility(visibility);
    }

    /**
     * Replaces the container background; resetHeader clears it back to none.
     */
    public void setHeaderContainerBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 32687, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer.setBackgroundDrawable(drawable);
    }
}
