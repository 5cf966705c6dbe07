package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.home.MpcHomeActivity;
import com.mivaro.mobile.epa.mpc.open.wait.MpcOpenWaitActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;


/**
 * The metro-code home (first version) shows the code the stand-in generates for the user's opened
 * Nanjing metro code; the open-wait screen, started as MpcOpenUtil.startOpenWaiting starts it, spins
 * until its opening request is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class MpcHomeScreensTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
    }

    @After
    public void tearDown() {
        EpaHttpUrlConnection.getCookieStore().clear();
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theHomeShowsTheMetroCodeTheServerGenerates() throws Exception {
        // As MpcOpenActivity.gotoHome and MpcCardView start a home screen: no success dialog
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpcHomeActivity.class);
        intent.putExtra("showSuccess", false);
        MpcHomeActivity home = Robolectric.buildActivity(MpcHomeActivity.class, intent).setup().get();
        ImageView code = home.findViewById(R.id.qrCodeView);
        assertTrue(EpaStandIn.await(() -> code.getDrawable() != null));

        assertEquals(View.VISIBLE, home.findViewById(R.id.qrCodeLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.remindLayout).getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/metroService/generateQRCode.do")));
    }

    @Test
    public void theOpenWaitScreenSpinsUntilItsOpeningRequestIsAnswered() throws Exception {
        // Frames advance the clock only when the test advances it, so the screen's request (posted
        // 500 ms after it starts) has not run when setup() returns, however loaded the machine is
        ShadowChoreographer.setPaused(true);
        // The extras MpcOpenUtil.startOpenWaiting gives
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpcOpenWaitActivity.class);
        intent.putExtra("payPwdValidateId", "PV1");
        intent.putExtra("scene", "1");
        intent.putExtra("action", "open");
        intent.putExtra("cityNo", "025");
        intent.putExtra("tripType", "1");
        intent.putExtra("cityName", "南京市");
        MpcOpenWaitActivity wait = Robolectric.buildActivity(MpcOpenWaitActivity.class, intent).setup().get();

        assertNotNull(wait.findViewById(R.id.circle).getAnimation());
        assertFalse(wait.isFinishing());
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith("/trip/verifyBindCardRegTripCode")));

        // Half a second after the screen is first drawn, the opening request goes out; its answer (the
        // stand-in opens no code by bound card) closes the screen. The clock moves on in steps while
        // the answer comes back on the request thread.
        boolean closed = false;
        for (int i = 0; i < 200 && !closed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            closed = wait.isFinishing();
            Thread.sleep(50);
        }
        assertTrue(closed);
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/trip/verifyBindCardRegTripCode")));
    }
}
