/*
 * Builds one add-on floor for the mini cart from a JSON object, reading scalar fields as strings
 * and turning newTradePartSetDetail into a list of Cart1PurchaseProductModel rows. That list
 * starts with a title row, then holds the products that still have remaining quantity, or a
 * placeholder row when none qualify. realProductSize keeps the product count alone, apart from
 * those extra rows. Floors sort by numeric floorId through compareTo.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1PurchaseFloorModel extends Cart1BaseModel implements Comparable<Cart1PurchaseFloorModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bonusId, floorId, baseAddUpType, bonusLimit, baseQuantifierType, isfloorId;
    public String distanceValue;//距离多少钱的money值
    private List<Cart1PurchaseProductModel> purchaseProductModels;
    private int realProductSize = 0;//原始小店的数量，不包括增加的标题和蒙版
    private boolean isSatisfied;//判断是否有一个阶梯达到
    /**
     * Public and never assigned in this class, so it stays 0 until a caller sets it.
     */
    public int levelNum;

    public Cart1PurchaseFloorModel(JSONObject object) {
        bonusId = getString(object, "bonusId");
        floorId = getString(object, "floorId");
        baseAddUpType = getString(object, "baseAddUpType");
        bonusLimit = getString(object, "bonusLimit");
        baseQuantifierType = getString(object, "baseQuantifierType");
        isfloorId = getString(object, "isfloorId");
        JSONArray productArray = getJSONArray(object, "newTradePartSetDetail");
        purchaseProductModels = new ArrayList<>();
        // When newTradePartSetDetail is absent, realProductSize stays 0, and the floor still gets
        // its title and placeholder rows below.
        if (productArray != null) {
            for (int i = 0; i < productArray.length(); i++) {
                JSONObject productObj = productArray.optJSONObject(i);
                if (productObj != null) {
                    Cart1PurchaseProductModel mModel = new Cart1PurchaseProductModel(productObj);
                    if (mModel.getRemainingQty() > 0) {//展示非剩余相加为零的凑单小店
                        purchaseProductModels.add(mModel);
                    }
                }
            }
            // Counted before the extra rows are inserted; for items with remaining quantities 2, 0
            // and 5 this is 2, while the list later grows to 3.
            realProductSize = purchaseProductModels.size();
        }
        //增加两个标题与蒙版类型的布局
        purchaseProductModels.add(0, new Cart1PurchaseProductModel(1));
        // Size 1 means only the title row is present, so no product qualified; a type-2
        // placeholder row follows it, giving a list of 2 with isEmptyProduct true.
        if (purchaseProductModels.size() == 1) {
            purchaseProductModels.add(new Cart1PurchaseProductModel(2));
        }
    }

    public String getFloorId() {
        return floorId;
    }

    public String getBonusLimit() {
        return bonusLimit;
    }

    public boolean isfloorId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9233, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts as true; null or any other value gives false.
        return "1".equals(isfloorId);
    }

    public boolean isSatisfied() {
        return isSatisfied;
    }


    public void setSatisfied(boolean satisfied) {
        isSatisfied = satisfied;
    }

    public List<Cart1PurchaseProductModel> getPurchaseProductModels() {
        return purchaseProductModels;
    }

    public int getFloorProductSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9234, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        //真实大小+标题+蒙版 = 总大小,因初始化是实际大小
        return purchaseProductModels.size();
    }

    /**
     * Uses realProductSize rather than the list size, because the constructor always adds the
     * title row to the list.
     */
    public boolean isEmptyProduct() {
        return realProductSize == 0;
    }

    @Override
    public int compareTo(Cart1PurchaseFloorModel other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 9235,
                new Class[]{Cart1PurchaseFloorModel.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Orders floors ascending by numeric floorId; for floor ids "2" and "5" the result is -3,
        // so floor 2 sorts first.
        int floor1 = TSCommonUtil.parserInt(this.getFloorId());
        int floor2 = TSCommonUtil.parserInt(other.getFloorId());
        return floor1 - floor2;
    }
}
