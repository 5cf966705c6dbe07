/*
 * Creates a new, unparsed ShopsData for each createData call; it can do so because it shares the
 * package of that class's package-private constructor.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.shops;

import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class ShopsDataFactory extends FeedStreamDataProvider {
    @Override
    public FeedStreamBaseData createData() {
        return new ShopsData();
    }
}
