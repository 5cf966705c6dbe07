/*
 * Pairs a plugin name with the plugin's class name; the Class constructor stores only
 * pluginClass.getName(), so a null class throws NullPointerException, while the String constructor
 * keeps both arguments exactly as given.
 */
package com.mivaro.mobile.ucwv.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PluginExposeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pluginName;
    private String pluginClassName;

    public PluginExposeModel(String plugin, Class pluginClass) {
        pluginName = plugin;
        pluginClassName = pluginClass.getName();
    }

    public PluginExposeModel(String plugin, String pluginClassName) {
        this.pluginName = plugin;
        this.pluginClassName = pluginClassName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginClassName() {
        return pluginClassName;
    }
}
