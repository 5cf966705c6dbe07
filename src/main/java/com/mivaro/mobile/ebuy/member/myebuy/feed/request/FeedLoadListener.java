/*
 * Callback the feed presenter invokes after applying a page; its calls here pass true.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

//数据加载完成回调
public interface FeedLoadListener {
    void onLoaded(boolean hasData);
}
