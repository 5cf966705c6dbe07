package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mivaro.mobile.supperguide.HostSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** TSService's quick buy, of one product and of a list, as a goods page calls it. */
@RunWith(RobolectricTestRunner.class)
public class TSServiceBuyTest {

    private GuideServer server;
    private Activity activity;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] buy(ProductParam... products) throws Exception {
        int before = results.size();
        QuickBuyCallback callback = new QuickBuyCallback() {
            public boolean dispatchResult() {
                return true;
            }

            public void result(boolean success, String message, ErrorInfo errorInfo) {
                results.add(new Object[]{success, message, errorInfo});
            }
        };
        if (products.length == 1) {
            TSService.with(TSInjectSource.COMMODITY).buy(activity, products[0], callback);
        } else {
            TSService.with(TSInjectSource.COMMODITY).buy(activity, Arrays.asList(products), callback);
        }
        assertTrue(await(() -> results.size() > before));
        return results.get(before);
    }

    private static ProductParam product(String code, String qty) {
        ProductParam param = new ProductParam();
        param.cmmdtyCode = code;
        param.cmmdtyQty = qty;
        return param;
    }

    @Test
    public void oneProductAndAListGetTheServersNumberAndAProductOutOfStockIsRefused() throws Exception {
        Object[] one = buy(product("000000010001", "1"));
        Object[] list = buy(product("000000010001", "2"), product("000000010003", "1"));
        Object[] none = buy(product("000000010002", "1"));

        assertEquals(true, one[0]);
        assertTrue(((String) one[1]).matches("\\d+"));
        assertEquals(true, list[0]);
        assertNotEquals(one[1], list[1]);
        assertEquals(false, none[0]);
        assertEquals("CSC-22-0002", ((ErrorInfo) none[2]).errorCode);
        assertEquals("空气净化器库存不足", ((ErrorInfo) none[2]).errorMessage);
    }
}
