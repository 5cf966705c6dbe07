/*
 * A Parcelable holder for a video's path, title, playback position and three flags, passed between
 * components through a Parcel. The flags are stored as single bytes, 0x01 for true and 0x00 for
 * false, because Parcel writes them with writeByte. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.mivaro.mobile.components.media.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频数据参数
 */
public class VideoInfo implements Parcelable {
    private String videoPath;// 真实视频资源
    private String videoTitle;
    private int playProgress;   // seek到指定存储位置
    private byte playState;
    private byte isMute;
    private byte isCompleted;

    public VideoInfo(String videoPath){
        // The defaults are an empty title, position 0, not playing, not muted and not completed.
        this(videoPath, "", 0, false, false, false);//默认播放器配置
    }

    public VideoInfo(String videoPath, String videoTitle, int playProgress, boolean playState, boolean isMute, boolean isCompleted) {
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.playProgress = playProgress;
        this.playState = playState ? (byte)0x01 : 0x00;
        this.isMute = isMute ? (byte)0x01 : 0x00; ;
        this.isCompleted = isCompleted ? (byte)0x01 : 0x00;;
    }

    /**
     * Reads the path, title, position and then the three flag bytes. Changing this order without
     * changing writeToParcel shifts every later field.
     */
    public VideoInfo(Parcel in) {
        videoPath = in.readString();
        videoTitle = in.readString();
        playProgress = in.readInt();
        playState = in.readByte();
        isMute = in.readByte();
        isCompleted = in.readByte();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Returns the same value as getVideoTitle.
     */
    public String getTitle() {
        return videoTitle;
    }

    /**
     * A video handed over while it was playing goes on playing on the next screen.
     */
    public boolean isAutoPlay() {
        return isPlaying();
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public boolean isPlaying() {
        // Only the byte 0x01 counts as true; any other value read from a parcel counts as false.
        return playState == 0x01;
    }

    public boolean isMute() {
        return isMute == 0x01;
    }

    public boolean isCompleted() {
        return isCompleted == 0x01;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(videoTitle);
        dest.writeInt(playProgress);
        dest.writeByte(playState);
        dest.writeByte(isMute);
        dest.writeByte(isCompleted);
    }

    /**
     * Parcelable lookup needs this static CREATOR field, which rebuilds an instance through the
     * Parcel constructor.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
