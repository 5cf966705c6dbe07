package com.mivaro.mobile.ebuy;

import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;

import java.util.List;

/** The server stand-in started for the ebuy modules: their production hosts (PrdUrl) follow HostSetup's setting. */
public final class EbuyServer {

    private EbuyServer() {
    }

    public static GuideServer start() throws Exception {
        return HostSetup.start();
    }

    /** The requests the stand-in answered, but the app's own start-up ones (the guide's switch list, the fingerprint collector). */
    public static List<String> requests(GuideServer server) {
        List<String> asked = server.requests();
        asked.removeIf(path -> path.endsWith("/switch/getList.tk") || path.startsWith("/dfprs-collect/"));
        return asked;
    }
}
