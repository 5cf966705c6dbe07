/*
 * Carries a withdrawal order's number, amount, password type and validation ID, filled from JSON
 * by setProperties and passed between Android components as a Parcelable. Unlike the EPABean
 * subclasses, it has a no-argument constructor, so the caller must call setProperties itself.
 * isSimplePwd turns the password-type code into a yes/no answer.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketWithdrawOrderInfoBean implements Parcelable {

    private static final String SIMPLE_PWD = "1"; //简单密码
    private static final String NORMAL_PWD = "2"; //普通密码
    public static ChangeQuickRedirect changeQuickRedirect;
    public String consumeNo;//提现单号
    public String orderAmount;//提现金额
    public String pwdType;//密码类型
    public String consumeYgValidateId;//提现校验ID

    public NewRedPacketWithdrawOrderInfoBean() {
    }

    public void setProperties(JSONObject object) throws JSONException {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11424, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four values stay as text; a missing key gives an empty string, and a null object
        // keeps the earlier values.
        if (object != null) {
            consumeNo = object.optString("consumeNo");
            orderAmount = object.optString("orderAmount");
            pwdType = object.optString("pwdType");
            consumeYgValidateId = object.optString("consumeYgValidateId");
        }
    }

    public boolean isSimplePwd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11425, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for code "1"; "2", any other code, an empty string and null all return false.
        if (SIMPLE_PWD.equals(pwdType)) {
            return true;
        } else if (NORMAL_PWD.equals(pwdType)) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; changing the order in one
     * place but not the other swaps fields after a round trip.
     */
    public NewRedPacketWithdrawOrderInfoBean(Parcel in) {
        consumeNo = in.readString();
        orderAmount = in.readString();
        pwdType = in.readString();
        consumeYgValidateId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11426, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(consumeNo);
        dest.writeString(orderAmount);
        dest.writeString(pwdType);
        dest.writeString(consumeYgValidateId);
    }

    /**
     * createFromParcel delegates to the Parcel constructor and newArray allocates an empty typed
     * array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NewRedPacketWithdrawOrderInfoBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11427, new Class[]{Parcel.class}, NewRedPacketWithdrawOrderInfoBean.class);
            if (result.isSupported) {
                return (NewRedPacketWithdrawOrderInfoBean) result.result;
            }
            return new NewRedPacketWithdrawOrderInfoBean(in);
        }

        @Override
        public NewRedPacketWithdrawOrderInfoBean[] newArray(int size) {
            return new NewRedPacketWithdrawOrderInfoBean[size];
        }
    };
}
