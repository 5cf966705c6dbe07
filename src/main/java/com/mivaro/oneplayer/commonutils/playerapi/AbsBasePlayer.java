/*
 * Abstract base that gives empty defaults for optional player features from
 * AbsBasePlayerController, so a concrete player overrides only the ones it supports. Setters and
 * the record and screenshot calls do nothing. The getters return neutral values: -1 for the
 * scaling mode and null for the view.
 */
package com.mivaro.oneplayer.commonutils.playerapi;

import android.view.View;

import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;

public abstract class AbsBasePlayer extends AbsBasePlayerController {

    //设置倍速播放
    @Override
    public void setPlayRate(float rate) {

    }

    @Override
    public void grabDisplayShot(String imagePath) {

    }

    @Override
    public int getVideoScalingMode() {
        return -1;
    }

    @Override
    public void setVideoScalingMode(int mode) {

    }

    @Override
    public void setVideoScaleRate50() {

    }

    @Override
    public void setVideoScaleRate70() {

    }

    @Override
    public void setVideoScaleRate(float rateMin) {

    }

    @Override
    public void accurateRecordStart(String path) {

    }

    @Override
    public void accurateRecordStart(AccurateRecorderOptions options) {

    }

    @Override
    public void accurateRecordStop(boolean finalFrame) {

    }

    /**
     * Null unless a subclass overrides this, so callers must check before attaching the result.
     */
    @Override
    public View getView() {
        return null;
    }
}
