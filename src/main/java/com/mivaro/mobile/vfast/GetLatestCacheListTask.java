/*
 * Fetches the server's list of resources and their latest versions, with the given max version
 * placed in the URL, and returns the "data" array for CacheDownloadManager to compare against the
 * local database.
 */
package com.mivaro.mobile.vfast;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.vfast.config.VfastUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取最新缓存列表
 */
public class GetLatestCacheListTask extends SuningJsonTask {
    private String mMaxVersion;

    public GetLatestCacheListTask(String maxVersion) {
        mMaxVersion = maxVersion;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Example: maxVersion "5" gives a name ending in "_1_1_5.html".
        return VfastUrl.VFAST_SUNING_COM+"staticmanage/queryMaxVersionListByAppidVersion_1_1_" + mMaxVersion + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONArray resource = null;
        String code = response.optString("code", "-1");
        if ("0".equals(code)) {
            resource = response.optJSONArray("data");
        }
        // Marked successful even when the code is not "0"; the data is then null and
        // dealGetCacheListSuccess returns without changing anything.
        return new BasicNetResult(true, resource);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Carries the error message, but CacheDownloadManager.onResult ignores failed results.
        return new BasicNetResult(false, error.getMessage());
    }

}
