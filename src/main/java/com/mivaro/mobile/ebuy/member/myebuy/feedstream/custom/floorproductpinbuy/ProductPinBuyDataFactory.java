/*
 * Returns a new ProductPinBuyData on each createData call. The returned object holds no product
 * until its parseResponse runs, which is how PinBuyViewHolder later gets its data.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 描述: 拼购商品流
 * ProductPinBuyDataFactory
 *
 */

public class ProductPinBuyDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4824, new Class[0], FeedStreamBaseData.class);
        if (proxyResult.isSupported) {
            return (FeedStreamBaseData) proxyResult.result;
        }
        return new ProductPinBuyData();
    }

}
