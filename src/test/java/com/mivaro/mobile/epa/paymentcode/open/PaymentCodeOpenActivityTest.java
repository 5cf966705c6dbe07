package com.mivaro.mobile.epa.paymentcode.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialogFragment;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opening the payment code for a signed-in user (simple pay password 135792 on the stand-in): the
 * password status decides the six-digit dialog, the server checks the password, then SMS verification.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCodeOpenActivityTest {

    private GuideServer server;
    private ActivityController<PaymentCodeOpenActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
        // The password dialog is one instance for the whole app: take it from a screen an earlier test left
        SimplePwdDialogFragment.getInstance().dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        SimplePwdDialogFragment.getInstance().dismissDialog();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    private static EditText passwordBox() throws Exception {
        assertTrue(EpaStandIn.await(() -> SimplePwdDialogFragment.getInstance().getView() != null
                && SimplePwdDialogFragment.getInstance().isVisible()));
        SecurityPasswordEditText box = SimplePwdDialogFragment.getInstance().getView()
                .findViewById(com.mivaro.mobile.supperguide.R.id.ppwdiv_sdk_simple_edit);
        return box.getSecurityEdit();
    }

    @Test
    public void aWrongPasswordIsRefusedAndAskedAgainTheRightOneGoesOnToSmsVerification() throws Exception {
        // No screen of the app starts it with extras: a plain Intent, as the manifest declares it
        controller = Robolectric.buildActivity(PaymentCodeOpenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentCodeOpenActivity.class)).setup();
        PaymentCodeOpenActivity page = controller.get();
        Touch.tap(page.findViewById(R.id.payment_open_button));

        passwordBox().setText("000000");
        assertTrue(EpaStandIn.await(() -> "支付密码错误，还可输入2次".equals(EpaStandIn.toast())));
        assertNull(shadowOf(page).peekNextStartedActivity());

        passwordBox().setText("135792");
        assertTrue(EpaStandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentSMSVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("result").contains("\"responseCode\":\"0000\""));
        assertFalse(page.isFinishing());
    }
}
