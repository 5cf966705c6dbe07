package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.provider.Settings;

import com.mivaro.standin.guideserver.GuideServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

/**
 * Starts the program under Robolectric with the server stand-in (not a test: surefire's default
 * includes do not match this name). Run it with
 * <pre>mvn -B test -Dtest=ProgramStartRun [-Dstart.activity=fully.qualified.Activity] [-Dguide.server.data=file]
 *     [-Dguide.device.id=id] [-Dstart.bind=false]</pre>
 * Robolectric creates the Application from the manifest; the launcher (MAIN/LAUNCHER) starts as the
 * home screen would start it, or the named Activity; notices are clicked past as a user would; each
 * screen the app opens is followed and printed (visible views and texts), with a PNG in
 * target/program-start when Robolectric can draw one. On the QR login screen the run plays the
 * phone that scans the code (POST /standin/bind) unless -Dstart.bind=false.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartRun {

    private static final String LOGIN = "com.mivaro.mobile.supperguide.login.ui.LoginActivity";

    private static GuideServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // the host set-up of every run: the stand-in, the settings the configs read (hosts, keys), Android's parts
        server = HostSetup.start();
    }

    @AfterClass
    public static void stopServer() {
        HostSetup.stop(server);
    }

    @Test
    public void run() throws Exception {
        File outDir = new File("target/program-start");
        outDir.mkdirs();
        PrintStream report = new PrintStream(new FileOutputStream(new File(outDir, "screens.txt")), true, "UTF-8");
        log(report, "server stand-in at " + server.baseUrl() + " with data " + GuideServer.dataFile());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("guide.device.id", "guide-tv-0001"));
        String named = System.getProperty("start.activity", "");
        Intent intent = named.isEmpty() ? ProgramDriver.launcherIntent() : ProgramDriver.activityIntent(named);
        ProgramDriver driver = new ProgramDriver(server);
        try {
            follow(driver, intent, outDir, report);
        } finally {
            log(report, "server requests: " + server.requests());
            report.close();
        }
    }

    /** Starts each screen the app opens, prints it, and plays the scanning phone on the QR login screen. */
    private static void follow(ProgramDriver driver, Intent intent, File outDir, PrintStream report) throws Exception {
        boolean bound = false;
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Activity activity = driver.start(intent);
            if (ProgramDriver.showingDialog(activity) != null) {
                log(report, ProgramDriver.describe(activity));
                driver.passNotices(activity);
                log(report, "-- past the notice");
            }
            View helpCover = activity.findViewById(R.id.iv_guide_cover);
            if (helpCover != null && helpCover.getVisibility() == View.VISIBLE) {
                // the home screen's first-use help: a user presses through its pages
                for (int page = 0; page < 5 && helpCover.getVisibility() == View.VISIBLE; page++) {
                    Touch.tap(helpCover);
                }
                driver.settle();
                log(report, "-- through the help pages");
            }
            if (showsVideo(activity.getWindow().getDecorView())) {
                // a screen that plays a video: the user watches its first second
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                driver.settle();
                log(report, "-- a second of its video");
            }
            log(report, ProgramDriver.describe(activity));
            File png = ProgramDriver.png(activity, outDir, screen + "-" + activity.getClass().getSimpleName());
            if (png != null) {
                log(report, "  picture: " + png.getPath());
            }
            intent = driver.awaitStarted(activity, 0, 3);
            if (intent == null && LOGIN.equals(activity.getClass().getName()) && !bound
                    && !"false".equals(System.getProperty("start.bind"))) {
                bound = true;
                log(report, "-- a phone scans the QR code: " + post(server.baseUrl() + "standin/bind"));
                intent = driver.awaitStarted(activity, 3000, 4);
            }
        }
    }

    private static boolean showsVideo(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof SurfaceView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsVideo(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void log(PrintStream report, String text) {
        System.out.println(text);
        report.println(text);
    }

    private static String post(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        try {
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
