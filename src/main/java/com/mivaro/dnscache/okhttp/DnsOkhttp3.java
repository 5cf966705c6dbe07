/*
 * Serves as an OkHttp Dns resolver that hands each lookup to DnsResolve.dns and returns its
 * address array as a list.
 */
package com.mivaro.dnscache.okhttp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DnsOkhttp3 implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Arrays.asList(DnsResolve.dns(hostname));
    }
}
