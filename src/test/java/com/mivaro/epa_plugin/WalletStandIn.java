package com.mivaro.epa_plugin;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.standin.guideserver.WalletPart;


import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in for the wallet plug-in's tests, on the host set-up every run has (HostSetup). */
public final class WalletStandIn {

    private WalletStandIn() {
    }

    /** The stand-in's wallet data, for a test to change before {@link #start(JsonObject)}. */
    public static JsonObject data() throws Exception {
        return HostSetup.section("wallet").deepCopy();
    }

    public static GuideServer start() throws Exception {
        return start(data());
    }

    public static GuideServer start(JsonObject data) throws Exception {
        GuideServer server = HostSetup.start();
        // the test's data: this instance answers before the registered one
        server.add(new WalletPart(data));
        return server;
    }

    public static void stop(GuideServer server) {
        // the pages' requests still on their way are answered and handed to the page here, not in the next test
        for (int seen = -1, i = 0; server != null && seen != server.requests().size() && i < 40; i++) {
            seen = server.requests().size();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExchangeRmdNumUtil.clearUser();
        HostSetup.stop(server);
    }

    /**
     * Signs in as the plug-in does when a page needs the user: the trust sign-in through the
     * stand-in (LoginController.startTrustLogin), with the user typing the SMS code the stand-in
     * texts (its epa data) on the check screen; the waiting pages go on when it answers.
     */
    public static void signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!LoginController.loginPending) {
            LoginController.getInstance().startTrustLogin(app);
        }
        Intent[] check = new Intent[1];
        await(() -> (check[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (check[0] != null && TLLoginCheckActivity.class.getName().equals(check[0].getComponent().getClassName())) {
            TLLoginCheckActivity page = Robolectric.buildActivity(TLLoginCheckActivity.class, check[0]).setup().get();
            ((TLMobileVerifyEditText) page.findViewById(R.id.mobileverify_edit)).getSecurityEdit().setText(
                    HostSetup.section("epa").getAsJsonObject("trustLogin").get("smsCode").getAsString());
            await(page::isFinishing);
        }
        await(() -> LoginController.trustLoginSuccess);
    }

    /** Runs the main looper until the condition holds (false after about 10 s). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return com.mivaro.mobile.supperguide.HostSetup.await(condition);
    }
}
