/*
 * Refreshes a batch of hosts with one lookup request and writes the results into the owner's
 * store. doWork asks dnsRequester for all hosts at once. It turns each returned request into a
 * record through dnsStore.resolveRecord and stores that record under the record's own host. Only
 * when every record has IPs is the pendingUpdates entry for key removed, which lets the next
 * checkUpdateList call for the same list build a new task instead of being throttled.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.executor.AbstractTask;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.model.DnsRequest;
import com.mivaro.dnscache.util.HttpDnsUtils;

import java.util.Iterator;
import java.util.List;

public final class BatchUpdateTask extends AbstractTask {
    final SNHttpDnsCache owner;
    final List hosts;
    final boolean forceUpdate;
    /**
     * pendingUpdates key made by checkUpdateList from this host list's hash code.
     */
    final String key;

    BatchUpdateTask(SNHttpDnsCache owner, String name, List host, boolean forceUpdate, String key) {
        super(name);
        this.owner = owner;
        this.hosts = host;
        this.forceUpdate = forceUpdate;
        this.key = key;
    }

    @Override
    public final void doWork() {
        try {

            List requestList_temp = this.owner.dnsRequester.requestList(this.hosts, this.forceUpdate);
            if (requestList_temp != null && requestList_temp.size() != 0) {
                Iterator iterator = requestList_temp.iterator();

                while (iterator.hasNext()) {
                    DnsRequest request = (DnsRequest) iterator.next();
                    DnsRecord record = this.owner.dnsStore.resolveRecord(request);
                    if (record != null && record.ips != null && record.ips.size() != 0) {
                        this.owner.dnsStore.putRecord(record.host, record);
                    } else {
                        // A record with no IPs ends the pass: later records in the batch are not
                        // stored, and the pending entry stays, so repeats are throttled until 60
                        // seconds after that entry was created.
                        return;
                    }
                }

                if (this.owner.pendingUpdates.get(this.key) != null) {
                    this.owner.pendingUpdates.remove(this.key);
                }
            } else {
                HttpDnsUtils.logError("DNSCache requestDns failure or empty");
            }
        } catch (Exception e1) {
            HttpDnsUtils.logErrorFormat("updateTask thread", e1.toString());
        }

    }
}
