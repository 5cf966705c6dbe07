package com.mivaro.mobile.supperguide.homepage.banner.jk;

import android.view.MotionEvent;

/**
 * 视频播放完成回调
 */
public interface OnComplete {

    /**
     * 播放结束
     */
    void finishVedio();

    /**
     * 全局手势
     */
    void onTouch(MotionEvent event);

    /**
     * 控制是否全屏
     *
     * @param orientation 屏幕方向
     *
     */
    void fullscreen(int orientation);

}
