/*
 * Holds the controller, stop type and program for a popAll on MediaTek hardware. It resets the
 * view's surface, then posts EngineStopTask to the controller's handler so the engine is stopped
 * only after the reset.
 */
package com.ixraren.ottplayer.extend.controller;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class SurfaceResetTask implements Runnable {
    final ProgramController controller;
    final IPlayer.StopType stopType;
    final MediaPlayInfo info;

    SurfaceResetTask(ProgramController programController, IPlayer.StopType t,MediaPlayInfo mediaPlayInfo){
        controller=programController;
        stopType=t;
        info=mediaPlayInfo;
    }
    @Override
    public void run() {
        controller.videoView.resetSurface();
        controller.handler.post(new EngineStopTask(this));
    }

}
