/*
 * Loads remote module switches once and caches them for the app. fetchSwitches queries the
 * "my_wallet" channel through SwitchProxy. Each returned switch is cached by module key, and the
 * raw result goes back to React Native as a map of arrays through the given Callbacks. After any
 * result, three EPAFusionState flags are set from the cached statuses, with false as the default.
 * Flag three is then set, which marks the fetch done and makes later fetchSwitches calls return at
 * once, and the registered OnSwitchUpdateListener is told. getSwitchStatus reads the cache,
 * mapping "open" to true and "close" to false.
 */
package com.mivaro.epa_plugin.home.bean;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchManager2 {
    /**
     * Maps a module key to its last cached switch; fetchSwitches fills it and getSwitchStatus
     * reads it.
     */
    private Map<String, SwitchItem> switchItems;
    /**
     * Holds the raw result of the last successful, non-empty fetch, but is set only when a success
     * callback was given.
     */
    private Map<String, List<ModuleSwitchBean>> switchMap;
    private static SwitchManager2 instance;
    /**
     * Only one listener is held; each setCallback call replaces the one before.
     */
    private OnSwitchUpdateListener callback;

    public void setCallback(OnSwitchUpdateListener callback) {
        this.callback = callback;
    }

    private SwitchManager2() {
        if (switchItems == null) {
            switchItems = new HashMap<>();
        }
    }

    /**
     * Creates the single instance on first use, checking again inside a lock on the class so that
     * two threads do not each build one.
     */
    public static SwitchManager2 getInstance() {
        if (instance == null) {
            synchronized (SwitchManager2.class) {
                if (instance == null) instance = new SwitchManager2();
            }
        }
        return instance;
    }

    public void fetchSwitches(Context context, final Callback successCallback, final Callback failCallback) {
        // Once flag three is set, the method returns without calling either callback, so a
        // caller's successCallback or failCallback is not invoked on a repeat call.
        if (EPAFusionState.getFlagThree()) return;
        String[] names = {"my_wallet"};
        // The request carries the Volley controller's cookie store along with the source type,
        // platform and version.
        SwitchProxy.queryNewModuleSwitchByChannelName(EPAFusionState.getSourceType(),
                SourceConfig.SourceType.SN_ANDROID,
                "3.11.1",
                names,
                context,
                VolleyRequestController.getInstance().getCookieStore(),
                new SwitchProxy.NewQueryModuleSwitchListener() {
                    @Override
                    public void callBack(SwitchProxy.QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> map, String errorInfo) {
                        // Whatever the outcome, the code after this switch still sets the three
                        // flags, marks the fetch done and tells the listener, so a failed query is
                        // not repeated by later fetchSwitches calls.
                        switch (result) {
                            case SUCCESS:
                                // An empty map counts as a failure, and the fail callback gets a
                                // fixed message instead of errorInfo.
                                if (!map.isEmpty()) {
                                    LogUtils.d("SnfPlugin >> EPAFusionProxy.initSwitchData(): SUCCESS ", map.toString());
                                    for (Map.Entry<String, List<ModuleSwitchBean>> entry : map.entrySet()) {
                                        List<ModuleSwitchBean> ModuleSwitchBean = entry.getValue();
                                        // Every channel's list goes into the same cache, so if two
                                        // channels share a key the one iterated later wins.
                                        SwitchManager2.getInstance().cacheSwitches(ModuleSwitchBean);
                                    }
                                    if (successCallback != null) {
                                        switchMap = map;
                                        // The success callback gets the map turned into a
                                        // WritableMap: each channel key maps to an array of name
                                        // and status entries.
                                        WritableMap switchData = toWritableMap(map);
                                        successCallback.invoke(switchData);
                                    }
                                } else {
                                    if (failCallback != null) failCallback.invoke("获取到的开关数据为空!");
                                }
                                break;
                            case FAIL:
                                if (failCallback != null) failCallback.invoke(errorInfo);
                            default:
                                break;
                        }
                        // 开关未下发时默认关闭
                        EPAFusionState.setFlagFour(SwitchManager2.getInstance().getSwitchStatus("suningCardSwitch", false));
                        // The flags are read from the cache after this result. After a failure
                        // they keep any earlier cached value or fall back to false.
                        EPAFusionState.setFlagFive(SwitchManager2.getInstance().getSwitchStatus("singleClickPsySwitch", false));
                        EPAFusionState.setFlagSeven(SwitchManager2.getInstance().getSwitchStatus("copper", false));
                        //标记已经获取开关
                        EPAFusionState.setFlagThree(true);
                        // The listener always gets true, whether the query succeeded or failed.
                        if (callback != null) callback.onSwitchUpdated(true);
                    }
                });
    }

    public WritableMap getSwitchMap() {
        // Builds a new WritableMap on each call; returns null until switchMap is set by a
        // successful fetch.
        return switchMap == null ? null : toWritableMap(switchMap);
    }

    private WritableMap toWritableMap(Map<String, List<ModuleSwitchBean>> switchData) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, List<ModuleSwitchBean>> entry : switchData.entrySet()) {
            List<ModuleSwitchBean> list = entry.getValue();
            WritableArray array = getInstance().toWritableArray(list);
            map.putArray(entry.getKey(), array);
        }
        return map;
    }

    /**
     * Reads one cached switch. Status "open" gives true and "close" gives false. An unknown key,
     * or any other status such as "", returns defaultValue. For example, getSwitchStatus("copper",
     * false) is false when "copper" was never cached.
     */
    public boolean getSwitchStatus(String switchName, boolean defaultValue) {
        boolean result;
        if (switchItems == null || !switchItems.containsKey(switchName)) return defaultValue;
        String status = switchItems.get(switchName).status;
        if (TextUtils.equals("open", status)) {
            result = true;
        } else if (TextUtils.equals("close", status)) {
            result = false;
        } else {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Turns each switch into a {name, status} entry. Unlike getSwitchStatus, any status other than
     * "open" becomes false here, including a missing one.
     */
    public WritableArray toWritableArray(List<ModuleSwitchBean> switchItems) {
        WritableArray writableArray = Arguments.createArray();
        // A null or empty list gives an empty array, not null.
        if (null == switchItems || switchItems.isEmpty()) {
            return writableArray;
        }
        for (ModuleSwitchBean item : switchItems) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("name", item.getModuleKey());
            writableMap.putBoolean("status", "open".equals(item.getModuleStatus()));
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    public void cacheSwitches(List<ModuleSwitchBean> switches) {
        // The list must not be null; an empty list leaves the cache unchanged.
        if (switches.isEmpty()) return;
        for (ModuleSwitchBean item : switches) {
            SwitchItem bean = new SwitchItem();
            bean.status = item.getModuleStatus();
            bean.desc = item.getModuleDesc();
            bean.url = item.getModuleURL();
            bean.data = item.getModuleData();
            bean.key = item.getModuleKey();

            if (null != switchItems) {
                // put replaces any earlier entry with the same module key.
                switchItems.put(item.getModuleKey(), bean);
            } else {
                Logger.debugWithTag("NewSwitchBean", "mSwitch is null");
            }
        }
    }

    public interface OnSwitchUpdateListener {
        void onSwitchUpdated(boolean isOk);
    }

    /**
     * Copies the fields of one ModuleSwitchBean; getSwitchStatus reads only status from the cache.
     */
    public class SwitchItem {
        public String key;
        public String status;
        public String url;
        public String desc;
        public String data;
    }
}
