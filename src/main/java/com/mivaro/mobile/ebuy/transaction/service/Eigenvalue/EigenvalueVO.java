/*
 * Represents one selectable characteristic value inside a group, with its id, a checked flag from
 * the JSON data, a separate local checked state for editing, sort order, display text, product
 * code, an enable flag and a product link. Values come from JSON, with the group name supplied by
 * the caller, or from a Parcel. isChecked and isEnableCheck read the string flags, and only the
 * exact string "1" counts as true. The local edit state starts from checkFlag and afterwards
 * changes only through setCheckedByModify, which leaves checkFlag as it is.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CartBaseModel;

import org.json.JSONObject;

/**
 * @className：EigenvalueVO
 * @description: 特征值
 */
public class EigenvalueVO extends CartBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 所属特征名称，eg：颜色
     */
    public String eigenvalueGroupName;

    /**
     * 特征Id，eg：190
     */
    public String characterId;

    /**
     * 是否被选中标志，eg：1
     */
    public String checkFlag;

    /**
     * 本地编辑模式下,是否被选中,修改用,eg:1
     */
    public boolean checkedByModify;

    /**
     * 排序顺序,eg：0
     */
    public String dimeValueOrder;

    /**
     * 特征值展示，eg：白色 如果特征有inputType,则为特征实际显示值。eg: M
     */
    public String eigenvalueDisplay;

    /**
     * 商品编码
     */
    public String partNumber;

    /**
     * 是否可选择 1可选 0灰
     */
    public String mEnableCheck;

    /**
     * 商品链接
     */
    public String productUrl;

    /**
     * productUrl is not read from JSON, so this constructor leaves it null.
     */
    public EigenvalueVO(JSONObject jo, String groupName) {
        eigenvalueGroupName = groupName;
        characterId = getString(jo, "characterId");
        checkFlag = getString(jo, "checkFlag");
        dimeValueOrder =  getString(jo, "dimeValueOrder");
        eigenvalueDisplay = getString(jo, "eigenvalueDisplay");
        partNumber = getString(jo, "partNumber");
        // Every value built from JSON starts enabled; setEnableCheck can grey it out afterwards.
        mEnableCheck = "1";
        // Seeds the local edit state from the flag, so this must run after checkFlag is assigned.
        // E.g. checkFlag "1" gives true, while "0" or a missing value gives false.
        checkedByModify = isChecked();
    }

    /**
     * Field order must mirror writeToParcel exactly: nine values, with the boolean carried as one
     * byte.
     */
    public EigenvalueVO(Parcel in) {
        eigenvalueGroupName = in.readString();
        characterId = in.readString();
        checkFlag = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        checkedByModify = in.readByte() != 0;
        dimeValueOrder = in.readString();
        eigenvalueDisplay = in.readString();
        partNumber = in.readString();
        mEnableCheck = in.readString();
        productUrl = in.readString();
    }

    public static final Creator<EigenvalueVO> CREATOR = new Creator<EigenvalueVO>() {
        @Override
        public EigenvalueVO createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9571,
                    new Class[]{Parcel.class}, EigenvalueVO.class);
            if (result.isSupported) {
                return (EigenvalueVO) result.result;
            }
            return new EigenvalueVO(in);
        }

        @Override
        public EigenvalueVO[] newArray(int size) {
            return new EigenvalueVO[size];
        }
    };

    public boolean isChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9568, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Calling equals on the constant means a null flag does not throw and simply counts as
        // unchecked.
        return "1".equals(checkFlag);
    }

    public boolean isCheckedByModify() {
        return checkedByModify;
    }

    public void setCheckedByModify(boolean checkedByModify) {
        this.checkedByModify = checkedByModify;
    }

    /**
     * 是否可以选择
     */
    public boolean isEnableCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9569, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule as isChecked: "1" enables the value, while "0", null or any other string greys
        // it out.
        return "1".equals(mEnableCheck);
    }

    /**
     * 设置是否可选
     */
    public void setEnableCheck(String enableCheck) {
        // Takes the raw string, not a boolean, so callers pass "1" to enable; any other value
        // makes isEnableCheck false.
        this.mEnableCheck = enableCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9570,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(eigenvalueGroupName);
        dest.writeString(characterId);
        dest.writeString(checkFlag);
        // Encoded as 1 or 0 to match the readByte() != 0 check in the Parcel constructor.
        dest.writeByte((byte) (checkedByModify ? 1 : 0));
        dest.writeString(dimeValueOrder);
        dest.writeString(eigenvalueDisplay);
        dest.writeString(partNumber);
        dest.writeString(mEnableCheck);
        dest.writeString(productUrl);
    }

}
