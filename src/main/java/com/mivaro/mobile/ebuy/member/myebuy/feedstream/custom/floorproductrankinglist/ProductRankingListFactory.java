/*
 * Provider that gives the feed stream a ProductRankingListData for each item of this floor type,
 * so ranking-list floors are parsed with the normal product rules; a patch on changeQuickRedirect
 * may return another instance.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductrankinglist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 榜单商品模板 工厂
 *
 */
public class ProductRankingListFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4841, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        // Without a patch, each call builds a new object, so parsed fields are not carried over
        // between floors.
        return new ProductRankingListData();
    }
}
