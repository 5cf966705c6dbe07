package com.mivaro.mobile.epa.ebuyredpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketDetailListActivity;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedpacketDetailListAdapter;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.redpacket.NewRedPacketsProxy;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketPagingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GuideServer server;

    @After
    public void tearDown() {
        ExchangeRmdNumUtil.clearUser();
        EpaStandIn.stop(server);
    }

    @Test
    public void recordsComeAPageAtATimeAndTheFooterLoadsTheNext() throws Exception {
        // a server that pages the user's three records two at a time
        JsonObject epa = HostSetup.section("epa").deepCopy();
        epa.getAsJsonObject("redPackets").addProperty("pageSize", 2);
        JsonObject data = new JsonObject();
        data.add("epa", epa);
        File file = folder.newFile("data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = HostSetup.start(file);
        EpaStandIn.signIn(server);

        // Opened as the host's NewRedPacketsProxy opens "my red packets"
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewRedPacketsProxy.getInstance().startDouyaRedpackets(caller, "acc", "key", "prd", true,
                "task1", 1, "g1", null, "u", "s1", 3, 1);
        NewRedPacketDetailListActivity activity = Robolectric.buildActivity(NewRedPacketDetailListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.new_redpkg_detail_pinnedListView);
        HeaderViewListAdapter wrapped = (HeaderViewListAdapter) list.getAdapter();
        NewRedpacketDetailListAdapter records = (NewRedpacketDetailListAdapter) wrapped.getWrappedAdapter();
        assertTrue(server.requests().toString(), EpaStandIn.await(() -> rows(records) > 0));
        assertEquals(2, rows(records));

        // the user taps "more" at the foot of the list
        wrapped.getView(wrapped.getCount() - 1, null, list).performClick();
        assertTrue(EpaStandIn.await(() -> rows(records) == 3));
    }

    @Test
    public void aNextPageThatFailsKeepsTheShownRecords() throws Exception {
        JsonObject epa = HostSetup.section("epa").deepCopy();
        epa.getAsJsonObject("redPackets").addProperty("pageSize", 2);
        JsonObject data = new JsonObject();
        data.add("epa", epa);
        File file = folder.newFile("data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = HostSetup.start(file);
        EpaStandIn.signIn(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewRedPacketsProxy.getInstance().startDouyaRedpackets(caller, "acc", "key", "prd", true,
                "task1", 1, "g1", null, "u", "s1", 3, 1);
        NewRedPacketDetailListActivity activity = Robolectric.buildActivity(NewRedPacketDetailListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.new_redpkg_detail_pinnedListView);
        HeaderViewListAdapter wrapped = (HeaderViewListAdapter) list.getAdapter();
        NewRedpacketDetailListAdapter records = (NewRedpacketDetailListAdapter) wrapped.getWrappedAdapter();
        assertTrue(EpaStandIn.await(() -> rows(records) == 2));

        // the connection drops, then the user taps "more" at the foot of the list
        EpaStandIn.stop(server);
        server = null;
        View error = activity.findViewById(R.id.new_redpkg_detail_network_error_layout);
        String before = EpaStandIn.toast();
        wrapped.getView(wrapped.getCount() - 1, null, list).performClick();
        EpaStandIn.await(() -> error.getVisibility() == View.VISIBLE || !Objects.equals(before, EpaStandIn.toast()));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, rows(records));
    }

    private static int rows(NewRedpacketDetailListAdapter adapter) {
        int rows = 0;
        for (int section = 0; section < adapter.getSectionCount(); section++) {
            rows += adapter.getCountForSection(section);
        }
        return rows;
    }
}
