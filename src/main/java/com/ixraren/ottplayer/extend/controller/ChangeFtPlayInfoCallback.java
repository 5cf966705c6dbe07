/*
 * ChangeFtTask registers this callback with the P2P engine agent for a cloned play info. When
 * setPlayInfoSuccess is called, it logs, posts a ChangeFtCallbackRunnable to the message thread,
 * then has the program manager pop all queued items for the new info with a CHANGE_FT stop type.
 */
package com.ixraren.ottplayer.extend.controller;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.streamsdk.SetPlayInfoCallback;

public class ChangeFtPlayInfoCallback implements SetPlayInfoCallback {
    final ChangeFtTask task;
    final MediaPlayInfo info;

    ChangeFtPlayInfoCallback(ChangeFtTask task, MediaPlayInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void setPlayInfoSuccess(boolean result, String msg) {
        task.controller.loggerDebug("VideoController", "preparePPMedia", "setPlayInfoSuccess" + info.toString());
        task.controller.loggerDebug("VideoController", "changeFt", "changeFt_with url is " + task.controller.currentInfo.url);
        task.controller.msgHandler.post(new ChangeFtCallbackRunnable(this));
        task.controller.programManager.popAll(info, IPlayer.StopType.CHANGE_FT);
    }
}
