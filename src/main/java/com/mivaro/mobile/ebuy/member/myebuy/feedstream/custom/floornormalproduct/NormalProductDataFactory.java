/*
 * Supplies a new NormalProductData on every createData call, with no caching, so each entry parsed
 * through this provider gets its own data object unless the PatchProxy hook returns one instead.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 数据类工厂
 *
 */
public class NormalProductDataFactory extends FeedStreamDataProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4795, new Class[0],
                FeedStreamBaseData.class);
        if (proxyResult.isSupported) {
            return (FeedStreamBaseData) proxyResult.result;
        }
        return new NormalProductData();
    }
}
