/*
 * Describes one form element by its kind, key, validation rule and default value, each kept as a
 * string, and lets it cross Android component boundaries as a Parcelable. The Parcel constructor
 * reads the four fields in the order writeToParcel writes them, and CREATOR connects the two for
 * the platform. Both parcel paths defer to PatchProxy first and skip their own body when a patch
 * handles the call.
 */
package com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * CERTYPE
 * 表单需要的字段：{"CERTTYPE":[{"elementKind":"1","elementKey":"CERTTYPE","validateRule":"1","defultVale":"00101"}]
 */

public class BankSignInfo implements Parcelable {
    /**
     * Patch hook for PatchProxy; when a patch reports isSupported, the guarded method skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 元素种类：0-key-value；1-下拉。
     */
    private String elementKind;
    /**
     * 元素key。需要的字段：姓名、手机号等
     */
    private String elementKey;
    /**
     * 验证规则：0-不可用；1-输入框可用。如果选择的银行种类不包括客户所选银行，应该默认置为0，即不可用。
     */
    private String validateRule;
    /**
     * 缺省值：如表是1，为下拉框，则该元素需要提供缺省值。
     */
    private String defultVale;

    /**
     * 元素种类：0-key-value；1-下拉。
     */
    public void setElementKind(String elementKind) {
        this.elementKind = elementKind;
    }

    /**
     * 元素key。需要的字段：姓名、手机号等
     */
    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    /**
     * 验证规则：0-不可用；1-输入框可用。如果选择的银行种类不包括客户所选银行，应该默认置为0，即不可用。
     */
    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    /**
     * 缺省值：如表是1，为下拉框，则该元素需要提供缺省值。
     */
    public void setDefultVale(String defultVale) {
        this.defultVale = defultVale;
    }

    /**
     * 元素种类：0-key-value；1-下拉。
     */
    public String getElementKind() {
        return elementKind;
    }

    /**
     * 元素key。需要的字段：姓名、手机号等
     */
    public String getElementKey() {
        return elementKey;
    }

    /**
     * 验证规则：0-不可用；1-输入框可用。
     * 如果选择的银行种类不包括客户所选银行，应该默认置为0，即不可用。
     */
    public String getValidateRule() {
        return validateRule;
    }

    /**
     * 缺省值：如表是1，为下拉框，则该元素需要提供缺省值。
     */
    public String getDefultVale() {
        return defultVale;
    }

    public BankSignInfo() {
    }

    /**
     * Read order must match writeToParcel: kind, key, rule, then default value. A mismatch shifts
     * values into the wrong fields without raising any error.
     */
    public BankSignInfo(Parcel in) {
        elementKind = in.readString();
        elementKey = in.readString();
        validateRule = in.readString();
        defultVale = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch that handles the call replaces all four writes.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23035, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(elementKind);
        dest.writeString(elementKey);
        dest.writeString(validateRule);
        dest.writeString(defultVale);
    }

    public static final Creator<BankSignInfo> CREATOR = new Creator<BankSignInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BankSignInfo createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 23036, new Class[]{Parcel.class}, BankSignInfo.class);
            // Falls back to the Parcel constructor when no patch supplies the object.
            return proxy.isSupported ? (BankSignInfo) proxy.result : new BankSignInfo(in);
        }

        @Override
        public BankSignInfo[] newArray(int size) {
            // Every slot starts out null.
            return new BankSignInfo[size];
        }
    };

}
