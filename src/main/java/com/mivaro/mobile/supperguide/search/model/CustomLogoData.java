/*
 * Holds the two image URLs of a custom-logo reply: the logo picture, and the open-screen picture
 * that SearchActivityPresenter downloads and caches when it changes.
 */
package com.mivaro.mobile.supperguide.search.model;

public class CustomLogoData {

    private String logoPicUrl;
    private String openScreenPagePicUrl;

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public void setLogoPicUrl(String logoPicUrl) {
        this.logoPicUrl = logoPicUrl;
    }

    public String getOpenScreenPagePicUrl() {
        return openScreenPagePicUrl;
    }

    public void setOpenScreenPagePicUrl(String openScreenPagePicUrl) {
        this.openScreenPagePicUrl = openScreenPagePicUrl;
    }

}
