package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.ChoicenessGoodsListActivity;
import com.mivaro.mobile.supperguide.goods.ebuy.ui.EbuyGoodsListActivity;
import com.mivaro.mobile.supperguide.goods.storespot.ui.StoreSpotListActivity;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods lists a search opens: ChoicenessGoodsListActivity (the matching goods, the error view on a
 * failed first page), StoreSpotListActivity (the goods in stock at the bound store) and EbuyGoodsListActivity
 * (the online goods; a search that finds none shows the no-goods panel).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListScreensTest extends GuideScreenTest {

    private Activity search(String text) throws Exception {
        // SuningIntent.toChoicenessSearchResult(searchType, searchText)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicenessGoodsListActivity.class);
        intent.putExtra("searchType", "0");
        intent.putExtra("searchText", text);
        return driver.start(intent);
    }

    @Test
    public void searchListsTheMatchingGoods() throws Exception {
        Activity activity = search("Aurora");

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
        assertTrue(ProgramDriver.texts(activity).contains("¥2199.00"));
    }

    @Test
    public void failedFirstPageShowsTheErrorViewWhoseRefreshAsksAgain() throws Exception {
        String goodsList = "/pos/search/tv/V2/getB2bGoodsList.tk";
        server.fail(goodsList, "SEARCH_DOWN", "search is down");
        Activity activity = search("Aurora");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        View refresh = activity.findViewById(R.id.tv_refresh);
        assertTrue(refresh.hasFocus());
        assertEquals(View.GONE, activity.findViewById(R.id.gv_goods_list).getVisibility());
        // Refresh stands clear of the error text and picture, and a touch on it asks for the list again
        assertFalse(overlap(refresh, activity.findViewById(R.id.tv_error)));
        assertFalse(overlap(refresh, activity.findViewById(R.id.iv_error)));
        int asked = Collections.frequency(server.requests(), goodsList);
        // the first visit's guide cover lies over the page until touched
        Touch.tap(activity.findViewById(R.id.guide_choice_guide));
        Touch.tap(refresh);
        driver.settle();
        assertEquals(asked + 1, Collections.frequency(server.requests(), goodsList));
    }

    @Test
    public void categoryPanelStillSwitchesTheCategoryAfterTheScreenTurns() throws Exception {
        // SuningIntent.toChoicenessSearchResult(searchType, sortType, curPosition, curCategoryName, categoryList,
        // pageRouterParams), as the category tab opens "Cooling and laundry"
        ArrayList<CategoryInfo.DownCategoryListBean> categories = new Gson().fromJson("["
                + "{catalogCode: 'K211', catalogName: 'Air conditioners', configType: '4', configValue: 'C201'},"
                + "{catalogCode: 'K212', catalogName: 'Washing machines', configType: '4', configValue: 'C301'}]",
                new TypeToken<ArrayList<CategoryInfo.DownCategoryListBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicenessGoodsListActivity.class)
                .putExtra("searchType", "1").putExtra("sortType", "1").putExtra("curPosition", 0)
                .putExtra("curCategoryName", "Cooling and laundry").putExtra("pageRouterParams", "")
                .putParcelableArrayListExtra("three_category_list", categories);
        ActivityController<ChoicenessGoodsListActivity> screen =
                Robolectric.buildActivity(ChoicenessGoodsListActivity.class, intent).setup();
        driver.settle();
        Touch.tap(screen.get().findViewById(R.id.guide_choice_guide));
        Touch.tap(screen.get().findViewById(R.id.ll_category));
        driver.settle();

        // the panel is open when the screen turns
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        driver.settle();
        DialogFragment panel = ProgramDriver.showingDialog(screen.get());
        ListView rows = (ListView) panel.getDialog().findViewById(R.id.lv_level_cut);
        assertEquals(2, rows.getAdapter().getCount());
        Touch.tap(rows.getChildAt(1));
        // the list takes a tap once its row has shown pressed for a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        driver.settle();

        assertNull(ProgramDriver.showingDialog(screen.get()));
        assertEquals("Washing machines", ((TextView) screen.get().findViewById(R.id.tv_category_name)).getText().toString());
    }

    private static boolean overlap(View a, View b) {
        int[] at = new int[2];
        int[] bt = new int[2];
        a.getLocationInWindow(at);
        b.getLocationInWindow(bt);
        return new Rect(at[0], at[1], at[0] + a.getWidth(), at[1] + a.getHeight())
                .intersect(bt[0], bt[1], bt[0] + b.getWidth(), bt[1] + b.getHeight());
    }

    @Test
    public void storeSpotListsTheGoodsInStockAtTheStore() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
        // SuningIntent.toStoreSpotSearchResult(searchText)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSpotListActivity.class);
        intent.putExtra("search_text", "Aurora");
        Activity activity = driver.start(intent);

        // of the two Aurora sets only the 65-inch one is in stock at store 7612
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
        assertTrue(ProgramDriver.texts(activity).contains("¥3299.00"));
    }

    private Activity searchOnline(String text) throws Exception {
        // SuningIntent.toEBuySearchResult(searchText)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbuyGoodsListActivity.class);
        intent.putExtra("search_text", text);
        return driver.start(intent);
    }

    @Test
    public void onlineSearchListsTheMatchingGoods() throws Exception {
        Activity activity = searchOnline("Coolwave");

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
        assertTrue(ProgramDriver.texts(activity).contains("Coolwave 8 kg Front-Load Washer"));
    }

    @Test
    public void onlineSearchWithoutGoodsShowsTheNoGoodsPanel() throws Exception {
        Activity activity = searchOnline("Gramophone");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_illegal).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
        // the panel tells the user why the list is empty
        assertTrue(ProgramDriver.texts(activity).contains("此关键词未搜到商品，请检查搜索词或更换其他关键词"));
    }
}
