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

import java.util.concurrent.Callable;

import static com.mivaro.mobile.supperguide.HostSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        ListView list = (ListView) activity.findViewById(R.id.list_view_poiaddress_citylist);
        // the location row and the hot-city row, then the three cities
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        assertEquals("北京市", ((PoiCityModel) list.getAdapter().getItem(2)).arsName);
        assertEquals("苏州市", ((PoiCityModel) list.getAdapter().getItem(4)).arsName);
    }
}
