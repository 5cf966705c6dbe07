/*
 * Wraps the discounted add-on purchase price read from a JSON object and returns it with a null or
 * empty value turned into an empty string.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

public class Cart1AddPurchaseInfo extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;


    private String disPrice;


    /**
     * Package-private, so only classes in this package can build it from the JSON.
     */
    Cart1AddPurchaseInfo(JSONObject addPurchaseInfo) {
        disPrice = getString(addPurchaseInfo, "disPrice");
    }



    public String getAddPurchaseDisPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9123, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty covers both null and zero length, so callers never get null back from
        // this getter.
        return TextUtils.isEmpty(disPrice) ? "" : disPrice;
    }

}
