/*
 * A chat message record that can travel between components as a Parcelable. Fields start with
 * preset values (msgStatus -1, companyId "-1", deviceType "3", chatType "1"), and the no-argument
 * constructor adds a fresh random UUID as msgId. writeToParcel and the Parcel constructor handle
 * the same fields in the same order, and CREATOR rebuilds instances through that constructor.
 * progress is the one instance field left out of the parcel, so after a round trip it is 0.
 * toString, writeToParcel and createFromParcel first consult the Robust patch hook.
 */
package com.mivaro.mobile.yunxin.depend;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

/**
 * 消息基类
 *
 */
public class YunXinMsgEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id leads the parcel as an int. It has no default, so a new entity holds 0.
     */
    private int id;
    private String msgId;
    private String from;
    private String to;
    private String chatId;
    private String msgType;
    private long msgTime;
    /**
     * Starts at -1 rather than 0, so a fresh entity can be told apart from one whose status was
     * set to 0.
     */
    private int msgStatus = -1;
    private int readState;
    /**
     * These defaults are string literals, not numbers. The Parcel constructor replaces every
     * default with whatever was written, null included.
     */
    private String companyId = "-1";
    private int msgDirect;
    private long lastTime;
    private String msgHeaderUrl;
    private String contactNo;
    private String channelId;
    private String deviceType = "3";
    private String chatType = "1";
    private String msgContent;
    private String msgContent1;
    /**
     * progress is never written to or read from the parcel; it lives only on the object it was set
     * on.
     */
    private int progress;
    /**
     * oldChannelId is parcelled straight after channelId, not at the end where it sits in the
     * field list.
     */
    private String oldChannelId;

    /**
     * Returns lastTime, the same value getLastTime gives.
     */
    public long lastMsgEntity() {
        return lastTime;
    }

    public YunXinMsgEntity() {
        super();
        // Each new message gets its own random UUID. Entities rebuilt from a parcel keep the sent
        // msgId instead, since that constructor does not pass through here.
        msgId = UUID.randomUUID().toString();
        lastTime = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgHeaderUrl() {
        return msgHeaderUrl;
    }

    public void setMsgHeaderUrl(String headerUrl) {
        this.msgHeaderUrl = headerUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getMsgDirect() {
        return msgDirect;
    }

    public void setMsgDirect(int msgDirect) {
        this.msgDirect = msgDirect;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent1() {
        return msgContent1;
    }

    public void setMsgContent1(String msgContent1) {
        this.msgContent1 = msgContent1;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one method
     * without the other shifts every later value. The field initializers still run first, and
     * these reads then overwrite them.
     */
    public YunXinMsgEntity(Parcel in) {
        id = in.readInt();
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        chatId = in.readString();
        msgType = in.readString();
        msgTime = in.readLong();
        msgStatus = in.readInt();
        readState = in.readInt();
        companyId = in.readString();
        msgDirect = in.readInt();
        lastTime = in.readLong();
        contactNo = in.readString();
        channelId = in.readString();
        oldChannelId = in.readString();
        deviceType = in.readString();
        chatType = in.readString();
        msgContent = in.readString();
        msgContent1 = in.readString();
        // msgHeaderUrl comes last in the parcel, although it is declared before contactNo.
        msgHeaderUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is boxed for the hook only; the body ignores it and always writes the same 20
        // values.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false,
                33186, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(id);
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chatId);
        dest.writeString(msgType);
        dest.writeLong(msgTime);
        dest.writeInt(msgStatus);
        dest.writeInt(readState);
        dest.writeString(companyId);
        dest.writeInt(msgDirect);
        dest.writeLong(lastTime);
        dest.writeString(contactNo);
        dest.writeString(channelId);
        dest.writeString(oldChannelId);
        dest.writeString(deviceType);
        dest.writeString(chatType);
        dest.writeString(msgContent);
        dest.writeString(msgContent1);
        dest.writeString(msgHeaderUrl);
    }

    /**
     * The anonymous Creator declares its own changeQuickRedirect, which shadows the outer class's
     * field, so createFromParcel consults that one.
     */
    public static final Creator<YunXinMsgEntity> CREATOR = new Creator<YunXinMsgEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public YunXinMsgEntity createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false,
                    33188, new Class[]{Parcel.class}, YunXinMsgEntity.class);
            if (result.isSupported) {
                return (YunXinMsgEntity) result.result;
            }

            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new YunXinMsgEntity(in);
        }

        @Override
        public YunXinMsgEntity[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new YunXinMsgEntity[size];
        }
    };

    public String getOldChannelId() {
        return oldChannelId;
    }

    public void setOldChannelId(String oldChannelId) {
        this.oldChannelId = oldChannelId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33187, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // progress is printed here even though it is not part of the parcel.
            return "MsgEntity [id=" + id + ", msgId=" + msgId + ", from=" + from + ", to=" + to + ", chatId=" + chatId + ", msgType=" + msgType
                    + ", msgTime=" + msgTime + ", msgStatus=" + msgStatus + ", readState=" + readState + ", companyId=" + companyId + ", msgDirect=" + msgDirect
                    + ", lastTime=" + lastTime + ", contactNo=" + contactNo + ", channelId=" + channelId + ", oldChannelId=" + oldChannelId + ", deviceType=" + deviceType
                    + ", chatType=" + chatType + ", msgContent=" + msgContent + ", msgContent1=" + msgContent1 + ", progress=" + progress + ", msgHeaderUrl=" + msgHeaderUrl + "]";
        }
    }
}
