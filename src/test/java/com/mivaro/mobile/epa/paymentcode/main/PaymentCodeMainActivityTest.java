package com.mivaro.mobile.epa.paymentcode.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeBuilder;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mivaro.mobile.epa.paymentcode.encode")
public class PaymentCodeMainActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
    }

    @After
    public void tearDown() {
        ExchangeSession.setAccountInfo(null);
        EpaStandIn.stop(server);
    }

    @Test
    public void showsTheSavedAuthorisationAsACodeAndRefreshDrawsANewOne() throws Exception {
        // The code opened earlier: its authorisation is kept, with no expiry, and payment is on
        PaymentCodeSPUtil.INSTANCE.savePaymentSwitch(true);
        PaymentCodeSPUtil.INSTANCE.savePayCodeData("PA0000001", "", "K1");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PaymentCodeBuilder.Companion.getBuilder().start(caller);
        PaymentCodeMainActivity activity = Robolectric.buildActivity(PaymentCodeMainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView number = activity.findViewById(R.id.bar_code_number);
        ImageView bar = activity.findViewById(R.id.payment_bar_view);
        ImageView qr = activity.findViewById(R.id.payment_qr_view);
        assertTrue(number.getText().toString().matches("8\\d{3} \\*{6}"));
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        Object firstBar = ((BitmapDrawable) bar.getDrawable()).getBitmap();

        Thread.sleep(1100); // the code follows the time, to the second (the server's time runs on the uptime clock)
        // the opening's "updated" tip stays 2 s, then the refresh link is back in its place
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        Touch.tap(activity.findViewById(R.id.payment_code_refresh));
        assertNotEquals(firstBar, ((BitmapDrawable) bar.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_code_update_success).getVisibility());
    }

    @Test
    public void withNothingSavedTheCodeComesFromTheServersAuthorisation() throws Exception {
        PaymentCodeSPUtil.INSTANCE.savePayCodeData("", "", ""); // the kit keeps its preferences across tests
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PaymentCodeBuilder.Companion.getBuilder().start(caller);
        PaymentCodeMainActivity activity = Robolectric.buildActivity(PaymentCodeMainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView number = activity.findViewById(R.id.bar_code_number);
        assertTrue(EpaStandIn.await(() -> "PA0000002".equals(PaymentCodeSPUtil.INSTANCE.getAuthId(null))
                && number.getText().toString().matches("8\\d{3} \\*{6}")));
        assertTrue(PaymentCodeSPUtil.INSTANCE.getPaymentSwitch());
        assertFalse(activity.isFinishing());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/PaymentCode/authorizationCodeAging.do")));
    }
}
