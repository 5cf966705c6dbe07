/*
 * Models the response of the featured-category request: the fields inherited from BaseRespBean
 * plus one DataBean that holds a purchase guide text, a category name, a list of ChannelCategory
 * entries and a list of FeaturedGoods. ChannelCategory forms a tree through downCategoryList. It
 * implements Parcelable, so a node and its whole subtree can travel in a Parcel; FeaturedGoods
 * uses Java serialization instead. Every setter except setRankType returns its receiver, so calls
 * can be chained. Each toString, writeToParcel and createFromParcel first hands the call to
 * PatchProxy with its class's changeQuickRedirect, and runs its own body only when the returned
 * result is not marked supported.
 */
package com.mivaro.mobile.supperguide.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选分类接口响应bean
 */

public class ChoicenessCategoryBean extends BaseRespBean {

    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy.proxy call in
     * this class, and the plain method body runs whenever the proxy result is not marked
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until assigned; toString then prints data=null rather than failing.
     */
    private DataBean data;


    /**
     * Builds ChoicenessCategoryBean{data=...} from DataBean.toString, so the text nests every
     * category and goods entry below it; a supported proxy result is returned in its place.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 25815,
                new Class[0], String.class );
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "ChoicenessCategoryBean{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given and returns this bean for chaining.
     */
    public ChoicenessCategoryBean setData(DataBean data) {
        this.data = data;
        return this;
    }

    /**
     * Response body: two strings and two lists, any of which stays null when never set.
     */
    public static class DataBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String purchaseGuide;
        private String categoryName;
        /**
         * Top level of the category tree; each entry may carry its own children in
         * downCategoryList.
         */
        private List<ChannelCategory> saleCategory;
        private List<FeaturedGoods> featuredGoods;


        /**
         * Prints the two lists first and the strings after them; a null list prints as null, and
         * each element prints through its own toString.
         */
        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 25816,
                    new Class[0], String.class );
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "DataBean{" +
                    "saleCategory=" + saleCategory +
                    ", featuredGoods=" + featuredGoods +
                    ", purchaseGuide='" + purchaseGuide + '\'' +
                    ", categoryName='" + categoryName + '\'' +
                    '}';
        }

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
         * One node of the category tree. Every scalar field, level and priority included, is held
         * as a string, so nothing here parses numbers. Child nodes of the same type sit in
         * downCategoryList, which makes the depth unbounded.
         */
        public static class ChannelCategory implements Parcelable {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String categoryCode;
            private String categoryName;
            private String imageUrl;
            private String upCatagroupCode;
            private String level;
            private String priority;
            private String configType;
            private String configValue;
            /**
             * A Parcel round trip always yields a non-null list here, even when the written node
             * had null.
             */
            private List<ChannelCategory> downCategoryList;
            private String rankType;


            @Override
            public String toString() {
                PatchProxyResult proxyResult = PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 25817,
                        new Class[0], String.class );
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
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

            public String getRankType() {
                return rankType;
            }

            /**
             * Unlike the other setters it returns nothing, so it cannot sit in a chain of calls.
             */
            public void setRankType(String rankType) {
                this.rankType = rankType;
            }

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
             * No file descriptors are written, so no content flags are reported.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes nine strings and then the child list. The Parcel constructor reads them back
             * in exactly this order, so any field added, removed or moved must change in both
             * places, or every later value would be read from the wrong slot.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (PatchProxy.proxy( new Object[]{dest, new Integer( flags )}, this, changeQuickRedirect, false, 25818,
                        new Class[]{Parcel.class, int.class}, void.class ).isSupported) {
                    return;
                }
                dest.writeString( this.categoryCode );
                dest.writeString( this.categoryName );
                dest.writeString( this.imageUrl );
                dest.writeString( this.upCatagroupCode );
                dest.writeString( this.level );
                dest.writeString( this.priority );
                dest.writeString( this.configType );
                dest.writeString( this.configValue );
                dest.writeString( this.rankType );
                // writeList writes the size and then each child through its Parcelable form, so
                // the whole subtree is flattened recursively; a null list is written as size -1.
                dest.writeList( this.downCategoryList );
            }

            /**
             * Builds an empty node to be filled by the setters; every field starts null.
             */
            public ChannelCategory() {
            }

            /**
             * Rebuilds a node from data written by writeToParcel, reading the values in the order
             * they were written.
             */
            public ChannelCategory(Parcel in) {
                this.categoryCode = in.readString();
                this.categoryName = in.readString();
                this.imageUrl = in.readString();
                this.upCatagroupCode = in.readString();
                this.level = in.readString();
                this.priority = in.readString();
                this.configType = in.readString();
                this.configValue = in.readString();
                this.rankType = in.readString();
                // readList appends into an existing list, so a fresh one is made first; a list
                // written as null (size -1) therefore comes back empty.
                this.downCategoryList = new ArrayList<ChannelCategory>();
                // The class loader lets readList find ChannelCategory's CREATOR for each child.
                in.readList( this.downCategoryList, ChannelCategory.class.getClassLoader() );
            }

            /**
             * The Parcelable contract requires this static field; Android looks it up by name to
             * rebuild instances.
             */
            public static final Parcelable.Creator<ChannelCategory> CREATOR = new Parcelable.Creator<ChannelCategory>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ChannelCategory createFromParcel(Parcel source) {
                    PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{source}, this, changeQuickRedirect, false, 25819,
                            new Class[]{Parcel.class}, ChannelCategory.class );
                    if (proxyResult.isSupported) {
                        return (ChannelCategory) proxyResult.result;
                    }
                    // Delegates to the Parcel constructor unless the proxy supplied the instance.
                    return new ChannelCategory( source );
                }

                @Override
                public ChannelCategory[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new ChannelCategory[size];
                }
            };
        }

        /**
         * One recommended product. Every value, price included, is a string, so any formatting or
         * parsing is left to the caller. Java serialization covers only the five instance fields,
         * because the static changeQuickRedirect is not part of an object's serialized state.
         */
        public static class FeaturedGoods implements Serializable {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String cmmdtyCode;//商品编码
            private String distributorCode;//分销商编码
            private String cmmdtyName;//商品名称
            private String cmmdtyPrice;//商品价格
            private String cmmdtyPIC;//商品图片


            @Override
            public String toString() {
                PatchProxyResult proxyResult = PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 25820,
                        new Class[0], String.class );
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Each string is printed in single quotes, so a null value shows as 'null'.
                return "FeaturedGoods{" +
                        "cmmdtyCode='" + cmmdtyCode + '\'' +
                        ", distributorCode='" + distributorCode + '\'' +
                        ", cmmdtyName='" + cmmdtyName + '\'' +
                        ", cmmdtyPrice='" + cmmdtyPrice + '\'' +
                        ", cmmdtyPIC='" + cmmdtyPIC + '\'' +
                        '}';
            }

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
