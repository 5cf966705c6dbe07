/*
 * Parses the response to adding items to a cloud cart. Header values come from "cartHeadInfo",
 * error entries from "errorInfos" and product entries from "cmmdtyList". The constructor fills all
 * state once; the boolean and error getters only compare stored strings or read the lists. Each
 * proxied method returns a PatchProxy result when one is supported and otherwise runs its own
 * body. getCmmdtyList is the only accessor without that check, and it hands back the stored list
 * itself, so changes a caller makes are seen by hasNewMemberConflictList.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1CloudAdd extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String customerNo;
    /**
     * tempCartId, cartTotalQty and isSucceed are kept as raw strings and are null when
     * "cartHeadInfo" is missing.
     */
    public String tempCartId;
    public String cartTotalQty;
    public String isSucceed;
    /**
     * "1" when the safe DPS check is on.
     */
    private String safeDps;
    /**
     * "1" when the add exceeded the allowed limit.
     */
    private String addOverrun;

    private List<ErrorInfo> errorInfoList;

    private List<NewMemberProduct> cmmdtyList;

    public Cart1CloudAdd(JSONObject json) {
        JSONObject cartHeadInfo = getJSONObject(json, "cartHeadInfo");
        if (cartHeadInfo != null) {
            customerNo = getString(cartHeadInfo, "customerNo");
            tempCartId = getString(cartHeadInfo, "tempCartId");
            cartTotalQty = getString(cartHeadInfo, "cartTotalQty");
            isSucceed = getString(cartHeadInfo, "isSuccess");
            safeDps = getString(cartHeadInfo, "safeDps");
            addOverrun = getString(cartHeadInfo, "addOverrun");
        }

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

        // This list is always non-null after construction, which hasNewMemberConflictList relies
        // on when it calls size().
        cmmdtyList = new ArrayList<>();
        JSONArray cmmdtyListInfo = getJSONArray(json, "cmmdtyList");
        if (cmmdtyListInfo != null) {
            int size = cmmdtyListInfo.length();
            JSONObject cmmdtyInfo;
            for (int i = 0; i < size; i++) {
                // Calls the array's own optJSONObject rather than the inherited helper, so
                // elements that are not JSON objects come back null and are skipped.
                cmmdtyInfo = cmmdtyListInfo.optJSONObject(i);
                if (cmmdtyInfo != null) {
                    cmmdtyList.add(new NewMemberProduct(cmmdtyInfo));
                }
            }
        }
    }

    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9653, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(isSucceed);
    }

    public ErrorInfo getErrorInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9654, new Class[0], ErrorInfo.class);
        if (result.isSupported) {
            return (ErrorInfo) result.result;
        }
        if (errorInfoList == null || errorInfoList.isEmpty()) {
            return null;
        }
        // Only the first error entry is exposed; later entries are kept but not read here.
        return errorInfoList.get(0);
    }

    public String getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9655, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            return errorInfo.errorCode;
        }
        // Returns an empty string, not null, when no error entry was parsed.
        return "";
    }

    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9656, new Class[0], String.class);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9657, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(safeDps);
    }

    public boolean isAddOverrun() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9658, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison is null-safe: a missing "addOverrun", or any value other than "1", gives
        // false.
        return "1".equals(addOverrun);
    }

    public boolean hasNewMemberConflictList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9659, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs at least two products: a single entry gives false, and two or more give true.
        return cmmdtyList.size() > 1;
    }

    public List<NewMemberProduct> getCmmdtyList() {
        return cmmdtyList;
    }
}
