/*
 * Mutable bean for a recording request passed to accurateRecordStart, holding the url, whether
 * video and audio tracks are wanted, and the video size, bitrate, frame rate and key-frame
 * spacing. Every field starts at the Java default (null, false or zero) until its setter runs. No
 * value is checked or clamped here, so any limits must be enforced by the recorder that reads
 * them.
 */
package com.mivaro.oneplayer.commonutils.playerapi.data;

public class AccurateRecorderOptions {
    private String mUrl;
    private boolean mHasVideo;
    private boolean mHasAudio;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Bitrate in kilobits per second, as the suffix of the name states.
     */
    private int mBitrateKbps;
    private int mFps;
    /**
     * Longest gap between key frames, in milliseconds.
     */
    private int mMaxKeyFrameIntervalMs;

    public AccurateRecorderOptions() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isHasVideo() {
        return mHasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        mHasVideo = hasVideo;
    }

    public boolean isHasAudio() {
        return mHasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        mVideoHeight = videoHeight;
    }

    public int getBitrateKbps() {
        return mBitrateKbps;
    }

    public void setBitrateKbps(int bitrateKbps) {
        mBitrateKbps = bitrateKbps;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public int getMaxKeyFrameIntervalMs() {
        return mMaxKeyFrameIntervalMs;
    }

    public void setMaxKeyFrameIntervalMs(int maxKeyFrameIntervalMs) {
        mMaxKeyFrameIntervalMs = maxKeyFrameIntervalMs;
    }

}
