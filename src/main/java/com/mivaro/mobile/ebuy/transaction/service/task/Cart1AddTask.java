/*
 * Network task that adds one or more products to the shopping cart through the addCmmdty gateway.
 * getRequestBody sends one form field, data, holding JSON from getAddCartParams: a head object
 * built from the first product plus location, device and risk values, and a cmmdtyInfos array with
 * one entry per product. Building that array also stores it in a field that getCmmdtyCode later
 * searches, so getCmmdtyCode needs the request body built first. onNetResponse wraps a reply with
 * code "1" and a data object into a Cart1CloudAdd and records statistics success or a module error
 * code.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1AddProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1CloudAdd;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.util.TSTaskParamUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TsEncryptParamUtil;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart1AddTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private String callScene;
    /**
     * Filled by getAddProductJsons and null until the request body has been built.
     */
    private JSONArray cmmdtyInfos;
    /**
     * The first entry supplies the head fields, the history pay type and the fallback code in
     * getCmmdtyCode.
     */
    private List<ProductParam> productInfos;

    public int getMethod() {
        return METHOD_POST;
    }

    public String getCallScene() {
        return this.callScene;
    }

    public void setCallScene(String callScene) {
        this.callScene = callScene;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public List<ProductParam> getProductInfos() {
        return this.productInfos;
    }

    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9992, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/addCmmdty.do";
    }

    /**
     * The statistics module class is set only when an activity is given; a null activity is still
     * stored as is.
     */
    public Cart1AddTask(Activity activity, List<ProductParam> productInfos) {
        super(R.string.ts_cart1_add);
        this.activity = activity;
        this.productInfos = productInfos;
        if (activity != null) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1, "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "", "");
        }
    }

    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9993, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("data", getAddCartParams()));
        return nameValuePairs;
    }

    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9994, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs both code "1" and a data object. If the parsed Cart1CloudAdd reports
        // failure, the result is still built as successful with that object, so callers must check
        // its own flag. In that case statistics record ccf-gwc1-20001.
        if (object.has("code") && "1".equals(object.optString("code"))) {
            JSONObject jsonData = object.optJSONObject("data");
            if (jsonData != null) {
                Cart1CloudAdd cart1CloudAdd = new Cart1CloudAdd(jsonData);
                if (cart1CloudAdd.isSuccess()) {
                    onResponsSuccess();
                } else {
                    setModuleErrCode("ccf-gwc1-20001", "");
                    onResponsFail(cart1CloudAdd.getErrorCode(), cart1CloudAdd.getErrorMessage());
                }
                return new BasicNetResult(true, (Object) cart1CloudAdd);
            }
        }
        // Reached for any other code, or for code "1" without a data object; msg becomes the error
        // text, or "" when it is absent.
        setModuleErrCode("ccf-gwc1-20000", "");
        onResponsFail(object.optString("code"), object.optString("msg"));
        return new BasicNetResult(object.optString("msg"));
    }

    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 9995, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String errorMessage = ErrorCode.getErrorMessage(netError.statusCode, netError.errorType);
        // Only errorType 1 is reported to statistics, with the raw response string appended after
        // "#".
        if (netError.errorType == 1) {
            onResponsFail(netError.errorType + "", errorMessage + "#" + getResponseString());
        }
        // Status 403 gets a fixed message in place of the mapped one; both paths keep the status
        // code in the result.
        if (403 == netError.statusCode) {
            return new BasicNetResult(netError.statusCode, (Object) "前方拥挤，休息一下吧，我们马上回来(B1403)");
        }
        return new BasicNetResult(netError.statusCode, (Object) errorMessage);
    }

    /**
     * Expects at least one product: the head and the product array read productInfos with no null
     * or empty check. A JSONException from any put is logged, and the partly filled object is
     * still returned as a string.
     */
    public String getAddCartParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9996, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("cartHeadInfo", getAddCartHead());
            List<ProductParam> list = this.productInfos;
            if (list != null && !list.isEmpty()) {
                data.put("historyPayType", TSTaskParamUtil.getHistoryPayType(this.productInfos.get(0)));
            }
            data.put("cmmdtyInfos", getAddProductJsons());
            data.put("supportYB", "1");
            data.put("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF));
        } catch (JSONException e) {
            SuningLog.e(this, (Throwable) e);
        }
        return data.toString();
    }

    /**
     * Builds the head from the first product only, so any later products add nothing here.
     */
    private JSONObject getAddCartHead() {
        String deviceNo;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9997, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject cartHead = new JSONObject();
        try {
            ProductParam productParam = this.productInfos.get(0);
            cartHead.put("tempCartId", "");
            cartHead.put("customerNo", "");
            cartHead.put("userFlag", "0");
            cartHead.put("operationChannel", "50");
            cartHead.put("operationTerminal", "01");
            cartHead.put("operationEquipment", "02");
            cartHead.put("operationUser", "");
            cartHead.put("operationStoreCode", "");
            // The device fingerprint token below is read before updateToken runs, so this request
            // carries the value held before the refresh.
            cartHead.put("token", OdinManager.getOdin(Module.getApplication()));
            cartHead.put("dfpToken", DeviceFpManager.getToken());
            DeviceFpManager.updateToken();
            cartHead.put("dareType", productParam.dareType);
            // The detect value has its own try, so any exception while collecting it, not only a
            // JSONException, just leaves it out and the rest of the head is still built.
            try {
                cartHead.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            cartHead.put("imageCode", productParam.verfifyCode);
            cartHead.put("uuid", productParam.uuid);
            if (!TextUtils.isEmpty(productParam.sceneId)) {
                cartHead.put("sceneId", productParam.sceneId);
            }
            LocationService locationService = getLocationService();
            // When isVegetables is true, the pickup point and all address codes come from the
            // stored pickup info. Otherwise the codes come from the province helper and the
            // location service, with an empty townCode and no pickUpPoint.
            if (productParam.isVegetables()) {
                HashMap<String, String> pickupInfo = TSCommonUtil.getPickupInfo();
                cartHead.put("pickUpPoint", pickupInfo.get("pickup_code"));
                cartHead.put("provinceCode", pickupInfo.get("province_code"));
                cartHead.put("cityCode", pickupInfo.get("city_code"));
                cartHead.put("districtCode", pickupInfo.get("district_code"));
                cartHead.put("townCode", pickupInfo.get("town_code"));
            } else {
                cartHead.put("provinceCode", TSCommonUtil.getProvinceCode());
                cartHead.put("cityCode", locationService.getCityPDCode());
                cartHead.put("districtCode", locationService.getAddress().getLesDistrictCode5());
                cartHead.put("townCode", "");
            }
            cartHead.put("sourcePageType", "01");
            String recordBuyLog = Cart1AddProductParam.recordBuyLog(productParam);
            // Both values are encrypted with the key from encryptRequestBody(), and each result is
            // checked below.
            String encryptLogContent = TsEncryptParamUtil.encrypt(recordBuyLog, encryptRequestBody());
            String encryptDeviceId = TsEncryptParamUtil.encrypt(TSCommonUtil.getDeviceId(), encryptRequestBody());
            // fall back to plain values when encryption produced nothing
            if ((TextUtils.isEmpty(encryptLogContent) && !TextUtils.isEmpty(recordBuyLog)) || TextUtils.isEmpty(encryptDeviceId)) {
                // The plain path is taken when the device id failed to encrypt, or when a
                // non-empty log failed to encrypt. An empty log with a good device id still takes
                // the encrypted path.
                cartHead.put("logContent", recordBuyLog);
                deviceNo = TSCommonUtil.getDeviceId();
            } else {
                // encryFlag appears only on this path and marks that logContent and deviceNo hold
                // encrypted values; the plain path omits it.
                cartHead.put("encryFlag", "1");
                cartHead.put("logContent", encryptLogContent);
                deviceNo = encryptDeviceId;
            }
            cartHead.put("deviceNo", deviceNo);
            cartHead.put("terminalVersion", TSCommonUtil.getClientInfo());
            cartHead.put("appVersions", "01");
            cartHead.put("rapidDeliShopCode", productParam.rapidDeliShopCode);
            // An empty or null platform on the product falls back to "01".
            if (!TextUtils.isEmpty(productParam.platform)) {
                cartHead.put("platform", productParam.platform);
            } else {
                cartHead.put("platform", "01");
            }
            ShopOneHourBean.ResultDataBean.PoiBean poiBeanInfo = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
            // poiId is sent only when POI info is available; otherwise the key is omitted.
            if (poiBeanInfo != null) {
                cartHead.put("poiId", poiBeanInfo.getPoiId());
            }
            cartHead.put("channelType", "02");
        } catch (JSONException e2) {
            SuningLog.e(this, (Throwable) e2);
        }
        return cartHead;
    }

    private JSONArray getAddProductJsons() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9998, new Class[0], JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // The array is recreated on each call, so getCmmdtyCode always searches the latest build.
        // itemNo is one array instance shared by every product, so any change the callee makes to
        // it carries into the next call.
        this.cmmdtyInfos = new JSONArray();
        int[] itemNo = {0};
        for (ProductParam productParam : this.productInfos) {
            this.cmmdtyInfos.put(Cart1AddProductParam.getAddProductJson(itemNo, productParam));
        }
        return this.cmmdtyInfos;
    }

    /**
     * Returns [shopCode, cmmdtyCode] of the first product, or an empty list when there are no
     * products.
     */
    public List<String> getMainCmmdty_ShopCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9999, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList codeList = new ArrayList();
        List<ProductParam> list = this.productInfos;
        if (list != null && !list.isEmpty()) {
            codeList.add(0, this.productInfos.get(0).shopCode);
            codeList.add(1, this.productInfos.get(0).cmmdtyCode);
        }
        return codeList;
    }

    /**
     * Finds the commodity code for a cart item number. It checks each entry's main item and then
     * that entry's sub items; sub items are searched only when the entry has mainCmmdtyBasicInfo.
     * It needs getAddProductJsons to have run, since cmmdtyInfos is null until then.
     */
    public String getCmmdtyCode(String itemNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo}, this, changeQuickRedirect, false, 10000, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (int i = 0; i < this.cmmdtyInfos.length(); i++) {
            JSONObject cmmdtyInfo = this.cmmdtyInfos.optJSONObject(i);
            if (cmmdtyInfo != null) {
                JSONObject mainCmmdtyInfo = cmmdtyInfo.optJSONObject("mainCmmdtyInfo");
                if (mainCmmdtyInfo != null) {
                    JSONObject mainCmmdtyBasicInfo = mainCmmdtyInfo.optJSONObject("mainCmmdtyBasicInfo");
                    if (mainCmmdtyBasicInfo != null) {
                        // optString returns "" for a missing itemNo, so an empty itemNo argument
                        // matches an entry that has none.
                        if (mainCmmdtyBasicInfo.optString("itemNo").equals(itemNo)) {
                            return mainCmmdtyBasicInfo.optString("cmmdtyCode");
                        }
                        JSONArray subCmmdtyInfos = cmmdtyInfo.optJSONArray("subCmmdtyInfos");
                        if (subCmmdtyInfos != null) {
                            for (int j = 0; j < subCmmdtyInfos.length(); j++) {
                                JSONObject subCmmdtyInfo = subCmmdtyInfos.optJSONObject(j);
                                if (subCmmdtyInfo != null) {
                                    JSONObject subCmmdtyBasicInfo = subCmmdtyInfo.optJSONObject("subCmmdtyBasicInfo");
                                    if (subCmmdtyBasicInfo != null && subCmmdtyBasicInfo.optString("itemNo").equals(itemNo)) {
                                        return subCmmdtyBasicInfo.optString("cmmdtyCode");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When no main or sub item matches, the first product's code is returned as the default.
        return this.productInfos.get(0).cmmdtyCode;
    }
}
