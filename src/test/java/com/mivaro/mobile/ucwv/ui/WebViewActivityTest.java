package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.mobile.ucwv.AuthenticationToken;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.mobile.util.HomeUrlParamUtil;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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
    public void routerParamsJoinAPageQueryWithOneAmpersand() {
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        switches.putString(HomeUrlParamUtil.KEY_CHANNEL_PRARS_ON, "1");
        switches.saveSwitchPreference();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
            intent.putExtra("background", "https://m.example.com/shop/notice.html?id=12");
            intent.putExtra("homeUrlParam", true);
            intent.putExtra("productCode", "000000000123");
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
            assertEquals("https://m.example.com/shop/notice.html?id=12&productCode=000000000123", loaded(activity));
        } finally {
            switches.putString(HomeUrlParamUtil.KEY_CHANNEL_PRARS_ON, "0");
            switches.saveSwitchPreference();
        }
    }

    @Test
    public void withoutAPageTheScreenClosesLoadingNothing() {
        WebViewActivity activity = create(null).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.getWebView());
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    @Test
    public void titleBarLiesAboveThePageAndRetryReloadsItAfterALoadError() {
        // The device is offline when the page opens: the page can't load.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<WebViewActivity> controller = create("https://m.example.com/shop/notice.html?id=12");
        controller.start().postCreate(null).resume().visible();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WebViewActivity activity = controller.get();

        // The title bar on top, the web view filling the rest of the window below it.
        View content = activity.findViewById(android.R.id.content);
        View titleBar = activity.findViewById(R.id.webview_title_bar_ucwv);
        View web = activity.findViewById(R.id.ucwv_pull_refresh_webview);
        Touch.assertInWindow(titleBar);
        Touch.assertInWindow(web);
        assertEquals(at(content)[1], at(titleBar)[1]);
        assertEquals(at(titleBar)[1] + titleBar.getHeight(), at(web)[1]);
        assertEquals(at(content)[1] + content.getHeight(), at(web)[1] + web.getHeight());
        assertEquals(content.getWidth(), web.getWidth());

        // The load-error page lies over the web view's place; back online, its retry loads the page.
        View error = activity.findViewById(R.id.layout_ucwv_load_error);
        Touch.assertInWindow(error);
        assertEquals(at(web)[1], at(error)[1]);
        assertEquals(web.getHeight(), error.getHeight());
        assertFalse("https://m.example.com/shop/notice.html?id=12".equals(loaded(activity)));
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        Touch.tap(activity.findViewById(R.id.btn_ucwv_retry));
        assertFalse(error.isShown());
        assertEquals("https://m.example.com/shop/notice.html?id=12", loaded(activity));
    }

    @Test
    public void signInSetForOneHostIsGivenToThatHostOnly() {
        WebViewActivity activity = create("https://m.example.com/shop/notice.html?id=12").get();
        AuthenticationToken token = new AuthenticationToken();
        token.setUserName("buyer");
        token.setPassword("pass1234");
        activity.getWebView().getSNWebViewClient().setAuthenticationToken(token, "m.example.com", null);

        // The web view asks for a sign-in, as it does when a server answers 401.
        android.webkit.WebView core = (android.webkit.WebView) activity.getWebView().getCoreView();
        final List<String> answers = new ArrayList<>();
        android.webkit.HttpAuthHandler handler = new android.webkit.HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add(username + ":" + password);
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        android.webkit.WebViewClient client = Shadows.shadowOf(core).getWebViewClient();
        client.onReceivedHttpAuthRequest(core, handler, "m.example.com", "shop");
        client.onReceivedHttpAuthRequest(core, handler, "img.example.net", "m.example.com");
        assertEquals("[buyer:pass1234, cancel]", answers.toString());
    }

    @Test
    public void pictureDialogOpensTheCameraOrTheGallery() {
        ActivityController<WebViewActivity> controller = create("https://m.example.com/shop/notice.html?id=12");
        controller.start().postCreate(null).resume().visible();
        WebViewActivity activity = controller.get();
        SelectPicture picture = new SelectPicture(activity);

        picture.showDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(com.mivaro.mobile.ucwv.R.id.btn_picture_selectfrom_camera));
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(WebViewActivity.FILECHOOSER_CAMEAR, camera.requestCode);

        picture.showDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(com.mivaro.mobile.ucwv.R.id.btn_picture_selectfrom_storage));
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals(WebViewActivity.FILECHOOSER_RESULTCODE, gallery.requestCode);
    }
}
