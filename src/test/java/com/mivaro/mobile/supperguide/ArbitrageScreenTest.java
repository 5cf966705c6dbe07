package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.arbitrage.ui.NewArbitrageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The package-buy page (NewArbitrageActivity): its categories as tabs, each category's goods at the package price. */
@RunWith(RobolectricTestRunner.class)
public class ArbitrageScreenTest extends GuideScreenTest {

    @Before
    public void setUp() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
    }

    @Test
    public void showsCategoriesAndTheFirstCategorysPackageGoods() throws Exception {
        // MainHomeFragment, once the package-buy check (task 7) succeeds
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), NewArbitrageActivity.class));

        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.arbitrage_fragment)).getChildCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
        assertTrue(ProgramDriver.texts(activity).contains("¥3099.00起"));
    }

    @Test
    public void choosingACategoryLoadsItsGoods() throws Exception {
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), NewArbitrageActivity.class));
        Touch.tap(((ViewGroup) activity.findViewById(R.id.arbitrage_fragment)).getChildAt(1));
        driver.settle();

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.gv_goods_list)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void touchingAddPutsTheGoodsItemInThePackage() throws Exception {
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), NewArbitrageActivity.class));
        RecyclerView goods = activity.findViewById(R.id.gv_goods_list);
        // the first touch selects the card, the next opens its Add and Look detail buttons
        Touch.tap(goods.getChildAt(0));
        driver.settle();
        Touch.tap(goods.getChildAt(0));
        driver.settle();
        Touch.tap(goods.getChildAt(0).findViewById(R.id.tv_add_arbitrage));

        RecyclerView packageList = activity.findViewById(R.id.shop_recycle_view);
        for (long end = System.currentTimeMillis() + 5000; packageList.getAdapter().getItemCount() == 0
                && System.currentTimeMillis() < end; ) {
            driver.settle();
        }
        assertEquals(1, packageList.getAdapter().getItemCount());
    }
}
