/*
 * Builds and posts the mini-cart settlement request and turns the reply into a Cart1CloudSettlt
 * result. Callers set the image, scene, address and cart-scene values through the setters before
 * the request body is built, because getRequestBody reads those fields at that moment. The body is
 * a single form field "data" holding JSON: a head section from getCartHeadInfo, an optional
 * receiver address, recSetFlag and fixed flags. Each reply and each errorType 1 network error is
 * reported through onResponsSuccess or onResponsFail before a result is returned.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudSettlt;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.AnyTimeStore;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart1SettleTask extends CartBaseTask {
    /**
     * Copied unchanged into the head as imageCode, dareType and uuid; org.json's put removes the
     * key for a null value, so any left unset are absent from the request.
     */
    private String imageCode;
    private String imageType;
    private String uuid;
    private String sceneId;
    /**
     * When non-empty, this address number takes precedence over the user's selected receiver in
     * historyReceiverInfo.
     */
    private String addressId;

    /**
     * Set only through setCartScene; until then it is null, which getCartHeadInfo treats like any
     * non-special type.
     */
    private MiniCartType mMiniCartType;
    /**
     * Sent as storeCode only for the SQUARE scene.
     */
    private String mStoreCode;

    public Cart1SettleTask() {
        super(R.string.ts_mini_cart1_settle);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1, "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "ccf-minic1-20003", "去结算接口请求失败");
    }

    /**
     * Call order matters: setCartScene with VEGETABLES overwrites this with "8", and a later
     * setRecSetFlag call overwrites that again.
     */
    private String recSetFlag;

    public String getRecSetFlag() {
        return recSetFlag;
    }

    public void setRecSetFlag(String recSetFlag) {
        this.recSetFlag = recSetFlag;
    }
    public void setUUId(String uuid) {
        this.uuid = uuid;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setAddressId(String addressId){
        this.addressId = addressId;
    }

    public void setCartScene(MiniCartType miniCartType, String storeCode) {
        mMiniCartType = miniCartType;
        mStoreCode = storeCode;
        if (miniCartType == MiniCartType.VEGETABLES) {
            recSetFlag = "8";
        }
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        JSONObject object = new JSONObject();
        try {
            object.put("cartHeadInfo", getCartHeadInfo());
            JSONObject info;
            // An explicit addressId wins; otherwise the selected receiver is used, and when
            // neither yields an address number info is null and the key is left out.
            if (!TextUtils.isEmpty(addressId)) {
                info = new JSONObject();
                info.put("addrNum", addressId);
            } else {
                info = getHistoryReceiverInfo();
            }
            if (info != null) {
                object.put("historyReceiverInfo", info);
            }
            object.put("recSetFlag", recSetFlag);
            object.put("supportYB", "1");
            object.put("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF));
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        nvps.add(new BasicNameValuePair("data", object.toString()));
        return nvps;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/private/mtSettlement.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Only code "1" with a data object builds a settlement; code "1" without data falls
        // through to the failure path and reports code "1" with whatever msg holds.
        if ("1".equals(json.optString("code"))) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                Cart1CloudSettlt settlt = new Cart1CloudSettlt(data);
                if (settlt.isSuccess()) {
                    onResponsSuccess();
                } else {
                    onResponsFail(settlt.getErrorCode(), settlt.getErrorMessage());
                }
                // The result is marked successful even when settlt reports failure, so callers
                // must check settlt.isSuccess() rather than the result flag alone.
                return new BasicNetResult(true, settlt);
            }
        }
        onResponsFail(json.optString("code"), json.optString("msg"));
        return new BasicNetResult(json.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String msg = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        // Only errorType 1 is reported to onResponsFail, with the raw response text appended after
        // '#'; other errors just return a result.
        if (error.errorType == 1) {
            onResponsFail(error.errorType + "", msg + "#" + getResponseString());
        }
        // A 403 status replaces the mapped message with a fixed text whatever the errorType.
        if (403 == error.statusCode) {
            return new BasicNetResult(error.statusCode, "前方拥挤，休息一下呗，我们马上回来(B1403)");
        } else {
            return new BasicNetResult(error.statusCode, msg);
        }
    }

    private JSONObject getCartHeadInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("userFlag", "0");
            object.put("directFlag", "0");
            object.put("operationChannel", "50");
            object.put("operationTerminal", "01");
            object.put("operationEquipment", "02");
            object.put("operationUser", "");
            object.put("channelType", "02");
            object.put("token", OdinManager.getOdin(Module.getApplication()));
            object.put("dfpToken",DeviceFpManager.getToken());//设备指纹
            // The token read on the line above is taken before this refresh, so each request
            // carries the token from before its own update; swapping the two lines would send the
            // refreshed one.
            DeviceFpManager.updateToken();//更新token
            // Any exception from MMUtils is logged and only leaves detect out, without abandoning
            // the rest of the head.
            try {
                object.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e("Cart1SettleTask", e);
            }
            object.put("imageCode", imageCode);
            object.put("dareType", imageType);
            object.put("uuid", uuid);
            if (!TextUtils.isEmpty(sceneId)) {
                object.put("sceneId", sceneId);
            }
            object.put("operationStoreCode", "");
            // VEGETABLES reads every location code, plus pickUpPoint, from the pickup map; other
            // scenes combine TSCommonUtil's province code, the location service's city code and
            // getLesDistrictCode5 value, and an optional town code.
            if (mMiniCartType == MiniCartType.VEGETABLES) {
                HashMap<String, String> pickupInfoHashMap = TSCommonUtil.getPickupInfo();
                object.put("pickUpPoint", pickupInfoHashMap.get("pickup_code"));
                object.put("provinceCode", pickupInfoHashMap.get("province_code"));
                object.put("cityCode", pickupInfoHashMap.get("city_code"));
                object.put("districtCode", pickupInfoHashMap.get("district_code"));
                object.put("townCode", pickupInfoHashMap.get("town_code"));
            } else {
                object.put("provinceCode", TSCommonUtil.getProvinceCode());
                object.put("cityCode", getLocationService().getCityPDCode());
                object.put("districtCode", getLocationService().getAddress().getLesDistrictCode5());
                String townCode = TSCommonUtil.getSevenDistrictCode();
                // An empty town code leaves the key out instead of sending an empty string.
                if (!TextUtils.isEmpty(townCode)) {
                    object.put("townCode", townCode);
                }
            }
            object.put("appTerminalVersions", TSCommonUtil.getClientVersionName());
            object.put("appVersions", "01");
            AnyTimeStore oneHourStoreBean = TSCommonUtil.getOneHourStoreInfoV2(Module.getApplication());
            // Each store or point block is optional: its keys are added only when its bean is
            // present, so a missing bean sends none of its fields.
            if (oneHourStoreBean != null) {
                object.put("rapidDeliShopCode", oneHourStoreBean.getStoreCode());
                object.put("merchantCode", oneHourStoreBean.getMerchantCode());
                object.put("shopLongitude", oneHourStoreBean.getLocLng());
                object.put("shopLatitude", oneHourStoreBean.getLocLat());
            }

            ShopOneHourBean.ResultDataBean.StoreListBean CarrefourShopBean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
            if (CarrefourShopBean != null) {
                object.put("cfDeliShopCode", CarrefourShopBean.getStoreCode());
                object.put("cfMerchantCode", CarrefourShopBean.getMerchantCode());
                object.put("cfDeliveryQos", CarrefourShopBean.getDeliveryQos());
                object.put("cfShopLongitude", CarrefourShopBean.getLocLng());
                object.put("cfSshopLatitude", CarrefourShopBean.getLocLat());
            }

            ShopOneHourBean.ResultDataBean.PoiBean poiBean = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
            if (poiBean != null) {
                object.put("destLongitude", poiBean.getLocLng());
                object.put("destLatitude", poiBean.getLocLat());
            }
            // moduleSource maps VEGETABLES to "05", SQUARE to "04" plus storeCode, and everything
            // else, including a null type, to "01".
            if (mMiniCartType == MiniCartType.VEGETABLES) {
                object.put("moduleSource", "05");
            } else if (mMiniCartType == MiniCartType.SQUARE) {
                object.put("moduleSource", "04");
                object.put("storeCode", mStoreCode);
            } else {
                object.put("moduleSource", "01");
            }
            object.put("channelType", "02");

        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return object;
    }

    private JSONObject getHistoryReceiverInfo() {
        // Returns null when no receiver is selected or its address number is empty, so the caller
        // omits historyReceiverInfo.
        SNReceiver selectedReceiver = getUserService().getSelectedReceiver();
        if (selectedReceiver == null || TextUtils.isEmpty(selectedReceiver.getAddressNo())) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("addrNum", selectedReceiver.getAddressNo());
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return info;
    }
}
