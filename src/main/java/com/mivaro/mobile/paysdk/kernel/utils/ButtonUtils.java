/*
 * Sets a widget's enabled state together with a matching look: each button method pairs setEnabled
 * with a text colour from the SDK's resources, and the image method swaps between pressed and
 * normal drawables.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.mobile.paysdk.kernel.R;

/**
 * @Description: button 辅助类
 */

public class ButtonUtils {

    public static void btnEnable(Button btn, boolean enable) {
        btn.setEnabled(enable);
        if (enable) {
            btn.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        } else {
            btn.setTextColor(ResUtil.getColor(R.color.paysdk_colorGray));
        }
    }

    public static void btnEnableV2(Button btn, boolean enable) {
        btn.setEnabled(enable);
        if (enable) {
            btn.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
        } else {
            btn.setTextColor(ResUtil.getColor(R.color.paysdk_colorGray));
        }
    }

    /**
     * The colours are inverted relative to btnEnable: enabled gets gray text and disabled gets
     * white.
     */
    public static void btnSMSEnable(Button btn, boolean enable) {
        btn.setEnabled(enable);
        if (enable) {
            btn.setTextColor(ResUtil.getColor(R.color.paysdk_colorGray));
        } else {
            btn.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        }
    }

    /**
     * The Context only supplies resources to load the drawable, and the checked state is not
     * stored anywhere, so callers must call this again whenever it changes.
     */
    public static void setCheckTxtStatus(Context ctx, ImageView imageView, boolean isChecked) {
        Drawable dw = null;
        if (isChecked) {
            dw = ctx.getResources().getDrawable(R.drawable.paysdk_pwd_select_press);
        } else {
            dw = ctx.getResources().getDrawable(R.drawable.paysdk_pwd_select_normal);
        }
        imageView.setImageDrawable(dw);
    }
}
