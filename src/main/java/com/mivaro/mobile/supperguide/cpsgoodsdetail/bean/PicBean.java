/*
 * Holds an image URL with two boolean flags, isCache and isChecked, which stay false until set.
 * The setters return this so calls can be chained, and toString shows all three fields.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

public class PicBean {

    private String url;
    private boolean isCache;
    private boolean isChecked;

    public PicBean() {
    }

    /**
     * Sets only the URL; both flags keep their default of false.
     */
    public PicBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public PicBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * The accessors follow the bean pattern isCache()/setCache(), so the setter's name drops the
     * field's "is" prefix.
     */
    public PicBean setCache(boolean cache) {
        isCache = cache;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public PicBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    @Override
    public String toString() {
        return "PicBean{" +
                "url='" + url + '\'' +
                ", isCache=" + isCache +
                ", isChecked=" + isChecked +
                '}';
    }
}
