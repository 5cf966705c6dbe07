/*
 * Provides a do-nothing PlayerListener. Every callback body is empty, and onInfo and onError both
 * return false, so a subclass can override only the events it needs and keep these defaults for
 * the rest.
 */
package com.mivaro.oneplayer.player;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;

public class SamplePlayerListener implements PlayerListener {

    @Override
    public void onStateChange(int newStatus) {

    }

    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(ErrMsg msg) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {

    }


    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }
}
