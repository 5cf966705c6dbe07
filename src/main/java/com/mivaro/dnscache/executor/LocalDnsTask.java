/*
 * Resolves one domain with the system resolver and stores the addresses in a DnsResult that is
 * created together with the task. call, getResult and the submit result all refer to that same
 * object, so whichever path runs doWork fills the object the caller reads. The task name, the
 * domain plus _localdns, lets the dedup pool refuse a second concurrent lookup of the same domain.
 */
package com.mivaro.dnscache.executor;

import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.util.DnsUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

/**
 * 本地dns解析异步任务
 */
public final class LocalDnsTask extends AbstractTask implements Callable {
    
    /**
     * 结果容器
     */
    private DnsResult result;
    
    public final Object call() throws Exception {
        return resolveResult();
    }
    
    /**
     * @param domain 待解析的域名
     */
    public LocalDnsTask(String domain) {
        super(domain + "_localdns");
        this.result = new DnsResult(domain);
    }
    
    /**
     * 获取运行结果
     * @return
     */
    public final DnsResult getResult() {
        return result;
    }

    @Override
    protected final void doWork() {
        try {
            InetAddress[] inetAddress = DnsUtil.lookupHost(result.getDomain());
            result.setAddresses(inetAddress);
        } catch (UnknownHostException e) {
            InetAddress[] em = new InetAddress[0];
            result.setAddresses(em);
        }
    }
    
    private DnsResult resolveResult() {
    	this.doWork();
        return result;
    }
    
    @Override
    public final int hashCode() {
        if (getName() == null) {
            return super.hashCode();
        }
        return getName().hashCode();
    }
}
