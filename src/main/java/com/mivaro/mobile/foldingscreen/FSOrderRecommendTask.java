/*
 * Requests product recommendations and parses the reply into FSCartRecommendModel items. The
 * constructor captures the product codes, a type code, and the user number, device id and city
 * code. type chooses the endpoint in getUrl and the sceneIds value and count in getRequestBody.
 * onNetResponse reads only the first sugGoods entry and wraps its skus in a BasicNetResult tagged
 * with type. Network errors and unusable replies both yield a failed result with no data.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FSOrderRecommendTask extends SuningJsonTask {
    /**
     * Scene ids sent as sceneIds, chosen by type in getRequestBody.
     */
    private static final String ORDER_RECOMMEND_TYPE = "18-28";//18系列支付推荐:18-28
    private static final String LOGISTICS_RECOMMEND_TYPW = "18-29";//18系列物流推荐:18-29
    /**
     * 常买推荐
     */
    private static final String ALWAYS_BUY_NEAR_TYPE = "5-69";
    /**
     * 确认订单
     */
    private static final String CONFIRM_SUCCESS_RECOMMEND="5-75";

    private static final String ORDER_LIST_RECOMMEND_TYPE = "9-5";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each code is sent as its own "parameters" pair; a null or empty list sends none.
     */
    private List<String> productCodesList;// id 集合
    /**
     * Start as empty strings, so the request still carries u, c and cityId when the second
     * constructor finds a service missing.
     */
    private String cusnum = "";
    private String diviceId = "";
    private String cityId = "";
    private int type;

    /**
     * Ignores context and reads the user, device and city values through Module once, at
     * construction.
     */
    @Deprecated

    public FSOrderRecommendTask(Context context, List<String> list, int type) {
        productCodesList = list;
        cusnum = com.mivaro.mobile.module.Module.getUserService().getCustNum();
        diviceId = com.mivaro.mobile.module.Module.getDeviceInfoService().deviceId;
        cityId = com.mivaro.mobile.module.Module.getLocationService().getCityPDCode();
        this.type = type;
    }

    /**
     * Values are read once here, so later changes to the user or city are not reflected in this
     * task's request.
     */
    public FSOrderRecommendTask(List<String> list, int type) {
        productCodesList = list;
        this.type = type;
        if(BaseModule.getUserService()!=null){
            cusnum = BaseModule.getUserService().getCustNum();
        }
        if(BaseModule.getDeviceInfoService()!=null){
            diviceId = BaseModule.getDeviceInfoService().deviceId;
        }
        if(BaseModule.getLocationService()!=null){
            cityId = BaseModule.getLocationService().getCityPDCode();
        }

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17717, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Types 2, 3 and 4 use the recommendv2 biz endpoint; every other type, including 0, 1,
            // 5 and 6, uses paramsBiz.
            if (type == 2 || type == 3 || type == 4) {
                return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommendv2/biz.jsonp";
            } else {
                return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommend/paramsBiz.jsonp";
            }
        }

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17718, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<NameValuePair> nvps = new ArrayList();
            // Customer number and device id, which may be empty strings.
            nvps.add(new BasicNameValuePair("u", cusnum));
            nvps.add(new BasicNameValuePair("c", diviceId));
            if (productCodesList != null && productCodesList.size() > 0) {
                for (String id : productCodesList) {
                    nvps.add(new BasicNameValuePair("parameters", id));
                }
            }
            // Thirty results by default; only type 5 asks for six.
            String count = "30";
            // Example: type 5 sends sceneIds 5-69 with count 6. Types 2, 3 and 4, and any value
            // not listed, fall to the else branch and send 9-5 with count 30.
            if (type == 0) {
                nvps.add(new BasicNameValuePair("sceneIds", ORDER_RECOMMEND_TYPE));
            } else if (type == 1) {
                nvps.add(new BasicNameValuePair("sceneIds", LOGISTICS_RECOMMEND_TYPW));
            } else if (type == 5) {
                nvps.add(new BasicNameValuePair("sceneIds", ALWAYS_BUY_NEAR_TYPE));
                count = "6";
            }else if(type==6){
                nvps.add(new BasicNameValuePair("sceneIds", CONFIRM_SUCCESS_RECOMMEND));
            } else {
                nvps.add(new BasicNameValuePair("sceneIds", ORDER_LIST_RECOMMEND_TYPE));
            }

            // Added after the scene id, so the pair order is u, c, every parameters pair,
            // sceneIds, cityId, count.
            nvps.add(new BasicNameValuePair("cityId", cityId));
            nvps.add(new BasicNameValuePair("count", count));
            return nvps;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 17719, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
          // A missing sugGoods array, a null first entry, resCode "02" or a missing skus array all
          // fall through to the failed result below.
          JSONArray sugGoods = jsonObject.optJSONArray("sugGoods");
            if (null != sugGoods) {
                // Only the first sugGoods entry is read; any later entries are ignored.
                JSONObject jo = sugGoods.optJSONObject(0);
                if (null != jo) {
                    String resCode = jo.optString("resCode", "");
                    // Any resCode other than "02", including the empty default, is treated as
                    // usable.
                    if (!"02".equals(resCode)) {
                        List<FSCartRecommendModel> fsCartRecommendModels = new ArrayList();
                        JSONArray skus = jo.optJSONArray("skus");
                        if (skus != null) {
                            for (int i = 0; i < skus.length(); i++) {
                                JSONObject proJo = skus.optJSONObject(i);
                                // Entries that are not objects are skipped, so the list can be
                                // shorter than skus. An empty skus array still gives a successful
                                // result with an empty list.
                                if (proJo != null) {
                                    // The one-argument constructor parses each sku with the plain
                                    // adsType -1 layout.
                                    FSCartRecommendModel fsCartRecommendModel = new FSCartRecommendModel(proJo);
                                    fsCartRecommendModels.add(fsCartRecommendModel);
                                }
                            }
                            return new BasicNetResult(true, type, fsCartRecommendModels);
                        }
                    }
                }
            }
            return new BasicNetResult(false, type, null);

        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 17720, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // A network error gives the same failed result as an unusable reply.
            return new BasicNetResult(false, type, null);
        }
    }
}
