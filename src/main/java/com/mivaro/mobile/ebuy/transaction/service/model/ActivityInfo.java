/*
 * Carries three string identifiers of a full-reduction or gift activity and makes them Parcelable
 * so they can be passed through an Android Parcel. writeToParcel writes actId, actKey and
 * bonusTrigerId in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back
 * in that same order. Adding a field means changing both sides together.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 满减满赠信息
 *
 */
public class ActivityInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Android uses this to rebuild instances: createFromParcel defers to a patch when one claims
     * the call, otherwise it delegates to the Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ActivityInfo createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9636,
                    new Class[]{Parcel.class}, ActivityInfo.class);
            if (result.isSupported) {
                return (ActivityInfo) result.result;
            }
            return new ActivityInfo(source);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };
    private String actId;    //活动ID
    private String actKey;  //活动标识
    private String bonusTrigerId; //赠品批次ID

    public ActivityInfo(String actId, String actKey, String bonusTrigerId) {
        this.actId = actId;
        this.actKey = actKey;
        this.bonusTrigerId = bonusTrigerId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getBonusTrigerId() {
        return bonusTrigerId;
    }

    public void setBonusTrigerId(String bonusTrigerId) {
        this.bonusTrigerId = bonusTrigerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A patch that reports isSupported takes over serialization completely, and nothing is
        // written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9635,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }

        // The write order must match the read order in the Parcel constructor; writeString also
        // accepts null values.
        dest.writeString(this.actId);
        dest.writeString(this.actKey);
        dest.writeString(this.bonusTrigerId);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; swapping two reads would silently
     * swap the field values.
     */
    public ActivityInfo(Parcel in) {
        this.actId = in.readString();
        this.actKey = in.readString();
        this.bonusTrigerId = in.readString();
    }
}
