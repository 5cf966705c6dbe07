package com.mivaro.epa_plugin.precashier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.precashier.main.EfpActivity;
import com.mivaro.epa_plugin.utils.LoginHelper;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Turned (the page made again from its saved state), the cashier still shows the order and its plans. */
    @Test
    public void cashierTurnedStillShowsTheOrder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.INSTANCE.startEfp(host, true, RXD_CASHIER_INFO);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(EfpActivity.class, intent).setup().recreate().get();

        assertTrue(page.findViewById(R.id.orderAccount) != null);
        assertEquals(page.getString(R.string.efp_yuan, "1299.00"), text(page, R.id.orderAccount));
        assertEquals(2, ((GridView) page.findViewById(R.id.choicesGridView)).getAdapter().getCount());
        assertEquals(page.getString(R.string.efp_yuan, "1289.00"), text(page, R.id.confirmAmount));
    }

    /**
     * Another loan type asks the server for the first repayment's trial: 1299.00 over 3 months at 0.5% a
     * month is 433.00 principal plus 6.50 interest a month.
     */
    @Test
    public void otherLoanTypesShowTheServersFirstRepayment() throws Exception {
        GuideServer server = EpaStandIn.start();
        try {
            EpaStandIn.signIn(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            LoginHelper.INSTANCE.startEfp(host, true, "{\"supportRxd\":true,\"merchantOrderId\":\"P1002\",\"orderamt\":\"129900\","
                    + "\"rxdInfo\":{\"loanType\":\"R9901\",\"repayPlanList\":[{\"repayterm\":\"3\",\"rate\":\"0.5\","
                    + "\"totalmoney\":\"1318.50\",\"totalint\":\"19.50\",\"discountList\":[]}]}}");
            Activity page = Robolectric.buildActivity(EfpActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            boolean ok = EpaStandIn.await(() -> text(page, R.id.repayPlanText).endsWith("还439.50元"));
            assertTrue(server.requests() + EpaStandIn.toast() + text(page, R.id.repayPlanText), ok);
            assertTrue(text(page, R.id.repayPlanText).startsWith("首次"));
        } finally {
            ExchangeRmdNumUtil.clearUser();
            EpaStandIn.stop(server);
        }
    }

    /**
     * The host's user is not signed in: the server asks for a sign-in (5015) when the trial is
     * asked for, the host's sign-in opens and the user leaves it; the page then shows the server's
     * message instead of waiting.
     */
    @Test
    public void aTrialThatNeedsASignInTheUserLeavesShowsTheServersMessage() throws Exception {
        GuideServer server = EpaStandIn.start();
        EPAFusionState.setFusionListener(RuntimeEnvironment.getApplication(), new SignedOutHost());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            LoginHelper.INSTANCE.startEfp(host, true, "{\"supportRxd\":true,\"merchantOrderId\":\"P1003\",\"orderamt\":\"129900\","
                    + "\"rxdInfo\":{\"loanType\":\"R9901\",\"repayPlanList\":[{\"repayterm\":\"3\",\"rate\":\"0.5\","
                    + "\"totalmoney\":\"1318.50\",\"totalint\":\"19.50\",\"discountList\":[]}]}}");
            Robolectric.buildActivity(EfpActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            assertTrue(server.requests() + EpaStandIn.toast(),
                    EpaStandIn.await(() -> "登录已失效，请重新登录".equals(EpaStandIn.toast())));
        } finally {
            EPAFusionState.setFusionListener(RuntimeEnvironment.getApplication(), null);
            EpaStandIn.stop(server);
        }
    }

    /** The host app: its user is not signed in and leaves the sign-in it opens. */
    private static final class SignedOutHost implements EPAFusionProxy.EPAFusionListener {
        public void callExternalShare(Context c, int location, String title, String content, String url, Bitmap bitmap) {
        }

        public void callExternalLogin(EPAFusionProxy.EPAExternalLoginListener listener) {
            listener.externalLoginResult(false);
        }

        public void callExternalSharePopupWindow(Context c, String title, String content, String linkUrl, String imgUrl,
                                                 String bizCode, int enableWhiteShare, EPAFusionProxy.EPAExternalShareListener l) {
        }

        public boolean getLoginStatus() {
            return false;
        }

        public String getLoginAccount() {
            return "";
        }

        public String getFPToken() {
            return "";
        }

        public Bundle getLocationInfo() {
            return new Bundle();
        }
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
