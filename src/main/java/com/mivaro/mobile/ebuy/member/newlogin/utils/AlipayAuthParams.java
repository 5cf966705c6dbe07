/*
 * Builds the parameter map for an Alipay SDK auth-code request for fast login, and turns any
 * string map into a key-sorted query string without encoding. buildAuthParams fills fixed values
 * plus the caller's ids and sign type. buildQueryString sorts the keys and joins each pair through
 * toParamPair with encoding off. Each method first asks Robust's PatchProxy whether a loaded patch
 * replaces its body.
 */
package com.mivaro.mobile.ebuy.member.newlogin.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝快捷登录选项封装类
 */

public class AlipayAuthParams {
    /**
     * Read by every PatchProxy.proxy call in this class to decide whether the method is redirected
     * to a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构建业务请求参数
     */
    public static Map<String, String> buildAuthParams(String pid, String appId, String targetId, boolean isRsa2) {
        // The boolean is boxed as a Byte (1 or 0) so the patch gets it as an object; when a patch
        // supports this method, its map is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pid, appId, targetId, new Byte(isRsa2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7384, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "alipay.open.auth.sdk.code.get");
        map.put("app_id", appId);
        map.put("pid", pid);
        map.put("apiname", "com.alipay.account.auth");
        map.put("app_name", "mc");
        map.put("biz_type", "openservice");
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("auth_type", "AUTHACCOUNT");
        // Example: isRsa2 true gives sign_type=RSA2 and false gives RSA; the map always holds
        // these eleven keys, and app_id, pid and target_id may hold null.
        map.put("sign_type", isRsa2 ? "RSA2" : "RSA");
        return map;
    }

    /**
     * 按键名排序后拼接为 key=value&key=value 形式
     */
    public static String buildQueryString(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 7385, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sorting by natural String order makes the output independent of HashMap order; for
        // example {pid=2, app_id=1} becomes app_id=1&pid=2.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        // All keys but the last get a trailing &, and the last pair is appended alone so no &
        // trails; an empty map makes keys.get(-1) throw IndexOutOfBoundsException, so the map must
        // be non-empty.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = map.get(key);
            // Values go in raw because encode is false, and a null value is written as the text
            // null.
            sb.append(toParamPair(key, value, false));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        String tailValue = map.get(tailKey);
        sb.append(toParamPair(tailKey, tailValue, false));
        return sb.toString();
    }

    /**
     * Joins one key=value pair, URL-encoding the value as UTF-8 only when encode is true.
     */
    private static String toParamPair(String key, String value, boolean encode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, new Byte(encode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7386, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=");
        if (encode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                String msg = "build zfb auth e " + e;
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }
}
