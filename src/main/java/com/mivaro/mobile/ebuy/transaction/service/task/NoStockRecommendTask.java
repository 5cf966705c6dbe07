/*
 * Fetches product recommendations for an out-of-stock item. setParams must supply the request
 * parameter and city before the task runs, because getRequestBody reads those fields directly.
 * onNetResponse takes the first sugGoods entry and rejects it when its resCode is "02". Otherwise
 * it turns each skus object into a CartRecommendModel, and returns a failed result when any
 * expected piece is missing. The URL, body and response methods each defer to a supported Robust
 * patch result first.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CartRecommendModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 无货推荐
 */
public class NoStockRecommendTask extends CartBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;


    public static final int NO_STORE_RECOM = 5;
    /**
     * Both fields stay null until setParams runs, and are then sent exactly as stored.
     */
    private String parameter;
    private String cityId;

    /**
     * Call this before the task is sent; a second call replaces both values.
     */
    public void setParams(String parameter, String cityId) {
        this.parameter = parameter;
        this.cityId = cityId;
    }

    public NoStockRecommendTask() {
        super(-1);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,10068,new Class[0],String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommendv2/biz.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,10069,new Class[0],List.class);
        if(proxyResult.isSupported){
            return (List)proxyResult.result;
        }
        return getNoStorkRequestBody();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject},this, changeQuickRedirect,false,10070,new Class[]{JSONObject.class},SuningNetResult.class);
        if(proxyResult.isSupported){
            return (SuningNetResult)proxyResult.result;
        }
        SuningNetResult result;
        // A missing sugGoods array, an empty array, or a non-object first element all fall through
        // to the failed result at the end.
        JSONArray infoDataArray = jsonObject.optJSONArray("sugGoods");
        if (infoDataArray != null) {
            // Only the first element is read; any further sugGoods entries are ignored.
            JSONObject infoData = infoDataArray.optJSONObject(0);
            if (infoData != null) {
                // A missing resCode defaults to "", which is not "02", so the entry is accepted.
                String resCode = infoData.optString("resCode", "");
                if(!"02".equals(resCode)){
                    List<CartRecommendModel> list = new ArrayList<CartRecommendModel>();
                    JSONArray recommandArray = infoData.optJSONArray("skus");
                    // A present but empty skus array still yields success with an empty list. Null
                    // entries inside skus are skipped, so [{...}, null] produces one model.
                    if (recommandArray != null) {
                        for (int i = 0; i < recommandArray.length(); i++) {
                            JSONObject recommandData = recommandArray.optJSONObject(i);
                            if (recommandData != null) {
                                list.add(new CartRecommendModel(recommandData));
                            }
                        }
                        result = new BasicNetResult(true, list);
                        return result;
                    }
                }
            }
        }
        // The failed result carries a null payload. It is reached when sugGoods or its first
        // element is absent, when resCode is "02", or when skus is missing.
        result = new BasicNetResult(false,null);
        return result;
    }


    private List<NameValuePair> getNoStorkRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,10071,new Class[0],List.class);
        if(proxyResult.isSupported){
            return (List)proxyResult.result;
        }

        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("parameter", parameter));
        // sceneIds and count are fixed values; only parameter and cityId vary between calls.
        nvps.add(new BasicNameValuePair("sceneIds", "10-53"));
        nvps.add(new BasicNameValuePair("count", "16"));
        nvps.add(new BasicNameValuePair("cityId",  cityId));
        return nvps;
    }

}
