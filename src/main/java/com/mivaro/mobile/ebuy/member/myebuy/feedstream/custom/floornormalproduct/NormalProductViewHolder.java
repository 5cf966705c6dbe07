/*
 * Product feed holder that keeps the parent view and presenter wiring and attaches the long-press
 * handler once, at construction.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct;

import android.view.View;

import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;

/***
 * 小编推荐
 */

public class NormalProductViewHolder extends NormalProductFeedView {


    public NormalProductViewHolder(View view, FeedStreamPresenter presenter) {
        super(view, presenter);
        bindLongClick();
    }
}
