/*
 * Runs on the controller's handler thread after a surface reset and finishes a popAll: it destroys
 * playback with the stored stop type, drops the engine on CHANGE_ENGINE, requests a preload and
 * sets WORKING.
 */
package com.ixraren.ottplayer.extend.controller;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

public class EngineStopTask implements  Runnable {
    final SurfaceResetTask surfaceResetTask;

    EngineStopTask(SurfaceResetTask task) {
        surfaceResetTask = task;
    }

    @Override
    public void run() {
        surfaceResetTask.controller.player.destroy(surfaceResetTask.stopType);
        if (surfaceResetTask.stopType== IPlayer.StopType.CHANGE_ENGINE) {
            surfaceResetTask.controller.player.setPlayer((IPlayer) null);
        }
        surfaceResetTask.controller.requestPreload(surfaceResetTask.info);
        surfaceResetTask.controller.setStatus(0);
    }
}
