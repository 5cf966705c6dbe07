package com.mivaro.epa_plugin.assets;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The change balance page, opened as the wallet home opens it, shows the server's balance. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTest {

    private GuideServer server;

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    private AccountBalanceActivity open(JsonObject data) throws Exception {
        server = WalletStandIn.start(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class);
        AccountBalanceActivity page = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        WalletStandIn.signedIn();
        return page;
    }

    @Test
    public void balanceFromServerAndWithdrawOpen() throws Exception {
        AccountBalanceActivity page = open(WalletStandIn.data());
        final TextView balance = (TextView) page.findViewById(R.id.balance_amount);
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(balance.getText().toString())
                && server.requests().size() >= 5));
        assertTrue(page.findViewById(R.id.withdraw).isEnabled());
    }

    @Test
    public void unverifiedLevelKeepsWithdrawClosed() throws Exception {
        JsonObject data = WalletStandIn.data();
        data.getAsJsonObject("account").addProperty("level", "0");
        AccountBalanceActivity page = open(data);
        final TextView balance = (TextView) page.findViewById(R.id.balance_amount);
        // the level's answer may come after the balance's: the withdraw button is closed once both are in
        assertTrue(WalletStandIn.await(() -> "1234.56".equals(balance.getText().toString())
                && server.requests().size() >= 5 && !page.findViewById(R.id.withdraw).isEnabled()));
    }

    @Test
    public void givingUpTheTextedCodeClosesTheBalancePage() throws Exception {
        server = WalletStandIn.start(WalletStandIn.data());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class);
        AccountBalanceActivity page = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        // the plug-in's trust sign-in for the page asks for the texted code; the user steps back and gives up waiting
        if (!LoginController.loginPending) {
            LoginController.getInstance().startTrustLogin(RuntimeEnvironment.getApplication());
        }
        final Intent[] next = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(TLLoginCheckActivity.class.getName(), next[0].getComponent().getClassName());
        TLLoginCheckActivity check = Robolectric.buildActivity(TLLoginCheckActivity.class, next[0]).setup().get();
        Touch.tap(check.findViewById(R.id.back_icon));
        DialogFragment dialog = (DialogFragment) check.getFragmentManager().findFragmentByTag("CustomAlertDialog");
        TextView giveUp = (TextView) dialog.getDialog().findViewById(R.id.kits_dialog_right_btn);
        assertEquals("放弃", giveUp.getText().toString());
        Touch.tap(giveUp);
        assertTrue(check.isFinishing());
        assertTrue(WalletStandIn.await(page::isFinishing));
    }
}
