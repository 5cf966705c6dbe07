/*
 * Sizes views and text against a 720-pixel-wide design, scaling by the device screen width in
 * pixels. init720pDimens feeds initXDimens, which turns the special values -1 and -2 into markers
 * and divides any other value by 720. initWidgetDimens then writes the result into the view's
 * existing layout params. get720Width scales a single length the same way, setTextViewSize uses it
 * as a pixel text size, and dip2px converts dp using display density. Every method first lets a
 * Robust patch take over the call.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.BaseModule;

public class PickUpWidthUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init720pDimens(Context context, View view, float widthDP, float heightDP) {
        if (PatchProxy.proxy(new Object[]{context,view,new Float(widthDP),new Float(heightDP)},null,
                changeQuickRedirect,true, 7966,
                new Class[]{Context.class,View.class,float.class,float.class}, Void.TYPE).isSupported){
            return;
        }
        // A null view is ignored; a non-null view must already have layout params, because later
        // steps write straight into getLayoutParams().
        if (view != null) {
            initXDimens(context, view, widthDP, heightDP);
        }
    }

    private static void initXDimens(Context context, View view, float widthDP,
                                    float heightDP) {
        if (PatchProxy.proxy(new Object[]{context,view,new Float(widthDP),new Float(heightDP)},null,
                changeQuickRedirect,true, 7967,
                new Class[]{Context.class,View.class,float.class,float.class}, Void.TYPE).isSupported){
            return;
        }
        int basicWidth = 720;

        // A value within 0.1 of -1 becomes the -0.5 marker and one within 0.1 of -2 becomes -1.5;
        // anything else becomes a fraction of 720, e.g. 360 becomes 0.5.
        if (widthDP < -0.9f && widthDP > -1.1f) {
            widthDP = -0.5f;
        } else if (widthDP < -1.9f && widthDP > -2.1f) {
            widthDP = -1.5f;
        } else {
            widthDP = widthDP / (float) basicWidth;
        }

        if (heightDP < -0.9f && heightDP > -1.1f) {
            heightDP = -0.5f;
        } else if (heightDP < -1.9f && heightDP > -2.1f) {
            heightDP = -1.5f;
        } else {
            heightDP = 1.0f * heightDP / (float) basicWidth;
        }

        initWidgetDimens(context, view, widthDP, heightDP);
    }

    private static void initWidgetDimens(Context context, View view,
                                         float widthDP, float heightDP) {
        if (PatchProxy.proxy(new Object[]{context,view,new Float(widthDP),new Float(heightDP)},null,
                changeQuickRedirect,true, 7968,
                new Class[]{Context.class,View.class,float.class,float.class}, Void.TYPE).isSupported){
            return;
        }

        // -0.5 lies in (-1.1, 0) and gives MATCH_PARENT, and -1.5 lies below -1.1 and gives
        // WRAP_CONTENT; otherwise the fraction times screen width is rounded, e.g. 0.5 on a 1080
        // px screen gives 540. A null context leaves that dimension unchanged.
        if (widthDP < 0.0f && widthDP > -1.1f) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (widthDP < -1.1f) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (context != null) {
            view.getLayoutParams().width = (int) (getScreenWidth(context) * widthDP + 0.5f);
        }

        if (heightDP < 0.0f && heightDP > -1.1f) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (heightDP < -1.1f) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (context != null) {
            // Height is also scaled by screen width, not screen height: a design height of 72 is
            // 0.1, which on a 1080 px wide screen gives (int)(108 + 0.5) = 108.
            view.getLayoutParams().height = (int) (getScreenWidth(context) * heightDP + 0.5f);
        }
        // Setting the same params object again makes the view request a new layout with the
        // changed width and height.
        view.setLayoutParams(view.getLayoutParams());
    }

    private static float getScreenWidth(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext},null,
                changeQuickRedirect,true, 7969,
                new Class[]{Context.class}, Float.TYPE);
        if (result.isSupported){
            return (Float) result.result;
        }
        // A null context falls back to the application context from BaseModule.
        if (mContext == null) {
            mContext = BaseModule.getApplication().getApplicationContext();
        }
        // widthPixels is the current display width, so results differ between portrait and
        // landscape.
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Float(dpValue)},null,
                changeQuickRedirect,true, 7970,
                new Class[]{Context.class,float.class}, Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // density is pixels per dp, e.g. 3.0, so 10 dp gives (int)(30 + 0.5) = 30; the +0.5 rounds
        // positive values to the nearest pixel. context must not be null here.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int get720Width(Context context, final double sourceWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Double(sourceWidth)},null,
                changeQuickRedirect,true, 7971,
                new Class[]{Context.class,double.class}, Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Zero returns at once, without reading the screen width.
        if (sourceWidth == 0) {
            return 0;
        }
        double basicWidth = 720d;

        double newLength = sourceWidth;

        // Example: 28 on a 1080 px screen gives 28 * 1080 / 720 = 42, and adding 0.5 before
        // truncating rounds it to the nearest pixel.
        newLength = newLength * getScreenWidth(context);
        newLength /= basicWidth;

        return (int) (newLength + 0.5d);
    }

    public static void setTextViewSize(Context context, TextView v, double fontWidth) {
        if (PatchProxy.proxy(new Object[]{context,v,new Double(fontWidth)},null,
                changeQuickRedirect,true, 7972,
                new Class[]{Context.class,TextView.class,double.class}, Void.TYPE).isSupported){
            return;
        }
        // Null arguments or a non-positive width leave the text size unchanged.
        if (context == null || v == null || fontWidth <= 0) {
            return;
        }
        // COMPLEX_UNIT_PX makes the scaled value a raw pixel size, so Android applies no further
        // density or font scaling.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, get720Width(context, fontWidth));
    }
}
