package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.SDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Recharge: SNRechargePay started as the wallet's pages start it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SNRechargePayTest {

    @Before
    public void setUp() throws Exception {
        // One session at a time: one left open elsewhere is closed as the user's back key closes it
        tearDown();
        CashierStandIn.start();
    }

    @After
    public void tearDown() {
        SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
    }

    @Test
    public void rechargeOpensTheCashierWithCardsOnly() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As CashierHelper.startRecharge: the callback, then the page's bundle
        SNRechargePay.getInstance().setCashierInterface((result, data) -> { });
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", "merchantNo=70000002&outOrderNo=2026121503");
        SNRechargePay.getInstance().recharge(bundle, host);
        Intent prepare = shadowOf(host).getNextStartedActivity();
        assertEquals(PrepareActivity.class.getName(), prepare.getComponent().getClassName());

        Activity prepareActivity = Robolectric.buildActivity(PrepareActivity.class, prepare).setup().get();
        Intent cashier = CashierStandIn.awaitStarted(prepareActivity);
        assertNotNull(cashier);
        assertEquals(NewPayEntryActivity.class.getName(), cashier.getComponent().getClassName());
        // A recharge tops up the balance, so the server offers no balance payment
        assertEquals(Arrays.asList("River Bank Debit card"), CashierStandIn.payMethods(cashier));
        assertEquals("50000", ((com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean)
                cashier.getParcelableExtra("cashierBean")).getOrderInfo().getTotalFee());
    }
}
