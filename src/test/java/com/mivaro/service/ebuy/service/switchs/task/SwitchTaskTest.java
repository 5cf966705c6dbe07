package com.mivaro.service.ebuy.service.switchs.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Switch requests go through SuningJsonTask and Volley to a local server; the answer is parsed and kept. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTaskTest {

    private HttpServer server;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private volatile int status = 200;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", HostSetup.port()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            if (path.startsWith("/moved/")) {
                exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + server.getAddress().getPort()
                        + path.substring("/moved".length()));
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private SuningNetResult run(SuningJsonTask task) throws InterruptedException {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void switchListFromTheServerIsStoredAndReadBack() throws Exception {
        body = "{\"code\":\"0\",\"data\":[{\"switchname\":\"cart_v2\",\"switchstatus\":\"1\","
                + "\"switchurl\":\"http://m.test/cart\"},{\"switchname\":\"live\",\"switchstatus\":\"0\"}]}";
        Context context = RuntimeEnvironment.getApplication();

        SuningNetResult result = run(new SwitchTask(context, "c1"));

        assertTrue(result.isSuccess());
        assertTrue(paths.get(0), paths.get(0).matches("/mpcs/switch/getappswitchNew_1_1_.*_c1_\\.html"));
        SwitchManager switches = SwitchManager.getInstance(context);
        assertEquals("1", switches.getSwitchValue("cart_v2", ""));
        assertEquals("http://m.test/cart", switches.getSwitchValue("cart_v2switchurl", ""));
        assertEquals("0", switches.getSwitchValue("live", "1"));
    }

    @Test
    public void refusedOrFailedRequestsLeaveTheStoredSwitchesAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        body = "{\"code\":\"0\",\"data\":[{\"switchname\":\"cart_v2\",\"switchstatus\":\"1\"}]}";
        assertTrue(run(new SwitchTask(context, "c1")).isSuccess());

        body = "{\"code\":\"1\",\"data\":[{\"switchname\":\"cart_v2\",\"switchstatus\":\"0\"}]}";
        assertFalse(run(new SwitchTask(context, "c1")).isSuccess());
        status = 500;
        assertFalse(run(new SwitchTask(context, "c1")).isSuccess());

        assertEquals("1", SwitchManager.getInstance(context).getSwitchValue("cart_v2", ""));
    }

    @Test
    public void redirectIsFollowedWithAGetAndAnswersTheSameListener() throws Exception {
        body = "{\"code\":\"0\",\"data\":{\"ver\":\"7\"}}";
        SwitchConfigTask task = new SwitchConfigTask("home") {
            @Override
            public String getUrl() {
                return super.getUrl().replace("/mpcs/", "/moved/mpcs/");
            }
        };

        SuningNetResult result = run(task);

        assertTrue(result.isSuccess());
        // the app's own start-up requests reach the same server: only this task's count
        List<String> asked = new ArrayList<>();
        for (String path : paths.toArray(new String[0])) {
            if (path.contains("getConfig_home_")) {
                asked.add(path);
            }
        }
        assertEquals(2, asked.size());
        assertTrue(asked.get(1), asked.get(1).startsWith("/mpcs/switch/getConfig_home_"));
    }

    @Test
    public void unreachableServerIsTriedThreeTimesThenReportedAsFailed() throws Exception {
        server.stop(0);
        final List<Integer> retries = new ArrayList<>();
        SwitchConfigTask task = new SwitchConfigTask("home") {
            @Override
            public void onRetry(int retryNum, com.android.volley.Request<org.json.JSONObject> request) {
                super.onRetry(retryNum, request);
                retries.add(retryNum);
            }
        };

        assertFalse(run(task).isSuccess());
        assertEquals(List.of(1, 2), retries);
    }
}
