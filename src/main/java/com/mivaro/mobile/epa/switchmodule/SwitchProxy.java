/*
 * Static facade for feature-switch configuration. Its setters and getters pass maps or single
 * entries to SwitchUtils, and the query methods build a request and hand the network call to
 * ModuleSwitchPresenter or SwitchPresenter. Three setter and getter pairs sit side by side:
 * setSwitch with getSwitch, setSwitchData with getSwitchData, and setNewSwitchData with
 * getNewSwitchData, each calling its own SwitchUtils methods. Each query derives a platform header
 * from the Context and a source-type flag of "1" for OTHER_ANDROID or "0" otherwise. It then
 * forwards the presenter's outcome to the caller's listener, either as SUCCESS with data or as
 * FAIL with a message. Every method of the outer class first offers the call to the patch hook and
 * returns early when the hook reports it handled.
 */
package com.mivaro.mobile.epa.switchmodule;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;
import com.mivaro.mobile.epa.switchmodule.presenter.ModuleSwitchPresenter;
import com.mivaro.mobile.epa.switchmodule.presenter.SwitchPresenter;
import com.mivaro.mobile.epa.switchmodule.utils.SwitchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchProxy {

    public static final String SWITCH_ON = "open";
    public static final String SWITCH_OFF = "close";

    /**
     * Patch hook slot passed to every PatchProxy.proxy call in the outer class; the anonymous
     * callbacks and the nested enums each read their own field of the same name instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置配置信息
     */
    public static void setSwitch(Map<String, JSONObject> switchData) {
        // When the patch hook reports the call as handled, the method stops here; the same early
        // return opens every method below that calls PatchProxy.proxy.
        if (PatchProxy.proxy(new Object[]{switchData}, null, changeQuickRedirect, true, 17435, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty maps are ignored, so SwitchUtils is not called and whatever it already
        // holds is left as it was.
        if (switchData != null && !switchData.isEmpty()) {
            SwitchUtils.cacheSwitchDates(switchData);
        }
    }

    /**
     * 获取配置信息
     */
    public static SwitchDate getSwitch(String key) {
        // A handled patch call supplies the returned SwitchDate; otherwise the lookup goes to
        // SwitchUtils.getSwitchDate with the key passed unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 17434, new Class[]{String.class}, SwitchDate.class);
        if (proxyResult.isSupported) {
            return (SwitchDate) proxyResult.result;
        }
        return SwitchUtils.getSwitchDate(key);
    }


    @Deprecated
    public static void setSwitchData(Map<String, JSONObject> switchData) {
        if (PatchProxy.proxy(new Object[]{switchData}, null, changeQuickRedirect, true, 17437, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same null-or-empty guard as setSwitch, but the map is passed to
        // SwitchUtils.cacheSwitchJsons instead of cacheSwitchDates.
        if (switchData != null && !switchData.isEmpty()) {
            SwitchUtils.cacheSwitchJsons(switchData);
        }
    }

    @Deprecated
    public static SwitchData getSwitchData(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 17436, new Class[]{String.class}, SwitchData.class);
        if (proxyResult.isSupported) {
            return (SwitchData) proxyResult.result;
        }
        return SwitchUtils.getSwitchData(key);
    }

    /**
     * 设置配置信息--非sdk针对某个模块的配置
     */
    public static SwitchData setNewSwitchData(String key, SwitchData switchData) {
        // There is no null check on key or switchData here; both go straight to
        // SwitchUtils.cacheModuleSwitch, and its return value is handed back to the caller
        // unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, switchData}, null, changeQuickRedirect, true, 17439, new Class[]{String.class, SwitchData.class}, SwitchData.class);
        if (proxyResult.isSupported) {
            return (SwitchData) proxyResult.result;
        }
        return SwitchUtils.cacheModuleSwitch(key, switchData);
    }

    public static SwitchData getNewSwitchData(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 17438, new Class[]{String.class}, SwitchData.class);
        if (proxyResult.isSupported) {
            return (SwitchData) proxyResult.result;
        }
        return SwitchUtils.getModuleSwitch(key);
    }

    /**
     * Queries module switches by channel name: the channel fills the first presenter argument and
     * appType is sent as an empty string, the reverse of queryNewModuleSwitch. The SourceType here
     * is SourceConfig.SourceType, not the nested enum below, and EPP_ANDROID gets no appType
     * override.
     */
    public static void queryNewModuleSwitchByChannelName(String channel, SourceConfig.SourceType sourceType, String version, String[] functinKeys, Context context, CookieStore cookieStore, final NewQueryModuleSwitchListener receiver) {
        if (PatchProxy.proxy(new Object[]{channel, sourceType, version, functinKeys, context, cookieStore, receiver}, null, changeQuickRedirect, true, 17440, new Class[]{String.class, SourceConfig.SourceType.class, String.class, String[].class, Context.class, CookieStore.class, NewQueryModuleSwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Context returns silently and the listener is never called, so a caller waiting on
        // it gets no FAIL.
        if (context == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // functinKeys must be non-null, because a for-each over a null array throws
        // NullPointerException. Each key becomes one object, so {"a","b"} yields
        // [{"functionKey":"a"},{"functionKey":"b"}], and an empty array sends an empty list.
        for (String key : functinKeys) {
            Map<String, Object> map = new HashMap<>();
            map.put("functionKey", key);
            JSONObject json = new JSONObject(map);
            jsonArray.put(json);
        }
        ModuleSwitchPresenter presenter = new ModuleSwitchPresenter();
        // SwitchUtils derives the platform header from the Context, and it is sent with the query
        // alongside the source-type flag.
        String headIdentifier = SwitchUtils.getAppPlatform(context);
        // Sets the source-type flag: "1" only for OTHER_ANDROID and "0" for every other value,
        // including null, since equals is called on the constant.
        String sourceTypeValue = "0";
        if (SourceConfig.SourceType.OTHER_ANDROID.equals(sourceType)) {
            sourceTypeValue = "1";
        }
        LogUtils.d("SwitchProxy", "queryModuleSwitch");
        // The presenter performs the request. The callback maps onSuccess to SUCCESS with the
        // result map and onError to FAIL with only errMsg; errCode appears only in the debug log.
        presenter.queryModuleSwitch(channel, "", version, headIdentifier, sourceTypeValue, jsonArray, new ModuleSwitchPresenter.ModuleSwitchCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Map<String, List<ModuleSwitchBean>> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17445, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onSuccess");
                // The listener is optional; with a null receiver the outcome is only logged.
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.SUCCESS, result, null);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 17446, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onError: " + errCode);
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.FAIL, null, errMsg);
                }
            }
        });
    }

    /**
     * Follows the same flow as queryNewModuleSwitch, except that the caller passes a ready-made
     * JSONArray, which is forwarded as is, so its element format is up to the caller.
     */
    public static void queryModuleSwitchWithVersion(String appType, SourceConfig.SourceType sourceType, String version, JSONArray functinKeys, Context context, CookieStore cookieStore, final NewQueryModuleSwitchListener receiver) {
        if (PatchProxy.proxy(new Object[]{appType, sourceType, version, functinKeys, context, cookieStore, receiver}, null, changeQuickRedirect, true, 17442, new Class[]{String.class, SourceConfig.SourceType.class, String.class, JSONArray.class, Context.class, CookieStore.class, NewQueryModuleSwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        ModuleSwitchPresenter presenter = new ModuleSwitchPresenter();
        String headIdentifier = SwitchUtils.getAppPlatform(context);
        String sourceTypeValue = "0";
        if (SourceConfig.SourceType.OTHER_ANDROID.equals(sourceType)) {
            sourceTypeValue = "1";
        } else if (SourceConfig.SourceType.EPP_ANDROID.equals(sourceType)) {
            appType = "1";
        }
        LogUtils.d("SwitchProxy", "queryModuleSwitchWithVersion");
        presenter.queryModuleSwitch("", appType, version, headIdentifier, sourceTypeValue, functinKeys, new ModuleSwitchPresenter.ModuleSwitchCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Map<String, List<ModuleSwitchBean>> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17449, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onSuccess");
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.SUCCESS, result, null);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 17450, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onError: " + errCode);
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.FAIL, null, errMsg);
                }
            }
        });
    }

    /**
     * Builds the same functionKey array as queryNewModuleSwitchByChannelName, but sends an empty
     * channel plus the appType, with the EPP_ANDROID override applied.
     */
    public static void queryNewModuleSwitch(String appType, SourceConfig.SourceType sourceType, String version, String[] functinKeys, Context context, CookieStore cookieStore, final NewQueryModuleSwitchListener receiver) {
        if (PatchProxy.proxy(new Object[]{appType, sourceType, version, functinKeys, context, cookieStore, receiver}, null, changeQuickRedirect, true, 17441, new Class[]{String.class, SourceConfig.SourceType.class, String.class, String[].class, Context.class, CookieStore.class, NewQueryModuleSwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (String key : functinKeys) {
            Map<String, Object> map = new HashMap<>();
            map.put("functionKey", key);
            JSONObject json = new JSONObject(map);
            jsonArray.put(json);
        }
        ModuleSwitchPresenter presenter = new ModuleSwitchPresenter();
        String headIdentifier = SwitchUtils.getAppPlatform(context);
        String sourceTypeValue = "0";
        if (SourceConfig.SourceType.OTHER_ANDROID.equals(sourceType)) {
            sourceTypeValue = "1";
        } else if (SourceConfig.SourceType.EPP_ANDROID.equals(sourceType)) {
            appType = "1";
        }
        LogUtils.d("SwitchProxy", "queryModuleSwitch");
        presenter.queryModuleSwitch("", appType, version, headIdentifier, sourceTypeValue, jsonArray, new ModuleSwitchPresenter.ModuleSwitchCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Map<String, List<ModuleSwitchBean>> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17447, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onSuccess");
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.SUCCESS, result, null);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 17448, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the sibling queries, this error log includes errMsg as well as errCode.
                LogUtils.d("SwitchProxy", "onError: " + errCode + ", " + errMsg);
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.FAIL, null, errMsg);
                }
            }
        });
    }

    /**
     * Older entry point that takes the nested SourceType enum and a raw ArrayList of keys and
     * sends them through queryModuleSwitchLegacy. Its listener receives the result as a JSONArray
     * rather than a map.
     */
    @Deprecated
    public static void queryModuleSwitch(String appType, SourceType sourceType, String version, ArrayList functinKeys, Context context, CookieStore cookieStore, final QueryModuleSwitchListener receiver) {
        if (PatchProxy.proxy(new Object[]{appType, sourceType, version, functinKeys, context, cookieStore, receiver}, null, changeQuickRedirect, true, 17443, new Class[]{String.class, SourceType.class, String.class, ArrayList.class, Context.class, CookieStore.class, QueryModuleSwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in the other module queries, a null Context returns without calling the listener.
        if (context == null) {
            return;
        }
        ModuleSwitchPresenter presenter = new ModuleSwitchPresenter();
        String headIdentifier = SwitchUtils.getAppPlatform(context);
        String sourceTypeValue = "0";
        if (SourceType.OTHER_ANDROID.equals(sourceType)) {
            sourceTypeValue = "1";
        } else if (SourceType.EPP_ANDROID.equals(sourceType)) {
            appType = "1";
        }
        LogUtils.d("SwitchProxy", "queryModuleSwitch");
        presenter.queryModuleSwitchLegacy(appType, version, headIdentifier, sourceTypeValue, functinKeys, new ModuleSwitchPresenter.FunctionListCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // On success the raw JSONArray goes to QueryModuleSwitchListener with a null error
            // message.
            @Override
            public void onSuccess(JSONArray result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17451, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onSuccess");
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.SUCCESS, result, null);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 17452, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("SwitchProxy", "onError: " + errCode);
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.FAIL, null, errMsg);
                }
            }
        });
    }

    /**
     * Single-switch query whose checks run in a fixed order: null Context, then the package-name
     * short-circuit, then the cookie store update, then field validation. Only the first two paths
     * return before the cookie update.
     */
    @Deprecated
    public static void querySwitch(String appType, SourceType sourceType, String version, String source, String functionKey, Context context, CookieStore cookieStore, final QuerySwitchListener receiver) {
        if (PatchProxy.proxy(new Object[]{appType, sourceType, version, source, functionKey, context, cookieStore, receiver}, null, changeQuickRedirect, true, 17444, new Class[]{String.class, SourceType.class, String.class, String.class, String.class, Context.class, CookieStore.class, QuerySwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the module queries, a null Context is reported to the listener as FAIL with the
        // message "Context is null".
        if (context == null) {
            if (receiver != null) {
                receiver.callBack(QuerySwitchResult.FAIL, null, "Context is null");
            }
            return;
        }

        // Inside the package com.mivaro.mobile.epa, no request is sent: the cached switch dates
        // are returned as SUCCESS.
        if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
            if (receiver != null) {
                receiver.callBack(QuerySwitchResult.SUCCESS, SwitchUtils.getSwitchDates(), null);
            }
            return;
        }
        // The cookie store is applied before validation, so it is updated even when the request is
        // then rejected as incomplete.
        EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        // Rejects the request when sourceType is null, when version or source is empty, or when
        // appType is empty for OTHER_ANDROID. Other source types may send an empty appType, and
        // functionKey is not checked.
        if (sourceType == null || ((SourceType.OTHER_ANDROID.equals(sourceType) && TextUtils.isEmpty(appType)) || TextUtils.isEmpty(version) || TextUtils.isEmpty(source))) {
            if (receiver != null) {
                receiver.callBack(QuerySwitchResult.FAIL, null, "Request info is lack");
            }
            return;
        }
        String headIdentifier = SwitchUtils.getAppPlatform(context);
        String sourceTypeValue = "0";
        // Unlike most module queries, there is no EPP_ANDROID override of appType here.
        if (SourceType.OTHER_ANDROID.equals(sourceType)) {
            sourceTypeValue = "1";
        }
        // Uses SwitchPresenter rather than ModuleSwitchPresenter, whose callback methods are named
        // setSuccess and serviceError.
        SwitchPresenter presenter = new SwitchPresenter();
        LogUtils.d("SwitchProxy", "querySwitch");
        presenter.querySwitch(appType, version, headIdentifier, sourceTypeValue, source, functionKey, new SwitchPresenter.SwitchCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // The presenter's map of SwitchDate entries is passed on unchanged; this method does
            // not write it to SwitchUtils.
            @Override
            public void setSuccess(Map<String, SwitchDate> swicthDates) {
                if (PatchProxy.proxy(new Object[]{swicthDates}, this, changeQuickRedirect, false, 17453, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.SUCCESS, swicthDates, null);
                }
            }

            @Override
            public void serviceError(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 17454, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (receiver != null) {
                    receiver.callBack(QuerySwitchResult.FAIL, null, errorMsg);
                }
            }
        });
    }

    /**
     * Source types used by the deprecated query methods; each constant carries a string equal to
     * its own name, and toString returns that string.
     */
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"),
        EPP_ANDROID("EPP_ANDROID"),
        SN_ANDROID("SN_ANDROID"),
        OTHER_ANDROID("OTHER_ANDROID");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Maps each string value to its constant and is filled once by the static block after all
         * constants exist. The constructor cannot fill it, because an enum's static fields are
         * initialized only after its constants.
         */
        private static final Map<String, SourceType> stringToEnum = new HashMap<>();

        static {
            for (SourceType s : values()) {
                stringToEnum.put(s.toString(), s);
            }
        }

        private String result;

        SourceType(String result) {
            this.result = result;
        }

        /**
         * Returns the constant whose string matches exactly, for example "EPP_ANDROID"; unknown
         * strings, strings in a different case and null all give null.
         */
        public static SourceType fromString(String query) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 17459, new Class[]{String.class}, SourceType.class);
            if (proxyResult.isSupported) {
                return (SourceType) proxyResult.result;
            }
            return stringToEnum.get(query);
        }

        public String getResult() {
            return result;
        }

        /**
         * toString returns the stored string, and the lookup table is keyed by that value, so
         * changing one constant's string changes what fromString accepts.
         */
        @Override
        public String toString() {
            return result;
        }
    }

    /**
     * Outcome passed as the first argument of every listener callback; toString yields the
     * lowercase "success" or "fail".
     */
    public enum QuerySwitchResult {

        SUCCESS("success"),
        FAIL("fail");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String result;

        QuerySwitchResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }

    /**
     * On SUCCESS the map holds the presenter's result and errorMessage is null; on FAIL the map is
     * null and errorMessage carries the presenter's message.
     */
    public interface NewQueryModuleSwitchListener {
        void callBack(final QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> map, final String errorMessage);
    }

    @Deprecated
    public interface QueryModuleSwitchListener {
        void callBack(final QuerySwitchResult result, final JSONArray switchArray, final String errorMessage);
    }

    /**
     * Listener for querySwitch, which can report FAIL with a local message such as "Request info
     * is lack" before any request is made.
     */
    @Deprecated
    public interface QuerySwitchListener {
        void callBack(final QuerySwitchResult result, Map<String, SwitchDate> switchDateMap, final String errorMessage);
    }

    public interface QuerySwitchStatusListener {
        void callBack(QuerySwitchResult result, Map<String, SwitchData> resultMap, String errMsg);
    }

}
