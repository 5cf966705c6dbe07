/*
 * Models a category page response: a DataBean carrying a category name, a purchase guide string, a
 * list of ChannelCategory entries and a list of FeaturedGoods. A ChannelCategory holds further
 * ChannelCategory entries in downCategoryList, so the categories form a tree. ChannelCategory
 * implements Parcelable so that tree can be passed between Android components, while FeaturedGoods
 * is Serializable instead. Every setter returns its own object, so a bean can be filled by
 * chaining calls, and each toString prints every field, nested lists included.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现分类页面数据
 *
 */
public class ChoicenessCategoryBean extends BaseRespBean {

    /**
     * Stays null unless set; getData hands it back as is, so callers must handle a null payload.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "ChoicenessCategoryBean{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public ChoicenessCategoryBean setData(DataBean data) {
        this.data = data;
        return this;
    }

    /**
     * Plain container with no parceling or serialization of its own; only its ChannelCategory
     * elements are Parcelable and its FeaturedGoods elements Serializable.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "saleCategory=" + saleCategory +
                    ", featuredGoods=" + featuredGoods +
                    ", purchaseGuide='" + purchaseGuide + '\'' +
                    ", categoryName='" + categoryName + '\'' +
                    '}';
        }

        private String categoryName;
        /**
         * Top-level categories; each one may carry its own children in downCategoryList.
         */
        private List<ChannelCategory> saleCategory;
        private List<FeaturedGoods> featuredGoods;
        private String purchaseGuide;

        public String getCategoryName() {
            return categoryName;
        }

        public DataBean setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public List<ChannelCategory> getSaleCategory() {
            return saleCategory;
        }

        public DataBean setSaleCategory(List<ChannelCategory> saleCategory) {
            this.saleCategory = saleCategory;
            return this;
        }

        public List<FeaturedGoods> getFeaturedGoods() {
            return featuredGoods;
        }

        public DataBean setFeaturedGoods(List<FeaturedGoods> featuredGoods) {
            this.featuredGoods = featuredGoods;
            return this;
        }

        public String getPurchaseGuide() {
            return purchaseGuide;
        }

        public DataBean setPurchaseGuide(String purchaseGuide) {
            this.purchaseGuide = purchaseGuide;
            return this;
        }

        /**
         * One category node whose children in downCategoryList are of the same type, so a tree of
         * any depth is written by writeToParcel and rebuilt by the Parcel constructor, level by
         * level through the same code.
         */
        public static class ChannelCategory implements Parcelable{

            @Override
            public String toString() {
                return "ChannelCategory{" +
                        "categoryCode='" + categoryCode + '\'' +
                        ", categoryName='" + categoryName + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", upCatagroupCode='" + upCatagroupCode + '\'' +
                        ", level='" + level + '\'' +
                        ", priority='" + priority + '\'' +
                        ", configType='" + configType + '\'' +
                        ", configValue='" + configValue + '\'' +
                        ", downCategoryList=" + downCategoryList +
                        '}';
            }

            private String categoryCode;
            private String categoryName;
            private String imageUrl;
            private String upCatagroupCode;
            /**
             * level and priority are kept as raw strings; nothing in this class parses them or
             * orders entries by them.
             */
            private String level;
            private String priority;
            private String configType;
            private String configValue;
            /**
             * May be null when built through the setters, but never null after being read from a
             * Parcel, because that constructor allocates a fresh list before filling it.
             */
            private List<ChannelCategory> downCategoryList;

            public String getCategoryCode() {
                return categoryCode;
            }

            public ChannelCategory setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
                return this;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public ChannelCategory setCategoryName(String categoryName) {
                this.categoryName = categoryName;
                return this;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public ChannelCategory setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public String getUpCatagroupCode() {
                return upCatagroupCode;
            }

            public ChannelCategory setUpCatagroupCode(String upCatagroupCode) {
                this.upCatagroupCode = upCatagroupCode;
                return this;
            }

            public String getLevel() {
                return level;
            }

            public ChannelCategory setLevel(String level) {
                this.level = level;
                return this;
            }

            public String getPriority() {
                return priority;
            }

            public ChannelCategory setPriority(String priority) {
                this.priority = priority;
                return this;
            }

            public String getConfigType() {
                return configType;
            }

            public ChannelCategory setConfigType(String configType) {
                this.configType = configType;
                return this;
            }

            public String getConfigValue() {
                return configValue;
            }

            public ChannelCategory setConfigValue(String configValue) {
                this.configValue = configValue;
                return this;
            }

            public List<ChannelCategory> getDownCategoryList() {
                return downCategoryList;
            }

            public ChannelCategory setDownCategoryList(List<ChannelCategory> downCategoryList) {
                this.downCategoryList = downCategoryList;
                return this;
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.categoryCode);
                dest.writeString(this.categoryName);
                dest.writeString(this.imageUrl);
                dest.writeString(this.upCatagroupCode);
                dest.writeString(this.level);
                dest.writeString(this.priority);
                dest.writeString(this.configType);
                dest.writeString(this.configValue);
                dest.writeList(this.downCategoryList);
            }

            /**
             * No-argument constructor for code that fills the fields through the setters.
             */
            public ChannelCategory() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel wrote them. Example: a node with
             * two children is restored as eight strings followed by a list of two ChannelCategory
             * objects, each rebuilt through CREATOR in turn.
             */
            protected ChannelCategory(Parcel in) {
                this.categoryCode = in.readString();
                this.categoryName = in.readString();
                this.imageUrl = in.readString();
                this.upCatagroupCode = in.readString();
                this.level = in.readString();
                this.priority = in.readString();
                this.configType = in.readString();
                this.configValue = in.readString();
                this.downCategoryList = new ArrayList<ChannelCategory>();
                // The class loader is passed so readList can locate the ChannelCategory class when
                // it recreates each child entry.
                in.readList(this.downCategoryList, ChannelCategory.class.getClassLoader());
            }

            /**
             * Android reads this public static CREATOR field to rebuild instances, and arrays of
             * them, from a Parcel; createFromParcel delegates to the protected constructor.
             */
            public static final Parcelable.Creator<ChannelCategory> CREATOR = new Parcelable.Creator<ChannelCategory>() {
                @Override
                public ChannelCategory createFromParcel(Parcel source) {
                    return new ChannelCategory(source);
                }

                @Override
                public ChannelCategory[] newArray(int size) {
                    return new ChannelCategory[size];
                }
            };
        }

        /**
         * One product entry, Serializable rather than Parcelable, so it can be passed wherever a
         * Serializable is accepted. Every value, the price included, is a string with no
         * formatting or parsing applied here.
         */
        public static class FeaturedGoods implements Serializable {
            @Override
            public String toString() {
                return "FeaturedGoods{" +
                        "cmmdtyCode='" + cmmdtyCode + '\'' +
                        ", distributorCode='" + distributorCode + '\'' +
                        ", cmmdtyName='" + cmmdtyName + '\'' +
                        ", cmmdtyPrice='" + cmmdtyPrice + '\'' +
                        ", cmmdtyPIC='" + cmmdtyPIC + '\'' +
                        '}';
            }

            private String cmmdtyCode;
            private String distributorCode;
            private String cmmdtyName;
            private String cmmdtyPrice;
            private String cmmdtyPIC;

            public String getCmmdtyCode() {
                return cmmdtyCode;
            }

            public FeaturedGoods setCmmdtyCode(String cmmdtyCode) {
                this.cmmdtyCode = cmmdtyCode;
                return this;
            }

            public String getDistributorCode() {
                return distributorCode;
            }

            public FeaturedGoods setDistributorCode(String distributorCode) {
                this.distributorCode = distributorCode;
                return this;
            }

            public String getCmmdtyName() {
                return cmmdtyName;
            }

            public FeaturedGoods setCmmdtyName(String cmmdtyName) {
                this.cmmdtyName = cmmdtyName;
                return this;
            }

            public String getCmmdtyPrice() {
                return cmmdtyPrice;
            }

            public FeaturedGoods setCmmdtyPrice(String cmmdtyPrice) {
                this.cmmdtyPrice = cmmdtyPrice;
                return this;
            }

            public String getCmmdtyPIC() {
                return cmmdtyPIC;
            }

            public FeaturedGoods setCmmdtyPIC(String cmmdtyPIC) {
                this.cmmdtyPIC = cmmdtyPIC;
                return this;
            }
        }
    }
}
