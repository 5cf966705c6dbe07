/*
 * Provides one shared object that sizes views and text to the screen by forwarding each request to
 * a ViExecutor. That object is built lazily from the application context: a ViDataDelivery is
 * created first and handed to the executor, so both work from the same screen data, which the two
 * screen getters read directly. Most public methods first pass their arguments to
 * PatchProxy.proxy; if the result reports isSupported, they return at once (or return the proxy's
 * value) and the executor is never called.
 */
package com.mivaro.mobile.supperguide.common.custom.view.vi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.manager.vi.ViExecutor;
import com.mivaro.mobile.manager.vi.ViSettingConstants;

/**
 * 易购视图适配方案 接口
 */
public final class EBuyViManager {
    /**
     * Handed to every PatchProxy.proxy call in this class, including the static one in getManager.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViExecutor       mExecutor;
    /**
     * Kept as a field so getScreenWidth and getScreenHeight can read its screen sizes without
     * going through the executor.
     */
    private ViDataDelivery   mDataDelivery;

    /**
     * 创建单例
     */
    private static class EBuyViManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holder idiom: the JVM runs this initializer, including SuningApplication.getInstance(),
         * only on first use of the holder class, which happens in getManager, and does it once in
         * a thread-safe way.
         */
        private static EBuyViManager sManager = new EBuyViManager(SuningApplication.getInstance());
    }

    public static EBuyViManager getManager() {
        // Static hook: no target object and the static flag is true; a supported result replaces
        // the singleton with whatever object the proxy returns.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28343, new Class[0], EBuyViManager.class);
        if (result.isSupported) {
            return (EBuyViManager) result.result;
        }
        return EBuyViManagerHolder.sManager;
    }

    private EBuyViManager(Context context) {
        // Must come first because the executor's constructor takes this delivery object, so the
        // two share one set of screen data.
        mDataDelivery = new ViDataDelivery(context);
        mExecutor = new ViExecutor(mDataDelivery);
    }

    /**
     * 设定控件 宽度
     * 
     * @param v
     *            需要设定的控件
     * @param dimen
     *            宽度
     */
    public void viWidth(View v, double dimen) {
        if (PatchProxy.proxy(new Object[]{v, new Double(dimen)}, this, changeQuickRedirect, false, 28344, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExecutor.viWidth(v, dimen);
    }

    /**
     * 设定控件 高度
     * 
     * @param v
     *            需要设定的控件
     * @param dimen
     *            高度
     */
    public void viHeight(View v, double dimen) {
        if (PatchProxy.proxy(new Object[]{v, new Double(dimen)}, this, changeQuickRedirect, false, 28345, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExecutor.viHeight(v, dimen);
    }

    /**
     * 设定控件 宽度和高度
     * 
     * @param v
     *            需要设定的控件
     * @param dimenWidth
     *            宽度
     * @param dimenHeight
     *            高度
     */
    public void viWidthHeight(View v, double dimenWidth, double dimenHeight) {
        if (PatchProxy.proxy(new Object[]{v, new Double(dimenWidth), new Double(dimenHeight)}, this, changeQuickRedirect, false, 28346, new Class[]{View.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width and height are set by two separate executor calls, width first; nothing here
        // combines them into one layout change.
        mExecutor.viWidth(v, dimenWidth);
        mExecutor.viHeight(v, dimenHeight);
    }

    /**
     * 设定控件 宽度，通过比例计算
     * 
     * @param v
     *            需要设定的控件
     * @param scale
     *            比例
     */
    public void viWidthByScale(View v, double scale) {
        if (PatchProxy.proxy(new Object[]{v, new Double(scale)}, this, changeQuickRedirect, false, 28347, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExecutor.viWidthByScale(v, scale);
    }

    /**
     * 设定控件 高度，通过比例计算
     * 
     * @param v
     *            需要设定的控件
     * @param scale
     *            比例
     */
    public void viHeightByScale(View v, double scale) {
        if (PatchProxy.proxy(new Object[]{v, new Double(scale)}, this, changeQuickRedirect, false, 28348, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExecutor.viHeightByScale(v, scale);
    }

    /**
     * 设定控件 宽度和高度，通过比例计算
     * 
     * @param v
     *            需要设定的控件
     * @param widthScale
     *            宽度的比例值
     * @param heightScale
     *            高度的比例值
     */
    public void viWidthHeightByScale(View v, double widthScale, double heightScale) {
        if (PatchProxy.proxy(new Object[]{v, new Double(widthScale), new Double(heightScale)}, this, changeQuickRedirect, false, 28349, new Class[]{View.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same two-step order as viWidthHeight, but each side is worked out from its own ratio.
        mExecutor.viWidthByScale(v, widthScale);
        mExecutor.viHeightByScale(v, heightScale);
    }

    /**
     * 设定控件 高度，在控件layout结束后通过比例计算
     * 
     * @param v
     *            需要设定的控件
     * @param scale
     *            高度的比例值
     */
    public void viHeightOnLayouted(View v, double scale) {
        if (PatchProxy.proxy(new Object[]{v, new Double(scale)}, this, changeQuickRedirect, false, 28350, new Class[]{View.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards the ratio; any waiting for layout happens inside the executor.
        mExecutor.viHeightOnLayouted(v, scale);
    }

    /**
     * 设定控件 textSize
     * 
     * @param tv
     *            TextView 或者 TextView的子类
     * @param textSizeEnum
     *            参见EBuyTextSize枚举
     */
    @Deprecated
    public void viTextSize(TextView tv, ViSettingConstants.EBuyTextSize textSizeEnum) {
        // Unlike the other setters, this overload has no PatchProxy check, so it always reaches
        // the executor.
        mExecutor.viTextSize(tv, textSizeEnum);
    }

    /**
     * @param tv
     *            TextView 或者 TextView的子类
     * @param textSize
     *            文本大小，通常设置值为UI标注值
     */
    public void viTextSize(TextView tv, int textSize) {
        // The int is boxed so that it fits in the Object[] argument list, and the Class[] entry
        // Integer.TYPE records its primitive type.
        if (PatchProxy.proxy(new Object[]{tv, new Integer(textSize)}, this, changeQuickRedirect, false, 28351, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExecutor.viTextSize(tv, textSize);
    }

    public double getViDimens(double dimen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dimen)}, this, changeQuickRedirect, false, 28352, new Class[]{Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            // A supported result must be a Double, because it is cast and unboxed here; the
            // executor's value is then skipped.
            return ((Double) result.result).doubleValue();
        }
        return mExecutor.getViDimens(dimen);
    }

    public int getScreenWidth() {
        // Not routed through PatchProxy: returns the stored field as ViDataDelivery set it, with
        // no conversion.
        return mDataDelivery.mScreenWidth;
    }

    public int getScreenHeight() {
        return mDataDelivery.mScreenHeight;
    }

    public double dp2px(double dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dpValue)}, this, changeQuickRedirect, false, 28353, new Class[]{Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // Returns the executor's double as is, with no rounding here; callers that need whole
        // pixels must round it themselves.
        return mExecutor.dp2px(dpValue);
    }
}
