/*
 * Shows the watermark image and rebuilds it after a configuration change. It uses the same sizing
 * and placement as ViewHelper.showLogo, from the file path, width scale and play info that
 * showLogo stores through the setters. Until all three are set and the view has a parent, a
 * configuration change does nothing.
 */
package com.mivaro.oneplayer.control.control.own.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.ImageUtils;

public class LogoView extends ImageView {
    private String filePath;
    private double widthScale;
    private BoxPlayInfo boxPlay;

    public LogoView(Context context) {
        super(context);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The parent is captured now, so the delayed resize uses this parent even if the view is
        // detached in the meantime.
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || TextUtils.isEmpty(filePath) || boxPlay == null) {
            return;
        }

        // Measured sizes are read 200 ms after the change rather than immediately, so a layout
        // pass finished in that time supplies the new container size.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int displayWidth = parent.getMeasuredWidth();
                int displayHeight = parent.getMeasuredHeight();

                int[] bitmapSize = ImageUtils.getBitmapSize(filePath);
                int bitmapWidth = bitmapSize[0];
                int bitmapHeight = bitmapSize[1];

                int logoWidth = bitmapWidth;

                // 根据比例缩放
                if (widthScale > 0) {
                    logoWidth = (int) (displayWidth * widthScale);
                }

                // Guards the division below; an unreadable bitmap leaves the current image and
                // params in place.
                if (bitmapWidth == 0) {
                    return;
                }
                int logoHeight = logoWidth * bitmapHeight / bitmapWidth;
                Bitmap bitmap = ImageUtils.getSmallBitmap(filePath, logoWidth, logoHeight);
                setImageBitmap(bitmap);
                setLayoutParams(ViewHelper.getLogoLayoutParam(parent, logoWidth, logoHeight, displayWidth, displayHeight, boxPlay));
            }
        }, 200);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWidthScale(double widthScale) {
        this.widthScale = widthScale;
    }

    public void setBoxPlay(BoxPlayInfo boxPlay) {
        this.boxPlay = boxPlay;
    }
}
