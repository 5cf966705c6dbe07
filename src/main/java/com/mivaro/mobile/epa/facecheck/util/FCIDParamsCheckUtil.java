/*
 * Validates the JSON parameters for a face check and keeps the accepted values in one static map
 * that getParams exposes. MERCHANTNO and SOURCENO must be present and non-empty, while SCENESOURCE
 * and VERIFICATION_SCORE are read only when present. checkParams must run before getParams. Each
 * call empties the map before validating, so a false return leaves it empty rather than holding an
 * earlier result.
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
public class FCIDParamsCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * After checkParams runs its own logic, this holds either all four keys or none.
     */
    private static Map<String, String> fcIDParams = new HashMap();

    /**
     * 检验证件插入后输入的参数是否有误
     */
    public static boolean checkParams(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 11878,
                new Class[]{JSONObject.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // verificationScore starts as an empty string because it is assigned only when the key
        // exists, whereas sceneSource gets a value on both branches.
        String merchantNo, sourceNo, sceneSource;
        String verificationScore = "";

        fcIDParams.clear();
        if (jsonObject == null) {
            return false;
        }

        try {
            if (!jsonObject.has(FaceCheckStrs.MERCHANTNO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.MERCHANTNO))) {
                return false;
            } else {
                merchantNo = jsonObject.getString(FaceCheckStrs.MERCHANTNO);
            }


            if (!jsonObject.has(FaceCheckStrs.SOURCENO) || TextUtils.isEmpty(jsonObject.getString(FaceCheckStrs.SOURCENO))) {
                return false;
            } else {
                sourceNo = jsonObject.getString(FaceCheckStrs.SOURCENO);
            }

            // Absent optional keys become empty strings, and present ones are kept even when
            // empty. For example, an object with only non-empty MERCHANTNO and SOURCENO returns
            // true with both optional entries set to an empty string.
            if (jsonObject.has(FaceCheckStrs.SCENESOURCE)) {
                sceneSource = jsonObject.getString(FaceCheckStrs.SCENESOURCE);
            } else {
                sceneSource = "";
            }

            if (jsonObject.has(FaceCheckStrs.VERIFICATION_SCORE)) {
                verificationScore = jsonObject.getString(FaceCheckStrs.VERIFICATION_SCORE);
            }

        } catch (Exception e) {
            return false;
        }

        fcIDParams.put(FaceCheckStrs.MERCHANTNO, merchantNo);
        fcIDParams.put(FaceCheckStrs.SOURCENO, sourceNo);
        fcIDParams.put(FaceCheckStrs.SCENESOURCE, sceneSource);
        fcIDParams.put(FaceCheckStrs.VERIFICATION_SCORE, verificationScore);
        return true;
    }

    public static Map<String, String> getParams() {
        return fcIDParams;
    }
}
