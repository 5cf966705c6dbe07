/*
 * Gives the feed stream a new, empty BangDanData on each createData call, which its parseResponse
 * fills later. BangDanData's constructor is package-private, so code outside the package obtains
 * one through this provider.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class BangDanDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BangDanDataFactory() {
    }

    @Override
    public FeedStreamBaseData createData() {
        // When the redirect reports the call as supported, its returned object is used instead of
        // a new instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4680, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        return new BangDanData();
    }
}
