package com.mivaro.mobile.supperguide;

import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.standin.guideserver.PlayerPart;

import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * What Android and its user give the program, played in one place for the start command
 * (ProgramStartRun) and every test: the server stand-in on this machine, the settings that name it
 * (every host the app's configs read), and the host's part (a user granting the overlay permission).
 * The stand-in keeps one port for the whole run, so configs that read a host once stay right;
 * each start gives it fresh data.
 */
public final class HostSetup {

    private HostSetup() {
    }

    /** Starts the stand-in with the run's data (-Dguide.server.data, else the bundled file). */
    public static GuideServer start() throws IOException {
        return start(GuideServer.dataFile());
    }

    /** Starts the stand-in with the given data on the run's port and sets the settings that point the app at it. */
    public static synchronized GuideServer start(File data) throws IOException {
        GuideServer server = new GuideServer(data);
        String base = System.getProperty("mivaro.server.base");
        String started = server.start(base == null ? 0 : URI.create(base).getPort());
        System.setProperty("pos.server.host", started);
        System.setProperty("mivaro.server.base", started);
        System.setProperty("ottplayer.play.server", started + PlayerPart.PLAY_PATH);
        System.setProperty("ottplayer.ad.server", started + PlayerPart.AD_PATH);
        ShadowSettings.setCanDrawOverlays(true);
        return server;
    }

    public static void stop(GuideServer server) {
        if (server != null) {
            server.stop();
        }
    }
}
