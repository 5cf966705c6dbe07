package com.mivaro.epa_plugin.home;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelPermissionTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    /** The wallet's data with a rule closing the wallet to this app. */
    private static JsonObject closedToThisApp() throws Exception {
        JsonObject rule = new JsonObject();
        rule.addProperty("packageName", RuntimeEnvironment.getApplication().getPackageName());
        rule.addProperty("enabled", "false");
        rule.addProperty("message", "The wallet is closed in this app");
        JsonArray rules = new JsonArray();
        rules.add(rule);
        JsonObject data = WalletStandIn.data();
        data.add("permissions", rules);
        return data;
    }

    @Test
    public void anAppTheServerClosesTheWalletToIsToldWhy() throws Exception {
        server = WalletStandIn.start(closedToThisApp());

        // As the host opens the wallet home
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("PayCode", "9996");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        WalletStandIn.signedIn();
        assertTrue(WalletStandIn.await(() -> home.getFragmentManager().findFragmentByTag("my_hint_dialog") != null));
        DialogFragment hint = (DialogFragment) home.getFragmentManager().findFragmentByTag("my_hint_dialog");
        assertEquals("The wallet is closed in this app",
                ((TextView) hint.getDialog().findViewById(R.id.dialog_myhint_content)).getText().toString());
    }

    @Test
    public void leavingTheWalletHomeBeforeTheServerClosesItDoesNotCrash() throws Exception {
        server = WalletStandIn.start(closedToThisApp());
        // the permission answer is on its way while the user leaves
        String permissions = "/applicationPermissions/applicationPermissions";
        CountDownLatch left = new CountDownLatch(1);
        server.add((path, params) -> {
            if (path.endsWith(permissions)) {
                try {
                    left.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return null;
        });

        // As the host opens the wallet home; the user presses back at once
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("PayCode", "9996");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
        left.countDown();

        assertTrue(WalletStandIn.await(() -> server.requests().stream().anyMatch(p -> p.endsWith(permissions))));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(home.isDestroyed());
    }
}
