/*
 * Supplies the feed stream with CouponData instances. createData returns a new, empty one on each
 * call; the package-private constructor limits creation to this package.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class CouponDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public FeedStreamBaseData createData() {
        // If an installed patch supports this method, its item is returned instead of the default.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4705, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        return new CouponData();
    }
}
