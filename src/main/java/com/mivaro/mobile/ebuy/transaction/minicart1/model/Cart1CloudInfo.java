/*
 * Holds one mini-cart response: the JSON constructor fills the head, error, discount, product and
 * store-fare data, then runs parseCrossShop to mark which products belong to each full-decrease or
 * purchase-price-buy promotion. productInfoList is the list the other methods read; shopInfoList
 * is rebuilt from it by getShopInfoList after delete or deleteAll. The other methods query or
 * update that list: check state, weight, checked quantity, error lookup and purchase-item
 * filtering. purchaseItemNoList is written during parsing and later read by
 * getPurchaseProductsItemNo. Most methods first call PatchProxy.proxy and, when the result reports
 * isSupported, return that result without running their own body.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车cloudInfo
 *
 */
public class Cart1CloudInfo extends Cart1BaseModel {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null after JSON construction when the response has no cartHeadInfo object, so most
     * readers check it for null before use.
     */
    public Cart1CloudHeadInfo headInfo;
    /**
     * Product list that the check, weight, error and promotion methods read; parseCrossShop sets
     * promotion flags on these same objects.
     */
    public List<Cart1CloudProductInfo> productInfoList;
    /**
     * Server error entries; each product is built with this list, and getErrorDesc matches entries
     * by itemNo.
     */
    private List<ErrorInfo> errorInfoList;
    /**
     * Only set by the JSON constructor; the no-argument constructor leaves it null.
     */
    public List<Cart1CloudDiscountInfo> discountInfoList;
    /**
     * Derived grouping of productInfoList; the JSON constructor never builds it, so it stays null
     * until delete or deleteAll rebuilds it.
     */
    private List<Cart1CloudShopInfo> shopInfoList;
    private CouponAssistantCoudanInfo coudanInfo;
    /**
     * Store fare data keyed by getStoreCode(); a later storeList entry with the same code replaces
     * an earlier one.
     */
    public Map<String, Cart1SquareShopFareInfo> squareFareInfos = new HashMap<>();
    /**
     * Maps a promotionId to the itemNos of promoted products that report hasPurchasePriceBuy(),
     * written by dealAllTabPromotion.
     */
    public Map<String, List<String>> purchaseItemNoList = new HashMap<>();
    /**
     * Set true during parsing once any product reports existCountDownTime(); read by
     * showCountDownTime.
     */
    private boolean needShowTimeDown = false;
    ///////////////////////////////////////////////////////////////////////////
    // construction method
    ///////////////////////////////////////////////////////////////////////////
    public Cart1CloudInfo() {
        // Empty-cart state: headInfo and the lists exist but are empty, while discountInfoList and
        // coudanInfo stay null.
        headInfo = new Cart1CloudHeadInfo();
        productInfoList = new ArrayList<>();
        errorInfoList = new ArrayList<>();
        shopInfoList = new ArrayList<>();
        squareFareInfos = new HashMap<>();
        purchaseItemNoList = new HashMap<>();

    }

    /**
     * Parse order matters: the head is parsed first because products read headInfo.cityCode, and
     * errors come before products because every product is given errorInfoList.
     */
    public Cart1CloudInfo(JSONObject cloudInfo) {
        JSONObject cartHeadData = getJSONObject(cloudInfo, "cartHeadInfo");
        if (cartHeadData != null) {
            headInfo = new Cart1CloudHeadInfo(cartHeadData);
        }
        // Filled before the product loop so each Cart1CloudProductInfo gets the full error list;
        // null array items are skipped.
        errorInfoList = new ArrayList<>();
        JSONArray errorInfoList_data = getJSONArray(cloudInfo, "errorInfos");
        if (errorInfoList_data != null) {
            JSONObject mData;
            for (int i = 0; i < errorInfoList_data.length(); i++) {
                mData = getJSONObject(errorInfoList_data, i);
                if (mData != null) {
                    ErrorInfo mCartInfo = new ErrorInfo(mData);
                    errorInfoList.add(mCartInfo);
                }
            }

        }

        // Discounts must exist before parseCrossShop, which walks this list; null items in the
        // array are dropped.
        discountInfoList = new ArrayList<>();
        errorInfoList_data = getJSONArray(cloudInfo, "discountInfos");
        if (errorInfoList_data != null) {
            JSONObject mData;
            for (int i = 0; i < errorInfoList_data.length(); i++) {
                mData = getJSONObject(errorInfoList_data, i);
                if (mData != null) {
                    Cart1CloudDiscountInfo mCartInfo = new Cart1CloudDiscountInfo(mData);
                    discountInfoList.add(mCartInfo);
                }
            }

        }

        productInfoList = new ArrayList<>();
        JSONArray cloudInfos_data = getJSONArray(cloudInfo, "cmmdtyInfos");
        if (null != cloudInfos_data) {
            JSONObject mData;
            for (int i = 0; i < cloudInfos_data.length(); i++) {
                mData = getJSONObject(cloudInfos_data, i);
                if (mData != null) {
                    // A missing head passes a null city code rather than failing.
                    Cart1CloudProductInfo mCartInfo = new Cart1CloudProductInfo(mData, errorInfoList, headInfo != null ? headInfo.cityCode : null);
                    if (mCartInfo.existCountDownTime()) {//只要有一个商品存在小时抢购，就展示购物车倒计时
                        needShowTimeDown = true;
                    }
                    productInfoList.add(mCartInfo);
                }
            }
        }
        // The cmmdtyInfos array variable is reused for the storeList array.
        cloudInfos_data = getJSONArray(cloudInfo, "storeList");
        if (cloudInfos_data != null) {
            JSONObject mData;
            for (int i = 0; i < cloudInfos_data.length(); i++) {
                mData = getJSONObject(cloudInfos_data, i);
                if (mData != null) {
                    Cart1SquareShopFareInfo mCartInfo = new Cart1SquareShopFareInfo(mData);
                    // Keyed by the parsed store code, so two entries with the same code keep only
                    // the later one.
                    squareFareInfos.put(mCartInfo.getStoreCode(), mCartInfo);
                }
            }
        }
        // Needs both discountInfoList and productInfoList filled, since it writes promotion flags
        // onto products and fills purchaseItemNoList.
        parseCrossShop();
        JSONObject couponObject = getJSONObject(cloudInfo, "couponAssistantCoudanInfo");
        if (couponObject != null) {
            coudanInfo = new CouponAssistantCoudanInfo(couponObject);
        }
    }

    public CouponAssistantCoudanInfo getCoudanInfo() {
        return coudanInfo;
    }

    /**
     * Groups products into shop entries in order of first appearance; a null input gives null. For
     * products A (shop X), B (shop Y), C (shop X) with no special flags the result is [X:{A,C},
     * Y:{B}]. Four special product kinds each get one fixed-code group instead of their own shop
     * code.
     */
    public List<Cart1CloudShopInfo> getShopInfoList(List<Cart1CloudProductInfo> allProductInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allProductInfos}, this, changeQuickRedirect, false, 9156, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<Cart1CloudShopInfo>) result.result;
        }
        if (null == allProductInfos) {
            return null;
        }
        Cart1CloudShopInfo carrefourShopInfo = null;//吉事多商品组
        Cart1CloudShopInfo overseaCommonlyShopInfo = null;//苏宁海外--商品组
        Cart1CloudShopInfo famousShopInfo = null;//品牌特卖
        Cart1CloudShopInfo overseaShopInfo = null;//苏宁国际
        List<Cart1CloudShopInfo> shopList = new ArrayList<Cart1CloudShopInfo>();
        Map<String, String> receivedMap = new HashMap<>();

        for (int i = 0; i < allProductInfos.size(); i++) {
            Cart1CloudProductInfo skuItemInfo = allProductInfos.get(i);
            // The four special checks run in this order, so a product matching several goes only
            // to the first matching group.
            if (skuItemInfo.isCarrefourProduct()) {//吉事多增加一个店铺(特殊处理)
                if (carrefourShopInfo == null) {
                    carrefourShopInfo = new Cart1CloudShopInfo();
                    carrefourShopInfo.shopCode = "suning_carrefour_shop";
                    carrefourShopInfo.shopName = skuItemInfo.shopName;
                    carrefourShopInfo.productInfoList.add(skuItemInfo);
                    shopList.add(carrefourShopInfo);
                } else {
                    carrefourShopInfo.productInfoList.add(skuItemInfo);
                }
            } else if (skuItemInfo.isOverSeaCommonly()) {//SN海外--商品组
                if (overseaCommonlyShopInfo == null) {
                    overseaCommonlyShopInfo = new Cart1CloudShopInfo();
                    overseaCommonlyShopInfo.shopCode = "suning_oversea_commonly_shop";
                    overseaCommonlyShopInfo.shopName = skuItemInfo.shopName;
                    overseaCommonlyShopInfo.productInfoList.add(skuItemInfo);
                    shopList.add(overseaCommonlyShopInfo);
                } else {
                    overseaCommonlyShopInfo.productInfoList.add(skuItemInfo);
                }
            } else if (skuItemInfo.isFamousBrandSale()) {//品牌特卖(特殊处理)
                if (famousShopInfo == null) {
                    famousShopInfo = new Cart1CloudShopInfo();
                    famousShopInfo.shopCode = "suning_famous_shop";
                    famousShopInfo.shopName = Module.getApplication().getResources().getString(R.string.ts_cart1_suning_outlets_shop);
                    famousShopInfo.productInfoList.add(skuItemInfo);
                    shopList.add(famousShopInfo);
                } else {
                    famousShopInfo.productInfoList.add(skuItemInfo);
                }
            } else if (skuItemInfo.isSNOveresea()) {
                if (overseaShopInfo == null) {
                    overseaShopInfo = new Cart1CloudShopInfo();
                    overseaShopInfo.shopCode = "suning_oversea_shop";
                    overseaShopInfo.shopName = Module.getApplication().getResources().getString(R.string.ts_cart1_suning_international_shop);
                    overseaShopInfo.productInfoList.add(skuItemInfo);
                    shopList.add(overseaShopInfo);
                } else {
                    overseaShopInfo.productInfoList.add(skuItemInfo);
                }
            } else {
                // Products that are not special are grouped by shopCode, except that isSwl()
                // products all share the fixed ten-zero code.
                String shopcode = "";
                if (skuItemInfo.isSwl()) {
                    shopcode = "0000000000";
                } else {
                    shopcode = skuItemInfo.shopCode;
                }
                // receivedMap only records which codes already have a group; the group itself is
                // found again by the linear search in addProductToShop.
                if (!receivedMap.containsKey(shopcode)) {
                    Cart1CloudShopInfo shopInfo = new Cart1CloudShopInfo();
                    receivedMap.put(shopcode, shopcode);
                    shopInfo.shopCode = shopcode;
                    // Only the group for the ten-zero code falls back to a resource name, and only
                    // when the first product in that group has an empty shopName.
                    if ("0000000000".equals(shopcode) && TextUtils.isEmpty(skuItemInfo.shopName)) {
                        shopInfo.shopName = Module.getApplication().getResources().getString(R.string.ts_cart1_suning_self_prompt);
                    } else {
                        shopInfo.shopName = skuItemInfo.shopName;
                    }
                    shopInfo.productInfoList.add(skuItemInfo);
                    shopList.add(shopInfo);
                } else {
                    // The code is already in receivedMap, so a matching group exists in shopList.
                    addProductToShop(shopList, shopcode, skuItemInfo);
                }
            }
        }
        return shopList;
    }

    /**
     * Adds the product to the first group in the list whose shopCode equals shopcode; nothing is
     * added when no group matches.
     */
    private void addProductToShop(List<Cart1CloudShopInfo> list, String shopcode, Cart1CloudProductInfo productInfo) {
        if (PatchProxy.proxy(new Object[]{list, shopcode, productInfo}, this, changeQuickRedirect, false, 9157, new Class[]{List.class, String.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Cart1CloudShopInfo shoppingCartShopInfo = list.get(i);
            if (shoppingCartShopInfo.shopCode.equals(shopcode)) {
                shoppingCartShopInfo.productInfoList.add(productInfo);
                break;
            }
        }
    }

    /**
     * Joins the decimal hashCodes of the two halves of key, with the middle character going to the
     * second half on odd lengths. Example: "abcd" splits into "ab" (3105) and "cd" (3169), giving
     * "31053169"; "abc" splits into "a" (97) and "bc" (3137), giving "973137".
     */
    private String getCodeForKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9158, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int mid = key.length() / 2;
        String code = String.valueOf(key.substring(0, mid).hashCode());
        code += String.valueOf(key.substring(mid).hashCode());
        return code;
    }

    public List<Cart1CloudShopInfo> getShopList() {
        return shopInfoList;
    }

    /**
     * Null input or an empty product list leaves both lists as they are; otherwise shopInfoList is
     * rebuilt from what remains.
     */
    public void delete(Cart1CloudProductInfo productInfo) {
        if (PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect, false, 9159, new Class[]{Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (productInfo == null) {
            return;
        }
        if (null == productInfoList || productInfoList.isEmpty()) {
            return;
        }
        // List.remove drops only the first element that is equal to productInfo.
        productInfoList.remove(productInfo);
        //重新将cloudInfo转换成shopList
        shopInfoList = getShopInfoList(productInfoList);
    }

    /**
     * Same flow as delete, but for a batch of products.
     */
    public void deleteAll(List<Cart1CloudProductInfo> productInfo_list) {
        if (PatchProxy.proxy(new Object[]{productInfo_list}, this, changeQuickRedirect, false, 9160, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null == productInfo_list || productInfo_list.isEmpty()) {
            return;
        }
        if (null == productInfoList || productInfoList.isEmpty()) {
            return;
        }
        // removeAll drops every element that is equal to any member of productInfo_list.
        productInfoList.removeAll(productInfo_list);
        //重新将cloudInfo转换成shopList
        shopInfoList = getShopInfoList(productInfoList);
    }

    /**
     * Returns the message of the first error whose itemNo equals the argument, or "" when none
     * matches; itemNo must not be null.
     */
    public String getErrorDesc(String itemNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo}, this, changeQuickRedirect, false, 9161, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (errorInfoList == null) {
            return "";
        }
        for (ErrorInfo errorInfo1 : errorInfoList) {
            if (itemNo.equals(errorInfo1.itemNo)) {
                return errorInfo1.errorMessage;
            }
        }
        return "";
    }

    /**
     * Uses the first error's message as the empty-cart text, or "" when there are no errors.
     */
    public String getEmptyCartErrorDesc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9162, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (errorInfoList != null && !errorInfoList.isEmpty()) {
            return errorInfoList.get(0).errorMessage;
        }
        return "";
    }

    /**
     * Resets only the head totals and the shop grouping; productInfoList is left as is, so the
     * check and weight methods still see the old products.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headInfo.cartTotalQty = "0";
        if (shopInfoList != null) {
            shopInfoList.clear();
        }
        headInfo.totalAmount = "";
        headInfo.promotionAmount = "";
        headInfo.salesAmount = "";
        headInfo.freeShippingCode = "";
        headInfo.freeShippingAmount = "";
        headInfo.freshFreeAmount = "";
        headInfo.deliveryFeeAmount = "";
        headInfo.payAmount = "";
        headInfo.payAmountWithOutTaxFare = "";
        headInfo.specialFreeAmount = "";
    }

    public List<Cart1CloudProductInfo> getProducts() {
        return productInfoList;
    }

    /**
     * True as soon as one product is not isCanntCheck(); an empty list, or one where every product
     * is uncheckable, gives false.
     */
    public boolean canCheckAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9164, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (Cart1CloudProductInfo productInfo : productInfoList) {
            if (!productInfo.isCanntCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uncheckable products are ignored, so an empty list or one with only uncheckable products
     * counts as all checked.
     */
    public boolean isAllChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9165, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (Cart1CloudProductInfo productInfo : productInfoList) {
            if (!productInfo.isCanntCheck()) {
                if (!productInfo.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets every checkable product to isAll and returns exactly those products, in list order.
     */
    public List<Cart1CloudProductInfo> checkAll(boolean isAll) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9166, new Class[]{Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Cart1CloudProductInfo> checkList = new ArrayList<>();
        for (Cart1CloudProductInfo productInfo : productInfoList) {
            if (productInfo.isCanntCheck()) {
                continue;
            }
            productInfo.setChecked(isAll);
            checkList.add(productInfo);
        }
        return checkList;
    }

    /**
     * cartType is not read; every cart type gets the same weight sum.
     */
    public String getShopWeight(MiniCartType cartType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cartType}, this, changeQuickRedirect, false, 9167, new Class[]{MiniCartType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSquareShopWeight();
    }

    /**
     * Sums grossWeight × quantity over checked products. Example: a checked product of weight
     * "1.25" and quantity 2, plus a checked product whose sub items are "0.5"×1 and "0.2"×3, gives
     * 2.5 + 0.5 + 0.6 = 3.6, formatted as "3.600".
     */
    private String getSquareShopWeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9168, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        double weight = 0.0;
        for (Cart1CloudProductInfo productInfo : productInfoList) {
            if (!productInfo.isChecked()) {
                continue;
            }
            // When sub items exist, they replace the parent's own weight; null sub items add
            // nothing.
            if (productInfo.subInfoAllList == null || productInfo.subInfoAllList.isEmpty()) {
                weight += TSCommonUtil.parserDouble(productInfo.grossWeight) * productInfo.getQuantity();
            } else {
                for (Cart1CloudProductInfo data : productInfo.subInfoAllList) {
                    if (data == null) {
                        continue;
                    }
                    weight += TSCommonUtil.parserDouble(data.grossWeight) * data.getQuantity();
                }
            }
        }
        // Three decimals in the device locale, so the decimal separator can vary; a total of zero
        // returns "".
        return weight > 0.0 ? String.format(Locale.getDefault(), "%.3f", weight) : "";
    }

    public String getAllAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9169, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The literal text "null" is treated like an empty amount.
        if (headInfo != null && !TextUtils.isEmpty(headInfo.payAmount) && !headInfo.payAmount.equals("null")) {
            return headInfo.payAmount;
        }
        return "0";
    }

    public int getMAX_NUMER() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9170, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // enterprise users may buy up to 999, others up to 99
        if (headInfo != null && "1".equals(headInfo.isCompany)) {
            return 999;
        }
        return 99;
    }

    /**
     * Marks checked products named in errorInfos with settleError and errorCode, and returns the
     * ones to report; errors without an itemNo are skipped.
     */
    public List<Cart1CloudProductInfo> getErrorList(List<ErrorInfo> errorInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorInfos}, this, changeQuickRedirect, false, 9171, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<Cart1CloudProductInfo>) result.result;
        }
        List<Cart1CloudProductInfo> checkList = getCheckedProducts();
        List<Cart1CloudProductInfo> errorProductslist = new ArrayList<>();
        for (ErrorInfo errorInfo : errorInfos) {
            if (TextUtils.isEmpty(errorInfo.itemNo)) {
                continue;
            }
            for (Cart1CloudProductInfo cartInfo : checkList) {
                // A match on either itemNo or itemNoA counts.
                if (errorInfo.itemNo.equals(cartInfo.itemNo) || errorInfo.itemNo.equals(cartInfo.itemNoA)) {
                    cartInfo.settleError = errorInfo.errorMessage;
                    cartInfo.errorCode = errorInfo.errorCode;

                    // A product with sub items is marked but not collected, and the search goes on
                    // to later checked products; the first match without sub items is collected
                    // and ends the search for this error.
                    if (cartInfo.subInfoList != null && !cartInfo.subInfoList.isEmpty()){
                        // products with sub items are not collected here
                        continue;
                    }
                    errorProductslist.add(cartInfo);
                    break;
                }
            }
        }
        return errorProductslist;
    }

    /**
     * Null entries are skipped along with unchecked ones.
     */
    public List<Cart1CloudProductInfo> getCheckedProducts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9172, new Class[0], List.class);
        if (result.isSupported) {
            return (List<Cart1CloudProductInfo>) result.result;
        }
        List<Cart1CloudProductInfo> checkedList = new ArrayList<>();
        for (Cart1CloudProductInfo cartInfo : productInfoList) {
            if (cartInfo == null || !cartInfo.isChecked()) {
                continue;
            }
            checkedList.add(cartInfo);
        }
        return checkedList;
    }

    /**
     * Counts units, not lines: two checked products of quantities 2 and 3 give 5.
     */
    public int getCheckedNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9173, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int prodNumber = 0;
        List<Cart1CloudProductInfo> checkedProductList = getCheckedProducts();
        for (Cart1CloudProductInfo productInfo : checkedProductList) {
            prodNumber += productInfo.getQuantity();
        }
        return prodNumber;
    }

    /**
     * Only full-decrease and purchase-price-buy discounts are processed. When needDealPromotion()
     * is true, the discount's lines are split by shopCode and each shop's lines are matched on
     * their own; otherwise the discount is matched once through its lineInfoList.
     */
    public void parseCrossShop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Cart1CloudDiscountInfo discountInfo : discountInfoList) {
            if (discountInfo.isFullDecreasePromotion() || discountInfo.isPurchasePriceBuyPromotion()) {
                if (discountInfo.needDealPromotion()) {
                    // A discount without line data is skipped only on the per-shop path.
                    if (null == discountInfo.cart1CloudCmmdtyLineInfoList) {
                        continue;
                    }
                    // Lines with a null entry or an empty shopCode are left out of every shop
                    // group.
                    Map<String, List<Cart1CloudCmmdtyLineInfo>> crossShops = new HashMap<>();
                    for (int i = 0; i < discountInfo.cart1CloudCmmdtyLineInfoList.size(); i++) {
                        if (discountInfo.cart1CloudCmmdtyLineInfoList.get(i) != null) {
                            if (TextUtils.isEmpty(discountInfo.cart1CloudCmmdtyLineInfoList.get(i).shopCode)) {
                                continue;
                            }
                            String shopCode = discountInfo.cart1CloudCmmdtyLineInfoList.get(i).shopCode;
                            if (crossShops.containsKey(shopCode)) {
                                List<Cart1CloudCmmdtyLineInfo> temp = crossShops.get(shopCode);
                                temp.add(discountInfo.cart1CloudCmmdtyLineInfoList.get(i));
                            } else {
                                List<Cart1CloudCmmdtyLineInfo> temp1 = new ArrayList<>();
                                temp1.add(discountInfo.cart1CloudCmmdtyLineInfoList.get(i));
                                crossShops.put(shopCode, temp1);
                            }
                        }
                    }

                    // HashMap iteration order is not defined, and each group call starts its own
                    // first-product tracking, so every shop group gets its own shown header row.
                    for (Map.Entry<String, List<Cart1CloudCmmdtyLineInfo>> entry : crossShops.entrySet()) {
                        realCallCrossShop(discountInfo, entry.getValue(), true);
                    }
                } else {
                    // With isCrossShop false, dealAllTabPromotion reads discountInfo.lineInfoList
                    // and not the list passed here.
                    realCallCrossShop(discountInfo, discountInfo.cart1CloudCmmdtyLineInfoList, false);
                }
            }
        }
    }

    /**
     * Only forwards to dealAllTabPromotion with the same arguments.
     */
    private void realCallCrossShop(Cart1CloudDiscountInfo discountInfo, List<Cart1CloudCmmdtyLineInfo> crossShops, boolean isCrossShop) {
        if (PatchProxy.proxy(new Object[]{discountInfo, crossShops, new Byte(isCrossShop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9175, new Class[]{Cart1CloudDiscountInfo.class, List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        dealAllTabPromotion(discountInfo, crossShops, isCrossShop);
    }

    /**
     * Walks products in list order and marks those whose itemNo or itemNoA equals a line's item
     * code. For matches P1, P2 and P3 in that order, P1 alone gets isShowPromotion and
     * isNeedDiscountPrice, all three get isPromotion and discoutInfo, and P3, as the last match,
     * gets isHidePromotionLine true.
     */
    private void dealAllTabPromotion(Cart1CloudDiscountInfo discountInfo, List<Cart1CloudCmmdtyLineInfo> crossShops, boolean isCrossShop) {
        if (PatchProxy.proxy(new Object[]{discountInfo, crossShops, new Byte(isCrossShop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9176, new Class[]{Cart1CloudDiscountInfo.class, List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        int productListLength = productInfoList.size();
        boolean isFirst = true;
        Cart1CloudProductInfo lastSkuInfo = null;
        List<String> purchaseItemNos = new ArrayList<>();
        for (int i = 0; i < productListLength; i++) {
            Cart1CloudProductInfo skuItemInfo = productInfoList.get(i);
            // Uncheckable products never take part in a promotion.
            if (skuItemInfo.isCanntCheck()) {
                continue;
            }
            String itemNo = skuItemInfo.itemNo;
            String itemNoA = skuItemInfo.itemNoA;
            // A null itemNoA becomes "" so the equals call below cannot fail on it.
            if (null == itemNoA) {
                itemNoA = "";
            }

            // Per-shop calls match against the grouped line infos by itemNo; the single call
            // matches against lineInfoList by getName().
            int size1 = 0;
            if(isCrossShop){
                size1 = crossShops.size();
            }else{
                size1 = discountInfo.lineInfoList.size();
            }
            for (int j = 0; j < size1; j++) {
                String cmdtyItemNo = "";
                if(isCrossShop){
                    cmdtyItemNo = crossShops.get(j).itemNo;
                }else{
                    cmdtyItemNo = discountInfo.lineInfoList.get(j).getName();
                }

                // Called only from parseCrossShop with full-decrease or purchase-price-buy
                // discounts, so the else branch is the one that runs.
                if (itemNo.equals(cmdtyItemNo) || itemNoA.equals(cmdtyItemNo)) {
                    if (!(discountInfo.isFullDecreasePromotion() || discountInfo.isPurchasePriceBuyPromotion())) {//如果不是满减或者购买加价购活动
                        skuItemInfo.isPromotion = false;
                    } else {
                        skuItemInfo.discoutInfo = discountInfo;
                        skuItemInfo.isPromotion = true;
                        // The itemNo is recorded once per matching line.
                        if(skuItemInfo.hasPurchasePriceBuy()){
                            purchaseItemNos.add(itemNo);
                        }
                        // isFirst is local to this call, so the first match within each call
                        // becomes the row that shows the promotion header and discount price.
                        if (isFirst) {
                            skuItemInfo.isShowPromotion = true;
                            isFirst = false;
                            skuItemInfo.isNeedDiscountPrice = true;
                        } else {
                            skuItemInfo.isShowPromotion = false;
                            skuItemInfo.isNeedDiscountPrice = false;
                        }
                        lastSkuInfo = skuItemInfo;
                        skuItemInfo.isHidePromotionLine = false;
                    }
                }
            }
            // The same list object is stored on each pass, so repeated puts are harmless; a later
            // call for the same promotionId replaces the entry with its own list.
            if(!purchaseItemNos.isEmpty()){
                purchaseItemNoList.put(discountInfo.promotionId,purchaseItemNos);
            }
        }

        // Every matched product had isHidePromotionLine cleared, so only the last one in list
        // order ends up with it set.
        if (lastSkuInfo != null) {
            lastSkuInfo.isHidePromotionLine = lastSkuInfo.isPromotion;
        }

    }

    private void dealPro() {

    }

    /**
     * True only when the coudan data exists, is a promotion order, and has both a promotion id and
     * a bubble description.
     */
    public boolean hasCoudanMjInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9177, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return coudanInfo != null && coudanInfo.isPromotionOrder() && !TextUtils.isEmpty(coudanInfo.getPtomotionId()) && !TextUtils.isEmpty(coudanInfo.getBubbleDesc());
    }

    /**
     * One cart type uses getCfFareTips; every other type gets the head's fare rule tips.
     */
    public String getYfTips(MiniCartType cartType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cartType}, this, changeQuickRedirect, false, 9178, new Class[]{MiniCartType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(cartType == MiniCartType.CARREFOUR){
            return getCfFareTips();
        }
        return getFareTips();

    }

    /**
     * Falls back in order: the head's rule tips if non-empty, then the head's delivery-fee tips
     * when nothing is checked, then a "freight due" text when freightFare parses above 0, else a
     * "no freight" text.
     */
    private String getCfFareTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9179, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(!TextUtils.isEmpty(getFareTips())){
            return getFareTips();
        }
        if(getCheckedProducts().isEmpty()){
            return headInfo.miniCartDeliveryFeeTips;
        }
        if(Cart1Utils.parserFloat(headInfo.freightFare)>0){
            return Module.getApplication().getString(R.string.ts_cart1_yf_has_tips,Cart1Utils.subZeroAndDot(headInfo.freightFare));
        }
        return Module.getApplication().getString(R.string.ts_cart1_yf_no_tips);
    }

    /**
     * An empty string stands in for a missing head.
     */
    private String getFareTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null != headInfo) {
            return headInfo.getMiniCartFraeRuleTips();
        }
        return "";
    }

    /**
     * Returns the item codes of the product's discount lines that are not already recorded for
     * that promotion. Example: lines a, b, c with b recorded give [a, c]. productInfo.discoutInfo
     * must be set, as dealAllTabPromotion does for promoted products.
     */
    public List<String> getPurchaseProductsItemNo(Cart1CloudProductInfo productInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productInfo}, this, changeQuickRedirect, false, 9181, new Class[]{Cart1CloudProductInfo.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> itemNoList = new ArrayList<>();
        if(null == productInfo.discoutInfo.cart1CloudCmmdtyLineInfoList || productInfo.discoutInfo.cart1CloudCmmdtyLineInfoList.isEmpty()){
            return itemNoList;
        }
        List<String> temp = purchaseItemNoList.get(productInfo.discoutInfo.promotionId);
        for(Cart1CloudCmmdtyLineInfo cart1CloudCmmdtyLineInfo: productInfo.discoutInfo.cart1CloudCmmdtyLineInfoList){
            if(null != temp && temp.contains(cart1CloudCmmdtyLineInfo.itemNo)){
                continue;
            }
            itemNoList.add(cart1CloudCmmdtyLineInfo.itemNo);
        }
        return itemNoList;
    }

    /**
     * Returns products whose itemNo is in itemNoList, keeping only checked ones when isChecked is
     * true; null entries are skipped.
     */
    public List<Cart1CloudProductInfo> getCheckedPurchaseProducts(List<String> itemNoList,boolean isChecked) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNoList, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9182, new Class[]{List.class,boolean.class}, List.class);
        if (result.isSupported) {
            return (List<Cart1CloudProductInfo>) result.result;
        }
        List<Cart1CloudProductInfo> checkedList = new ArrayList<>();
        for (Cart1CloudProductInfo cartInfo : productInfoList) {
            if (cartInfo == null ) {
                continue;
            }else if(!itemNoList.contains(cartInfo.itemNo)){
                continue;
            }
            if(isChecked){
                if (cartInfo.isChecked()) {
                    checkedList.add(cartInfo);
                }
            }else{
                checkedList.add(cartInfo);
            }

        }
        return checkedList;
    }

    /**
     * Same filter as getCheckedPurchaseProducts, except that null entries are not skipped.
     */
    public List<Cart1CloudProductInfo> getPurchaseProductInfo(List<String> itemNoList,boolean isChecked){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNoList, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9183, new Class[]{List.class,boolean.class}, List.class);
        if (result.isSupported) {
            return (List<Cart1CloudProductInfo>) result.result;
        }
        List<Cart1CloudProductInfo> purchaseProductsList = new ArrayList<>();
        for (Cart1CloudProductInfo cartInfo : productInfoList) {
            if(!itemNoList.contains(cartInfo.itemNo)){
                continue;
            }
            if(isChecked){
                if (cartInfo.isChecked()) {
                    purchaseProductsList.add(cartInfo);
                }
            }else{
                purchaseProductsList.add(cartInfo);
            }
        }
        return purchaseProductsList;
    }

    /**
     * False when there is no head; otherwise the head decides.
     */
    public boolean needRefreshCart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9184, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return headInfo != null && headInfo.needRefreshCart();
    }

    /**
     * Needs both a non-empty server time ct in the head and at least one product with a countdown.
     */
    public boolean showCountDownTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9185, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return headInfo != null && !TextUtils.isEmpty(headInfo.ct) && needShowTimeDown;
    }

    /**
     * Reads headInfo directly, so the head must have been parsed.
     */
    public String getSysCurrentTime() {
        return headInfo.ct;
    }
}
