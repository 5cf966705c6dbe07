/*
 * Creates a new, unparsed NewPersonGoodsData for each createData call; it can do so because it
 * shares the package of that class's package-private constructor.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.goods;

import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

public class NewPersonGoodsDataFactory extends FeedStreamDataProvider {
    @Override
    public FeedStreamBaseData createData() {
        return new NewPersonGoodsData();
    }
}
