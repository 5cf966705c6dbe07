/*
 * Drives the pull-to-refresh header, which shows a lion head that turns with the pull, an open or
 * closed lion picture and a hint text. The base loading layout calls createLoadingView to inflate
 * the views, and initViews then finds them, builds the endless spin and calls onReset to set the
 * starting state. While the user drags, onPull rotates the head in step with the pull, and
 * onPullToRefresh and onReleaseToRefresh only swap the hint. onRefreshing starts the spin and sets
 * the refreshing flag, which stops onPull from changing the rotation. onPrepareReset clears the
 * spin, and onReset restores the text, the picture and the flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 下拉刷新头部布局
 */
public class MemberHeaderLoadingLayout extends LoadingLayout{

    /**
     * Each method passes this to PatchProxy first; when the proxy reports isSupported, its result
     * is used and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView lionHead;
    private ImageView lionOpen;
    private RotateAnimation rotateAnimation;
    private RelativeLayout headerRoot;
    /**
     * True between onRefreshing and onReset; while it is set, onPull leaves the head's rotation
     * alone.
     */
    private boolean refreshing;
    private TextView hintText;

    public MemberHeaderLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public MemberHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views come from the layout inflated by createLoadingView and must be found here,
        // because onPrepareReset, onPull, onRefreshing and onReset use them without null checks.
        headerRoot = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_root);
        lionHead = (ImageView) findViewById(R.id.lion_head);
        lionOpen = (ImageView) findViewById(R.id.lion_open);

        // The animation turns from 720 to 0 degrees about the view centre, so each cycle is two
        // full counter-clockwise turns; at 3000 ms per cycle, linear and restarting forever, that
        // is one turn every 1.5 s at constant speed.
        rotateAnimation = new RotateAnimation(720, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        hintText = (TextView) findViewById(R.id.lion_header_hint_textview);
        // Puts the header in its idle state (normal hint, open lion, not refreshing) before any
        // state callback arrives.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5432, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return View.inflate(context, R.layout.member_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5433, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // headerRoot reports a height of 0 until it has been laid out; the density fallback is
        // used only when the view was not found, e.g. 60 dp at density 3 gives 180 px.
        if (headerRoot != null) {
            return headerRoot.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    public int getRefreshTrigger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5434, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // This is the pull distance in pixels that counts as enough to refresh, 70 dp, e.g. 140 px
        // at density 2.0; the cast truncates, so density 1.5 gives 105.
        return (int) (getResources().getDisplayMetrics().density * 70);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This only stops the spin; the text, the picture and the refreshing flag are restored
        // later in onReset.
        lionHead.clearAnimation();
    }

    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[] { new Float(scale) }, this, changeQuickRedirect, false, 5440, new Class[] { Float.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (refreshing)
            return;
        // The pull fraction is mapped to an angle: scale 0.25 gives 180 degrees, and 1.0 gives
        // 720, which is two full turns.
        lionHead.setRotation(720 * scale);
    }

    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintText.setText(R.string.cpt_ptr_header_hint_normal);
    }

    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lionHead.startAnimation(rotateAnimation);
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_close);
        hintText.setText(R.string.cpt_ptr_header_hint_loading);
        // The flag is set last, and from here on onPull returns early, so drag updates no longer
        // touch the head's rotation.
        refreshing = true;
    }

    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintText.setText(R.string.cpt_ptr_header_hint_ready);
    }

    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintText.setText(R.string.cpt_ptr_header_hint_normal);
        // This swaps back the open lion that onRefreshing replaced; the spin itself is stopped in
        // onPrepareReset, not here.
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_open);
        refreshing = false;
    }


}
