/*
 * Collects device, SIM, network, location and runtime-environment attributes and exchanges them
 * for a serial-number token from a trade endpoint. requestToken builds the attribute map,
 * serialises it to JSON and encrypts it with a fresh random pass; the pass itself is
 * RSA-encrypted, and both go in a form body queued on Volley. A reply with code "0000" and a
 * serial number stores the token in RiskTokenUtil, passes it to EpaHttpUrlConnection and any
 * AppTokenManager listener, and starts a repeating Timer that calls requestToken again. Any
 * failure triggers exactly one further attempt, because the retry flag travels with each request.
 * RiskTokenUtil.isTimerStart is shared state that keeps the timer from being scheduled twice until
 * stopTimer clears it.
 */
package com.mivaro.mobile.epa.riskinfomodule.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.riskinfomodule.model.TokenResponse;
import com.mivaro.mobile.epa.riskinfomodule.util.AppTokenManager;
import com.mivaro.mobile.epa.riskinfomodule.util.CpuUtils;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceBuildInfo;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceIdUtils;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceInfo2;
import com.mivaro.mobile.epa.riskinfomodule.util.DisplayUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.FingerprintManager;
import com.mivaro.mobile.epa.riskinfomodule.util.InputMethodUtils;
import com.mivaro.mobile.epa.riskinfomodule.util.LocationCache;
import com.mivaro.mobile.epa.riskinfomodule.util.MemoryHelper;
import com.mivaro.mobile.epa.riskinfomodule.util.MemoryInfoUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.MultiOpenChecker;
import com.mivaro.mobile.epa.riskinfomodule.util.NetworkUtils2;
import com.mivaro.mobile.epa.riskinfomodule.util.TelephonyInfoUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.WifiInfoUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.clone.CloneCheckTask;
import com.mivaro.mobile.epa.riskinfomodule.util.xposed.XposedCheckUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.xposed.XposedIndentUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.xposed.XposedInstallerScanner;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责风控Token获取
 */
public class RiskTokenManager {
    /**
     * Patch hook consulted by every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured once when the singleton is built. If it is null, buildRequestParams returns null
     * and no request is sent.
     */
    private Context context = EpaKitsApplication.getInstance();

    /**
     * Created lazily by setTimerEnabled and set back to null by stopTimer, so the next enable
     * builds fresh objects rather than reusing cancelled ones.
     */
    private Timer timer;
    private TimerTask timerTask;
    private static RiskTokenManager instance;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private RiskTokenManager() {
    }

    public static RiskTokenManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16860, new Class[0], RiskTokenManager.class);
        if (proxyResult.isSupported) {
            return (RiskTokenManager) proxyResult.result;
        }
        // 脏读代码，可能存在风险，但概率很小
        if (instance == null) {
            // 仅在第一次部分线程进入下面同步代码块
            synchronized (RiskTokenManager.class) {
                if (instance == null) {
                    // 所有尝试进入代码块的线程，仅一个生效
                    instance = new RiskTokenManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null only when context is null; otherwise returns a flat String-to-String map whose
     * values come from the helper utilities. A value can be null wherever a helper returns null.
     */
    private HashMap<String, String> buildRequestParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16861, new Class[0], HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        if (context == null) {
            LogUtils.e("RiskInfoProxy", "RiskTokenPresenter mContext is null");
            return null;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        // Index 0 is read as the SSID and index 1 as the BSSID, so the helper is expected to
        // return at least two elements.
        String[] ssidAndBSSID = DeviceInfoUtil.getWifiSSIDAndBSSID(context);
        String ssid = ssidAndBSSID[0];
        String bssid = ssidAndBSSID[1];
        // 把前后的双引号去掉
        if (!TextUtils.isEmpty(ssid)) {
            // For example, the SSID "Home" wrapped in quotes (6 characters) loses its leading
            // quote here and its trailing quote below, leaving Home.
            if (ssid.startsWith("\"") && ssid.length() > 2) {
                ssid = ssid.substring(1);
            }
            if (ssid.endsWith("\"") && ssid.length() > 1) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }
        String connectionType = DeviceInfoUtil.getNetworkType(context);
        // A missing network type is sent as an empty string rather than null.
        if (connectionType == null) {
            connectionType = "";
        }
        mHashMap.put("appId", DeviceInfo2.getSerialNumber());
        mHashMap.put("bundleId", context.getPackageName());
        mHashMap.put("lng", String.valueOf(LocationCache.getInstance().getLongitude()));
        mHashMap.put("lat", String.valueOf(LocationCache.getInstance().getLatitude()));
        mHashMap.put("province", LocationCache.getInstance().getProvince());
        mHashMap.put("city", LocationCache.getInstance().getCachedCity());
        mHashMap.put("ssid", ssid);
        mHashMap.put("conType", connectionType);
        mHashMap.put("devAlias", DeviceBuildInfo.getBrandAndProduct());
        mHashMap.put("sysVer", DeviceInfoUtil.getSystemVersion());

        // The flag decides the identifier set: the telephony identifiers with devId from
        // getDeviceId, or devId from the Android ID with blank identifier fields.
        if(AppTokenManager.isFlag()){
            mHashMap.put("devId", DeviceInfoUtil.getDeviceId(context));

            String[] subscriberIds = TelephonyInfoUtil.getSubscriberIds(context);
            // The IMSI keys are filled only when the array has one or two entries. Three or more
            // entries, an empty array or null leave both imsi keys unset.
            if (subscriberIds != null && subscriberIds.length > 0) {
                String imsi0 = subscriberIds[0];
                if (TextUtils.isEmpty(imsi0)) {
                    imsi0 = DeviceInfoUtil.getDeviceIMSI(context);
                }

                if (subscriberIds.length == 1) {
                    mHashMap.put("imsi", imsi0);
                } else if (subscriberIds.length == 2) {
                    mHashMap.put("imsi", imsi0);
                    mHashMap.put("imsi1", subscriberIds[1]);
                }
            }

            // Below Lollipop, one device id is filed by its length. 14 characters, the MEID
            // length, goes under meid; 15, the IMEI length, goes under imei1. Any other length
            // sets neither key.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int deviceIdLength = TelephonyInfoUtil.getDeviceIdLength(context);
                if (deviceIdLength == 14) {
                    mHashMap.put("meid", TelephonyInfoUtil.getDeviceId(context));
                    mHashMap.put("imei","");
                } else if (deviceIdLength == 15) {
                    mHashMap.put("meid", "");
                    mHashMap.put("imei1", TelephonyInfoUtil.getDeviceId(context));
                }
            } else {
                Map<String, String> imeis = TelephonyInfoUtil.getImeis(context);
                Map<String, String> meis = TelephonyInfoUtil.getImeiAndMeid(context);
                mHashMap.put("imei1", imeis.get("imei1"));
                // A missing or literal "null" imei2 from getImeis first puts a blank. A usable
                // imei2 from getImeiAndMeid then overwrites it, so the value sent for imei2 only
                // ever comes from getImeiAndMeid.
                if (imeis.get("imei2") == null || "null".equals(imeis.get("imei2"))){
                    mHashMap.put("imei2", "");
                }
                if (meis.get("imei2") != null && !"null".equals(meis.get("imei2"))){
                    mHashMap.put("imei2", meis.get("imei2"));
                }
                mHashMap.put("meid", meis.get("meid"));
            }
            String simSerialnumber0 = TelephonyInfoUtil.getSimSerialNumber(context, 0);
            // Slot 0's SIM serial falls back to DeviceInfoUtil when the per-slot lookup is empty;
            // slot 1 has no fallback.
            mHashMap.put("simSerialnumber", (TextUtils.isEmpty(simSerialnumber0) ? DeviceInfoUtil.getDeviceSimSerialNumber(context) : simSerialnumber0));
            mHashMap.put("simSerialnumber1", TelephonyInfoUtil.getSimSerialNumber(context, 1));
            mHashMap.put("wmac", "");
            mHashMap.put("mobNum", "");
            mHashMap.put("wlanMacAddress", "");

        }else{
            // Without the flag, devId switches to the Android ID and the identifier keys are sent
            // as empty strings.
            mHashMap.put("devId", DeviceInfoUtil.getAndroidID(context));
            mHashMap.put("wmac", "");
            mHashMap.put("mobNum", "");
            mHashMap.put("wlanMacAddress", "");
            mHashMap.put("imsi", "");
            mHashMap.put("imsi1", "");
            mHashMap.put("imei", "");
            mHashMap.put("imei1", "");
            mHashMap.put("imei2", "");
            mHashMap.put("meid", "");
            mHashMap.put("simSerialnumber", "");
            mHashMap.put("simSerialnumber1", "");

        }
        mHashMap.put("srWidth", String.valueOf(DeviceInfoUtil.getScreenWidth(context)));
        mHashMap.put("srHeight", String.valueOf(DeviceInfoUtil.getScreenHeight(context)));
        mHashMap.put("isRoot", DeviceInfoUtil.isRoot() ? "1" : "0");
        mHashMap.put("firTimeonDevi", DeviceInfo2.getWifiMac());

        // The token source depends on the configured source type. sendTokenRequest repeats this
        // choice and overwrites the value after the map is built.
        if (TextUtils.equals(SourceConfig.getInstance().getSourceType().getResult(), SourceConfig.SourceType.SN_ANDROID.toString())) {
            mHashMap.put("yigouAppToken", DeviceInfo2.getDeviceId());
        } else {
            mHashMap.put("yigouAppToken", RiskInfoProxy.getDfpToken("RiskTokenPresenterInit"));
        }

        mHashMap.put("gyrosX", DeviceInfo2.getGyroX());
        mHashMap.put("gyrosY", DeviceInfo2.getGyroY());
        mHashMap.put("gyrosZ", DeviceInfo2.getGyroZ());
        mHashMap.put("electricity", DeviceInfo2.getBatteryLevel());

        JSONArray infoJsonArray = WifiInfoUtil.getWifiScanJson(context);
        mHashMap.put("wifiInfoList", infoJsonArray != null ? infoJsonArray.toString() : "");

        mHashMap.put("appDwn", DeviceBuildInfo.getCachedValue());
        mHashMap.put("input", InputMethodUtils.getInputMethodPackages(context));
        mHashMap.put("cpuCount", String.valueOf(CpuUtils.getCpuCount()));
        mHashMap.put("cpuSize", CpuUtils.isArm64() ? "64" : "32");
        mHashMap.put("cpuAbi", CpuUtils.getCpuAbi());
        mHashMap.put("density", String.valueOf(DisplayUtil.getDensity(context)));
        mHashMap.put("manufacturer", DeviceBuildInfo.getManufacturer());
        mHashMap.put("product", DeviceBuildInfo.getProduct());
        mHashMap.put("model", DeviceBuildInfo.getModel());
        mHashMap.put("board", DeviceBuildInfo.getBoard());
        mHashMap.put("brand", DeviceBuildInfo.getBrand());
        mHashMap.put("deviceName", DeviceBuildInfo.getDevice());
        mHashMap.put("serial", DeviceBuildInfo.getSerial());
        mHashMap.put("band", DeviceBuildInfo.getBasebandVersion());
        mHashMap.put("language", DeviceBuildInfo.getLanguage(context));
        mHashMap.put("country", DeviceBuildInfo.getCountry(context));
        mHashMap.put("timeZone", DeviceBuildInfo.getTimezoneOffset());
        mHashMap.put("fingerprint", DeviceBuildInfo.getFingerprint());
        // Reads the imsi entries filled above, so it must stay after the identifier block. For
        // example, with the flag off imsi is "", which gives "-1"; a non-empty IMSI gives "0".
        mHashMap.put("simStatus1", TextUtils.isEmpty(mHashMap.get("imsi")) ? "-1" : "0");
        mHashMap.put("simStatus2", TextUtils.isEmpty(mHashMap.get("imsi1")) ? "-1" : "0");

        JSONArray cellLocations = TelephonyInfoUtil.getCellLocations(context);
        if (cellLocations != null) {
            mHashMap.put("cells", cellLocations.toString());
        } else {
            mHashMap.put("cells", "");
        }
        mHashMap.put("androidID", DeviceBuildInfo.getAndroidId(context));
        mHashMap.put("sysUsbState", DeviceBuildInfo.getUsbState());
        mHashMap.put("isProxy", NetworkUtils2.isProxyEnabled(context) ? "true" : "false");
        mHashMap.put("isVpn", NetworkUtils2.isVpnActive() ? "true" : "false");
        // toJsonArray returns null for a null list, so dns may be null.
        mHashMap.put("dns", RiskTokenManager.toJsonArray(NetworkUtils2.getDnsServers(context)));
        mHashMap.put("hostname", DeviceBuildInfo.getSystemProperty(context, "net.hostname"));
        mHashMap.put("eth0", String.valueOf(NetworkUtils2.getGatewayAddress(context)));
        // The emulator check is inverted into a string, so true from isEmulator gives "true".
        mHashMap.put("isSimulator", !DeviceBuildInfo.isEmulator(context) ? "false" : "true");
        mHashMap.put("localID", DeviceIdUtils.getLocalId(context));
        mHashMap.put("systemFrom", "android");
        mHashMap.put("pseudouid", DeviceIdUtils.generateDeviceId());
        mHashMap.put("shumeiID", FingerprintManager.getFingerprintToken());

        XposedInstallerScanner.scanInstalledApps(context);
        String isXposed = String.valueOf(XposedIndentUtil.isXposedEnvironment(context)); // 是否安装xposed
        mHashMap.put("isXposed", isXposed);
        String isVXposed = String.valueOf(XposedCheckUtil.isXposedDetected(context)); // 判断xposed框架是否安装
        mHashMap.put("isVXposed", isVXposed);
        String appDividing = CloneCheckTask.getCloneResult();// 判断是否多开
        mHashMap.put("appDividing", appDividing);
        String moreOpen = String.valueOf(MultiOpenChecker.isMultiOpen());// 判断是否多开
        mHashMap.put("moreOpen", moreOpen);
        // Two separate memory helpers each contribute a decimal string, under the keys tRaw and
        // tRow.
        mHashMap.put("tRaw", Long.toString(MemoryInfoUtil.getTotalMemory(context)));
        mHashMap.put("tRow", Long.toString(MemoryHelper.getMemorySize(context)));
        return mHashMap;
    }

    /**
     * Public entry point, also called by the refresh timer. Each call starts a fresh first attempt
     * with retry false, which allows one follow-up attempt.
     */
    public void requestToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendTokenRequest(false);
    }

    private void sendTokenRequest(final boolean retry) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16863, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null map ends the attempt with no retry scheduled.
        HashMap<String, String> mHashMap = buildRequestParams();
        if(mHashMap == null){
            LogUtils.e("RiskInfoProxy", "sendGetRiskTokenRequest mHashMap is null");
            return;
        }
        // Replaces the yigouAppToken already put by buildRequestParams, computed the same way, so
        // getDfpToken may be called twice per request.
        if (TextUtils.equals(SourceConfig.getInstance().getSourceType().getResult(), SourceConfig.SourceType.SN_ANDROID.toString())) {
            mHashMap.put("yigouAppToken", DeviceInfo2.getDeviceId());
        } else {
            mHashMap.put("yigouAppToken", RiskInfoProxy.getDfpToken("RiskTokenPresenterInit"));
        }
        StringBuffer paramse = new StringBuffer();
        JSONObject mJsonObject = new JSONObject(mHashMap);
        LogUtils.d("RiskInfoProxy", "sendGetRiskTokenRequest:" + mJsonObject.toString());
        // Records only the token, imsi and devId in the statistics log, not the whole payload.
        CustomStatisticsProxy.recordLogStatus("设备信息抛风控", "yigouAppToken: " + mHashMap.get("yigouAppToken") + ", imsi: " + mHashMap.get("imsi") + ", devId: " + mHashMap.get("devId"));

        try {
            // A new random pass is made per request. The JSON is encrypted with it, and the pass
            // is RSA-encrypted with the public key chosen by the isPrd flag, giving the body
            // data=<enc>&rpd=<enc>. Any exception here ends the attempt with no retry.
            String randomPass = EPAEncryptProxy.createRandomPass();
            paramse.append("data=")
                    .append(URLEncoder.encode(EPAEncryptProxy.encrypt(randomPass, mJsonObject.toString())))
                    .append("&rpd=")
                    .append(URLEncoder.encode(RSAEncrypt.encryptByFTISPublicKey(randomPass, Environment_Config.getInstance().isPrd)));
        } catch (Exception e) {
            LogUtils.e("RiskInfoProxy", "sendGetRiskTokenRequest encrypt error:" + e);
            return;
        }

        // The endpoint is built by plain concatenation, so the base URL must already end where
        // this path can follow.
        String requestUrl = AppTokenManager.getTradeUrl() + "safe/csiTokenWithoutLogin";
        NetworkBeanRequest mTokenRequest = new NetworkBeanRequest(requestUrl, paramse.toString(),
                new Response.Listener<NetworkBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(NetworkBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16869, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both callbacks capture the retry flag of this call, so a retried request
                        // that fails again stops.
                        handleTokenResponse(response, retry);
                    }
                },
                new Response.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16870, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        retryTokenRequest(retry);
                    }
                });
        Map<String, String> headers = new HashMap<>();
        // Two extra headers are taken from DeviceInfo2 and attached before queueing.
        headers.put("eppVersion", DeviceInfo2.getOaid());
        headers.put("terminalType", DeviceInfo2.getAppCode());
        mTokenRequest.setHeaders(headers);

        // Queued asynchronously; this method returns at once and the result arrives through the
        // listeners above.
        VolleyRequestController.getInstance().addToRequestQueue(mTokenRequest);
    }

    /**
     * Success requires response code "0000" and a non-empty serial number. A null response, a null
     * result or any other code falls through to retryTokenRequest.
     */
    private void handleTokenResponse(NetworkBean response, boolean retry) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16864, new Class[]{NetworkBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null) {
            // Built even when result is null. In that case parse leaves the code and serial number
            // null, so the success check fails.
            TokenResponse retByJson = new TokenResponse(response.result);
            String respStr = "sendGetRiskTokenRequest response.result is null";
            if (response.result != null) {
                respStr = "sendGetRiskTokenRequest response.result:" + response.result.toString();
            }
            LogUtils.i("RiskInfoProxy", respStr);
            if ("0000".equals(retByJson.getResponseCode()) && !TextUtils.isEmpty(retByJson.getSerialNumber())) {
                CustomStatisticsProxy.recordLogStatus("获取风控Token", retByJson.getSerialNumber());
                // Stores the token with the server time in seconds and its lifetime. For example,
                // 1,700,000,000,123 ms becomes 1,700,000,000.
                RiskTokenUtil.getInstance().setToken(retByJson.getSerialNumber(), SyncServerTimeUtil.getSyncServerTime().getTime() / 1000, retByJson.getActiveTime());
                EpaHttpUrlConnection.setAppToken(retByJson.getSerialNumber());
                if (AppTokenManager.getListener() != null) {
                    AppTokenManager.getListener().onUpdate(retByJson.getSerialNumber());
                }
                // Only starts the timer if it is not already running, so a refresh triggered by
                // the timer does not schedule it again.
                if (!RiskTokenUtil.getInstance().isTimerStart) {
                    setTimerEnabled(true);
                }
                return;
            }
        }
        retryTokenRequest(retry);
    }

    /**
     * With retry false, sends one more request marked true. With retry true it does nothing, which
     * caps each requestToken call at two attempts.
     */
    public void retryTokenRequest(boolean retry) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16865, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!retry) {
            sendTokenRequest(true);
        }
    }

    private void setTimerEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16866, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            // The task and timer are reused when they already exist; stopTimer is what clears
            // them.
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16871, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils.d("RiskInfoProxy", "riskTokenTimer run");
                        requestToken();
                    }
                };
            }
            if (timer == null) {
                timer = new Timer();
            }
            // getDelayTime is used as both the first delay and the period, in milliseconds as
            // Timer.schedule takes them. A value of 0 or less schedules nothing and leaves
            // isTimerStart false, so the next successful reply tries again.
            long delay_time = RiskTokenUtil.getInstance().getDelayTime();
            if (!RiskTokenUtil.getInstance().isTimerStart && delay_time > 0) {
                // Timer runs on its own background thread, so requestToken then runs off the
                // calling thread.
                timer.schedule(timerTask, delay_time, delay_time);
                RiskTokenUtil.getInstance().isTimerStart = true;
            }
        } else {
            stopTimer();
        }
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The shared flag is cleared first so that a later success can schedule again. Setting
        // timer and task to null makes setTimerEnabled build new ones, since a cancelled Timer
        // cannot schedule further tasks.
        RiskTokenUtil.getInstance().isTimerStart = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    /**
     * Used for the DNS list. Null input returns null; a list of "a" and "b" becomes the string
     * ["a","b"], keeping the list order.
     */
    public static String toJsonArray(List<String> list) {
        PatchProxyResult mPatchProxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 16868, new Class[]{List.class}, String.class);
        if (mPatchProxyResult.isSupported) return (String) mPatchProxyResult.result;

        if (list == null) {
            return null;
        }
        JSONArray jArr = new JSONArray();
        for (String str : list) {
            jArr.put(str);
        }
        return jArr.toString();
    }
}
