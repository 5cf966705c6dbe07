package com.mivaro.dnscache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.request.DnsRequesterImpl;
import com.mivaro.dnscache.resolver.DnsResolverImpl;
import com.mivaro.dnscache.store.DnsStoreImpl;
import com.mivaro.dnscache.type.DnsResultStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * The cache asks the HTTP DNS server named by the pulled config (a local server here), serves
 * the answer until its TTL ends, and falls back to the backup server and then to local DNS.
 */
@RunWith(RobolectricTestRunner.class)
public class SNHttpDnsCacheTest {
    private static final String HOST = "shop.test.invalid";
    private static final String LITERAL_HOST = "192.0.2.7";

    private HttpServer server;
    private SNHttpDnsCache cache;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            int code = 200;
            String body = "{\"dns\":[]}";
            if (path.startsWith("/down/")) {
                code = 500;
                body = "";
            } else if (query != null && query.contains("dn=" + HOST)) {
                body = "{\"dns\":[{\"host\":\"" + HOST + "\",\"ips\":[\"10.0.0.5\",\"10.0.0.6\"],\"ttl\":300}]}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();

        cache = SNHttpDnsCache.getInstance();
        cache.enabled = false;
        cache.config = new MaaConfigManager(RuntimeEnvironment.getApplication(), "maa-key");
        cache.config.supportedDomains = Arrays.asList(HOST, LITERAL_HOST);
        cache.config.snScheme = "http";
        cache.config.snServerIp = "127.0.0.1:" + server.getAddress().getPort();
        cache.dnsStore = new DnsStoreImpl();
        cache.dnsResolver = new DnsResolverImpl(cache.dnsStore);
        cache.dnsRequester = new DnsRequesterImpl();
        cache.enabled = true;
        cache.initialized = true;
    }

    @After
    public void tearDown() {
        cache.enabled = false;
        cache.initialized = false;
        server.stop(0);
    }

    @Test
    public void updateTaskStoresTheServersAnswerAndUrlsAreRewrittenToItsIps() {
        new DomainUpdateTask(cache, HOST, Boolean.TRUE, HOST, false).run();

        DnsRecord record = cache.resolve("http://" + HOST + "/item/1.html");
        assertNotNull(record);
        assertEquals(Arrays.asList("10.0.0.5", "10.0.0.6"), record.ips);
        assertEquals(DnsResultStatus.HTTPDNS, record.status);
        DomainInfo[] infos = cache.getDomainInfos("http://" + HOST + "/item/1.html");
        assertEquals("http://10.0.0.5/item/1.html", infos[0].url);
    }

    @Test
    public void recordPastItsTtlIsNotServedButIsQueuedForRefresh() {
        new DomainUpdateTask(cache, HOST, Boolean.TRUE, HOST, false).run();
        DnsRecord record = cache.dnsStore.getRecord(HOST);
        assertNotNull(cache.resolve(HOST));
        assertTrue(cache.dnsStore.getAllRecords().isEmpty());

        record.expireTime = System.currentTimeMillis() - 1;

        assertNull(cache.resolve(HOST));
        assertEquals(Arrays.asList(record), cache.dnsStore.getAllRecords());
    }

    @Test
    public void failingMainServerFallsBackToBackupThenToLocalDns() {
        String port = String.valueOf(server.getAddress().getPort());
        cache.config.snServerIp = "127.0.0.1:" + port;
        cache.config.snAccountId = "down";
        cache.config.jxScheme = "http";
        cache.config.jxServerIpList = "127.0.0.1:" + port;
        cache.config.jxAccountId = "jx";
        cache.dnsRequester.configure(DnsResultStatus.HTTPDNS, DnsResultStatus.JXDNS, false, false);

        new DomainUpdateTask(cache, HOST, Boolean.TRUE, HOST, false).run();
        new DomainUpdateTask(cache, LITERAL_HOST, Boolean.TRUE, LITERAL_HOST, false).run();

        DnsRecord backup = cache.resolve(HOST);
        assertEquals(DnsResultStatus.JXDNS, backup.status);
        assertEquals("10.0.0.5", backup.ips.get(0));
        DnsRecord local = cache.resolve(LITERAL_HOST);
        assertEquals(DnsResultStatus.LOCALDNS, local.status);
        assertEquals(Arrays.asList(LITERAL_HOST), local.ips);
    }
}
