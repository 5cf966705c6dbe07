/*
 * Supplies the feed stream with new WaywardPayData instances through createData; a returned object
 * holds no content until its parseResponse runs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 客户推流数据工厂类
 */

public class WaywardPayDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        // When PatchProxy handles the call, its result is returned instead of a new instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4914, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        // A fresh object on every call, so parsed state is never shared between cards.
        return new WaywardPayData();
    }
}
