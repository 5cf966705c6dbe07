package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyCompareDialog;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commodity detail family: detail page, its full-screen pictures and the spec comparison. */
@RunWith(RobolectricTestRunner.class)
// the TV's screen: the title row holds back, shop name, five tabs, help and settings side by side
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CmmdtyDetailScreensTest extends GuideScreenTest {

    /** As SuningIntent.toGoodsDetailPage(params, isShowCompare) starts it. */
    private Activity openDetail(String goodsCode, boolean isShowCompare) throws Exception {
        GoodsDetailParam params = new GoodsDetailParam();
        params.setGoodsCode(goodsCode).setSupplierCode("0070000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmmdtyDetailActivity.class);
        intent.putExtra("goods_params", params);
        intent.putExtra("isShowCompare", isShowCompare);
        return driver.start(intent);
    }

    @Test
    public void detailShowsTheGoodsTheServerHolds() throws Exception {
        Activity activity = openDetail("000000000100000001", false);

        List<String> texts = ProgramDriver.texts(activity);
        assertTrue(((TextView) activity.findViewById(R.id.tv_cmmdty_name)).getText().toString()
                .endsWith("Aurora 65-inch 4K Smart TV"));
        assertTrue(texts.contains("商品编码100000001"));
        assertTrue(texts.contains("¥3299.00"));
        // the goods has a main video: its play button shows
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btn_play_video).getVisibility());
    }

    @Test
    public void backArrowClosesTheDetailPage() throws Exception {
        Activity activity = openDetail("000000000100000001", false);
        android.widget.ImageView back = (android.widget.ImageView) activity.findViewById(R.id.iv_cmmdty_detail_back);
        // the user sees the arrow before pressing it
        assertNotNull(back.getDrawable());
        Touch.tap(back);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void paramsTabShowsTheGoodsSpecGroups() throws Exception {
        Activity activity = openDetail("000000000100000001", false);
        Touch.tap(activity.findViewById(R.id.rb_cmmdty_detail_title_params));
        driver.settle();

        assertTrue(ProgramDriver.texts(activity).containsAll(Arrays.asList("Display", "Screen size", "65 inch", "Audio")));
    }

    @Test
    public void videoTabPlaysTheGoodsVideo() throws Exception {
        // the goods carry an explanation video (the player data's AURORA65-TOUR, 62 s): the video tab shows, a touch opens it
        Activity activity = openDetail("000000000100000001", false);
        Touch.tap(activity.findViewById(R.id.rb_cmmdty_detail_title_vedio));
        driver.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ProgramDriver.texts(activity).contains("Aurora 65-inch 4K Smart TV tour"));
        // the player plays it: the length it learns shows
        TextView total = activity.findViewById(R.id.video_total_time_tv);
        assertTrue(total.getText().toString(), HostSetup.await(() -> "01:02".equals(total.getText().toString())));
    }

    @Test
    public void detailOpenedWithoutGoodsSaysSoAndItsButtonLeaves() throws Exception {
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), CmmdtyDetailActivity.class));

        android.view.View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<android.view.View> found = new ArrayList<>();
        alert.findViewsWithText(found, "上级页面未传递参数", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.clear();
        alert.findViewsWithText(found, "退出", android.view.View.FIND_VIEWS_WITH_TEXT);
        Touch.tap(found.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagePageWithoutPicturesOpensEmpty() throws Exception {
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), CmmdtyDetailImageActivity.class));

        assertEquals("/0", ((TextView) activity.findViewById(R.id.tv_image_number)).getText().toString());
    }

    @Test
    public void imagePageOpensAtTheChosenPicture() throws Exception {
        // SuningIntent.toImageFullPage(picList, index)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmmdtyDetailImageActivity.class);
        intent.putStringArrayListExtra("keyUrls", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.jpg",
                "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg")));
        intent.putExtra("index", 1);
        Activity activity = driver.start(intent);

        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_image_index)).getText().toString());
        assertEquals("/3", ((TextView) activity.findViewById(R.id.tv_image_number)).getText().toString());
    }

    @Test
    public void addToCompareLoadsSpecsAndComparisonShowsThem() throws Exception {
        // two detail pages opened with isShowCompare press "add to compare": specs load, the compare dialog opens;
        // with one goods placed it cannot start, with two it opens the comparison of both
        assertFalse(compareDialog(openDetail("000000000100000002", true)).getDialog()
                .findViewById(R.id.btn_start_compare).isEnabled());
        Activity detail = openDetail("000000000100000001", true);
        android.view.View start = compareDialog(detail).getDialog().findViewById(R.id.btn_start_compare);
        assertTrue(start.isEnabled());
        start.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        Activity compare = driver.start(next);
        assertTrue(ProgramDriver.texts(compare).containsAll(Arrays.asList("Display", "Screen size", "55 inch", "65 inch")));
    }

    private static DialogFragment compareDialog(Activity detail) {
        DialogFragment dialog = null;
        for (android.app.Fragment fragment : detail.getFragmentManager().getFragments()) {
            dialog = fragment instanceof CmmdtyCompareDialog ? (DialogFragment) fragment : dialog;
        }
        assertNotNull(dialog);
        return dialog;
    }
}
