/*
 * Parses the cart settlement reply: the customer number, cart2No and success flag come from the
 * nested "result" object, while errors come from the top-level "errorInfos" array. isSuccess turns
 * the flag into a boolean, and the error getters expose only the first error, defaulting to an
 * empty string.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大购物车结算
 */

public class Cart1CloudSettlt extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String customerNo;
    public String cart2No;
    /**
     * Filled from the "isSuccess" key of the result object; stays null when that object is
     * missing, so isSuccess() then returns false.
     */
    public String isSucceed;
    public List<ErrorInfo> errorInfoList;

    public Cart1CloudSettlt(JSONObject jsonObject) {
        JSONObject resultObject = getJSONObject(jsonObject, "result");
        if (resultObject != null) {
            customerNo = getString(resultObject, "customerNo");
            cart2No = getString(resultObject, "cart2No");
            isSucceed = getString(resultObject, "isSuccess"); // 用于判定购物车1.0是否请求成功
        }
        // Created before the array is read, so the list is empty rather than null when there are
        // no errors.
        errorInfoList = new ArrayList<>();
        JSONArray infoDataArray = getJSONArray(jsonObject, "errorInfos");
        if (infoDataArray != null) {
            for (int i = 0; i < infoDataArray.length(); i++) {
                JSONObject errorInfoData = getJSONObject(infoDataArray, i);
                // Null elements from getJSONObject are skipped, so the list keeps array order
                // minus those gaps.
                if (errorInfoData != null) {
                    errorInfoList.add(new ErrorInfo(errorInfoData));
                }
            }
        }
    }

    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], Boolean.TYPE);
        // Only uppercase "Y" counts as success; null or "N" gives false.
        return result.isSupported ? (Boolean) result.result : "Y".equals(isSucceed);
    }

    /**
     * Returns the first parsed error or null; later errors are never exposed by these getters.
     */
    public ErrorInfo getErrorInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9226, new Class[0], ErrorInfo.class);
        if (result.isSupported) {
            return (ErrorInfo) result.result;
        }
        if (errorInfoList != null && !errorInfoList.isEmpty()) {
            return errorInfoList.get(0);
        }
        return null;
    }

    public String getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to getErrorInfo, so the code always belongs to the first error, or is "" when
        // there is none.
        ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorCode;
        }
        return "";
    }

    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9228, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Mirrors getErrorCode, returning the first error's message or "".
        ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorMessage;
        }
        return "";
    }

}
