/*
 * Wraps one feed data object. The constructor calls the subclass's createData once, and getData
 * returns that same instance. bindView does nothing here.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;

public abstract class FeedStreamDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FeedStreamBaseData data;

    public FeedStreamDataProvider() {
        // createData runs during superclass construction, before subclass field initializers run,
        // so overrides must not rely on their own instance fields.
        data = createData();
    }
    public abstract FeedStreamBaseData createData();

    public void bindView(FeedStreamPresenter presenter){

    }
    public FeedStreamBaseData getData() {
        return data;
    }
}
