/*
 * Caches A/B test data grouped by abGroupCode in preferences and refreshes it through an APV
 * version check, followed when needed by a user data request. init stores the app key and version
 * and starts the APV check. The shared listener clears mIsRequesting and routes each result by
 * task type. A user request is made when the stored version value is empty or differs, and its
 * result is regrouped and saved as an object. cacheToBackTIme and then checkToFrontTime rerun the
 * APV request after a long enough stay in the background.
 */
package com.mivaro.mobile.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.abtest.request.NewAPVTask;
import com.mivaro.mobile.abtest.request.NewUserTestTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.util.ApkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reached through getInstance; the app key and version are static, while the context and the
 * request flag belong to the instance.
 */
public class NewAbTestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static NewAbTestHelper abTestHelper;
    private static String mAppVersion;
    private static String mAppKey;
    private Context mContext;

    // 存放进程切换到后台时的时间戳
    private static final String KEY_PROCESS_BACK_TO_FRONT = "key_process_back_to_front";

    /**
     * 是否在网络请求状态
     */
    private boolean mIsRequesting;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NewAbTestHelper() {
        // NA
    }

    public static NewAbTestHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 299, new Class[0], NewAbTestHelper.class);
        if (proxyResult.isSupported) {
            return (NewAbTestHelper) proxyResult.result;
        }
        // Locks on the class on each call, so concurrent first calls still create one instance.
        synchronized (NewAbTestHelper.class) {
            if (abTestHelper == null) {
                abTestHelper = new NewAbTestHelper();
            }
        }
        return abTestHelper;
    }

    public void init(Context context) throws Exception {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 300, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a fixed app key literal.
        init(context, "YOUR_AB_APP_KEY");
    }

    public void init(Context context, String appKey) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, appKey}, this, changeQuickRedirect, false, 301, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both arguments must be non-null. This class has no parameter fallback, so a method
        // called before init sends a null key and version.
        if (context == null || appKey == null) {
            throw new Exception("context or appKey is null");
        }
        mContext = context.getApplicationContext();
        mAppKey = appKey;
        mAppVersion = ApkUtil.getVersionName(mContext);
        // Init goes straight to the APV check; there is no default-data stage.
        checkRequestAPV();
    }

    /**
     * 检测是否已经正处于请求状态
     * 如果没有则去检测apv
     */
    private void checkRequestAPV() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 302, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Blocks a second APV check while a request is pending; the listener clears the flag on
        // each result.
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;

        requestAPV();
    }

    private void requestAPV() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The key goes to the constructor; the version is not part of the APV request.
        NewAPVTask apvTask = new NewAPVTask(mAppKey);
        apvTask.setOnResultListener(mOnResultListener);
        apvTask.execute();
    }

    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 314, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cleared for every result, refresh results included. handleAPVRequestResult sets it
            // again when it chains a user request, so the flag stays set until that answer
            // arrives.
            mIsRequesting = false;
            if (task instanceof NewAPVTask) {
                handleAPVRequestResult(result);
            } else if (task instanceof NewUserTestTask) {
                handleUserTestTask(result);
            }
        }
    };

    /**
     * 处理个性化数据
     */
    private void handleUserTestTask(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 304, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A success with data replaces the stored grouped map; a success with null data leaves the
        // map as it is.
        if (result != null && result.isSuccess()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                HashMap handleAbUserData = handleUserData(data);
                SuningSP.getInstance().putObject("sp_key_new_ab_user_test_programe", handleAbUserData);
            }
        } else {
            // A failed or null result clears the stored v9 value, so the next successful APV
            // result requests user data again. This also applies to refresh requests.
            SuningSP.getInstance().putPreferencesVal("sp_key_new_ab_test_v9", "");
        }
    }

    /**
     * 处理返回的数据，按abGroupCode分组
     */
    private HashMap handleUserData(JSONObject data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 305, new Class[]{JSONObject.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }

        // Maps each abGroupCode to a map of top-level key to that entry's JSON text. For example,
        // {"s1":{"abGroupCode":"g"},"s2":{"abGroupCode":"g"},"s3":{}} gives
        // {"g":{"s1":"…","s2":"…"}}; s3 is dropped because its group code is empty.
        HashMap<String, Map> resultMap = new HashMap<>();
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Each top-level value is cast to JSONObject, so the response must hold objects at
            // this level.
            JSONObject jsonObject = (JSONObject) data.opt(next);
            String abGroupCode = jsonObject.optString("abGroupCode");
            if (!TextUtils.isEmpty(abGroupCode)) {
                Map gourpMap = resultMap.get(abGroupCode);
                if (gourpMap == null) {
                    gourpMap = new HashMap();
                    resultMap.put(abGroupCode, gourpMap);
                }

                gourpMap.put(next, jsonObject.toString());
            }
        }

        return resultMap;
    }

    /**
     * 刷新：反复使用个性化请求接口，刷新获取最新数据
     */
    public void refreshUserTestPrograme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does not check or set mIsRequesting; its result clears the flag in the listener like any
        // other result.
        requestUserTestPrograme(true);
    }

    private void requestUserTestPrograme(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isRefresh ? 1 : 0))}, this, changeQuickRedirect, false, 306, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only the app key and version are sent; the result returns through the shared listener to
        // handleUserTestTask.
        NewUserTestTask userTestTask = new NewUserTestTask();
        userTestTask.setParams(mAppKey, mAppVersion);

        userTestTask.setOnResultListener(mOnResultListener);
        userTestTask.execute();
    }

    private void handleAPVRequestResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 307, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty or changed stored value triggers a user request and an equal one does not; the
        // new value is stored on every success.
        if (result != null && result.isSuccess()) {
            String v9 = (String) result.getData();
            String v9LastValue = SuningSP.getInstance().getPreferencesVal("sp_key_new_ab_test_v9", "");

            if (TextUtils.isEmpty(v9LastValue)) {
                mIsRequesting = true;
                requestUserTestPrograme(false);
            } else if (TextUtils.isEmpty(v9LastValue) || v9LastValue.equals(v9)) {
                mIsRequesting = false;
            } else {
                mIsRequesting = true;
                requestUserTestPrograme(false);
            }
            SuningSP.getInstance().putPreferencesVal("sp_key_new_ab_test_v9", v9);
        }
    }

    /**
     * 根据场景key获取相关的配置信息
     */
    public HashMap getABTestDataBySceneKey(String sceneKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sceneKey}, this, changeQuickRedirect, false, 308, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }

        // The stored object is the map built by handleUserData, so the key looked up here is an
        // abGroupCode. The result maps entry keys to JSON text, and null means there is no data or
        // no such group.
        HashMap abTestData = (HashMap) SuningSP.getInstance().getObject("sp_key_new_ab_user_test_programe");
        if (abTestData != null) {
            Object hashMap = abTestData.get(sceneKey);
            if (hashMap != null) {
                return (HashMap) hashMap;
            }
        }

        return null;
    }

    public void clearCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves the background timestamp in place; removing the v9 value makes the next APV
        // success fetch user data.
        SuningSP.getInstance().removeSP("sp_key_new_ab_user_test_programe");
        SuningSP.getInstance().removeSP("sp_key_new_ab_test_v9");
    }

    public void clearVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes only the version value, so cached groups stay readable until the next APV
        // success replaces them.
        SuningSP.getInstance().removeSP("sp_key_new_ab_test_v9");
    }

    /**
     * 缓存 ROM/APP 切换到后台时的时间戳
     */
    public void cacheToBackTIme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores the current time in milliseconds for checkToFrontTime to read back; it is not
        // cleared after a check.
        SuningSP.getInstance().putPreferencesVal(KEY_PROCESS_BACK_TO_FRONT, System.currentTimeMillis());
    }

    /**
     * 检测从后台到前台的时间差，时间差大于配置的秒数（默认10秒）时重新请求APV接口
     */
    public void checkToFrontTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A value of 0 means cacheToBackTIme has never run, so nothing is checked.
        long backToFrontTime = SuningSP.getInstance().getPreferencesVal(KEY_PROCESS_BACK_TO_FRONT, 0L);
        if (backToFrontTime > 0) {
            long nowTime = System.currentTimeMillis();
            // The threshold in seconds comes from preferences, with "10" as the default. A
            // non-numeric value throws inside the try and skips the request. For example, going to
            // the background at 1,000 ms and returning at 12,500 ms gives 11,500 > 10 × 1000, so
            // the APV request runs.
            String abTestTime = SuningSP.getInstance().getPreferencesVal("key_sp_ab_test_time", "10");
            if (!TextUtils.isEmpty(abTestTime)) {
                try {
                    int time = Integer.parseInt(abTestTime);
                    if (nowTime - backToFrontTime > time * 1000) {
                        // Calls requestAPV directly, so mIsRequesting is neither consulted nor set
                        // here.
                        requestAPV();
                    }
                } catch (Exception e) {
                    // NA
                }
            }
        }
    }
}
