package com.mivaro.epa_plugin.precashier;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.epa_plugin.precashier.main.EfpActivity;
import com.mivaro.epa_plugin.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The instalment cashier, opened as the payment code opens it for an order that supports it
 * (PaymentCodeMainEvent "05" with the order's rxdCashierInfo -> FusionRouter.gotoRxdCashier ->
 * LoginHelper.startEfp). The R9925 loan has no first-repayment trial, so nothing is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EfpCashierTest {

    private static final String RXD_CASHIER_INFO = "{\"supportRxd\":true,\"merchantOrderId\":\"P1001\",\"orderamt\":\"129900\","
            + "\"rxdInfo\":{\"loanType\":\"R9925\",\"availdableQuota\":\"500000\",\"showProtocol\":true,"
            + "\"protocolTitle\":\"Instalment agreement\",\"protocolLink\":\"https://help.example.com/p?a=1\","
            + "\"repayPlanList\":[{\"repayterm\":\"3\",\"rate\":\"0\",\"totalmoney\":\"1289.00\",\"amount\":\"1000\","
            + "\"discountList\":[{\"discountName\":\"Store offer\",\"discountAmt\":\"1000\",\"discountType\":\"1001\"}]},"
            + "{\"repayterm\":\"6\",\"rate\":\"0.5\",\"totalmoney\":\"1320.00\",\"totalint\":\"21.00\",\"amount\":\"\","
            + "\"discountList\":[]}]}}";

    @Test
    public void cashierShowsTheOrderAndWaitsForTheAgreement() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.INSTANCE.startEfp(host, true, RXD_CASHIER_INFO);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(EfpActivity.class, intent).setup().get();

        assertEquals(page.getString(R.string.efp_yuan, "1299.00"), text(page, R.id.orderAccount));
        assertEquals(2, ((GridView) page.findViewById(R.id.choicesGridView)).getAdapter().getCount());
        // the first plan's promotion (10.00) comes off the order amount; it is interest-free
        assertEquals(page.getString(R.string.efp_yuan, "1289.00"), text(page, R.id.confirmAmount));
        assertEquals("(免利息)", text(page, R.id.shouldAmountPrimary));
        assertEquals("-10.00元", text(page, R.id.promotionText));
        assertEquals("Instalment agreement", text(page, R.id.agreementText));

        // the second plan has no promotion and charges interest
        GridView plans = (GridView) page.findViewById(R.id.choicesGridView);
        plans.performItemClick(null, 1, 1);
        assertEquals(page.getString(R.string.efp_yuan, "1299.00"), text(page, R.id.confirmAmount));
        assertEquals(page.getString(R.string.efp_interest, "21.00"), text(page, R.id.shouldAmountPrimary));
        assertEquals(page.getString(R.string.efp_no_discount), text(page, R.id.promotionText));

        assertFalse(page.findViewById(R.id.payConfirm).isEnabled());
        ((CheckBox) page.findViewById(R.id.agreementChecker)).setChecked(true);
        assertTrue(page.findViewById(R.id.payConfirm).isEnabled());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
