package com.mivaro.mobile.supperguide;

import com.mivaro.standin.guideserver.GuideServer;
import org.junit.After;
import org.junit.Before;
import java.io.File;

/**
 * The guide screens' tests: each starts the server stand-in (HostSetup, whose setting names the guide's host) and drives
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
        server = HostSetup.start(serverData());
        driver = new ProgramDriver(server);
    }

    @After
    public void stopServer() {
        HostSetup.stop(server);
    }
}
