/*
 * Holds one titled block of text, a title paired with its content, with setters that return the
 * same instance so both can be set in one chained expression.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

public class PackageAfterSalesBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public PackageAfterSalesBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public PackageAfterSalesBean setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String toString() {
        return "PackageAfterSalesBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
