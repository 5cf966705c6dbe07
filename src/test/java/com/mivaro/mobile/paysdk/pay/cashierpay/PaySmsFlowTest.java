package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.ThreeButtonCustomDialog;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.LoanPayEnterActivity;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;

import com.google.gson.JsonObject;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.CashierPart;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier's SMS pages: the code the stand-in texted pays the order, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PaySmsFlowTest {

    private Activity host;
    private SNPay.SDKResult result;
    private Map<String, Object> resultMap;

    @Before
    public void setUp() throws Exception {
        host = CashierStandIn.host();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        // A test may have given the stand-in data of its own: the next test gets it afresh
        HostSetup.stop(HostSetup.running());
    }

    /** Types the code and presses next; returns the page the SDK opens next (null if none). */
    private static Intent submit(Activity page, String code) throws InterruptedException {
        ((TextView) page.findViewById(R.id.epp_sms_code)).setText(code);
        Touch.tap(page.findViewById(R.id.next));
        Intent[] next = new Intent[1];
        CashierStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void accountWithoutPayPasswordPaysByCardWithTheCodeTextedToItsPhone() throws Exception {
        // Data of the user's own: an account with no pay password, whose quick card may pay with a texted code
        JsonObject data = HostSetup.section("cashier").deepCopy();
        data.getAsJsonObject("account").addProperty("payPassword", "");
        CashierPart own = new CashierPart(data);
        CashierStandIn.start().add(own);
        Intent main = CashierStandIn.cashierPage(host, "merchantNo=70000001&outOrderNo=2026121512", (code, map) -> {
            result = code;
            resultMap = map;
        });
        FragmentActivity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        Touch.tap(cashier.findViewById(R.id.sheet_pay_main_btn));
        // The cashier offers to set a password or to pay with a code: the user takes the code
        ThreeButtonCustomDialog[] dialog = new ThreeButtonCustomDialog[1];
        CashierStandIn.idleUntil(() -> {
            for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
                dialog[0] = f instanceof ThreeButtonCustomDialog ? (ThreeButtonCustomDialog) f : dialog[0];
            }
            return dialog[0] != null;
        });
        assertNotNull(dialog[0]);
        // Its buttons say what they do: set the pay password, pay with a texted code, cancel
        assertEquals(cashier.getString(R.string.paysdk_nopwd_setpwd), ((TextView) dialog[0].getView().findViewById(R.id.btn1)).getText().toString());
        assertEquals(cashier.getString(R.string.paysdk_title_phone_sms), ((TextView) dialog[0].getView().findViewById(R.id.btn2)).getText().toString());
        assertEquals(cashier.getString(R.string.paysdk_cancel), ((TextView) dialog[0].getView().findViewById(R.id.btn3)).getText().toString());
        dialog[0].getView().findViewById(R.id.btn2).performClick();
        Intent smsPage = CashierStandIn.awaitStarted(cashier);
        assertEquals(SMSCheckActivity.class.getName(), smsPage.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SMSCheckActivity.class, smsPage).setup().get();
        assertEquals("139****5678", ((TextView) page.findViewById(R.id.sms_phone_lab)).getText().toString());

        String sent = own.smsCode("P2026121512");
        assertNull(submit(page, wrong(sent)));
        assertEquals("短信验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(result);
        ShadowToast.reset();
        // Paid: the server's lead offers the simple password on the success page, which the user leaves
        Intent next = submit(page, sent);
        assertNotNull(next);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(success.getString(R.string.paysdk_mobile_pwd_sucess_tip),
                ((TextView) success.findViewById(R.id.tv_pay_success_tip)).getText().toString());
        success.onBackPressed();
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
        assertEquals("P2026121512", resultMap.get("payOrderId"));
    }

    @Test
    public void loanPasswordLeadsToTheSmsConfirmationWhichRefusesAWrongCodeAndPaysWithTheSentOne() throws Exception {
        // As a merchant page calls the SDK's loan entry
        SNPay.getInstance().setCashierInterface((code, map) -> result = code);
        SNPay.getInstance().loanPay(CashierStandIn.orderParams("merchantNo=70000001&outOrderNo=2026121511"), host);
        Intent enter = CashierStandIn.awaitStarted(Robolectric.buildActivity(LoanPayPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());
        FragmentActivity loan = Robolectric.buildActivity(LoanPayEnterActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DenseSecurityPasswordEditText) loan.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        loan.findViewById(R.id.sheet_pay_dense_btn).performClick();
        // The server takes the password and texts a confirmation code to the account's phone
        Intent smsPage = CashierStandIn.awaitStarted(loan);
        assertNotNull(smsPage);
        assertEquals(LoanSmsActivity.class.getName(), smsPage.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LoanSmsActivity.class, smsPage).setup().get();
        assertEquals("138****0001", ((TextView) page.findViewById(R.id.sms_phone_lab)).getText().toString());

        // A wrong code: the server refuses it and the page offers a retry that clears the field
        TextView code = page.findViewById(R.id.epp_sms_code);
        code.setText(wrong(CashierStandIn.cashier().smsCode("P2026121511")));
        Touch.tap(page.findViewById(R.id.next));
        CustomDialog dialog = CashierStandIn.dialog(page);
        assertEquals("短信验证码错误，请重新输入", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        Touch.tap(dialog.getView().findViewById(R.id.dd_right));
        assertEquals("", code.getText().toString());

        code.setText(CashierStandIn.cashier().smsCode("P2026121511"));
        Touch.tap(page.findViewById(R.id.next));
        CashierStandIn.idleUntil(() -> result != null);
        assertEquals(SNPay.SDKResult.SUCCESS, result);
    }

    @Test
    public void loanPayButtonStaysLockedWhenTheAppReturnsBeforeTheReplyAndUnlocksBackFromTheSmsPage() throws Exception {
        SNPay.getInstance().loanPay(CashierStandIn.orderParams("merchantNo=70000001&outOrderNo=2026121511"), host);
        Intent enter = CashierStandIn.awaitStarted(Robolectric.buildActivity(LoanPayPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());
        ActivityController<LoanPayEnterActivity> loan = Robolectric.buildActivity(LoanPayEnterActivity.class, enter).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((DenseSecurityPasswordEditText) loan.get().findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        View pay = loan.get().findViewById(R.id.sheet_pay_dense_btn);
        pay.performClick();
        // The user leaves the app and comes back before the server answers: no second payment can start
        loan.pause().resume();
        assertFalse(pay.isClickable());
        // The reply opens the SMS page; back from it, the page can pay again
        assertEquals(LoanSmsActivity.class.getName(), CashierStandIn.awaitStarted(loan.get()).getComponent().getClassName());
        loan.pause().resume();
        assertTrue(pay.isClickable());
    }
}
