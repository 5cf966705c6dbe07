package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.goods.choiceness.ui.MoreRecommendListActivity;
import com.mivaro.mobile.supperguide.homepage.ScreenActivity2;
import com.mivaro.mobile.supperguide.homepage.ScreenMainVedioActivity;
import com.mivaro.mobile.supperguide.homepage.banner.view.CycleViewPager;
import com.mivaro.mobile.supperguide.login.bean.ScreenBean;
import com.mivaro.mobile.supperguide.login.bean.TvMaterialPageGoodsInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Screens the home page opens: the manager's recommendations list and the full-screen shelf videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntryScreensTest extends GuideScreenTest {

    @Test
    public void moreRecommendationsListsTheManagersGoods() throws Exception {
        // TopRecommendedFragment.onClick (more_layout)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreRecommendListActivity.class);
        intent.putExtra("cateGoryCode", "C101");
        intent.putExtra("trickPoint", "");
        Activity activity = driver.start(intent);

        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.page_text)).getText().toString());
    }

    @Test
    public void shelfVideosOpenAtTheChosenVideo() throws Exception {
        // MainHomeFragment: the shelf's video URLs and the index of the one chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenMainVedioActivity.class);
        intent.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.mp4",
                "http://127.0.0.1:9/b.mp4", "http://127.0.0.1:9/c.mp4")));
        intent.putExtra("position", 1);
        Activity activity = driver.start(intent);

        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ll_points)).getChildCount());
        // with more than one video the cycling pager's pages are one ahead of the list
        assertEquals(2, ((CycleViewPager) activity.findViewById(R.id.main_banner)).getCurrentItem());
    }

    @Test
    public void goodsCarouselPageShowsTheGoodsBuyCode() throws Exception {
        // the store's materials as a ScreenBean under "list", as the screensaver takes them
        TvMaterialPageGoodsInfoBean goods = new TvMaterialPageGoodsInfoBean();
        goods.setSnCmmdtyCode("000000000100000001");
        goods.setDistributorCode("0070067633");
        goods.setMaterialImageUrl("http://127.0.0.1:9/a.jpg");
        ScreenBean screens = new ScreenBean();
        screens.setData(new ArrayList<>(Arrays.asList(goods)));
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenActivity2.class)
                .putExtra("list", screens));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_qr_code).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.qr_view)).getDrawable());
    }
}
