package com.mivaro.mobile.epa.heshenloan.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanCheckingFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanFillInfoFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanIdCheckedFragment;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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
}
