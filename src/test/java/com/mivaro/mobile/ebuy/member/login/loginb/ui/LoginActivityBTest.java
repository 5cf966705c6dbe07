package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Intent;

import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.supperguide.SuningApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The second-generation login screen (merged from its nine pieces) logs in with a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityBTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodPasswordLogsInAndIsKeptInHistory() {
        LoginActivityB screen = Robolectric.buildActivity(LoginActivityB.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivityB.class)).setup().get();
        server.settle();
        ((CustomAccountViewB) screen.findViewById(R.id.login_account)).setAccount("13800000001");
        ((CustomPasswordViewB) screen.findViewById(R.id.login_password)).setPassword("guide2026");
        MemberServer.click(screen.findViewById(R.id.btn_logon));
        server.settle();

        assertTrue(SuningApplication.getInstance().getUserService().isLogin());
        assertEquals("13800000001", new LoginHistoryDao(LoginConfig.getInstance().getDbHelper()).queryAll().get(0).getUsername());
    }
}
