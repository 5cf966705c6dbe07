/*
 * Builds the JSON body for adding one product to the cart from a ProductParam, and formats a
 * pipe-separated purchase log line. getAddProductJson fills a head block, a main commodity block
 * and, when sub products exist, a list of sub commodity blocks. The main block and each sub block
 * can carry extend, value-added service, installation, crowdfunding and lead-storage arrays.
 * Entries are numbered from a counter held in the caller's one-element itemNo array, which is left
 * holding the last number used. The method also writes a default shopCode back into the caller's
 * ProductParam, and a JSONException is logged rather than thrown.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>Class purpose description:  正常化购物车添加商品接口参数json封装处理类
 */
public class Cart1AddProductParam {
    /**
     * Every numbered entry pre-increments itemNo[0], so the head and main basic info share the
     * first new number and the rest follow in this order: main extends, main serve items, main
     * installation items, then for each sub product its basic info, extends, serve items and
     * installation items. Example: itemNo[0] = 0 with one main extend and one sub product that has
     * one serve item gives head/main "1", extend "2", sub "3", sub serve "4", and itemNo[0] ends
     * at 4. Collect and lead-storage entries take no number. itemNo needs at least one element.
     */
    public static JSONObject getAddProductJson(int[] itemNo, ProductParam productParam) {
        final String ITEM_NO = "itemNo";
        final String TICK_STATUS = "tickStatus";
        final String ACTIVITY_TYPE = "activityType";
        final String SUB_ACTIVITY_TYPE = "subActivityType";
        final String ACTIVITY_ID = "activityId";
        final String BONUS_ID = "bonusId";
        final String CMMDTY_CODE = "cmmdtyCode";
        final String SHOP_ADDCODE = "shopAddCode";
        final String CMMDTY_NAME = "cmmdtyName";
        final String SHOP_CODE = "shopCode";
        final String SHOP_NAME = "shopName";
        final String OVERSEAS_FLAG = "overSeasFlag";
        final String CMMDTY_QTY = "cmmdtyQty";
        final String SERVICE_STORE_CODE = "serviceStoreCode";
        final String SERVICE_STORE_NAME = "serviceStoreName";
        final String COMMODITY_TYPE = "commodityType";
        final String GIFT_PRODUCT_TYPE = "giftProductType";
        final String PRODUCT_TYPE = "productType";
        final String CF_DELI_SHOP_CODE = "cfDeliShopCode";
        final String CF_MERCHANT_CODE = "cfMerchantCode";
        final String CF_DELIVERY_QOS = "cfDeliveryQos";
        final String STORE_CODE = "storeCode";
        final String MERCHANT_CODE = "merchantCode";
        final String SALES_AREA = "salesArea";
        final String 		MAIN_EXTEND_INFOS = "mainExtendInfos";
        final String 		SUPPLIER_CODE = "supplierCode";
        // tempCmmdty is the returned root; the head and main objects are attached to it only at
        // the end, so an exception thrown before then returns an empty root.
        JSONObject tempCmmdty = new JSONObject();
        JSONObject cmmdtyHead = new JSONObject();
        JSONObject mainCmmdty = new JSONObject();
        try {
            // 公共参数
            cmmdtyHead.put(ITEM_NO, String.valueOf(++itemNo[0]));
            // A missing activity type is sent as "01", while most other missing text fields become
            // "" so the key is still present.
            cmmdtyHead.put(ACTIVITY_TYPE, productParam.activityType == null ? "01" : productParam.activityType);
            cmmdtyHead.put(SUB_ACTIVITY_TYPE, productParam.subActivityType == null ? "" : productParam.subActivityType);
            cmmdtyHead.put(ACTIVITY_ID, productParam.activityId == null ? "" : productParam.activityId);
            // bonusId is added only for activity type "24"; giftProductType below follows the same
            // rule.
            if (productParam.activityType != null && productParam.activityType.equals("24")) {
                cmmdtyHead.put(BONUS_ID, productParam.bonusId == null ? "" : productParam.bonusId);
            }
            // The default is written into productParam itself, not just the JSON, so the caller
            // sees it and each sub product entry below reuses it.
            if(TextUtils.isEmpty(productParam.shopCode)){
                productParam.shopCode = "0000000000";
            }
            //获取主商品信息
            JSONObject mainCmmdtyBasicInfo = new JSONObject();
            // No increment here: the main basic info deliberately reuses the number the head just
            // took.
            mainCmmdtyBasicInfo.put(ITEM_NO, String.valueOf(itemNo[0]));
            mainCmmdtyBasicInfo.put(TICK_STATUS, "1");
            mainCmmdtyBasicInfo.put(CMMDTY_CODE, productParam.cmmdtyCode);
            mainCmmdtyBasicInfo.put(SHOP_ADDCODE, productParam.shopAddCode == null ? "" : productParam.shopAddCode);
            mainCmmdtyBasicInfo.put(CMMDTY_NAME, productParam.cmmdtyName == null ? "" : productParam.cmmdtyName);
            mainCmmdtyBasicInfo.put(SHOP_CODE, productParam.shopCode);
            mainCmmdtyBasicInfo.put(SHOP_NAME, productParam.shopName == null ? "" : productParam.shopName);
            mainCmmdtyBasicInfo.put(OVERSEAS_FLAG, productParam.overSeasFlag == null ? "" : productParam.overSeasFlag);
            // Quantity defaults to "1" for the main product; extend and service entries below pass
            // their quantity through without a default.
            mainCmmdtyBasicInfo.put(CMMDTY_QTY, productParam.cmmdtyQty == null ? "1" : productParam.cmmdtyQty);
            mainCmmdtyBasicInfo.put(SERVICE_STORE_CODE,productParam.serviceStoreCode == null ?"":productParam.serviceStoreCode);
            mainCmmdtyBasicInfo.put(SERVICE_STORE_NAME,productParam.serviceStoreName == null ?"":productParam.serviceStoreName);
            mainCmmdtyBasicInfo.put(COMMODITY_TYPE, productParam.commodityType == null ? "" : productParam.commodityType);
            if (productParam.activityType != null && productParam.activityType.equals("24")) {
                mainCmmdtyBasicInfo.put(GIFT_PRODUCT_TYPE, productParam.giftProductType == null ? "" : productParam.giftProductType);
            }
            mainCmmdtyBasicInfo.put("isOneHour", productParam.isOneHour == null ? "" : productParam.isOneHour);
            mainCmmdtyBasicInfo.put(PRODUCT_TYPE, productParam.productType == null ?"":productParam.productType);
            // Only the first matching branch adds store fields. "01" reads the store from
            // TSCommonUtil.getCarrefourStoreInfo and writes its store and merchant codes under
            // both the cf-prefixed and the plain keys. "02" takes codes from the param. Vegetable
            // products take them from the param without salesArea. One-hour products get only a
            // merchant code from TSCommonUtil.getOneHourStoreInfoV2. When a lookup returns null,
            // no store keys are written.
            if("01".equals(productParam.productType)){
                ShopOneHourBean.ResultDataBean.StoreListBean carrefourStoreInfo =
                    TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
                if (carrefourStoreInfo != null) {
                    mainCmmdtyBasicInfo.put(CF_DELI_SHOP_CODE, carrefourStoreInfo.getStoreCode());
                    mainCmmdtyBasicInfo.put(CF_MERCHANT_CODE, carrefourStoreInfo.getMerchantCode());
                    mainCmmdtyBasicInfo.put(CF_DELIVERY_QOS, carrefourStoreInfo.getDeliveryQos());
                    mainCmmdtyBasicInfo.put(STORE_CODE, carrefourStoreInfo.getStoreCode());
                    mainCmmdtyBasicInfo.put(MERCHANT_CODE, carrefourStoreInfo.getMerchantCode());
                }
            } else if("02".equals(productParam.productType)){
                mainCmmdtyBasicInfo.put(STORE_CODE, productParam.storeCode);
                mainCmmdtyBasicInfo.put(MERCHANT_CODE, productParam.merchantCode);
                mainCmmdtyBasicInfo.put(SALES_AREA, productParam.salesArea == null ?"":productParam.salesArea);
            } else if(productParam.isVegetables()){
                mainCmmdtyBasicInfo.put(STORE_CODE, productParam.storeCode);
                mainCmmdtyBasicInfo.put(MERCHANT_CODE, productParam.merchantCode);
            } else if (productParam.isOneHourProduct()) {
                AnyTimeStore oneHourStoreInfo =
                    TSCommonUtil.getOneHourStoreInfoV2(Module.getApplication());
                if (oneHourStoreInfo != null) {
                    mainCmmdtyBasicInfo.put(MERCHANT_CODE, oneHourStoreInfo.getMerchantCode());
                }
            }
            // Neither value is null-defaulted, and org.json's put removes the key for a null
            // value, so a null field is simply absent from the request.
            mainCmmdtyBasicInfo.put("isNew", productParam.isNew);
            mainCmmdtyBasicInfo.put("evaluationCode", productParam.evaluationCode);
            mainCmmdty.put("mainCmmdtyBasicInfo", mainCmmdtyBasicInfo);
            // 购买主商品所需联营商品
            if (productParam.extendInfoList != null && productParam.extendInfoList.size() > 0) {
                JSONArray mainExtendInfos = new JSONArray();
                for (ProductParam extendInfo : productParam.extendInfoList) {
                    JSONObject extendCmmdty = new JSONObject();
                    // Each extend entry takes its own item number.
                    extendCmmdty.put(ITEM_NO, String.valueOf(++itemNo[0]));
                    extendCmmdty.put(CMMDTY_CODE, extendInfo.cmmdtyCode);
                    extendCmmdty.put(CMMDTY_QTY, extendInfo.cmmdtyQty);
                    extendCmmdty.put(SUPPLIER_CODE, extendInfo.supplierCode);
                    mainExtendInfos.put(extendCmmdty);
                }
                mainCmmdty.put(MAIN_EXTEND_INFOS, mainExtendInfos);
            }

            //商品购买所需增值服务匹配
            if(productParam.serveCodeItemsInfoList!=null){
                if(productParam.serveCodeItemsInfoList.size() >0){
                    JSONArray serveCodeItemsInfos = new JSONArray();
                    for (ProductParam serveCodeItemInfo:productParam.serveCodeItemsInfoList) {
                        JSONObject serveCodeInfoCmmdty = new JSONObject();
                        serveCodeInfoCmmdty.put(ITEM_NO, String.valueOf(++itemNo[0]));
                        serveCodeInfoCmmdty.put("serveCode", serveCodeItemInfo.serveCode);
                        serveCodeInfoCmmdty.put(CMMDTY_QTY, serveCodeItemInfo.cmmdtyQty);
                        // 增值服务开户标记位
                        if (!TextUtils.isEmpty(serveCodeItemInfo.serveFlag)) {
                            serveCodeInfoCmmdty.put("serveFlag", serveCodeItemInfo.serveFlag);
                        }

                        List<PylonsInfo> pylonsInfoList = serveCodeItemInfo.pylonsInfoList;
                        if (pylonsInfoList != null && !pylonsInfoList.isEmpty()) {
                            JSONArray pylonsInfoArray = new JSONArray();
                            for (PylonsInfo pylonsInfo : pylonsInfoList) {
                                JSONObject pylonsInfoObj = new JSONObject();
                                pylonsInfoObj.put("listNode", pylonsInfo.listNode);

                                List<PylonsInfo> pylonsList = pylonsInfo.pylonsList;
                                if (pylonsList != null && !pylonsList.isEmpty()) {
                                    JSONArray pylonsArray = new JSONArray();
                                    for (PylonsInfo pylons : pylonsList) {
                                        JSONObject pylonsObj = new JSONObject();
                                        pylonsObj.put("node", pylons.node);
                                        pylonsObj.put("pylonsCode", pylons.pylonsCode);
                                        pylonsArray.put(pylonsObj);
                                    }

                                    pylonsInfoObj.put("pylonsList", pylonsArray);
                                }
                                pylonsInfoArray.put(pylonsInfoObj);
                            }

                            serveCodeInfoCmmdty.put("pylonsInfoList", pylonsInfoArray);
                        }
                        serveCodeItemsInfos.put(serveCodeInfoCmmdty);
                    }
                    // The key is written only when the list has at least one entry.
                    mainCmmdty.put("serveCodeItems", serveCodeItemsInfos);
                }
            }

            // 家电安装服务添加
            if(productParam.serveInsuranceInfoList != null && productParam.serveInsuranceInfoList.size() >0){
                JSONArray serveInsuranceInfos = new JSONArray();
                for (ProductParam serveInsuranceInfo : productParam.serveInsuranceInfoList) {
                    JSONObject serveInsuranceCmmdty = new JSONObject();
                    serveInsuranceCmmdty.put(ITEM_NO, String.valueOf(++itemNo[0]));
                    serveInsuranceCmmdty.put("littlecateCode", serveInsuranceInfo.littlecateCode);
                    serveInsuranceCmmdty.put("commodityCode", serveInsuranceInfo.cmmdtyCode);
                    serveInsuranceInfos.put(serveInsuranceCmmdty);
                }
                mainCmmdty.put("serveInsurance", serveInsuranceInfos);
            }

            // 购入众筹商品
            if (productParam.collectInfos != null && productParam.collectInfos.size() > 0) {
                JSONArray collectInfos = new JSONArray();
                for (CollectInfo collectInfo : productParam.collectInfos) {
                    JSONObject ciObj = new JSONObject();
                    ciObj.put("collectSort", collectInfo.collectSort);
                    ciObj.put("collectType", collectInfo.collectType);
                    ciObj.put("collectCode", collectInfo.collectCode);
                    collectInfos.put(ciObj);
                }
                mainCmmdty.put("collect", collectInfos);
            }

            // 跟单商品信息
            if (productParam.leadStorageList != null && productParam.leadStorageList.size() > 0) {
                JSONArray sentInfoList = new JSONArray();
                for (LeadStorage leadStorage : productParam.leadStorageList) {
                    JSONObject lsObj = new JSONObject();
                    lsObj.put("storageStoreCode", leadStorage.getStorageStoreCode());
                    lsObj.put("storeType", leadStorage.getStoreType());
                    lsObj.put("salesArea", leadStorage.getSalesArea());
                    sentInfoList.put(lsObj);
                }
                mainCmmdty.put("leadStorageList", sentInfoList);
            }

            //判断是否有附属商品
            JSONArray subCmmdtys=null ;
            if(productParam.subInfoList !=null && !productParam.subInfoList.isEmpty()){
                subCmmdtys = new JSONArray();
                for (ProductParam subProduct:productParam.subInfoList){
                    JSONObject subCmmdty = new JSONObject();
                    // 附属商品基本信息
                    JSONObject subCmmdtyBasicInfo = new JSONObject();
                    // Sub products keep counting from where the main product's serve and
                    // installation entries stopped.
                    subCmmdtyBasicInfo.put(ITEM_NO, String.valueOf(++itemNo[0]));
                    subCmmdtyBasicInfo.put(TICK_STATUS, "1");
                    subCmmdtyBasicInfo.put(CMMDTY_CODE, subProduct.cmmdtyCode);
                    subCmmdtyBasicInfo.put(CMMDTY_NAME, subProduct.cmmdtyName);
                    // Shop code, shop name and overseas flag come from the main productParam, not
                    // from the sub product. Shop name and overseas flag are not null-defaulted
                    // here, so a null value leaves the key out.
                    subCmmdtyBasicInfo.put(SHOP_CODE, productParam.shopCode);
                    subCmmdtyBasicInfo.put(SHOP_NAME, productParam.shopName);
                    subCmmdtyBasicInfo.put(OVERSEAS_FLAG, productParam.overSeasFlag);
                    subCmmdtyBasicInfo.put(CMMDTY_QTY, subProduct.cmmdtyQty == null ? "1" : subProduct.cmmdtyQty);
                    subCmmdtyBasicInfo.put("accessoryRelationID", subProduct.accessoryRelationID);
                    subCmmdtyBasicInfo.put("isOneHour", subProduct.isOneHour == null ? "" : subProduct.isOneHour);
                    subCmmdtyBasicInfo.put(PRODUCT_TYPE, subProduct.productType == null ?"":subProduct.productType);

                    // Sub products handle only the "01" and "02" product types; vegetable and
                    // one-hour sub products get no store fields.
                    if("01".equals(subProduct.productType)){
                        ShopOneHourBean.ResultDataBean.StoreListBean carrefourStoreInfo =
                            TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
                        if (carrefourStoreInfo != null) {
                            subCmmdtyBasicInfo.put(CF_DELI_SHOP_CODE, carrefourStoreInfo.getStoreCode());
                            subCmmdtyBasicInfo.put(CF_MERCHANT_CODE, carrefourStoreInfo.getMerchantCode());
                            subCmmdtyBasicInfo.put(CF_DELIVERY_QOS, carrefourStoreInfo.getDeliveryQos());
                            subCmmdtyBasicInfo.put(STORE_CODE, carrefourStoreInfo.getStoreCode());
                            subCmmdtyBasicInfo.put(MERCHANT_CODE, carrefourStoreInfo.getMerchantCode());
                        }
                    } else if("02".equals(subProduct.productType)){
                        subCmmdtyBasicInfo.put(STORE_CODE, subProduct.storeCode);
                        subCmmdtyBasicInfo.put(MERCHANT_CODE, subProduct.merchantCode);
                        subCmmdtyBasicInfo.put(SALES_AREA, subProduct.salesArea == null ?"":subProduct.salesArea);
                    }
                    subCmmdty.put("subCmmdtyBasicInfo", subCmmdtyBasicInfo);
                    //联营附属商品中必保商品
                    if(subProduct.extendInfoList !=null && subProduct.extendInfoList.size() >0){
                        JSONArray subExtendInfos = new JSONArray();
                        for (ProductParam extendInfo : subProduct.extendInfoList) {
                            JSONObject subExtendCmmdty = new JSONObject();
                            subExtendCmmdty.put(ITEM_NO, String.valueOf(++itemNo[0]));
                            subExtendCmmdty.put(CMMDTY_CODE, extendInfo.cmmdtyCode);
                            subExtendCmmdty.put(CMMDTY_QTY, extendInfo.cmmdtyQty);
                            subExtendCmmdty.put(SUPPLIER_CODE, extendInfo.supplierCode);
                            // Sub extend entries also send isCollocation, which the main product's
                            // extend entries do not.
                            subExtendCmmdty.put("isCollocation",extendInfo.isCollocation);
                            subExtendInfos.put(subExtendCmmdty);
                        }
                        subCmmdty.put("subExtendInfos",subExtendInfos);
                    }
                    //商品购买所需增值服务匹配
                    if(subProduct.serveCodeItemsInfoList!=null){
                        if(subProduct.serveCodeItemsInfoList.size() >0){
                            JSONArray subServeCodeItemsInfos = new JSONArray();
                            for (ProductParam serveCodeItemInfo:subProduct.serveCodeItemsInfoList) {
                                JSONObject subServeCodeInfoCmmdty = new JSONObject();
                                subServeCodeInfoCmmdty.put(ITEM_NO, String.valueOf(++itemNo[0]));
                                subServeCodeInfoCmmdty.put("serveCode", serveCodeItemInfo.serveCode);
                                subServeCodeInfoCmmdty.put(CMMDTY_QTY, serveCodeItemInfo.cmmdtyQty);

                                // 增值服务开户标记位
                                if (!TextUtils.isEmpty(serveCodeItemInfo.serveFlag)) {
                                    subServeCodeInfoCmmdty.put("serveFlag", serveCodeItemInfo.serveFlag);
                                }

                                List<PylonsInfo> pylonsInfoList = serveCodeItemInfo.pylonsInfoList;
                                if (pylonsInfoList != null && !pylonsInfoList.isEmpty()) {
                                    JSONArray pylonsInfoArray = new JSONArray();
                                    for (PylonsInfo pylonsInfo : pylonsInfoList) {
                                        JSONObject pylonsInfoObj = new JSONObject();
                                        pylonsInfoObj.put("listNode", pylonsInfo.listNode);

                                        List<PylonsInfo> pylonsList = pylonsInfo.pylonsList;
                                        if (pylonsList != null && !pylonsList.isEmpty()) {
                                            JSONArray pylonsArray = new JSONArray();
                                            for (PylonsInfo pylons : pylonsList) {
                                                JSONObject pylonsObj = new JSONObject();
                                                pylonsObj.put("node", pylons.node);
                                                pylonsObj.put("pylonsCode", pylons.pylonsCode);
                                                pylonsArray.put(pylonsObj);
                                            }

                                            pylonsInfoObj.put("pylonsList", pylonsArray);
                                        }
                                        pylonsInfoArray.put(pylonsInfoObj);
                                    }

                                    subServeCodeInfoCmmdty.put("pylonsInfoList", pylonsInfoArray);
                                }
                                subServeCodeItemsInfos.put(subServeCodeInfoCmmdty);
                            }
                            subCmmdty.put("serveCodeItems", subServeCodeItemsInfos);
                        }
                    }

                    // 家电安装服务添加
                    if(subProduct.serveInsuranceInfoList != null && subProduct.serveInsuranceInfoList.size() >0){
                        JSONArray subServeInsuranceInfos = new JSONArray();
                        for (ProductParam serveInsuranceInfo : subProduct.serveInsuranceInfoList) {
                            JSONObject subServeInsuranceCmmdty = new JSONObject();
                            subServeInsuranceCmmdty.put(ITEM_NO, String.valueOf(++itemNo[0]));
                            subServeInsuranceCmmdty.put("littlecateCode", serveInsuranceInfo.littlecateCode);
                            subServeInsuranceCmmdty.put("commodityCode", serveInsuranceInfo.cmmdtyCode);
                            subServeInsuranceInfos.put(subServeInsuranceCmmdty);
                        }
                        subCmmdty.put("serveInsurance", subServeInsuranceInfos);
                    }

                    // 购入众筹商品
                    if (subProduct.collectInfos != null && subProduct.collectInfos.size() > 0) {
                        JSONArray collectInfos = new JSONArray();
                        for (CollectInfo collectInfo : subProduct.collectInfos) {
                            JSONObject ciObj = new JSONObject();
                            ciObj.put("collectSort", collectInfo.collectSort);
                            ciObj.put("collectType", collectInfo.collectType);
                            ciObj.put("collectCode", collectInfo.collectCode);
                            collectInfos.put(ciObj);
                        }
                        subCmmdty.put("collect", collectInfos);
                    }

                    // 跟单商品信息
                    if (subProduct.leadStorageList != null && subProduct.leadStorageList.size() > 0) {
                        JSONArray sentInfoList = new JSONArray();
                        for (LeadStorage leadStorage : subProduct.leadStorageList) {
                            JSONObject lsObj = new JSONObject();
                            lsObj.put("storageStoreCode", leadStorage.getStorageStoreCode());
                            lsObj.put("storeType", leadStorage.getStoreType());
                            lsObj.put("salesArea", leadStorage.getSalesArea());
                            sentInfoList.put(lsObj);
                        }
                        subCmmdty.put("leadStorageList", sentInfoList);
                    }
                    subCmmdtys.put(subCmmdty);
                }
            }
            // The root is assembled only after every part has been built.
            tempCmmdty.put("cmmdtyHeadBasicInfo",cmmdtyHead);
            tempCmmdty.put("mainCmmdtyInfo",mainCmmdty);
            if(subCmmdtys!=null){
                tempCmmdty.put("subCmmdtyInfos",subCmmdtys);
            }
        } catch (JSONException e) {
            // The failure is logged with an empty tag and whatever root exists so far is returned,
            // so callers get a JSONObject rather than an exception.
            SuningLog.e("",e);
        }
        return tempCmmdty;
    }

    /**
     * 用户购买商品，拼接购买日志内容（摊位ID|custNum|商品code|设备号）
     *
     * @param params 商品参数
     * @return String
     */
    public static String recordBuyLog(ProductParam params) {
        // Without a talentUnion nothing is logged, and the user and device services are not
        // queried.
        if (TextUtils.isEmpty(params.talentUnion)) {
            return "";
        }

        // Four fields are joined by "|". Example: talentUnion "T1", logged-in custNum "C9",
        // cmmdtyCode "P1", device id "D" give "T1|C9|P1|D". A logged-out user gives "T1||P1|D".
        StringBuffer strBuf = new StringBuffer();
        //摊位ID
        strBuf.append(params.talentUnion);
        strBuf.append("|");

        // A null user service is treated the same as a logged-out user.
        UserService userService = Module.getUserService();
        if (userService != null && userService.isLogin()) {
            //用户custNum
            strBuf.append(userService.getCustNum());
            strBuf.append("|");
        } else {
            // The empty custNum slot still gets its separator, so the cmmdtyCode and device id
            // stay in the third and fourth positions.
            strBuf.append("");
            strBuf.append("|");
        }

        //商品code
        strBuf.append(params.cmmdtyCode);
        strBuf.append("|");

        //设备号
        strBuf.append(Module.getDeviceInfoService().deviceId);

        return strBuf.toString();
    }

}
