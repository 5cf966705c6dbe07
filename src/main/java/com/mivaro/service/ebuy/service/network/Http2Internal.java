/*
 * Rewrites request URLs before they are sent: optionally upgrades http to https, then swaps hosts
 * for mapped ones from a remote switch. A single shared instance keeps the https flag and a
 * host-to-host map. configHttps2 fills that map from a cached switch value or from a network
 * fetch, and modifyRequestUrl reads it for each request. Until configHttps2 has loaded a matching
 * config and setHttpsEnable(true) has been called, URLs pass through unchanged.
 */
package com.mivaro.service.ebuy.service.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.RequestUrlModifier;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.internal.Internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对http请求地址进行 http 转 https，甚至 http 转 https2 处理
 * 需要配合 agw 开关配置使用
 */
public class Http2Internal implements RequestUrlModifier {

    private static final String TAG = Http2Internal.class.getSimpleName();

    private static final String NAME_HTTPS2_SWITCH = "agw_http_2";
    private static final String KEY_HTTPS2_SWITCH = "agw_http_2_switch_value";

    private static Http2Internal mInstance;

    /**
     * Lazily builds the single instance under a class lock, so concurrent first calls share one
     * object.
     */
    public static Http2Internal getInstance() {
        synchronized (Http2Internal.class) {
            if (mInstance == null) {
                mInstance = new Http2Internal(Internal.instance);
            }
        }
        return mInstance;
    }

    private Http2Internal(Internal internal) {
        super();
        this.mInternal = internal;
    }

    private boolean httpsEnabled = false;
    /**
     * Maps an original host to its replacement host. Access is guarded by synchronizing on the map
     * itself.
     */
    private Map<String, String> https2Map = new HashMap<>();
    private String https2FastHost = "";
    private String versionName;
    private Internal mInternal;

    @Deprecated
    public String performModify(String requestUrl) {
        return modifyRequestUrl(requestUrl);
    }

    @Override
    public String modifyRequestUrl(String requestUrl) {

        if (!httpsEnabled && https2Map.isEmpty()) {
            return requestUrl;
        }

        URL url = null;

        try {
            url = new URL(requestUrl);
        } catch (MalformedURLException e) {
            SuningLog.e(TAG, e);
        }

        if (url == null) {
            return requestUrl;
        }

        String protocol = url.getProtocol();

        // 如果协议是 http 转换成 https，
        if (httpsEnabled && "http".equals(protocol)) {
            String urlString = url.toString();
            // Only the protocol is replaced: the four characters of "http" become "https", and the
            // host, path and query are kept.
            urlString = "https" + urlString.substring(protocol.length());
            try {
                url = new URL(urlString);
                if (SuningLog.logEnabled) {
                    SuningLog.d(TAG, "performModify [HTTPS] : " + requestUrl + " ---> " + urlString);
                }
            } catch (MalformedURLException e) {
                url = null;
                SuningLog.e(TAG, e);
            }
        }

        if (url == null) {
            return requestUrl;
        }

        // 替换成 https2 对应的域名
        if (!https2Map.isEmpty()) {
            synchronized (https2Map) {
                String host = https2Map.get(url.getHost());
                if (!TextUtils.isEmpty(host)) {
                    String https2String = "https://" + host + url.getFile();
                    if (SuningLog.logEnabled) {
                        SuningLog.d(TAG, "performModify [HTTPS2] : " + requestUrl + " ---> " + https2String);
                    }
                    return https2String;
                }
            }
        }

        // Returned when no mapping applies; this may be the https-upgraded form.
        return url.toString();
    }

    /**
     * 设置是否需要走 https
     *
     * @param httpsEnabled
     */
    public void setHttpsEnable(boolean httpsEnabled) {
        this.httpsEnabled = httpsEnabled;
        SuningLog.d(TAG, "setHttpsEnable : " + this.httpsEnabled);
    }

    /**
     * 关闭 http2
     */
    public void disableHttp2() {
        synchronized (https2Map) {
            https2Map.clear();
        }
    }

    /**
     * Always clears the old map first. It fills the map only when "enable" is 1 and the
     * comma-separated "appVersion" list contains versionName exactly. Entries in "domainList" with
     * an empty key or value are skipped. Example: appVersion "9.1,9.2" with versionName "9.2"
     * matches, but " 9.2" with a space does not.
     */
    private void setHttps2Enable(JSONObject object) {
        synchronized (https2Map) {
            https2Map.clear();

            int flag = object.optInt("enable", 0);

            boolean isMatchVersion = false;
            String[] versionList = object.optString("appVersion", "").split(",");
            for (int index = 0; index < versionList.length; index++) {
                if (versionList[index].equals(versionName)) {
                    isMatchVersion = true;
                    break;
                }
            }
            if (flag == 1 && isMatchVersion) {
                JSONObject domainList = object.optJSONObject("domainList");
                if (domainList != null) {
                    Iterator<String> iterator = domainList.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = domainList.optString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            SuningLog.d(TAG, "setHttps2Enable : " + key + " ---> " + value);
                            https2Map.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * 配置 https2 开关
     *
     * @param context
     */
    public void configHttps2(Context context) {
        // An unknown package leaves versionName empty, so no appVersion entry can match and the
        // map stays empty.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }

        SuningLog.d(TAG, "configHttps2 [version name] : " + versionName);

        try {
            URL url = new URL(SuningUrl.FAST_SUNING_COM);
            https2FastHost = url.getHost();
        } catch (MalformedURLException e) {
            https2FastHost = "fast.mivaro.com";
        }

        SuningLog.d(TAG, "configHttps2 [fast host] : " + https2FastHost);

        final SwitchConfigManager scm = SwitchConfigManager.getInstance(context);
        // A stored switch value is applied at once. Only when none is stored is the switch fetched
        // from the network.
        String jsonData = scm.getSwitchValue(KEY_HTTPS2_SWITCH, "");
        if (TextUtils.isEmpty(jsonData)) {
            SwitchConfigTask task = new SwitchConfigTask(NAME_HTTPS2_SWITCH);
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Only a successful JSONObject result is applied and then persisted, so later
                    // calls use the stored branch instead of fetching again.
                    if (result.isSuccess()) {
                        final Object data = result.getData();
                        if (data != null && data instanceof JSONObject) {
                            setHttps2Enable((JSONObject) data);
                            scm.putString(KEY_HTTPS2_SWITCH, data.toString());
                            scm.saveSwitchConfigPreference();
                            SuningLog.d(TAG, "configHttps2 [Network] : " + data.toString());
                        }
                    }
                }
            });
            task.execute();
        } else {
            SuningLog.d(TAG, "configHttps2 [Local] : " + jsonData);
            try {
                JSONObject object = new JSONObject(jsonData);
                setHttps2Enable(object);
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        }
    }

}
