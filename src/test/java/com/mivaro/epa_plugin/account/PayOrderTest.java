package com.mivaro.epa_plugin.account;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

    /** The order page as "custom payment order" on pay management opens it with the server's order. */
    private static PayOrderActivity orderPage(PayManageActivity manage) throws Exception {
        // the page's own first query, answered after the earlier press, started the order page once more
        while (shadowOf(manage).getNextStartedActivity() != null) {
        }
        manage.findViewById(R.id.ll_custom_pay_order).performClick();
        final Intent[] started = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(PayOrderActivity.class, started[0]).setup().get();
    }

    /** A finger holding the row at {@code from}, dragging it onto the row at {@code to} and lifting. */
    private static void drag(ListView list, int from, int to) {
        View row = list.getChildAt(from);
        View target = list.getChildAt(to);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float toY = target.getTop() + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.performLongClick();
        // the first move takes the touch from the row to the list, the next one moves the row
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void theOrderPageClosesTheCustomOrderThenSavesADraggedOrderAndPayManagementOpensItSo() throws Exception {
        WalletStandIn.signedIn();
        PayManageActivity manage = Robolectric.buildActivity(PayManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayManageActivity.class)).setup().get();

        // switched off and left: the server closes the custom order, the page closes
        PayOrderActivity order = orderPage(manage);
        order.findViewById(R.id.face_free_switch).performClick();
        order.onBackPressed();
        assertTrue(WalletStandIn.await(order::isFinishing));

        // opened again off; switched on, the card dragged above the change, and left: saved, closed
        PayOrderActivity again = orderPage(manage);
        assertEquals("01", again.getIntent().getStringExtra("isAvailable"));
        again.findViewById(R.id.face_free_switch).performClick();
        drag((ListView) again.findViewById(R.id.pay_order_list), 1, 0);
        again.onBackPressed();
        assertTrue(WalletStandIn.await(again::isFinishing));

        PayOrderActivity third = orderPage(manage);
        assertEquals("00", third.getIntent().getStringExtra("isAvailable"));
        ListView list = (ListView) third.findViewById(R.id.pay_order_list);
        assertEquals("1234", ((BankCardInfo2) list.getAdapter().getItem(0)).getCardNoLater());
        assertEquals("Change", ((BankCardInfo2) list.getAdapter().getItem(1)).getPayTypeName());
    }
}
