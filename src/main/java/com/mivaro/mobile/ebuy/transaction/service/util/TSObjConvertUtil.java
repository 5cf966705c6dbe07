/*
 * Converts between same-named ProductParam and ErrorInfo classes in two model packages. It
 * serializes an object to JSON with fastjson and parses that JSON back as the other class, so
 * fields are matched by JSON property name rather than by Java type.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;

import java.util.ArrayList;
import java.util.List;

/**
 * TS中新老model转换的工具类
 *
 */
public class TSObjConvertUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> convertProductParamToOld(List<ProductParam> productParamList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productParamList}, null, changeQuickRedirect, true, 10227, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        com.mivaro.service.ebuy.service.transaction.modle.ProductParam oldProductParam;
        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> oldProductParamList = new ArrayList<>();
        // A null list throws at size(), and an empty list yields an empty ArrayList. Each element
        // is round-tripped separately into a new list, so the input list is left as it was.
        int productsParamListSize = productParamList.size();
        for (int i = 0; i < productsParamListSize; i++) {
            oldProductParam = JSON.parseObject(JSON.toJSONString(productParamList.get(i)), com.mivaro.service.ebuy.service.transaction.modle.ProductParam.class);
            oldProductParamList.add(oldProductParam);
        }
        return oldProductParamList;
    }

    public static ErrorInfo convertErrorInfoToNew(com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo oldErrorInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldErrorInfo}, null, changeQuickRedirect, true, 10228, new Class[]{com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo.class}, ErrorInfo.class);
        if (result.isSupported) {
            return (ErrorInfo) result.result;
        }
        // Builds a new ErrorInfo of this package's model from the JSON form of oldErrorInfo.
        return JSON.parseObject(JSON.toJSONString(oldErrorInfo), ErrorInfo.class);
    }

}
