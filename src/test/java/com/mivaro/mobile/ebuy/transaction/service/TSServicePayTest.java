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
import com.mivaro.mobile.paysdk.pay.cashierpay.DirectPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * TSService's pay of an order: for the signed-in member whose epp account is active the pay SDK's cashier pays it;
 * the quick-pay branch hands its order to SNPay.directPay's front cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class TSServicePayTest {

    private MemberServer server;
    private String heard;

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        server.stop();
    }

    private void pay(Activity host, PayInfo order) {
        TSService.with(TSInjectSource.ORDER).pay(host, order, new PayCallback() {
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
    }

    @Test
    public void theOrderOpensTheCashierWithItsAmountAndIsPaidWithThePayPassword() throws Exception {
        server = new MemberServer();
        SuningApplication.getInstance().getUserService().login("13800000001", "guide2026", "", "", "", null);
        server.settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        pay(host, new PayInfo("30000000101", PayFrom.DEFAULT, null));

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

    @Test
    public void theQuickPayBranchPaysTheOrderInTheFrontCashier() throws Exception {
        server = new MemberServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        pay(host, new PayInfo("30000000102", PayFrom.DEFAULT, PayType.EPP_RXD_RENT));

        Intent entry = CashierStandIn.awaitStarted(Robolectric.buildActivity(DirectPayPrepareActivity.class,
                CashierStandIn.awaitStarted(host)).setup().get());
        assertEquals("45900", ((CashierResponseInfoBean) entry.getParcelableExtra("cashierBean")).getOrderInfo().getFinalPayAmount());
        Activity sheet = Robolectric.buildActivity(DirectPayEnteryActivity.class, entry).setup().get();
        CashierStandIn.idleUntil(() -> sheet.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) sheet.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("pay123456");
        sheet.findViewById(R.id.sheet_pay_dense_btn).performClick();
        CashierStandIn.idleUntil(() -> heard != null);
        assertEquals("success", heard);
    }

    @Test
    public void aWeChatOrderStringThatIsNotJsonFailsThePayAtOnce() throws Exception {
        server = new MemberServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        pay(host, new PayInfo("appid=wx0a1b2c&partnerid=1900000109&prepayid=wx2026121512000001", false,
                PayFrom.DEFAULT, PayType.WXPAY_WITH_ORDERINFO));

        assertEquals("fail " + host.getString(com.mivaro.mobile.ebuy.transaction.service.R.string.ts_pay_order_fail_wx04), heard);
    }
}
