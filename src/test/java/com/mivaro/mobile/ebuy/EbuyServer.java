package com.mivaro.mobile.ebuy;

import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.standin.guideserver.GuideServer;

/** The server stand-in started for the ebuy modules: their production hosts (PrdUrl) point at it. */
public final class EbuyServer {

    private EbuyServer() {
    }

    public static GuideServer start() throws Exception {
        GuideServer server = new GuideServer(GuideServer.dataFile());
        System.setProperty("mivaro.server.base", server.start());
        SuningUrl.initEnvironment("prd");
        return server;
    }
}
