package com.mivaro.mobile.paysdk.pay.fastpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.SdkFastPayDialog;
import com.mivaro.mobile.paysdk.pay.common.SdkFastPaySimpleDialog;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.fastpay.newui.FastPayNewActivity;
import com.mivaro.mobile.paysdk.pay.fastpay.newui.FastPayOpenPaySheetActivity;
import com.mivaro.mobile.supperguide.HostSetup;

import com.mivaro.mobile.supperguide.Touch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

/** Single-click pay screens: its opening pages for the server's offer, its verification pages for an order. */
@RunWith(RobolectricTestRunner.class)
public class FastPayScreensTest {

    private Activity host;
    private SNPay.SDKResult result;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
    }

    /** The server's single-click pay offer (agreement, privileges, serial number). */
    private SingleClickPayNewLeadInfo offer() throws Exception {
        Bundle params = new Bundle();
        params.putString("sysInfo", "merchantNo=70000001&scene=cashier");
        params.putString("appId", "YOUR_EPP_APP_ID");
        SNPayAssist.getInstance().openSingleClickPay(params, host, (result, map) -> { });
        Intent enter = CashierStandIn.awaitStarted(Robolectric.buildActivity(PayAssistScpPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());
        assertNotNull(enter);
        SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
        return ((PayAssistResponseInfoBean) enter.getParcelableExtra("assistBean")).getSingleClickPayLeadInfo();
    }

    private static void assertShowsOffer(Activity page, int protocolId, int marksId) {
        assertEquals(String.format(page.getString(R.string.paysdk_first_protal), "Single-click pay service agreement"),
                ((TextView) page.findViewById(protocolId)).getText().toString());
        ViewGroup marks = page.findViewById(marksId);
        assertEquals(2, marks.getChildCount());
        assertEquals("No password", ((TextView) marks.getChildAt(0).findViewById(R.id.paysdk_fastpay_mark_name)).getText().toString());
    }

    @Test
    public void cashierOfferOpensTheOpenPaySheet() throws Exception {
        SingleClickPayNewLeadInfo lead = offer();
        // As CashierPrepareActivity.toNewFastPayGuide hands the offer on when the server asks to verify
        SNFastPayManager.getInstance().openNewFastPay(host, null, lead, false, (result, extras) -> { });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FastPayOpenPaySheetActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FastPayOpenPaySheetActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsOffer(page, R.id.paysdk_fastpay_openpay_protocal, R.id.paysdk_fastpay_openpay_recommend_layout);
    }

    @Test
    public void openLeadAfterPaymentOpensTheOpeningPage() throws Exception {
        SingleClickPayNewLeadInfo lead = offer();
        // As the pay success handlers do for an OPEN_SCP lead
        SNFastPayManager.getInstance().openOrUpdateFastPay(host, "OPEN_SCP", lead);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FastPayNewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FastPayNewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsOffer(page, R.id.paysdk_fastpay_protocal, R.id.paysdk_fastpay_recommend_layout);
        assertEquals(page.getString(R.string.paysdk_app_fastpay_new_open_text),
                ((TextView) page.findViewById(R.id.paysdk_fastpay_btn)).getText().toString());

        // The pay-steps dialog over the page (shown by its own show(): nothing in the tree shows it yet): each step's
        // progress circle has its size, so the views after it in the steps' column (to the second step's tips) stay in
        // the window
        SdkFastPayDialog.show(((FragmentActivity) page).getSupportFragmentManager(), new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        View tips = SdkFastPayDialog.getInstance().getView().findViewById(R.id.singlepay_item_animator2_container_tips);
        int[] at = new int[2];
        tips.getLocationInWindow(at);
        assertTrue(tips.isShown() && tips.getHeight() > 0 && at[1] + tips.getHeight() <= tips.getRootView().getHeight());
        SdkFastPayDialog.getInstance().dismissDialog();
    }

    /** SNPay started for a single-click order (singlePayFlag=1): the page the cashier opens to verify it (after its 1 s notice). */
    private Intent verifyPage(String outOrderNo) throws Exception {
        SNPay.getInstance().setCashierInterface((code, map) -> result = code);
        Bundle params = new Bundle();
        params.putString("orderInfo", "merchantNo=70000001&outOrderNo=" + outOrderNo + "&singlePayFlag=1");
        params.putString("appId", "YOUR_EPP_APP_ID");
        SNPay.getInstance().pay(params, host);
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(prepare).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** Runs the main looper (its clock too: the success panel shows for 2 s) until the SDK ends. */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void singleClickOrderCheckedByPasswordIsPaidOnItsPasswordPage() throws Exception {
        Intent next = verifyPage("2026121514");
        assertEquals(SingleClickPayEnteryActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SingleClickPayEnteryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DenseSecurityPasswordEditText) page.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        page.findViewById(R.id.sheet_pay_dense_btn).performClick();
        // The pay result over the page: "支付成功" and its tick, the tick small, both in the window
        TextView status = null;
        for (int i = 0; i < 100 && status == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
            SdkFastPaySimpleDialog shown = SdkFastPaySimpleDialog.getInstance();
            View panel = shown == null ? null : shown.getView();
            TextView text = panel == null ? null : (TextView) panel.findViewById(R.id.fastpay_simple_status);
            status = text != null && "支付成功".contentEquals(text.getText()) ? text : null;
        }
        assertNotNull(status);
        Touch.assertInWindow(status);
        View tick = SdkFastPaySimpleDialog.getInstance().getView().findViewById(R.id.fastpay_simple_success);
        Touch.assertInWindow(tick);
        assertTrue(tick.getHeight() * 4 < page.getWindow().getDecorView().getHeight());
        awaitResult();
        assertEquals(SNPay.SDKResult.SUCCESS, result);
    }

    @Test
    public void theSameOrderWithoutTheSingleClickFlagOpensTheCashier() throws Exception {
        // The order string asks for no single-click pay: the cashier opens with its pay methods, no verification
        // (the stand-in afresh: another test may have paid the order)
        HostSetup.stop(HostSetup.running());
        CashierStandIn.start();
        Intent main = CashierStandIn.cashierPage(host, "merchantNo=70000001&outOrderNo=2026121514", (code, map) -> result = code);
        assertEquals(NewPayEntryActivity.class.getName(), main.getComponent().getClassName());
        assertNull(result);
    }

    @Test
    public void singleClickOrderCheckedBySmsIsPaidWithTheCodeSentToTheCardsPhone() throws Exception {
        Intent next = verifyPage("2026121515");
        assertEquals(SingleClickPaySmsCheckActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SingleClickPaySmsCheckActivity.class, next).setup().get();
        assertEquals("139****5678", ((TextView) page.findViewById(R.id.sms_phone_lab)).getText().toString());
        // The code the server texted with the check pays the order
        ((TextView) page.findViewById(R.id.epp_sms_code)).setText(CashierStandIn.cashier().smsCode("P2026121515"));
        Touch.tap(page.findViewById(R.id.next));
        awaitResult();
        assertEquals(SNPay.SDKResult.SUCCESS, result);
    }

    @Test
    public void successToastOverAPageThatSavedItsStateStillEndsAfterItsTime() {
        // The page went to the background before the payment's success toast came: the toast's end still comes, and
        // with it the SDK's exit
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().pause().saveInstanceState(new Bundle()).stop().get();
        boolean[] ended = {false};
        SingleClickPayToastDialog.show(page.getSupportFragmentManager(), new Bundle(), 3000L, () -> ended[0] = true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ended[0]);
    }
}
