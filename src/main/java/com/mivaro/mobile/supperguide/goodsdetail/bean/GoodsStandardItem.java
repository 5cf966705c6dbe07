/*
 * Models one specification group for the goods page: a title, a style id and a list of ItemBean
 * options. Each option holds a name plus two flags, one for whether it can be chosen and one for
 * whether it is currently chosen. Every setter returns its own instance for chaining, and toString
 * prints the nested options through ItemBean.toString.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import java.util.List;

public class GoodsStandardItem {
    private String title;
    private List<ItemBean> itemList;
    private int styleId;

    @Override
    public String toString() {
        return "GoodsStandardItem{" +
                "styleId=" + styleId +
                ", title='" + title + '\'' +
                ", itemList=" + itemList +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public GoodsStandardItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getStyleId() {
        return styleId;
    }

    public GoodsStandardItem setStyleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    public List<ItemBean> getItemList() {
        return itemList;
    }

    public GoodsStandardItem setItemList(List<ItemBean> itemList) {
        this.itemList = itemList;
        return this;
    }


    /**
     * Static nested, so options can be created and reused without any GoodsStandardItem instance.
     */
    public static class ItemBean {

        private String name;
        private boolean canChoice;
        private boolean isChoiced;

        public String getName() {
            return name;
        }

        /**
         * Sets all three values at once; the no-argument constructor instead leaves name null and
         * both flags false until the setters run.
         */
        public ItemBean(String name, boolean canChoice, boolean isChoiced) {
            this.name = name;
            this.canChoice = canChoice;
            this.isChoiced = isChoiced;
        }

        public ItemBean() {
        }

        public ItemBean setName(String name) {
            this.name = name;
            return this;
        }

        public boolean isCanChoice() {
            return canChoice;
        }

        public ItemBean setCanChoice(boolean canChoice) {
            this.canChoice = canChoice;
            return this;
        }

        public boolean isChoiced() {
            return isChoiced;
        }

        /**
         * Writes the isChoiced field, which shares its name with the getter isChoiced(); Java
         * allows a field and a method to share one name.
         */
        public ItemBean setChoiced(boolean choiced) {
            isChoiced = choiced;
            return this;
        }

        @Override
        public String toString() {
            return "ItemBean{" +
                    "name='" + name + '\'' +
                    ", canChoice=" + canChoice +
                    ", isChoiced=" + isChoiced +
                    '}';
        }
    }

}
