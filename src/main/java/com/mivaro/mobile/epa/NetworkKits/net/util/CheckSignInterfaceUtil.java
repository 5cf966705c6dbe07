/*
 * Decides which request URLs need a response signature check, and verifies signed responses. A
 * background worker reads a comma-separated list of interface paths from an asset file. It
 * prefixes each path with the base URLs of the current environment and stores the result in a
 * static set, which querySignInterface looks up. parseData takes a response with payload and
 * gsSign fields and checks the HMAC-SHA256 signature through checkSignData unless mNeedCheckSign
 * is off. It returns either the parsed payload or a fixed 5016 error object.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epaencryption.SignEncrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询需要验签的接口地址
 */
public class CheckSignInterfaceUtil {

    private static final String SP_PATH = "check_sign_interface";
    private static final String SP_KEY_SIGN_INTERFACE = "need_check_interface";

    private static final String CONFIG_FILE = "check_sign_interface_config.txt";
    private static final String TAG = "CheckSignInterfaceUtil";

    /**
     * Passed to the PatchProxy.proxy call at the top of most methods here; when that call reports
     * a supported result, the result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw text last read from the config asset, overwritten by each worker run even when the read
     * gives empty or null.
     */
    private static String mConfigInfo = "";
    /**
     * Full URLs that need a signature check; null until a worker run finds a non-empty config, and
     * then replaced as a whole rather than edited in place.
     */
    private static HashSet<String> mSignInterfaceSet;
    /**
     * Set and cleared by the worker thread, not by readSignInterfaceConfig, so it only reads true
     * once a started thread has reached its run method.
     */
    private boolean mIsRunning;

    /**
     * On by default; when false, parseData skips the signature check and returns the payload
     * without verification.
     */
    private static boolean mNeedCheckSign = true;

    public static void setNeedCheckSign(boolean flag){
        mNeedCheckSign = flag;
    }

    public static boolean getNeedCheckSign(){
        return mNeedCheckSign;
    }

    public static final String GATEWAY_SIGN = "00000001";

    /*************************************** 多环境域名 ******************************************/
    private static final String ENV_PRE = "https://pre.example/ftpgs/";
    private static final String ENV_PREXG = "https://prexg.example/ftpgs/";
    private static final String ENV_PREXGSSL = "https://prexgssl.example/ftpgs/";
    private static final String ENV_SIT = "https://sit.example/ftpgs/";
    private static final String ENV_PRD = "https://prd.example/ftpgs/";
    private static final String ENV_PRDSSL = "https://prdssl.example/ftpgs/";

    /**
     * Splits on commas, skips empty tokens and prefixes each token with the base URLs for the
     * current environment. For example, "a,,c" under SIT gives {ENV_SIT+"a", ENV_SIT+"c"}, while
     * under PRD each token yields two entries.
     */
    private static HashSet<String> stringToSet(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 10787, new Class[] { String.class }, HashSet.class);
        if (result.isSupported) {
            return (HashSet) result.result;
        }
        if (!TextUtils.isEmpty(str)) {
            String[] tempSet = str.split(",");
            if (tempSet != null) {
                HashSet<String> set = new HashSet<String>();
                for (int i = 0; i < tempSet.length; i++) {
                    if (!TextUtils.isEmpty(tempSet[i])) {
                        // With no environment set, the set built so far is returned, so that entry
                        // and all later ones are dropped.
                        if (NetKitApplication.getInstance().getEnv() == null)
                            return set;
                        // Any environment other than PREXG, PRE, PREJB and SIT, PRD included,
                        // falls to the default and gets both production prefixes. PREXG also gets
                        // two prefixes; the other cases get one each.
                        switch (NetKitApplication.getInstance().getEnv()) {
                            default:
                                set.add(ENV_PRD + tempSet[i]);
                                set.add(ENV_PRDSSL + tempSet[i]);
                                break;
                            case "PREXG":
                                set.add(ENV_PREXG + tempSet[i]);
                                set.add(ENV_PREXGSSL + tempSet[i]);
                                break;
                            case "PRE":
                            case "PREJB":
                                set.add(ENV_PRE + tempSet[i]);
                                break;
                            case "SIT":
                                set.add(ENV_SIT + tempSet[i]);
                                break;
                        }
                    }
                }
                return set;
            }
        }
        // Null for an empty or null string, which leaves querySignInterface returning false for
        // every URL.
        return null;
    }

    /**
     * 查询url是否需要验签
     *
     * @param interfaceUrl
     * @return
     */
    public static boolean querySignInterface(String interfaceUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { interfaceUrl }, null, changeQuickRedirect, true, 10788, new Class[] { String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String url;
        if (TextUtils.isEmpty(interfaceUrl)) {
            return false;
        }
        url = interfaceUrl;
        // Only a '?' after the first character counts, so "X?a=1" is looked up as "X", while a URL
        // starting with '?' is looked up whole; the match is then an exact string match.
        int index = interfaceUrl.indexOf("?");
        if (index > 0) {
            url = interfaceUrl.substring(0, index);
        }
        LogUtils.d(TAG, "querySignInterface: " + url);
        // Read once into a local so that a worker replacing the set cannot change it between the
        // null check and contains.
        HashSet<String> signInterfaceSet = mSignInterfaceSet;
        return signInterfaceSet != null && signInterfaceSet.contains(url);
    }

    /**
     * Builds a new object on each call with responseCode 5016 and a fixed user-facing message;
     * parseData returns it on every failure path.
     */
    public static JSONObject buildSignErrorResponse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10789, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        LogUtils.d(TAG, "buildSignErrorResponse 5016");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("responseCode", "5016");
        maps.put("responseMsg", "系统繁忙，请稍后再试");
        JSONObject backMsg = new JSONObject(maps);
        return backMsg;
    }

    /**
     * Chooses the third argument from the environment: exactly "PRD" passes "PRD", and anything
     * else, including null, passes "PRE".
     */
    public static boolean checkSignData(String payload, String gsSign) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { payload, gsSign }, null, changeQuickRedirect, true, 10790, new Class[] { String.class, String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOk;
        if (TextUtils.equals("PRD", NetKitApplication.getInstance().getEnv())) {
            isOk = checkSignData(payload, gsSign, "PRD");
        } else {
            isOk = checkSignData(payload, gsSign, "PRE");
        }
        return isOk;
    }

    /**
     * Recomputes HMAC-SHA256 of payload keyed by appSecret and compares it to gsSign ignoring
     * case, so a signature that differs only in letter case still matches; an empty gsSign always
     * fails.
     */
    public static boolean checkSignData(String payload, String gsSign, String appSecret) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { payload, gsSign, appSecret }, null, changeQuickRedirect, true, 10791, new Class[] { String.class, String.class, String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOk = false;
        String signedData = SignEncrypt.signWithHmac("HmacSHA256", payload, appSecret);
        LogUtils.d(TAG, "signedData: " + gsSign);
        isOk = !TextUtils.isEmpty(gsSign) && gsSign.equalsIgnoreCase(signedData);
        return isOk;
    }

    /**
     * Returns the asset's lines joined with no separator, so lines "a," and "b" give "a,b". An
     * empty file gives "" and any open or read failure gives null.
     */
    public static String readAssetsfile(Context context, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context, filePath }, null, changeQuickRedirect, true, 10792, new Class[] { Context.class, String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String config = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            config = "";
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(filePath));
            br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                config += line;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            config = null;
        } finally {
            // Closes the buffered reader, then the stream reader; a failure while closing is only
            // logged and does not change the returned text.
            try {
                if (br != null) {
                    br.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        return config;
    }

    /**
     * 验签接口配置
     */
    public synchronized void readSignInterfaceConfig() {
        // Starts a new worker thread on each call unless a run is already flagged; synchronized
        // only serializes this check, and the reading happens on the new thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10793, new Class[0], void.class).isSupported) {
            return;
        }
        if (mIsRunning) {
            return;
        }
        Runnable runnable = new WorkRunnable();
        new Thread(runnable).start();
    }

    /**
     * Reads the asset config on its own thread and publishes the resulting URL set to the static
     * field.
     */
    private class WorkRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10795, new Class[0], void.class).isSupported) {
                return;
            }
            mIsRunning = true;
            //assets文件夹中读取配置文件
            try {
                mConfigInfo = readAssetsfile(NetKitApplication.getContext(), CONFIG_FILE);
                // An empty or unreadable config returns here and keeps the previous
                // mSignInterfaceSet.
                if (TextUtils.isEmpty(mConfigInfo)) {
                    mIsRunning = false;
                    return;
                }
                LogUtils.d(TAG, "mConfigInfo: " + mConfigInfo);
                // Replaces the whole set at once; a null result from stringToSet clears it, so no
                // URL needs checking afterwards.
                mSignInterfaceSet = stringToSet(mConfigInfo);
                if (NetkitConfig.DEBUG && mSignInterfaceSet != null && mSignInterfaceSet.size() > 0) {
                    for (String interfaceStr : mSignInterfaceSet) {
                        LogUtils.d(TAG, "interface: " + interfaceStr);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
                mIsRunning = false;
            }
            // Cleared after the try as well, so both a normal finish and a caught exception end
            // the run.
            mIsRunning = false;
        }
    }

    /**
     * 验证数据
     *
     * @param json
     * @return
     */
    public static JSONObject parseData(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { json }, null, changeQuickRedirect, true, 10794, new Class[] { JSONObject.class }, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // optString yields "" for a missing field, so an absent payload or gsSign falls through to
        // the 5016 response below.
        if (json != null) {
            JSONObject backMsg;
            // With checks off, the payload string is parsed directly; a payload that is not a JSON
            // object still gives the 5016 response.
            if (!getNeedCheckSign()) {
                LogUtils.d(TAG, "check sign witch is close");
                try {
                    backMsg = new JSONObject(json.optString("payload"));
                    return backMsg;
                } catch (JSONException e) {
                    LogUtils.d(TAG, "payloadJson exception");
                    return buildSignErrorResponse();
                }
            }
            LogUtils.d(TAG, "check sign witch is open");
            String gsSign = json.optString("gsSign");
            String payload = json.optString("payload");
            if (!TextUtils.isEmpty(gsSign) && !TextUtils.isEmpty(payload)) {
                // The signed text is the literal prefix "payload=" plus the raw payload string;
                // for example, payload {"a":1} is verified as payload={"a":1}.
                boolean checkOk = checkSignData("payload=" + payload, gsSign);
                if (checkOk) {
                    try {
                        LogUtils.d(TAG, "check sign ok");
                        backMsg = new JSONObject(payload);
                        return backMsg;
                    } catch (JSONException e) {
                        return buildSignErrorResponse();
                    }
                }
            }
            // Reached when gsSign or payload is empty or the signature does not match.
            return buildSignErrorResponse();
        }
        LogUtils.d(TAG, "json is null");
        return buildSignErrorResponse();
    }
}
