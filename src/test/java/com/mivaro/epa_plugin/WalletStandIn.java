package com.mivaro.epa_plugin;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.standin.guideserver.WalletPart;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in for the wallet plug-in's tests, reached through the plug-in's host setting. */
public final class WalletStandIn {

    private static JsonObject account;

    private WalletStandIn() {
    }

    /** The stand-in's wallet data, for a test to change before {@link #start(JsonObject)}. */
    public static JsonObject data() throws Exception {
        File file = new File(GuideServer.dataFile().getParentFile(), "wallet-data.json");
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public static GuideServer start() throws Exception {
        return start(data());
    }

    public static GuideServer start(JsonObject data) throws Exception {
        GuideServer server = new GuideServer(GuideServer.dataFile());
        // the test's data: this instance answers before the registered one
        server.add(new WalletPart(data));
        account = data.getAsJsonObject("account");
        System.setProperty(VolleyRequestController.SERVER_BASE, server.start());
        return server;
    }

    public static void stop(GuideServer server) {
        System.clearProperty(VolleyRequestController.SERVER_BASE);
        LoginController.trustLoginSuccess = false;
        LoginController.loginPending = false;
        ExchangeRmdNumUtil.clearUser();
        server.stop();
    }

    /** What the host's trust sign-in does on success: the user's account is kept, waiting pages go on. */
    public static void signedIn() throws Exception {
        ExchangeSession.setAccountFromJson(new JSONObject(account.toString()));
        LoginController.trustLoginSuccess = true;
        LoginController.getInstance().notifyLoginListeners(true);
    }

    /** Runs the main looper until the condition holds (false after about 10 s). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
