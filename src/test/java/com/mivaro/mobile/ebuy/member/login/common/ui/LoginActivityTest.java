package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Intent;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomAccountView;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPasswordView;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.mobile.supperguide.SuningApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The member password login screen against the server stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private MemberServer server;
    private LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
        // started with no extras, as Register1Activity's and the router's plain intents do
        screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(String account, String password) {
        ((CustomAccountView) screen.findViewById(R.id.login_account)).setAccount(account);
        ((CustomPasswordView) screen.findViewById(R.id.login_password)).setPassword(password);
        MemberServer.click(screen.findViewById(R.id.btn_logon));
        server.settle();
    }

    private UserService users() {
        return SuningApplication.getInstance().getUserService();
    }

    @Test
    public void goodPasswordLogsInAndIsKeptInHistory() {
        logIn("13800000001", "guide2026");

        assertTrue(users().isLogin());
        assertTrue(screen.isFinishing());
        List<LoginHistory> history = new LoginHistoryDao(LoginConfig.getInstance().getDbHelper()).queryAll();
        assertEquals("13800000001", history.get(0).getUsername());
    }

    @Test
    public void wrongPasswordIsRefusedWithTriesLeft() {
        logIn("13800000001", "guide2025");

        assertFalse(users().isLogin());
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.login_act_logon_error_4), MemberServer.toastText());
        assertEquals("", ((CustomPasswordView) screen.findViewById(R.id.login_password)).getPassword());
    }

    @Test
    public void lockedAccountIsRefusedEvenWithItsPassword() {
        for (int i = 0; i < 5; i++) {
            logIn("13800000001", "guide2025");
        }
        logIn("13800000001", "guide2026");

        assertFalse(users().isLogin());
        assertEquals(screen.getString(R.string.login_act_logon_error_26), MemberServer.toastText());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        logIn("", "guide2026");

        assertEquals(screen.getString(R.string.login_act_logon_no_username), MemberServer.toastText());
        assertTrue(EbuyServer.requests(server.server).isEmpty());
    }
}
