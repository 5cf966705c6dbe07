/*
 * Declares the single request for home category data, keyed by a category version string.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.model;

public interface EbuyHomeCategoryDataSource {
    void getEbuyHomeData(String categoryVersion);

}
