package com.mivaro.mobile.epa.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.mivaro.mobile.epa.mpc.citylist.MpcCityListActivity;
import com.mivaro.mobile.epa.mpc.citylist.MpcCityListModel;
import com.mivaro.mobile.epa.mpc.open.MpcOpenActivity;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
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

    @Test
    public void enterInACityNotOpenListsTheCitiesAndACitysCardOpensIt() throws Exception {
        EpaStandIn.signIn(server);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RiskInfoProxy.setLocationInfo(120.2, 30.3, "", "杭州市");
            MpcEnterUtilKt.enter(caller, null);
            Intent[] next = new Intent[1];
            assertTrue(EpaStandIn.await(() -> (next[0] = shadowOf(caller).getNextStartedActivity()) != null));
            MpcCityListActivity activity = Robolectric.buildActivity(MpcCityListActivity.class, next[0]).setup().get();
            ExpandableListView list = activity.findViewById(R.id.city_list);
            // the located city's place with the default city's cards, then 杭州 and 徐州, laid out on the page
            assertTrue(EpaStandIn.await(() -> list.getChildCount() == 3 && list.getChildAt(2).getHeight() > 0));
            assertFalse(activity.findViewById(R.id.default_card).isShown());
            assertEquals("徐州", ((TextView) list.getChildAt(2).findViewById(R.id.group)).getText().toString());

            list.performItemClick(list.getChildAt(2), 2, 2);
            assertTrue(EpaStandIn.await(() -> list.getChildCount() == 4 && list.getChildAt(3).getHeight() > 0));
            View card = list.getChildAt(3);
            assertEquals("徐州地铁乘车码", ((TextView) card.findViewById(R.id.card_name)).getText().toString());
            View open = card.findViewById(R.id.to_open);
            assertTrue(open.getHeight() > 0);
            open.performClick();
            Intent opening = shadowOf(activity).getNextStartedActivity();
            assertEquals(MpcOpenActivity.class.getName(), opening.getComponent().getClassName());
            assertEquals("0516", opening.getStringExtra("cityNo"));
        } finally {
            ExchangeRmdNumUtil.clearUser();
        }
    }
}
