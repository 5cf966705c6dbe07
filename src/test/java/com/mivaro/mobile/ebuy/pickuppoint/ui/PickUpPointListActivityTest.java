package com.mivaro.mobile.ebuy.pickuppoint.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;


import static com.mivaro.mobile.supperguide.HostSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickUpPointListActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        PickUpLocationUtil.setLocation(null);
    }

    /** The cover-city list has been asked for and its answer handled. */
    private boolean coverCitiesLoaded() {
        return server.requests().toString().contains("coverCityList") && "1".equals(PickupPointHelper.cityListReady);
    }

    @Test
    public void locationSectionListsThePointsOfTheCityNearestFirst() throws Exception {
        EBuyLocation location = new EBuyLocation();
        location.cityCodePd = "025";
        location.cityName = "南京市";
        location.longitude = 118.785;
        location.latitude = 32.045;
        PickUpLocationUtil.setLocation(location);
        // the cover-city list, as the app loads it once the location is known
        PickupPointHelper.onLBSReady(true, "118.785", "32.045", "025");
        assertTrue(await(this::coverCitiesLoaded));

        PickUpPointListActivity activity = Robolectric.buildActivity(PickUpPointListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickUpPointListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view_location_pickup_point);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_pickup_point_location).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("新街口自提点", ((PickupModel) list.getAdapter().getItem(0)).getStoreName());
        assertEquals("仙林自提点", ((PickupModel) list.getAdapter().getItem(2)).getStoreName());
    }

    @Test
    public void aCityWithoutPickupServiceSendsNoQueryAndHidesTheLocationSection() throws Exception {
        EBuyLocation location = new EBuyLocation();
        location.cityCodePd = "021";
        location.longitude = 121.47;
        location.latitude = 31.23;
        PickUpLocationUtil.setLocation(location);
        PickupPointHelper.onLBSReady(true, "121.47", "31.23", "021");
        assertTrue(await(this::coverCitiesLoaded));

        PickUpPointListActivity activity = Robolectric.buildActivity(PickUpPointListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickUpPointListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.layout_pickup_point_location).getVisibility());
        assertEquals(false, server.requests().toString().contains("queryPickUpPoints"));
    }

    @Test
    public void theStoresMapStillShowsTheStoreAfterTheScreenIsRebuilt() throws Exception {
        EBuyLocation location = new EBuyLocation();
        location.cityCodePd = "025";
        location.cityName = "南京市";
        location.longitude = 118.785;
        location.latitude = 32.045;
        PickUpLocationUtil.setLocation(location);
        PickupPointHelper.onLBSReady(true, "118.785", "32.045", "025");
        assertTrue(await(this::coverCitiesLoaded));
        PickUpPointListActivity activity = Robolectric.buildActivity(PickUpPointListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickUpPointListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view_location_pickup_point);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        shadowOf(Looper.getMainLooper()).idle();

        // the first point's navigation control opens its map
        Touch.tap(list.getChildAt(0).findViewById(R.id.layout_pickup_point_to_nav));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickupMapActivity.class.getName(), map.getComponent().getClassName());
        ActivityController<PickupMapActivity> controller = Robolectric.buildActivity(PickupMapActivity.class, map).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen is rebuilt, as when the device turns
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = (TextView) controller.get().findViewById(R.id.tv_store_name);
        assertTrue(name != null && name.isShown());
        assertEquals("新街口自提点", name.getText().toString());
    }
}
