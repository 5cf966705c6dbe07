package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ActivityInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.standin.guideserver.GuideServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TSServiceCouponTest {

    private GuideServer server;
    private Activity activity;
    private final List<GetEbuyCouponResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = EbuyServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GetEbuyCouponResult take(String actId, String actKey) throws InterruptedException {
        GetEbuyCouponParams params = new GetEbuyCouponParams();
        params.setActId(actId);
        params.setActKey(actKey);
        int before = results.size();
        TSService.with(TSInjectSource.COUPON).getEbuyCoupon(activity, params, new GetEbuyCouponCallback() {
            @Override
            public boolean result(GetEbuyCouponResult result) {
                results.add(result);
                return true;
            }
        });
        for (int i = 0; i < 50 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return results.get(before);
    }

    @Test
    public void aTakenCouponReachesTheCallbackWithTheServersMessage() throws Exception {
        GetEbuyCouponResult result = take("A1001", "K1001");

        assertEquals("0", result.getResultCode());
        assertEquals("领取成功，满100减10元券已放入您的账户", result.getResultMsg());
    }

    @Test
    public void aRefusedCouponHandsOnTheServersCodeAndMessage() throws Exception {
        take("A1001", "K1001");
        GetEbuyCouponResult again = take("A1001", "K1001");

        assertEquals("1002", again.getResultCode());
        assertEquals("您已领取过该券", again.getResultMsg());
    }

    @Test
    public void aBatchAnswersEachActivityByTheSingleCouponsRules() throws Exception {
        GetEbuyCouponParams params = new GetEbuyCouponParams();
        // the second activity has none left; the first is asked twice
        params.setActivityInfos(new ArrayList<>(Arrays.asList(new ActivityInfo("A1001", "K1001", "3"),
                new ActivityInfo("A1002", "K1002", "3"), new ActivityInfo("A1001", "K1001", "3"))));
        TSService.with(TSInjectSource.CART1).getBatchCoupon(activity, params, result -> results.add(result), null);
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertEquals("0", results.get(0).getResultCode());
        assertEquals("成功领取1张券", results.get(0).getResultMsg());
        JSONArray each = results.get(0).getResponseObject().getJSONArray("activityList");
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < each.length(); i++) {
            codes.add(each.getJSONObject(i).getString("actId") + " " + each.getJSONObject(i).getString("resultCode"));
        }
        assertEquals(Arrays.asList("A1001 0", "A1002 1010", "A1001 1002"), codes);
    }
}
