/*
 * Holds a process-wide HttpDNS cache. init starts InitTask on the thread pool, which fills in the
 * store, resolver, requester and config. resolve answers from cached records for configured or
 * wildcard-matched hosts and, on a wildcard miss, queues a background lookup. Updates go through
 * checkUpdate or checkUpdateList, which keep one TimedTask per host or host list in pendingUpdates
 * and refuse reruns within 60 seconds of its creation. A Timer running HttpDnsTimerTask refreshes
 * hosts while enabled, initialized, connected and in the foreground.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dnscache.executor.ThreadPoolManager;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.net.networktype.NetworkChecker2;
import com.mivaro.dnscache.request.DnsDiffChecker;
import com.mivaro.dnscache.request.DnsRequester;
import com.mivaro.dnscache.resolver.DnsResolver;
import com.mivaro.dnscache.store.DnsStore;
import com.mivaro.dnscache.cache.DnsCacheManager;
import com.mivaro.dnscache.task.DnsRouter;
import com.mivaro.dnscache.task.DnsTaskScheduler;
import com.mivaro.dnscache.util.ForegroundTracker;
import com.mivaro.dnscache.util.HttpDnsUtils;
import com.mivaro.dnscache.util.PrefsHelper;
import com.mivaro.dnscache.util.RecentHostList;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SNHttpDnsCache {
    /**
     * Built lazily by getInstance; if construction throws, getInstance resets it to null and
     * returns null.
     */
    private static SNHttpDnsCache instance = null;
    private static Object instanceLock = new Object();

    /**
     * Set by init to the application context; static so that static helpers and InitTask can reach
     * it.
     */
    static Context appContext;

    public boolean preferHttpDns = true;

    /**
     * When false, the timer skips expired hosts that are still consistent.
     */
    public boolean autoUpdate = true;

    /**
     * Checked by resolve, startTimer, reloadAll, onBackground and the timer pass; while false
     * nothing is served or refreshed.
     */
    public boolean initialized = false;
    /**
     * Set by init and resumeOrPause; false makes resolve return null and each timer pass exit
     * early.
     */
    public boolean enabled = false;

    public int refreshCycle = 60 * 1000;
    /**
     * Copied once from refreshCycle when the object is built, so the timer period stays 60000 ms
     * even if refreshCycle is changed later.
     */
    public final int intervalMs = refreshCycle;

    public HttpDNSListener listener = null;

    public DnsStore dnsStore = null;
    public DnsResolver dnsResolver = null;
    public DnsRequester dnsRequester = null;
    /**
     * Null until InitTask runs; isReady tests that it exists and has finished its pull.
     */
    MaaConfigManager config = null;
    public RecentHostList wildcardHosts = null;

    /**
     * Maps a host name, or the decimal hash string of a host list, to its TimedTask; an entry
     * lives until its update task succeeds and acts as the throttle meanwhile.
     */
    ConcurrentHashMap pendingUpdates = new ConcurrentHashMap();
    private boolean timerStarted = false;
    private Timer timer = null;
    private HttpDnsTimerTask timerTask = null;

    private SNHttpDnsCache() {
    }


    public static Context getContext() {
        return appContext;

    }

    public static SNHttpDnsCache getInstance() {
        try {
            if (instance == null) {
                synchronized (instanceLock) {
                    // Tested again inside the lock so that two threads racing the first call build
                    // only one object.
                    if (instance == null) {
                        instance = new SNHttpDnsCache();
                    }
                }
            }
        } catch (Exception e) {
            HttpDnsUtils.logDebugFormat("DNSCache", "getInstance failure: " + e, new Object[0]);
            instance = null;
        }
        return instance;
    }

    /**
     * Returns before the components exist, since InitTask builds them asynchronously;
     * getApplicationContext keeps the cache from holding on to an Activity.
     */
    public final void init(Context context, String domain, boolean enabled, HttpDNSListener listener) {
        this.enabled = enabled;
        appContext = context.getApplicationContext();
        this.listener = listener;
        ThreadPoolManager.getInstance().execute(new InitTask(this,"SDKInit",domain));
    }


    public final boolean isReady() {
        return this.config != null && this.config.pullFinished;
    }

    public final MaaConfigManager getConfig() {
        return this.config;
    }


    /**
     * Queues a refresh of every configured domain, plus the recent wildcard hosts when subdomains
     * are on. With merge query on, domains are grouped into lists of snHostMergeCount: for 7
     * domains and a count of 3 the lists are 3, 3 and 1, the last one sent by the count == size
     * test. Otherwise each domain goes through checkUpdate with a network fetch. In both cases
     * netCheckEnabled is passed as the force flag.
     */
    public final void updateAllDomains() {
        List startDomains = new ArrayList();
        startDomains.addAll(this.config.supportedDomains);
        if (this.config.subDomainOpen && this.wildcardHosts.size() > 0) {
            startDomains.addAll(this.wildcardHosts.items);
        }

        if (this.config.snHostMergeQuery) {
            List batch = new ArrayList();
            int count = 0;
            Iterator iterator = startDomains.iterator();

            while (iterator.hasNext()) {
                String domain = (String) iterator.next();
                batch.add(domain);
                ++count;
                if (batch.size() == this.config.snHostMergeCount || count == startDomains.size()) {
                    this.checkUpdateList(batch, this.config.netCheckEnabled);
                    // A new list is needed because the one just passed is kept by the queued task
                    // and keyed by its hash.
                    batch = new ArrayList();
                }
            }
        } else {
            Iterator item = startDomains.iterator();
            while (item.hasNext()) {
                String item1 = (String) item.next();
                this.checkUpdate(item1, Boolean.valueOf(true), this.config.netCheckEnabled);
            }
        }
    }

    /**
     * Serves only from cache. It returns the stored record for a configured or wildcard host that
     * has IPs. It returns null when disabled, when uninitialized, when the host cannot be
     * extracted, on a miss, or when anything throws.
     */
    public final DnsRecord resolve(String urlstring) {
        try {
            if (enabled && this.initialized) {
                final String host = HttpDnsUtils.extractHost(urlstring);
                if (host != null && !TextUtils.isEmpty(host)) {
                    if (isInDomainList(host) || matchesWildcard(host)) {
                        DnsResolver resolver = this.dnsResolver;
                        String.valueOf(NetworkChecker2.getInstance().getNetworkType());
                        DnsRecord record = resolver.getRecord(host);
                        if (record != null && record.ips != null && record.ips.size() != 0) {
                            return record;
                        } else {

                            // Only wildcard hosts trigger a lookup on a miss, and they are also
                            // added to wildcardHosts so later timer passes refresh them; a
                            // configured host that misses just returns null until the timer
                            // refreshes it.
                            if (matchesWildcard(host)) {
                                checkUpdate(host, Boolean.valueOf(true), false);
                                this.wildcardHosts.addHost(host);
                            }
                            return null;
                        }
                    }
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;

    }

    /**
     * Resolves cmd and copies the record's IP list into an array of the same length; an empty IP
     * string leaves a null slot at its index, so the array given to DomainInfo.buildInfos may hold
     * nulls.
     */
    public final DomainInfo[] getDomainInfos(String cmd) {
        try {
            DnsRecord e = resolve(cmd);
            if (e == null) {
                return null;
            } else {
                String[] array = null;
                ArrayList ips = e.ips;
                if (ips != null && ips.size() != 0) {
                    array = new String[ips.size()];
                    for (int i = 0; i < ips.size(); i++) {
                        if (!TextUtils.isEmpty((CharSequence) ips.get(i))) {
                            array[i] = ((String) ips.get(i));
                        }
                    }

                }
                return DomainInfo.buildInfos(array, cmd, e.host);
            }
        } catch (Exception e1) {
            return null;
        }
    }

    /**
     * Exact, case-sensitive match against the configured list; config must already exist or this
     * throws.
     */
    public static boolean isInDomainList(String domain) {
        MaaConfigManager config = SNHttpDnsCache.getInstance().config;
        return config.supportedDomains != null && config.supportedDomains.contains(domain);
    }

    /**
     * Suffix match: with the subdomain entry b.com, the host a.b.com matches. The first matching
     * suffix decides the result, and a host listed in blacklistDomains is rejected even though it
     * matches.
     */
    public static boolean matchesWildcard(String domain) {
        MaaConfigManager config = SNHttpDnsCache.getInstance().config;
        if (config.subDomainOpen && config.subDomains != null) {
            Iterator iterator = config.subDomains.iterator();

            while (iterator.hasNext()) {
                String subDomain = (String) iterator.next();
                if (domain.endsWith(subDomain)) {
                    return config.blacklistDomains == null || !config.blacklistDomains.contains(domain);
                }
            }
        }
        return false;
    }


    /**
     * Throttles per host: the first call stores a TimedTask and runs it, and later calls rerun it
     * only if more than 60000 ms have passed since that TimedTask was built. The timestamp is set
     * only in the constructor, so after that minute every call reruns the same task, with the
     * first call's force flag, until DomainUpdateTask removes the entry on success. setForced
     * changes only the TimedTask's own flag. netCheck true selects a network lookup over recopying
     * the cached record.
     */
    public final void checkUpdate(String domain, Boolean netCheck, boolean forceRefresh) {
        TimedTask timedTask = (TimedTask) this.pendingUpdates.get(domain);
        if (timedTask == null) {
            timedTask = new TimedTask(new DomainUpdateTask(this, domain, netCheck, domain, forceRefresh));
            timedTask.setForced(forceRefresh);
            this.pendingUpdates.put(domain, timedTask);
            timedTask.execute();
        } else {
            long delta = System.currentTimeMillis() - timedTask.timestamp;
            if (delta > 60000L) {
                timedTask.setForced(forceRefresh);
                timedTask.execute();
            } else {
                HttpDnsUtils.logDebugFormat("checkUpdates", "domain: " + domain + " interval check time too short. " + delta + " ms", new Object[0]);
            }
        }

    }

    public final void checkUpdateList(List domainList, boolean forceRefresh) {
        // List.hashCode depends on the elements and their order, so the same hosts in the same
        // order share one pending entry, while a reordered list gets a new one.
        String key = "" + domainList.hashCode();
        HttpDnsUtils.logDebug("checkUpdatesList key:" + key + "  domainList.size()=" + domainList.size());
        TimedTask timedTask = (TimedTask) this.pendingUpdates.get(key);
        if (timedTask == null) {
            timedTask = new TimedTask(new BatchUpdateTask(this, key, domainList, forceRefresh, key));
            timedTask.setForced(forceRefresh);
            this.pendingUpdates.put(key, timedTask);
            timedTask.execute();
        } else {
            long delta = System.currentTimeMillis() - timedTask.timestamp;
            if (delta > 60000L) {
                timedTask.setForced(forceRefresh);
                timedTask.execute();
            } else {
                // get(0) needs a non-empty list; every caller here passes lists holding at least
                // one host.
                HttpDnsUtils.logDebugFormat("checkUpdates", "domainList: " + (String) domainList.get(0) + " interval check time too short. " + delta + " ms", new Object[0]);
            }
        }

    }

    /**
     * Enabling pulls config again; disabling stops the timer and cancels router and scheduler
     * work. Stored records are kept either way.
     */
    public final void resumeOrPause(boolean enabled) {
        try {
            this.enabled = enabled;
            if (this.enabled) {
                this.config.pullConfig(false);
            } else {
                this.stopTimer();
                DnsRouter.getInstance().cancelAll();
                DnsTaskScheduler.getInstance().cancelAll();
            }
        } catch (Exception e1) {
            HttpDnsUtils.logError("--resumeOrPause--Runnable--exception");
        }

        HttpDnsUtils.logDebug("resumeOrPause");
    }

    public final void startTimer(boolean rightNow) {
        try {
            // timerStarted prevents a second schedule call, which would throw because a TimerTask
            // can be scheduled only once; after the first run, passes repeat every intervalMs.
            if (!timerStarted && enabled && initialized) {
                HttpDnsUtils.logDebugFormat("DNSCache", "startTimer", new Object[0]);
                timerStarted = true;
                if (timer == null) {
                    timer = new Timer();
                }
                if (timerTask == null) {
                    timerTask = new HttpDnsTimerTask();
                }
                if (timer != null && timerTask != null) {
                    timer.schedule(timerTask, rightNow ? intervalMs : 0L, intervalMs);
                }
            }
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("DNSCache", "HttpDnsTimerTask--startTimer failure");
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here and
     * startTimer builds new ones. It is also called from inside the timer pass, where cancelling
     * lets the current run finish.
     */
    public final void stopTimer() {
        try {
            if (!timerStarted) {
                return;
            }
            HttpDnsUtils.logDebugFormat("DNSCache", "stopTimer", new Object[0]);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerStarted = false;
        } catch (Exception e) {
            HttpDnsUtils.logDebugFormat("DNSCache", "HttpDnsTimerTask--stopTimer failure", new Object[0]);
        }
    }

    /**
     * Copies the ips and ipv6s lists into new lists so that changes to one record's lists do not
     * affect the other; the other fields, extra included, are copied as references. ips must be
     * non-null, while ipv6s is copied only when present.
     */
    public static DnsRecord copyRecord(DnsRecord srcRecord) {
        DnsRecord targetRecord = new DnsRecord();
        targetRecord.host = srcRecord.host;
        targetRecord.createTime = srcRecord.createTime;
        targetRecord.expireTime = srcRecord.expireTime;
        targetRecord.ttl = srcRecord.ttl;
        targetRecord.source = srcRecord.source;
        targetRecord.ipType = srcRecord.ipType;
        targetRecord.extra = srcRecord.extra;
        ArrayList ips = new ArrayList();

        for (int i = 0; i < srcRecord.ips.size(); ++i) {
            ips.add(srcRecord.ips.get(i));
        }

        targetRecord.ips = ips;
        if (srcRecord.ipv6s != null) {
            ArrayList ipv6s = new ArrayList();
            for (int j = 0; j < srcRecord.ipv6s.size(); ++j) {
                ipv6s.add(srcRecord.ipv6s.get(j));
            }
            targetRecord.ipv6s = ipv6s;
        }

        targetRecord.flag = srcRecord.flag;
        return targetRecord;
    }

    /**
     * Config is pulled again only when enabled and in the foreground; a change seen in the
     * background waits until onForeground pulls config.
     */
    public final void onNetworkStatusChanged() {
        HttpDnsUtils.logDebugFormat("DNSCache", "onNetworkStatusChanged..........", new Object[0]);
        if (this.enabled && !ForegroundTracker.getInstance().isBackground()) {
            this.config.pullConfig(false);
        }
    }


    /**
     * One periodic refresh pass, run on the Timer's thread.
     */
    private final class HttpDnsTimerTask extends TimerTask {
        /**
         * Counts every tick, including those that exit early, so the cancel cycle below follows
         * ticks rather than completed passes.
         */
        private AtomicInteger runCount = new AtomicInteger(0);

        @Override
        public void run() {
            HttpDnsUtils.logDebugFormat("DNSCache", "HttpDnsTimerTask--run before. count = %d", new Object[]{Integer.valueOf(runCount.incrementAndGet())});

            try {
                if (!getInstance().enabled || !initialized) {
                    return;
                }

                // Every uploadTime-th tick cancels router and scheduler work: with uploadTime 5,
                // ticks 5, 10 and 15 do so. An uploadTime of zero throws here, and the catch ends
                // the pass.
                if (runCount.get() % getConfig().uploadTime == 0) {
                    DnsRouter.getInstance().cancelAll();
                    DnsTaskScheduler.getInstance().cancelAll();
                }

                if (!NetworkChecker2.NetworkTypeChecker.isConnected()) {
                    return;
                }

                // In the background the pass ends the timer from inside its own run, after saving
                // and clearing wildcard hosts as onBackground does; startTimer must be called
                // again to resume.
                if (ForegroundTracker.getInstance().isBackground() || !HttpDnsUtils.isAppInForeground(appContext)) {
                    PrefsHelper.putPref(appContext, "wildcardhost", wildcardHosts.toString());
                    wildcardHosts.clear();
                    stopTimer();
                    return;
                }

                List alldomains = dnsStore.getAllRecords();
                List updateDomains = new ArrayList();
                List domains = new ArrayList();
                domains.addAll(config.supportedDomains);
                if (config.subDomainOpen && wildcardHosts.size() > 0) {
                    domains.addAll(wildcardHosts.items);
                }

                // Chooses hosts to refresh. With autoUpdate off, consistent hosts are skipped. A
                // host with no stored record is queued. A host with a record is queued only if
                // getAllRecords contains that record, which compares with equals.
                Iterator iterator = domains.iterator();
                while (iterator.hasNext()) {
                    String domain = (String) iterator.next();
                    if (!SNHttpDnsCache.getInstance().autoUpdate && DnsDiffChecker.getInstance().isConsistent(domain)) {
                        HttpDnsUtils.logDebugFormat("DNSCache", "HttpDnsTimerTask--run 虽过期但一致host: " + domain, new Object[0]);
                        continue;
                    }
                    DnsRecord lastRecord = dnsStore.getRecord(domain);
                    if (lastRecord == null) {
                        updateDomains.add(domain);
                        continue;
                    }
                    if (alldomains.size() != 0 && alldomains.contains(lastRecord)) {
                        updateDomains.add(domain);
                    }
                }
                if (updateDomains.size() == 0) {
                    return;
                }

                // Same grouping as updateAllDomains, but with force false; the pass ends once the
                // batches are queued.
                if (config.snHostMergeQuery) {
                    List domainList_temp = new ArrayList();
                    int iterator_domain = 0;
                    Iterator updateIterator = updateDomains.iterator();

                    while (updateIterator.hasNext()) {
                        domainList_temp.add((String) updateIterator.next());
                        ++iterator_domain;
                        if (domainList_temp.size() == config.snHostMergeCount || iterator_domain == updateDomains.size()) {
                            checkUpdateList(domainList_temp, false);
                            domainList_temp = new ArrayList();
                        }
                    }
                    return;
                }
                Iterator updateIterator = updateDomains.iterator();
                while (updateIterator.hasNext()) {
                    String domain = (String) updateIterator.next();
                    checkUpdate(domain, Boolean.valueOf(true), false);
                }
            } catch (Exception e) {
                HttpDnsUtils.logDebugFormat("DNSCache", "HttpDnsTimerTask--exception", new Object[0]);
            }

        }

    }

    /**
     * Pending-update entry: a task plus its creation time, which drives the 60-second throttle.
     */
    private static final class TimedTask {
        public Runnable task;
        public long timestamp;
        private boolean forced;

        public TimedTask(Runnable task) {
            this.forced = false;
            this.task = task;
            this.timestamp = System.currentTimeMillis();
        }

        public final void execute() {
            try {
                // Any Throwable from submitting is swallowed, so a rejected run leaves the entry
                // in place with no log.
                ThreadPoolManager.getInstance().execute(this.task);
            } catch (Throwable e) {

            }
        }

        public final void setForced(boolean forced) {
            this.forced = forced;
        }
    }

    public final void reloadAll() {
        if (!this.initialized) {
            return;
        }
        if (this.dnsStore != null) {
            // Empties the store and cancels DnsCacheManager work first, then queues fresh lookups
            // for the same host set and grouping as updateAllDomains.
            this.dnsStore.clear();
            DnsCacheManager.getInstance().cancelAll();
            List startDomains = new ArrayList();
            startDomains.addAll(this.config.supportedDomains);
            if (this.config.subDomainOpen && this.wildcardHosts.size() > 0) {
                startDomains.addAll(this.wildcardHosts.items);
            }
            if (this.config.snHostMergeQuery) {
                List batch = new ArrayList();
                int count = 0;
                Iterator iterator = startDomains.iterator();
                while (iterator.hasNext()) {
                    String domain = (String) iterator.next();
                    batch.add(domain);
                    ++count;
                    if (batch.size() == this.config.snHostMergeCount || count == startDomains.size()) {
                        this.checkUpdateList(batch, this.config.netCheckEnabled);
                        batch = new ArrayList();
                    }
                }
            } else {
                Iterator item = startDomains.iterator();
                while (item.hasNext()) {
                    String item1 = (String) item.next();
                    this.checkUpdate(item1, Boolean.valueOf(true), this.config.netCheckEnabled);
                }
            }
        }
    }


    /**
     * Returns the cached HttpDNS addresses for the given host, or null if none are cached.
     */

    public static InetAddress[] getAddressesByName(String cmd) {
        InetAddress[] inetAddrByHttpDns = null;
        // An exception at any step, including a url that getByName rejects, is logged and yields
        // null, as does a lookup that produced no addresses.
        try {
            long start = System.currentTimeMillis();
            DomainInfo[] domainInfos = SNHttpDnsCache.getInstance().getDomainInfos(cmd);
            if (domainInfos != null && domainInfos.length > 0) {
                List<InetAddress> inetAddrsTmp = new ArrayList<InetAddress>();
                String url = null;
                for (int i = 0; i < domainInfos.length; i++) {
                    DomainInfo addr = domainInfos[i];
                    if (addr != null) {
                        url = addr.url;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        inetAddrsTmp.add(InetAddress.getByName(url));
                    }
                }
                if (!inetAddrsTmp.isEmpty()) {
                    inetAddrByHttpDns = inetAddrsTmp.toArray(new InetAddress[0]);
                    HttpDnsUtils.logDebugFormat("DNSCache", "使用httpdns解析结果%s, 耗时: %d ms", new Object[]{inetAddrsTmp, System.currentTimeMillis() - start});
                }
            }
        } catch (Exception e1) {
            HttpDnsUtils.logErrorFormat("DNSCache", "获取缓存中httpdns发生异常" + e1);
        }
        return inetAddrByHttpDns;
    }

}
