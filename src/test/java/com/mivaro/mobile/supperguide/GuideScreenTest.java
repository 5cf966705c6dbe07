package com.mivaro.mobile.supperguide;

import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.standin.guideserver.GuideServer;
import org.junit.After;
import org.junit.Before;
import java.io.File;

/**
 * The guide screens' tests: each starts the server stand-in, points the guide's host at it and drives
 * the screens through a ProgramDriver; the stand-in stops after each test.
 */
public abstract class GuideScreenTest {

    protected GuideServer server;
    protected ProgramDriver driver;

    /** The stand-in's data: the run's data file (-Dguide.server.data), else the bundled one. */
    protected File serverData() {
        return GuideServer.dataFile();
    }

    @Before
    public void startServer() throws Exception {
        server = new GuideServer(serverData());
        SuningUrl.setServerHost(server.start());
        driver = new ProgramDriver(server);
    }

    @After
    public void stopServer() {
        server.stop();
        SuningUrl.setServerHost(null);
    }
}
