/*
 * Holds the fields shared by one feed-stream section. These are a product record, an optional
 * one-hour store entry, and display strings for empty text, more hint, label, subtitle, quantity
 * and source. Subclasses implement parseResponse to fill the object from a server JSON response.
 * They can use parseItems to turn the JSON array under a given key into FeedStreamItemData
 * objects. Accessors are plain, except that setQuantity stores "0" for empty input.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FeedStreamBaseData extends FeedStreamDataBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as an empty ProductInfo from the constructor, so getProductInfo is non-null unless
     * setProductInfo is given null.
     */
    private ProductInfo productInfo;

    private ShopOneHourBean.ResultDataBean.StoreListBean store;

    private String emptyText;
    private String moreHint;
    private String label;
    private String subtitle;
    private String quantity;
    private String source;

    public FeedStreamBaseData() {
        productInfo = new ProductInfo();
    }
    /**
     * Subclasses fill this object from the response; the meaning of the boolean result is defined
     * by each subclass.
     */
    public abstract boolean parseResponse(JSONObject jsonObject, SuningJsonTask taskBase);

    public void setMoreHint(String moreHint) {
        this.moreHint = moreHint;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }


    /**
     * Returns a new list, which is empty when the key is missing, is not an array, or has no
     * entries. Elements that are not objects are skipped, so an array of [{...}, 5, null, {...}]
     * yields two items, in array order.
     */
    public List<FeedStreamItemData> parseItems(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 4664, new Class[]{JSONObject.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<FeedStreamItemData> feedStreamItemDataList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if(jsonArray!=null&&jsonArray.length()>0){
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                if(jsonObject1!=null){
                    FeedStreamItemData feedStreamItemData = new FeedStreamItemData(jsonObject1);
                    feedStreamItemDataList.add(feedStreamItemData);
                }
            }
        }

        return feedStreamItemDataList;
    }

    public String getMoreHint() {
        return moreHint;
    }

    public String getEmptyText() {
        return emptyText;
    }
    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }


    public ShopOneHourBean.ResultDataBean.StoreListBean getStore() {
        return store;
    }

    public void setQuantity(String quantity) {
        if (PatchProxy.proxy(new Object[]{quantity}, this, changeQuickRedirect, false, 4665, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty quantity becomes "0", so after any setQuantity call getQuantity is never
        // null or empty. Before the first call it returns null.
        if (TextUtils.isEmpty(quantity)) {
            this.quantity = "0";
        } else {
            this.quantity = quantity;
        }
    }
    public String getQuantity() {
        return quantity;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStore(ShopOneHourBean.ResultDataBean.StoreListBean store) {
        this.store = store;
    }
}
