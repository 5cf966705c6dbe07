/*
 * Returns a new ProductPlaceData on each createData call, giving the place floor its own data type
 * while the parsing stays that of NormalProductData.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductplace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 描述: 本地商品流
 * ProductPlaceDataFactory
 *
 */

public class ProductPlaceDataFactory extends FeedStreamDataProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4836, new Class[0], FeedStreamBaseData.class);
        if (proxyResult.isSupported) {
            return (FeedStreamBaseData) proxyResult.result;
        }

        return new ProductPlaceData();
    }

}
