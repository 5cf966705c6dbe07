/*
 * Reacts to the app moving between foreground and background for one SNHttpDnsCache owner. Coming
 * to the foreground clears the statistics counters and pulls config again. Going to the background
 * saves the recent wildcard hosts to preferences, empties that list, stops the refresh timer and
 * cancels queued router and scheduler work. Each callback catches and logs any exception, so none
 * reaches the foreground tracker.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.task.DnsRouter;
import com.mivaro.dnscache.task.DnsTaskScheduler;
import com.mivaro.dnscache.util.ForegroundTracker;
import com.mivaro.dnscache.util.HttpDnsUtils;
import com.mivaro.dnscache.util.PrefsHelper;
import com.mivaro.dnscache.util.StatisticsReporter;

public final class AppStateListener implements ForegroundTracker.ForegroundListener {
    final SNHttpDnsCache owner;

    AppStateListener(SNHttpDnsCache owner) {
        this.owner = owner;
    }

    @Override
    public final void onForeground() {
        try {
            HttpDnsUtils.logDebug("onForeground");
            StatisticsReporter.clearCounters();
            this.owner.config.pullConfig(true);
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("DNSCache", "--onForeground--exception: " + e);
        }
    }

    @Override
    public final void onBackground() {
        try {
            HttpDnsUtils.logDebug("onBackground");
            // startTimer will not run before initialized is true, so before then no timer exists
            // to stop.
            if (!this.owner.initialized) {
                return;
            }

            // The list is stored as its string form under "wildcardhost" before it is cleared, so
            // this session's hosts survive in preferences; the timer's own background branch
            // repeats these steps.
            PrefsHelper.putPref(SNHttpDnsCache.appContext, "wildcardhost", this.owner.wildcardHosts.toString());
            this.owner.wildcardHosts.clear();
            this.owner.stopTimer();
            DnsRouter.getInstance().cancelAll();
            DnsTaskScheduler.getInstance().cancelAll();
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("DNSCache", "--onBackground--exception:" + e);
        }
    }
}
