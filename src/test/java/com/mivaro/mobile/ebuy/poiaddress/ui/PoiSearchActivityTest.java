package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.poiaddress.R;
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
public class PoiSearchActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as the map page opens it: its city, no POI given. */
    private PoiSearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class);
        intent.putExtra("searchCityName", "南京市");
        intent.putExtra("searchOutPoi", (android.os.Parcelable) null);
        intent.putExtra("key_map_source_from_member", false);
        return Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
    }

    @Test
    public void aKeywordListsTheMatchesOfTheCity() throws Exception {
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_poi)).setText("新街口");

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_list);
        // two Nanjing places, plus the add-address row
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aKeywordWithoutMatchShowsTheNoResultPage() throws Exception {
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_poi)).setText("火星基地");

        assertTrue(await(() -> activity.findViewById(R.id.rl_no_search_data).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rv_search_list).getVisibility());
    }

    @Test
    public void aBlankKeywordShowsTheHistoryAndSendsNoRequest() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_poi_search_history", Context.MODE_PRIVATE)
                .edit().putString("historyDataJson", "玄武湖;南京市").commit();
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_poi)).setText("   ");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, EbuyServer.requests(server).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_list).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rv_search_list).getVisibility());
    }
}
