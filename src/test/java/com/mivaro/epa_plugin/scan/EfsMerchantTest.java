package com.mivaro.epa_plugin.scan;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.scan.activity.EfsMerchantActivity;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;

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

/** A scanned code handed to the scan pay (EfsProxy.handleScanContent, as ScanLoginHelper hands it once the plug-in has signed in). */
@RunWith(RobolectricTestRunner.class)
public class EfsMerchantTest {

    private GuideServer server;
    private JsonObject data;
    private Activity host;
    /** Where the scan pay sent the user last: the page it opened, or "bills". */
    private String opened;

    @Before
    public void setUp() throws Exception {
        data = WalletStandIn.data();
        server = WalletStandIn.start(data);
        WalletStandIn.signedIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        WalletStandIn.stop(server);
    }

    private void scan(String code) {
        EfsProxy.Companion.handleScanContent(host, code, "3.11.1", new EfsProxy.EfsListener() {
            public void toH5(String url) { opened = url; }
            public void toOpenFace(String tunnelDate, String storCode) { }
            public void toBills() { opened = "bills"; }
            public void toAuth() { }
            public void doLogin(kotlin.jvm.functions.Function1<? super Boolean, Unit> callBack) { }
        });
    }

    /** The page the scan result opens ("mcCode": the merchant's content as the page's model). */
    private Activity openMerchant(String code) throws Exception {
        scan(code);
        assertTrue(WalletStandIn.await(() -> shadowOf(host).peekNextStartedActivity() != null));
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
    public void payingACodeCreatesItsOrderWhichTheCashierPaysThenTheMerchantsResultPageOpens() throws Exception {
        Activity page = openMerchant("https://qr.example.com/mc/1002");
        page.findViewById(R.id.conformButton).performClick();
        Intent[] next = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, next[0]).setup().get();
        assertTrue(WalletStandIn.await(() -> (next[0] = shadowOf(prepare).getNextStartedActivity()) != null));
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, next[0]).setup().get();
        assertTrue(((TextView) cashier.findViewById(com.mivaro.mobile.supperguide.R.id.sheet_pay_main_money_tv)).getText().toString().contains("25.80"));

        cashier.findViewById(com.mivaro.mobile.supperguide.R.id.sheet_pay_main_btn).performClick();
        assertTrue(WalletStandIn.await(() -> cashier.findViewById(com.mivaro.mobile.supperguide.R.id.sheet_pay_dense_edit) != null));
        ((DenseSecurityPasswordEditText) cashier.findViewById(com.mivaro.mobile.supperguide.R.id.sheet_pay_dense_edit)).getSecurityEdit()
                .setText(HostSetup.section("cashier").getAsJsonObject("account").get("payPassword").getAsString());
        cashier.findViewById(com.mivaro.mobile.supperguide.R.id.sheet_pay_dense_btn).performClick();

        assertTrue(WalletStandIn.await(() -> opened != null));
        assertTrue(opened, opened.startsWith(server.baseUrl() + "receivablesCode/paySuccess.htm?channelCode=01&acqId=MC"));
    }

    @Test
    public void noOrderIsMadeForANothingAmountOrACodeStoppedWhileThePageIsOpen() throws Exception {
        Activity open = openMerchant("https://qr.example.com/mc/1001");
        ((EditText) open.findViewById(R.id.amountEdit)).setText("0");
        open.findViewById(R.id.conformButton).performClick();
        assertTrue(WalletStandIn.await(() -> "付款金额有误".equals(CashierStandIn.toast())));

        Activity fixed = openMerchant("https://qr.example.com/mc/1002");
        data.getAsJsonObject("qrCodes").getAsJsonObject("https://qr.example.com/mc/1002").addProperty("stopped", "1");
        fixed.findViewById(R.id.conformButton).performClick();
        assertTrue(WalletStandIn.await(() -> "该收款码已停用，请联系商家！".equals(CashierStandIn.toast())));
        assertTrue(shadowOf(open).getNextStartedActivity() == null && shadowOf(fixed).getNextStartedActivity() == null);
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
        assertTrue(WalletStandIn.await(() -> host.getFragmentManager().findFragmentByTag("CustomAlertDialog") != null));
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("CustomAlertDialog");
        assertEquals("该收款码已停用，请联系商家！", dialog.getArguments().getString("txtContent"));
        assertTrue(shadowOf(host).peekNextStartedActivity() == null);
    }
}
