package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.custom.LetterIndexBar;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.supperguide.Touch;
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

    @Test
    public void aTouchOnALetterAndBesideACitysNameInItsRowPicksTheCity() throws Exception {
        PoiCitySelectActivity activity = Robolectric.buildActivity(PoiCitySelectActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), PoiCitySelectActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view_poiaddress_citylist);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        shadowOf(Looper.getMainLooper()).idle();
        // the search field and its cancel on top, the list with its letter bar under them
        Touch.assertInWindow(activity.findViewById(R.id.edit_poiaddress_search_city_input));
        Touch.assertInWindow(activity.findViewById(R.id.tv_poiaddress_city_search_cancel));
        Touch.assertInWindow(list);
        LetterIndexBar bar = (LetterIndexBar) activity.findViewById(R.id.view_poiaddress_letterindex_bar);
        Touch.assertInWindow(bar);
        PoiCityModel last = (PoiCityModel) list.getAdapter().getItem(4);
        // a search shows its results in their own list, and clearing it brings the city list back
        TextView input = (TextView) activity.findViewById(R.id.edit_poiaddress_search_city_input);
        input.setText(last.arsName.substring(0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        Touch.assertInWindow(activity.findViewById(R.id.recycler_view_poiaddress_city_searchresult));
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_poiaddress_city_search_list).getVisibility());
        // a touch on the last city's letter in the bar, then beside its name in its row
        int row = bar.mLetterList.indexOf(last.arsNameFirst);
        assertTrue(bar.mLetterList.toString(), row >= 0);
        float rowHeight = 430 * activity.getResources().getDisplayMetrics().density / LetterIndexBar.letters.length;
        Touch.at(bar, bar.getWidth() / 2f, (row + 0.5f) * rowHeight);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = (TextView) list.getChildAt(i).findViewById(R.id.tv_poiaddress_city_name);
            if (n != null && n.isShown() && last.arsName.contentEquals(n.getText())) {
                name = n;
            }
        }
        assertTrue(name != null);
        Touch.at(name, name.getWidth() - 20, name.getHeight() / 2f);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(last.arsName, ((PoiCityModel) shadowOf(activity).getResultIntent()
                .getParcelableExtra("poiaddress_city")).arsName);
    }

    @Test
    public void aSearchThatFindsCitiesShowsItsResultsInPlaceOfTheCityList() throws Exception {
        PoiCitySelectActivity activity = Robolectric.buildActivity(PoiCitySelectActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), PoiCitySelectActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view_poiaddress_citylist);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        PoiCityModel last = (PoiCityModel) list.getAdapter().getItem(4);

        TextView input = (TextView) activity.findViewById(R.id.edit_poiaddress_search_city_input);
        input.setText(last.arsName.substring(0, 1));
        shadowOf(Looper.getMainLooper()).idle();

        Touch.assertInWindow(activity.findViewById(R.id.recycler_view_poiaddress_city_searchresult));
        assertEquals(false, list.isShown());
    }
}
