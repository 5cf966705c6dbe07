/*
 * Fetches price, VIP price and promotion data for a batch of goods with a GET request whose path
 * is built from the scene id, city code and customer number. It then writes the results into the
 * ShoppingGardenGoods objects held in the caller's map. Each response row is matched to a map
 * entry by the key "cmmdtyCode_bizCode". Matched goods are updated in place and removed from the
 * map, so after a successful response the map keeps only goods the server returned nothing for. A
 * failed request leaves the map as it was. Most methods first offer their call to the PatchProxy
 * hook and return the patched result when it reports support.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.gusfav.PromotionNewLabelInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GardenGoodsPriceTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String sceneId;
    private String cityCode;
    private String custNum;
    /**
     * Goods awaiting prices, keyed by commodity code and business code joined with "_". The map is
     * the caller's own instance, and this task removes entries from it as it fills them.
     */
    private ConcurrentHashMap<String, ShoppingGardenGoods> goodsMap;

    /**
     * Customer number and city code are read once here, so the request reflects the user and
     * location at construction time. An empty city code falls back to a fixed default.
     */
    public GardenGoodsPriceTask(Context context, String sid, ConcurrentHashMap<String, ShoppingGardenGoods> goodsMap) {
        this.context = context;
        this.sceneId = sid;
        this.custNum = BaseModule.getUserService().getCustNum();
        this.cityCode = BaseModule.getLocationService().getCityPDCode();
        if (TextUtils.isEmpty(this.cityCode)) {
            this.cityCode = "025";
        }
        this.goodsMap = goodsMap;
    }

    /**
     * Joins the scene id, city code and customer number with fixed segments. For example, scene
     * "s1", city "025" and customer "c9" give s1-025-2--321-c9-myyigou-callback.json. A null
     * customer number is appended as the text "null".
     */
    private String buildCallbackPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3524, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder filePath = new StringBuilder();
        filePath.append(sceneId).append("-").append(cityCode).append("-")
                .append(2).append("--")
                .append("321-").append(custNum).append("-")
                .append("myyigou-callback").append(".json");
        return filePath.toString();
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3526, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The request has no body because getRequestBody returns null, so this path carries every
        // parameter.
        return SuningUrl.DSREC_SUNING_COM + "dsrec/general/" + buildCallbackPath();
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
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3528, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // Any network error becomes a failed result and leaves goodsMap untouched, so all goods
        // stay pending.
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(final JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3527, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The status is compared as a string. Anything other than "200" is reported with the raw
        // response and ends the task as failed before any goods change.
        if (!TextUtils.equals("200", response.optString("status"))) {
            BusyStatisticHelper.reportStartAndFailure("查询价格支持接口失败", "msi-cnxh-20003", response.toString(), this, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
            return new BasicNetResult(false);
        }
        JSONArray jsonArray = response.optJSONArray("rs");
        if (jsonArray != null && jsonArray.length() > 0) {
            int len = jsonArray.length();
            for (int i = 0; i < len; ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    // Builds the same "commodity_business" key form the map uses. Rows whose key
                    // is not in the map are ignored.
                    String code = jsonObject.optString("cmmdtyCode") + "_" + jsonObject.optString("bizCode");
                    if (goodsMap.containsKey(code)) {
                        ShoppingGardenGoods goods = goodsMap.get(code);
                        if (goods != null) {
                            // Rows with promotionType "501" take pinPrice instead of price. The
                            // raw value is stored even when empty, but the formatted string is set
                            // only for a non-empty value other than the text "null".
                            String priceStr = TextUtils.equals("501", jsonObject.optString("promotionType")) ? jsonObject.optString("pinPrice") : jsonObject.optString("price");
                            goods.setPrice(priceStr);
                            if (!TextUtils.isEmpty(priceStr) && !"null".equals(priceStr)) {
                                goods.setPriceStr(PriceSpanFormatter.formatRmbPrice(priceStr));
                            }
                            // The VIP price follows the same rule but uses the smaller formatting.
                            priceStr = jsonObject.optString("vipPrice");
                            goods.setVipPrice(priceStr);
                            if (!TextUtils.isEmpty(priceStr) && !"null".equals(priceStr)) {
                                goods.setPriceVipStr(PriceSpanFormatter.formatRmbSmallPrice(priceStr));
                            }
                            String recordId = jsonObject.optString("recordId");
                            if (!TextUtils.isEmpty(recordId) && !"null".equals(recordId)) {
                                goods.setRecordId(recordId);
                            }
                            String appointCount = jsonObject.optString("appointmentDesc");
                            if (!TextUtils.isEmpty(appointCount) && !"null".equals(appointCount)) {
                                goods.setLiveTitle(appointCount);
                            }
                            // Unlike the guarded fields above, promotionInfo is always
                            // overwritten, even with an empty string.
                            goods.setPromotionInfo(jsonObject.optString("promotionInfo"));
                            applyPromotionList(goods, jsonObject);
                            String specialType = jsonObject.optString("specialType");
                            if (!TextUtils.isEmpty(specialType)) {
                                goods.setSpecialType(specialType);
                            }
                            // Removing the entry marks this item as priced, so the map ends up
                            // holding only unanswered goods.
                            goodsMap.remove(code);
                        }
                    }
                }
            }
        }
        // Success is returned even when "rs" is missing or no row matched a key.
        return new BasicNetResult(true);
    }

    /**
     * Replaces the goods' promotion labels from promotionList only when a context exists and the
     * promotion-info switch is on. Otherwise the labels are left as they were.
     */
    private void applyPromotionList(ShoppingGardenGoods goods, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{goods, jsonObject}, this, changeQuickRedirect, false, 3525, new Class[]{ShoppingGardenGoods.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if (context == null) {
            return;
        }
        if (!SwitchChecker.isProInfoEnabled(context)) {
            return;
        }
        JSONArray promotionList = jsonObject.optJSONArray("promotionList");
        if (promotionList != null && promotionList.length() >= 0) {
            PromotionNewLabelInfo promotionNewLabelInfo = new PromotionNewLabelInfo(promotionList);
            goods.setPromotionList(promotionNewLabelInfo.getLabelList());
        }
    }
}
