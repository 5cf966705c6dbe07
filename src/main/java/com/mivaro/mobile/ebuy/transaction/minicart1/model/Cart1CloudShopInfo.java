/*
 * Holds one shop's entry in the cart model: its products, shop code and name, fare text and
 * shipping price, kept as public fields that other code fills. isCarrefourShop and getShipPrice
 * first ask the Robust PatchProxy whether a patch on changeQuickRedirect supplies the answer, and
 * read the field only when it does not. isShop is fixed to false for this type.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.ShowBaseModel;

import java.util.ArrayList;
import java.util.List;

public class Cart1CloudShopInfo extends ShowBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty list, so getProductList returns a list rather than null unless the field
     * is reassigned.
     */
    public List<Cart1CloudProductInfo> productInfoList = new ArrayList<>();
    public String basicFare;
    /**
     * Null until set, and isCarrefourShop then returns false, because equals called on a string
     * constant never matches null.
     */
    public String shopCode = null;
    public String shopName = "invalid";
    public boolean hasShipPrice;
    public String shopCheck = "";
    /**
     * A boxed Double that getShipPrice unboxes, so the 0.0 start value gives that read a number
     * before any assignment.
     */
    public Double shopShipPrice = 0.0;

    public List<Cart1CloudProductInfo> getProductList() {
        return productInfoList;
    }

    public String getShopCode() {
        return shopCode;
    }

    public boolean isCarrefourShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9229, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "suning_carrefour_shop".equals(shopCode);
    }

    @Override
    public boolean isShop() {
        return false;
    }

    public double getShipPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9230, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return shopShipPrice;
    }

}
