/*
 * Asks the server by POST for pickup sites in a district near a given latitude and longitude, and
 * returns them as a list of PickUpSite. The request fields are signed the same way as in
 * AutoResolveAddressRequest: they are sorted by name, names and values are concatenated, and the
 * MD5 is appended as sign. A success status yields the list, which may be empty. Any other status
 * is reported and returns the server's msg text, while network errors keep the error's own type
 * and message. Both bodies are flagged for encryption.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.PickUpSite;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickUpSiteListRequest extends StatisticJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String distCode;
    /**
     * Coordinates are sent as text through String.valueOf; for example, 31.25 becomes 31.25 and
     * 121.0 becomes 121.0.
     */
    private double latitude;
    private double longitude;

    public PickUpSiteListRequest(String distCode, double latitude, double longitude) {
        this.distCode = distCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5574, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String status = jsonObject.optString("status");

        // Only the exact lowercase string success counts; a missing status reads as empty and
        // takes the failure branch.
        if ("success".equals(status)) {
            JSONArray results = jsonObject.optJSONArray("addressInfoDtoList");
            List<PickUpSite> pickUpSiteList = new ArrayList<>();
            // A missing or empty addressInfoDtoList still gives a successful result, carrying an
            // empty list rather than null.
            if (results != null && results.length() > 0) {
                for (int i = 0; i < results.length(); i++) {
                    pickUpSiteList.add(new PickUpSite(results.optJSONObject(i)));
                }
            }
            return new BasicNetResult(true, pickUpSiteList);
        } else {

            // Code and msg go to reportFailure, and the same msg, empty if absent, becomes the
            // result's message.
            String errorMessage = jsonObject.optString("msg");
            String errorCode = jsonObject.optString("code");

            reportFailure("", errorCode, errorMessage);

            String resultMessage = jsonObject.optString("msg");
            return new BasicNetResult(resultMessage);
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("distCode", distCode));
        postParams.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
        postParams.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
        // The sorted names are distCode, latitude, longitude; with distCode d1, latitude 31.2 and
        // longitude 121.5 the hashed text is distCoded1latitude31.2longitude121.5.
        Collections.sort(postParams, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NameValuePair object1, NameValuePair object2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object1, object2}, this, changeQuickRedirect, false, 5576, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                return object1.getName().compareTo(object2.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < postParams.size(); i++) {
            sb.append(postParams.get(i).getName());
            sb.append(postParams.get(i).getValue());
        }
        sb.append("");
        String md5static = SNEncryptionUtil.getMD5Str(sb.toString());
        // The sign is added after hashing, so it covers only the three location fields.
        postParams.add(new BasicNameValuePair("sign", md5static));

        return postParams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.MY_API_SUNING_COM + "api/getTakeAddressList.do";
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5575, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Unlike AutoResolveAddressRequest, the caller sees the network error's own type and
        // message.
        return new BasicNetResult(error.errorType, error.getMessage());
    }

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.PickAddressListActivity";
    }

    @Override
    public String getTitle() {
        return "我的易购-省市区查自提点列表";
    }

    /**
     * Both bodies are flagged for encryption, the same as in AutoResolveAddressRequest.
     */
    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }
}
