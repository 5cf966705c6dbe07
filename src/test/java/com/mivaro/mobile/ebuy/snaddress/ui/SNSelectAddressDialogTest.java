package com.mivaro.mobile.ebuy.snaddress.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.helper.SNAddressLocationHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNSelectAddressHelper;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.mivaro.mobile.supperguide.HostSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SNSelectAddressDialogTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        SNAddressLocationHelper.setLocation(null);
    }

    @Test
    public void thePlacesNearTheLocationAreOffered() throws Exception {
        EBuyLocation location = new EBuyLocation();
        location.cityCodePd = "025";
        location.cityName = "南京市";
        location.longitude = 118.785;
        location.latitude = 32.045;
        SNAddressLocationHelper.setLocation(location);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SNSelectAddressHelper.newInstance().show(activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getFragmentManager().findFragmentByTag("SNSelectAddressDialog").getView();
        ViewGroup nearby = (ViewGroup) root.findViewById(R.id.block_view_nearbuy_poi);
        // the two places within 3 km; the lake 3.3 km away is left out
        assertTrue(await(() -> nearby.getChildCount() == 2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_nearby_poiaddress_list).getVisibility());
        assertTrue(server.requests().toString().contains("queryPoiListNearBy"));
    }
}
