/*
 * Models one row of a multi-product comparison: a title plus one ColData per compared product,
 * each carrying an image, an image list, a product code, info text and a distributor code. Both
 * types implement Parcelable; each writeToParcel writes fields in the same order its Parcel
 * constructor reads them, and the row writes its cells with writeTypedList and reads them back
 * through ColData.CREATOR. Setters return this so a row or cell can be built in one chained
 * expression. Row equality and hashing rest on the title alone.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Description: 多商品比较单行数据
 */
public class CmmdtyCompareRowData implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private List<ColData> contentList;

    public String getTitle() {
        return title;
    }

    /**
     * Returns this for chaining, for example new
     * CmmdtyCompareRowData().setTitle(t).setContentList(cols).
     */
    public CmmdtyCompareRowData setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Compares titles only and ignores contentList: two rows titled "Price" with different cells
     * are equal, and two rows with null titles are equal too. Because getClass must match, a
     * subclass instance never equals a plain CmmdtyCompareRowData.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26051, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CmmdtyCompareRowData that = (CmmdtyCompareRowData) o;
            if (getTitle() != null) {
                return getTitle().equals(that.getTitle());
            }
            if (that.getTitle() != null) {
                return false;
            }
            return true;
        }
    }

    /**
     * Hashes only the title, with 0 for null, so rows that equals accepts hash alike.
     */
    @Override
    public int hashCode() {
        return getTitle() != null ? getTitle().hashCode() : 0;
    }

    public List<ColData> getContentList() {
        return contentList;
    }

    public CmmdtyCompareRowData setContentList(List<ColData> contentList) {
        this.contentList = contentList;
        return this;
    }

    /**
     * contentList is printed through the list's own toString, which calls ColData.toString on each
     * cell.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26052, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "CmmdtyCompareRowData{" +
                "title='" + title + '\'' +
                ", contentList=" + contentList +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order, title then cells, must match CmmdtyCompareRowData(Parcel). writeTypedList
     * stores a null list as a -1 count, which createTypedArrayList reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26053, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.title);
        dest.writeTypedList(this.contentList);
    }

    /**
     * Leaves title and contentList null until the setters are called.
     */
    public CmmdtyCompareRowData() {
    }

    public CmmdtyCompareRowData(Parcel in) {
        this.title = in.readString();
        this.contentList = in.createTypedArrayList(ColData.CREATOR);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild rows from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CmmdtyCompareRowData> CREATOR = new Parcelable.Creator<CmmdtyCompareRowData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CmmdtyCompareRowData createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26054, new Class[]{Parcel.class}, CmmdtyCompareRowData.class);
            if (proxyResult.isSupported) {
                return (CmmdtyCompareRowData) proxyResult.result;
            }
            return new CmmdtyCompareRowData(source);
        }

        @Override
        public CmmdtyCompareRowData[] newArray(int size) {
            return new CmmdtyCompareRowData[size];
        }
    };

    /**
     * One comparison cell for a single product. Unlike the row it does not override equals or
     * hashCode, so two cells are equal only when they are the same object.
     */
    public static class ColData implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 图片
         */
        private String imageUrl;

        /**
         * 图片集
         */
        private List<String> imageUrlList;
        /**
         * 商品码
         */
        private String cmmdtyCode;
        /**
         * 商品基本信息
         */
        private String colInfo;
        /**
         * 供应商编号
         */
        private String distributorCode;

        /**
         * Leaves imageUrlList and distributorCode null; use the four-argument form or
         * setImageUrlList to supply the list.
         */
        public ColData(String imageUrl, String cmmdtyCode, String colInfo) {
            this.imageUrl = imageUrl;
            this.cmmdtyCode = cmmdtyCode;
            this.colInfo = colInfo;
        }

        /**
         * distributorCode stays null here and is set only through setDistributorCode or the Parcel
         * constructor.
         */
        public ColData(String imageUrl, List<String> imageUrlList, String cmmdtyCode, String colInfo) {
            this.imageUrl = imageUrl;
            this.imageUrlList = imageUrlList;
            this.cmmdtyCode = cmmdtyCode;
            this.colInfo = colInfo;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        /**
         * Like every ColData setter it returns this, for example new ColData(url, code,
         * info).setDistributorCode(d).
         */
        public ColData setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
            return this;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }

        public ColData setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public ColData setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public String getCmmdtyCode() {
            return cmmdtyCode;
        }

        public ColData setCmmdtyCode(String cmmdtyCode) {
            this.cmmdtyCode = cmmdtyCode;
            return this;
        }

        public String getColInfo() {
            return colInfo;
        }

        public ColData setColInfo(String colInfo) {
            this.colInfo = colInfo;
            return this;
        }

        /**
         * Prints four of the five fields; distributorCode is left out of the text.
         */
        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26055, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "ColData{" +
                    "imageUrl='" + imageUrl + '\'' +
                    ", imageUrlList=" + imageUrlList +
                    ", cmmdtyCode='" + cmmdtyCode + '\'' +
                    ", colInfo='" + colInfo + '\'' +
                    '}';
        }

        /**
         * The no-argument form leaves all five fields null.
         */
        public ColData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match ColData(Parcel): imageUrl, imageUrlList, cmmdtyCode, colInfo,
         * distributorCode.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26056, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.imageUrl);
            dest.writeStringList(this.imageUrlList);
            dest.writeString(this.cmmdtyCode);
            dest.writeString(this.colInfo);
            dest.writeString(this.distributorCode);
        }

        public ColData(Parcel in) {
            this.imageUrl = in.readString();
            // createStringArrayList gives null back when writeStringList was handed null, so a
            // missing image list stays null after the round trip.
            this.imageUrlList = in.createStringArrayList();
            this.cmmdtyCode = in.readString();
            this.colInfo = in.readString();
            this.distributorCode = in.readString();
        }

        public static final Parcelable.Creator<ColData> CREATOR = new Parcelable.Creator<ColData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ColData createFromParcel(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26057, new Class[]{Parcel.class}, ColData.class);
                if (proxyResult.isSupported) {
                    return (ColData) proxyResult.result;
                }
                return new ColData(source);
            }

            @Override
            public ColData[] newArray(int size) {
                return new ColData[size];
            }
        };
    }
}
