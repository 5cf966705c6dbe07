/*
 * Declares the callback that opens the search results for a chosen word.
 */
package com.mivaro.mobile.supperguide.homepage.search.bean;

/**
 * @类的描述：跳转搜索结果页接口
 */
public interface ISkipSearchResult {

    void toSearchResult(String from, String searchWord, int position);
}
