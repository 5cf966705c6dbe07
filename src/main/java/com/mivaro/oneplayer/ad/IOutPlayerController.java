/*
 * Lists the commands the ad module sends to the host's video player: prepare or preload a URL with
 * an IOutAdPlayerListener, then start, pause, seek, read the position and stop.
 * SimpleIOutPlayerController implements every command as a no-op, so nothing plays.
 */
package com.mivaro.oneplayer.ad;

/**
 * 命令播放器接口
 */
public interface IOutPlayerController {

    /** 准备视频内容 */
    void prepare(String videoUrl, IOutAdPlayerListener playerListener);

    /** 预加载视频内容 */
    void prepareAdvance(String videoUrl, IOutAdPlayerListener playerListener);

    void pause();
    
    void start();

    /**
     * The unit of the position is not shown here; seekTo takes a value of the same kind.
     */
    int getCurrentPosition();
    
    void seekTo(int position);

    void stop();
    
    
    public static class SimpleIOutPlayerController implements IOutPlayerController {

        @Override
        public void prepare(String videoUrl, IOutAdPlayerListener playerListener) {
        }

        @Override
        public void prepareAdvance(String videoUrl, IOutAdPlayerListener playerListener) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void start() {
        }

        @Override
        public int getCurrentPosition() {
            // This always reports position 0, whatever calls came before.
            return 0;
        }

        @Override
        public void seekTo(int position) {
        }

        @Override
        public void stop() {
        }
        
    }
    
}
