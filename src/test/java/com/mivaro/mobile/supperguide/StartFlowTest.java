package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash, bind check, QR login and home, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends GuideScreenTest {

    private static final String HOME = "com.mivaro.mobile.supperguide.homepage.MainActivity3";
    private static final String LOGIN = "com.mivaro.mobile.supperguide.login.ui.LoginActivity";
    private static final String BIND_STATUS = "/guide/authorization/queryDeviceStoreBindStatus.tk";

    private String deviceId;

    @Override
    protected File serverData() {
        return new File(GuideServer.DEFAULT_DATA);
    }

    @Before
    public void setUp() throws Exception {
        deviceId = DeviceUtils.getInitDeviceId(RuntimeEnvironment.getApplication());
    }

    @Test
    public void boundDeviceLandsOnHomeWithItsStore() throws Exception {
        server.bind(deviceId, "7612");
        Activity splash = driver.start(ProgramDriver.launcherIntent());
        driver.passNotices(splash);

        Intent next = driver.awaitStarted(splash, 0, 3);
        assertNotNull(next);
        assertEquals(HOME, next.getComponent().getClassName());
        assertEquals("Riverside Flagship Store", SuningSP.getInstance().getPreferencesVal("store_name", ""));
    }

    @Test
    public void homeShowsTheTabsOfTheStoreTheDeviceIsBoundTo() throws Exception {
        server.bind(deviceId, "7613");
        Activity splash = driver.start(ProgramDriver.launcherIntent());
        driver.passNotices(splash);
        Activity home = driver.start(driver.awaitStarted(splash, 0, 3));

        assertTrue(ProgramDriver.texts(home).contains("Washing machines"));
        assertFalse(ProgramDriver.texts(home).contains("Air conditioners"));
    }

    @Test
    public void unboundDeviceShowsQrAndPollsUntilBound() throws Exception {
        Activity splash = driver.start(ProgramDriver.launcherIntent());
        driver.passNotices(splash);
        Intent next = driver.awaitStarted(splash, 0, 3);
        assertNotNull(next);
        assertEquals(LOGIN, next.getComponent().getClassName());

        Activity login = driver.start(next);
        driver.passNotices(login);
        assertNotNull(((android.widget.ImageView) login.findViewById(R.id.qr_view)).getDrawable());
        assertNull(driver.awaitStarted(login, 3000, 2));
        int polls = count(BIND_STATUS);
        assertTrue(polls >= 2);

        server.bind(null, "7613");
        Intent home = driver.awaitStarted(login, 3000, 4);
        assertNotNull(home);
        assertEquals(HOME, home.getComponent().getClassName());
    }

    @Test
    public void bindCheckWithoutDataLandsOnLogin() throws Exception {
        server.fail(BIND_STATUS, "000000", "ok");
        Activity splash = driver.start(ProgramDriver.launcherIntent());
        driver.passNotices(splash);

        Intent next = driver.awaitStarted(splash, 0, 3);
        assertNotNull(next);
        assertEquals(LOGIN, next.getComponent().getClassName());
    }

    @Test
    public void qrServerErrorShowsRefreshControl() throws Exception {
        server.fail("/guide/authorization/getTimestamp.tk", "SYS_BUSY", "server busy");
        Activity login = driver.start(ProgramDriver.activityIntent(LOGIN));
        driver.passNotices(login);

        View refresh = login.findViewById(R.id.qr_refresh_view);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertTrue(refresh.isFocused());
    }

    private int count(String path) {
        int n = 0;
        for (String request : server.requests()) {
            if (request.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
