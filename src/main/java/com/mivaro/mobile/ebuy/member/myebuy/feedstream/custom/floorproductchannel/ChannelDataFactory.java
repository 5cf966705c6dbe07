/*
 * Supplies the data object for the channel floor: each createData call builds a fresh
 * ProductChannelData.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductchannel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class ChannelDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        // When a Robust patch is installed for this method, PatchProxy reports isSupported and the
        // patch's result is returned instead of a new object.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 4815, new Class[0], FeedStreamBaseData.class);
        if (localPatchProxyResult.isSupported) {
            return (FeedStreamBaseData) localPatchProxyResult.result;
        }
        return new ProductChannelData();
    }
}
