package com.mivaro.mobile.epa.verifypayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.verifypayment.activity.VerifyPaymentPwdActivity;
import com.mivaro.mobile.epa.verifypayment.view.SecurityPasswordEditText;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VerifyPaymentPwdActivityTest {

    private GuideServer server;
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        EpaStandIn.stop(server);
    }

    /** As VerifyPaymentProxy.goToVerifyPaymentPwd starts it for the transit scene. */
    private VerifyPaymentPwdActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyPaymentProxy.goToVerifyPaymentPwd(caller,
                (r, id, scene, action) -> result[0] = r + ":" + id + ":" + scene + ":" + action, "metroScene", "open");
        VerifyPaymentPwdActivity activity = Robolectric.buildActivity(VerifyPaymentPwdActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("安全验证", ((TextView) activity.findViewById(R.id.vp_title_text)).getText().toString());
        return activity;
    }

    @Test
    public void backReportsCancelAndCloses() {
        VerifyPaymentPwdActivity activity = start();
        activity.findViewById(R.id.vp_title_back_arrow).performClick();
        assertEquals("CANCEL:::", result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sixDigitsGoToTheGatewayAndAnUnreadAnswerOffersARetry() throws Exception {
        VerifyPaymentPwdActivity activity = start();
        ((SecurityPasswordEditText) activity.findViewById(R.id.vp_sdk_simple_edit)).getSecurityEdit().append("246813");
        assertTrue(EpaStandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("my_hint_dialog") != null));
        assertTrue(server.requests().contains("/ftpgs/basic/paymentPwd/verifyPaymentPwd"));
        assertFalse(activity.isFinishing());
        assertNull(result[0]);
    }
}
