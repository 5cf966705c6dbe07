package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoiCitySelectActivityTest {

    private GuideServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
    }

    @Test
    public void theCityListShowsTheServersCitiesByLetter() throws Exception {
        // as the search page opens it for the city name
        PoiCitySelectActivity activity = Robolectric.buildActivity(PoiCitySelectActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), PoiCitySelectActivity.class)).setup().get();
        for (int i = 0; i < 50 && server.requests().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_view_poiaddress_citylist);
        // the location row and the hot-city row, then the three cities
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("北京市", ((PoiCityModel) list.getAdapter().getItem(2)).arsName);
        assertEquals("苏州市", ((PoiCityModel) list.getAdapter().getItem(4)).arsName);
    }
}
