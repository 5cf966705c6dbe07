package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailAccomplishedFragment;
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity;
import com.mivaro.mobile.epa.mpc.bill.billlist.MpcBillListActivity;
import com.mivaro.mobile.epa.mpc.bill.billlist.MpcBillListBaseAdapter;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MpcBillDetailActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server); // the records are the signed-in user's
    }

    @After
    public void tearDown() {
        com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    @Test
    public void finishedTripShowsFareDiscountAndAmountPaid() throws Exception {
        // As MpcEnterUtil opens a bill from a trip notice
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcBillDetailActivity.Companion.actionStart(caller, "03", "MO20261130001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MpcBillDetailActivity activity = Robolectric.buildActivity(MpcBillDetailActivity.class, intent).setup().get();

        assertTrue(EpaStandIn.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(MpcBillDetailAccomplishedFragment.Companion.getTAG()) != null
                && activity.findViewById(R.id.rvAccomplishedTravelInfo) != null
                && ((RecyclerView) activity.findViewById(R.id.rvAccomplishedTravelInfo)).getAdapter().getItemCount() > 0));
        RecyclerView rows = activity.findViewById(R.id.rvAccomplishedTravelInfo);
        assertEquals("票价 4.00|乘车码 南京地铁乘车码|乘车优惠 -1.00|实付金额 3.00|进站时间 11-30 08:12|出站时间 11-30 08:35|",
                texts(rows));
        assertEquals("新街口", ((TextView) activity.findViewById(R.id.tvAccomplishedDeparture)).getText().toString());
    }

    @Test
    public void tripListShowsTheUsersTripsFromTheServer() throws Exception {
        // As the transit home's "records" entry opens it (MpcHomeV2Activity: source "00", all states)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcBillListActivity.Companion.actionStart(caller, "00", "-1");
        MpcBillListActivity activity = Robolectric.buildActivity(MpcBillListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.mBillPinnedListView);
        assertTrue(EpaStandIn.await(() -> list.getVisibility() == View.VISIBLE && trips(list).getSectionCount() > 0));

        MpcBillListBaseAdapter trips = trips(list);
        assertEquals(1, trips.getCountForSection(0));
        assertEquals("新街口 南京站 已完成 11-30   08:35 4.00", collect(trips.getItemView(0, 0, null, list)).trim());
        assertTrue(server.requests().stream().anyMatch(path -> path.endsWith("/order/queryOrderList")));
    }

    @Test
    public void busBillDetailListsTheRefundedBusFare() throws Exception {
        // No screen opens it yet: it takes no extras, so it is started plainly
        com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailBusActivity activity = Robolectric.buildActivity(
                com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailBusActivity.class).setup().get();
        android.view.ViewGroup rows = activity.findViewById(R.id.mBillDetailBusItemLayout);
        assertTrue(EpaStandIn.await(() -> rows != null && rows.getChildCount() > 0));
        assertEquals(8, rows.getChildCount());
        assertEquals("退款金额 ¥1.00", collect(rows.getChildAt(5)).trim());
    }

    private static MpcBillListBaseAdapter trips(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (MpcBillListBaseAdapter) adapter;
    }

    private static String texts(RecyclerView rows) {
        StringBuilder all = new StringBuilder();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            all.append(collect(holder.itemView).trim()).append('|');
        }
        return all.toString();
    }

    private static String collect(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            return text.isEmpty() ? "" : text + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(collect(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
