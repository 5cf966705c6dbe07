package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.epa.kits.view.CustomedToast;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.wap.PayPwdWapActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a new card at the cashier (card BIN check); the cashier's "forgot password" opening the find-password page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCardAndResetTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
        // The kits show messages in their own window (one per process: a fresh one for this test) when the app may draw over others
        ReflectionHelpers.setStaticField(CustomedToast.class, "mToast", null);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // A wrong password counts against the account: the next test gets the stand-in afresh
        HostSetup.stop(HostSetup.running());
    }

    private CashierResponseInfoBean cashier(String orderInfo) throws Exception {
        return CashierStandIn.cashierPage(host, orderInfo, (code, map) -> { }).getParcelableExtra("cashierBean");
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static Button button(Activity page, String text) {
        for (Button b : views(page.getWindow().getDecorView(), Button.class)) {
            if (text.equals(b.getText().toString())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void newCardOfAnUnknownBankIsRefusedAndAKnownOneGoesToSigning() throws Exception {
        CashierResponseInfoBean bean = cashier("merchantNo=70000001&outOrderNo=2026121501");
        // As NewPayEntryActivity.toFirstCharge starts the add-card page
        Intent intent = new Intent(host, QPayFirstActivity.class);
        intent.putExtra("cashierBean", bean);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();
        EditText cardNo = views(page.getWindow().getDecorView(), EditText.class).get(0);

        cardNo.setText("6230000000000000");
        button(page, "下一步").performClick();
        CashierStandIn.idleUntil(() -> "暂不支持该银行卡，请更换其他银行卡".equals(CashierStandIn.toast()));
        assertEquals("暂不支持该银行卡，请更换其他银行卡", CashierStandIn.toast());

        cardNo.setText("6258001234567890");
        button(page, "下一步").performClick();
        CashierStandIn.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("QPaySignCardFragment") != null);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("QPaySignCardFragment"));
    }

    @Test
    public void forgotPasswordAtTheCashierOpensTheFindPasswordPageSignedIn() throws Exception {
        Intent main = CashierStandIn.cashierPage(host, "merchantNo=70000001&outOrderNo=2026121502", (code, map) -> { });
        FragmentActivity cashier = (FragmentActivity) Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("wrong-pass");
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        // The server refuses the password; the user takes the dialog's "forgot password"
        CustomDialog dialog = CashierStandIn.dialog(cashier);
        Touch.tap(dialog.getView().findViewById(R.id.dd_right));
        Intent next = CashierStandIn.awaitStarted(cashier);
        assertEquals(PayPwdWapActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PayPwdWapActivity.class, next).setup().get();
        // After the trust sign-in the page's address is loaded; followed as the WebView does, it is the find-password page
        WebView web = page.findViewById(com.mivaro.mobile.paysdk.kernel.R.id.wapview);
        CashierStandIn.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        HttpURLConnection opened = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, opened.getResponseCode());
        assertTrue(opened.getURL().getPath().endsWith("/epwm/retrievePayPwd/init.htm"));
        try (InputStream in = opened.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Retrieve pay password</title>"));
        }
    }
}
