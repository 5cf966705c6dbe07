package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.oldfornew.ui.OldForNewActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live home screen (MainActivity3) and its category tab, loaded from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends GuideScreenTest {

    private static final String HOME = "com.mivaro.mobile.supperguide.homepage.MainActivity3";

    @Override
    protected File serverData() {
        return new File(GuideServer.DEFAULT_DATA);
    }

    @Before
    public void setUp() throws Exception {
        server.bind(DeviceUtils.getInitDeviceId(RuntimeEnvironment.getApplication()), "7612");
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
    }

    @Test
    public void homeShowsTabsAndRecommendedGoods() throws Exception {
        Activity home = driver.start(ProgramDriver.activityIntent(HOME));

        assertTrue(ProgramDriver.texts(home).contains("Televisions"));
        // the shelf names three of the four goods the server holds for the recommended grid
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_store_boom)).getAdapter().getItemCount());
    }

    @Test
    public void homeTabErrorCodeShowsServerMessage() throws Exception {
        server.fail("/standin/home/tabs.json", "0", "tabs unavailable");
        driver.start(ProgramDriver.activityIntent(HOME));

        assertEquals("tabs unavailable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topTabShowsThePageItsAddressNames() throws Exception {
        Activity home = driver.start(ProgramDriver.activityIntent(HOME));
        ((ViewGroup) home.findViewById(R.id.title_fragment)).getChildAt(0).performClick();
        driver.settle();

        // the Televisions tab's page: its buying-guide row, and the goods tabs (in store first)
        assertTrue(ProgramDriver.texts(home).contains("Televisions选购技巧"));
        assertTrue(ProgramDriver.texts(home).contains("All televisions"));
        assertTrue(ProgramDriver.texts(home).contains("门店现货"));
        assertTrue(ProgramDriver.texts(home).contains("Aurora 65-inch 4K Smart TV"));
    }

    @Test
    public void goodsTabOfATopTabsPageListsItsGoods() throws Exception {
        Activity home = driver.start(ProgramDriver.activityIntent(HOME));
        Touch.tap(((ViewGroup) home.findViewById(R.id.title_fragment)).getChildAt(0));
        driver.settle();
        RecyclerView goods = (RecyclerView) home.findViewById(R.id.search_listview);
        // the in-store tab first: the store holds one of the two televisions (the list ends with its paging footer)
        assertEquals(1 + 1, goods.getAdapter().getItemCount());

        // the "All televisions" tab, pressed where it lies in the tab row
        Touch.tap(((ViewGroup) home.findViewById(R.id.fl_fragment)).getChildAt(1));
        driver.settle();

        assertEquals(2 + 1, goods.getAdapter().getItemCount());
    }

    @Test
    public void aSingleActivityTileWhoseLinkHasNoValueOpensItsPage() throws Exception {
        // the activity card holds one tile, linked to the trade-in page (a type that takes no value, so no "&")
        JsonArray tiles = server.section("replies").getAsJsonObject("/standin/home/shelf.json").getAsJsonArray("data")
                .get(1).getAsJsonObject().getAsJsonObject("cjdgsykw").getAsJsonArray("tag");
        tiles.remove(1);
        tiles.get(0).getAsJsonObject().addProperty("linkUrl", "http://lib.example/tile?type=2d1008");
        Activity home = driver.start(ProgramDriver.activityIntent(HOME));
        driver.awaitStarted(home, 0, 1);
        Touch.tap(home.findViewById(R.id.iv_shop));

        assertEquals(OldForNewActivity.class.getName(), driver.awaitStarted(home, 0, 1).getComponent().getClassName());
    }

    @Test
    public void categoryTabShowsServerCatalogue() throws Exception {
        Activity home = driver.start(ProgramDriver.activityIntent(HOME));
        home.findViewById(R.id.layout_sort).performClick();
        driver.settle();

        assertTrue(ProgramDriver.texts(home).contains("Home entertainment"));
        assertTrue(ProgramDriver.texts(home).contains("TV and audio"));
    }

    @Test
    public void firstUseTutorialShowsTheVideosLengthAndTheBarSeeks() throws Exception {
        // on first use the home plays the video tutorial that the cloud shelf names (GUIDE-INTRO, 95 s)
        Activity home = driver.start(ProgramDriver.activityIntent(HOME));
        Intent next = driver.awaitStarted(home, 0, 1);
        assertEquals(ScreenVedioActivity.class.getName(), next.getComponent().getClassName());
        Activity tutorial = driver.start(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView total = tutorial.findViewById(R.id.video_total_time_tv);
        assertTrue(total.getText().toString(), HostSetup.await(() -> "01:35".equals(total.getText().toString())));
        // a touch at three quarters of the bar seeks there (that share of the length): the time plays on from there
        SeekBar bar = tutorial.findViewById(R.id.play_sb);
        Touch.at(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        int seconds = 95 * bar.getProgress() / 100;
        assertTrue(seconds > 60);
        TextView now = tutorial.findViewById(R.id.current_play_time_tv);
        assertTrue(HostSetup.await(() -> seconds(now) >= seconds && seconds(now) < seconds + 10));
    }

    /** The time a "mm:ss" text shows, in seconds. */
    private static int seconds(TextView time) {
        String[] parts = time.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
