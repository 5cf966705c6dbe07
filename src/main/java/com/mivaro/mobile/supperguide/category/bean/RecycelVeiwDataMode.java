/*
 * Holder for one list row: a row type, a title, the category entry it shows, its index at each of
 * three levels, and allTwo. The single constructor sets them all, and callers read them through
 * public fields.
 */
package com.mivaro.mobile.supperguide.category.bean;

import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

/**
 * 列表数据
 * <p>
 * 先将显示数据直接配置为该类
 */

public class RecycelVeiwDataMode {
    public RecycelVeiwDataMode(int type, String title, CategoryInfo.DownCategoryListBean categoryItem, int oneLeve, int twoLeve, int threeLeve, int allTwo) {
        this.type = type;
        this.title = title;
        this.categoryItem = categoryItem;
        this.oneLeve = oneLeve;
        this.twoLeve = twoLeve;
        this.threeLeve = threeLeve;
        this.allTwo = allTwo;
    }

    //条目类型
    public int type;
    //分类名
    public String title;
    //分类内容
    public CategoryInfo.DownCategoryListBean categoryItem;

    //一级序号
    public int oneLeve;
    //二级序号
    public int twoLeve;
    //三级序号
    public int threeLeve;
    public int allTwo;
}
