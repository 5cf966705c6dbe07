/*
 * Proxy selector that asks MAAService for a proxy per URI once statistics are ready, and otherwise
 * uses the platform default selector. When MAAService gives a decision and a current
 * HttpInformationEntry exists, it marks that entry with whether a real proxy was chosen. One
 * instance is created eagerly in the static block and shared through getInstance.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public final class MaaProxySelector extends ProxySelector {

    private static MaaProxySelector instance;

    static {
        instance = new MaaProxySelector();
    }

    private MaaProxySelector() {
    }

    public static MaaProxySelector getInstance() {
        return instance;
    }

    @Override
    public List<Proxy> select(URI uri) {
        boolean ready = StatisticsService.getHttpPool().isStatisticsReady();
        if (!ready || uri == null) {
            return ProxySelector.getDefault().select(uri);
        }
        Proxy proxy = MAAService.getMaaProxy(uri);
        // NO_PROXY still counts as a decision: it marks the entry with false, and any other
        // non-null proxy marks it true.
        if (proxy != null && HttpInformationEntry.hasEntry()) {
            MAAService.setMaaFastByProxy(HttpInformationEntry.getEntry(), proxy != Proxy.NO_PROXY);
        }
        if (proxy != null && proxy != Proxy.NO_PROXY) {
            // A chosen proxy is returned as the only option, so the default selector's list is not
            // used.
            return Collections.singletonList(proxy);
        }
        return ProxySelector.getDefault().select(uri);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException ioe) {
        // Only checks the arguments, as ProxySelector requires; failed connections are otherwise
        // ignored.
        if (uri == null || address == null || ioe == null) {
            throw new IllegalArgumentException();
        }
    }
}
