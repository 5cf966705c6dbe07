package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TSServiceAddCartTest {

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

    private AddCartCallback callback(final boolean dispatch) {
        return new AddCartCallback() {
            @Override
            public boolean dispatchResult() {
                return dispatch;
            }

            @Override
            public void result(boolean success, String message, ErrorInfo errorInfo) {
                results.add(new Object[]{success, message, errorInfo});
            }
        };
    }

    private static ProductParam product(String code, String qty) {
        ProductParam param = new ProductParam();
        param.cmmdtyCode = code;
        param.cmmdtyQty = qty;
        return param;
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void addingReachesTheCallbackWithTheCartTotal() throws Exception {
        TSService.with(TSInjectSource.CART1).addCart(activity, product("000000010001", "2"), callback(false));
        settle();

        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        // one kettle was in the cart already
        assertEquals("3", results.get(0)[1]);
        assertNull(results.get(0)[2]);
    }

    @Test
    public void aRefusedAddHandsTheServersErrorToTheCallback() throws Exception {
        TSService.with(TSInjectSource.CART1).addCart(activity, product("000000099999", "1"), callback(true));
        settle();

        assertEquals(false, results.get(0)[0]);
        assertEquals("", results.get(0)[1]);
        ErrorInfo error = (ErrorInfo) results.get(0)[2];
        assertEquals("CSC-01-0001", error.errorCode);
        assertEquals("000000099999", error.cmmdtyCode);
    }

    @Test
    public void aSecondAddWhileOneIsRunningIsDropped() throws Exception {
        TSService.with(TSInjectSource.CART1).addCart(activity, product("000000010001", "1"), callback(false));
        TSService.with(TSInjectSource.CART1).addCart(activity, product("000000010001", "1"), callback(false));
        settle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("2", results.get(0)[1]);
        assertEquals(1, EbuyServer.requests(server).size());
    }
}
