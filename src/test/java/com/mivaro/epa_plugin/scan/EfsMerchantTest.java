package com.mivaro.epa_plugin.scan;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.scan.activity.EfsMerchantActivity;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.standin.guideserver.WalletPart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scanned code handed to the scan pay (EfsProxy.handleScanContent, as ScanLoginHelper hands it once signed in). */
@RunWith(RobolectricTestRunner.class)
public class EfsMerchantTest {

    private GuideServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        // the wallet data as the run gives it (WalletStandIn does the same)
        server.add(new WalletPart(WalletStandIn.data()));
        ExchangeSession.setAccountFromJson(new JSONObject(WalletStandIn.data().getAsJsonObject("account").toString()));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    private void scan(String code) {
        EfsProxy.Companion.handleScanContent(host, code, "3.11.1", new EfsProxy.EfsListener() {
            public void toH5(String url) { }
            public void toOpenFace(String tunnelDate, String storCode) { }
            public void toBills() { }
            public void toAuth() { }
            public void doLogin(kotlin.jvm.functions.Function1<? super Boolean, Unit> callBack) { }
        });
    }

    /** The page the scan result opens ("mcCode": the merchant's content as the page's model). */
    private Activity openMerchant(String code) throws Exception {
        scan(code);
        assertTrue(EpaStandIn.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(EfsMerchantActivity.class, intent).setup().get();
    }

    @Test
    public void merchantCodeOpensTheMerchantPageWithItsFixedAmount() throws Exception {
        Activity page = openMerchant("https://qr.example.com/mc/1002");

        assertEquals("Lake Bakery", ((TextView) page.findViewById(R.id.nameText)).getText().toString());
        EditText amount = (EditText) page.findViewById(R.id.amountEdit);
        assertEquals("25.80", amount.getText().toString());
        assertFalse(amount.isFocusable());
        assertTrue(page.findViewById(R.id.conformButton).isEnabled());
    }

    @Test
    public void openAmountCodeWaitsForTheTypedAmount() throws Exception {
        Activity page = openMerchant("https://qr.example.com/mc/1001");
        assertEquals("Corner Tea House", ((TextView) page.findViewById(R.id.nameText)).getText().toString());
        assertFalse(page.findViewById(R.id.conformButton).isEnabled());
        ((EditText) page.findViewById(R.id.amountEdit)).setText("12.5");
        assertTrue(page.findViewById(R.id.conformButton).isEnabled());
    }

    @Test
    public void stoppedCodeShowsTheStoppedNotice() throws Exception {
        scan("https://qr.example.com/mc/1003");
        assertTrue(EpaStandIn.await(() -> host.getFragmentManager().findFragmentByTag("CustomAlertDialog") != null));
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("CustomAlertDialog");
        assertEquals("该收款码已停用，请联系商家！", dialog.getArguments().getString("txtContent"));
        assertTrue(shadowOf(host).peekNextStartedActivity() == null);
    }
}
