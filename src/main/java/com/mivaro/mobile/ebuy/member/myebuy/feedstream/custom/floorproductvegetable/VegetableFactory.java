/*
 * Provider that creates an empty VegetableData for each vegetable floor item; the feed stream then
 * fills it through parseResponse, unless a patch on changeQuickRedirect returns its own object.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class VegetableFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4847, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        return new VegetableData();
    }
}
