package com.mivaro.statistics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.KeyInfo;
import com.mivaro.statistics.config.SamplingConfig;
import com.mivaro.statistics.http.UrlPath;
import com.mivaro.statistics.tools.KeyValueStore;
import com.mivaro.statistics.tools.StatisticsSender;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statistics send queue: records go through the declared content provider into its database,
 * the queue task posts each one to the collector and removes what was accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SendQueueTaskTest {

    private HttpServer server;
    private final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    private volatile int status = 200;
    private KeyValueStore store;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            posted.add(exchange.getRequestURI().getPath() + "?"
                    + URLDecoder.decode(body.toString("UTF-8"), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        StatisticsService.setContext(RuntimeEnvironment.getApplication());
        UrlPath.setHost("http://127.0.0.1:" + server.getAddress().getPort());
        store = StatisticsService.getHttpPool().getLocalStorage();
    }

    @After
    public void tearDown() {
        UrlPath.setHost(null);
        server.stop(0);
    }

    private int queued(String type) {
        try (Cursor cursor = store.queryByDataType(type)) {
            return cursor.getCount();
        }
    }

    /** The app runs the task on its pool thread, where the store works synchronously. */
    private static void runOnPool(SendQueueTask task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join(20000);
    }

    @Test
    public void queuedCrashIsPostedToTheCollectorAndLeavesTheQueue() throws Exception {
        StatisticsSender.sendWithFields("sys-1", "sendQueueCrash", "t1", "crash-one");
        StatisticsSender.sendWithFields("sys-1", "sendQueueCrash", "t2", "crash-two");
        assertEquals(2, queued("sendQueueCrash"));

        runOnPool(new SendQueueTask("sendQueueCrash"));

        assertEquals(2, posted.size());
        assertTrue(posted.get(0), posted.get(0).startsWith("/httpUpload.gif?"));
        assertTrue(posted.get(0), posted.get(0).contains("my_v2=crash-one"));
        assertTrue(posted.get(1), posted.get(1).contains("my_v2=crash-two"));
        assertEquals(0, queued("sendQueueCrash"));
    }

    @Test
    public void refusedOrBrokenRecordsAreKeptOrDropped() throws Exception {
        status = 500;
        StatisticsSender.sendWithFields("sys-1", "sendQueueAnr", "t1", "anr-one");
        store.insertData("sendQueueAnr", "no separators");

        runOnPool(new SendQueueTask("sendQueueAnr"));

        // The refused record waits for the next run; the one that is not a record is dropped unsent.
        assertEquals(1, posted.size());
        assertEquals(1, queued("sendQueueAnr"));
        status = 200;
        runOnPool(new SendQueueTask("sendQueueAnr"));
        assertEquals(0, queued("sendQueueAnr"));
    }

    @Test
    public void eachQueueKeepsAtMostFiveHundredRecordsDroppingTheOldest() {
        for (int i = 0; i < 501; i++) {
            store.insertData("sendQueueCustom", "sys_data:s!@!sendQueueCustom:t!@!key_data:" + i);
        }
        try (Cursor cursor = store.queryByDataType("sendQueueCustom")) {
            assertEquals(500, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(cursor.getString(cursor.getColumnIndex("value")).endsWith("key_data:1"));
        }
    }

    @Test
    public void customRecordKeepsItsKey() {
        assertEquals("t|error|CatchCrashUnits|v|h", new KeyInfo("t", "error", "CatchCrashUnits", "v", "h").toString());
    }

    @Test
    public void collectionSwitchedOffByTheServerStaysOffAtTheNextStart() {
        store.putString("setting", "{\"collectSwitch\":1}");
        new SamplingConfig(StatisticsService.getHttpPool()).applySetting("{\"collectSwitch\":0}", true);
        assertFalse(new SamplingConfig(StatisticsService.getHttpPool()).collectSwitch);
    }
}
