/*
 * Updates one host's entry in the owner's store. It either makes a fresh lookup or stores a copy
 * of the already cached record. With fromNetwork true it asks dnsRequester for the host and
 * resolves the answer. With false it copies the cached record and makes no network call. The
 * record is stored only if it has IPs, and only then is the host's pendingUpdates entry removed so
 * that later checkUpdate calls build a new task.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.executor.AbstractTask;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.model.DnsRequest;
import com.mivaro.dnscache.request.DnsRequesterImpl;
import com.mivaro.dnscache.util.HttpDnsUtils;

public final class DomainUpdateTask extends AbstractTask {
    final SNHttpDnsCache owner;
    final Boolean fromNetwork;
    final String host;
    final boolean forceUpdate;

    DomainUpdateTask(SNHttpDnsCache owner, String name, Boolean fromNetwork, String host, boolean forceUpdate) {
        super(name);
        this.owner = owner;
        this.fromNetwork = fromNetwork;
        this.host = host;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void doWork() {
        try {
            DnsRecord dnsRecord_temp = null;
            // A null fromNetwork throws on unboxing; the catch below only logs it.
            if (this.fromNetwork.booleanValue()) {
                DnsRequest request_temp = this.owner.dnsRequester.request(this.host, this.forceUpdate);
                if (DnsRequesterImpl.isFailed(request_temp)) {
                    HttpDnsUtils.logError("DNSCache requestDns failure or empty");
                    return;
                }
                dnsRecord_temp = this.owner.dnsStore.resolveRecord(request_temp);
            } else {
                DnsRecord cachedRecord = this.owner.dnsStore.getRecord(this.host);
                if (cachedRecord != null && cachedRecord.ips != null && cachedRecord.ips.size() != 0) {
                    // The store receives a new record with its own IP lists, not the cached
                    // object; copyRecord needs ips non-null, which the check above ensures.
                    dnsRecord_temp = SNHttpDnsCache.copyRecord(cachedRecord);
                } else {
                    return;
                }
            }
            if (dnsRecord_temp != null && dnsRecord_temp.ips != null && dnsRecord_temp.ips.size() != 0) {
                this.owner.dnsStore.putRecord(dnsRecord_temp.host, dnsRecord_temp);
                if (this.owner.pendingUpdates.get(this.host) != null) {
                    this.owner.pendingUpdates.remove(this.host);
                }
            }
        } catch (Exception e1) {
            HttpDnsUtils.logErrorFormat("updateTask thread", e1.toString());
        }

    }
}
