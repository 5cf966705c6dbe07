/*
 * Copies an object by writing it to a JSON string with fastjson and parsing that string into the
 * requested class.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description:克隆工具类
 */
public class TsCloneUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对象克隆
     */
    public static <T> T getCloneObject(Object body, Class<T> instance) {
        // If a patch held in changeQuickRedirect handles this call, its result is returned and the
        // JSON round trip is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, instance}, null, changeQuickRedirect, true, 10269, new Class[]{Object.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Only properties that fastjson writes out reach the copy, so anything it skips comes back
        // with the target class's default value.
        String json = JSONObject.toJSONString(body);
        return JSONObject.parseObject(json, instance);
    }

}
