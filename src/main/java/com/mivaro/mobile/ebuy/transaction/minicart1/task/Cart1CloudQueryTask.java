/*
 * Builds and sends the GET request that fetches the mini cart's current contents, then turns the
 * server reply into a cart model. The caller can call setCartScene before the body is built so
 * that getRequestBody can pick the module source and, for the SQUARE scene, attach the store code.
 * getRequestBody combines fixed channel fields with location, receiver, point-of-interest, pickup
 * and store data read from shared services. onNetResponse and onNetErrorResponse turn the reply or
 * the transport error into a result object.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import android.text.TextUtils;

import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.AnyTimeStore;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车查询Task
 *
 */
public class Cart1CloudQueryTask extends CartBaseTask {

    /**
     * Scene set through setCartScene; it stays null if that is never called, which makes
     * getRequestBody fall back to module source "01".
     */
    private MiniCartType miniCartType;

    /**
     * Sent to the server only in the SQUARE scene; otherwise it is only read back through
     * getStoreCode.
     */
    private String storeCode;

    public Cart1CloudQueryTask() {
        // The base task gets a string resource id, and setModuleClass gets a statistics module
        // type, a page class name and an event id that differs from the update task's.
        super(R.string.ts_mini_cart1_query);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1,
                "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "ccf-minic1-20001", "");
    }

    @Override
    public int getMethod() {
        // The update task uses POST here, so the two tasks differ in request method.
        return METHOD_GET;
    }

    /**
     * Call this before the request body is built, because getRequestBody reads both fields when it
     * runs; storeCode may be null outside the SQUARE scene.
     */
    public void setCartScene(MiniCartType miniCartType, String storeCode) {
        this.miniCartType = miniCartType;
        this.storeCode = storeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/showTempCartInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Fixed parameters are always present, while each optional group is added only when its
        // source object exists, so the number of pairs depends on what the device currently knows.
        List<NameValuePair> mNvps = new ArrayList<>();
        mNvps.add(new BasicNameValuePair("userFlag", "0"));
        mNvps.add(new BasicNameValuePair("opType", "1"));

        mNvps.add(new BasicNameValuePair("operationChannel", "50"));
        mNvps.add(new BasicNameValuePair("operationTerminal", "01"));
        mNvps.add(new BasicNameValuePair("operationEquipment", "02"));
        mNvps.add(new BasicNameValuePair("operationUser", ""));
        mNvps.add(new BasicNameValuePair("operationStoreCode", ""));
        mNvps.add(new BasicNameValuePair("supportYB", "1"));

        // When no location service is available, all location-derived codes and names are skipped
        // together.
        LocationService locationService = getLocationService();
        if (null != locationService) {
            mNvps.add(new BasicNameValuePair("provinceCode", locationService.getAddress().getProvincePDCode()));
            mNvps.add(new BasicNameValuePair("cityCode", locationService.getCityPDCode()));
            mNvps.add(new BasicNameValuePair("districtCode", locationService.getAddress().getLesDistrictCode5()));
            String searchStreetCode = TSCommonUtil.getSevenDistrictCode();
            // Within this block the town code is the only field dropped when empty; the town name
            // below is added regardless.
            if (!TextUtils.isEmpty(searchStreetCode)) {
                mNvps.add(new BasicNameValuePair("townCode", searchStreetCode));
            }
            mNvps.add(new BasicNameValuePair("provinceName", locationService.getProvinceName()));
            mNvps.add(new BasicNameValuePair("cityName", locationService.getCityName()));
            mNvps.add(new BasicNameValuePair("districtName", locationService.getDistrictName()));
            mNvps.add(new BasicNameValuePair("townName", Cart1Utils.getTownName()));
        }

        // Address text and address number are sent only when a receiver is selected.
        SNReceiver receiver = getUserService().getSelectedReceiver();
        if (receiver != null) {
            mNvps.add(new BasicNameValuePair("detailAddress", receiver.getTotalAddress()));
            mNvps.add(new BasicNameValuePair("addId", receiver.getAddressNo()));
        }

        ShopOneHourBean.ResultDataBean.PoiBean poiBean = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
        if (null != poiBean) {
            mNvps.add(new BasicNameValuePair("poiId", poiBean.getPoiId()));
            mNvps.add(new BasicNameValuePair("poiName", poiBean.getPoiName()));
        }

        // The four pickup pairs are always added; a key missing from the map makes HashMap.get put
        // null into that pair's value.
        HashMap<String, String> map = TSCommonUtil.getPickupInfo();
        mNvps.add(new BasicNameValuePair("pickUpPoint", map.get("pickup_code")));
        mNvps.add(new BasicNameValuePair("pickUpCityCode", map.get("city_code")));
        mNvps.add(new BasicNameValuePair("pickUpDistrictCode", map.get("district_code")));
        mNvps.add(new BasicNameValuePair("pickUpTownCode", map.get("town_code")));

        mNvps.add(new BasicNameValuePair("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF)));
        mNvps.add(new BasicNameValuePair("appVersions","01"));

        AnyTimeStore anyTimeStore = TSCommonUtil.getOneHourStoreInfoV2(Module.getApplication());
        if (null != anyTimeStore) {
            mNvps.add(new BasicNameValuePair("rapidDeliShopCode", anyTimeStore.getStoreCode()));
        }
        ShopOneHourBean.ResultDataBean.StoreListBean carrefourStoreBean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
        if (null != carrefourStoreBean) {
            mNvps.add(new BasicNameValuePair("cfDeliShopCode", carrefourStoreBean.getStoreCode()));
            mNvps.add(new BasicNameValuePair("cfMerchantCode", carrefourStoreBean.getMerchantCode()));
            mNvps.add(new BasicNameValuePair("cfDeliveryQos", carrefourStoreBean.getDeliveryQos()));
        }

        mNvps.add(new BasicNameValuePair("channelType", "02"));
        // Scene to module source: SQUARE gives "04" plus storeCode, VEGETABLES gives "05", and any
        // other value, including null, gives "01". For example, setCartScene(VEGETABLES, "S1")
        // sends moduleSource "05" and no storeCode.
        if(miniCartType == MiniCartType.SQUARE) {
            mNvps.add(new BasicNameValuePair("moduleSource", "04"));
            mNvps.add(new BasicNameValuePair("storeCode", storeCode));
        } else if(miniCartType == MiniCartType.VEGETABLES) {
            mNvps.add(new BasicNameValuePair("moduleSource", "05"));
        } else {
            mNvps.add(new BasicNameValuePair("moduleSource", "01"));
        }
        return mNvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String response_code = "";
        String response_msg = "";
        // Success needs both code "1" and an object under data; a reply with code "1" but no data
        // object falls through to the failure path below.
        if (response.has("code") && "1".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // onResponsSuccess runs only after the cart model has been built from the data
                // object, and that model becomes the result payload.
                Cart1CloudInfo cartInfo = new Cart1CloudInfo(data);
                onResponsSuccess();
                return new BasicNetResult(true, cartInfo);
            }
        }

        // Failure example: {"code":"0","msg":"busy"} calls onResponsFail("0", "busy") and returns
        // a result carrying "busy"; absent keys leave the empty-string defaults.
        if (response.has("msg")) {
            response_msg = response.optString("msg");
        }
        if (response.has("code")) {
            response_code = response.optString("code");
        }
        onResponsFail(response_code, response_msg);

        return new BasicNetResult(response_msg);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors become a message looked up from the HTTP status code and error type;
        // onResponsFail is not called on this path.
        String errorMsg = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        return new BasicNetResult(errorMsg);
    }

    private String getUpResponseData(int flag, String tempStr, String errorMsg) {
        if (flag == 1 && !TextUtils.isEmpty(errorMsg)) {
            return errorMsg.length() > 128 ? tempStr + "#" + errorMsg.substring(0, 127)
                    : tempStr + "#" + errorMsg;
        }
        return tempStr;
    }
}
