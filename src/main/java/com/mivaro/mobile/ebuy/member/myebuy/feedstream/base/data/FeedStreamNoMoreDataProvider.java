/*
 * Provider whose createData returns a new FeedStreamNoMoreDataData, unless a hot patch supplies
 * another object. The base constructor calls createData and keeps the result for getData.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FeedStreamNoMoreDataProvider extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4666, new Class[0],FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        // Works because the provider shares the package of the data class's package-private
        // constructor.
        return new FeedStreamNoMoreDataData();
    }
}
