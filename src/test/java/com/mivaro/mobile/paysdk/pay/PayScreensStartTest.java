package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayProtocolActivity;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkLoginTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay SDK screens started with the extras their callers put in. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensStartTest {

    @Test
    public void protocolPageShowsTheNamedProtocolInItsContainer() {
        // As NewPayFragment.wapActivity opens a protocol: its address and title
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://127.0.0.1:1/protocol/overseas.htm");
        bundle.putString("name", "Overseas pay protocol");
        intent.putExtras(bundle);
        Activity page = Robolectric.buildActivity(QPayProtocolActivity.class, intent).setup().get();
        assertEquals("Overseas pay protocol", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ViewGroup container = page.findViewById(R.id.layout_frament);
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("http://127.0.0.1:1/protocol/overseas.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sessionLoginPageOpensOnThePasswordTab() {
        // As PaySdkPrepareErrorHandler opens it when the cashier answers "0405"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkLoginTabActivity.class);
        intent.putExtra("loginButtonSwitch", true);
        Activity page = Robolectric.buildActivity(SdkLoginTabActivity.class, intent).setup().get();
        assertTrue(page.findViewById(R.id.pwdTab).isSelected());
        assertTrue(page.findViewById(R.id.login_child_layout) instanceof ViewGroup);
    }

    @Test
    public void sessionLoginPageShowsOnePasswordFormAfterRotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkLoginTabActivity.class);
        intent.putExtra("loginButtonSwitch", true);
        ActivityController<SdkLoginTabActivity> controller = Robolectric.buildActivity(SdkLoginTabActivity.class, intent).setup();
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.login_child_layout)).getChildCount());
    }
}
