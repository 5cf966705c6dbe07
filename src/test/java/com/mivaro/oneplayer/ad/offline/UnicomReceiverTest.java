package com.mivaro.oneplayer.ad.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ad monitoring links recorded while offline are kept in the offline log; the connectivity
 * receiver that the play control registers sends them once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnicomReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private UnicomReceiver receiver;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        receiver = new UnicomReceiver();
        receiver.regist(app);
    }

    @After
    public void tearDown() {
        receiver.unRegist(app);
        server.stop(0);
    }

    private void recordOffline(String path) throws InterruptedException {
        StatisticsInfoManager.TrackingNode node = new StatisticsInfoManager.TrackingNode();
        node.setTracking("http://127.0.0.1:" + server.getAddress().getPort() + path);
        node.setEvent(StatisticsInfoManager.TrackingNode.CLICK);
        ArrayList<StatisticsInfoManager.TrackingNode> logs = new ArrayList<>();
        logs.add(node);
        new StatisticsInfoManager().write(logs, true);
        File log = new File(DirectoryManager.getOfflineAdLogPath());
        for (int i = 0; i < 100 && log.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(log.length() > 0);
    }

    private void network(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksKeptOfflineAreSentWhenTheNetworkComesBack() throws Exception {
        recordOffline("/click?ad=1");
        recordOffline("/click?ad=2");

        network(false);
        Thread.sleep(300);
        assertEquals(0, hits.size());
        assertTrue(new File(DirectoryManager.getOfflineAdLogPath()).exists());

        network(true);
        for (int i = 0; i < 100 && hits.size() < 2; i++) {
            Thread.sleep(50);
        }
        Collections.sort(hits);
        assertEquals(List.of("/click?ad=1", "/click?ad=2"), hits);
        assertTrue(!new File(DirectoryManager.getOfflineAdLogPath()).exists());
    }
}
