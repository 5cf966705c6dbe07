package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.os.Looper;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickupTaskHelperTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // the flag is static: later tests in this JVM expect the normal (not downgraded) state
        PickupTaskHelper.isDownGrade = false;
    }

    @Test
    public void aDowngradeAnswerWipesTheCachedPickupData() throws Exception {
        PickupSPHelper.save(PickupSPHelper.KEY_PICKUP_POINT_SELECTED, "{\"storeCode\":\"PK0251\"}");
        PickupSPHelper.save(PickupSPHelper.KEY_CITY_LIST, "[{\"arsCode\":\"025\"}]");
        server.fail("/ip-web/app/pickup/coverCityList.html", "9999", "downgrade");
        final List<Boolean> answers = new ArrayList<>();

        PickupTaskHelper.queryCoverCitiesTask(new PickupListener<ArrayList<PickupCity>>() {
            @Override
            public void onSuccess(boolean isSuccess, ArrayList<PickupCity> data) {
                answers.add(isSuccess);
            }
        });
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertEquals(1, answers.size());
        assertEquals(false, answers.get(0));
        assertEquals(true, PickupTaskHelper.isDownGrade);
        assertEquals("", PickupSPHelper.get(PickupSPHelper.KEY_PICKUP_POINT_SELECTED, "none"));
        assertEquals("", PickupSPHelper.get(PickupSPHelper.KEY_CITY_LIST, "none"));
    }
}
