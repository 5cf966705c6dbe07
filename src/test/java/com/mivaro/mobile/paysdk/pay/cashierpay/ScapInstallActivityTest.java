package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The certificate install page a large payment opens: the account's ID number typed on the ID keys installs a
 * certificate and, with the code texted to the account's phone, pays the order; a wrong ID number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScapInstallActivityTest {

    /** The cashier data's first order, above the certificate limit. */
    private static final String ORDER = "merchantNo=70000001&outOrderNo=2026121506";
    private static final String PAY_ORDER_ID = "P2026121506";

    private Activity host;
    private SNPay.SDKResult result;
    private Map<String, Object> resultMap;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // The order was paid and a certificate issued: the next test gets the stand-in afresh
        HostSetup.stop(HostSetup.running());
    }

    /** Pays the large order with the password on the cashier page; the install page the cashier opens 4 s later. */
    private Activity installPage() throws Exception {
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, CashierStandIn.cashierPage(host, ORDER,
                (code, map) -> {
                    result = code;
                    resultMap = map;
                })).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit()
                .setText(HostSetup.section("cashier").getAsJsonObject("account").get("payPassword").getAsString());
        Touch.tap(cashier.findViewById(R.id.sheet_pay_dense_btn));
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            install = shadowOf(cashier).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(ScapInstallActivity.class.getName(), install.getComponent().getClassName());
        return Robolectric.buildActivity(ScapInstallActivity.class, install).setup().get();
    }

    /** Touches the ID field, then each key of the text on the ID keys that open in their own window. */
    private static void typeOnIdKeys(Activity page, String text) {
        Touch.tap(page.findViewById(R.id.idcard_num));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View keys = null;
        List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            keys = window instanceof PayNewSafeKeyboard && window.isShown() ? window : keys;
        }
        assertNotNull("the ID keys are not shown", keys);
        for (char c : text.toCharArray()) {
            View key = null;
            for (int row : new int[]{R.id.keyboard_number_row_one, R.id.keyboard_number_row_two,
                    R.id.keyboard_number_row_three, R.id.keyboard_number_row_four}) {
                ViewGroup line = keys.findViewById(row);
                for (int i = 0; i < line.getChildCount(); i++) {
                    if (String.valueOf(c).equals(((TextView) line.getChildAt(i)).getText().toString())) {
                        key = line.getChildAt(i);
                    }
                }
            }
            assertNotNull("no key " + c, key);
            Touch.tap(key);
        }
    }

    private static String accountIdNo() {
        return HostSetup.section("cashier").getAsJsonObject("account").get("idNo").getAsString();
    }

    @Test
    public void accountsIdNumberInstallsTheCertificateAndTheTextedCodePaysTheOrder() throws Exception {
        Activity page = installPage();
        typeOnIdKeys(page, accountIdNo());
        assertEquals(accountIdNo(), ((TextView) page.findViewById(R.id.idcard_num)).getText().toString().replace(" ", ""));
        Touch.tap(page.findViewById(R.id.next));
        // The server checks the ID number and texts a code; the device's request is signed into a certificate, which
        // signs the payment: the code page opens
        Intent smsPage = CashierStandIn.awaitStarted(page);
        assertNotNull(smsPage);
        assertEquals(SMSCheckActivity.class.getName(), smsPage.getComponent().getClassName());
        Activity sms = Robolectric.buildActivity(SMSCheckActivity.class, smsPage).setup().get();
        assertEquals("138****0001", ((TextView) sms.findViewById(R.id.sms_phone_lab)).getText().toString());
        assertFalse(CashierStandIn.cashier().paid(PAY_ORDER_ID));

        ((TextView) sms.findViewById(R.id.epp_sms_code)).setText(CashierStandIn.cashier().smsCode(PAY_ORDER_ID));
        Touch.tap(sms.findViewById(R.id.next));
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals(PAY_ORDER_ID, resultMap.get("payOrderId"));
        assertTrue(CashierStandIn.cashier().paid(PAY_ORDER_ID));
    }

    @Test
    public void aWrongIdNumberIsRefusedAndTextsNoCode() throws Exception {
        Activity page = installPage();
        String idNo = accountIdNo();
        String wrong = idNo.substring(0, 16) + (char) ('0' + (idNo.charAt(16) - '0' + 1) % 10) + idNo.substring(17);
        typeOnIdKeys(page, wrong);
        ShadowToast.reset();
        Touch.tap(page.findViewById(R.id.next));
        // (the kits' toast of an earlier test may still show: wait for this refusal's)
        CashierStandIn.idleUntil(() -> "证件号码与账户实名信息不符，请重新输入".equals(CashierStandIn.toast()));
        assertEquals("证件号码与账户实名信息不符，请重新输入", CashierStandIn.toast());
        // The page stays for another try; nothing was texted and the order is still to pay
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertNull(CashierStandIn.cashier().smsCode(PAY_ORDER_ID));
        assertFalse(CashierStandIn.cashier().paid(PAY_ORDER_ID));
        assertNull(result);
    }
}
