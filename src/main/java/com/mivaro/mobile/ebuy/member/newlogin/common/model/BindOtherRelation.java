/*
 * Parses an encrypted response into a status, code, message and a list of display labels for the
 * linked external account types it reports. The constructor does all the work. It takes the string
 * under "_x_rdsy_resp_", decrypts it with AESUtils and parses the result as JSON. It then walks
 * data.list and maps each item's extSystemId to one of three fixed labels. Any exception along the
 * way is swallowed, so the getters return whatever was set before the failure, or null.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindOtherRelation
{
    private static final String QUICK_WEXIN_STR = "微信快捷登录";
    private static final String QUICK_ZFB_STR = "支付宝快捷登录";
    private static final String QUICK_QQ_STR = "QQ快捷登录";
    /**
     * The three ids are matched exactly against extSystemId; an item whose id equals none of them
     * adds no label.
     */
    private static final String QUICK_WEXIN = "139000001020";
    private static final String QUICK_ZFB = "139000002430";
    private static final String QUICK_QQ = "139000001030";
    private String status;
    private String code;
    private String msg;
    private ArrayList<String> mUnionTypeList;
    JSONObject decodeObj;

    public JSONObject getDecodeObj() {
        return decodeObj;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public BindOtherRelation(JSONObject unionJsonObject) {
        if (unionJsonObject == null) {
            return;
        }
        // A missing key yields an empty string from optString, which is passed to decryption as
        // is; any failure there lands in the empty catch below.
        String decodeAES = unionJsonObject.optString( "_x_rdsy_resp_");
        try {
            decodeAES = AESUtils.urlSafeDecodeBase64AES(decodeAES);
            decodeObj = new JSONObject(decodeAES);
            status = decodeObj.optString("status");
            code = decodeObj.optString("code");
            msg = decodeObj.optString("msg");
            JSONObject dataObj = decodeObj.optJSONObject("data");
            if (dataObj == null) {
                return;
            }
            // The list is read as a string and reparsed, so either a JSON array or its text form
            // works; a missing list gives an empty string, which JSONArray rejects, leaving
            // mUnionTypeList null.
            String listStr = dataObj.optString("list");
            JSONArray listArr = new JSONArray(listStr);
            int length = listArr.length();
            // An empty array also leaves mUnionTypeList null rather than an empty list.
            if (length == 0) {
                return;
            }
            // Labels follow array order and duplicates are kept, so two items with the same id add
            // the same label twice.
            mUnionTypeList = new ArrayList();
            for (int i = 0; i < length; i++) {
                JSONObject itemObj = listArr.optJSONObject(i);
                if (itemObj != null) {
                    String extSystemId = itemObj.optString("extSystemId");
                    if (!TextUtils.isEmpty(extSystemId)) {
                        if (TextUtils.equals(QUICK_WEXIN, extSystemId)) {
                            mUnionTypeList.add(QUICK_WEXIN_STR);
                        } else if (TextUtils.equals(QUICK_QQ, extSystemId)) {
                            mUnionTypeList.add(QUICK_QQ_STR);
                        } else if (TextUtils.equals(QUICK_ZFB, extSystemId)) {
                            mUnionTypeList.add(QUICK_ZFB_STR);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when data or its list is missing or empty, or when decoding failed; an empty list when
     * items exist but none has a known id.
     */
    public ArrayList<String> getUnionTypeList() {
        return mUnionTypeList;
    }
}
