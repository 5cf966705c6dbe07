package com.mivaro.epa_plugin.account;

import android.content.Intent;
import android.widget.ListView;

import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.account.paymanage.PayOrderActivity;
import com.mivaro.epa_plugin.paytype.BankCardInfo2;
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
import static org.robolectric.Shadows.shadowOf;

/** "Custom payment order" on the pay settings page opens the order page with the server's order. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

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
    public void customOrderOpensTheOrderPageWithTheChangeThenTheQuickPayCards() throws Exception {
        WalletStandIn.signedIn();
        PayManageActivity manage = Robolectric.buildActivity(PayManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayManageActivity.class)).setup().get();
        WalletStandIn.await(() -> manage.findViewById(R.id.ll_custom_pay_order) != null);
        manage.findViewById(R.id.ll_custom_pay_order).performClick();

        final Intent[] started = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null
                && PayOrderActivity.class.getName().equals(started[0].getComponent().getClassName())));
        assertEquals("00", started[0].getStringExtra("isAvailable"));

        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, started[0]).setup().get();
        ListView list = (ListView) order.findViewById(R.id.pay_order_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Change", ((BankCardInfo2) list.getAdapter().getItem(0)).getPayTypeName());
        BankCardInfo2 card = (BankCardInfo2) list.getAdapter().getItem(1);
        assertEquals("DEBIT_QUICKPAYMENT", card.getRcrCode());
        assertEquals("1234", card.getCardNoLater());
    }
}
