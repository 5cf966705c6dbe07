package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity;
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListModel;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MpcCityListActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
    }

    @After
    public void tearDown() {
        EpaStandIn.stop(server);
    }

    /** Opens the list as MpcEnterUtil does when the code is not open in the located city; waits for it to fill. */
    private static ExpandableListAdapter openList() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcCityListActivity.Companion.actionStart(caller, MpcInfo.INSTANCE.getSourceChannelId(), "025", "南京市", 1, "", "", "1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MpcCityListActivity activity = Robolectric.buildActivity(MpcCityListActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.city_list);
        assertTrue(EpaStandIn.await(() -> list.getExpandableListAdapter() != null));
        return list.getExpandableListAdapter();
    }

    @Test
    public void listsTheCitiesAndCardsTheServerHoldsBesideTheDefaultCity() throws Exception {
        ExpandableListAdapter adapter = openList();
        // Group 0 is the located city's place; the default city (南京) has its own card above
        assertEquals(3, adapter.getGroupCount());
        assertEquals("杭州", ((MpcCityListModel.CityListItem) adapter.getGroup(1)).getCityName());
        assertEquals("徐州", ((MpcCityListModel.CityListItem) adapter.getGroup(2)).getCityName());
        assertEquals("杭州公交乘车码",
                ((MpcCityListModel.CityListItem.OpenTripItem) adapter.getChild(1, 0)).getTripName());
        assertTrue(server.requests().stream().anyMatch(path -> path.endsWith("/trip/getOpenCityListByUserNo")));
    }

    @Test
    public void withoutTheServerTheSignedInUsersLastListIsShown() throws Exception {
        EpaStandIn.signIn(server);
        try {
            openList();
            server.stop();
            ExpandableListAdapter adapter = openList();
            assertEquals(3, adapter.getGroupCount());
            assertEquals("徐州", ((MpcCityListModel.CityListItem) adapter.getGroup(2)).getCityName());
        } finally {
            ExchangeRmdNumUtil.clearUser();
        }
    }
}
