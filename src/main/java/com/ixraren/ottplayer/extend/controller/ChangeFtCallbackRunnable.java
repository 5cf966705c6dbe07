/*
 * Posted to the message handler once the new-definition play info is set; it tells any attached
 * message controller the switch started, passing new and current info.
 */
package com.ixraren.ottplayer.extend.controller;

public class ChangeFtCallbackRunnable implements Runnable {
    final ChangeFtPlayInfoCallback callback;

    ChangeFtCallbackRunnable(ChangeFtPlayInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoController controller = callback.task.controller;
        if (controller.messageController != null) {
            controller.messageController.onChangeFtStart(callback.info, controller.currentInfo);
        }
    }
}
