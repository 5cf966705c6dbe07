/*
 * Keeps a process-wide list of URL prefixes that non-http URLs must match before they may be
 * evoked. getJumpAppWhiteList() fills the list from the cached switch value "scm_web_white_list".
 * When that value is empty, it fetches the "jumpAppWhiteList" switch instead, and the listener
 * later writes the fetched value back to the cache and rebuilds the list. isAllowEvoke() checks a
 * URL against the list, so until a load completes the list is empty and every URL is refused.
 */
package com.mivaro.mobile.ucwv.utils;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WebViewSchemeHelper {
    private static final String SWCM_WEB_WHITE_LIST = "scm_web_white_list";
    private static final String JUMP_APP_WHITE_LIST = "jumpAppWhiteList";
    private List<String> mSchemeList;
    private volatile static WebViewSchemeHelper sHelper;

    private WebViewSchemeHelper() {
        mSchemeList = new ArrayList<>();
    }

    /**
     * Runs when the asynchronous switch fetch finishes. A missing value, an empty value and a
     * failed request all cache "" and empty the list, so the next getJumpAppWhiteList() call sees
     * an empty cache and fetches again.
     */
    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                // The result data is cast to JSONObject, and optString yields "" when the key is
                // absent, which leads to the empty branch.
                String strWhiteUrl = ((JSONObject) result.getData()).optString(JUMP_APP_WHITE_LIST);
                if (!TextUtils.isEmpty(strWhiteUrl)) {
                    SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(Module
                            .getApplication());
                    switchConfigManager.putString(SWCM_WEB_WHITE_LIST, strWhiteUrl);
                    switchConfigManager.saveSwitchConfigPreference();
                    handleJumbWhiteList(strWhiteUrl);
                } else {
                    SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(Module
                            .getApplication());
                    switchConfigManager.putString(SWCM_WEB_WHITE_LIST, "");
                    switchConfigManager.saveSwitchConfigPreference();
                    handleJumbWhiteList("");
                }
            } else {
                SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(Module
                        .getApplication());
                switchConfigManager.putString(SWCM_WEB_WHITE_LIST, "");
                switchConfigManager.saveSwitchConfigPreference();
                handleJumbWhiteList("");
            }
        }
    };

    //处理返回的配置
    private void handleJumbWhiteList(String strWhiteUrl) {
        // Clearing first makes each call replace the list rather than append, so prefixes from an
        // older configuration don't linger.
        if (mSchemeList != null && !mSchemeList.isEmpty()) {
            mSchemeList.clear();
        }
        if (mSchemeList == null)
            mSchemeList = new ArrayList<>();
        if (TextUtils.isEmpty(strWhiteUrl))
            return;
        String[] strWhite = strWhiteUrl.split(",");
        if (null != strWhite && strWhite.length > 0) {
            for (String s : strWhite) {
                if (SuningLog.logEnabled)
                    SuningLog.e("jumpwhiteList ===" + s);
                mSchemeList.add(s);
            }
        }
    }

    /**
     * Double-checked locking; sHelper is volatile so other threads see the instance only after
     * construction.
     */
    public static WebViewSchemeHelper getInstance() {
        if (sHelper == null) {
            synchronized (WebViewSchemeHelper.class) {
                if (sHelper == null) {
                    sHelper = new WebViewSchemeHelper();
                }
            }
        }
        return sHelper;
    }

    public boolean isAllowEvoke(String url) {
        // http and https URLs are never allowed here, and an empty list refuses everything.
        if (isNormalUrl(url) || mSchemeList == null || mSchemeList.isEmpty()) {
            return false;
        }
        boolean allowEvoke = false;
        for (String scheme : mSchemeList) {
            if (url.startsWith(scheme)) {
                allowEvoke = true;
                break;
            }
        }
        return allowEvoke;
    }

    public void getJumpAppWhiteList() {
        String strSwithJumpWhiteList = SwitchConfigManager.getInstance(Module.getApplication()).getSwitchValue
                (SWCM_WEB_WHITE_LIST);
        if (!TextUtils.isEmpty(strSwithJumpWhiteList)) {
            handleJumbWhiteList(strSwithJumpWhiteList);
        } else {
            // Used only when nothing is cached; the result arrives later in mOnResultListener, not
            // before this method returns.
            SwitchConfigTask mSwitchConfigTask = new SwitchConfigTask(JUMP_APP_WHITE_LIST);
            mSwitchConfigTask.setLoadingType(0);
            mSwitchConfigTask.setOnResultListener(mOnResultListener);
            mSwitchConfigTask.execute();
        }
    }

    private boolean isNormalUrl(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http") || uri.startsWith("https"));
    }
}
