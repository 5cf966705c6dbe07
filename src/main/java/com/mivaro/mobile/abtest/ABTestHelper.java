/*
 * Keeps A/B test configuration in preferences and refreshes it through three network tasks that
 * share one listener. init stores the app id, channel and version. With no stored default data it
 * first fetches defaults, whose handler then starts the APV version check; otherwise it starts the
 * APV check directly. An APV result asks for user-specific data only when the stored version value
 * is empty or differs. The mIsRequesting flag stops overlapping APV checks. Reads through
 * getABTestDataBySceneKey prefer stored user data over defaults, and each read may start an APV
 * check.
 */
package com.mivaro.mobile.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.abtest.request.APVTask;
import com.mivaro.mobile.abtest.request.DefaultTestTask;
import com.mivaro.mobile.abtest.request.UserTestTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.SNApplication;

import org.json.JSONObject;

/**
 * Used through getInstance; the request parameters are static, while the context and the request
 * flag belong to the instance.
 */
public class ABTestHelper {
    /**
     * 上次更新时间
     */
    public static final String SP_KEY_UPDATE_USER_TEST_PROGRAMME_TIME = "sp_key_update_user_test_programme_time";

    /**
     * 默认的app id
     */
    public static final String DEFAULT_APPID = "1";
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static ABTestHelper mABTestHelper;
    private Context mContext;
    private String TAG = ABTestHelper.class.getSimpleName();

    /**
     * request params
     */
    private static String mAppId;
    /**
     * Filled by init and, when empty, by checkParms before each request.
     */
    private static String mAppVersion;
    private static String mChannelId;

    /**
     * 是否在网络请求状态
     */
    private boolean mIsRequesting;

    /**
     * Creates the instance on first call; it has no context until init runs or checkParms falls
     * back to the module application.
     */
    public static ABTestHelper getInstance() {
        // Each method opens with this PatchProxy check: when the proxy reports isSupported, its
        // result is used in place of the method body; otherwise the body below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 281, new Class[0], ABTestHelper.class);
        if (proxyResult.isSupported) {
            return (ABTestHelper) proxyResult.result;
        }
        if (mABTestHelper == null) {
            mABTestHelper = new ABTestHelper();
        }

        return mABTestHelper;
    }

    /**
     * 刷新：反复使用个性化请求接口，刷新获取最新数据
     */
    public void refreshUserTestPrograme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Neither checks nor sets mIsRequesting. The true tag makes the listener leave the flag
        // alone, and makes handleUserTestTask skip the timestamp and the v9 reset.
        requestUserTestPrograme(true);
    }

    /**
     * @param isRefresh 是否是刷新动作
     */
    private void requestUserTestPrograme(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isRefresh ? 1 : 0))}, this, changeQuickRedirect, false, 283, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Fills any missing app id, version or channel before they are sent.
        checkParms();
        // City code and customer number stay empty when the context is not an SNApplication.
        String cityCode = "";
        String custNo = "";
        if (mContext instanceof SNApplication) {
            cityCode = ((SNApplication) mContext).getLocationService().getCityPDCode();
            custNo = ((SNApplication) mContext).getUserService().getCustNum();
        }

        UserTestTask userTestTask = new UserTestTask();
        userTestTask.setParms(mAppId, mAppVersion, mChannelId, cityCode, custNo);
        userTestTask.setOnResultListener(mOnResultListener);
        // The tag carries isRefresh to the shared listener and to handleUserTestTask, which read
        // it back from the task.
        userTestTask.setTag(isRefresh);
        userTestTask.execute();
    }

    /**
     * 使用非登录接口，初始化
     * 1.1 检测本地是否有默认编排数据，如果没有，先使用非登录接口请求默认编排数据填充
     * 2.1 拉取 请求apv
     */
    public void init(Context context, String appId, String channelId) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, appId, channelId}, this, changeQuickRedirect, false, 284, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // channelId may be null; checkParms later fills it from the device info service.
        if (context == null || appId == null) {
            throw new Exception("context or appId is null");
        }
        // Only the application context is kept, so a passed Activity is not held by the instance.
        mContext = context.getApplicationContext();
        mAppId = appId;
        mChannelId = channelId;
        mAppVersion = ApkUtil.getVersionName(mContext);

        // First launch runs DefaultTestTask, then handleDefaultTestTask, then checkRequestAPV,
        // then APVTask. Later launches with stored defaults go straight to checkRequestAPV.
        boolean hasDefaultData = hasDefaultTestData();
        if (!hasDefaultData) {
            requestDefaultPrograme();
        } else {
            checkRequestAPV();
        }
    }

    /**
     * 检测是否已经正处于请求状态
     * 如果没有则去检测apv
     */
    private void checkRequestAPV() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 285, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // getABTestDataBySceneKey calls this on every read, so without this guard each read would
        // start another APV request while one is still pending.
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;

        checkParms();
        requestAPV();
    }

    /**
     * 检测网络请求参数
     */
    private void checkParms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 286, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Falls back to the module's application when init has not run, for example when a read
        // comes first.
        if (mContext == null) {
            mContext = Module.getApplication().getApplicationContext();
        }

        if (mContext == null) {
            return;
        }

        // The cast assumes the context is an SNApplication; a context of another type throws
        // ClassCastException here.
        if (TextUtils.isEmpty(mChannelId)) {
            mChannelId = ((SNApplication) mContext).getDeviceInfoService().channelID;
        }

        if (TextUtils.isEmpty(mAppVersion)) {
            mAppVersion = ApkUtil.getVersionName(mContext);
        }

        // An empty app id falls back to DEFAULT_APPID.
        if (TextUtils.isEmpty(mAppId)) {
            mAppId = DEFAULT_APPID;
        }
    }

    private void requestAPV() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 287, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only the app id and version go into the APV request; the shared listener hands its
        // result to handleAPVRequestResult.
        APVTask apvTask = new APVTask();
        apvTask.setParms(mAppId, mAppVersion);
        apvTask.setOnResultListener(mOnResultListener);
        apvTask.execute();
    }

    /**
     * Shared by the APV, default and user tasks; it updates mIsRequesting and then routes each
     * result by task type.
     */
    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 298, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // The flag is cleared before dispatch, except for a manual refresh result.
            // handleAPVRequestResult sets it again when it
            // chains a user-data request, so APV checks stay blocked until that result arrives.
            if (!(task instanceof UserTestTask) || !Boolean.TRUE.equals(task.getTag())) {
                mIsRequesting = false;
            }
            if (task instanceof APVTask) {
                handleAPVRequestResult(result);
            } else if (task instanceof UserTestTask) {
                handleUserTestTask(task, result);
            } else if (task instanceof DefaultTestTask) {
                handleDefaultTestTask(result);
            }
        }
    };

    private void handleDefaultTestTask(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 288, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result ends the chain with no APV check; the listener has already cleared the
        // flag.
        if (result == null) {
            return;
        }
        // On success the default JSON is stored, so hasDefaultTestData is true on the next init,
        // and then the APV check runs.
        if (result.isSuccess()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                SuningSP.getInstance().putPreferencesVal("sp_key_ab_default_test_programe", data.toString());
            }
            checkRequestAPV();
        } else {
            // An error string ending in "4" stores the current time under the update-time key and
            // returns without an APV check. Any other failure still goes on to the check; for
            // example "E004" stops here and "E005" continues.
            if (result.getData() != null && (result.getData() instanceof String)) {
                String errorNo = (String) result.getData();
                if (errorNo.endsWith("4")) {
                    long currentTime = System.currentTimeMillis();
                    SuningSP.getInstance().putPreferencesVal(SP_KEY_UPDATE_USER_TEST_PROGRAMME_TIME, currentTime);
                    return;
                }
            }
            checkRequestAPV();
        }
    }

    /**
     * 处理用户个性化数据
     *
     * @param result
     */
    private void handleUserTestTask(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 289, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null result changes nothing, whether or not it came from a refresh.
        if (result != null) {
            boolean isRefresh = false;
            // A missing tag or a non-Boolean tag counts as a non-refresh request.
            if (task != null && task.getTag() != null && (task.getTag() instanceof Boolean)) {
                isRefresh = (boolean) task.getTag();
            }
            if (result.isSuccess()) {
                JSONObject data = (JSONObject) result.getData();
                // Only the APV-triggered request records the update time; a refresh leaves it
                // unchanged.
                if (!isRefresh) {
                    long currentTime = System.currentTimeMillis();
                    SuningSP.getInstance().putPreferencesVal(SP_KEY_UPDATE_USER_TEST_PROGRAMME_TIME, currentTime);
                }
                if (data != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_key_ab_user_test_programe", data.toString());
                }
            } else {
                // Clearing the stored v9 value means the next successful APV result sees an empty
                // previous value and requests user data again. A failed refresh keeps the stored
                // value.
                if (!isRefresh) {
                    SuningSP.getInstance().putPreferencesVal("sp_key_ab_test_v9", "");
                }
            }
        }
    }

    /**
     * 请求默认编排数据
     */
    private void requestDefaultPrograme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        checkParms();

        // Set before executing, so APV checks started by reads wait until the default result
        // arrives. The listener then clears the flag, and handleDefaultTestTask calls
        // checkRequestAPV.
        mIsRequesting = true;
        DefaultTestTask defaultTestTask = new DefaultTestTask();
        defaultTestTask.setParms(mAppId, mAppVersion);
        defaultTestTask.setOnResultListener(mOnResultListener);
        defaultTestTask.execute();
    }

    private void handleAPVRequestResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 291, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A failed or null APV result leaves the stored v9 value untouched, and the flag stays
        // cleared, so the next read retries the check.
        if (result != null && result.isSuccess()) {
            String v9 = (String) result.getData();
            String v9LastValue = SuningSP.getInstance().getPreferencesVal("sp_key_ab_test_v9", "");

            // If the stored value is empty, user data is fetched. If it equals the new value, no
            // request is made and the flag is cleared. If it differs, user data is fetched. For
            // example, stored "a" and received "a" gives nothing; stored "a" and received "b"
            // gives a user request.
            if (TextUtils.isEmpty(v9LastValue)) {
                mIsRequesting = true;
                requestUserTestPrograme(false);
            } else if (TextUtils.isEmpty(v9LastValue) || v9LastValue.equals(v9)) {
                mIsRequesting = false;
            } else {
                mIsRequesting = true;
                requestUserTestPrograme(false);
            }
            // The received value is stored on every success, even before the triggered user
            // request answers; if that request fails, handleUserTestTask clears it again.
            SuningSP.getInstance().putPreferencesVal("sp_key_ab_test_v9", v9);
        }
    }

    /**
     * 获取设备id
     */
    public String getDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 292, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Returns an empty string until an SNApplication context is set, for example before init.
        if (mContext instanceof SNApplication) {
            return ((SNApplication) mContext.getApplicationContext()).getDeviceInfoService().deviceId;
        }
        return "";
    }

    /**
     * 根据场景key获取相关的配置信息
     *
     * @param sceneKey
     */
    public String getABTestDataBySceneKey(String sceneKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sceneKey}, this, changeQuickRedirect, false, 293, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Passes no sub-scene key, so the whole scene object is returned.
        return getABTestDataBySceneKey(sceneKey, null);
    }

    /**
     * 查看是否有默认编排数据
     */
    private boolean hasDefaultTestData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Any non-empty stored string counts as default data; its JSON is not checked here.
        String defaultTestData = SuningSP.getInstance().getPreferencesVal("sp_key_ab_default_test_programe", "");
        return !TextUtils.isEmpty(defaultTestData);
    }

    /**
     * 根据场景key获取相关的配置信息
     *
     * @param sceneKey
     * @param subSceneKey
     */
    public String getABTestDataBySceneKey(String sceneKey, String subSceneKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sceneKey, subSceneKey}, this, changeQuickRedirect, false, 295, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Default data is used only when no user data is stored at all. If user data exists but
        // lacks the scene, the result is an empty string and the defaults are never consulted.
        String userTestData = SuningSP.getInstance().getPreferencesVal("sp_key_ab_user_test_programe", "");
        String defaultTestData = SuningSP.getInstance().getPreferencesVal("sp_key_ab_default_test_programe", "");

        // Every read also starts an APV check unless a request is already running, so the caches
        // refresh as they are used.
        checkRequestAPV();

        // With stored {"home":{"banner":{"x":1}}}, sceneKey "home" and subSceneKey "banner" return
        // {"x":1}. A subSceneKey of "other" returns "", and a null subSceneKey returns the whole
        // home object.
        if (!TextUtils.isEmpty(userTestData)) {
            try {
                JSONObject json = new JSONObject(userTestData);
                JSONObject sceneJson = json.optJSONObject(sceneKey);
                if (!TextUtils.isEmpty(subSceneKey)) {
                    if (sceneJson != null) {
                        JSONObject subSceneJson = sceneJson.optJSONObject(subSceneKey);
                        if (subSceneJson != null) {
                            return subSceneJson.toString();
                        }
                    }
                } else {
                    if (sceneJson != null) {
                        return sceneJson.toString();
                    }
                }
            } catch (Exception e) {
                // Stored JSON that cannot be parsed is logged, and the method returns an empty
                // string.
                SuningLog.e(TAG, e);
            }
        } else if (!TextUtils.isEmpty(defaultTestData)) {
            try {
                JSONObject json = new JSONObject(defaultTestData);
                JSONObject sceneJson = json.optJSONObject(sceneKey);
                if (!TextUtils.isEmpty(subSceneKey)) {
                    if (sceneJson != null) {
                        JSONObject subSceneJson = sceneJson.optJSONObject(subSceneKey);
                        if (subSceneJson != null) {
                            return subSceneJson.toString();
                        }
                    }
                } else {
                    if (sceneJson != null) {
                        return sceneJson.toString();
                    }
                }
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
        // An empty string, not null, means no matching configuration was found.
        return "";
    }

    /**
     * 清理ab test老缓存数据
     */
    public void clearCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the v9 value gone, the next successful APV result requests user data. With no
        // default data stored, the next init requests defaults again.
        SuningSP.getInstance().removeSP(SP_KEY_UPDATE_USER_TEST_PROGRAMME_TIME);
        SuningSP.getInstance().removeSP("sp_key_ab_default_test_programe");
        SuningSP.getInstance().removeSP("sp_key_ab_user_test_programe");
        SuningSP.getInstance().removeSP("sp_key_ab_test_v9");
    }

    public void clearVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing only the version value makes the next successful APV result fetch user data,
        // while the cached configurations stay readable.
        SuningSP.getInstance().removeSP("sp_key_ab_test_v9");
    }
}
