package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyAppointActivityTest {

    @Test
    public void selectingAnotherTabLoadsItsPage() {
        // Started as the page router starts it; the first tab's page opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAppointActivity.class);
        ActivityController<MyAppointActivity> controller = Robolectric.buildActivity(MyAppointActivity.class, intent).create();
        MyAppointActivity activity = controller.get();
        android.webkit.WebView core = (android.webkit.WebView) activity.getWebView().getCoreView();
        assertEquals(SuningUrl.M_SUNING_COM + "mts-web/appointment/private/my_appoint_1.do",
                Shadows.shadowOf(core).getLastLoadedUrl());
        controller.start().postCreate(null).resume().visible();

        activity.selectTab(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SuningUrl.M_SUNING_COM + "mts-web/vgou/myVgou.do", Shadows.shadowOf(core).getLastLoadedUrl());
        activity.selectTab(2);
        assertEquals(SuningUrl.SALE_M_SUNING_COM + "mtss-web/ticket/myTicket.html", Shadows.shadowOf(core).getLastLoadedUrl());
    }
}
