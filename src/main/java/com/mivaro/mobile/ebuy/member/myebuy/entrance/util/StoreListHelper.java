/*
 * Selects stores from a one-hour shop response. One method returns the first store that meets the
 * format, code, deliveryQos and status rules. Another returns every format "Z" store of a
 * "deliverAddress" response. A third builds a semicolon-joined code string from OC and type-1
 * stores that filterValidStores screens first. A separate helper maps deliveryQos values, and the
 * store methods return null or "" when the response, its result data or its store list is absent.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小店 storeCode（店铺编码） 处理类
 */

public class StoreListHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * * 第一个配送范围内的storeCode 具体筛选规则如下：
     * * 筛选店铺信息：从所有店铺中筛选出符合条件的小店数据：
     * * storeFormat="Z" storeCode、cityCode 和 districtCode 均不为空
     * * deliveryQos 为 "1" 或 "2"
     * * status="0"
     */
    public static ShopOneHourBean.ResultDataBean.StoreListBean findFirstDeliverableStore(ShopOneHourBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4241, new Class[]{ShopOneHourBean.class}, ShopOneHourBean.ResultDataBean.StoreListBean.class);
        if (result.isSupported) {
            return (ShopOneHourBean.ResultDataBean.StoreListBean) result.result;
        }

        if (data == null) {
            return null;
        }

        data.toJsonString();

        ShopOneHourBean.ResultDataBean resultData = data.getResultData();
        if (resultData == null) {
            return null;
        }
        List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList = resultData.getStoreList();

        if (storeList == null || storeList.isEmpty()) {
            return null;
        }
        // * storeFormat="Z" storeCode、cityCode 和 districtCode 均不为空
        // * deliveryQos 为 "1" 或 "2"
        // * status="0"
        for (ShopOneHourBean.ResultDataBean.StoreListBean item : storeList) {
            // Stores are checked in list order and the first match wins. Given a "Z" store with
            // status "1" followed by one with status "0", the second is returned.
            if (TextUtils.equals("Z", item.getStoreFormat()) &&
                    !TextUtils.isEmpty(item.getStoreCode()) &&
                    !TextUtils.isEmpty(item.getCityCode()) &&
                    !TextUtils.isEmpty(item.getDistrictCode()) &&
                    (TextUtils.equals("1", item.getDeliveryQos()) ||
                            TextUtils.equals("2", item.getDeliveryQos())) &&
                    TextUtils.equals("0", item.getStatus())) {
                return item;
            }
        }
        // Null both when nothing qualifies and when the input is missing, so callers cannot tell
        // these apart.
        return null;

    }

    /**
     * 获取送货上门的店铺列表
     */
    public static List<ShopOneHourBean.ResultDataBean.StoreListBean> getDeliverAddressStores(ShopOneHourBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4242, new Class[]{ShopOneHourBean.class}, List.class);
        if (result.isSupported) {
            return (List<ShopOneHourBean.ResultDataBean.StoreListBean>) result.result;
        }
        if (data == null) {
            return null;
        }

        data.toJsonString();

        // Any list type other than "deliverAddress", including null, returns null.
        if (!TextUtils.equals("deliverAddress", data.getShopListType())) {
            return null;
        }
        ShopOneHourBean.ResultDataBean resultData = data.getResultData();
        if (resultData == null) {
            return null;
        }
        List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList = resultData.getStoreList();
        if (storeList == null || storeList.isEmpty()) {
            return null;
        }
        // Unlike findFirstDeliverableStore, this checks only format "Z" and the three codes and
        // ignores deliveryQos and status. If no store qualifies, the result is an empty list, not
        // null.
        List<ShopOneHourBean.ResultDataBean.StoreListBean> deliverAddressStores = new ArrayList<>();
        for (ShopOneHourBean.ResultDataBean.StoreListBean item : storeList) {
            if (TextUtils.equals("Z", item.getStoreFormat()) &&
                    !TextUtils.isEmpty(item.getStoreCode()) &&
                    !TextUtils.isEmpty(item.getCityCode()) &&
                    !TextUtils.isEmpty(item.getDistrictCode())) {
                deliverAddressStores.add(item);
            }
        }
        return deliverAddressStores;
    }

    /**
     * 构建 storeCode 字符串
     */
    public static String buildStoreCodeString(ShopOneHourBean shopOneHourBean){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopOneHourBean}, null, changeQuickRedirect, true, 4244, new Class[]{ShopOneHourBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuilder storeCodeBuilder = new StringBuilder();
        // A missing bean or result data, or a list type other than "deliverAddress", leaves the
        // builder empty, and the method returns "".
        if (shopOneHourBean != null && shopOneHourBean.getResultData() != null) {
            if ("deliverAddress".equals(shopOneHourBean.getShopListType())) {

                // 筛选有效店铺
                List<ShopOneHourBean.ResultDataBean.StoreListBean> validStores = filterValidStores(shopOneHourBean);

                if (validStores != null && !validStores.isEmpty()) {

                    // 最多取前 50 个店铺
                    int size = validStores.size();
                    // With 70 valid stores, those at positions 51 to 70 are dropped.
                    if (size > 50) {
                        size = 50;
                    }
                    for (int i = 0; i < size; i++) {
                        ShopOneHourBean.ResultDataBean.StoreListBean item = validStores.get(i);
                        // filterValidStores already drops null items and applies the same format
                        // and channel rules as the two branches below, so every item here takes
                        // one of them.
                        if (item == null) {
                            continue;
                        }
                        if ("OC".equals(item.getStoreFormat()) && "03".equals(item.getChannel())) {

                            // Each OC entry is merchantCode_storeCode_0, then deliveryQos and
                            // "_OC;". Merchant M1, store S1 and deliveryQos 1 give "M1_S1_01_OC;".
                            storeCodeBuilder.append(item.getMerchantCode()).append("_");
                            storeCodeBuilder.append(item.getStoreCode()).append("_");
                            storeCodeBuilder.append("0");
                            storeCodeBuilder.append(item.getDeliveryQos()).append("_OC").append(";");

                        } else if ("1".equals(item.getStoreFormat()) && "03".equals(item.getChannel())
                                && "1".equals(item.getStoreType())) {
                            // Type-1 entries have the same layout but end in "_1;". Merchant M2,
                            // store S2 and deliveryQos 2 give "M2_S2_02_1;".
                            storeCodeBuilder.append(item.getMerchantCode()).append("_");
                            storeCodeBuilder.append(item.getStoreCode()).append("_");
                            storeCodeBuilder.append("0");
                            storeCodeBuilder.append(item.getDeliveryQos()).append("_1").append(";");
                        }
                    }
                }
            }
        }
        String storeCodeString = storeCodeBuilder.toString();
        if (!TextUtils.isEmpty(storeCodeString)) {
            // Those two entries together become "M1_S1_01_OC;M2_S2_02_1".
            storeCodeString = storeCodeString.substring(0, storeCodeString.length() - 1); // 删除最后一个分号
        }
        return storeCodeString;
    }

    /**
     * 根据配送范围接口 返回一个 筛选过的有效的店铺列表
     */
    private static List<ShopOneHourBean.ResultDataBean.StoreListBean> filterValidStores(ShopOneHourBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4245, new Class[]{ShopOneHourBean.class}, List.class);
        if (result.isSupported) {
            return (List<ShopOneHourBean.ResultDataBean.StoreListBean>) result.result;
        }
        // Assumes data and its result data are non-null, which buildStoreCodeString checks before
        // calling. Without a patch the result is never null; at worst it is an empty list.
        List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList = data.getResultData().getStoreList();
        List<ShopOneHourBean.ResultDataBean.StoreListBean> filterList = new ArrayList<>();
        if (storeList != null && !storeList.isEmpty()) {
            // 筛选有效店铺
            for (int i = 0; i < storeList.size(); i++) {
                ShopOneHourBean.ResultDataBean.StoreListBean item = storeList.get(i);
                // A store needs a non-empty store code, merchant code, deliveryQos and format,
                // plus channel "03". Format "OC" is then enough, while format "1" also needs store
                // type "1", and any other format is dropped.
                if (item != null
                        && !TextUtils.isEmpty(item.getStoreCode())
                        && !TextUtils.isEmpty(item.getMerchantCode())
                        && !TextUtils.isEmpty(item.getDeliveryQos())
                        && !TextUtils.isEmpty(item.getStoreFormat())) {
                    if ("OC".equals(item.getStoreFormat()) && "03".equals(item.getChannel())) {
                        filterList.add(item);
                    } else if ("1".equals(item.getStoreFormat()) && "03".equals(item.getChannel())
                            && "1".equals(item.getStoreType())) {
                        filterList.add(item);
                    }
                }
            }
        }
        return filterList;
    }


    /**
     * deliverQos 值转换
     * * 1->0
     * * 2->1
     * @param deliverQos 原格式数据
     * @return 转换之后的数据
     */
    public static String convertDeliveryQos(String deliverQos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deliverQos}, null, changeQuickRedirect, true, 4243, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty gives "". Values other than "1" and "2" pass through unchanged, so "3"
        // stays "3".
        if (TextUtils.isEmpty(deliverQos)) {
            return "";
        }
        if (TextUtils.equals("1", deliverQos)) {
            return "0";
        } else if (TextUtils.equals("2", deliverQos)) {
            return "1";
        }
        return deliverQos;
    }
}
