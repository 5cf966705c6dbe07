/*
 * Supplies the feed stream with BuyerShowData instances: createData returns a new, empty item on
 * each call, to be filled later by its parseResponse.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbuyershow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 类描述：买家秀 工厂类
 */

public class BuyerShowDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public FeedStreamBaseData createData() {
        // If an installed patch supports this method, its item is returned; only otherwise does
        // the default below run.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        return new BuyerShowData();
    }
}
