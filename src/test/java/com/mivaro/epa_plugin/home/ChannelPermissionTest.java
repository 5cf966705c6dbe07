package com.mivaro.epa_plugin.home;

import android.app.DialogFragment;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelPermissionTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    @Test
    public void anAppTheServerClosesTheWalletToIsToldWhy() throws Exception {
        JsonObject rule = new JsonObject();
        rule.addProperty("packageName", RuntimeEnvironment.getApplication().getPackageName());
        rule.addProperty("enabled", "false");
        rule.addProperty("message", "The wallet is closed in this app");
        JsonArray rules = new JsonArray();
        rules.add(rule);
        JsonObject data = WalletStandIn.data();
        data.add("permissions", rules);
        server = WalletStandIn.start(data);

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
}
