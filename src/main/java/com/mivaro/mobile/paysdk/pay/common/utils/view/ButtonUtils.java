/*
 * Static helpers that keep a widget's state and look in step. The three button methods set the
 * enabled flag and pick the text color from a pair of color resources. The image helper swaps
 * between two drawables based on a flag.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class ButtonUtils {
   /**
    * Enabled state and text color always change together: enabled uses paysdk_colorWhite, disabled
    * uses paysdk_colorGray.
    */
   public static void btnEnable(Button btnNext, boolean enable) {
        btnNext.setEnabled(enable);
        if (enable) {
            btnNext.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        } else {
            btnNext.setTextColor(ResUtil.getColor(R.color.paysdk_colorGray));
        }
    }
    /**
     * Same as btnEnable except the enabled text uses paysdk_color_blue; the disabled color is the
     * same.
     */
    public static void btnEnableV2(Button btnNext, boolean enable) {
        btnNext.setEnabled(enable);
        if (enable) {
            btnNext.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
        } else {
            btnNext.setTextColor(ResUtil.getColor(R.color.paysdk_colorGray));
        }
    }
    /**
     * Uses its own pair of colors, title color when enabled and light gray when disabled.
     */
    public static void btnSMSEnable(Button btnNext, boolean enable) {
        btnNext.setEnabled(enable);
        if (enable) {
            btnNext.setTextColor(ResUtil.getColor(R.color.paysdk_color_title));
        } else {
            btnNext.setTextColor(ResUtil.getColor(R.color.paysdk_color_light_gray));
        }
    }
    /**
     * Resolves the drawable through the given context's resources on every call; true picks the
     * press image and false the normal one.
     */
    public static void setCheckTxtStatus(Context context, ImageView image, boolean isCheck){
        Drawable drawable = null;
        if (isCheck) {
            drawable = context.getResources().getDrawable(R.drawable.paysdk_pwd_select_press);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.paysdk_pwd_select_normal);
        }
        image.setImageDrawable(drawable);
    }
}
