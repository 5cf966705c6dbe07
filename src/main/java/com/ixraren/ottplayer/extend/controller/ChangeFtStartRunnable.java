/*
 * Posted to the message handler by ChangeFtTask for non-VOD media, telling any attached message
 * controller that a switch started, with the cloned and current info.
 */
package com.ixraren.ottplayer.extend.controller;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class ChangeFtStartRunnable implements Runnable {
    final ChangeFtTask task;
    final MediaPlayInfo info;

    ChangeFtStartRunnable(ChangeFtTask task, MediaPlayInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        VideoController controller = task.controller;
        if (controller.messageController != null) {
            controller.messageController.onChangeFtStart(info, controller.currentInfo);
        }
    }
}
