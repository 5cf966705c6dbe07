/*
 * Supplies the feed framework with empty DurianData instances for the video floor, which are
 * filled later by parseResponse.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 榴莲视频数据提供者
 */
public class DurianDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public FeedStreamBaseData createData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4740, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        } else {
            // Creates a new, unparsed DurianData on each call.
            return new DurianData();

        }
    }
}
