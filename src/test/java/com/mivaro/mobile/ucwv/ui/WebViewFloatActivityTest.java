package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivaro.mobile.ucwv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewFloatActivityTest {

    private static ActivityController<WebViewFloatActivity> create(String url) {
        // Started like WebViewActivity: the page under "background".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewFloatActivity.class);
        intent.putExtra("background", url);
        return Robolectric.buildActivity(WebViewFloatActivity.class, intent).create();
    }

    @Test
    public void pageIsLoadedInABottomPanelTwoThirdsHigh() {
        ActivityController<WebViewFloatActivity> controller = create("https://m.example.com/float/rule.html");
        WebViewFloatActivity activity = controller.get();
        BusyWebView web = activity.findViewById(R.id.webview_float_bottom);
        android.webkit.WebView core = (android.webkit.WebView) web.getCoreView();
        assertEquals("https://m.example.com/float/rule.html", Shadows.shadowOf(core).getLastLoadedUrl());
        controller.start().postCreate(null).resume().visible();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        View panel = activity.findViewById(R.id.layout_float_webview_container);
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screen * 2 / 3, panel.getLayoutParams().height);
        activity.findViewById(R.id.img_ucwv_close_float).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPageTheScreenCloses() {
        WebViewFloatActivity activity = create(null).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
