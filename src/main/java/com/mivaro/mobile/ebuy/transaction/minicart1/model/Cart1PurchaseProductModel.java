/*
 * Describes one row of an add-on floor, built either from a JSON product, with string fields that
 * default to empty strings, or from a type number alone for the title and placeholder rows that
 * Cart1PurchaseFloorModel inserts. Remaining quantity is kept as text and parsed on every
 * getRemainingQty call, which the floor uses to filter products.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

public class Cart1PurchaseProductModel extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String partNumber = "", partName = "", sellerNo = "", remainingQty = "", discountType = "";
    private String tradePartSePrice = "", price = "", pictureUrl = "";
    // 1: title row, 2: placeholder row
    public int type = 1;

    /**
     * position, positionInSection, levelNum, chooseStatus and isSectionHeader are public layout
     * fields that this class never assigns, so callers set them.
     */
    public int position;
    public int positionInSection;
    public int levelNum;
    public int chooseStatus;
    public boolean isSectionHeader;

    /**
     * type is not assigned here, so rows built from JSON keep the default of 1.
     */
    public Cart1PurchaseProductModel(JSONObject object) {
        partNumber = getString(object, "partNumber");
        partName = getString(object, "partName");
        sellerNo = getString(object, "sellerNo");
        remainingQty = getString(object, "remainingQty");
        discountType = getString(object, "discountType");
        tradePartSePrice = getString(object, "tradePartSePrice");
        price = getString(object, "price");
        pictureUrl = getString(object, "pictureUrl");
    }

    /**
     * Used for the extra rows; every string field stays at its empty-string default, so only type
     * tells these rows apart.
     */
    public Cart1PurchaseProductModel(int type) {
        this.type = type;
    }

    public String getPartName() {
        return partName;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    /**
     * A Robust patch can answer first; otherwise the stored text is converted by
     * TSCommonUtil.parserInt each time, so a later setRemainingQty changes the next result.
     */
    public int getRemainingQty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9236, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return TSCommonUtil.parserInt(remainingQty);
    }

    public void setRemainingQty(String remainingQty) {
        this.remainingQty = remainingQty;
    }

    public String getTradePartSePrice() {
        return tradePartSePrice;
    }

    public void setTradePartSePrice(String tradePartSePrice) {
        this.tradePartSePrice = tradePartSePrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
