package com.mivaro.mobile.epa.epatrustloginandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The trust sign-in's SMS check, opened as TrustLoginProxy opens it when the server asks for one (B0020). */
@RunWith(RobolectricTestRunner.class)
public class TLLoginCheckActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneSignsIn() throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TrustLoginProxy.INSTANCE.doEPATrustLogin(caller, "5.4.0", "guide", result::set);
        Intent[] check = new Intent[1];
        assertTrue(EpaStandIn.await(() -> (check[0] = shadowOf(caller).getNextStartedActivity()) != null));
        TLLoginCheckActivity page = Robolectric.buildActivity(TLLoginCheckActivity.class, check[0]).setup().get();

        assertEquals("138****5678", ((TextView) page.findViewById(R.id.send_mobile_info)).getText().toString());
        TextView resend = page.findViewById(R.id.mobileverify_resendSMS);
        assertTrue(EpaStandIn.await(() -> resend.getText().toString().startsWith("59秒后重新发送")));
        assertFalse(resend.isEnabled());

        TLMobileVerifyEditText code = page.findViewById(R.id.mobileverify_edit);
        code.getSecurityEdit().setText("111111");
        assertTrue(EpaStandIn.await(() -> "短信验证码错误".equals(EpaStandIn.toast())));
        assertFalse(page.isFinishing());

        code.clearSecurityEdit();
        code.getSecurityEdit().setText("246810");
        // signed in: the screen trades its key for the epa account (the account gateway) and closes
        assertTrue(EpaStandIn.await(page::isFinishing));
        assertEquals(Integer.valueOf(TrustLoginProxy.TRUST_LOGIN_RESULT_SUCCESS), result.get());
    }
}
