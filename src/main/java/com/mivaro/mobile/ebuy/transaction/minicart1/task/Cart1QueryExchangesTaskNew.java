/*
 * Builds a POST request that asks for the add-on purchase product tiers of an activity, then turns
 * the reply into a sorted list of floor models ready for display. Callers fill the request through
 * setParams and setCfParams before the body is built. getRequestBody reads those fields and adds
 * the serialized product list from getProductListJson and getProductInfo only when the derived
 * operaType is "4". onNetResponse parses the returned array into floors, sorts them and has
 * updateFloorMode set each floor's satisfied state and each product's positions. Every method
 * except the constructor, getMethod and setCfParams first offers the call to PatchProxy and
 * returns the patched result when the proxy reports it supported.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseFloorModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseProductModel;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart1QueryExchangesTaskNew extends CartBaseTask {
    /**
     * Static Robust hook shared by all instances and passed to every PatchProxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityId;
    private String cityCode;
    private String operaType;
    private List<Cart1CloudProductInfo> productInfoList;
    private String storeCode;
    private String merchantCode;
    private String deliveryQos;

    public Cart1QueryExchangesTaskNew() {
        super(-1);
        setEmodule(R.string.ts_sdk_suning_pruchase);
        // Tags this task's statistics with the cart-one module type and the shopcart fragment's
        // class name, given as a plain string.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1, "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "", "");
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9261, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Endpoint path appended to the SuningUrl.QUAN_SUNING_COM base.
            return SuningUrl.QUAN_SUNING_COM + "queryAddPriceCmmdty.do";
        }
    }

    /**
     * 设置参数
     *
     * @param activityId
     * @param cityCode
     * @param operaType
     * @param list
     */
    public void setParams(String activityId, String cityCode, String operaType, List<Cart1CloudProductInfo> list) {
        // The list must not be null, because isEmpty is called on it below.
        if (PatchProxy.proxy(new Object[]{activityId, cityCode, operaType, list}, this, changeQuickRedirect, false, 9262, new Class[]{String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activityId = activityId;
        this.cityCode = cityCode;
        // operaType becomes "4" only when the list has items and the caller passed "T"; otherwise
        // it is "3". For example, "T" with an empty list gives "3", so no product list is sent.
        if (!list.isEmpty() && "T".equals(operaType)) {
            this.operaType = "4";
        } else {
            this.operaType = "3";
        }
        productInfoList = list;
    }

    /**
     * Not routed through PatchProxy. These values go into every product object; if this is never
     * called they stay null, and org.json's put with a null value leaves the key out.
     */
    public void setCfParams(String storeCode, String merchantCode, String deliveryQos) {
        this.storeCode = storeCode;
        this.merchantCode = merchantCode;
        this.deliveryQos = deliveryQos;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9263, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        } else {
            List<NameValuePair> nvps = new ArrayList<>();
            nvps.add(new BasicNameValuePair("activityId", activityId));
            nvps.add(new BasicNameValuePair("channel", "2"));
            nvps.add(new BasicNameValuePair("operaType", operaType));
            nvps.add(new BasicNameValuePair("cityCode", cityCode));
            // Only the "4" case carries products; a "3" request sends just the four basic fields.
            if ("4".equals(operaType)) {
                JSONArray datas = getProductListJson();
                nvps.add(new BasicNameValuePair("cmmdtyListStr", datas.toString()));
            }
            return nvps;
        }
    }

    /**
     * 获取要提交的Json
     *
     * @return
     */
    private JSONArray getProductListJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9264, new Class[0],
                JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        } else {
            JSONArray datas = new JSONArray();
            // An item with an over-limit part yields two entries and every other item yields one.
            // Three products with one over-limit item give four JSON objects.
            for (Cart1CloudProductInfo info : productInfoList) {
                if (info.hasOverLimitItem()) {
                    datas.put(getProductInfo(info, 1));
                    datas.put(getProductInfo(info, 2));
                } else {
                    datas.put(getProductInfo(info, 0));
                }
            }
            return datas;
        }
    }

    /**
     * 如果是限王商品 则有2条数据
     *
     * @param info
     * @param type
     * @return
     */
    private JSONObject getProductInfo(Cart1CloudProductInfo info, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, new Integer(type)}, this, changeQuickRedirect, false, 9265, new Class[]{Cart1CloudProductInfo.class, Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        try {
            // Type 1 is the regular share of an over-limit item and type 2 its over-limit share; 0
            // or any other value takes the plain branch.
            if (type == 1 || type == 2) {
                Cart1CloudProductInfo yjInfo = info.getOverLimitItemInfo();
                if (type == 1) {
                    data.put("itemId", info.itemNo);
                    // The subtraction runs before the string concatenation, so a total of 5 with 2
                    // over the limit sends "3".
                    data.put("productQty", info.getQuantity() - yjInfo.getQuantity() + "");
                    data.put("productListPrice", info.getPrice());
                } else {
                    // The over-limit share uses its own item number, quantity and price, but
                    // partNumber below still comes from the parent item.
                    data.put("itemId", yjInfo.itemNo);
                    data.put("productQty", yjInfo.cmmdtyQty);
                    data.put("productListPrice", yjInfo.getPrice());
                }
            } else {
                data.put("itemId", info.itemNo);
                data.put("productQty", info.cmmdtyQty);
                data.put("productListPrice", info.getPrice());
            }
            data.put("sellerNo", merchantCode);
            data.put("storeCode", storeCode);
            data.put("saleMode", deliveryQos);
            data.put("partNumber", info.cmmdtyCode);
            if (info.addPurchaseInfo != null) {
                String disPrice = info.addPurchaseInfo.getAddPurchaseDisPrice();
                // involvedDiscount is sent only when the parsed discount is above zero, so a zero
                // or unparsable price leaves it out.
                if (TSCommonUtil.parserDouble(disPrice) > 0) {
                    data.put("involvedDiscount", disPrice);
                }
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned and added to the
            // array.
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9266, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String isSuccess = object.optString("isSuccess");
        // Anything other than "1", including a missing field, takes the failure branch.
        if ("1".equals(isSuccess)) {
            List<Cart1PurchaseFloorModel> floorModelList = new ArrayList<>();
            JSONArray jsonArray = object.optJSONArray("newTradeVOList");
            // A missing array leaves the list empty, and null elements are skipped.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                if (tempObject != null)
                    floorModelList.add(new Cart1PurchaseFloorModel(tempObject));
            }
            // Sorting uses the floor model's own ordering and must come before updateFloorMode,
            // whose satisfied prefix and levelNum depend on list order.
            Collections.sort(floorModelList);
            updateFloorMode(floorModelList);
            // An empty array still returns a successful result with an empty list, while reporting
            // the failure through onResponsFail.
            if (jsonArray != null && jsonArray.length() > 0) {
                onResponsSuccess();
            } else {
                setModuleErrCode("ccf-gwc1-20062", "");
                onResponsFail("", "优惠换购去换购接口返回数据为空");
            }
            return new BasicNetResult(true, floorModelList);
        } else {
            setModuleErrCode("ccf-gwc1-20061", "");
            // The server's code and description are passed to the failure callback, but the caller
            // receives a fixed localized message.
            String errorCode = object.optString("errorCode");
            String errorDesc = object.optString("errorDesc");
            onResponsFail(errorCode, errorDesc);
            return new BasicNetResult(Module.getApplication().getString(R.string.ts_sdk_purchase_product_null));
        }
    }

    private void updateFloorMode(List<Cart1PurchaseFloorModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9267, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // floorId ends as the index of the last floor whose isfloorId is true. With flags at
        // indexes 1 and 3 of five floors, floors 0 to 3 are marked satisfied.
        int floorId = -1;
        for (int i = 0; i < list.size(); i++) {
            Cart1PurchaseFloorModel model = list.get(i);
            if (model.isfloorId()) {
                floorId = i;
            }
        }
        // Floors after floorId, or all floors when none is flagged, keep whatever satisfied state
        // they already had.
        if (floorId != -1) {
            for (int i = 0; i < floorId + 1; i++) {
                Cart1PurchaseFloorModel model = list.get(i);
                model.setSatisfied(true);
            }
        }
        // position counts products across all floors, while positionInSection restarts in each
        // floor. Floors of sizes 2 and 3 give positions 0 to 4 and in-section indexes 0,1 and
        // 0,1,2.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            Cart1PurchaseFloorModel group = list.get(i);
            group.levelNum = i;
            for (int j = 0; j < group.getFloorProductSize(); j++) {
                Cart1PurchaseProductModel item = group.getPurchaseProductModels().get(j);
                // Products on satisfied floors get chooseStatus 2 and all others get 3.
                if (group.isSatisfied()) {
                    item.chooseStatus = 2;
                } else {
                    item.chooseStatus = 3;
                }
                // The first product of each floor is flagged as its section header, and the rest
                // are cleared so reused models lose any earlier flag.
                if (j == 0) {
                    item.isSectionHeader = true;
                } else {
                    item.isSectionHeader = false;
                }
                item.levelNum = i;
                item.position = position;
                item.positionInSection = j;
                position++;
            }
        }
    }
}
