/*
 * Validates JSON parameters for two face-check request shapes. One shape needs MERCHANTNO, IDNO,
 * NAME and SOURCENO, the other MERCHANTNO, SERIALNO, USERNO and SOURCENO, and SCENESOURCE is
 * optional in both. Each check method clears and fills only its own static map, which the matching
 * getter returns, so callers run the check before reading the map. A false result leaves that map
 * empty, while the other map keeps whatever its last check stored.
 */
package com.mivaro.mobile.epa.facecheck.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.facecheck.Config.FaceCheckStrs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 静默认证参数检验
 */
public class FCParamsCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only checkIDParams fills this map, and only checkSerialNoParams fills paramsWithSerialNo, so
     * the two results never mix.
     */
    private static Map<String, String> paramsWithId = new HashMap();
    private static Map<String, String> paramsWithSerialNo = new HashMap();

    /**
     * Returns the live static map rather than a copy, so a later checkIDParams call changes what
     * an earlier caller holds.
     */
    public static Map<String, String> getParamsWithId() {
        return paramsWithId;
    }

    public static Map<String, String> getParamsWithSerialNo() {
        return paramsWithSerialNo;
    }

    /**
     * 检验无证件插入后输入的参数是否有误
     */
    public static boolean checkIDParams(JSONObject jsonObject) {
        // When the patch proxy reports the call as supported, its result replaces all validation
        // below and the map is left untouched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 11879,
                new Class[]{JSONObject.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String merchantNo, idNo, name, sourceNo, sceneSource;

        // Cleared before the null check so that every path returning false leaves the map empty.
        paramsWithId.clear();

        if (jsonObject == null) {
            return false;
        }

        try {
            // Required fields are checked in the order MERCHANTNO, IDNO, NAME, SOURCENO. The first
            // one that is missing or has empty text returns false, so problems in later fields are
            // never reached. A value made only of spaces passes TextUtils.isEmpty.
            if (!jsonObject.has(FaceCheckStrs.MERCHANTNO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.MERCHANTNO))) {
                return false;
            } else {
                merchantNo = jsonObject.getString(FaceCheckStrs.MERCHANTNO);
            }

            if (!jsonObject.has(FaceCheckStrs.IDNO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.IDNO))) {
                return false;
            } else {
                idNo = jsonObject.getString(FaceCheckStrs.IDNO);
            }

            if (!jsonObject.has(FaceCheckStrs.NAME) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.NAME))) {
                return false;
            } else {
                name = jsonObject.getString(FaceCheckStrs.NAME);
            }

            if (!jsonObject.has(FaceCheckStrs.SOURCENO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.SOURCENO))) {
                return false;
            } else {
                sourceNo = jsonObject.getString(FaceCheckStrs.SOURCENO);
            }

            // SCENESOURCE is optional: an absent key becomes an empty string, and a present but
            // empty value is kept as is.
            if (jsonObject.has(FaceCheckStrs.SCENESOURCE)) {
                sceneSource = jsonObject.getString(FaceCheckStrs.SCENESOURCE);
            } else {
                sceneSource = "";
            }

        } catch (Exception e) {
            // A failed getString also returns false, and no entries have been written yet at that
            // point.
            return false;
        }

        // Entries are written only after every read succeeded, so the map holds all five keys or
        // none.
        paramsWithId.put(FaceCheckStrs.MERCHANTNO, merchantNo);
        paramsWithId.put(FaceCheckStrs.IDNO, idNo);
        paramsWithId.put(FaceCheckStrs.NAME, name);
        paramsWithId.put(FaceCheckStrs.SOURCENO, sourceNo);
        paramsWithId.put(FaceCheckStrs.SCENESOURCE, sceneSource);
        return true;
    }

    /**
     * 检验骑电流水对应参数是否有误
     */
    public static boolean checkSerialNoParams(JSONObject jsonObject) {
        // This is the same patch-proxy short-circuit as in checkIDParams, leaving
        // paramsWithSerialNo untouched when it applies.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 11880,
                new Class[]{JSONObject.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String merchantNo, serialNo, userNo, sourceNo, sceneSource;

        paramsWithSerialNo.clear();

        if (jsonObject == null) {
            return false;
        }

        try {
            // The rules match checkIDParams, with SERIALNO and USERNO in place of IDNO and NAME.
            // For example, an object whose USERNO is an empty string returns false and leaves the
            // map empty, even if SOURCENO is valid.
            if (!jsonObject.has(FaceCheckStrs.MERCHANTNO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.MERCHANTNO))) {
                return false;
            } else {
                merchantNo = jsonObject.getString(FaceCheckStrs.MERCHANTNO);
            }

            if (!jsonObject.has(FaceCheckStrs.SERIALNO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.SERIALNO))) {
                return false;
            } else {
                serialNo = jsonObject.getString(FaceCheckStrs.SERIALNO);
            }

            if (!jsonObject.has(FaceCheckStrs.USERNO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.USERNO))) {
                return false;
            } else {
                userNo = jsonObject.getString(FaceCheckStrs.USERNO);
            }

            if (!jsonObject.has(FaceCheckStrs.SOURCENO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.SOURCENO))) {
                return false;
            } else {
                sourceNo = jsonObject.getString(FaceCheckStrs.SOURCENO);
            }

            if (jsonObject.has(FaceCheckStrs.SCENESOURCE)) {
                sceneSource = jsonObject.getString(FaceCheckStrs.SCENESOURCE);
            } else {
                sceneSource = "";
            }

        } catch (Exception e) {
            return false;
        }

        paramsWithSerialNo.put(FaceCheckStrs.MERCHANTNO, merchantNo);
        paramsWithSerialNo.put(FaceCheckStrs.SERIALNO, serialNo);
        paramsWithSerialNo.put(FaceCheckStrs.USERNO, userNo);
        paramsWithSerialNo.put(FaceCheckStrs.SOURCENO, sourceNo);
        paramsWithSerialNo.put(FaceCheckStrs.SCENESOURCE, sceneSource);
        return true;
    }
}
