package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.supperguide.oldfornew.ui.OldForNewActivity;
import com.mivaro.mobile.supperguide.promotion.ui.NewPromotionActivity;
import com.mivaro.mobile.supperguide.promotion.ui.PromotionActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promotion pages: NewPromotionActivity (the CMS page's header and tabs, each tab's goods from the
 * activity pool) and PromotionActivity (an activity's cloud shelf: picture floors and goods floors).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest extends GuideScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The bundled data with a shelf whose picture links to the trade-in page by its one parameter. */
    @Override
    protected File serverData() {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(GuideServer.DEFAULT_DATA).toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonObject("cloudShelves").add("P201", JsonParser.parseString(
                    "[{\"floorType\": \"TP\", \"sequence\": \"1\", \"pictureUrl\": \"\", \"linkUrl\": \"http://127.0.0.1/tile?t=2d1008\"}]"));
            File file = folder.newFile("guide-data.json");
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private Activity open(String promotionCode) throws Exception {
        // SuningIntent.toNewPromotionActivity(jumpType, cmsCode, elementDesc, promotionCode)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPromotionActivity.class);
        intent.putExtra("jump_type", "2d1011");
        intent.putExtra("elementDesc", "");
        intent.putExtra("constant_cms_code", promotionCode);
        return driver.start(intent);
    }

    private static int goodsShown(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount();
    }

    @Test
    public void showsHeaderTabsAndTheFirstTabsPoolGoods() throws Exception {
        Activity activity = open("P100");

        assertEquals("Spring home appliance week", ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.promotion_fragment)).getChildCount());
        // the pool holds two televisions (C101), the first tab's category
        assertEquals(2, goodsShown(activity));
    }

    @Test
    public void choosingATabLoadsItsGoods() throws Exception {
        Activity activity = open("P100");
        Touch.tap(((ViewGroup) activity.findViewById(R.id.promotion_fragment)).getChildAt(1));
        driver.settle();

        assertEquals(1, goodsShown(activity));
    }

    @Test
    public void searchErrorShowsTheEmptyView() throws Exception {
        server.fail("/tv/activitySearch/pageSearchCmmdty.tk", "POOL_CLOSED", "pool closed");
        Activity activity = open("P100");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_content).getVisibility());
    }

    private Activity openShelf(String cmsCode) throws Exception {
        // SuningIntent.toPromotionActivity(jumpType, cmsCode, elementDesc) for a shelf jump ("2d1006")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class);
        intent.putExtra("jump_type", "2d1006");
        intent.putExtra("elementDesc", "");
        intent.putExtra("constant_cms_code", cmsCode);
        return driver.start(intent);
    }

    @Test
    public void cloudShelfShowsItsPictureFloorAndGoods() throws Exception {
        Activity activity = openShelf("P200");

        // one picture row and the two goods of the goods floor
        assertEquals(3, goodsShown(activity));
    }

    @Test
    public void cloudShelfPictureWithOneLinkParameterOpensTheTradeInPage() throws Exception {
        Activity activity = openShelf("P201");
        RecyclerView shelf = (RecyclerView) activity.findViewById(R.id.gv_goods_list);
        assertTrue(HostSetup.await(() -> shelf.getChildCount() == 1));

        Touch.tap(shelf.getChildAt(0));

        assertEquals(OldForNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cloudShelfErrorShowsTheServerMessage() throws Exception {
        openShelf("P999");

        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}
