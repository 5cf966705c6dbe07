package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.open.wait.MpcOpenWaitActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MpcOpenByBindCardTest {

    private GuideServer server;

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    @Test
    public void anOpeningWithAPasswordCheckTheServerNeverGaveIsRefused() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
        AtomicReference<String> result = new AtomicReference<>();
        // As MpcOpenUtil.startOpenWaiting starts it, here with a check id the server did not hand out
        MpcOpenWaitActivity.Companion.setListener(new MpcOpenWaitActivity.OpenListener() {
            @Override
            public void onResponse(boolean isSuccess, String msg) {
                result.set(isSuccess + " " + msg);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpcOpenWaitActivity.class);
        intent.putExtra("payPwdValidateId", "PV999");
        intent.putExtra("scene", "1");
        intent.putExtra("action", "open");
        intent.putExtra("cityNo", "0516");
        intent.putExtra("tripType", "1");
        intent.putExtra("cityName", "徐州市");
        MpcOpenWaitActivity wait = Robolectric.buildActivity(MpcOpenWaitActivity.class, intent).setup().get();

        assertTrue(EpaStandIn.await(() -> result.get() != null));
        assertEquals("false 支付密码验证已失效，请重新验证", result.get());
        assertEquals("支付密码验证已失效，请重新验证", EpaStandIn.toast());
        assertTrue(wait.isFinishing());
    }
}
