/*
 * Download record that is both a database row in the "download_update" table and a Parcelable, so
 * the same object can be stored and also passed inside an Intent bundle. The status field holds
 * one of the STATUS_ codes, and startDownload sets warm-up before it hands the record to the
 * service. writeToParcel and the Parcel constructor must list the fields in the same order and
 * with the same types, because a Parcel is read back by position. The copy constructor duplicates
 * a subset of the fields into a separate instance.
 */
package com.mivaro.mobile.download.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

/**
 * The status numbers are stored in the status column and written to parcels, so renumbering one
 * changes the meaning of rows already saved. They are declared out of numeric order, with pause
 * (4) before wait (1).
 */
@DatabaseTable(tableName = "download_update")
public class DownloadInfo implements Parcelable {
    /**
     * 预热
     */
    public static final int STATUS_WARM_UP = 0;
    /**
     * 停止
     */
    public static final int STATUS_PAUSE = 4;
    /**
     * 等待
     */
    public static final int STATUS_WAIT = 1;
    /**
     * 就绪(正在连接网络)
     */
    public static final int STATUS_CONNECTING = 2;
    /**
     * 下载完成
     */
    public static final int STATUS_FINISH = 5;
    /**
     * 正在下载
     */
    public static final int STATUS_DOWNLOADING = 3;
    /**
     * 没有网络连接
     */
    public static final int STATUS_NO_NETWORK = 6;
    /**
     * 连接超时
     */
    public static final int STATUS_CONNECT_TIMEOUT = 7;
    /**
     * 重新连接
     */
    public static final int STATUS_CONNECT_RETRY = 8;
    /**
     * 下载失败
     */
    public static final int STATUS_FAIL = 9;
    /**
     * 下载取消
     */
    public static final int STATUS_CANCEL = 10;
    /**
     * Code 11 comes after the failure and cancel codes; startDownload does not use it and sets
     * warm-up instead.
     */
    public static final int STATUS_DEFAULT = 11;


    /**
     * Marked as the row id, so each download needs its own privateFileId, and two records with the
     * same id map to one row.
     */
    @DatabaseField(id = true)
    private int privateFileId;
    @DatabaseField
    private String appname;
    //下载路径
    @DatabaseField
    private String downloadpath;
    @DatabaseField
    private String verison;
    @DatabaseField
    private int vcode;
    @DatabaseField
    private String packageName;
    @DatabaseField
    private boolean isNoticeDownloading;//自定义下载时发送下载广播的标识
    /**
     * 下载状态
     */
    @DatabaseField
    private int status;
    //已经下载完成的downlength
    @DatabaseField
    private int downlength;
    @DatabaseField
    private long filesize;
    @DatabaseField
    private String filedir;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private long createtime;
    /**
     * The broadcast action given to startDownload, which refuses to build a record when it is
     * empty.
     */
    @DatabaseField
    private String noticeAction;
    @DatabaseField
    private boolean isAPKFile;
    @DatabaseField
    private boolean isNonWifiDownload;
    @DatabaseField
    private String mobileDownloadType;//通过移动网络下载的网络类型
    @DatabaseField
    private String md5;

    public static String APK_ID = "apkId";
    public static String PACKAGENAME = "packageName";

    public DownloadInfo() {
    }

    /**
     * Copies twelve fields, from privateFileId through createtime, but not the notice flag or
     * action, the APK and non-Wi-Fi flags, the network type or md5, which keep their defaults. A
     * null argument leaves every field at its default.
     */
    public DownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null)
            return;
        this.privateFileId = downloadInfo.privateFileId;
        this.appname = downloadInfo.appname;
        this.downloadpath = downloadInfo.downloadpath;
        this.verison = downloadInfo.verison;
        this.vcode = downloadInfo.vcode;
        this.packageName = downloadInfo.packageName;
        this.status = downloadInfo.status;
        this.downlength = downloadInfo.downlength;
        this.filesize = downloadInfo.filesize;
        this.filedir = downloadInfo.filedir;
        this.fileName = downloadInfo.fileName;
        this.createtime = downloadInfo.createtime;
    }


    public int getPrivateFileId() {
        return privateFileId;
    }

    /**
     * The argument becomes the row id for both APK and generic downloads.
     */
    public void setPrivateFileId(int apkId) {
        this.privateFileId = apkId;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getVerison() {
        return verison;
    }

    public void setVerison(String verison) {
        this.verison = verison;
    }

    public boolean isNoticeDownloading() {
        return isNoticeDownloading;
    }

    public void setNoticeDownloading(boolean noticeDownloading) {
        isNoticeDownloading = noticeDownloading;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Expects one of the STATUS_ codes above and stores the value without any range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownlength() {
        return downlength;
    }

    public void setDownlength(int downlength) {
        this.downlength = downlength;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFiledir() {
        return filedir;
    }

    public void setFiledir(String filedir) {
        this.filedir = filedir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getNoticeAction() {
        return noticeAction;
    }

    public void setNoticeAction(String noticeAction) {
        this.noticeAction = noticeAction;
    }

    public boolean isAPKFile() {
        return isAPKFile;
    }

    public void setAPKFile(boolean APKFile) {
        isAPKFile = APKFile;
    }

    public boolean isNonWifiDownload() {
        return isNonWifiDownload;
    }

    public void setNonWifiDownload(boolean nonWifiDownload) {
        isNonWifiDownload = nonWifiDownload;
    }

    public String getMobileDownloadType() {
        return mobileDownloadType;
    }

    public void setMobileDownloadType(String mobileDownloadType) {
        this.mobileDownloadType = mobileDownloadType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout, and the Parcel constructor reads the same
        // eighteen fields in this same order.
        dest.writeInt(this.privateFileId);
        dest.writeString(this.appname);
        dest.writeString(this.downloadpath);
        dest.writeString(this.verison);
        dest.writeInt(this.vcode);
        dest.writeString(this.packageName);
        // Booleans are written as a byte, 1 for true and 0 for false, and are read back as true
        // for any non-zero byte.
        dest.writeByte(this.isNoticeDownloading ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.downlength);
        dest.writeLong(this.filesize);
        dest.writeString(this.filedir);
        dest.writeString(this.fileName);
        dest.writeLong(this.createtime);
        dest.writeString(this.noticeAction);
        dest.writeByte(this.isAPKFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNonWifiDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobileDownloadType);
        dest.writeString(this.md5);
    }

    /**
     * Reads by position, so a field added to writeToParcel but missing here, or read at a
     * different position, shifts every later value. For example, swapping the two long reads would
     * put createtime into filesize.
     */
    public DownloadInfo(Parcel in) {
        this.privateFileId = in.readInt();
        this.appname = in.readString();
        this.downloadpath = in.readString();
        this.verison = in.readString();
        this.vcode = in.readInt();
        this.packageName = in.readString();
        this.isNoticeDownloading = in.readByte() != 0;
        this.status = in.readInt();
        this.downlength = in.readInt();
        this.filesize = in.readLong();
        this.filedir = in.readString();
        this.fileName = in.readString();
        this.createtime = in.readLong();
        this.noticeAction = in.readString();
        this.isAPKFile = in.readByte() != 0;
        this.isNonWifiDownload = in.readByte() != 0;
        this.mobileDownloadType = in.readString();
        this.md5 = in.readString();
    }

    /**
     * Required by Parcelable so that Bundle.getParcelable can rebuild a DownloadInfo from Intent
     * extras; newArray supplies typed arrays when arrays of records are parcelled.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
