/*
 * TimerTask that, each time it runs, has the given WhiteListManager send feedback through
 * uploadFeedBack.
 */
package com.mivaro.oneplayer.whitelist;

import java.util.TimerTask;

/**
 * 白名单上传任务
 */

public class WhiteListUploadTask extends TimerTask {

    private WhiteListManager mManager;

    public WhiteListUploadTask(WhiteListManager manager) {
        super();
        mManager = manager;
    }

    @Override
    public void run() {
        mManager.uploadFeedBack();
    }

}
