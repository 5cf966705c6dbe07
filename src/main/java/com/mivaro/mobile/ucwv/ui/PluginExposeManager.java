/*
 * Process-wide holder for settings an app hands to this module: plugin model classes, a map of
 * activity names to jump to, a custom user agent string and a file provider authority. newInstance
 * returns one shared instance; the setters store values and the getters return them. The list and
 * map are static and returned as the live objects, so callers see and can change the stored
 * contents.
 */
package com.mivaro.mobile.ucwv.ui;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ucwv.model.PluginExposeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件向外暴露变量及方法统一管理
 */

public class PluginExposeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so a thread reading pem outside the lock sees a fully built instance.
     */
    private static volatile PluginExposeManager pem;
    /**
     * Static, so every instance shares these contents; setters change them in place.
     */
    private static final List<PluginExposeModel> lstPluginCls = new ArrayList<>();
    private static final HashMap<String, String> mapJumpActivities = new HashMap<>();
    //插件中需要跳转的Activity的key
    public static final String KEY_JUMP_TO_SHARE = "ucwv_jump_to_ShareActivity";
    /**
     * Starts empty and takes any value set, with no check.
     */
    private String mCustomUserAgent = "";
    private String mAppFileProvider;
    /**
     * Used as the file provider authority until setAppFileProvider is given a non-empty value.
     */
    private static final String DEFAULT_FILEPROVIDER = "com.mivaro.mobile.ebuy.fileprovider";

    private PluginExposeManager() {
        mAppFileProvider = DEFAULT_FILEPROVIDER;
    }

    public static PluginExposeManager newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 32238, new Class[]{}, PluginExposeManager.class);
        if (result.isSupported) {
            return (PluginExposeManager) result.result;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (null == pem) {
            synchronized (PluginExposeManager.class) {
                if (null == pem) {
                    pem = new PluginExposeManager();
                }
            }
        }
        return pem;
    }

    public void setPluginClazzes(List<PluginExposeModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 32239, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored and the previous contents are kept; otherwise the old
        // entries are replaced.
        if (null != list && list.size() > 0) {
            lstPluginCls.clear();
            lstPluginCls.addAll(list);
        }
    }

    public List<PluginExposeModel> getPluginClazzes() {
        // Returns the stored list itself, not a copy.
        return lstPluginCls;
    }

    public void setJumpActivitiesName(HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 32240, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != map && map.size() > 0) {
            mapJumpActivities.clear();
            mapJumpActivities.putAll(map);
        }
    }

    public HashMap<String, String> getJumpActivitiesNames() {
        return mapJumpActivities;
    }

    public String getSelfishUA() {
        return mCustomUserAgent;
    }

    public void setSelfishUA(String customUA) {
        mCustomUserAgent = customUA;
    }

    public void setAppFileProvider(String fileProvider) {
        if (PatchProxy.proxy(new Object[]{fileProvider}, this, changeQuickRedirect, false, 32241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty authority leaves the current value in place.
        if (TextUtils.isEmpty(fileProvider)) {
            return;
        }
        this.mAppFileProvider = fileProvider;
    }

    public String getAppFileProvider() {
        return mAppFileProvider;
    }
}
