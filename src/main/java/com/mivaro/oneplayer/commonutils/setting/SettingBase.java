/*
 * Fetches player configuration from a remote setting service and persists it into per-scene
 * SharedPreferences. getSettingData, getGroupConfig and queryConfig each queue a task on
 * ThreadPool. The task builds shared device and app parameters with getParams, sends an HTTP GET
 * and passes the body to parseData, which stores the data object through setData. updateData takes
 * a response that was already fetched, whose data is an array of scene entries, and writes each
 * entry the same way. The endpoint base is chosen once in the constructor from GlobalConfig's
 * environment flags, so the environment must be set before an instance is created.
 */
package com.mivaro.oneplayer.commonutils.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingBase {
    private String configDomain;
    private String defaultConfigUrl;
    private String groupConfigUrl;
    private String queryConfigUrl;
    /**
     * Only responses whose code field equals this value are stored; any other code leaves the
     * existing preferences untouched.
     */
    private final long CODE_SUCCESS = 200;

    /**
     * The environment checks run in the order sit, pre, prd. When none of them matches, the
     * production domain is used too, so the fallback and the prd branch give the same base. Each
     * endpoint url ends with "?" so that a query string can be appended.
     */
    SettingBase() {
        configDomain = ((GlobalConfig.isSit()) ? "http://config-sit.example" :
                (GlobalConfig.isXgPre() ? "https://config-pre.example" :
                        (GlobalConfig.isPrd() ? "https://config.example" : "https://config.example"))) + "/supcm-web/setting/";
        defaultConfigUrl = configDomain + "default.do?";
        groupConfigUrl = configDomain + "group.do?";
        queryConfigUrl = configDomain + "get.do?";
    }

    /**
     * With a null context this only logs and returns. The fetch itself is asynchronous, so the
     * method returns before any preference is written.
     */
    public void getSettingData(final Context context, String sceneid) {
        if (context == null) {
            LogUtils.error("setting getSettingData context == null");
            return;
        }

        // A null or empty scene falls back to "default.oneplayer", which getParams then leaves out
        // of the request.
        if (TextUtils.isEmpty(sceneid)) {
            sceneid = "default.oneplayer";
        }

        getDefaultConfig(context, sceneid);
    }

    /**
     * Any exception from the request or from parsing is caught inside the task and only logged, so
     * a failed fetch keeps the settings stored earlier.
     */
    private void getDefaultConfig(final Context context, final String sceneid) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.error("setting getDefaultConfig sceneId:" + sceneid + ",url:" + defaultConfigUrl);
                    Bundle params = getParams(context, sceneid);
                    // Without encryption, the parameters go as a plain query string. With it, the
                    // query is turned into an encrypted url using the embedded public key, and
                    // that url is requested with no further parameters.
                    if (!CommonEncryptionUtil.isEncrypt) {
                        parseData(context, HttpUtils.httpGets(defaultConfigUrl, params).getData(), sceneid);
                    } else {
                        String query = HttpUtils.generateQuery(params);
                        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDowuSi6k3UF0hWmwLdlL4rVrhF\n" +
                                "Q4G8RX2HvjjPYLLgw/9UUvuo/mgqKTD0GZgM4sSal0H9s2DcbL2PyTpw+gLnwJGe\n" +
                                "3UcSZ1kAAihhVCY1XH6/g45DdUxTgHofYGyyVsD/PatYfQjfc9dxjy7htjD+eNyY\n" +
                                "Qerkfa6Mcr6PXDKZOQIDAQAB";
                        String encryptGenerateUrl = CommonEncryptionUtil.generateEncryptedUrl(defaultConfigUrl, query, publicKey,  true);
                        parseData(context, HttpUtils.httpGets(encryptGenerateUrl, null).getData(), sceneid);
                    }
                } catch (Exception e) {
                    LogUtils.error("setting getDefaultConfig:" + e);
                }
            }
        });
    }

    /**
     * The response is stored under an empty scene id, so it goes to the preference file whose name
     * has no scene part.
     */
    public void getGroupConfig(final Context context, final String groupName) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty scene id makes getParams omit sceneid, so only the group selects
                    // what the server returns.
                    Bundle params = getParams(context, "");
                    params.putString("group", groupName);
                    parseData(context, HttpUtils.httpGets(groupConfigUrl, params).getData(), "");
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Same flow as getGroupConfig but against the get endpoint. Both write into the same unscened
     * preference file, so whichever response arrives last overwrites the other's values.
     */
    public void queryConfig(final Context context, final String group) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle params = getParams(context, "");
                    params.putString("group", group);
                    parseData(context, HttpUtils.httpGets(queryConfigUrl, params).getData(), "");
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Expects a body such as {"code":200,"data":[{"scene":"s1","result":{...}}]} and writes each
     * entry's result object under its scene. An exception on one entry, for example a missing
     * result, ends the loop: entries already processed stay committed and later ones are skipped.
     * An empty response or a code other than 200 writes nothing.
     */
    public void updateData(Context context, String response) {
        LogUtils.error("update setting data response: " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                long code = jsonObject.optLong("code");
                if (code == CODE_SUCCESS) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            String scene = item.optString("scene");
                            JSONObject result = item.getJSONObject("result");
                            setData(context, result, scene);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("update setting data exception " + e.getMessage());
            }
        }

    }

    /**
     * Stores data only when code is 200 and data is a JSON object. A data array or a missing data
     * field is ignored without any error.
     */
    private void parseData(Context context, String response, String sceneId) {
        if (TextUtils.isEmpty(response)) {
            LogUtils.error(sceneId + "setting config parseData response == null");
            return;
        }
        LogUtils.error(sceneId + ",setting parseData response:" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            long code = jsonObject.optInt("code");
            if (code == CODE_SUCCESS && null != jsonObject.optJSONObject("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (null != data) {
                    setData(context, data, sceneId);
                }
            }
        } catch (Exception e) {
            LogUtils.error(sceneId + "setting parseData Exception:" + e);
        }
    }

    /**
     * Writes a fixed set of keys into the file named from prefix, scene id and app id; scene
     * "live" with app id "a1" gives "one_player_setting_configlivea1". Every key is written on
     * each call, so a field missing from data is reset to the default shown beside it rather than
     * kept from an earlier fetch. The opt lookups also fall back to that default when a value
     * cannot be converted.
     */
    private void setData(Context context, JSONObject data, String sceneId) {
        SharedPreferences.Editor edit = PreferencesUtils.getEditor(context, "one_player_setting_config" + sceneId + GlobalConfig.getAppid());
        edit.putBoolean(SettingConfig.PlayerInfo.SETTING_USEONEPLAYER, data.optBoolean("useoneplayer", true));
        edit.putInt(SettingConfig.PlayerInfo.SETTING_BASEPLAYERTYPE, data.optInt("baseplayertype", 0));

        edit.putInt(SettingConfig.PlayerInfo.SETTING_VIDEODECODETYPE, data.optInt("videodecodetype", 1));
        edit.putInt(SettingConfig.PlayerInfo.SETTING_VODBUFFERDURATIONMAX, data.optInt("vodbufferdurationmax", 20000));

        edit.putInt(SettingConfig.PlayerInfo.SETTING_VODBUFFERDURATIONSTARTPLAY, data.optInt("vodbufferdurationstartplay", 3000));
        edit.putInt(SettingConfig.PlayerInfo.SETTING_LIVEBUFFERDURATIONMAX, data.optInt("livebufferdurationmax", 3100));

        edit.putInt(SettingConfig.PlayerInfo.SETTING_LIVEBUFFERDURATIONSTARTPLAY, data.optInt("livebufferdurationstartplay", 3000));
        edit.putInt(SettingConfig.PlayerInfo.SETTING_RENDERSTARTBUFFERTIME, data.optInt("renderstartbuffertime", 0));

        edit.putInt(SettingConfig.PlayerInfo.SETTING_VIDEOLOADTIMEOUT, data.optInt("videoloadtimeout", 60000));

        edit.putBoolean(SettingConfig.PlayerInfo.SETTING_FORCESEAMLESSBITSTREAMCHANGE, data.optBoolean("forceseamlessbitstreamchange", false));
        edit.putInt(SettingConfig.PlayerInfo.SETTING_SEAMLESSBITSTREAMCHANGETIMEOUT, data.optInt("seamlessbitstreamchangetimeout", 30000));
        edit.putBoolean(SettingConfig.PlayerInfo.SETTING_USESEAMLESSBITSTREAMCHANGE, data.optBoolean("useseamlessbitstreamchange", false));

        // The default stuck timeout is 3 * 60 * 1000 = 180000 ms, which is three minutes.
        edit.putLong(SettingConfig.PlayerInfo.SETTING_VIDEOSTUCKTIMEOUT, data.optLong("videostucktimeout", 3 * 60 * 1000L));

        edit.putBoolean(SettingConfig.PlayerInfo.SETTING_FORCEHTTPURL, data.optBoolean("forcehttpurl", true));

        edit.putBoolean(SettingConfig.PlayerInfo.SETTING_APIMODEENABLED, data.optBoolean("apimodeenabled", false));

        edit.putInt(SettingConfig.PlayInfo.SETTING_PLAYREQTIMEOUT, data.optInt("playreqtimeout", 5000));
        edit.putBoolean(SettingConfig.PlayInfo.SETTING_USENEWPLAY, data.optBoolean("usenewplay", true));
        // The host lists are stored as raw JSON array text and are not parsed here.
        edit.putString(SettingConfig.PlayInfo.SETTING_OLDPLAYHOSTS, data.optString("oldplayhosts", "[\"host1.example\", \"host2.example\"]"));
        edit.putString(SettingConfig.PlayInfo.SETTING_NEWPLAYHOSTS, data.optString("newplayhosts", ""));
        edit.putInt(SettingConfig.PlayInfo.SETTING_PLAYRETRYTOTALTIMEOUT, data.optInt("playretrytotaltimeout", 10000));

        edit.putInt(SettingConfig.PlayInfo.SETTING_DEFAULTBITSTREAM, data.optInt("defaultbitstream", 2));
        // Kept as one comma-separated string; its entries are not split or checked here.
        edit.putString(SettingConfig.PlayInfo.SETTING_ALLOWFT, data.optString("allowft", "0,1,2,3,4"));
        edit.putBoolean(SettingConfig.PlayInfo.SETTING_ALLOWRTMP, data.optBoolean("allowrtmp", true));
        edit.putBoolean(SettingConfig.PlayInfo.SETTING_HTTPSPLAY, data.optBoolean("httpsplay", false));
        edit.putInt(SettingConfig.PlayInfo.SETTING_PLAY_REQ_RETRY_TIMES, data.optInt("playreqretrytimes", 2));

        edit.putString(SettingConfig.AdInfo.SETTING_AD_MULTI_STREAM, data.optString("admultistream", ""));
        edit.putBoolean(SettingConfig.AdInfo.SETTING_ADENABLED, data.optBoolean("adenabled", true));
        edit.putInt(SettingConfig.AdInfo.SETTING_ADLOADTIMEOUT, data.optInt("adloadtimeout", 6000));

        edit.putInt(SettingConfig.AdInfo.SETTING_STUCKLONGESTTIME, data.optInt("stucklongesttime", 5000));
        edit.putInt(SettingConfig.AdInfo.SETTING_MAXSTUCKTIMES, data.optInt("maxstucktimes", 3));
        edit.putInt(SettingConfig.AdInfo.SETTING_MAXSINGLEPIECEADDITIONALPLAYTIME, data.optInt("maxsinglepieceadditionalplaytime", 5000));

        edit.putInt(SettingConfig.AdInfo.SETTING_XKXREQUESTTIMEOUT, data.optInt("xkxrequesttimeout", 500));

        edit.putInt(SettingConfig.AdInfo.SETTING_ADPRELOAD_MAXCACHESIZE, data.optInt("maxpreloadcachesize", 100));
        edit.putInt(SettingConfig.AdInfo.SETTING_ADPRELOAD_TIMEINTERVALAFTERLAUNCH, data.optInt("preloadtimeintervalafterlaunch", 30000));

        edit.putBoolean(SettingConfig.PlayProcess.SETTING_PLAYPROCESS_PARALLELIZEDPLAYADREQ, data.optBoolean("parallelizedplayadreq", false));
        edit.putInt(SettingConfig.PlayProcess.SETTING_PLAYPROCESS_PARALLELIZEDADTIMEOUTAFTERPLAY, data.optInt("parallelizedadtimeoutafterplay", 2500));
        edit.putBoolean(SettingConfig.PlayProcess.SETTING__PLAYPROCESS_ENABLECARRIERSDK, data.optBoolean("enablecarriersdk", SettingConfig.Constant.DEFAULT_ENABLECARRIERSDK));

        edit.putLong(SettingConfig.Download.SETTING_VIDEOHEADERSIZE, data.optLong("op_videoheadersize", SettingConfig.Constant.DEFAULT_VIDEOHEADERSIZE));
        edit.putLong(SettingConfig.Download.SETTING_VIDEOHEADERFOLDERMAXSIZE, data.optLong("op_videoheaderfoldermaxsize", SettingConfig.Constant.DEFAULT_VIDEOHEADERFOLDERMAXSIZE));
        edit.putLong(SettingConfig.Download.SETTING_VIDEOFULLMP4FOLDERMAXSIZE, data.optLong("op_videofullmp4foldermaxsize", SettingConfig.Constant.DEFAULT_VIDEOFULLMP4FOLDERMAXSIZE));
        edit.putLong(SettingConfig.Download.SETTING_VIDEOHEADERMAXDURATION, data.optLong("op_videoheadermaxduration", SettingConfig.Constant.DEFAULT_VIDEOHEADERMAXDURATION));
        edit.putBoolean(SettingConfig.Download.SETTING_VIDEOPRELOADENABLETOPCONTROL, data.optBoolean("videopreloadenabletopcontrol", true));

        edit.putLong(SettingConfig.Static.SETTING_HEARTBEATINTERVAL, data.optLong("heartbeatinterval", SettingConfig.Constant.DEFAULT_HEARTBEATINTERVAL));
        edit.putLong(SettingConfig.ConfigLoop.SETTING_CONFIGUREREQUESTPOLLINGINTERVAL, data.optLong("configureRequestPollingInterval", SettingConfig.Constant.DEFAULT_CONFIGUREREQUESTPOLLINGINTERVAL));
        edit.putLong(SettingConfig.ConfigLoop.SETTING_CONFIGUREREQUESTMINIMUMINTERVAL, data.optLong("configureRequestMinimumInterval", SettingConfig.Constant.DEFAULT_CONFIGUREREQUESTMINIMUMINTERVAL));
        edit.putLong(SettingConfig.ConfigLoop.SETTING_CONFIGUREREQUESTSTARTPLAYTIMEOUT, data.optLong("configureRequestStartPlayTimeout", SettingConfig.Constant.DEFAULT_CONFIGUREREQUESTSTARTPLAYTIMEOUT));
        // Records the wall-clock time of this write, whatever the response contains.
        edit.putLong("setting_deadline_time", System.currentTimeMillis());
        edit.putBoolean(SettingConfig.PlayerInfo.SETTING_WATERMARKENABLE, data.optBoolean("watermarkenabled", true));
        edit.putInt(SettingConfig.FeedBack.SETTING_AUTO_FEEDBACK, data.optInt("autofeedback", 0));
        // commit writes synchronously. On the fetch paths it runs on the ThreadPool worker, while
        // updateData runs it on the caller's thread.
        edit.commit();
    }


    /**
     * Builds the parameters shared by every request: app identity, channel, SDK name and version,
     * device maker, model and OS release, a device id with its hash, and the platform.
     */
    private Bundle getParams(Context context, String sceneId) {
        Bundle params = new Bundle();
        params.putString("appid", GlobalConfig.getAppid());
        params.putString("channel", GlobalConfig.getChannel(context));
        params.putString("sdkver", "1.9.29");
        params.putString("sdk", "com.mivaro.oneplayer");
        params.putString("manufacturer", Build.MANUFACTURER);
        params.putString("model", Build.MODEL);
        params.putString("sysver", Build.VERSION.RELEASE);
        // When no uuid is stored, each call generates a new random one, so successive requests can
        // carry different device and hashcode values.
        String device = GlobalConfig.getUuid(context);
        if (TextUtils.isEmpty(device)) {
            device = UUID.randomUUID().toString();
            LogUtils.error("setting getParams 未获取到uuid，随机生成的uuid为：" + device);
        }
        params.putString("device", device);
        // Sent as the decimal text of String.hashCode, which can be negative, for example "-1234".
        params.putString("hashcode", "" + (TextUtils.isEmpty(device) ? 0 : device.hashCode()));
        params.putString("sys", "android");
        // Only a non-empty scene other than the default adds a sceneid parameter.
        if (!TextUtils.isEmpty(sceneId) && !sceneId.equals("default.oneplayer")) {
            params.putString("sceneid", sceneId);
        }
        params.putString("appplt", GlobalConfig.getAppPlt());
        params.putString("appid", GlobalConfig.getAppid());
        params.putString("appver", GlobalConfig.getAppVer());
        LogUtils.error(sceneId + ",setting getParams：" + params.toString());
        return params;
    }

}
