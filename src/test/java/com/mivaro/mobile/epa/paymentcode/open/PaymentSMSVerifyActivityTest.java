package com.mivaro.mobile.epa.paymentcode.open;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentSMSVerifyActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.setAccountNo("7000000001");
        account.setBindMobile("13812345678");
        ExchangeSession.setAccountInfo(account);
    }

    @After
    public void tearDown() {
        ExchangeSession.setAccountInfo(null);
        EpaStandIn.stop(server);
    }

    @Test
    public void sendsTheFirstCodeAtOnceAndRefusesACodeShorterThanSixDigits() throws Exception {
        // As PaymentCodeOpenActivity opens it once the pay password is accepted
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSMSVerifyActivity.class);
        intent.putExtra("result", "{\"responseCode\":\"0000\",\"faceToFacePay\":\"10\"}");
        PaymentSMSVerifyActivity activity = Robolectric.buildActivity(PaymentSMSVerifyActivity.class, intent).setup().get();

        assertTrue(EpaStandIn.await(() -> server.requests().contains("/ftpgs/trade/paymentPassWord/sendSmsCode.do")));
        assertTrue(((TextView) activity.findViewById(R.id.phoneNum)).getText().toString().contains("138"));
        EditText code = activity.findViewById(R.id.smsCode);
        Button verify = activity.findViewById(R.id.verifySms);
        code.setText("12345");
        assertFalse(verify.isEnabled());
        code.setText("123456");
        assertTrue(verify.isEnabled());
        code.setText("1234");
        assertFalse(verify.isEnabled());
    }
}
