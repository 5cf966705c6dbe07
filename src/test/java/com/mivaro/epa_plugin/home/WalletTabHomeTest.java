package com.mivaro.epa_plugin.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet home in tab mode (a numeric "showTab", counted from 1) with the built-in tabs. */
@RunWith(RobolectricTestRunner.class)
public class WalletTabHomeTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletStandIn.start();
    }

    @After
    public void tearDown() {
        WalletStandIn.stop(server);
    }

    @Test
    public void showTabFourOpensTheNativeWalletTabWithTheServersAssets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("PayCode", "9996");
        intent.putExtra("showTab", "4");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        LinearLayout tabs = (LinearLayout) home.findViewById(R.id.hometab_bottomlayout);
        assertTrue(WalletStandIn.await(() -> tabs.getChildCount() == 4));
        WalletStandIn.signedIn();

        TextView walletTab = (TextView) tabs.getChildAt(3).findViewById(R.id.text_tab);
        assertEquals("我的钱包", walletTab.getText().toString());
        assertEquals(home.selectedTextColor, walletTab.getCurrentTextColor());
        assertTrue(home.getFragmentManager().findFragmentByTag("3") instanceof HomeFragment);
        TextView total = (TextView) home.findViewById(R.id.tv_total_amount_content);
        assertTrue(WalletStandIn.await(() -> "4234.56".equals(total.getText().toString())));
    }
}
