/*
 * A VideoView that refuses focus and sizes itself from the measure spec rather than from the
 * video. Every constructor calls initview, which turns off both focus modes and drops any focus
 * already held.
 */
package com.mivaro.mobile.supperguide.homepage.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不获取焦点、按测量规格铺满的VideoView
 */
public class MyVideoView extends VideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyVideoView(Context context) {
        super(context);
        initview();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 30034, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the current size only
        // when UNSPECIFIED, so the view fills what its parent offers instead of keeping the
        // video's aspect ratio.
        int width = getDefaultSize(getWidth(), widthMeasureSpec);
        int height = getDefaultSize(getHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void initview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        this.clearFocus();
    }

}
