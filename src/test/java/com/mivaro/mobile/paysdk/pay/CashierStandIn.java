package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.standin.guideserver.CashierPart;
import com.mivaro.standin.guideserver.GuideServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * One server stand-in for all pay SDK tests of a run: the cashier's request helpers read the
 * service host once (a static field), so every test must use the same address.
 */
public final class CashierStandIn {

    private static GuideServer server;
    private static String base;
    private static CashierPart cashier;

    private CashierStandIn() {
    }

    /** Starts the stand-in once and points the pay SDK's settings at it. */
    public static synchronized GuideServer start() throws Exception {
        if (server == null) {
            File file = new File(GuideServer.dataFile().getParentFile(), "cashier-data.json");
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            server = new GuideServer(GuideServer.dataFile());
            // its own instance answers before the registered one: the tests read its state
            cashier = new CashierPart(data);
            server.add(cashier);
            base = server.start();
            System.setProperty("paysdk.rsa.prd.public", data.get("rsaPublicKey").getAsString());
        }
        System.setProperty("mivaro.server.base", base);
        // The environment setting re-reads the key and the host settings
        ConfigNetwork.getInstance().setUrl("prd");
        com.mivaro.mobile.paysdk.pay.config.ConfigNetwork.getInstance().setUrl("prd");
        // The kernel, recharge and transfer configs keep fixed service hosts that no setting
        // switches: their public service addresses are pointed here for the run
        ConfigNetwork pay = com.mivaro.mobile.paysdk.pay.config.ConfigNetwork.getInstance();
        for (ConfigNetwork config : new ConfigNetwork[]{ConfigNetwork.getInstance(),
                com.mivaro.mobile.rechargepaysdk.pay.config.ConfigNetwork.getInstance(),
                com.mivaro.mobile.transfersdk.pay.config.ConfigNetwork.getInstance()}) {
            config.sdkServiceUrl = pay.sdkServiceUrl;
            config.gfServiceUrl = pay.gfServiceUrl;
            config.gfNewServiceUrl = pay.gfNewServiceUrl;
            config.respayUrl = pay.respayUrl;
        }
        return server;
    }

    /** The cashier's state on the stand-in (balance, orders). */
    public static CashierPart cashier() {
        return cashier;
    }

    /** The names of the pay methods the cashier page was given, in order; unusable ones marked. */
    public static List<String> payMethods(Intent cashierPage) {
        List<String> names = new ArrayList<>();
        CashierResponseInfoBean bean = cashierPage.getParcelableExtra("cashierBean");
        for (PayChannelInfoBean mode : bean.getPayModeStamp()) {
            names.add(mode.getName() + (mode.isIsUsable() ? "" : " (unusable)"));
        }
        return names;
    }

    /** The message the kits' ToastUtil shows now: its own toast window's text when it uses one, else the latest plain toast. */
    public static String toast() {
        com.mivaro.mobile.epa.kits.view.CustomedToast own = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.mivaro.mobile.epa.kits.view.CustomedToast.class, "mToast");
        if (own != null && own.isShowing()) {
            return ((android.widget.TextView) org.robolectric.util.ReflectionHelpers.getField(own, "mTextView")).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the activity starts another one (null after about 10 s). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (about 10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
