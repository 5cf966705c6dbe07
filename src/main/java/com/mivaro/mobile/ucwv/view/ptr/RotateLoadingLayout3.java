/*
 * Drives a pull-to-refresh header with a tip text and a frame-by-frame image animation that plays
 * while refreshing. createLoadingView inflates the layout and stores the text view, the image and
 * the image's AnimationDrawable in fields. The state hooks use those fields later, so
 * createLoadingView has to run before any of them. Every hook calls the base LoadingLayout version
 * first and then, where needed, updates the tip text or starts or stops the frame animation. Each
 * method first offers the call to PatchProxy and returns early when a patch handles it.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ucwv.R;

public class RotateLoadingLayout3 extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three fields are filled only by createLoadingView; this class has no init of its own.
     */
    TextView tvTip;
    ImageView ivYouth;
    AnimationDrawable animationDrawable;

    public RotateLoadingLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLoadingLayout3(Context context) {
        super(context);
    }

    public RotateLoadingLayout3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 32700, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ucwv_pull_to_refresh_header4, null);
        tvTip = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        ivYouth = (ImageView) view.findViewById(R.id.youth_ref_img);
        // The image's drawable in this layout has to be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ivYouth.getDrawable();
        return view;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32701, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns a fixed height read from a dimension resource rather than from the measured
        // view, so the value is already valid before layout.
        return getResources().getDimensionPixelSize(R.dimen.ucwv_youth_loading_header_height);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 32702, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only delegates to the base class; the frame animation is not driven by how far the user
        // has pulled.
        super.onPull(scale);
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPrepareReset();
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the base reset, the image is made visible again and the frame animation that
        // onRefreshing started is stopped. This relies on ivYouth and animationDrawable having
        // been set in createLoadingView.
        super.onReset();
        ivYouth.setVisibility(View.VISIBLE);
        ivYouth.clearAnimation();
        animationDrawable.stop();
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPullToRefresh();
        // The tip text here is a literal string rather than a string resource, unlike the other
        // headers.
        tvTip.setText("下拉刷新");
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReleaseToRefresh();
        tvTip.setText("松开刷新");
    }

    @Override // com.mivaro.mobile.commonview.pading.LoadingLayout
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();
        // Plays the frames until onReset stops them.
        animationDrawable.start();
    }
}
