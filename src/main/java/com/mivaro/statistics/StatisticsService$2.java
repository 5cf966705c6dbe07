package com.mivaro.statistics;

import com.mivaro.statistics.beans.MiniProgramErr;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.TraceLog;

/**
 * Queues one mini program error on the worker thread.
 */
public final class StatisticsService$2 extends SafeRunnable {
    final StatisticsService this$0;
    final MiniProgramErr val$err;

    StatisticsService$2(final StatisticsService statisticsService, final MiniProgramErr miniProgramErr) {
        super();
        this.val$err = miniProgramErr;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        // checkLength() runs before getJson(), so whatever it changes is in the queued JSON.
        val$err.checkLength();
        if (CloudytraceConfig.isMiniProgramFilterFlag() && this$0.miniProgramErrorQueue.contains(val$err)) {
            TraceLog.warnWithTag("addMiniProgramError", "MiniProgramErr 存在重复数据: " + val$err.toString2());
            return;
        }
        this$0.miniProgramErrorQueue.add(val$err.getJson());
        TraceLog.verboseWithTag("addMiniProgramError", val$err.toString2());
        // The queue is sent once it exceeds 10 entries, that is on the 11th.
        if (this$0.miniProgramErrorQueue.size() > 10) {
            this$0.sendQueue("sendQueueMiniProgramError");
        }
    }
}
