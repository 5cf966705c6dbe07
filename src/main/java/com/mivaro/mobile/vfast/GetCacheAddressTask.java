/*
 * Asks the server for one resource's download details, with the source id, local version and
 * preview flag all placed in the request URL. It then turns the JSON reply into a NativeResource
 * for CacheDownloadManager.onResult.
 */
package com.mivaro.mobile.vfast;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.vfast.config.VfastUrl;
import com.mivaro.mobile.vfast.model.NativeResource;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据资源id获取更新缓存地址
 */
public class GetCacheAddressTask extends SuningJsonTask {
    private int srcId;
    private int version;
    private int typePreView;
    public final static int FLAG_PREVIEW = 1;
    public final static int FLAG_NOT_PREVIEW = 0;

    public GetCacheAddressTask(int srcId, int version, int isPreView) {
        this.srcId = srcId;
        this.version = version;
        this.typePreView = isPreView;
    }

    @Override
    public int getMethod() {
        // The request body is null, so every parameter travels in the URL built below.
        return 0;
    }

    @Override
    public String getUrl() {
        // Example: srcId 12, version 3 and no preview give a name ending in "_12_3_1_0_1.html".
        return VfastUrl.VFAST_SUNING_COM+"staticmanage/getStaticResShowByAppid_"+srcId+"_"+version+"_1_"+this.typePreView+"_1.html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        NativeResource nativeRes = new NativeResource();
        // A missing code counts as "-1", so the resource is left unfilled apart from its preview
        // type.
        String code = response.optString("code", "-1");
        if ("0".equals(code)) {
            JSONObject data = response.optJSONObject("data");
            int sourceId = data.optInt("sourceId");
            String resAddress = data.optString("resourceAddress");
            String pacType = data.optString("packageType");
            String forceFlag = data.optString("sourceForceFlag");
            String md5Key = data.optString("md5Key");
            // The server's maxversion becomes the resource version, which writeIntoDatabase
            // compares with the local one.
            int maxVersion = data.optInt("maxversion");
            String downLimit = data.optString("downLimit");
            StringBuilder urlStr = new StringBuilder();
            JSONArray urls = data.optJSONArray("urlList");
            if (urls != null) {
                for (int i = 0; i < urls.length(); i++) {
                    JSONObject urlOb = urls.optJSONObject(i);
                    String url = urlOb.optString("resourceUrl");
                    if (!TextUtils.isEmpty(url)) {
                        // Each non-empty URL gets a ";" after it, so two URLs a and b give "a;b;".
                        urlStr.append(url).append(";");
                    }
                }
            }
            nativeRes.setSourceId(sourceId);
            // The resourceAddress is stored as the channel name, which go2downloadRes uses as the
            // download URL.
            nativeRes.setChannelName(resAddress);
            nativeRes.setVersion(maxVersion);
            nativeRes.setUrls(urlStr.toString());
            nativeRes.setDownLimit(downLimit);
            nativeRes.setForceFlag(forceFlag);
            nativeRes.setPackageType(pacType);
            nativeRes.setMd5(md5Key);
        }
        // Set even when the code is not "0", and the result is marked successful either way, so
        // onResult passes it on.
        nativeRes.setTypePreview(typePreView);
        return new BasicNetResult(true, nativeRes);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A failed result, which CacheDownloadManager.onResult ignores.
        return new BasicNetResult(false);
    }

}
