/*
 * Holds a product's specification parameters as a list of named groups, each group a list of
 * description/value pairs, and moves that tree between Android components through Parcel. Writing
 * goes from the outside in: the outer bean writes its SpecItem list, each SpecItem writes its name
 * and its TvSpecParamVO list, and each pair writes two strings. Reading mirrors this through each
 * CREATOR in the same order. Every proxied method first asks PatchProxy whether a replacement is
 * installed and, if so, uses that result instead of running its own body. SpecItem defines
 * equality by group name, so two groups with the same name compare equal in collections.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格参数实体bean
 *
 */
public class CmmdtySpecParamBean extends BaseRespBean implements Parcelable , Serializable {
    /**
     * PatchProxy is handed this static field on each proxied call to decide whether a replacement
     * runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only this list crosses the parcel; a null list is carried across as null by writeTypedList
     * and createTypedArrayList.
     */
    private List<SpecItem> data;

    public List<SpecItem> getData() {
        return data;
    }

    public void setData(List<SpecItem> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as handled, nothing is written here, so the reading side
        // sees only what the replacement wrote.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26059, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeTypedList writes the element count, or -1 for a null list, then each SpecItem's own
        // writeToParcel output; the Parcel constructor must read it back with createTypedArrayList
        // from the same position.
        dest.writeTypedList(this.data);
    }


    public CmmdtySpecParamBean() {
    }

    public CmmdtySpecParamBean(Parcel in) {
        // Reads exactly what writeToParcel wrote: a null list comes back null and an empty list
        // comes back as an empty ArrayList.
        this.data = in.createTypedArrayList(SpecItem.CREATOR);
    }

    public static final Creator<CmmdtySpecParamBean> CREATOR = new Creator<CmmdtySpecParamBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CmmdtySpecParamBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26060, new Class[]{Parcel.class}, CmmdtySpecParamBean.class);
            if (proxyResult.isSupported) {
                return (CmmdtySpecParamBean) proxyResult.result;
            }
            return new CmmdtySpecParamBean(source);
        }

        @Override
        public CmmdtySpecParamBean[] newArray(int size) {
            return new CmmdtySpecParamBean[size];
        }
    };
    /**
     * TV规格普bean实体
     */
    public static class TvSpecParamVO implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * parameterDesc : 有无WIFI功能
         * parameterVal : 有
         */

        private String parameterDesc;
        private String parameterVal;

        public String getParameterDesc() {
            return parameterDesc;
        }

        public void setParameterDesc(String parameterDesc) {
            this.parameterDesc = parameterDesc;
        }

        public String getParameterVal() {
            return parameterVal;
        }

        public void setParameterVal(String parameterVal) {
            this.parameterVal = parameterVal;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26064, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The two strings are written desc-then-val and the Parcel constructor reads them in
            // that order; swapping either side alone would swap the fields on arrival.
            dest.writeString(this.parameterDesc);
            dest.writeString(this.parameterVal);
        }


        public TvSpecParamVO() {
        }

        public TvSpecParamVO(Parcel in) {
            // Either string may be null, which writeString and readString preserve.
            this.parameterDesc = in.readString();
            this.parameterVal = in.readString();
        }

        public static final Creator<TvSpecParamVO> CREATOR = new Creator<TvSpecParamVO>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public TvSpecParamVO createFromParcel(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26065, new Class[]{Parcel.class}, TvSpecParamVO.class);
                if (proxyResult.isSupported) {
                    return (TvSpecParamVO) proxyResult.result;
                }
                return new TvSpecParamVO(source);
            }

            @Override
            public TvSpecParamVO[] newArray(int size) {
                return new TvSpecParamVO[size];
            }
        };
    }

    /**
     * One named parameter group: groupName labels it and paramList holds its TvSpecParamVO entries
     * in list order.
     */
    public static class SpecItem implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        String groupName;
        List<TvSpecParamVO> paramList;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<TvSpecParamVO> getParamList() {
            return paramList;
        }

        public void setParamList(List<TvSpecParamVO> paramList) {
            this.paramList = paramList;
        }

        @Override
        public boolean equals(Object obj) {
            // Two SpecItems are equal when this item's groupName is non-null and matches the
            // other's, e.g. two groups both named "A" are equal whatever their paramList holds;
            // when this groupName is null, or obj is not a SpecItem, the result falls back to
            // Object identity.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26061, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else if (obj instanceof SpecItem) {
                String str = this.groupName;
                if (str != null) {
                    return str.equals(((SpecItem) obj).groupName);
                }
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // Mirrors equals: items that are equal by groupName share its hash, and a null
            // groupName uses the identity hash, matching the identity fallback in equals.
            if (this.groupName != null) {
                return this.groupName.hashCode();
            }
            return super.hashCode();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26062, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The name goes before the list, and the Parcel constructor reads them in this same
            // order.
            dest.writeString(this.groupName);
            dest.writeTypedList(this.paramList);
        }

        public SpecItem() {
        }

        public SpecItem(Parcel in) {
            this.groupName = in.readString();
            // Rebuilds each pair through TvSpecParamVO.CREATOR, so that class's write order and
            // read order must stay in step with each other.
            this.paramList = in.createTypedArrayList(TvSpecParamVO.CREATOR);
        }

        public static final Creator<SpecItem> CREATOR = new Creator<SpecItem>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SpecItem createFromParcel(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26063, new Class[]{Parcel.class}, SpecItem.class);
                if (proxyResult.isSupported) {
                    return (SpecItem) proxyResult.result;
                }
                return new SpecItem(source);
            }

            @Override
            public SpecItem[] newArray(int size) {
                return new SpecItem[size];
            }
        };
    }
}
