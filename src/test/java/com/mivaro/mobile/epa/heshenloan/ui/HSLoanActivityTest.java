package com.mivaro.mobile.epa.heshenloan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.heshenloan.HSLoanProxy;
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanCheckingFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanFillInfoFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanIdCheckedFragment;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HSLoanActivityTest {

    /** Starts the screen as HSLoanProxy does, with the auth-status result as text. */
    private static HSLoanActivity start(String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HSLoanActivity.class);
        intent.putExtra("data", result);
        HSLoanActivity activity = Robolectric.buildActivity(HSLoanActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(HSLoanActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.layout_frament);
    }

    private static String status(String code, String ocr, String pending) {
        return "{\"responseCode\":\"" + code + "\",\"ocrStatus\":\"" + ocr + "\",\"realityStatus\":\"0\","
                + "\"existUndoIdentityVerifyApplyFlag\":\"" + pending + "\",\"existUndoChangeIdInfoApplyFlag\":\"0\"}";
    }

    @Test
    public void pageFollowsTheAccountStatus() {
        assertTrue(page(start(status("A501", "0", "0"))) instanceof HSLoanFillInfoFragment);
        assertTrue(page(start(status("0000", "1", "0"))) instanceof HSLoanIdCheckedFragment);
    }

    @Test
    public void pendingApplicationShowsTheResultPageWhichBackCloses() {
        HSLoanActivity activity = start(status("0000", "1", "1"));
        assertTrue(page(activity) instanceof HSLoanCheckingFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void treatyLinkOpensTheBundledAgreement() {
        HSLoanActivity activity = start(status("0000", "1", "0"));
        Touch.tap(page(activity).getView().findViewById(R.id.treaty));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        HSLoanTreatyActivity treaty = Robolectric.buildActivity(HSLoanTreatyActivity.class, next).setup().get();
        assertFalse(treaty.isFinishing());
        WebView web = treaty.findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<title>人脸识别协议</title>"));
    }

    @Test
    public void authStatusAskingForLoginIsReportedAsNeedLogon() throws Exception {
        GuideServer server = EpaStandIn.start();
        try {
            EpaStandIn.signIn(server);
            // the session has lapsed when the status is asked
            server.add((path, params) -> {
                if (!path.endsWith("/advancedRealAuth/queryIdentityVerifyAndUnEndApplyStatus")) {
                    return null;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("responseCode", "5015");
                reply.addProperty("responseMsg", "请先登录");
                return reply;
            });
            // As the wallet's web page starts the identity check (EfwChromeClient)
            android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            AtomicReference<HSLoanResult> result = new AtomicReference<>();
            HSLoanProxy.instance.doHSLoan(host, "", ExchangeRmdNumUtil.SourceType.SN_ANDROID, "5.4.0",
                    "AS001", "C01", null, result::set);
            assertTrue(EpaStandIn.await(() -> result.get() != null));
            assertEquals(HSLoanResult.NEED_LOGON, result.get());
            assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        } finally {
            ExchangeRmdNumUtil.clearUser();
            EpaStandIn.stop(server);
        }
    }
}
