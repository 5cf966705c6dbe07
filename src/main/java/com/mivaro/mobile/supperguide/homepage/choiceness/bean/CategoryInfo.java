/*
 * Models a category response: a code, a message and a tree of category nodes, where each node
 * holds a child list of its own type. Both classes implement Serializable. The nested node also
 * implements Parcelable: it writes its strings and children to a Parcel and rebuilds them through
 * CREATOR, which recurses for every level of the tree. Each toString, writeToParcel and
 * createFromParcel first calls PatchProxy.proxy with the class's changeQuickRedirect, and when the
 * returned result is supported that result is used and the normal body is skipped.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable{
    /**
     * Redirect handed to PatchProxy.proxy in toString; when a call is left unsupported, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String code;
    private String msg;
    /**
     * Top-level category nodes. Each may carry its own downCatalogList, so this list is the root
     * of a tree, and it stays null until setData is called.
     */
    private List<DownCategoryListBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DownCategoryListBean> getData() {
        return data;
    }

    public void setData(List<DownCategoryListBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30148, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints data through List.toString, which calls toString on every node and so walks the
        // whole tree.
        return "CategoryInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One category node. Its field order in a Parcel is fixed jointly by writeToParcel and the
     * Parcel constructor, and it is Serializable so it can travel inside CategoryInfo when that is
     * serialized.
     */
    public static class DownCategoryListBean implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String catalogCode;
        private String catalogName;
        private String level;
        private String imageUrl;
        private String configValue;
        private String configType;
        /**
         * Starts as "1", but the Parcel constructor overwrites it with whatever string was read,
         * which can be null.
         */
        private String rankType = "1";
        /**
         * Child nodes of the same type; parcelling recurses through this list.
         */
        private List<DownCategoryListBean> downCatalogList;

        /**
         * Reads fields in exactly the order writeToParcel writes them: catalogCode, catalogName,
         * level, imageUrl, configValue, configType, rankType, then the children. Adding or moving
         * a field means changing both methods together; otherwise every later value lands in the
         * wrong field.
         */
        public DownCategoryListBean(Parcel in) {
            catalogCode = in.readString();
            catalogName = in.readString();
            level = in.readString();
            imageUrl = in.readString();
            configValue = in.readString();
            configType = in.readString();
            rankType = in.readString();
            // createTypedArrayList uses CREATOR for each element, so nested lists are rebuilt
            // level by level, and a null list written by writeTypedList comes back as null.
            downCatalogList = in.createTypedArrayList(CREATOR);
        }

        public String getRankType() {
            return rankType;
        }

        public void setRankType(String rankType) {
            this.rankType = rankType;
        }

        /**
         * These category-named accessors read and write the catalogCode and catalogName fields.
         */
        public String getCategoryCode() {
            return catalogCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.catalogCode = categoryCode;
        }

        public String getCategoryName() {
            return catalogName;
        }

        public void setCategoryName(String categoryName) {
            this.catalogName = categoryName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getConfigValue() {
            return configValue;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }

        public String getConfigType() {
            return configType;
        }

        public void setConfigType(String configType) {
            this.configType = configType;
        }

        public List<DownCategoryListBean> getDownCategoryList() {
            return downCatalogList;
        }

        public void setDownCategoryList(List<DownCategoryListBean> downCategoryList) {
            this.downCatalogList = downCategoryList;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30149,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The text is labelled DataBean and prints catalogCode and catalogName under the
            // categoryCode and categoryName keys.
            return "DataBean{" +
                    "categoryCode='" + catalogCode + '\'' +
                    ", categoryName='" + catalogName + '\'' +
                    ", level='" + level + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", configValue='" + configValue + '\'' +
                    ", configType='" + configType + '\'' +
                    ", rankType='" + rankType + '\'' +
                    ", downCategoryList=" + downCatalogList +
                    '}';
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 30150,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            parcel.writeString(catalogCode);
            parcel.writeString(catalogName);
            parcel.writeString(level);
            parcel.writeString(imageUrl);
            parcel.writeString(configValue);
            parcel.writeString(configType);
            parcel.writeString(rankType);
            // writeTypedList calls writeToParcel on each child, so the full subtree is written; a
            // null list is recorded as such, so the reader gets null back.
            parcel.writeTypedList(downCatalogList);
        }

        public static final Creator<DownCategoryListBean> CREATOR = new Creator<DownCategoryListBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public DownCategoryListBean createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false,
                        30151, new Class[]{Parcel.class}, DownCategoryListBean.class);
                if (result.isSupported) {
                    return (DownCategoryListBean) result.result;
                }
                // Builds the node with the Parcel constructor, which in turn uses this same
                // CREATOR for the children.
                return new DownCategoryListBean(in);
            }

            @Override
            public DownCategoryListBean[] newArray(int size) {
                // Array factory required by Parcelable.Creator; it returns an array of the
                // requested size with every slot empty.
                return new DownCategoryListBean[size];
            }
        };
    }
}
