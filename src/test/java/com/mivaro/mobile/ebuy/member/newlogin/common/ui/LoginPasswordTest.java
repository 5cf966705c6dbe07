package com.mivaro.mobile.ebuy.member.newlogin.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.TransformationMethod;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMPasswordView;
import com.mivaro.mobile.router.PageRouter;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password field of the login page that the app's router opens for a password sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The text the field shows for what it holds. */
    private static String shown(EditText field) {
        TransformationMethod method = field.getTransformationMethod();
        return String.valueOf(method == null ? field.getText() : method.getTransformation(field.getText(), field));
    }

    @Test
    public void typedPasswordShowsDotsTheSwitchShowsItAndItSignsIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("loginId", "13800000001");
        bundle.putInt("toZmOrDxType", 1);
        PageRouter.pageRouter(host, 0, 280011, bundle);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        server.settle();

        ZMPasswordView password = login.findViewById(R.id.login_password_zm);
        EditText field = password.getEtPassword();
        Touch.tap(field);
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("guide2026".toCharArray())) {
            field.getRootView().dispatchKeyEvent(key);
        }
        // once typing stops, the last key's character turns into a dot too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("\u2022".repeat(9), shown(field));

        Touch.tap(password.findViewById(R.id.sbv_password_show));
        assertEquals("guide2026", shown(field));

        Touch.tap(login.findViewById(R.id.tv_login_rule_checkbox));
        Touch.tap(login.findViewById(R.id.btn_logon_first));
        server.settle();
        assertTrue(SuningApplication.getInstance().getUserService().isLogin());
    }
}
