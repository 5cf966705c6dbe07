package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.home.MpcHomeActivity;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The metro-code home (first version) shows the code the stand-in generates for the user's opened
 * Nanjing metro code.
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
    public void theMoreButtonAtTheTopRightOpensTheHomesMenu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpcHomeActivity.class);
        intent.putExtra("showSuccess", false);
        MpcHomeActivity home = Robolectric.buildActivity(MpcHomeActivity.class, intent).setup().get();
        ImageView more = home.findViewById(R.id.moreIcon);
        assertNotNull(more.getDrawable());
        Touch.assertInWindow(more);
        Touch.tap(more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
    }
}
