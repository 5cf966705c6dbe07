/*
 * Keeps the in-app text-size mode and its scale factor in SuningSP preferences, and turns them
 * into a density factor. setLastTextScaleMode writes both the mode and its matching factor, and
 * getScaleMode reads the mode back, storing standard when none is present. getFontScale and
 * isStandardFontMode use the stored values only while the switch read by isOpenFontSwitch is on,
 * and otherwise fall back to 1.0f and false. setDensity passes the resulting factor to
 * DensityUtils. Each method first calls PatchProxy, and returns its result instead when that
 * result reports isSupported.
 */
package com.mivaro.mobile.font;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.util.DensityUtils;

public class TextScaleModeHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile Handler mainThreadHandler;
    private static TextScaleModeHelper instance;

    private String lastTextScaleMode;

    private TextScaleModeHelper() {
    }

    /**
     * Returns the single shared helper; the whole check-and-create runs under the class lock, so
     * concurrent first calls get the same instance.
     */
    public static TextScaleModeHelper getInstance() {
        synchronized (TextScaleModeHelper.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17766,
                    new Class[0], TextScaleModeHelper.class);
            if (result.isSupported) {
                return (TextScaleModeHelper) result.result;
            }
            if (instance == null) {
                synchronized (TextScaleModeHelper.class) {
                    if (instance == null) {
                        instance = new TextScaleModeHelper();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 获取字体大小模式
     *
     * @return 字体大小模式
     */
    public String getScaleMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17767,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String isSuitToOld = SuningSP.getInstance().getPreferencesVal(ScaleModeConstants.TEXT_SCALE_MODE_KEY, "");
        // A missing or empty stored mode is treated as standard and written back, so this never
        // returns null or empty, and later reads find the stored value.
        if (TextUtils.isEmpty(isSuitToOld)) {
            isSuitToOld = ScaleModeConstants.TEXT_SCALE_MODE_STANDARD;
            SuningSP.getInstance().putPreferencesVal(ScaleModeConstants.TEXT_SCALE_MODE_KEY, isSuitToOld);
        }
        return isSuitToOld;
    }

    /**
     * 设置字体模式
     *
     * @param lastTextScaleMode 本次设置值
     */
    public void setLastTextScaleMode(String lastTextScaleMode) {
        if (PatchProxy.proxy(new Object[]{lastTextScaleMode}, this, changeQuickRedirect, false, 17768,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.lastTextScaleMode = lastTextScaleMode;
        SuningSP.getInstance().putPreferencesVal(ScaleModeConstants.TEXT_SCALE_MODE_KEY, this.lastTextScaleMode);
        // Only the exact string large maps to 1.2f; standard, any other string and null all store
        // 1.0f, and calling equals on the constant keeps a null argument from throwing.
        if (ScaleModeConstants.TEXT_SCALE_MODE_LARGE.equals(lastTextScaleMode)) {
            SuningSP.getInstance().putPreferencesVal(ScaleModeConstants.TEXT_SCALE, 1.2f);
        } else {
            SuningSP.getInstance().putPreferencesVal(ScaleModeConstants.TEXT_SCALE, 1.0f);
        }
    }

    /**
     * 是否是标准模式
     *
     * @return true 为标准模式
     */
    public boolean isStandardFontMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17769,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //远程开关关闭时 不视为标准模式
        if (!isOpenFontSwitch()) {
            return false;
        }
        //远程开关打开时
        //获取 用户设置的字体大小状态 默认值为标准模式
        String scaleMode = getScaleMode();
        //根据用户设置展示状态
        if (scaleMode.equals(ScaleModeConstants.TEXT_SCALE_MODE_STANDARD)) {
            return true;
        } else if (scaleMode.equals(ScaleModeConstants.TEXT_SCALE_MODE_LARGE)) {
            return false;
        }
        // A stored mode that is neither standard nor large counts as standard.
        return true;
    }

    /**
     * 获取字体缩放比例
     *
     * @return 字体缩放比例
     */
    public float getFontScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17770,
                new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        //开关关闭 默认值为1.0f
        if (isOpenFontSwitch()) {
            //获取应用内设置的字体大小
            return SuningSP.getInstance().getPreferencesVal(ScaleModeConstants.TEXT_SCALE, 1.0f);
        } else {
            // With the switch off, a stored factor such as 1.2f is ignored; with it on, the method
            // returns the font_scale value last written by setLastTextScaleMode, or 1.0f if
            // nothing was written.
            return 1.0f;
        }
    }

    /**
     * 关怀版开关是否开启
     *
     * @return true 为开启
     */
    public boolean isOpenFontSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17771,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing key defaults to on; only the exact value 0 turns the switch off, so any other
        // string, including an empty one, leaves it on.
        String isSuitToOld = SuningSP.getInstance().getPreferencesVal("SuitToOld", "1");
        return !TextUtils.equals("0", isSuitToOld);
    }

    /**
     * 设置系统字体密度
     *
     * @param application    application
     * @param activity
     * @param allowFontScale 是否应用应用内设置的字体缩放比例
     */
    public void setDensity(Application application, Activity activity, boolean allowFontScale) {
        // The boolean goes into PatchProxy's argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{application, activity, new Byte(allowFontScale ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 17772,
                new Class[]{Application.class, Activity.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Example: with the switch on and mode large this passes 1.2f; allowFontScale false always
        // passes 1.0f, whatever scale is stored.
        if (allowFontScale) {
            DensityUtils.setDensity(application, activity, getFontScale());
        } else {
            DensityUtils.setDensity(application, activity, 1.0f);
        }
    }

}
