/*
 * Reads the version property from the versionConfig.properties file bundled in the app's assets.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Desc: <p>获取版本号</p>
 *
 */
public final class VersionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取 assets 中 versionConfig.properties 的版本号
     *
     * @param mContext Context
     * @return String
     */
    public static String getVersion(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 18064, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Properties props = new Properties();
        // try-with-resources closes the reader, and the asset stream it wraps, even when loading
        // fails. The reader uses the platform default charset.
        try (InputStreamReader reader = new InputStreamReader(mContext.getResources().getAssets().open("versionConfig.properties"))) {
            props.load(reader);
        } catch (IOException e) {
            // A missing or unreadable file is logged rather than thrown, and props is left empty
            // or partly loaded.
            LogUtils2.logError(e);
        }
        // Returns null when the file could not be read or has no version key.
        return props.getProperty("version");
    }
}
