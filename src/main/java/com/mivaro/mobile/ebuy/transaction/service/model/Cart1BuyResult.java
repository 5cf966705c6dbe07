/*
 * Parses a cart checkout JSON response into flat fields and a list of error entries, then offers
 * success, first-error and safe-DPS checks over them. The constructor reads ids and flags from the
 * nested "result" object and builds errorInfoList from the top-level "errorInfos" array. After
 * that, every getter only reads this state. Each getter first asks PatchProxy whether a
 * replacement is supported and returns its result if so; otherwise it runs its own body.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1BuyResult extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String customerNo;
    public String cart2No;
    public String isSucceed;
    /**
     * "1" when the safe DPS check is on.
     */
    private String safeDps;

    private List<ErrorInfo> errorInfoList;

    public Cart1BuyResult(JSONObject json) {
        // When "result" is absent these fields stay null, so isSuccess and isSafeDpsOn then return
        // false.
        JSONObject result = getJSONObject(json, "result");
        if (result != null) {
            customerNo = getString(result, "customerNo");
            cart2No = getString(result, "cart2No");
            isSucceed = getString(result, "isSuccess");
            safeDps = getString(result, "safeDps");
        }

        // The list is created before parsing so it is never null, even when "errorInfos" is
        // missing; null array elements are skipped.
        errorInfoList = new ArrayList<>();
        JSONArray infoDataArray = getJSONArray(json, "errorInfos");
        if (infoDataArray != null) {
            JSONObject errorInfoData;
            for (int i = 0; i < infoDataArray.length(); i++) {
                errorInfoData = getJSONObject(infoDataArray, i);
                if (errorInfoData != null) {
                    errorInfoList.add(new ErrorInfo(errorInfoData));
                }
            }
        }
    }

    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9648, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Putting the constant first keeps a null flag from throwing; only the exact string "Y"
        // counts, so "y" or "true" give false.
        return "Y".equals(isSucceed);
    }

    public ErrorInfo getErrorInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9649, new Class[0], ErrorInfo.class);
        if (result.isSupported) {
            return (ErrorInfo) result.result;
        }
        if (errorInfoList == null || errorInfoList.isEmpty()) {
            return null;
        }
        // Only the first error is reported: with entries [A, B], getErrorCode and getErrorMessage
        // both read A.
        return errorInfoList.get(0);
    }

    public String getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9650, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorCode;
        }
        // Returns "" rather than null when there is no error, so callers can show or compare it
        // without a null check.
        return "";
    }

    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9651, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorMessage;
        }
        return "";
    }

    public boolean isSafeDpsOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9652, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(safeDps);
    }
}
