/*
 * Carries one flag and two text labels and passes them between Android components as a Parcelable.
 * writeToParcel writes the flag as a single byte and then the two strings. The Parcel constructor,
 * which CREATOR calls when unparceling, reads them back in that same order. Both parcel paths
 * first offer the call to PatchProxy and skip their own body when it reports the call as handled.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoCardAddCardInfo implements Parcelable {
    /**
     * Static hook passed to PatchProxy; the proxy calls below hand it over together with the
     * method's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<NoCardAddCardInfo> CREATOR = new Parcelable.Creator<NoCardAddCardInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NoCardAddCardInfo createFromParcel(Parcel source) {
            // When the proxy reports isSupported, its result is returned as is and the Parcel is
            // not read here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19988, new Class[]{Parcel.class}, NoCardAddCardInfo.class);
            if (result.isSupported) {
                return (NoCardAddCardInfo) result.result;
            }
            return new NoCardAddCardInfo(source);
        }

        @Override
        public NoCardAddCardInfo[] newArray(int size) {
            return new NoCardAddCardInfo[size];
        }
    };
    private boolean supportNoCardAddCard;
    private String noCardAddCardTipsFirstLabel;
    private String noCardAddCardTipsSecLabel;

    public boolean isSupportNoCardAddCard() {
        return supportNoCardAddCard;
    }

    public void setSupportNoCardAddCard(boolean supportNoCardAddCard) {
        this.supportNoCardAddCard = supportNoCardAddCard;
    }

    public String getNoCardAddCardTipsFirstLabel() {
        return noCardAddCardTipsFirstLabel;
    }

    public void setNoCardAddCardTipsFirstLabel(String noCardAddCardTipsFirstLabel) {
        this.noCardAddCardTipsFirstLabel = noCardAddCardTipsFirstLabel;
    }

    public String getNoCardAddCardTipsSecLabel() {
        return noCardAddCardTipsSecLabel;
    }

    public void setNoCardAddCardTipsSecLabel(String noCardAddCardTipsSecLabel) {
        this.noCardAddCardTipsSecLabel = noCardAddCardTipsSecLabel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19987, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Stored as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.supportNoCardAddCard ? (byte) 1 : (byte) 0);
        dest.writeString(this.noCardAddCardTipsFirstLabel);
        dest.writeString(this.noCardAddCardTipsSecLabel);
    }

    public NoCardAddCardInfo() {
    }

    public NoCardAddCardInfo(Parcel in) {
        // Must read in the exact order writeToParcel writes: the byte, then the first label, then
        // the second label. A label written as null comes back as null.
        this.supportNoCardAddCard = in.readByte() != 0;
        this.noCardAddCardTipsFirstLabel = in.readString();
        this.noCardAddCardTipsSecLabel = in.readString();
    }
}
