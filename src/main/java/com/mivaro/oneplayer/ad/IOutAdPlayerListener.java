/*
 * Receives ad playback events from the host player; it is the listener type that
 * IOutPlayerController.prepare and prepareAdvance accept. SimpleAdPLayerListener ignores every
 * event and returns false from onError and onInfo.
 */
package com.mivaro.oneplayer.ad;

/**
 * 广告播放事件监听
 */
public interface IOutAdPlayerListener {

    /**
     * These are the what codes for onInfo, marking the start (0) and end (1) of buffering.
     */
    int MEDIA_INFO_BUFFERING_START = 0;
    int MEDIA_INFO_BUFFERING_END = 1;

    /**
     * 播放完成
     */
    void onCompletion();

    /**
     * 播放错误
     */
    boolean onError(int what, int extra);

    /**
     * 广告prepare
     */
    void onPrepared();

    /**
     * 播放器的信息，主要是大缓冲信息，默认返回false
     */
    boolean onInfo(int what, int extra);
    
    
    public static class SimpleAdPLayerListener implements IOutAdPlayerListener {

        @Override
        public void onCompletion() {
        }

        @Override
        public boolean onError(int what, int extra) {
            return false;
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public boolean onInfo(int what, int extra) {
            return false;
        }
        
    }
    
}
