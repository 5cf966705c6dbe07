/*
 * Holds one bill record that can be filled from a JSON response through analyzerJson or rebuilt
 * from a Parcel, so it can be passed between Android components. writeToParcel and readFromParcel
 * move the same eleven instance fields in one fixed order, and CREATOR rebuilds an instance
 * through the Parcel constructor. Each method with a PatchProxy check asks it first and, when the
 * call is reported as supported, returns at once without running its own body.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BillRedPacketDetailBean implements Parcelable {
    /**
     * Static hook passed to every PatchProxy.proxy call in the outer class; the anonymous CREATOR
     * declares its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int orderAmount;//交易基本金额，元为单位
    public String responseMsg;//响应消息
    public String tradingPartner;//交易对手名称
    public String businessName;//业务名称
    public String fundFlow;//金额流向
    public String businessOrderNo;//内部订单号
    public String orderStatus;//订单状态
    public String responseCode;//响应码
    public String createdTime;//交易创建时间
    public String goodsName;//商品名称
    /**
     * Boxed, so it is null until set; writeToParcel stores null and false alike as 0, so a null
     * comes back as false after a Parcel round trip.
     */
    public Boolean success;//是否成功，布尔型


    public BillRedPacketDetailBean() {
    }

    /**
     * Expects a Parcel positioned at data written by writeToParcel, since fields are read back
     * purely by position.
     */
    public BillRedPacketDetailBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * A null object leaves every field as it was; apart from orderAmount, each key is read whether
     * present or not, so what a missing key yields is decided by GetJsonAttributeUtil.
     */
    public void analyzerJson(JSONObject jFinalObj) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jFinalObj}, this, changeQuickRedirect, false, 11414, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jFinalObj == null) {
            return;
        }
        // Only overwritten when the key exists, so a new bean keeps 0 when the response omits it,
        // and a reused bean keeps its earlier amount.
        if (jFinalObj.has("orderAmount")) {
            orderAmount = GetJsonAttributeUtil.getInt(jFinalObj, "orderAmount");
        }
        responseMsg = GetJsonAttributeUtil.getString(jFinalObj, "responseMsg");
        tradingPartner = GetJsonAttributeUtil.getString(jFinalObj, "tradingPartner");
        businessName = GetJsonAttributeUtil.getString(jFinalObj, "businessName");
        fundFlow = GetJsonAttributeUtil.getString(jFinalObj, "fundFlow");
        businessOrderNo = GetJsonAttributeUtil.getString(jFinalObj, "businessOrderNo");
        orderStatus = GetJsonAttributeUtil.getString(jFinalObj, "orderStatus");
        responseCode = GetJsonAttributeUtil.getString(jFinalObj, "responseCode");
        createdTime = GetJsonAttributeUtil.getString(jFinalObj, "createdTime");
        goodsName = GetJsonAttributeUtil.getString(jFinalObj, "goodsName");
        success = GetJsonAttributeUtil.getBoolean(jFinalObj, "success");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11415, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must match readFromParcel field for field; changing one side only shifts
        // every later value into the wrong field.
        dest.writeInt(this.orderAmount);
        dest.writeString(this.responseMsg);
        dest.writeString(this.tradingPartner);
        dest.writeString(this.businessName);
        dest.writeString(this.fundFlow);
        dest.writeString(this.businessOrderNo);
        dest.writeString(this.orderStatus);
        dest.writeString(this.responseCode);
        dest.writeString(this.createdTime);
        dest.writeString(this.goodsName);
        dest.writeByte((byte) (success != null && success ? 1 : 0));
    }

    public void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11416, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderAmount = source.readInt();
        this.responseMsg = source.readString();
        this.tradingPartner = source.readString();
        this.businessName = source.readString();
        this.fundFlow = source.readString();
        this.businessOrderNo = source.readString();
        this.orderStatus = source.readString();
        this.responseCode = source.readString();
        this.createdTime = source.readString();
        this.goodsName = source.readString();
        // Reads the last byte written by writeToParcel: 0 becomes false and any other value
        // becomes true.
        this.success = source.readByte() == 0 ? false : true;

    }

    /**
     * createFromParcel hands off to the Parcel constructor; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<BillRedPacketDetailBean> CREATOR = new Parcelable.Creator<BillRedPacketDetailBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BillRedPacketDetailBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11418, new Class[]{Parcel.class}, BillRedPacketDetailBean.class);
            if (result.isSupported) {
                return (BillRedPacketDetailBean) result.result;
            }
            return new BillRedPacketDetailBean(source);
        }

        @Override
        public BillRedPacketDetailBean[] newArray(int size) {
            return new BillRedPacketDetailBean[size];
        }
    };

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11417, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints every field as name=value, each preceded by a space and with one trailing space,
        // for example " orderAmount=5 responseMsg=ok ... success=true "; null fields print as the
        // text null.
        StringBuilder sb = new StringBuilder();
        sb.append(" orderAmount=");
        sb.append(orderAmount);
        sb.append(" responseMsg=");
        sb.append(responseMsg);
        sb.append(" tradingPartner=");
        sb.append(tradingPartner);
        sb.append(" businessName=");
        sb.append(businessName);
        sb.append(" fundFlow=");
        sb.append(fundFlow);
        sb.append(" businessOrderNo=");
        sb.append(businessOrderNo);
        sb.append(" orderStatus=");
        sb.append(orderStatus);
        sb.append(" responseCode=");
        sb.append(responseCode);
        sb.append(" createdTime=");
        sb.append(createdTime);
        sb.append(" goodsName=");
        sb.append(goodsName);
        sb.append(" success=");
        sb.append(success);
        sb.append(" ");
        return sb.toString();
    }
}
