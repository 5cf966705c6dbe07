/*
 * TimerTask that, each time its timer fires, asks the given WhiteListManager to poll the server
 * through needUploadLogs.
 */
package com.mivaro.oneplayer.whitelist;

import java.util.TimerTask;

/**
 * 白名单check任务
 */

public class WhiteListCheckTask extends TimerTask {

    private WhiteListManager mManager;

    public WhiteListCheckTask(WhiteListManager manager) {
        super();
        mManager = manager;
    }

    @Override
    public void run() {
        mManager.needUploadLogs();
    }

}
