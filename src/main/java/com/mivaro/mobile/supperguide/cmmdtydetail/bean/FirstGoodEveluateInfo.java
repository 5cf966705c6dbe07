/*
 * Represents one highlighted review that can travel between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel move the fields in one fixed sequence (strings, one
 * double, and the super-user flag last as an int), so the two must change together. The zui fields
 * have no setters, so they are filled only from a parcel. levelName has no getter, so it leaves
 * only through one. setUserUrl is the one setter that rewrites its input.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FirstGoodEveluateInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private String createDate;
    private String logonId;
    private double qualityStar;
    private String levelName;
    /**
     * Stays false unless set through setSuperUser or read back from a parcel as a non-zero int.
     */
    private boolean isSuperUser = false;

    private String image1;
    private String image2;
    private String image3;
    private String zuiTitle;
    private String zuiContext;
    private String zuiimage1;
    private String zuiimage2;
    private String userUrl;
    private String clusterDecs;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLogonId() {
        return logonId;
    }

    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    public double getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(double qualityStar) {
        this.qualityStar = qualityStar;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage3() {
        return image3;
    }

    public String getZuiTitle() {
        return zuiTitle;
    }

    public String getZuiContext() {
        return zuiContext;
    }

    public String getZuiimage1() {
        return zuiimage1;
    }

    public String getZuiimage2() {
        return zuiimage2;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        if (PatchProxy.proxy(new Object[]{userUrl}, this, changeQuickRedirect, false, 26080, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(userUrl) || userUrl.startsWith("http")) {
            this.userUrl = userUrl;
        }else {
            this.userUrl = "http:" + userUrl;
        }
    }

    public static final Creator<FirstGoodEveluateInfo> CREATOR = new Creator<FirstGoodEveluateInfo>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FirstGoodEveluateInfo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 26082, new Class[]{Parcel.class}, FirstGoodEveluateInfo.class);
            if (result.isSupported) {
                return (FirstGoodEveluateInfo) result.result;
            }
            // Reads must match writeToParcel one for one; adding or swapping a read shifts every
            // later field.
            FirstGoodEveluateInfo info = new FirstGoodEveluateInfo();
            info.content = in.readString();
            info.createDate = in.readString();
            info.logonId = in.readString();
            info.qualityStar = in.readDouble();
            info.levelName = in.readString();

            info.image1 = in.readString();
            info.image2 = in.readString();
            info.zuiTitle = in.readString();
            info.zuiContext = in.readString();

            info.zuiimage1 = in.readString();
            info.zuiimage2 = in.readString();

            info.userUrl = in.readString();
            info.image3 = in.readString();
            info.clusterDecs = in.readString();
            // Any non-zero int counts as true, matching the 1 or 0 that writeToParcel writes.
            info.isSuperUser = in.readInt() != 0;
            return info;
        }

        @Override
        public FirstGoodEveluateInfo[] newArray(int size) {
            return null;
        }
    };

    /**
     * Writes in the order createFromParcel reads; Parcel.writeString accepts null, and readString
     * returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26081, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(logonId);
        dest.writeDouble(qualityStar);
        dest.writeString(levelName);

        dest.writeString(image1);
        dest.writeString(image2);
        dest.writeString(zuiTitle);
        dest.writeString(zuiContext);

        dest.writeString(zuiimage1);
        dest.writeString(zuiimage2);
        dest.writeString(userUrl);
        dest.writeString(image3);
        dest.writeString(clusterDecs);
        dest.writeInt(isSuperUser ? 1 : 0);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getClusterDecs() {
        return clusterDecs;
    }

    public void setClusterDecs(String clusterDecs) {
        this.clusterDecs = clusterDecs;
    }

    public boolean isSuperUser() {
        return isSuperUser;
    }

    public void setSuperUser(boolean superUser) {
        isSuperUser = superUser;
    }
}
