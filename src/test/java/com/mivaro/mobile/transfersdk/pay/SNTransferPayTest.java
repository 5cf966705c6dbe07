package com.mivaro.mobile.transfersdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.transfersdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.transfersdk.pay.common.utils.SDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfer: SNTransferPay started as the wallet's pages start it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SNTransferPayTest {

    @Before
    public void setUp() throws Exception {
        // One session at a time: one left open elsewhere is closed as the user's back key closes it
        tearDown();
        CashierStandIn.start();
    }

    @After
    public void tearDown() {
        SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
    }

    @Test
    public void transferOpensTheCashierWithItsAmountFromTheBalance() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As EfwPaySdkUtils.toTransferPay: the callback, then the page's bundle
        SNTransferPay.getInstance().setCashierInterface((result, data) -> { });
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", "merchantNo=70000003&outOrderNo=2026121504");
        SNTransferPay.getInstance().TransferPay(bundle, host);
        Intent prepare = shadowOf(host).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), prepare.getComponent().getClassName());

        Activity prepareActivity = Robolectric.buildActivity(CashierPrepareActivity.class, prepare).setup().get();
        Intent main = CashierStandIn.awaitStarted(prepareActivity);
        assertNotNull(main);
        assertEquals(NewPayEntryActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Arrays.asList("Balance", "River Bank Debit card"), CashierStandIn.payMethods(main));

        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        assertTrue(((TextView) cashier.findViewById(R.id.sheet_pay_main_money_tv)).getText().toString().contains("200.00"));
        assertTrue(((TextView) cashier.findViewById(R.id.sheet_pay_main_changeChannel_name_tv)).getText().toString().contains("Balance"));
    }
}
