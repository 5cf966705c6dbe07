package com.mivaro.mobile.yunxin.service;

/**
 * Stand-in for the helper of the YunXin chat plugin (whose ChatService YunXinUtils starts through
 * DLPluginManager). The plugin and its push channel are not part of this app, so the channel is
 * never connected: pages that ask fall back to polling the server, as they do whenever the channel
 * is down.
 */
public class YXHelper {

    private static volatile YXHelper instance;

    private YXHelper() {
    }

    public static YXHelper getInstance() {
        if (instance == null) {
            synchronized (YXHelper.class) {
                if (instance == null) {
                    instance = new YXHelper();
                }
            }
        }
        return instance;
    }

    /** Whether the YunXin push channel is connected; without the plugin it never is. */
    public boolean isConnected() {
        return false;
    }
}
