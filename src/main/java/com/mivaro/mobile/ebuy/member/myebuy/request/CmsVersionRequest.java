/*
 * Fetches the CMS version string for the My Ebuy page over GET, from a URL built from the app
 * version name. It returns the version as the payload of a successful BasicNetResult only when the
 * response's "code" reads "1". Each method that builds the URL or a result first lets PatchProxy
 * return a patched result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.AppVersionHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class CmsVersionRequest extends StatisticJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }

    @Override
    public String getTitle() {
        return "我的易购-获取CMS版本号";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3498,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, versionName "9.5.0" gives the CMS base followed by
        // "app/version/AppMyyigouAndv9.5.0.json".
        return SuningUrl.CMS_API_SUNING_COM + "app/version/AppMyyigouAndv"
                + AppVersionHelper.getVersionName() + ".json";
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3497,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3499,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString turns a numeric code 1 into "1" as well. A missing code reads as an empty
        // string and counts as failure, with the whole response sent to the failure report.
        if (!"1".equals(json.optString("code"))) {
            reportFailureMessages("msi-floor-20001", json.toString());
            return new BasicNetResult(false);
        }
        // A missing "version" field reads as an empty string, yet the result is still successful.
        String cmsVersion = json.optString("version");
        reportSuccess();
        return new BasicNetResult(true, cmsVersion);
    }
}
