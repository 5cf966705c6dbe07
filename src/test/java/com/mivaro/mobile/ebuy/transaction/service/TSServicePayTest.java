package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.transaction.service.callback.PayCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.PayFrom;
import com.mivaro.mobile.ebuy.transaction.service.model.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.SuningApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** TSService's pay of an order for the signed-in member whose epp account is active: the pay SDK's cashier pays it. */
@RunWith(RobolectricTestRunner.class)
public class TSServicePayTest {

    private MemberServer server;
    private String heard;

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        server.stop();
    }

    @Test
    public void theOrderOpensTheCashierWithItsAmountAndIsPaidWithThePayPassword() throws Exception {
        server = new MemberServer();
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TSService.with(TSInjectSource.ORDER).pay(host, new PayInfo("30000000101", PayFrom.DEFAULT, null), new PayCallback() {
            public boolean success() {
                heard = "success";
                return true;
            }

            public void fail(String errorMessage) {
                heard = "fail " + errorMessage;
            }

            public void cancel() {
                heard = "cancel";
            }
        });

        Intent prepare = CashierStandIn.awaitStarted(host);
        assertEquals(CashierPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        Intent main = CashierStandIn.awaitStarted(Robolectric.buildActivity(CashierPrepareActivity.class, prepare).setup().get());
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        assertTrue(((TextView) cashier.findViewById(R.id.sheet_pay_main_money_tv)).getText().toString().contains("299.00"));
        cashier.findViewById(R.id.sheet_pay_main_btn).performClick();
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit))
                .getSecurityEdit().setText("pay123456");
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CashierStandIn.idleUntil(() -> heard != null);
        assertEquals("success", heard);
    }
}
