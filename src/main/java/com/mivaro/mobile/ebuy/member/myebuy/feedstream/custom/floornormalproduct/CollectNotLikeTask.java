/*
 * Builds and sends a GET request that reports a user's not-like feedback on a feed item. The
 * caller fills key/value parameters through fillRequestParams, and the task appends the customer
 * number, the device id and a fixed type. getRequestBody then hands the accumulated list to the
 * JSON task base class. A reply counts as success only when its message field reads SUCCESS, and
 * any network error gives a failed result. Each method first lets the PatchProxy hook supply a
 * result, in which case the body is skipped.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 用户不喜欢上报请求参数
 *
 */

public class CollectNotLikeTask extends SuningJsonTask {

    /**
     * Static redirect passed to each PatchProxy call below; the normal body runs whenever the
     * returned result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Collects pairs across calls: fillRequestParams only appends and nothing here clears the
     * list, so calling it twice sends both sets.
     */
    private List<NameValuePair> params = new ArrayList<>();

    /**
     * Package-private, so only classes in this package can create the task.
     */
    CollectNotLikeTask() {

    }

    public void fillRequestParams(String... requestParams) {
        if (PatchProxy.proxy(new Object[]{(Object) requestParams}, this, changeQuickRedirect, false, 4802, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // prePosition - 1 is the next odd index whose pair is due; it starts at 1 and rises by 2
        // after each pair, so pairs are taken at j = 1, 3, 5 and so on. Example: {"a","1","b","2"}
        // yields a=1 and b=2. With an odd count such as {"a","1","b"}, the trailing "b" has no
        // value and is dropped, and fewer than two arguments add no caller pairs.
        int prePosition = 2;
        for (int j = 1, len = requestParams.length; j < len; j++) {
            if (j == prePosition - 1) {
                NameValuePair nameValuePair = new BasicNameValuePair(requestParams[j - 1], requestParams[j]);
                prePosition = prePosition + 2;
                params.add(nameValuePair);
            }
        }
        // The fixed parameters follow the caller's pairs; u is the customer number, or empty text
        // when no user service is available.
        params.add(new BasicNameValuePair("u", getUserCustNum()));
        String imei = ServiceLocator.getInstance().getDeviceInfoService().deviceId;
        // The device id goes under key c, wrapped in IMEINameValuePair rather than the basic pair
        // type.
        params.add(new IMEINameValuePair("c", imei));
        params.add(new BasicNameValuePair("type", "1"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns the live list, so it holds whatever fillRequestParams has added before it is
        // read.
        return params;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.RPSSPORTAL_SUNING_COM + "rpss-portal/userNotLike/collect.jsonp";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4803, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Only an exact, case-sensitive SUCCESS in message counts; a missing field reads as empty
        // text from optString and gives false.
        if (TextUtils.equals("SUCCESS", jsonObject.optString("message"))) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4804, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Every network error maps to a plain failed result.
        return new BasicNetResult(false);
    }

    /**
     * Falls back to empty text rather than null when ServiceLocator has no user service.
     */
    private String getUserCustNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4800, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        UserService userService = ServiceLocator.getInstance().getUserService();
        return userService != null ? userService.getCustNum() : "";
    }
}
