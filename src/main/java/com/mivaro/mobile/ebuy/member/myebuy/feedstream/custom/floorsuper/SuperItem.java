/*
 * Creates the data object for the three-image floor: createData returns a new, empty SuperData for
 * its parseResponse to fill. When PatchProxy reports the call as supported, its result is returned
 * instead.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class SuperItem extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4856,
                        new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        // A new instance on each call, so parsed lists are never shared between items.
        return new SuperData();
    }
}
