/*
 * Builds the owner's components on a pool thread after SNHttpDnsCache.init. A null application
 * context throws straight out of doWork, outside the catch. Otherwise the store is made first,
 * then the resolver that wraps it, then the requester, network checker, config manager for the
 * given domain and the wildcard host list. Only after that are the network receiver and the
 * foreground listener registered, because AppStateListener reads owner.config and
 * owner.wildcardHosts when called.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.executor.AbstractTask;
import com.mivaro.dnscache.net.networktype.NetworkChecker2;
import com.mivaro.dnscache.net.networktype.NetworkStateReceiver;
import com.mivaro.dnscache.request.DnsDiffChecker;
import com.mivaro.dnscache.request.DnsRequesterImpl;
import com.mivaro.dnscache.resolver.DnsResolverImpl;
import com.mivaro.dnscache.store.DnsStoreImpl;
import com.mivaro.dnscache.util.ForegroundTracker;
import com.mivaro.dnscache.util.HttpDnsUtils;
import com.mivaro.dnscache.util.RecentHostList;
import com.mivaro.dnscache.util.StatisticsBridge;
import com.mivaro.dnscache.util.StatisticsReporter;

public final class InitTask extends AbstractTask {
    final SNHttpDnsCache owner;
    final String domain;

    InitTask(SNHttpDnsCache owner,String name,String domain) {
        super(name);
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public final void doWork() {
        if (SNHttpDnsCache.getContext() == null) {
            throw new RuntimeException("DNSCache Init; context can not be null!!!");
        } else {
            try {
                HttpDnsUtils.logDebugFormat("SNHttpdns", "SNHTTPDNS version:2.3.1", new Object[0]);
                this.owner.dnsStore = new DnsStoreImpl();
                this.owner.dnsResolver = new DnsResolverImpl(this.owner.dnsStore);
                this.owner.dnsRequester = new DnsRequesterImpl();
                NetworkChecker2.init(SNHttpDnsCache.appContext);
                this.owner.config = new MaaConfigManager(SNHttpDnsCache.appContext, domain);
                this.owner.wildcardHosts = new RecentHostList();
                NetworkStateReceiver.register(SNHttpDnsCache.appContext);
                ForegroundTracker.getInstance().register(SNHttpDnsCache.appContext, new AppStateListener(this.owner));
                DnsDiffChecker.getInstance();
                StatisticsReporter.init();
                StatisticsBridge.init();
            } catch (Throwable e) {
                HttpDnsUtils.logErrorFormat("DNSCache", "InitInner" + e);
            }

        }
    }
}
