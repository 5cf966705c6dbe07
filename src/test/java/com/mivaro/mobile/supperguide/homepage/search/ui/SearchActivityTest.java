package com.mivaro.mobile.supperguide.homepage.search.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import static com.mivaro.mobile.supperguide.HostSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = HostSetup.start(new File(GuideServer.DEFAULT_DATA));
    }

    @After
    public void tearDown() {
        HostSetup.stop(server);
    }

    private SearchActivity open(String searchFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_flag", searchFlag);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void choicenessSearchShowsHotWordsThenSuggestionsForTypedText() throws Exception {
        SearchActivity activity = open("0");
        GridView hotWords = (GridView) activity.findViewById(R.id.gv_hot_word);
        assertTrue(await(() -> hotWords.getAdapter() != null && hotWords.getAdapter().getCount() == 3));
        assertEquals("Aurora", hotWords.getAdapter().getItem(0));

        ((EditText) activity.findViewById(R.id.et_search)).setText("aurora");
        ListView suggestions = (ListView) activity.findViewById(R.id.lv_asso_word);
        assertTrue(await(() -> suggestions.getVisibility() == View.VISIBLE
                && suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2));
    }

    @Test
    public void ebuySearchShowsHistoryNewestFirstWithoutRepeats() {
        SearchActivity activity = open("1");
        activity.saveSearchHistory("washer", "ebuy_history_word");
        activity.saveSearchHistory("tv", "ebuy_history_word");
        activity.saveSearchHistory("washer", "ebuy_history_word");
        assertEquals("washer/tv/", SuningSP.getInstance().getPreferencesVal("ebuy_history_word", ""));

        activity = open("1");
        GridView history = (GridView) activity.findViewById(R.id.gv_history_word);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("washer", history.getAdapter().getItem(0));
    }

    @Test
    public void searchBroughtBackForEbuyShowsTheEbuyChannel() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_flag", "0")).setup();
        search.newIntent(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_flag", "1"));
        shadowOf(Looper.getMainLooper()).idle();

        SearchActivity activity = search.get();
        assertEquals("苏宁易购", ((TextView) activity.findViewById(R.id.tv_logo)).getText().toString());
        assertTrue(activity.findViewById(R.id.gv_history_word).isShown());
        assertNull(activity.findViewById(R.id.gv_hot_word));
    }
}
