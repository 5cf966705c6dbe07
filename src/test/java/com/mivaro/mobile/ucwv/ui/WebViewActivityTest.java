package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private ActivityController<WebViewActivity> create(String url) {
        // As SuningIntent.toWebview(url, true) starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", url);
        intent.putExtra("isShowTitle", true);
        return Robolectric.buildActivity(WebViewActivity.class, intent).create();
    }

    private static String loaded(WebViewActivity activity) {
        android.webkit.WebView core = (android.webkit.WebView) activity.getWebView().getCoreView();
        return Shadows.shadowOf(core).getLastLoadedUrl();
    }

    @Test
    public void pageGivenByTheCallerIsLoaded() {
        ActivityController<WebViewActivity> controller = create("https://m.example.com/shop/notice.html?id=12");
        assertEquals("https://m.example.com/shop/notice.html?id=12", loaded(controller.get()));
        // On resume the page is told it is shown; the screen stays open.
        controller.start().postCreate(null).resume().visible();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void withoutAPageTheScreenClosesLoadingNothing() {
        WebViewActivity activity = create(null).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.getWebView());
    }
}
