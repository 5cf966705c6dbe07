package com.mivaro.mobile.epa.ebuyredpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketDetailItemBean;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketDetailListActivity;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedpacketDetailListAdapter;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.redpacket.NewRedPacketsProxy;
import com.google.gson.JsonObject;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketDetailListActivityTest {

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

    /** Opens "my red packets" as the host's NewRedPacketsProxy does. */
    private static NewRedPacketDetailListActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewRedPacketsProxy.getInstance().startDouyaRedpackets(caller, "acc", "key", "prd", true,
                "task1", 1, "g1", null, "u", "s1", 3, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NewRedPacketDetailListActivity.class, intent).setup().get();
    }

    @Test
    public void myRedPacketsListsTheRecordsTheServerHoldsSignedByDirection() throws Exception {
        NewRedPacketDetailListActivity activity = open();

        ListView list = activity.findViewById(R.id.new_redpkg_detail_pinnedListView);
        ListAdapter wrapped = list.getAdapter();
        NewRedpacketDetailListAdapter adapter = (NewRedpacketDetailListAdapter) (wrapped instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) wrapped).getWrappedAdapter() : wrapped);
        assertTrue(EpaStandIn.await(() -> adapter.getCountForSection(0) > 0));
        assertEquals(3, adapter.getCountForSection(0));
        assertEquals("+5.00", ((NewRedPacketDetailItemBean) adapter.getItem(0, 0)).detailAmount);
        assertEquals("-2.50", ((NewRedPacketDetailItemBean) adapter.getItem(0, 1)).detailAmount);
        assertTrue(server.requests().stream().anyMatch(path -> path.endsWith("/redPacketYg/redPacketYiGou.do")));
    }

    @Test
    public void unreachableServerShowsTheErrorPageInsteadOfTheList() throws Exception {
        server.stop();
        NewRedPacketDetailListActivity activity = open();

        View error = activity.findViewById(R.id.new_redpkg_detail_network_error_layout);
        assertTrue(EpaStandIn.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.new_redpkg_detail_pinnedListView).getVisibility());
        assertFalse(((TextView) activity.findViewById(R.id.new_redpkg_detail_error_txt)).getText().toString().isEmpty());
    }

    @Test
    public void theServersMessageReadsRightWhenItsReplyNamesNoCharset() throws Exception {
        // A UTF-8 JSON reply whose Content-Type names no charset
        server.add((path, params) -> {
            if (!path.endsWith("/redPacketYg/redPacketYiGou.do") || !"queryHbDetails".equals(params.get("service"))) {
                return null;
            }
            JsonObject raw = new JsonObject();
            raw.addProperty("contentType", "application/json");
            raw.addProperty("body", "{\"responseCode\":\"5001\",\"responseMsg\":\"系统繁忙，请稍后再试\"}");
            JsonObject reply = new JsonObject();
            reply.add(GuideServer.RAW, raw);
            return reply;
        });
        NewRedPacketDetailListActivity activity = open();

        View error = activity.findViewById(R.id.new_redpkg_detail_network_error_layout);
        assertTrue(EpaStandIn.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("系统繁忙，请稍后再试",
                ((TextView) activity.findViewById(R.id.new_redpkg_detail_error_txt)).getText().toString());
    }
}
