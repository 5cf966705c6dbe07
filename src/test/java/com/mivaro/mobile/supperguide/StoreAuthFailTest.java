package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A store whose authorisation lapsed: the server refuses its requests with DAS_AUTH_STORE_FT and the screen unbinds. */
@RunWith(RobolectricTestRunner.class)
public class StoreAuthFailTest extends GuideScreenTest {

    private static final String LAPSED = "This store's authorisation has lapsed";

    /** The bundled data with store 7612's authorisation withdrawn. */
    @Override
    protected File serverData() {
        try {
            File bundled = new File(GuideServer.DEFAULT_DATA);
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(bundled.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            data.getAsJsonArray("stores").get(0).getAsJsonObject().addProperty("authFailMsg", LAPSED);
            File file = Files.createTempFile("lapsed-store", ".json").toFile();
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void lapsedStoreShowsTheServersMessageAndUnbinds() throws Exception {
        server.bind(DeviceUtils.getInitDeviceId(RuntimeEnvironment.getApplication()), "7612");
        Activity splash = driver.start(ProgramDriver.launcherIntent());
        // the permission notice, then the bind check's refusal: its dialog, confirmed as a user does
        driver.passNotices(splash);

        Dialog notice = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            notice = MemberServer.texts(dialog.getWindow().getDecorView()).contains(LAPSED) ? dialog : notice;
        }
        assertTrue(notice != null);
        if (notice.isShowing()) {
            MemberServer.click(button(notice.getWindow().getDecorView(), splash.getString(R.string.confirm)));
            driver.settle();
        }
        assertTrue(server.requests().stream().anyMatch(path -> path.endsWith("/guide/authorization/unbindStore.tk")));
        assertEquals("", SuningSP.getInstance().getPreferencesVal("store_code", ""));
        Intent next = driver.awaitStarted(splash, 0, 3);
        assertEquals("com.mivaro.mobile.supperguide.login.ui.LoginActivity", next.getComponent().getClassName());
    }

    /** The dialog's button that reads the given text. */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
