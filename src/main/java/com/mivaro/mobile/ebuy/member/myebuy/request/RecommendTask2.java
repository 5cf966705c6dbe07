/*
 * Requests several recommendation sections in one GET and turns the reply into a map of lists
 * ready to display. getRequestBody packs the customer, device id (encrypted when possible), city
 * and scene parameters. When setStoreList was called beforehand, it also adds per-store parameters
 * for stores of format "Z". onNetResponse parses four nested JSON strings and fills the map under
 * "paramsBiz", "params_carrefour_fav", "oftenBuy" and "dyBase", plus "liveSwicth". The
 * special-label ids are kept in the static FeedConfig.label. putDyBaseParams runs last because it
 * builds the tab list from whichever of the other keys were filled.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.GYFCategoryInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.EncryptHelper;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedConfig;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendTask2 extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String cityCode;
    /**
     * Scene ids for the main guess-like request, fixed in the constructor from the feature
     * switches.
     */
    private String sceneIds;
    /**
     * Stores filtered by StoreListHelper; null until setStoreList runs.
     */
    private List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList;
    private String deviceId;

    /**
     * The switches are checked in order, so the first enabled one decides the scene ids and the
     * last branch is the default. Customer, device id and city are captured once here.
     */
    public RecommendTask2() {
        super();
        if (SwitchChecker.isCainierEnabled()) {
            sceneIds = "29-23";
        } else if (SwitchChecker.isUncoupledEnabled()) {
            sceneIds = "25-98";
        } else {
            sceneIds = "18-46";
        }
        custNum = Module.getUserService().getCustNum();
        deviceId = Module.getDeviceInfoService().deviceId;
        cityCode = Module.getLocationService().getCityPDCode();
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "025";
        }
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3536, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.APPAPI_SUNING_COM + "myNewRecommend";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3537, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // If encrypting the device id yields an empty string, the raw device id is sent and
        // recFlag is left out. Otherwise the encrypted id is sent, and recFlag=1 is added both
        // inside guessLikeParam and as a separate parameter.
        String cid = EncryptHelper.encryptString(deviceId);
        List<NameValuePair> paramList = new ArrayList<>();
        NameValuePair recParams;
        if (TextUtils.isEmpty(cid)) {
            recParams = new BasicNameValuePair("guessLikeParam",
                    "u=" + custNum + "&c=" + deviceId + "&cityId=" + cityCode + "&sceneIds=" + sceneIds + "&count=" + 36 + "&terminal=ard");
            paramList.add(new BasicNameValuePair("c", deviceId));
        } else {
            recParams = new BasicNameValuePair("guessLikeParam",
                    "u=" + custNum + "&c=" + cid + "&cityId=" + cityCode + "&sceneIds=" + sceneIds + "&count=" + 36 + "&terminal=ard" + "&recFlag=1");
            paramList.add(new BasicNameValuePair("c", cid));
            paramList.add(new BasicNameValuePair("recFlag", "1"));
        }
        paramList.add(recParams);
        paramList.add(new BasicNameValuePair("custNum", custNum));
        // Each store of format "Z" adds its own storeCode, shopCode, districtCode, cityId and
        // delivery, so two such stores repeat those names. "count" is added once whenever the list
        // is non-empty, even if no store matched.
        if (storeList != null && !storeList.isEmpty()) {
            for (ShopOneHourBean.ResultDataBean.StoreListBean storeBean : storeList) {
                if (TextUtils.equals("Z", storeBean.getStoreFormat())) {
                    paramList.add(new BasicNameValuePair("storeCode", storeBean.getStoreCode()));
                    paramList.add(new BasicNameValuePair("shopCode", storeBean.getMerchantCode()));
                    paramList.add(new BasicNameValuePair("districtCode", storeBean.getDistrictCode()));
                    paramList.add(new BasicNameValuePair("cityId", storeBean.getCityCode()));
                    paramList.add(new BasicNameValuePair("delivery", toRecType(storeBean.getDeliveryQos())));
                }
            }
            paramList.add(new BasicNameValuePair("count", "36"));
        }

        // dyBase and paramsBiz use fixed scene ids rather than the switch-chosen sceneIds, and
        // follow the same raw or encrypted id rule as above.
        NameValuePair dybaseParams;
        NameValuePair bizParams;
        if (TextUtils.isEmpty(cid)) {
            dybaseParams = new BasicNameValuePair("dyBase",
                    "u=" + custNum + "&c=" + deviceId + "&cityId=" + cityCode + "&sceneIds=" + 9 + "-" + 61 + "&count=" + 5 + "&parameter="
                            + 961);
            bizParams = new BasicNameValuePair("paramsBiz",
                    "u=" + custNum + "&c=" + deviceId + "&cityId=" + cityCode + "&sceneIds=" + 18 + "-" + 46 + "&count=" + 36);
        } else {
            dybaseParams = new BasicNameValuePair("dyBase",
                    "u=" + custNum + "&c=" + cid + "&cityId=" + cityCode + "&sceneIds=" + 9 + "-" + 61 + "&count=" + 5 + "&parameter="
                            + 961 + "&recFlag=1");
            bizParams = new BasicNameValuePair("paramsBiz",
                    "u=" + custNum + "&c=" + cid + "&cityId=" + cityCode + "&sceneIds=" + 18 + "-" + 46 + "&count=" + 36 + "&recFlag=1");
        }
        paramList.add(dybaseParams);
        paramList.add(bizParams);
        paramList.add(new BasicNameValuePair("regularShopCityId", cityCode));
        return paramList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3538, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Collects every section under its own key. A key is absent when its section is missing or
        // does not qualify.
        HashMap<String, Object> map = new HashMap<>();
        JSONObject sugGoodsResponse;
        // Each section arrives as a JSON string. A missing field gives an empty string whose parse
        // throws, so that section becomes null and its put method returns without adding anything.
        try {
            sugGoodsResponse = new JSONObject(response.optString("getAdRecommendDatas"));
        } catch (Exception e) {
            sugGoodsResponse = null;
        }

        JSONObject carResponse;
        try {
            carResponse = new JSONObject(response.optString("carDatas"));
        } catch (Exception e) {
            carResponse = null;
        }

        JSONObject oftenBuyResponse;
        try {
            oftenBuyResponse = new JSONObject(response.optString("regularShopData"));
        } catch (Exception e) {
            oftenBuyResponse = null;
        }

        JSONObject fourCateResponse;
        try {
            fourCateResponse = new JSONObject(response.optString("dyBase"));
        } catch (Exception e) {
            fourCateResponse = null;
        }
        String liveSwicth = response.optString("liveSwicth");
        if (!TextUtils.isEmpty(liveSwicth)) {
            map.put("liveSwicth", liveSwicth);
        }
        // A non-empty label replaces the static FeedConfig.label. An empty one falls back to the
        // value stored earlier, which outlives this task instance.
        String sslSpecialLabelIds = response.optString("sslSpecialLabel");
        if (!TextUtils.isEmpty(sslSpecialLabelIds)) {
            FeedConfig.label = sslSpecialLabelIds;
        } else {
            sslSpecialLabelIds = FeedConfig.label;
        }

        putSugGoodsParams(sugGoodsResponse, map, sslSpecialLabelIds);

        putCarrefourFavParams(carResponse, map, sslSpecialLabelIds);

        // Often-buy goods are parsed only when data.extMap.tabName is non-empty, because that name
        // becomes the tab title in putDyBaseParams.
        String oftenBuyTabName = parseTabName(oftenBuyResponse);
        if (!TextUtils.isEmpty(oftenBuyTabName)) {
            putOftenBuyParams(oftenBuyResponse, map, sslSpecialLabelIds);
        }

        // This must follow the other put calls: the tab list checks which keys they added to the
        // map.
        putDyBaseParams(fourCateResponse, map, oftenBuyTabName);

        return new BasicNetResult(true, map);
    }

    /**
     * Walks data, then extMap, then tabName, and returns "" as soon as any level is missing or
     * empty, so callers test only for emptiness.
     */
    private String parseTabName(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3530, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (response == null) {
            return "";
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return "";
        }
        JSONObject extMap = data.optJSONObject("extMap");
        if (extMap == null) {
            return "";
        }
        String resultStr = extMap.optString("tabName");
        if (TextUtils.isEmpty(resultStr)) {
            return "";
        }
        return resultStr;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3539, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors yield a failed result with code 500 and no data.
        return new BasicNetResult(false, 500, null);
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    /**
     * Must be called before the request body is built for store parameters to be sent. The bean is
     * reduced to a list of stores by StoreListHelper.
     */
    public void setStoreList(ShopOneHourBean storeList) {
        if (PatchProxy.proxy(new Object[]{storeList}, this, changeQuickRedirect, false, 3535, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.storeList = StoreListHelper.getDeliverAddressStores(storeList);
    }

    /**
     * Passes "1" and "2" through unchanged and maps anything else, including null or empty, to "".
     * For example, "3" gives "".
     */
    public static String toRecType(String delivery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delivery}, null, changeQuickRedirect, true, 3529, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(delivery)) {
            return "";
        }
        if (TextUtils.equals("1", delivery)) {
            return "1";
        } else if (TextUtils.equals("2", delivery)) {
            return "2";
        } else {
            return "";
        }
    }

    /**
     * Reads only the first element of sugGoods and accepts result codes "01" or "03". Every sku
     * becomes a goods item sharing that element's showTime and the label ids. The list goes under
     * "paramsBiz" only when skus is non-empty.
     */
    private void putSugGoodsParams(JSONObject response, HashMap<String, Object> map, String sslSpecialLabelIds) {
        if (PatchProxy.proxy(new Object[]{response, map, sslSpecialLabelIds}, this, changeQuickRedirect, false, 3532, new Class[]{JSONObject.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null) return;
        JSONArray array = response.optJSONArray("sugGoods");
        if (array == null || array.isNull(0)) return;
        JSONObject object = array.optJSONObject(0);
        String resCode = object.optString("resCode");
        if ("01".equals(resCode) || "03".equals(resCode)) {
            JSONArray skuArray = object.optJSONArray("skus");
            String showTime = object.optString("showTime");
            if (skuArray != null && skuArray.length() > 0) {
                List<ShoppingGardenGoods> skuGoodsList = new ArrayList<>();
                for (int k = 0; k < skuArray.length(); k++) {
                    JSONObject tmpObj = skuArray.optJSONObject(k);
                    ShoppingGardenGoods bean = new ShoppingGardenGoods(tmpObj);
                    bean.setShowTime(showTime);
                    bean.setSslSpecialLabel(sslSpecialLabelIds);
                    skuGoodsList.add(bean);
                }
                map.put("paramsBiz", skuGoodsList);
            }
        }
    }

    /**
     * Builds often-buy goods from data.skus, tagging each with goods type "oftenbuy_good" and its
     * name and code.
     */
    private void putOftenBuyParams(JSONObject response, HashMap<String, Object> map, String sslSpecialLabelIds) {
        if (PatchProxy.proxy(new Object[]{response, map, sslSpecialLabelIds}, this, changeQuickRedirect, false, 3531, new Class[]{JSONObject.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null) return;
        JSONObject data = response.optJSONObject("data");
        if (data == null) return;
        JSONArray array = data.optJSONArray("skus");
        if (array == null || array.length() == 0) return;
        int recLength = array.length();
        List<ShoppingGardenGoods> favorableGoodsList = new ArrayList<>();
        for (int i = 0; i < recLength; i++) {
            JSONObject recGoodJsonObject = array.optJSONObject(i);
            ShoppingGardenGoods goodsBean = new ShoppingGardenGoods(recGoodJsonObject);
            goodsBean.setSugGoodsName(recGoodJsonObject.optString("gdsName"));
            goodsBean.setSugGoodsCode(recGoodJsonObject.optString("gdsCode"));
            String recGoodsType = recGoodJsonObject.optString("recGoodsType");

            // For recGoodsType "2" or "3", a usable pgPrice replaces the price parsed by the
            // ShoppingGardenGoods constructor.
            if (TextUtils.equals("2", recGoodsType) || TextUtils.equals("3", recGoodsType)) {
                String preductPrice = recGoodJsonObject.optString("pgPrice");
                if (!TextUtils.isEmpty(preductPrice) && !"null".equals(preductPrice)) {
                    goodsBean.setPrice(preductPrice);
                    goodsBean.setPriceStr(PriceSpanFormatter.formatRmbPrice(preductPrice));
                }
            }

            goodsBean.setSslSpecialLabel(sslSpecialLabelIds);
            goodsBean.setGoodsType("oftenbuy_good");
            favorableGoodsList.add(goodsBean);
        }
        // The section is kept only with at least eight goods. Seven skus, for example, produce no
        // "oftenBuy" key and therefore no tab.
        if (favorableGoodsList.size() >= 8) {
            map.put("oftenBuy", favorableGoodsList);
        }
    }

    /**
     * Builds the ordered tab list. The recommend tab comes first if "paramsBiz" exists, then the
     * carrefour tab, then the often-buy tab titled with its tab name, then one category tab per
     * dyBase sku. Only the recommend tab and the category tabs get positions set here.
     */
    private void putDyBaseParams(JSONObject response, HashMap<String, Object> map, String oftenBuyTabName) {
        if (PatchProxy.proxy(new Object[]{response, map, oftenBuyTabName}, this, changeQuickRedirect, false, 3534, new Class[]{JSONObject.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        List<GYFCategoryInfo> categoryInfoList = new ArrayList<>();
        // Only the leading recommend tab shifts the positions of the category tabs
        int tabPostion = 0;
        if (map.containsKey("paramsBiz")) {
            GYFCategoryInfo tabInfo = new GYFCategoryInfo("", "精品推荐");
            tabInfo.setPostion(tabPostion);
            categoryInfoList.add(tabInfo);
            tabPostion++;
        }

        if (map.containsKey("params_carrefour_fav")) {
            categoryInfoList.add(new GYFCategoryInfo("params_carrefour_key", TextFormatUtil.getString(R.string.myebuy_carrefour_tab)));
        }
        if (map.containsKey("oftenBuy")) {
            categoryInfoList.add(new GYFCategoryInfo("oftenBuy", oftenBuyTabName));
        }
        // The switch defaults to "1", so category tabs appear unless "msitab" is set to another
        // value.
        if ("1".equals(SwitchManager.getInstance(Module.getApplication()).getSwitchValue("msitab", "1"))) {

            if (response != null && response.has("sugGoods")) {

                JSONArray array = response.optJSONArray("sugGoods");
                if (array != null && !array.isNull(0)) {
                    JSONObject object = array.optJSONObject(0);
                    String resCode = object.optString("resCode");
                    if ("01".equals(resCode) || "03".equals(resCode)) {
                        JSONArray skuArray = object.optJSONArray("skus");
                        if (skuArray != null && skuArray.length() > 0) {
                            for (int k = 0; k < skuArray.length(); k++) {

                                JSONObject tmpObj = skuArray.optJSONObject(k);
                                GYFCategoryInfo gyfCategoryInfo = new GYFCategoryInfo(tmpObj);
                                // With the recommend tab present, the first category gets position
                                // 1; without it, position 0.
                                gyfCategoryInfo.setPostion(tabPostion + k);
                                categoryInfoList.add(gyfCategoryInfo);
                            }
                        }
                    }
                }
            }
        }
        // "dyBase" is put only when at least one tab was built.
        if (!categoryInfoList.isEmpty()) {
            map.put("dyBase", categoryInfoList);
        }
    }

    /**
     * Parses the carrefour section like putSugGoodsParams, with the same "01"/"03" codes, first
     * element only and shared showTime. It also checks that the first element is an object, and
     * stores the result under "params_carrefour_fav".
     */
    private void putCarrefourFavParams(JSONObject response, HashMap<String, Object> map, String sslSpecialLabelIds) {
        if (PatchProxy.proxy(new Object[]{response, map, sslSpecialLabelIds}, this, changeQuickRedirect, false, 3533, new Class[]{JSONObject.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (response == null || !response.has("sugGoods")) return;
        JSONArray array = response.optJSONArray("sugGoods");
        if (array == null || array.length() <= 0) return;
        JSONObject object = array.optJSONObject(0);
        if (object == null) return;
        String resCode = object.has("resCode") ? object.optString("resCode") : "";
        if (!TextUtils.equals("01", resCode) && !TextUtils.equals("03", resCode)) {
            return;
        }
        JSONArray skuArray = object.optJSONArray("skus");
        if (skuArray == null || skuArray.length() <= 0) return;
        String showTime = object.optString("showTime");
        List<ShoppingGardenGoods> skuGoodsList = new ArrayList<>();
        for (int k = 0; k < skuArray.length(); k++) {
            JSONObject tmpObj = skuArray.optJSONObject(k);
            ShoppingGardenGoods bean = new ShoppingGardenGoods(tmpObj);
            bean.setShowTime(showTime);
            bean.setSslSpecialLabel(sslSpecialLabelIds);
            skuGoodsList.add(bean);
        }
        map.put("params_carrefour_fav", skuGoodsList);
    }
}
