package com.mivaro.mobile.epa.paymentcode.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentSmsCodeTest {

    private GuideServer server;

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    @Test
    public void theBoundPhoneGetsTheCodeWhichOpensThePaymentCodeAndAnotherCodeIsRefused() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
        // As PaymentCodeOpenActivity opens it once the pay password is accepted
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSMSVerifyActivity.class);
        intent.putExtra("result", "{\"responseCode\":\"0000\",\"faceToFacePay\":\"10\"}");
        PaymentSMSVerifyActivity activity = Robolectric.buildActivity(PaymentSMSVerifyActivity.class, intent).setup().get();
        assertTrue(EpaStandIn.await(() -> "验证码发送成功，请注意查收".equals(EpaStandIn.toast())));
        // the bound phone of the signed-in user (138****5678), its first three and last two digits
        assertTrue(((TextView) activity.findViewById(R.id.phoneNum)).getText().toString().contains("138 **** **78"));

        EditText code = activity.findViewById(R.id.smsCode);
        code.setText("11111");
        assertFalse(activity.findViewById(R.id.verifySms).isEnabled());
        code.setText("111111");
        Touch.tap(activity.findViewById(R.id.verifySms));
        assertTrue(EpaStandIn.await(() -> "短信验证码错误".equals(EpaStandIn.toast())));
        assertNull(shadowOf(activity).getNextStartedActivity());

        code.setText(server.section("epa").get("smsCode").getAsString());
        Touch.tap(activity.findViewById(R.id.verifySms));
        Intent[] main = new Intent[1];
        assertTrue(EpaStandIn.await(() -> (main[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(PaymentCodeMainActivity.class.getName(), main[0].getComponent().getClassName());
    }
}
