package com.mivaro.mobile.epa.fingerprintsdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.epa.fingerprintsdk.activity.FpMainActivity;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FpMainActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        EpaStandIn.stop(server);
    }

    private static FpMainActivity start(Intent intent) {
        return Robolectric.buildActivity(FpMainActivity.class, intent).setup().get();
    }

    @Test
    public void openingAsksTheRiskCheckAndClosesWhenTheServerGivesNone() throws Exception {
        // As FpProxyUtils.startOpenFpActivity starts it for an enrolled finger.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FpMainActivity.class);
        intent.putExtra("interfaceTypeKey", 1);
        intent.putExtra("hasEnrolledKey", true);
        FpMainActivity activity = start(intent);
        assertTrue(EpaStandIn.await(activity::isFinishing));
    }

    @Test
    public void verifyingWithoutABusinessNumberClosesAtOnce() {
        // As FpProxyUtils.veriyFpPay starts it, here with no token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FpMainActivity.class);
        intent.putExtra("interfaceTypeKey", 2);
        assertTrue(start(intent).isFinishing());
    }
}
