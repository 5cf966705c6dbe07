package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.view.CustomedToast;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.FastPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.faceverify.PayFaceVerifyActivity;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verification pages the cashier opens after the server asks for more (card signing SMS, face result, fast pay SMS). */
@RunWith(RobolectricTestRunner.class)
public class PayVerifyScreensTest {

    private Activity host;
    private CashierResponseInfoBean bean;
    private PayModeBean mode;
    private SmsResponseInfo sms;
    private SNPay.SDKResult result;
    private java.util.Map<String, Object> resultMap;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
        // The cashier for an order the card pays (3299.00), and the code the server texted for it
        bean = CashierStandIn.cashierPage(host, "merchantNo=70000001&outOrderNo=2026121501", (code, map) -> { })
                .getParcelableExtra("cashierBean");
        mode = CashierStandIn.cardMode(bean.getPayModeStamp().get(1), bean.getOrderInfo().getFinalPayAmount());
        sms = CashierStandIn.sendSms(bean, mode, false);
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** SNPay started for another order (this test's own session): its prepare page. */
    private Activity cashierFor(String outOrderNo) throws Exception {
        tearDown();
        return Robolectric.buildActivity(CashierPrepareActivity.class,
                CashierStandIn.pay(host, "merchantNo=70000001&outOrderNo=" + outOrderNo, (code, map) -> {
                    result = code;
                    resultMap = map;
                })).setup().get();
    }

    @Test
    public void cardToSignAgainIsPaidWithThePasswordAndTheSigningCodeTextedToItsPhone() throws Exception {
        // The order's card must be signed again (signTypeFlag "2"): pay asks for the password, then the server texts the card's phone
        Intent main = CashierStandIn.awaitStarted(cashierFor("2026121532"));
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        assertTrue(text(cashier, R.id.sheet_pay_main_changeChannel_name_tv).contains("Harbour Bank"));
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        Intent next = CashierStandIn.awaitStarted(cashier);
        assertEquals(QPaySecActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(QPaySecActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("137****4321", text(page, R.id.sms_phone_lab));
        assertEquals("499.00", text(page, R.id.sms_money_tip));
        // A wrong code is refused and the user stays; the texted one signs the card and pays the order
        typeAWrongThenTheTextedCode(page, "P2026121532");
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121532", resultMap.get("payOrderId"));
    }

    @Test
    public void cardWhoseSigningLapsedIsSignedAgainUnderTheSheetCashiersLoader() throws Exception {
        // The order's card looks signed, but the server will not take it until it is signed again
        Intent main = CashierStandIn.awaitStarted(cashierFor("2026121534"));
        FragmentActivity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CustomDialog dialog = CashierStandIn.dialog(cashier);
        assertEquals("The bank asks you to sign this card again", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        // Sign again: while the server's answer to the signing code request is held, the loader lies in the sheet cashier's window
        CountDownLatch held = new CountDownLatch(1);
        HostSetup.running().add((path, params) -> {
            try {
                held.await(path.endsWith("/secondQuickSignSendSms/sendSms.do") ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        });
        try {
            Touch.tap(dialog.getView().findViewById(R.id.dd_right));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            View loader = cashier.findViewById(R.id.progress_txt);
            assertNotNull(loader);
            Touch.assertInWindow(loader);
            assertEquals(cashier.getString(R.string.paysdk_loading), ((TextView) loader).getText().toString());
        } finally {
            held.countDown();
        }
        // The code is texted to the card's phone: the signing page opens and the loader is gone
        Intent next = CashierStandIn.awaitStarted(cashier);
        assertEquals(QPaySecActivity.class.getName(), next.getComponent().getClassName());
        assertNull(cashier.findViewById(R.id.progress_txt));
    }

    @Test
    public void faceResultPageShowsTheFaceCheckInPlaceOfTheCodeEntry() {
        // As PaySdkFaceVerifyManager opens it once the face check succeeds: the SMS page's bundle and the token
        Bundle bundle = new Bundle();
        bundle.putParcelable("smsPayMode", mode);
        bundle.putParcelable("smsInfo", sms);
        bundle.putParcelable("chasierBean", bean);
        bundle.putString("faceVerifySerialNo", "F0001");
        bundle.putString("faceVerifyToken", "T0001");
        bundle.putBoolean("isFromSinglePay", false);
        bundle.putBoolean("isFaceMode", true);
        Activity page = Robolectric.buildActivity(PayFaceVerifyActivity.class, new Intent(host, PayFaceVerifyActivity.class).putExtras(bundle)).setup().get();
        // The face layout replaces the code entry
        assertNotNull(page.findViewById(R.id.paysdk_face_verify_loading_center));
        assertNull(page.findViewById(R.id.epp_sms_code));
    }

    @Test
    public void singleClickPayOfferedWithTheOrderIsOpenedWithPasswordAndTheTextedCode() throws Exception {
        // The cashier's old single-click pay offer: open, password, then the code texted to the card's phone
        Intent offer = CashierStandIn.awaitStarted(cashierFor("2026121533"));
        assertEquals(FastPayActivity.class.getName(), offer.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(FastPayActivity.class, offer).setup().get();
        Touch.tap(guide.findViewById(R.id.paysdk_fastpay_btn));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) guide.findViewById(R.id.sheet_pay_dense_edit)).setText("pay123456");
        guide.findViewById(R.id.sheet_pay_dense_btn).performClick();
        Intent next = CashierStandIn.awaitStarted(guide);
        assertEquals(FastPaySmsCheckActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FastPaySmsCheckActivity.class, next).setup().get();
        assertEquals("139****5678", text(page, R.id.sms_phone_lab));
        // A wrong code is refused and the user stays; the texted one pays the order
        typeAWrongThenTheTextedCode(page, "P2026121533");
        assertEquals(SNPay.SDKResult.SUCCESS, result);
    }

    /** Types a wrong code (refused, nothing handed back), then the one texted for the order; waits for the SDK's result. */
    private void typeAWrongThenTheTextedCode(Activity page, String payOrderId) throws Exception {
        String code = CashierStandIn.cashier().smsCode(payOrderId);
        // The kits show messages in their own window (one per process: a fresh one for this test) when the app may draw over others
        ReflectionHelpers.setStaticField(CustomedToast.class, "mToast", null);
        ShadowSettings.setCanDrawOverlays(true);
        ((TextView) page.findViewById(R.id.epp_sms_code)).setText("000000".equals(code) ? "111111" : "000000");
        Touch.tap(page.findViewById(R.id.next));
        String refused = "短信验证码错误，请重新输入";
        CashierStandIn.idleUntil(() -> refused.equals(CashierStandIn.toast()));
        assertEquals(refused, CashierStandIn.toast());
        assertNull(result);
        ((TextView) page.findViewById(R.id.epp_sms_code)).setText(code);
        Touch.tap(page.findViewById(R.id.next));
        CashierStandIn.idleUntil(() -> result != null);
    }
}
