package com.mivaro.epa_plugin.account;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.WalletStandIn;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.account.paymanage.PayOrderActivity;
import com.mivaro.epa_plugin.paytype.BankCardInfo2;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // the row names the first method of the order, the change
        TextView method = (TextView) manage.findViewById(R.id.tv_default_method);
        assertTrue(WalletStandIn.await(() -> "Change".equals(method.getText().toString().trim())));
        Touch.tap(manage.findViewById(R.id.ll_custom_pay_order));

        final Intent[] started = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null
                && PayOrderActivity.class.getName().equals(started[0].getComponent().getClassName())));
        assertEquals("00", started[0].getStringExtra("isAvailable"));

        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, started[0]).setup().get();
        // the page sets no button at the title row's right: it shows nothing there
        assertEquals("", ((TextView) order.findViewById(R.id.head_right)).getText().toString());
        ListView list = (ListView) order.findViewById(R.id.pay_order_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Change", ((BankCardInfo2) list.getAdapter().getItem(0)).getPayTypeName());
        BankCardInfo2 card = (BankCardInfo2) list.getAdapter().getItem(1);
        assertEquals("DEBIT_QUICKPAYMENT", card.getRcrCode());
        assertEquals("1234", card.getCardNoLater());
        // each row shows its own name, the change's too
        assertEquals("Change", rowText(list, 0));
        assertTrue(rowText(list, 1), rowText(list, 1).contains("1234"));
    }

    /** The order page as "custom payment order" on pay management opens it with the server's order. */
    private static PayOrderActivity orderPage(PayManageActivity manage) throws Exception {
        // the page's own first query, answered after the earlier press, started the order page once more
        while (shadowOf(manage).getNextStartedActivity() != null) {
        }
        Touch.tap(manage.findViewById(R.id.ll_custom_pay_order));
        final Intent[] started = new Intent[1];
        assertTrue(WalletStandIn.await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(PayOrderActivity.class, started[0]).setup().get();
    }

    /** The text the row at {@code position} shows. */
    private static String rowText(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return (((TextView) row.findViewById(R.id.text1)).getText() + " "
                + ((TextView) row.findViewById(R.id.text2)).getText()).trim();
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
        View orderList = order.findViewById(R.id.pay_order_list);
        assertTrue(orderList.isShown());
        Touch.tap(order.findViewById(R.id.face_free_switch));
        assertFalse(orderList.isShown());
        order.onBackPressed();
        assertTrue(WalletStandIn.await(order::isFinishing));

        // opened again off; switched on, the card dragged above the change, and left: saved, closed
        PayOrderActivity again = orderPage(manage);
        assertEquals("01", again.getIntent().getStringExtra("isAvailable"));
        again.findViewById(R.id.face_free_switch).performClick();
        ListView dragged = (ListView) again.findViewById(R.id.pay_order_list);
        drag(dragged, 1, 0);
        // the rows, recycled for the new order, each show their own name
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rowText(dragged, 0), rowText(dragged, 0).contains("1234"));
        assertEquals("Change", rowText(dragged, 1));
        again.onBackPressed();
        assertTrue(WalletStandIn.await(again::isFinishing));

        PayOrderActivity third = orderPage(manage);
        assertEquals("00", third.getIntent().getStringExtra("isAvailable"));
        ListView list = (ListView) third.findViewById(R.id.pay_order_list);
        assertEquals("1234", ((BankCardInfo2) list.getAdapter().getItem(0)).getCardNoLater());
        assertEquals("Change", ((BankCardInfo2) list.getAdapter().getItem(1)).getPayTypeName());
        assertTrue(rowText(list, 0), rowText(list, 0).contains("1234"));
        assertEquals("Change", rowText(list, 1));
    }
}
