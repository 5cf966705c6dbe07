/*
 * Defines a callback for moving to search results, given a keyword, a type and a catalogue view
 * id.
 */
package com.mivaro.mobile.supperguide.search.bean;

/**
 * 数据接口
 */
public interface ISkipSearchResult {
    void toSearchResult(String keyword, String type, int catalogueViewId);
}
