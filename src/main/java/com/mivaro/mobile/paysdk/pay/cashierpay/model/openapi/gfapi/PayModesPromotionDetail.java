/*
 * Groups promotion data for a payment mode and moves it across Android Parcels. The data is two
 * lists, a nested real-auth activity block and a statement string. writeToParcel and
 * readFromParcel handle these four fields in one fixed order, and CREATOR builds instances through
 * the Parcel constructor. Each parcel method returns early when PatchProxy reports that a hook
 * handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PayModesPromotionDetail implements Parcelable {
    /**
     * 优惠活动明细列表
     */
    private ArrayList<PayModesPDPPromotion> promotionList;
    /**
     * 购物车可用聚合叠加活动
     */
    private ArrayList<PayModesPDPOcpsBean> ocpsDetailTitleList;

    /**
     * Returns the list held by this object, not a copy.
     */
    public ArrayList<PayModesPDPOcpsBean> getOcpsDetailTitleList() {
        return ocpsDetailTitleList;
    }

    public void setOcpsDetailTitleList(ArrayList<PayModesPDPOcpsBean> ocpsDetailTitleList) {
        this.ocpsDetailTitleList = ocpsDetailTitleList;
    }

    /**
     * All four fields start null.
     */
    public PayModesPromotionDetail() {
    }

    /**
     * Used by CREATOR; fields are set only by readFromParcel.
     */
    public PayModesPromotionDetail(Parcel in) {
        readFromParcel(in);
    }

    public ArrayList<PayModesPDPPromotion> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(ArrayList<PayModesPDPPromotion> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * 形象标工字窗认证立减信息
     */
    private PayModesRealAuthActivityInfo realAuthActivityInfo;

    public PayModesRealAuthActivityInfo getRealAuthActivityInfo() {
        return realAuthActivityInfo;
    }

    public void setRealAuthActivityInfo(PayModesRealAuthActivityInfo realAuthActivityInfo) {
        this.realAuthActivityInfo = realAuthActivityInfo;
    }

    /**
     * 立减优惠声明文案
     */
    private String statement;

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static hook handed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Hook support short-circuits the whole write.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20194, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // writeList tags each element with its type. A null list reads back as null and an empty
        // one as an empty list.
        dest.writeList(this.promotionList);
        dest.writeList(this.ocpsDetailTitleList);
        // Must stay third, because readFromParcel reads the two lists, then this block, then the
        // statement; any one-sided reorder shifts every later value.
        dest.writeParcelable(this.realAuthActivityInfo, flags);
        dest.writeString(this.statement);
    }

    public static final Parcelable.Creator<PayModesPromotionDetail> CREATOR = new Parcelable.Creator<PayModesPromotionDetail>() {
        @Override
        public PayModesPromotionDetail createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20196, new Class[]{Parcel.class}, PayModesPromotionDetail.class);
            if (proxyResult.isSupported) {
                return (PayModesPromotionDetail) proxyResult.result;
            }
            return new PayModesPromotionDetail(source);
        }

        @Override
        public PayModesPromotionDetail[] newArray(int size) {
            return new PayModesPromotionDetail[size];
        }
    };

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20195, new Class[]{Parcel.class}, void.class).isSupported) {
            return;
        }
        // Raw ArrayLists are assigned unchecked, and the class loaders let each element's CREATOR
        // be found.
        this.promotionList = source.readArrayList(PayModesPDPPromotion.class.getClassLoader());
        this.ocpsDetailTitleList = source.readArrayList(PayModesPDPOcpsBean.class.getClassLoader());
        this.realAuthActivityInfo = source.readParcelable(PayModesRealAuthActivityInfo.class.getClassLoader());
        // Read last to match its write position.
        this.statement = source.readString();
    }
}
