/*
 * Builds the POST request that asks the server which coupons can be used for the products checked
 * in cart one, and turns the reply into a Cart1UsableCoupon. A caller first passes the cart to
 * setParams, which keeps checkable products, takes the cart's discount list and groups products
 * whose isCarrefourProduct() is true into one shop with its freight and basic fare. getParams then
 * serialises these fields, with device, member and location data, into the JSON sent as the "data"
 * form value. Every method first offers its call to PatchProxy and returns that result when the
 * proxy reports it supported.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudCmmdtyLineInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudDiscountInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudShopInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1UsableCoupon;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1ServiceProperty;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TsEncryptParamUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description : Cart1QueryUsableCouponTask  购物车一的可用优惠券查询接口
 */
public class Cart1QueryUsableCouponTask extends CartBaseTask {

    /**
     * Handle passed to every PatchProxy.proxy call in this class, including the static
     * getStoreFreightJson; the code only checks isSupported on the returned result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 筛选购物车一商品信息的全局变量
     */
    private List<Cart1CloudProductInfo> productInfoList = new ArrayList<Cart1CloudProductInfo>();
    /**
     * 筛选购物车一商品下折扣信息的全局变量
     */
    private List<Cart1CloudDiscountInfo> discountInfoList = new ArrayList<Cart1CloudDiscountInfo>();
    /**
     * 购物车一信息的全局变量
     */
    private Cart1CloudInfo cart1CloudInfo;
    /**
     * 店铺信息的全局变量
     */
    private List<Cart1CloudShopInfo> cloudShopInfoList = new ArrayList<Cart1CloudShopInfo>();
    /**
     * 调用模块名
     */
    private String moduleSource;
    private static final String SPLIT_SYMBOL = "#SHOP#";

    /**
     * Read and written only by callers; getParams copies it into the "moduleSource" key, so it
     * must be set before the request body is built.
     */
    public String getModuleSource() {
        return moduleSource;
    }

    public void setModuleSource(String moduleSource) {
        this.moduleSource = moduleSource;
    }

    public Cart1QueryUsableCouponTask() {
        super(-1);
    }

    @Override
    public int getMethod() {
        // POST is used because the whole query travels in the form body built by getRequestBody,
        // not in the URL.
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9268, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The endpoint is the base held in SuningUrl.SHOPPING_SUNING_COM followed by a fixed path,
        // so a change of host only needs that constant.
        return SuningUrl.SHOPPING_SUNING_COM + "api/private/queryUsableCoupon.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9269, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The body is a single form pair whose value is the JSON string from getParams, so
        // setParams must already have run or the product, discount and freight lists go out empty.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", getParams()));
        return nvps;
    }

    public void setParams(Cart1CloudInfo cart1CloudInfo) {
        if (PatchProxy.proxy(new Object[]{cart1CloudInfo}, this, changeQuickRedirect, false, 9270, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cart is stored even when it is null, because getParams later hands it to the
        // Cart1Utils member and amount helpers whatever it holds.
        this.cart1CloudInfo = cart1CloudInfo;
        // With no cart or no checked products the three lists keep their previous contents, which
        // are empty for a new task.
        if (cart1CloudInfo != null && cart1CloudInfo.getCheckedProducts() != null) {
            initProductInfoList(cart1CloudInfo.getCheckedProducts());
            // This replaces the list rather than copying it, and it may become null;
            // getDiscountInfoList then sends an empty array.
            discountInfoList = cart1CloudInfo.discountInfoList;
            // Must follow initProductInfoList, since the shop grouping reads the filtered
            // productInfoList and not the raw checked list.
            cloudShopInfoList = getShopInfoList(productInfoList, cart1CloudInfo);
        }
    }

    /**
     * 初始化商品信息列表
     */
    private void initProductInfoList(List<Cart1CloudProductInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9271, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entries are appended to the existing list, so only null items and those whose
        // isCanntCheck() is true are left out of the request.
        for (Cart1CloudProductInfo cloudProductInfo : list) {
            if (cloudProductInfo == null || cloudProductInfo.isCanntCheck()) {
                continue;
            }
            productInfoList.add(cloudProductInfo);
        }
    }

    public String getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9272, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // If any put below throws JSONException, the later keys are skipped and the partly filled
        // object is still returned as a string.
        JSONObject data = new JSONObject();
        try {
            data.put("channelId", "32");
            data.put("cityCode", Cart1Utils.getCityId());
            data.put("channelType", "02");
            data.put("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF));
            data.put("orderChannel", "20");
            data.put("orderFlag", "01");
            // paidFlag is "Y" only for the two super member kinds, which also add payeeType; a
            // super member matching neither check, and every other customer, gets "N" with no
            // payeeType.
            if (Cart1Utils.isSuperMember(cart1CloudInfo)) {
                if (Cart1Utils.isNormalSuperMember(cart1CloudInfo)) {
                    data.put("paidFlag", "Y");
                    data.put("payeeType", "03");
                } else if (Cart1Utils.isExperienceSuperMember(cart1CloudInfo)) {
                    data.put("paidFlag", "Y");
                    data.put("payeeType", "02");
                } else {
                    data.put("paidFlag", "N");
                }
            } else {
                data.put("paidFlag", "N");
            }

            // The token is read before updateToken is called, so the request carries the value
            // held before that call; an empty token leaves the appToken key out entirely.
            String appToken = DeviceFpManager.getToken();

            DeviceFpManager.updateToken();
            if (!TextUtils.isEmpty(appToken)) {
                data.put("appToken", appToken);
            }
            // 设备指纹
            String deviceId = Cart1Utils.getDeviceId();
            // If encryption yields an empty string the plain device id is sent without encryFlag;
            // otherwise the encrypted id is sent and encryFlag "1" marks it.
            String encryptDeviceId = TsEncryptParamUtil.encrypt(deviceId, encryptRequestBody());
            if (TextUtils.isEmpty(encryptDeviceId)) {
                data.put("deviceId", deviceId);
            } else {
                data.put("encryFlag", "1");
                data.put("deviceId", encryptDeviceId);
            }
            // This call has its own catch so a failure in the risk parameter only drops "detect"
            // and the rest of the body is still built.
            try {
                data.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e("Cart1CouponMergeTask", e);
            }
            data.put("custLevel", Cart1Utils.getCustLevel());
            // These three arrays are built from the lists that setParams prepared; the freight
            // array holds at most one store entry.
            data.put("productList", getProductList());
            data.put("discountInfoList", getDiscountInfoList());
            data.put("storeFreightList", getStoreFreightJson(cloudShopInfoList));
            data.put("payAmount", Cart1Utils.getPayAmount(cart1CloudInfo));
            // With Android's org.json, putting a null value removes the key, so an unset
            // moduleSource or a missing pickup city code leaves that key out of the body.
            data.put("moduleSource", moduleSource);
            data.put("salesAmount", Cart1Utils.getSalesAmount(cart1CloudInfo));
            // The city code comes from the pickup info map, separate from the cityCode key above,
            // and is sent as marketSelfRaisingPointCode.
            final String cityCode = TSCommonUtil.getPickupInfo().get("city_code");
            data.put("marketSelfRaisingPointCode", cityCode);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return data.toString();
    }

    /**
     * 获取购物车一的所有商品信息
     */
    private JSONArray getProductList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9273, new Class[0], JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray products = new JSONArray();

        // One JSON object per filtered product, in list order; a JSONException drops only that
        // product's entry and the loop goes on.
        for (Cart1CloudProductInfo product : productInfoList) {
            JSONObject object = new JSONObject();
            try {
                object.put("productHeader", getProductHeader(product));
                object.put("mainProduct", getMainProductInfo(product));
                // correlationItemInfo is added only for products that carry an over-limit item, so
                // most entries lack the key.
                if (product.getOverLimitItemInfo() != null) {
                    object.put("correlationItemInfo", getOverLimitProductInfo(product.getOverLimitItemInfo()));
                }
                object.put("serviceFlagList", getServiceFlagList(product));
                products.put(object);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }

        }
        return products;
    }

    /**
     * 订单中的商品明细 第二层，对应C端的“productHeader”层
     */
    private JSONObject getProductHeader(Cart1CloudProductInfo productInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect, false, 9274, new Class[]{Cart1CloudProductInfo.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // Each header holds the activity type, sub activity type and itemNo, the same itemNo
            // that mainProduct and the discount lines use.
            object.put("activityType", productInfo.activityType);
            object.put("subActivityType", productInfo.subActivityType);
            object.put("itemNo", productInfo.itemNo);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return object;
    }

    /**
     * 订单中的商品明细 第二层，对应C端的“mainProduct”层
     */
    private JSONObject getMainProductInfo(Cart1CloudProductInfo productInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect, false, 9275, new Class[]{Cart1CloudProductInfo.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("itemNo", productInfo.itemNo);
            object.put("cmmdtyCode", productInfo.cmmdtyCode);
            object.put("shopCode", productInfo.shopCode);
            object.put("cmmdtyQty", productInfo.cmmdtyQty);
            object.put("salesPrice", productInfo.salesPrice);
            object.put("supplierCode", productInfo.supplierCode);
            // overSeasFlag is always an empty string here; no product field feeds it.
            object.put("overSeasFlag", "");
            object.put("priceType", productInfo.priceType);
            // disPrice falls back to an empty string rather than being left out, so the key is
            // present for every product.
            if (productInfo.addPurchaseInfo != null) {
                // 加购商品传加购价，否则传空串
                object.put("disPrice", productInfo.addPurchaseInfo.getAddPurchaseDisPrice());
            } else {
                object.put("disPrice", "");
            }
            object.put("freightAmount", productInfo.freightAmount);
            // The server key names differ from the model fields: categoryCode comes from
            // cmmdtyGroup, brandCode from cmmdtyBrand and ticketStatus from tickStatus.
            object.put("categoryCode", productInfo.cmmdtyGroup);
            object.put("brandCode", productInfo.cmmdtyBrand);
            object.put("swlFlag", productInfo.swlFlag);
            object.put("accessoryRelationID", productInfo.accessoryRelationID);
            object.put("ticketStatus", productInfo.tickStatus);
            // isOneHour is present with "1" only for one-hour products; otherwise the key is
            // absent rather than set to another value.
            if (productInfo.isOneHourProduct()) {
                object.put("isOneHour", "1");
            }
            object.put("productKind", productInfo.getProductType());
            object.put("cfDeliShopCode", productInfo.getCfDeliShopCode());
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return object;
    }

    /**
     * 订单中的商品明细 第二层，对应C端的"correlationItemInfo"层，针对商品的超量费用进行拆分成独立商品
     */
    private JSONObject getOverLimitProductInfo(Cart1CloudProductInfo overLimitProduct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{overLimitProduct}, this, changeQuickRedirect, false, 9276, new Class[]{Cart1CloudProductInfo.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // Only itemNo, price and quantity are sent for the over-limit line, so the server sees
            // it as a separate priced item under the product.
            object.put("itemNo", overLimitProduct.itemNo);
            object.put("salesPrice", overLimitProduct.salesPrice);
            object.put("cmmdtyQty", overLimitProduct.cmmdtyQty);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return object;
    }

    /**
     * 订单中的商品明细 第二层，对应C端的"serviceFlagList"层
     */
    private JSONArray getServiceFlagList(Cart1CloudProductInfo product) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 9277, new Class[]{Cart1CloudProductInfo.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray array = new JSONArray();
        HashMap<String, Cart1ServiceProperty> propertyHashMap = product.getServicePropertyMap();
        // A null or empty service map gives an empty array, so serviceFlagList is always present
        // on each product.
        if (propertyHashMap == null || propertyHashMap.keySet().isEmpty()) {
            return array;
        } else {
            // HashMap iteration order is unspecified, so the order of service entries in the array
            // is not fixed; the map keys themselves are not sent.
            for (String code : propertyHashMap.keySet()) {
                Cart1ServiceProperty property = propertyHashMap.get(code);
                JSONObject object = new JSONObject();
                try {
                    object.put("serviceFlag", property.serviceFlag);
                    object.put("serviceType", property.serviceType);
                    array.put(object);
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                }
            }
        }
        return array;
    }

    /**
     * 获取所有的折扣信息
     */
    private JSONArray getDiscountInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9278, new Class[0], JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray discountInfoArray = new JSONArray();
        // discountInfoList can be null after setParams copies it from the cart, so an empty array
        // is sent in that case.
        if (this.discountInfoList == null) {
            return discountInfoArray;
        }
        for (Cart1CloudDiscountInfo info : this.discountInfoList) {
            JSONObject discountObject = new JSONObject();
            try {
                discountObject.put("promotionType", info.promotionType);
                discountObject.put("promotionId", info.promotionId);
                discountObject.put("promotionAmount", info.promotionAmount);
                // Each discount carries its allocation per item line, keyed by itemNo, which ties
                // it back to the products in productList.
                discountObject.put("cmmdtyLineInfoList", getDiscountLineList(info));
                discountInfoArray.put(discountObject);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }

        }
        return discountInfoArray;
    }

    /**
     * D端折扣信息
     */
    private JSONArray getDiscountLineList(Cart1CloudDiscountInfo discountInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{discountInfo}, this, changeQuickRedirect, false, 9279, new Class[]{Cart1CloudDiscountInfo.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray array = new JSONArray();
        List<Cart1CloudCmmdtyLineInfo> cart1CloudCmmdtyLineInfoList = discountInfo.cart1CloudCmmdtyLineInfoList;
        // A discount with no line list still goes out, with an empty cmmdtyLineInfoList array.
        if (cart1CloudCmmdtyLineInfoList == null || cart1CloudCmmdtyLineInfoList.isEmpty()) {
            return array;
        } else {
            for (Cart1CloudCmmdtyLineInfo info : cart1CloudCmmdtyLineInfoList) {
                JSONObject lineObject = new JSONObject();
                try {
                    lineObject.put("itemNo", info.itemNo);
                    lineObject.put("allocatedAmount", info.allocatedAmount);
                    array.put(lineObject);
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                }
            }
        }
        return array;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 9280, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only code "1" counts as success; any other code, including a missing one read as an
        // empty string, reports failure with the reply's code and msg.
        String code = jsonObject.optString("code");
        if ("1".equals(code)) {
            onResponsSuccess();
            // optJSONObject returns null when "data" is absent or not an object, and that null is
            // passed straight to the Cart1UsableCoupon constructor.
            JSONObject usableCouponResp = jsonObject.optJSONObject("data");
            return new BasicNetResult(true, new Cart1UsableCoupon(usableCouponResp));
        }
        onResponsFail(jsonObject.optString("code"), jsonObject.optString("msg"));
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9281, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The message is derived from the status code and error type and is returned in every
        // case, but onResponsFail is called only when errorType is 1, with the message and the raw
        // response joined by "#".
        String netErrorMsg = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        if (error.errorType == 1) {
            onResponsFail("" + error.errorType, "" + netErrorMsg + "#" + getResponseString());
        }
        return new BasicNetResult(netErrorMsg);
    }

    /**
     * 将家乐福商品归入同一店铺，并设置其运费和起送价
     */
    private List<Cart1CloudShopInfo> getShopInfoList(List<Cart1CloudProductInfo> productInfoList, Cart1CloudInfo productsInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfoList, productsInfo}, this, changeQuickRedirect, false, 9282, new Class[]{List.class, Cart1CloudInfo.class}, List.class);
        if (result.isSupported) {
            return (List<Cart1CloudShopInfo>) result.result;
        }
        // Called from setParams with the field list, which is never null there, so the null return
        // is not reached from this class.
        if (productInfoList == null) {
            return null;
        }
        Cart1CloudShopInfo carrefourShop = null;
        List<Cart1CloudShopInfo> normalCart1CloudShopInfos = new ArrayList<Cart1CloudShopInfo>();
        // Only products whose isCarrefourProduct() is true are grouped: the first one creates a
        // single shop with a fixed shopCode and its shopName, later ones are added to it, and
        // other products are left out, so the result has zero or one shop.
        for (int j = 0; j < productInfoList.size(); j++) {
            Cart1CloudProductInfo cloudProductInfo = productInfoList.get(j);
            if (cloudProductInfo.isCarrefourProduct()) {
                if (carrefourShop == null) {
                    carrefourShop = new Cart1CloudShopInfo();
                    carrefourShop.shopCode = "suning_carrefour_shop";
                    carrefourShop.shopName = cloudProductInfo.shopName;
                    carrefourShop.productInfoList.add(cloudProductInfo);
                    normalCart1CloudShopInfos.add(carrefourShop);
                } else {
                    carrefourShop.productInfoList.add(cloudProductInfo);
                }
            }
        }

        // 获取运费
        for (int j = 0; j < normalCart1CloudShopInfos.size(); j++) {
            Cart1CloudShopInfo normalCart1CloudShopInfo = normalCart1CloudShopInfos.get(j);
            if (normalCart1CloudShopInfo.isCarrefourShop()) {
                // The shop's freight is parsed from the cart head info; without head info
                // shopShipPrice keeps its default.
                if (productsInfo.headInfo != null) {
                    normalCart1CloudShopInfo.shopShipPrice = TSCommonUtil.parserDouble(productsInfo.headInfo.getCarrefourShopFreightFare());
                }
            }
            // The small threshold avoids treating rounding noise as a fee: a freight fare of
            // "5.00" parses to 5.0, exceeds 0.00001 and sets hasShipPrice, while "0" leaves it
            // unset.
            if (normalCart1CloudShopInfo.shopShipPrice > 0.00001) {
                normalCart1CloudShopInfo.hasShipPrice = true;
            }
        }

        // 获取起送价
        for (Cart1CloudShopInfo normalCart1CloudShopInfo : normalCart1CloudShopInfos) {
            if (normalCart1CloudShopInfo == null) {
                continue;
            }

            // The basic fare is copied only when the shop has a freight charge, so a free-freight
            // shop keeps its default basicFare, which then reaches getStoreFreightJson.
            if (normalCart1CloudShopInfo.hasShipPrice && normalCart1CloudShopInfo.isCarrefourShop()) {
                if (productsInfo.headInfo != null) {
                    normalCart1CloudShopInfo.basicFare = productsInfo.headInfo.getCarrefourShopBasicFare();
                }
            }
        }

        return normalCart1CloudShopInfos;
    }

    /**
     * 获取家乐福门店的运费信息，只取第一个家乐福店铺
     */
    public static JSONArray getStoreFreightJson(List<Cart1CloudShopInfo> shopInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopInfoList}, null, changeQuickRedirect, true, 9283, new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Static so it can be used without a task; null or empty input gives an empty array.
        JSONArray storeArr = new JSONArray();
        if (shopInfoList != null && !shopInfoList.isEmpty()) {
            try {
                double basicFare;
                for (Cart1CloudShopInfo normalCart1CloudShopInfo : shopInfoList) {
                    if (normalCart1CloudShopInfo == null) {
                        continue;
                    }
                    if (!normalCart1CloudShopInfo.isCarrefourShop()) {
                        continue;
                    }
                    // The basic fare string is parsed and written back as text, so "49" becomes
                    // "49.0" in freightAmount; storeId and businessSign are fixed values.
                    basicFare = TSCommonUtil.parserDouble(normalCart1CloudShopInfo.basicFare);
                    JSONObject shopInfoObj = new JSONObject();
                    shopInfoObj.put("storeId", "0000000000");
                    shopInfoObj.put("businessSign", "99");
                    shopInfoObj.put("freightAmount", String.valueOf(basicFare));
                    storeArr.put(shopInfoObj);
                    // The loop stops after the first shop whose isCarrefourShop() is true, so the
                    // array never holds more than one store.
                    break;
                }
            } catch (JSONException e) {
                SuningLog.e("Cart1QueryUsableCouponTask", e);
            }
        }
        return storeArr;
    }
}
