/*
 * Supplies the feed stream with new, unparsed WhaleHiData objects, which the caller then fills
 * through parseResponse.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.whalehi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

/**
 * 功能描述：鲸喜数据创建工厂类
 */
public class WhaleHiDataFactory extends FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FeedStreamBaseData createData() {
        // A registered hot patch can supply its own data object; otherwise each call returns a
        // separate, empty WhaleHiData.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4919, new Class[0], FeedStreamBaseData.class);
        if (result.isSupported) {
            return (FeedStreamBaseData) result.result;
        }
        return new WhaleHiData();
    }
}
