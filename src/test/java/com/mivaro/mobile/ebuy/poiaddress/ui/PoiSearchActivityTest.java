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


import static org.junit.Assert.assertEquals;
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

    private void settle(int expectedRequests) throws InterruptedException {
        for (int i = 0; i < 50 && EbuyServer.requests(server).size() < expectedRequests; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aKeywordListsTheMatchesOfTheCity() throws Exception {
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_poi)).setText("新街口");
        settle(1);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // two Nanjing places, plus the add-address row
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aKeywordWithoutMatchShowsTheNoResultPage() throws Exception {
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_poi)).setText("火星基地");
        settle(1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_search_data).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rv_search_list).getVisibility());
    }

    @Test
    public void aBlankKeywordShowsTheHistoryAndSendsNoRequest() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_poi_search_history", Context.MODE_PRIVATE)
                .edit().putString("historyDataJson", "玄武湖;南京市").commit();
        PoiSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search_poi)).setText("   ");
        settle(0);

        assertEquals(0, EbuyServer.requests(server).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_list).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rv_search_list).getVisibility());
    }
}
