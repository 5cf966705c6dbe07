package com.mivaro.mobile.supperguide;

import android.media.MediaPlayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivaro.standin.guideserver.GuideServer;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.standin.guideserver.PlayerPart;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

/**
 * What Android and its user give the program, played in one place for the start command
 * (ProgramStartRun) and every test (Robolectric runs it before each Application starts, as a
 * TestEnvironmentLifecyclePlugin named in META-INF/services):
 * <ul>
 * <li>the settings (system properties the code reads): the stand-in's address on a port kept for
 * the whole run ("pos.server.host", "mivaro.server.base"), the pay SDKs' keys
 * ("paysdk.rsa.{prd|test}.{public|pwd|gf}": the cashier part's "rsaPublicKey") and the epa
 * gateway's key ("epa.gateway.key": the epa part's "rsaPublicKey");</li>
 * <li>Android's own HttpURLConnection, OkHttp-based (the JDK's refuses the kits' GETs, which set
 * chunked streaming), for http and https, once per JVM;</li>
 * <li>the overlay permission, granted as a user grants it (the kits' toasts draw over others);</li>
 * <li>the media of the stand-in's videos (the player data's streams and video ads, as long as the
 * data says, reporting their first frame as it shows), which Android's MediaPlayer plays.</li>
 * </ul>
 * The native libraries' stand-ins (Shadow* beside this class) are registered for every run in
 * robolectric.properties. {@link #start()} starts the server stand-in on the run's port with fresh
 * data, so configs that read a host once stay right.
 */
public final class HostSetup implements TestEnvironmentLifecyclePlugin {

    /** How long a frame of the stand-in's videos shows (25 frames a second). */
    private static final int FRAME_MILLIS = 40;

    private static final String[] PAY_KEYS = {"prd.public", "prd.pwd", "prd.gf", "test.public", "test.pwd", "test.gf"};

    private static boolean httpInstalled;
    /** The running stand-in (one at a time, on the run's port), and the one whose data the run reads. */
    private static GuideServer running;
    private static GuideServer data;

    public HostSetup() {
    }

    @Override
    public void onSetupApplicationState() {
        settings();
        ShadowSettings.setCanDrawOverlays(true);
        media();
    }

    /** The media the stand-in's player data names (video streams, video ads), as long as the data says, for Android's MediaPlayer. */
    private static synchronized void media() {
        JsonObject player = data.section("player");
        String server = System.getProperty("mivaro.server.base");
        for (Map.Entry<String, JsonElement> video : (player.has("videos") ? player.getAsJsonObject("videos") : new JsonObject()).entrySet()) {
            JsonObject v = video.getValue().getAsJsonObject();
            for (JsonElement stream : v.has("streams") ? v.getAsJsonArray("streams") : new JsonArray()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream.getAsJsonObject().get("url").getAsString().replace("{server}", server)),
                        video(Integer.parseInt(v.get("duration").getAsString())));
            }
        }
        for (JsonElement ad : player.has("ads") ? player.getAsJsonArray("ads") : new JsonArray()) {
            JsonObject a = ad.getAsJsonObject();
            if (a.has("media") && a.get("type").getAsString().startsWith("video/")) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.get("media").getAsString().replace("{server}", server)),
                        video(Integer.parseInt(a.get("duration").getAsString())));
            }
        }
    }

    /**
     * A video of the given length, which reports its first frame (MEDIA_INFO_VIDEO_RENDERING_START)
     * once a frame shows, one frame (25 per second) after playing starts, as Android's MediaPlayer does.
     */
    private static ShadowMediaPlayer.MediaInfo video(int seconds) {
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0);
        video.scheduleInfoAtOffset(FRAME_MILLIS, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return video;
    }

    /** Sets the settings once per run (a setting given on the command line stays) and installs Android's HttpURLConnection. */
    public static synchronized void settings() {
        if (data == null) {
            try {
                data = new GuideServer(GuideServer.dataFile());
                if (System.getProperty("mivaro.server.base") == null) {
                    System.setProperty("mivaro.server.base", "http://127.0.0.1:" + freePort() + "/");
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (System.getProperty("pos.server.host") == null) {
                System.setProperty("pos.server.host", System.getProperty("mivaro.server.base"));
            }
            if (System.getProperty("ottplayer.play.server") == null) {
                System.setProperty("ottplayer.play.server", System.getProperty("mivaro.server.base") + PlayerPart.PLAY_PATH);
            }
            if (System.getProperty("ottplayer.ad.server") == null) {
                System.setProperty("ottplayer.ad.server", System.getProperty("mivaro.server.base") + PlayerPart.AD_PATH);
            }
            keys(data);
        }
        if (!httpInstalled) {
            httpInstalled = true;
            try {
                OkUrlFactory okHttp = new OkUrlFactory(new OkHttpClient());
                URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) || "https".equals(protocol)
                        ? new URLStreamHandler() {
                            @Override
                            protected URLConnection openConnection(URL url) throws IOException {
                                return okHttp.open(new URL(escaped(url.toString())));
                            }
                        } : null);
            } catch (Error alreadyInstalled) {
                // an earlier sandbox of this JVM installed it
            }
        }
    }

    /**
     * Characters a URL may not hold (the transit adverts put raw JSON in the query) %-encoded, as
     * Android's HttpURLConnection sends them.
     */
    private static String escaped(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            out.append(c > ' ' && c < 0x7f && "\"{}|\\^`<>".indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", b & 0xff));
        }
        return out.toString();
    }

    /** The keys the app does not carry, from the stand-in's data: its parts hold the private halves. */
    private static void keys(GuideServer server) {
        JsonObject cashier = server.section("cashier");
        if (cashier.has("rsaPublicKey")) {
            for (String key : PAY_KEYS) {
                System.setProperty("paysdk.rsa." + key, cashier.get("rsaPublicKey").getAsString());
            }
        }
        JsonObject epa = server.section("epa");
        if (epa.has("rsaPublicKey")) {
            System.setProperty("epa.gateway.key", epa.get("rsaPublicKey").getAsString());
        }
    }

    /** A part's data in the run's stand-in (e.g. "member"): what the native stand-ins take their keys from. */
    public static synchronized JsonObject section(String part) {
        settings();
        return data.section(part);
    }

    /**
     * A free port of 127.0.0.1 below the ranges systems give outgoing connections (from 32768 up), so that
     * no connection, of this run or another, takes it while the run's stand-in is down between two tests.
     */
    private static int freePort() throws IOException {
        Random random = new Random();
        for (int tries = 0; tries < 50; tries++) {
            int port = 20000 + random.nextInt(12000);
            try (ServerSocket free = new ServerSocket(port, 0, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (IOException taken) {
                // another run has it
            }
        }
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return free.getLocalPort();
        }
    }

    /** Starts the stand-in with the run's data (-Dguide.server.data, else the bundled file). */
    public static GuideServer start() throws IOException {
        return start(GuideServer.dataFile());
    }

    /** Starts the stand-in with the given data on the run's port (ending the one running) and sets the settings that point the app at it. */
    public static synchronized GuideServer start(File file) throws IOException {
        settings();
        if (running != null) {
            running.stop();
        }
        GuideServer server = new GuideServer(file);
        server.start(URI.create(System.getProperty("mivaro.server.base")).getPort());
        running = server;
        data = server;
        keys(server);
        return server;
    }

    /** The run's port on 127.0.0.1, for a test that answers there with a server of its own (the stand-in running is ended). */
    public static synchronized int port() {
        settings();
        stop(running);
        return URI.create(System.getProperty("mivaro.server.base")).getPort();
    }

    /** The stand-in running now (null when none). */
    public static synchronized GuideServer running() {
        return running;
    }

    public static synchronized void stop(GuideServer server) {
        if (server != null) {
            server.stop();
            if (server == running) {
                running = null;
            }
        }
    }

    /** Runs the main looper until the condition holds (false after about 10 s): the tests' wait for what they assert. */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
