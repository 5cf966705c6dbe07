/*
 * A plain title/content pair that PackageInfoAdapter shows as one row. The setters return this,
 * and toString prints both fields.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

public class PackageAfterSalesBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    /**
     * Returning this lets a bean be built in one expression, such as new
     * PackageAfterSalesBean().setTitle(t).setContent(c).
     */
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
