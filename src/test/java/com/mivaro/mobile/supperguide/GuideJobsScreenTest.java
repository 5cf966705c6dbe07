package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.arbitrage.ui.NewArbitrageActivity;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.ChoicenessFilterDialog;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.ChoicenessGoodsListActivity;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.promotion.ui.NewPromotionActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Guide jobs whose answers the server stand-in computes from the request and its data: the search
 * filter (brands and price bands of the goods found, then the filtered search), the upgrade check,
 * package-buy pricing, the trade-in activity and the standby video's play data.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsScreenTest extends GuideScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The bundled data with a newer version published for the upgrade check. */
    @Override
    protected File serverData() {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(GuideServer.DEFAULT_DATA).toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonObject("upgrade").addProperty("packversion", "5.4.1");
            data.getAsJsonObject("upgrade").addProperty("packnversion", "541");
            data.getAsJsonObject("upgrade").addProperty("remark", "Faster search");
            File file = folder.newFile("guide-data.json");
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
    }

    private Activity search(String text) throws Exception {
        // SuningIntent.toChoicenessSearchResult(searchType, searchText)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicenessGoodsListActivity.class);
        intent.putExtra("searchType", "0");
        intent.putExtra("searchText", text);
        return driver.start(intent);
    }

    private static int goodsShown(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount();
    }

    @Test
    public void filterOffersTheBrandsAndPriceBandsOfTheGoodsFoundAndFiltersTheList() throws Exception {
        Activity activity = search("Aurora");
        activity.findViewById(R.id.tv_filter).performClick();
        driver.settle();

        ChoicenessFilterDialog dialog = null;
        for (android.support.v4.app.Fragment f : ((ChoicenessGoodsListActivity) activity).getSupportFragmentManager().getFragments()) {
            dialog = f instanceof ChoicenessFilterDialog ? (ChoicenessFilterDialog) f : dialog;
        }
        assertNotNull(dialog);
        View panel = dialog.getDialog().getWindow().getDecorView();
        List<View> found = new java.util.ArrayList<>();
        panel.findViewsWithText((java.util.ArrayList<View>) found, "¥3000-3999", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        List<View> brands = new java.util.ArrayList<>();
        panel.findViewsWithText((java.util.ArrayList<View>) brands, "Aurora", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(brands.isEmpty());
        // the 55-inch set (2199) is in the band below: choosing 3000-3999 and closing the panel leaves the 65-inch one
        found.get(0).performClick();
        dialog.dismiss();
        driver.settle();

        assertEquals(1, goodsShown(activity));
        assertTrue(ProgramDriver.texts(activity).contains("¥3299.00"));
    }

    @Test
    public void filterForAStoreTheServerDoesNotKnowIsRefused() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "9999");
        Activity activity = search("Aurora");
        activity.findViewById(R.id.tv_filter).performClick();
        driver.settle();

        assertTrue(ShadowToast.showedToast("高筛数据获取失败"));
    }

    @Test
    public void newerVersionInTheDataShowsTheUpdateDialogOnTheHomeScreen() throws Exception {
        server.bind(DeviceUtils.getInitDeviceId(RuntimeEnvironment.getApplication()), "7612");
        driver.start(ProgramDriver.activityIntent("com.mivaro.mobile.supperguide.homepage.MainActivity3"));

        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.tv_update_version) != null ? shown : dialog;
        }
        assertNotNull(server.requests().toString(), dialog);
        assertTrue(dialog.isShowing());
        assertEquals("5.4.1", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("Faster search", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
    }

    @Test
    public void packageBuyPricesTheCartAtThePackagePriceOnceTwoGoodsAreChosen() throws Exception {
        // MainHomeFragment, once the package-buy check (task 7) succeeds
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), NewArbitrageActivity.class));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gv_goods_list);
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1080);
        View add = list.getChildAt(0).findViewById(R.id.tv_add_arbitrage);
        add.performClick();
        awaitText(activity, R.id.tv_select_count, "已选1件，还差1件可享受套购价");
        assertEquals("¥3299.00", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());

        add.performClick();
        awaitText(activity, R.id.tv_select_count, "已选2件商品");
        assertEquals("¥6198.00", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("套购优惠：¥400.00", ((TextView) activity.findViewById(R.id.tv_package_buy_discount_amount)).getText().toString());

        // the cart lives in the app's database: empty it as the user does, so the next visit starts clean
        activity.findViewById(R.id.tv_clear_goods).performClick();
        driver.settle();
        ArrayList<View> sure = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(sure.size() - 1).performClick();
        for (int i = 0; i < 20 && activity.findViewById(R.id.ll_no_data).getVisibility() != View.VISIBLE; i++) {
            driver.settle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** The home screen's first activity tile, whose link in the data is the trade-in activity's ("2d1012"). */
    private Activity tradeIn(String store) throws Exception {
        server.bind(DeviceUtils.getInitDeviceId(RuntimeEnvironment.getApplication()), store);
        Activity home = driver.start(ProgramDriver.activityIntent("com.mivaro.mobile.supperguide.homepage.MainActivity3"));
        Touch.tap(home.findViewById(R.id.iv_shop));
        Intent started = driver.awaitStarted(home, 0, 5);
        assertEquals(NewPromotionActivity.class.getName(), started.getComponent().getClassName());
        return driver.start(started);
    }

    @Test
    public void tradeInShowsTheActivitysCategoriesAndTheFirstOnesGoods() throws Exception {
        Activity activity = tradeIn("7612");

        assertEquals("Trade in your old appliance", ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.promotion_fragment)).getChildCount());
        // both televisions take part, laid out in the grid, which gets the page's free height
        assertEquals(2, goodsShown(activity));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gv_goods_list);
        assertTrue(HostSetup.await(() -> grid.getChildCount() == 2 && grid.getChildAt(1).getHeight() > 0));
    }

    @Test
    public void tradeInIsRefusedToAStoreOutsideTheActivity() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7613");
        Activity activity = tradeIn("7613");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, goodsShown(activity));
    }

    @Test
    public void standbyVideoGetsItsPlayDocument() throws Exception {
        // MainActivity3.onVedioCourse, with the link the cloud shelf gave
        SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL", "GUIDE-INTRO");
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenVedioActivity.class));
        awaitRequest("/ottplayer/play");

        assertFalse(activity.isFinishing());
        assertFalse(ShadowToast.showedToast("加载视频失败"));
    }

    @Test
    public void unknownVideoFailsToLoad() throws Exception {
        SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL", "NO-SUCH-VIDEO");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenVedioActivity.class));
        awaitRequest("/ottplayer/play");
        for (int i = 0; i < 20 && !ShadowToast.showedToast("加载视频失败"); i++) {
            driver.settle();
        }

        assertTrue(ShadowToast.showedToast("加载视频失败"));
    }

    private void awaitRequest(String path) {
        for (int i = 0; i < 20 && !server.requests().contains(path); i++) {
            driver.settle();
        }
        assertTrue(server.requests().contains(path));
        driver.settle();
    }

    private void awaitText(Activity activity, int id, String text) {
        for (int i = 0; i < 20 && !text.equals(((TextView) activity.findViewById(id)).getText().toString()); i++) {
            driver.settle();
        }
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }
}
