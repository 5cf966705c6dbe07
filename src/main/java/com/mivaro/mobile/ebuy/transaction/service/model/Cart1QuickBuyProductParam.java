/*
 * Builds the JSON request string for an immediate-buy order from a list of ProductParam objects.
 * getQuickBuyParams is the entry point: it builds the cart head from the first product, adds a
 * receiver address and a history pay type when available, and then adds one item object per
 * product through getBuyProductJsons and getBuyProductJson. Those two share a one-element int
 * array as a running item number, so numbers keep rising across products and across their
 * accessory, extension, service and insurance lines within one request. The head also draws
 * location, one-hour store, device fingerprint, risk data and an optionally encrypted buy log from
 * app-wide services. Each method first offers the call to PatchProxy and returns its result
 * instead when the call is reported as supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSTaskParamUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TsEncryptParamUtil;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; apart from the PatchProxy redirect field it keeps no state, and each
 * call builds fresh JSON objects.
 */
public class Cart1QuickBuyProductParam {
    /**
     * Static redirect handed to PatchProxy.proxy by each of the six methods here; a method runs
     * its own body whenever the returned result is not marked as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds one product entry of the form {itemHeadInfo, mainCmmdtyInfo}. It advances the shared
     * counter itemNo[0] once for the product itself, and once more for each extension,
     * service-code and insurance line, each accessory, and each of the accessory's own such lines.
     * Collect, lead-storage and relation-tree entries take no number. Example: starting at 0, a
     * product with one extension item and one accessory that has one service code gets head 1,
     * extension 2, accessory 3 and its service code 4, and the next product starts at 5.
     */
    private static JSONObject getBuyProductJson(int[] itemNo, ProductParam productParam) {
        // When PatchProxy marks the result as supported, that result is returned and nothing below
        // runs, including the itemNo increments and the shopCode default.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo, productParam}, null, changeQuickRedirect, true, 9669,
                new Class[]{int[].class, ProductParam.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The outer object only receives its two keys at the very end, so a JSONException anywhere
        // in the try leaves it empty while itemNo may already have been advanced.
        JSONObject cmmdty = new JSONObject();
        try {
            //商品头信息
            JSONObject cmmdtyHead = new JSONObject();
            // The pre-increment claims the product's number; basicInfo below reuses itemNo[0]
            // without incrementing, so the head and the main item carry the same number.
            cmmdtyHead.put("itemNo", String.valueOf(++itemNo[0]));
            // A null activityType falls back to "01" and a null activityId to an empty string, so
            // both keys are always present; an empty but non-null value is sent as is.
            cmmdtyHead.put("activityType", productParam.activityType == null ? "01" : productParam.activityType);
            cmmdtyHead.put("activityId", productParam.activityId == null ? "" : productParam.activityId);
            if (!TextUtils.isEmpty(productParam.subActivityType))
                cmmdtyHead.put("subActivityType", productParam.subActivityType);
            // Writes the default back into the caller's ProductParam, so the object keeps this
            // shop code after the call; accessories in subInfoList get no such default.
            if (TextUtils.isEmpty(productParam.shopCode))
                productParam.shopCode = "0000000000";
            //主推商品信息
            JSONObject mainCmmdty = new JSONObject();
            JSONObject basicInfo = new JSONObject();
            basicInfo.put("itemNo", String.valueOf(itemNo[0]));
            // cmmdtyCode is not guarded, and Android's JSONObject.put drops the key when the value
            // is null, so a null code is simply omitted; the fields written with "== null ? """
            // always appear.
            basicInfo.put("cmmdtyCode", productParam.cmmdtyCode);
            basicInfo.put("shopCode", productParam.shopCode);
            basicInfo.put("shopAddCode", productParam.shopAddCode == null ? "" : productParam.shopAddCode);
            basicInfo.put("shopName", productParam.shopName == null ? "" : productParam.shopName);
            basicInfo.put("overSeasFlag", productParam.overSeasFlag == null ? "" : productParam.overSeasFlag);
            // The quantity defaults to "1" only when it is null; an empty string passes through
            // unchanged.
            basicInfo.put("cmmdtyQty", productParam.cmmdtyQty == null ? "1" : productParam.cmmdtyQty);
            basicInfo.put("serviceStoreCode", productParam.serviceStoreCode == null ? "" : productParam.serviceStoreCode);
            basicInfo.put("serviceStoreName", productParam.serviceStoreName == null ? "" : productParam.serviceStoreName);
            basicInfo.put("commodityType", productParam.commodityType == null ? "" : productParam.commodityType);
            basicInfo.put("carShopSerWay", productParam.carShopSerWay == null ? "" : productParam.carShopSerWay);

            // These optional ticket, network and price fields are only added when non-empty.
            if (!TextUtils.isEmpty(productParam.gameId))
                basicInfo.put("gameId", productParam.gameId);
            if (!TextUtils.isEmpty(productParam.ticketCategory))
                basicInfo.put("ticketCategory", productParam.ticketCategory);
            if (!TextUtils.isEmpty(productParam.ticketDate))
                basicInfo.put("ticketDate", productParam.ticketDate);
            if (!TextUtils.isEmpty(productParam.networkCode))
                basicInfo.put("networkCode", productParam.networkCode);
            if (!TextUtils.isEmpty(productParam.customPrice))
                basicInfo.put("customPrice", productParam.customPrice);

            basicInfo.put("isOneHour", productParam.isOneHour == null ? "" : productParam.isOneHour);
            basicInfo.put("productType", productParam.productType == null ? "" : productParam.productType);
            // For productType "01" the param's own store fields are ignored. Store code, merchant,
            // delivery QoS and coordinates come from the store lookup in TSCommonUtil, and the
            // destination comes from getPoiBeanInfo. Each group is skipped when its lookup returns
            // null. For "02" storeCode, merchantCode and salesArea are copied from the param
            // instead, and any other value adds neither.
            if ("01".equals(productParam.productType)) {
                // 卖场
                ShopOneHourBean.ResultDataBean.StoreListBean bean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
                if (bean != null) {
                    basicInfo.put("cfDeliShopCode", bean.getStoreCode());
                    basicInfo.put("cfMerchantCode", bean.getMerchantCode());
                    basicInfo.put("cfDeliveryQos", bean.getDeliveryQos());
                    basicInfo.put("cfShopLongitude", bean.getLocLng());
                    basicInfo.put("cfSshopLatitude", bean.getLocLat());
                }
                ShopOneHourBean.ResultDataBean.PoiBean poiBeanInfo = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
                if (poiBeanInfo != null) {
                    basicInfo.put("destLongitude", poiBeanInfo.getLocLng());
                    basicInfo.put("destLatitude", poiBeanInfo.getLocLat());
                }
            } else if ("02".equals(productParam.productType)) {
                basicInfo.put("storeCode", productParam.storeCode);
                basicInfo.put("merchantCode", productParam.merchantCode);
                basicInfo.put("salesArea", productParam.salesArea);
            }

            // A null or empty platform defaults to "01".
            if (!TextUtils.isEmpty(productParam.platform)) {
                basicInfo.put("platform", productParam.platform);
            } else {
                basicInfo.put("platform", "01");
            }
            mainCmmdty.put("basicInfo", basicInfo);
            // Each optional list below is added only when it is non-null and non-empty, so an
            // empty list produces no key rather than an empty array.
            if (productParam.extendInfoList != null && productParam.extendInfoList.size() > 0) {

                JSONArray extendCmmdtys = new JSONArray();
                // Extension items take the next numbers after the main item, in list order.
                for (ProductParam info : productParam.extendInfoList) {
                    JSONObject extendCmmdty = new JSONObject();
                    extendCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                    extendCmmdty.put("cmmdtyCode", info.cmmdtyCode);
                    extendCmmdty.put("cmmdtyQty", info.cmmdtyQty);
                    extendCmmdty.put("supplierCode", info.supplierCode);
                    extendCmmdtys.put(extendCmmdty);

                }
                mainCmmdty.put("extendCmmdtyItems", extendCmmdtys);
            }
            // Service-code items are numbered after all extension items, because the extension
            // loop runs first.
            if (productParam.serveCodeItemsInfoList != null && productParam.serveCodeItemsInfoList.size() > 0) {
                JSONArray serveCodeInfoCmmdtys = new JSONArray();
                for (ProductParam info : productParam.serveCodeItemsInfoList) {
                    JSONObject serveCodeInfoCmmdty = new JSONObject();
                    serveCodeInfoCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                    serveCodeInfoCmmdty.put("serveCode", info.serveCode);
                    serveCodeInfoCmmdty.put("cmmdtyQty", info.cmmdtyQty);
                    // serveFlag is only sent when non-empty.
                    if (!TextUtils.isEmpty(info.serveFlag))
                        serveCodeInfoCmmdty.put("serveFlag", info.serveFlag);
                    //关系树
                    List<PylonsInfo> pylonsInfoList = info.pylonsInfoList;
                    // The relation tree has two levels. Each outer PylonsInfo contributes listNode
                    // and, when its own pylonsList is non-empty, an inner array of node and
                    // pylonsCode pairs; lists nested inside those inner entries are not read.
                    if (null != pylonsInfoList && !pylonsInfoList.isEmpty()) {
                        JSONArray pylonsInfoArray = new JSONArray();
                        for (PylonsInfo pylonsInfo : pylonsInfoList) {
                            JSONObject pylonsInfoObj = new JSONObject();
                            pylonsInfoObj.put("listNode", pylonsInfo.listNode);
                            //关系树内层
                            List<PylonsInfo> pylonsList = pylonsInfo.pylonsList;
                            if (null != pylonsList && !pylonsList.isEmpty()) {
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
                    serveCodeInfoCmmdtys.put(serveCodeInfoCmmdty);

                }
                mainCmmdty.put("serveCodeItems", serveCodeInfoCmmdtys);
            }

            // Insurance lines send the entry's cmmdtyCode under the key commodityCode.
            if (productParam.serveInsuranceInfoList != null && productParam.serveInsuranceInfoList.size() > 0) {
                JSONArray serveInsuranceCmmdtys = new JSONArray();
                for (ProductParam info : productParam.serveInsuranceInfoList) {
                    JSONObject serveInsuranceCmmdty = new JSONObject();
                    serveInsuranceCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                    serveInsuranceCmmdty.put("littlecateCode", info.littlecateCode);
                    serveInsuranceCmmdty.put("commodityCode", info.cmmdtyCode);
                    serveInsuranceCmmdty.put("groupCode", info.groupCode);
                    serveInsuranceCmmdtys.put(serveInsuranceCmmdty);

                }
                mainCmmdty.put("serveInsurance", serveInsuranceCmmdtys);
            }

            // Collect entries get no item number and are copied field by field in list order.
            if (productParam.collectInfos != null && productParam.collectInfos.size() > 0) {
                JSONArray collectArray = new JSONArray();
                for (CollectInfo collectInfo : productParam.collectInfos) {
                    JSONObject collectObj = new JSONObject();
                    collectObj.put("collectSort", collectInfo.collectSort);
                    collectObj.put("collectType", collectInfo.collectType);
                    collectObj.put("collectCode", collectInfo.collectCode);
                    collectArray.put(collectObj);
                }
                mainCmmdty.put("collect", collectArray);
            }

            // Lead-storage entries are read through getters rather than fields, and they also get
            // no item number.
            if (productParam.leadStorageList != null && productParam.leadStorageList.size() > 0) {
                JSONArray leadStorageArray = new JSONArray();
                for (LeadStorage leadStorage : productParam.leadStorageList) {
                    JSONObject leadStorageObj = new JSONObject();
                    leadStorageObj.put("storageStoreCode", leadStorage.getStorageStoreCode());
                    leadStorageObj.put("storeType", leadStorage.getStoreType());
                    leadStorageObj.put("salesArea", leadStorage.getSalesArea());
                    leadStorageArray.put(leadStorageObj);
                }
                mainCmmdty.put("leadStorageList", leadStorageArray);
            }

            // Contract details are sent only when contractDealType is non-empty; the other
            // contract fields are copied unguarded, so null ones are left out.
            if (!TextUtils.isEmpty(productParam.contractDealType)) {
                JSONObject contractBasic = new JSONObject();
                contractBasic.put("contractDealType", productParam.contractDealType);
                contractBasic.put("selectedNum", productParam.selectedNum);
                contractBasic.put("mealId", productParam.mealId);
                contractBasic.put("monthlyFeeId", productParam.monthlyFeeId);
                contractBasic.put("name", productParam.name);
                contractBasic.put("cardNum", productParam.cardNum);
                contractBasic.put("phoneNum", productParam.phoneNum);
                mainCmmdty.put("contractBasic", contractBasic);
            }

            //配件或者关联销售商品信息
            if (productParam.subInfoList != null && productParam.subInfoList.size() > 0) {
                JSONArray subCmmdtys = new JSONArray();
                // Each accessory gets its own number, and its extension, service-code and
                // insurance lines are numbered right after it, before the next accessory. Example:
                // with the main item at 1 and no other main lines, two accessories that each have
                // one extension item get 2, 3 and 4, 5.
                for (int i = 0, l = productParam.subInfoList.size(); i < l; i++) {
                    ProductParam info = productParam.subInfoList.get(i);
                    JSONObject subCmmdty = new JSONObject();
                    JSONObject subBasicInfo = new JSONObject();
                    subBasicInfo.put("itemNo", String.valueOf(++itemNo[0]));
                    subBasicInfo.put("cmmdtyCode", info.cmmdtyCode);
                    // Unlike the main item, shopCode, shopName and overSeasFlag get no default
                    // here, so null values leave those keys out.
                    subBasicInfo.put("shopCode", info.shopCode);
                    subBasicInfo.put("shopName", info.shopName);
                    subBasicInfo.put("overSeasFlag", info.overSeasFlag);
                    subBasicInfo.put("cmmdtyQty", info.cmmdtyQty == null ? "1" : info.cmmdtyQty);
                    // accessoryRelationID appears only on accessory lines.
                    subBasicInfo.put("accessoryRelationID", info.accessoryRelationID);
                    subBasicInfo.put("serviceStoreCode", info.serviceStoreCode == null ? "" : info.serviceStoreCode);
                    subBasicInfo.put("serviceStoreName", info.serviceStoreName == null ? "" : info.serviceStoreName);
                    subBasicInfo.put("commodityType", info.commodityType == null ? "" : info.commodityType);
                    subBasicInfo.put("carShopSerWay", info.carShopSerWay == null ? "" : info.carShopSerWay);
                    subBasicInfo.put("isOneHour", info.isOneHour == null ? "" : info.isOneHour);
                    subBasicInfo.put("productType", info.productType == null ? "" : info.productType);
                    // Uses the same store selection as the main item: "01" repeats the shared
                    // store and destination lookups for each accessory, and "02" copies the
                    // accessory's own codes.
                    if ("01".equals(info.productType)) {
                        // 卖场
                        ShopOneHourBean.ResultDataBean.StoreListBean bean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());
                        if (bean != null) {
                            subBasicInfo.put("cfDeliShopCode", bean.getStoreCode());
                            subBasicInfo.put("cfMerchantCode", bean.getMerchantCode());
                            subBasicInfo.put("cfDeliveryQos", bean.getDeliveryQos());
                            subBasicInfo.put("cfShopLongitude", bean.getLocLng());
                            subBasicInfo.put("cfSshopLatitude", bean.getLocLat());
                        }
                        ShopOneHourBean.ResultDataBean.PoiBean poiBeanInfo = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
                        if (poiBeanInfo != null) {
                            subBasicInfo.put("destLongitude", poiBeanInfo.getLocLng());
                            subBasicInfo.put("destLatitude", poiBeanInfo.getLocLat());
                        }
                    } else if ("02".equals(info.productType)) {
                        subBasicInfo.put("storeCode", info.storeCode);
                        subBasicInfo.put("merchantCode", info.merchantCode);
                        subBasicInfo.put("salesArea", info.salesArea);
                    }
                    if (!TextUtils.isEmpty(info.platform)) {
                        subBasicInfo.put("platform", info.platform);
                    } else {
                        subBasicInfo.put("platform", "01");
                    }
                    subCmmdty.put("basicInfo", subBasicInfo);

                    // Accessory extensions use the key subExtendCmmdtyItems and add isCollocation,
                    // which the main item's extension lines do not send.
                    if (info.extendInfoList != null && info.extendInfoList.size() > 0) {
                        JSONArray subExtendCmmdtys = new JSONArray();
                        for (ProductParam extendInfo : info.extendInfoList) {
                            JSONObject subExtendCmmdty = new JSONObject();
                            subExtendCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                            subExtendCmmdty.put("cmmdtyCode", extendInfo.cmmdtyCode);
                            subExtendCmmdty.put("cmmdtyQty", extendInfo.cmmdtyQty);
                            subExtendCmmdty.put("supplierCode", extendInfo.supplierCode);
                            subExtendCmmdty.put("isCollocation", extendInfo.isCollocation);
                            subExtendCmmdtys.put(subExtendCmmdty);

                        }
                        subCmmdty.put("subExtendCmmdtyItems", subExtendCmmdtys);
                    }
                    // Mirrors the main item's service-code block, including the two-level relation
                    // tree, with numbers continuing from the accessory.
                    if (info.serveCodeItemsInfoList != null && info.serveCodeItemsInfoList.size() > 0) {
                        JSONArray subServeCodeInfoCmmdtys = new JSONArray();
                        for (ProductParam serveCodeItemInfo : info.serveCodeItemsInfoList) {
                            JSONObject subServeCodeInfoCmmdty = new JSONObject();
                            subServeCodeInfoCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                            subServeCodeInfoCmmdty.put("serveCode", serveCodeItemInfo.serveCode);
                            subServeCodeInfoCmmdty.put("cmmdtyQty", serveCodeItemInfo.cmmdtyQty);
                            if (!TextUtils.isEmpty(serveCodeItemInfo.serveFlag))
                                subServeCodeInfoCmmdty.put("serveFlag", serveCodeItemInfo.serveFlag);
                            //关系树
                            List<PylonsInfo> pylonsInfoList = serveCodeItemInfo.pylonsInfoList;
                            if (null != pylonsInfoList && !pylonsInfoList.isEmpty()) {
                                JSONArray pylonsInfoArray = new JSONArray();
                                for (PylonsInfo pylonsInfo : pylonsInfoList) {
                                    JSONObject pylonsInfoObj = new JSONObject();
                                    pylonsInfoObj.put("listNode", pylonsInfo.listNode);
                                    //关系树内层
                                    List<PylonsInfo> pylonsList = pylonsInfo.pylonsList;
                                    if (null != pylonsList && !pylonsList.isEmpty()) {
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
                            subServeCodeInfoCmmdtys.put(subServeCodeInfoCmmdty);

                        }
                        subCmmdty.put("serveCodeItems", subServeCodeInfoCmmdtys);
                    }
                    // As for the main item, the insurance entry's cmmdtyCode is sent under
                    // commodityCode.
                    if (info.serveInsuranceInfoList != null && info.serveInsuranceInfoList.size() > 0) {
                        JSONArray subServeInsuranceCmmdtys = new JSONArray();
                        for (ProductParam serveCodeItemInfo : info.serveInsuranceInfoList) {
                            JSONObject subServeInsuranceCmmdty = new JSONObject();
                            subServeInsuranceCmmdty.put("itemNo", String.valueOf(++itemNo[0]));
                            subServeInsuranceCmmdty.put("littlecateCode", serveCodeItemInfo.littlecateCode);
                            subServeInsuranceCmmdty.put("commodityCode", serveCodeItemInfo.cmmdtyCode);
                            subServeInsuranceCmmdty.put("groupCode", serveCodeItemInfo.groupCode);
                            subServeInsuranceCmmdtys.put(subServeInsuranceCmmdty);

                        }
                        subCmmdty.put("serveInsurance", subServeInsuranceCmmdtys);
                    }
                    if (info.collectInfos != null && info.collectInfos.size() > 0) {
                        JSONArray subCollectArray = new JSONArray();
                        for (CollectInfo collectInfo : info.collectInfos) {
                            JSONObject subCollectObj = new JSONObject();
                            subCollectObj.put("collectSort", collectInfo.collectSort);
                            subCollectObj.put("collectType", collectInfo.collectType);
                            subCollectObj.put("collectCode", collectInfo.collectCode);
                            subCollectArray.put(subCollectObj);
                        }
                        subCmmdty.put("collect", subCollectArray);
                    }
                    if (info.leadStorageList != null && info.leadStorageList.size() > 0) {
                        JSONArray leadStorageArray = new JSONArray();
                        for (LeadStorage leadStorage : info.leadStorageList) {
                            JSONObject leadStorageObj = new JSONObject();
                            leadStorageObj.put("storageStoreCode", leadStorage.getStorageStoreCode());
                            leadStorageObj.put("storeType", leadStorage.getStoreType());
                            leadStorageObj.put("salesArea", leadStorage.getSalesArea());
                            leadStorageArray.put(leadStorageObj);
                        }
                        subCmmdty.put("leadStorageList", leadStorageArray);
                    }
                    subCmmdtys.put(subCmmdty);
                }
                mainCmmdty.put("subCmmdtyItems", subCmmdtys);
            }
            // Loan details are added only for businessFlag "46"; getBuyCartHead in turn leaves
            // businessFlag out of the head for this value and for "45".
            if ("46".equals(productParam.businessFlag)) {
                //贷款信息
                JSONObject loanInfoObj = new JSONObject();
                loanInfoObj.put("stagesTerm", productParam.stagesTerm);
                loanInfoObj.put("rateType", productParam.rateType);
                loanInfoObj.put("perRate", productParam.perRate);
                loanInfoObj.put("perInterestUnabate", productParam.perInterestUnabate);
                loanInfoObj.put("perRepayAmt", productParam.perRepayAmt);
                loanInfoObj.put("paymentPrice", productParam.paymentPrice);
                loanInfoObj.put("loansAmount", productParam.loansAmount);
                loanInfoObj.put("totalRepayAmt", productParam.totalRepayAmt);
                mainCmmdty.put("loanInfo", loanInfoObj);
            }
            // Both keys are written last, after every nested object is complete.
            cmmdty.put("itemHeadInfo", cmmdtyHead);
            cmmdty.put("mainCmmdtyInfo", mainCmmdty);

        } catch (JSONException e) {
            // The exception is only logged, and callers receive the object as built so far, which
            // lacks both keys if the failure came before them.
            SuningLog.e("", e);
        }
        return cmmdty;
    }

    /**
     * Builds cartHeadInfo from fixed channel flags, risk and device tokens, the caller's
     * verification fields, location codes, an optionally encrypted buy log, one-hour store and
     * destination data, and a saved preference. getQuickBuyParams passes only the first product's
     * param here.
     */
    private static JSONObject getBuyCartHead(ProductParam productParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productParam}, null, changeQuickRedirect, true, 9670,
                new Class[]{ProductParam.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject head = new JSONObject();
        try {
            // These flags are the same for every request built here; operationUser and
            // operationStoreCode are always empty strings.
            head.put("userFlag", "0");
            head.put("directFlag", "1");
            head.put("operationChannel", "50");
            head.put("operationTerminal", "01");
            head.put("operationEquipment", "02");
            head.put("operationUser", "");
            head.put("token", OdinManager.getOdin(Module.getApplication()));
            // The detection parameter has its own catch for any Exception, so a failure there only
            // logs the message and the rest of the head is still built without the detect key.
            try {
                head.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.RUSH));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            // The current fingerprint token is read before updateToken is called, so this request
            // carries the token from before the update.
            head.put("dfpToken", DeviceFpManager.getToken());
            DeviceFpManager.updateToken();
            head.put("dareType", productParam.dareType);
            // The param's verfifyCode is sent under the key imageCode.
            head.put("imageCode", productParam.verfifyCode);
            head.put("uuid", productParam.uuid);
            if (!TextUtils.isEmpty(productParam.sceneId))
                head.put("sceneId", productParam.sceneId);

            head.put("operationStoreCode", "");
            // getLocationService must return a non-null service; a null one throws
            // NullPointerException on the next lines, which the JSONException handler does not
            // catch.
            LocationService locationService = Module.getLocationService();
            head.put("provinceCode", TSCommonUtil.getProvinceCode());
            head.put("cityCode", locationService.getCityPDCode());
            // The district code is only added when an address is known.
            if (locationService.getAddress() != null) {
                head.put("districtCode", locationService.getAddress().getLesDistrictCode5());
            }

            // townCode is first set from the seven-level district code, but whenever the location
            // address is non-null its mid town code overwrites it, so the seven-level value
            // remains only when there is no address.
            String sevenDistrictCode = TSCommonUtil.getSevenDistrictCode();
            if (!TextUtils.isEmpty(sevenDistrictCode)) {
                //7为街道编码
                head.put("townCode", sevenDistrictCode);
            }
            if (locationService.getAddress() != null) {
                head.put("townCode", locationService.getAddress().getMidTownCode());
            }

            // If encryption yields an empty string, the plain log is sent without encryFlag;
            // otherwise encryFlag "1" marks the encrypted form. When talentUnion is empty,
            // recordBuyLog returns "" and that empty log goes through the same path.
            String logContent = recordBuyLog(productParam);
            String encryParam = TsEncryptParamUtil.encrypt(logContent, false);
            if (TextUtils.isEmpty(encryParam)) {
                head.put("logContent", logContent);
            } else {
                head.put("encryFlag", "1");
                head.put("logContent", encryParam);
            }

            // businessFlag is sent only when it is non-empty and is neither "45" nor "46"; for
            // "46" each item built by getBuyProductJson carries loanInfo instead.
            if (!TextUtils.isEmpty(productParam.businessFlag) && !"45".equals(productParam.businessFlag) && !"46".equals(productParam.businessFlag))
                head.put("businessFlag", productParam.businessFlag);

            head.put("appTerminalVersions", TSCommonUtil.getClientVersionName());
            head.put("appVersions", "01");

            // One-hour store fields are added only when getOneHourStoreInfoV2 finds a store, and
            // the destination coordinates only when a POI is stored; the same POI lookup also
            // feeds "01" items.
            AnyTimeStore bean = TSCommonUtil.getOneHourStoreInfoV2(Module.getApplication());
            if (bean != null) {
                head.put("rapidDeliShopCode", bean.getStoreCode());
                head.put("merchantCode", bean.getMerchantCode());
                head.put("shopLongitude", bean.getLocLng());
                head.put("shopLatitude", bean.getLocLat());
            }
            ShopOneHourBean.ResultDataBean.PoiBean poiBeanInfo = TSCommonUtil.getPoiBeanInfo(Module.getApplication());
            if (poiBeanInfo != null) {
                head.put("destLongitude", poiBeanInfo.getLocLng());
                head.put("destLatitude", poiBeanInfo.getLocLat());
            }
            // productPageType is always present and is empty when null; applySerialNo,
            // md5SecretCode and evaluationCode are unguarded and are omitted when null.
            head.put("productPageType", productParam.productPageType == null ? "" : productParam.productPageType);
            head.put("channelType", "02");
            head.put("applySerialNo", productParam.applySerialNo);
            head.put("md5SecretCode", productParam.md5SecretCode);
            head.put("evaluationCode", productParam.evaluationCode);

            if (!TextUtils.isEmpty(productParam.storeSend)){
                head.put("storeSend", productParam.storeSend);
            }

            // Reads the saved "cmody_super_checked" preference and falls back to "0" when it was
            // never stored.
            head.put("checkOrdPurFlag", SuningSP.getInstance().getPreferencesVal("cmody_super_checked", "0"));
        } catch (JSONException e) {
            // Only JSONException is caught here, and the head is returned with the keys added
            // before the failure.
            SuningLog.e("", e);
        }
        return head;
    }

    /**
     * Returns an object holding only addrNum for the user's selected receiver. It returns null
     * when no receiver is selected or its address number is empty, and getQuickBuyParams then
     * leaves historyReceiverInfo out entirely.
     */
    public static JSONObject getHistoryReceiverInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9671, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject receiver = null;
        SNReceiver snReceiver = Module.getUserService().getSelectedReceiver();
        if (snReceiver != null && !TextUtils.isEmpty(snReceiver.getAddressNo())) {
            receiver = new JSONObject();
            try {
                receiver.put("addrNum", snReceiver.getAddressNo());
            } catch (JSONException e) {
                SuningLog.e("", e);
            }
        }
        return receiver;
    }

    /**
     * talentUnion|客户号|商品编号|设备ID
     */
    private static String recordBuyLog(ProductParam productParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productParam}, null, changeQuickRedirect, true, 9672,
                new Class[]{ProductParam.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without talentUnion no log is built and an empty string is returned.
        if (TextUtils.isEmpty(productParam.talentUnion)) {
            return "";
        }
        // Fields are joined with "|" in the order given above. A guest gets an empty customer
        // segment, as in "T1||C100|D9", and a null cmmdtyCode is appended by StringBuffer as the
        // text "null".
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(productParam.talentUnion);
        logBuffer.append("|");
        UserService userService = Module.getUserService();
        if (userService != null && userService.isLogin()) {
            logBuffer.append(userService.getCustNum());
            logBuffer.append("|");
        } else {
            logBuffer.append("");
            logBuffer.append("|");
        }
        logBuffer.append(productParam.cmmdtyCode);
        logBuffer.append("|");
        logBuffer.append(Module.getDeviceInfoService().deviceId);
        return logBuffer.toString();
    }

    /**
     * Converts the products in list order into the immediateBuyItems array; a null list throws
     * NullPointerException in the loop.
     */
    private static JSONArray getBuyProductJsons(List<ProductParam> productInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfoList}, null, changeQuickRedirect, true, 9673,
                new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray jsons = new JSONArray();
        // A fresh counter starts at 0 for each request, and passing the same array to every call
        // lets numbering continue. The first product is therefore "1", and each later product
        // follows all lines of the products before it.
        int[] itemNo = new int[]{0};
        for (ProductParam info : productInfoList) {
            jsons.put(getBuyProductJson(itemNo, info));
        }
        return jsons;
    }

    /**
     * 获取1.0购物车参数
     *
     * @param addrNum 收货地址编号
     */
    public static String getQuickBuyParams(List<ProductParam> productInfoList, String addrNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfoList, addrNum}, null, changeQuickRedirect, true, 9674,
                new Class[]{List.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Assembles cartHeadInfo, the optional historyReceiverInfo and historyPayType,
        // immediateBuyItems and two fixed fields, then serializes the object to a string.
        JSONObject buyCartParams = new JSONObject();
        try {
            // The list must hold at least one product. The head and history pay type come from the
            // first entry only, and an empty list makes get(0) throw IndexOutOfBoundsException,
            // which the JSONException handler does not catch.
            ProductParam productParam = productInfoList.get(0);
            JSONObject cartHead = getBuyCartHead(productParam);
            buyCartParams.put("cartHeadInfo", cartHead);

            JSONObject receiver = null;
            // A non-empty addrNum argument takes priority, and otherwise the selected receiver's
            // address is used; when neither exists, no receiver key is written.
            if (!TextUtils.isEmpty(addrNum)) {
                receiver = new JSONObject();
                receiver.put("addrNum", addrNum);
            } else {
                receiver = getHistoryReceiverInfo();
            }
            if (receiver != null) {
                buyCartParams.put("historyReceiverInfo", receiver);
            }

            // historyPayType is added only when TSTaskParamUtil returns a non-null object for the
            // first product.
            JSONObject historyPayType = TSTaskParamUtil.getHistoryPayType(productParam);
            if (historyPayType != null) {
                buyCartParams.put("historyPayType", historyPayType);
            }

            //商品总信息
            buyCartParams.put("immediateBuyItems", getBuyProductJsons(productInfoList));
            // supportYB is always "1", and publishDate comes from ConstantUtil for
            // TSSystemProperty.CCF.
            buyCartParams.put("supportYB", "1");
            buyCartParams.put("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF));

        } catch (JSONException e) {
            // A JSONException is only logged, and the returned string then holds just the keys
            // added before it.
            SuningLog.e("", e);
        }
        return buyCartParams.toString();
    }
}
