/*
 * Carries one product entry for a comparison list: its name, codes, image URLs, evaCount, goodRate
 * and price strings, several flags, a category name and an optional CmmdtySpecParamBean with its
 * parameter groups. Every setter returns this, so an entry can be built in one chained expression.
 * Entries pass between components as a Parcel of fourteen fields written and read in one fixed
 * order, with the nested spec bean carried as its own Parcelable. Two entries count as equal when
 * the argument's cmmdtyCode is non-null and matches this one's. PatchProxy may replace equals,
 * toString and the parcel methods with a patched result.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 对比商品实体bean
 */

public class CompareCmmdtyBean implements Parcelable, Serializable {
    /**
     * PatchProxy is handed this static field on each proxied call to decide whether a replacement
     * runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int index;
    private String cmmdtyName;
    private String cmmdtyCode;
    private String distributorCode;
    /**
     * isStore, placed and showDeleteBtn travel through the parcel as single bytes rather than as
     * booleans.
     */
    private boolean isStore;
    private String imageUrl;
    private List<String> urlList;
    /**
     * evaCount, goodRate and price are kept as strings and passed through unchanged; no number
     * parsing happens in this class.
     */
    private String evaCount;
    private String goodRate;
    private String price;
    private boolean placed;
    private boolean showDeleteBtn;

    /**
     * Optional nested spec tree; it is parceled with writeParcelable, so a null value arrives as
     * null.
     */
    private CmmdtySpecParamBean mCmmdtySpecParamBean;

    private String categoryName;


    public boolean isShowDeleteBtn() {
        return showDeleteBtn;
    }

    /**
     * Each setter returns this for chaining, e.g. new
     * CompareCmmdtyBean().setCmmdtyCode(c).setPrice(p).setPlaced(true).
     */
    public CompareCmmdtyBean setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
        return this;
    }

    public String getDistributorCode() {
        return distributorCode;
    }

    public CompareCmmdtyBean setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
        return this;
    }

    public CmmdtySpecParamBean getCmmdtySpecParamBean() {
        return mCmmdtySpecParamBean;
    }

    public CompareCmmdtyBean setCmmdtySpecParamBean(CmmdtySpecParamBean cmmdtySpecParamBean) {
        mCmmdtySpecParamBean = cmmdtySpecParamBean;
        return this;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public CompareCmmdtyBean setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
        return this;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public CompareCmmdtyBean setUrlList(List<String> urlList) {
        this.urlList = urlList;
        return this;
    }

    public String getEvaCount() {
        return evaCount;
    }

    public CompareCmmdtyBean setEvaCount(String evaCount) {
        this.evaCount = evaCount;
        return this;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public CompareCmmdtyBean setGoodRate(String goodRate) {
        this.goodRate = goodRate;
        return this;
    }

    public boolean isPlaced() {
        return placed;
    }

    public CompareCmmdtyBean setPlaced(boolean placed) {
        this.placed = placed;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public CompareCmmdtyBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public CompareCmmdtyBean setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
        return this;
    }

    public boolean isStore() {
        return isStore;
    }

    public CompareCmmdtyBean setStore(boolean store) {
        isStore = store;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CompareCmmdtyBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public CompareCmmdtyBean setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public CompareCmmdtyBean setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // A patched replacement, when PatchProxy reports one, decides the result before any field
        // is compared.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26066, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (obj instanceof CompareCmmdtyBean) {
            // The argument's code decides the result: if it is non-null, this is that code's
            // equals on this cmmdtyCode, so two entries with code "A" match even if every other
            // field differs; if the argument's code is null, the result falls back to identity.
            String str = ((CompareCmmdtyBean) obj).cmmdtyCode;
            if (str != null) {
                return str.equals(this.cmmdtyCode);
            }
        }
        return super.equals(obj);
    }

    public CompareCmmdtyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26068, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the wire format: the Parcel constructor reads the same fourteen
        // values in the same sequence, so adding or moving a field means changing both places
        // together.
        dest.writeInt(this.index);
        dest.writeString(this.cmmdtyName);
        dest.writeString(this.cmmdtyCode);
        dest.writeString(this.distributorCode);
        // Each boolean becomes one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isStore ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        // writeStringList keeps a null list as null, and createStringArrayList reads it back on
        // the other side.
        dest.writeStringList(this.urlList);
        dest.writeString(this.evaCount);
        dest.writeString(this.goodRate);
        dest.writeString(this.price);
        dest.writeByte(this.placed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDeleteBtn ? (byte) 1 : (byte) 0);
        // writeParcelable records the bean's class name before its fields, which is why the reader
        // must supply a class loader.
        dest.writeParcelable(this.mCmmdtySpecParamBean, flags);
        dest.writeString(this.categoryName);
    }

    public CompareCmmdtyBean(Parcel in) {
        this.index = in.readInt();
        this.cmmdtyName = in.readString();
        this.cmmdtyCode = in.readString();
        this.distributorCode = in.readString();
        this.isStore = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.urlList = in.createStringArrayList();
        this.evaCount = in.readString();
        this.goodRate = in.readString();
        this.price = in.readString();
        this.placed = in.readByte() != 0;
        this.showDeleteBtn = in.readByte() != 0;
        // The class loader of CmmdtySpecParamBean lets the Parcel resolve the class name written
        // by writeParcelable; the nested bean then reads its SpecItem list through its own
        // CREATOR.
        this.mCmmdtySpecParamBean = in.readParcelable(CmmdtySpecParamBean.class.getClassLoader());
        this.categoryName = in.readString();
    }

    public static final Creator<CompareCmmdtyBean> CREATOR = new Creator<CompareCmmdtyBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CompareCmmdtyBean createFromParcel(Parcel source) {
            // A patched replacement, when present, supplies the instance; otherwise the Parcel
            // constructor builds it.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26069, new Class[]{Parcel.class}, CompareCmmdtyBean.class);
            if (proxyResult.isSupported) {
                return (CompareCmmdtyBean) proxyResult.result;
            }
            return new CompareCmmdtyBean(source);
        }

        @Override
        public CompareCmmdtyBean[] newArray(int size) {
            return new CompareCmmdtyBean[size];
        }
    };

    @Override
    public String toString() {
        // When a patch handles toString, its string is returned; otherwise the fields are
        // concatenated, with the nested spec bean rendered through its own toString.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26067, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "CompareCmmdtyBean{" +
                "index=" + this.index +
                ", cmmdtyName='" + this.cmmdtyName + '\'' +
                ", cmmdtyCode='" + this.cmmdtyCode + '\'' +
                ", isStore=" + this.isStore +
                ", imageUrl='" + this.imageUrl + '\'' +
                ", urlList=" + this.urlList +
                ", evaCount='" + this.evaCount + '\'' +
                ", goodRate='" + this.goodRate + '\'' +
                ", price='" + this.price + '\'' +
                ", placed=" + this.placed +
                ", showDeleteBtn=" + this.showDeleteBtn +
                ", mCmmdtySpecParamBean=" + this.mCmmdtySpecParamBean +
                ", categoryName=" + this.categoryName +
                '}';
    }
}
