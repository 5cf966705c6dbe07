/*
 * Loads the CMS configuration for the QR code screen and extracts two values into a Bundle: a
 * display name from the "myQRcode" module and a link URL from the "lbhuiyuanma" module.
 * onNetResponse walks the data array and calls parseFloorItems to turn each matching module's tag
 * array into EbuyFloorItem objects, then takes the first item. The result succeeds only if at
 * least one of the two values was found.
 */
package com.mivaro.mobile.ebuy.member.myebuy.qrcode;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.EbuyFloorItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的二维码
 */

public class MyQrCodeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5082, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.CMS_API_SUNING_COM + "app/home/myQRcode.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The request sends no parameters.
        return null;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5083, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success is signalled by code "1" here, not by a status string as in the member API
        // tasks.
        String status = jsonObject.optString("code");
        Bundle bundle = null;
        if ("1".equals(status)){
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Every entry is visited; if a module code appears more than once, the later entry's
            // value replaces the earlier one in the Bundle.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if ("myQRcode".equals(object.optString("modelFullCode"))){
                    List<EbuyFloorItem> lists = parseFloorItems(object);
                    if (!lists.isEmpty() && lists.get(0) != null){
                        // The Bundle is created lazily, so a reply with neither module, or with
                        // empty tag arrays, ends in a failed result; a reply with only myQRcode
                        // whose tag[0].elementName is "A" succeeds with name "A" and no "url" key.
                        if (bundle == null){
                            bundle = new Bundle();
                        }
                        bundle.putString("name", lists.get(0).getName());
                    }
                }else if ("lbhuiyuanma".equals(object.optString("modelFullCode"))){
                    List<EbuyFloorItem> lists = parseFloorItems(object);
                    if (!lists.isEmpty() && lists.get(0) != null){
                        if (bundle == null){
                            bundle = new Bundle();
                        }
                        bundle.putString("url", lists.get(0).getLinkUrl());
                    }
                }
            }
            if (bundle != null){
                return new BasicNetResult(true,bundle);
            }
        }
        return new BasicNetResult(false);
    }

    /**
     * Builds one EbuyFloorItem per tag entry, in order, with the name from elementName and the
     * link from linkUrl, each defaulting to "" when absent; a missing or empty tag array gives an
     * empty list.
     */
    private List<EbuyFloorItem> parseFloorItems(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5081, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<EbuyFloorItem> mItemList = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("tag");

        if (null != jsonArray && jsonArray.length() > 0) {
            EbuyFloorItem mEbuyFloorItem;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject content = jsonArray.optJSONObject(i);
                mEbuyFloorItem = new EbuyFloorItem();
                String name = "";
                if (content.has("elementName")) {
                    name = content.optString("elementName");
                }
                String url = "";
                if (content.has("linkUrl")) {
                    url = content.optString("linkUrl");
                }
                mEbuyFloorItem.setName(name);
                mEbuyFloorItem.setLinkUrl(url);
                mItemList.add(mEbuyFloorItem);
            }
        }
        return mItemList;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5084, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors yield a failed result with no payload, the same as a reply that is not
        // code "1" or that has neither module.
        return new BasicNetResult(false);
    }
}
