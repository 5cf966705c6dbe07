/*
 * Sends one POST that applies a batch of pending cart item changes and returns the refreshed cart
 * when the server asks for a refresh. The constructor copies the per-item change map.
 * setOperationType, setCartScene and setCmmdtyCode should be called before getRequestBody, which
 * reads them while building a JSON document with a head object and one operation entry per item.
 * The whole document travels as a single form field. onNetResponse turns the reply into a cart
 * model, or into an empty-message result when no refresh is needed, and reports success or failure
 * to the base task.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.AnyTimeStore;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.util.TsEncryptParamUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车更新Task
 *
 */
public class Cart1CloudUpdateTask extends CartBaseTask {
    /**
     * Keys are item numbers, and each value holds that item's changes; the keys read are delete,
     * check, quantity and cdk.
     */
    private Map<String, ContentValues> operationQueue;
    /**
     * Sent as opType; the value "4" also makes every operation entry carry cmmdtyCode.
     */
    private String operationType;
    private MiniCartType miniCartType;
    private String storeCode;
    private String cmmdtyCode;

    public Cart1CloudUpdateTask(Map<String, ContentValues> queue) {
        super(R.string.ts_mini_cart1_update);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1,
                "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "ccf-minic1-20002", "");
        // putAll copies the entries into a new map, so later additions or removals in the caller's
        // map do not change this request, but the ContentValues objects themselves are shared.
        operationQueue = new HashMap<>();
        operationQueue.putAll(queue);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/updateTempCartInfo.do";
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setCartScene(MiniCartType miniCartType, String storeCode) {
        this.miniCartType = miniCartType;
        this.storeCode = storeCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> mNvps = new ArrayList<>();
        JSONObject dataJson = new JSONObject();
        JSONObject head = new JSONObject();
        JSONArray data = new JSONArray();

        try {
            head.put("userFlag", "0");

            head.put("operationChannel", "50");
            head.put("operationTerminal", "01");
            head.put("operationEquipment", "02");
            head.put("operationUser", "");
            head.put("operationStoreCode", "");

            head.put("opType", operationType);
            head.put("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF));
            head.put("terminalVersion", TSCommonUtil.getClientInfo());

            //增加加密字段
            String secretStr = TsEncryptParamUtil.encrypt(TSCommonUtil.getDeviceId(), encryptRequestBody(
                    ));
            // When encryption yields an empty string, the raw device id is sent as the token
            // without encryFlag; otherwise the encrypted string is the token and encryFlag is "1".
            if (TextUtils.isEmpty(secretStr)) {
                head.put("token", TSCommonUtil.getDeviceId());
            } else {
                head.put("encryFlag", "1");
                head.put("token", secretStr);
            }

            // HashMap iteration order is unspecified, so the operationInfos entries can appear in
            // any order relative to how the changes were queued.
            for(Map.Entry<String, ContentValues> entry : operationQueue.entrySet()){
                JSONObject item = new JSONObject();
                item.put("itemNo", entry.getKey());

                ContentValues value = entry.getValue();
                // Example: a value holding delete and quantity 2 for item "A" yields
                // {"itemNo":"A","deleteFlag":"Y"}, and the quantity is ignored.
                if (value.containsKey("delete")) {
                    item.put("deleteFlag", "Y");
                } else {//删除优先于修改勾选状态和数量
                    if (value.containsKey("check")) {
                        item.put("tickStatus", value.get("check"));
                    }

                    if (value.containsKey("quantity")) {
                        item.put("requestQty", value.get("quantity"));
                    }
                }

                if ("4".equals(operationType)) {
                    item.put("cmmdtyCode", cmmdtyCode);
                }

                // cdk is copied even for deleted items, because this check sits outside the delete
                // branch.
                if (value.containsKey("cdk")) {
                    item.put("cdk", value.get("cdk"));
                }

                data.put(item);
            }

            head.put("appVersions","01");
            AnyTimeStore anyTimeStore = TSCommonUtil.getOneHourStoreInfoV2(Module.getApplication());
            if (null != anyTimeStore) {
                head.put("rapidDeliShopCode", anyTimeStore.getStoreCode());
            }
            ShopOneHourBean.ResultDataBean.StoreListBean carrefourStoreBean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
            if (null != carrefourStoreBean) {
                head.put("cfDeliShopCode", carrefourStoreBean.getStoreCode());
                head.put("cfMerchantCode", carrefourStoreBean.getMerchantCode());
                head.put("cfDeliveryQos", carrefourStoreBean.getDeliveryQos());
            }
            ShopOneHourBean.ResultDataBean.PoiBean poiBean = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
            if (null != poiBean) {
                head.put("poiId", poiBean.getPoiId());
            }
            HashMap<String, String> map = TSCommonUtil.getPickupInfo();
            head.put("pickUpPoint", map.get("pickup_code"));
            head.put("pickUpCityCode", map.get("city_code"));
            head.put("pickUpDistrictCode", map.get("district_code"));
            head.put("pickUpTownCode", map.get("town_code"));

            // Same scene mapping as the query task: SQUARE sends "04" with storeCode, VEGETABLES
            // sends "05", and anything else, including null, sends "01".
            if(miniCartType == MiniCartType.SQUARE) {
                head.put("moduleSource", "04");
                head.put("storeCode", storeCode);
            } else if(miniCartType == MiniCartType.VEGETABLES) {
                head.put("moduleSource", "05");
            } else {
                head.put("moduleSource","01");
            }
            head.put("channelType","02");

            dataJson.put("cartHeadInfo", head);
            dataJson.put("operationInfos", data);

            dataJson.put("supportYB", "1");
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }

        // The whole JSON document is sent as the string value of one form field named data.
        mNvps.add(new BasicNameValuePair("data", dataJson.toString()));

        return mNvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String response_msg = "";
        // Code "1" with a data object counts as success, and onResponsSuccess runs even when no
        // refresh follows.
        if (response.has("code") && "1".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                Cart1CloudInfo cartInfo = new Cart1CloudInfo(data);
                onResponsSuccess();
                // needRefreshCart decides the payload: true returns the cart model, and false
                // returns a result with an empty message and no model.
                return cartInfo.needRefreshCart()
                        ? new BasicNetResult(true, cartInfo)
                        : new BasicNetResult("");//返回空不用刷新
            }
        }

        if (response.has("msg")) {
            response_msg = response.optString("msg");
        }
        // optString returns an empty string when code is absent, so the failure report then
        // receives "" as the code.
        onResponsFail(response.optString("code"), response_msg);

        return new BasicNetResult(response_msg);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike the query task, which maps the status code and error type itself, this task
        // passes transport errors to the base task's handling.
        return super.onNetErrorResponse(error);
    }
}
