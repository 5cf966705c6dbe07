/*
 * Declares the two category requests a data source must be able to start.
 */
package com.mivaro.mobile.supperguide.category.model;

/**
 * 精选分类 数据源
 */

public interface ChoicenessCategoryDataSource {

    void getChoicenessCatagory(String storeCode);

    void getExhibitionRuleCatagory();

}
