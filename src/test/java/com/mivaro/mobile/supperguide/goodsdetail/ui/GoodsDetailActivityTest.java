package com.mivaro.mobile.supperguide.goodsdetail.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.mobile.supperguide.goodsdetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.search.ui.SearchActivity;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static com.mivaro.mobile.supperguide.HostSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = HostSetup.start(new File(GuideServer.DEFAULT_DATA));
    }

    @After
    public void tearDown() {
        HostSetup.stop(server);
    }

    private GoodsDetailActivity open(String goodsCode) {
        GoodsDetailParam param = new GoodsDetailParam().setGoodsCode(goodsCode).setSupplierCode("0070000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_params", param);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGoodsTheServerHolds() throws Exception {
        GoodsDetailActivity activity = open("000000000100000001");

        TextView title = (TextView) activity.findViewById(R.id.tv_goods_detail_title);
        assertTrue(await(() -> "Aurora 65-inch 4K Smart TV".equals(title.getText().toString())));
        assertEquals(activity.getString(R.string.cps_goods_detail_price, "3299.00"),
                ((TextView) activity.findViewById(R.id.tv_goods_detail_price)).getText().toString());
    }

    @Test
    public void unknownGoodsShowsTheServerMessage() throws Exception {
        open("999");

        assertTrue(await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void searchButtonOpensTheSearchPageByTouch() throws Exception {
        GoodsDetailActivity activity = open("000000000100000001");
        TextView title = (TextView) activity.findViewById(R.id.tv_goods_detail_title);
        assertTrue(await(() -> "Aurora 65-inch 4K Smart TV".equals(title.getText().toString())));

        Touch.tap(activity.findViewById(R.id.goods_detail_search));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
