/*
 * Carries the outcome of a successful password check: a validation token, the scene and action
 * from the reply, and the response code and message. It can be built from the reply JSON, where
 * each field is copied only when its key is present. It is also a Parcelable, so writeToParcel and
 * the Parcel constructor must keep the same five-string order.
 */
package com.mivaro.mobile.epa.verifypayment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.verifypayment.util.VpJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VpVerifyBean implements android.os.Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payPwdValidateId; //令牌
    private String scene;           //验证支付密码使用场景
    private String action;          //验证支付密码较为精确的分类
    private String responseCode;    //网络返回码
    private String responseMsg;     //网络返回消息

    public VpVerifyBean() {
        super();
    }

    /**
     * A JSONException from setProperties is only logged, so the bean keeps the fields read before
     * it and leaves the rest null.
     */
    public VpVerifyBean(JSONObject obj) {
        try {
            setProperties(obj);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * shifts values between fields, e.g. scene would land in payPwdValidateId.
     */
    public VpVerifyBean(Parcel in) {
        payPwdValidateId = in.readString();
        scene = in.readString();
        action = in.readString();
        responseCode = in.readString();
        responseMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 17578, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(payPwdValidateId);
        dest.writeString(scene);
        dest.writeString(action);
        dest.writeString(responseCode);
        dest.writeString(responseMsg);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no special-contents flag is reported.
        return 0;
    }

    /**
     * Android uses this creator to rebuild the bean: createFromParcel delegates to the Parcel
     * constructor, and newArray allocates size empty slots.
     */
    public static final Parcelable.Creator<VpVerifyBean> CREATOR = new Parcelable.Creator<VpVerifyBean>() {
        public ChangeQuickRedirect changeQuickRedirect;

        public VpVerifyBean createFromParcel(Parcel in) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 17580, new Class[]{Parcel.class}, VpVerifyBean.class);
            if (result.isSupported) {
                return (VpVerifyBean) result.result;
            }
            return new VpVerifyBean(in);
        }

        public VpVerifyBean[] newArray(int size) {
            return new VpVerifyBean[size];
        }
    };


    public void setProperties(JSONObject jsonObject) throws JSONException {

        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 17579, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each key is checked before reading, so absent keys leave earlier values untouched;
        // values are read through VpJsonUtils.getString.
        if (jsonObject.has("responseCode")) {
            responseCode = VpJsonUtils.getString(jsonObject, "responseCode");
        }
        if (jsonObject.has("responseMsg")) {
            responseMsg = VpJsonUtils.getString(jsonObject, "responseMsg");
        }
        if (jsonObject.has("payPwdValidateId")) {
            payPwdValidateId = VpJsonUtils.getString(jsonObject, "payPwdValidateId");
        }
        if (jsonObject.has("scene")) {
            scene = VpJsonUtils.getString(jsonObject, "scene");
        }
        if (jsonObject.has("action")) {
            action = VpJsonUtils.getString(jsonObject, "action");
        }
    }

    public String getPayPwdValidateId() {
        return payPwdValidateId;
    }

    public String getResponseCode() {

        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getScene() {
        return scene;
    }

    public String getAction() {
        return action;
    }
}
