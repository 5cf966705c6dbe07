/*
 * Holds one page of feed results: the provider items to show, plus rowNum and timeStamp, which the
 * presenter stores and sends back to fetch the following page.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedPage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String rowNum;

    private String timeStamp;

    /**
     * Starts as an empty list, so getItems returns a list even if setItems was never called.
     */
    private List<FeedStreamDataProvider> items = new ArrayList<>();

    /**
     * Package-private: only code in this package can create a page.
     */
    FeedPage() {

    }

    public List<FeedStreamDataProvider> getItems() {
        return items;
    }

    public String getRowNum() {
        return rowNum;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setCount(int count) {
    }

    public void setItems(List<FeedStreamDataProvider> items) {
        this.items = items;
    }

    public void setMessage(String msg) {
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }


    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
