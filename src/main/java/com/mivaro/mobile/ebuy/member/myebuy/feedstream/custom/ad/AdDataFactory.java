/*
 * Supplies the feed stream with ad models, returning a new AdData typed as FeedStreamBaseData on
 * each createData call unless a Robust patch returns one instead.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 广告生成工厂
 */

public class AdDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4675, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        // A new instance per call keeps items from sharing parsed state.
        return new AdData();
    }
}
