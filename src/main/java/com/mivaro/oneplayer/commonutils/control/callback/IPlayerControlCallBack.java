/*
 * Declares the basic player controls: play with its info and provider, pause, resume, stop,
 * destroy, seek and quality switch. SimplePlayerControlCallBack gives every method an empty body,
 * so a caller can subclass it and override only the controls it handles.
 */
package com.mivaro.oneplayer.commonutils.control.callback;

import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;

/**
 * 播放器的一些基本控制操作
 */
public interface IPlayerControlCallBack {
    /**
     * Each override does nothing, so an unhandled call such as seekTo or destroy has no effect.
     */
    class SimplePlayerControlCallBack implements IPlayerControlCallBack {
        @Override
        public void switchQuality(int index) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void play(PlayInfo playinfo, IControlProvider provider) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void seekTo(long position) {
        }
    }

    /**
     * 切换清晰度
     *
     * @param index 清晰度
     */
    void switchQuality(int index);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 执行播放 参考{@link IControlProvider}
     *
     * @param provider 各领域相关接口
     * @param info     播放所需信息
     */
    void play(PlayInfo info, IControlProvider provider);

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 销毁播放器
     */
    void destroy();

    /**
     * seek
     */
    void seekTo(long position);

}
