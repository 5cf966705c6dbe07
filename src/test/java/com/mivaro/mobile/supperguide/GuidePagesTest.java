package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.base.webview.ui.WebViewActivity;
import com.mivaro.mobile.supperguide.common.utils.EncrypAES;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.choiceness.ui.BuyingGuideActivity;
import com.mivaro.mobile.ucwv.ExposedJsApi;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.PBECoder;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's picture, web, video and help pages, started the way SuningIntent and their other callers start them. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest extends GuideScreenTest {

    /** A guide screen to call SuningIntent from (the network-check page, which nothing else starts). */
    private Activity caller() throws Exception {
        return driver.start(ProgramDriver.activityIntent(PSCcheckNetworkActivity.class.getName()));
    }

    private Activity startedFrom(Activity from) throws Exception {
        return driver.start(shadowOf(from).getNextStartedActivity());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void checkNetworkPageClosesFromItsBackButton() throws Exception {
        Activity activity = caller();
        Touch.tap(activity.findViewById(R.id.category_search_iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyingGuideTitlesTheCategory() throws Exception {
        // TopRecommendedFragment.toGuide
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyingGuideActivity.class);
        intent.putExtra("URL", server.baseUrl() + "standin/guide/c101.jpg");
        intent.putExtra("cate_name", "Televisions");
        Activity activity = driver.start(intent);
        assertEquals("Televisions" + activity.getString(R.string.select_buying_guide),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void imageSwitcherOpensOnTheChosenPicture() throws Exception {
        Activity from = caller();
        new SuningIntent(from).toFullScreenImageDisplayPage(1, new ArrayList<>(Arrays.asList(
                server.baseUrl() + "a.jpg", server.baseUrl() + "b.jpg", server.baseUrl() + "c.jpg")));
        Activity activity = startedFrom(from);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.mp_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.txt_indicator)).getText().toString());
    }

    @Test
    public void webPageLoadsItsAddressUnderItsTitleBar() throws Exception {
        Activity from = caller();
        String page = server.baseUrl() + "standin/help.html";
        new SuningIntent(from).toWebview(page);
        // read before onResume, which sends the page its resume script
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).create();
        Activity activity = controller.get();

        assertEquals(page, shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        View bar = activity.findViewById(R.id.webview_title_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // on screen: the title bar on top, the web view filling the rest of the page below it
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        View web = activity.findViewById(R.id.webview);
        View content = activity.findViewById(android.R.id.content);
        Touch.assertInWindow(bar);
        Touch.assertInWindow(web);
        assertEquals(bar.getBottom(), web.getTop());
        assertEquals(content.getHeight(), web.getBottom());
    }

    @Test
    public void webPageTitleBarStandsInOneRowAndItsBackClosesThePage() throws Exception {
        Activity from = caller();
        new SuningIntent(from).toWebview(server.baseUrl() + "standin/help.html");
        Activity activity = startedFrom(from);

        // back, title, Close and menu (the last two hidden on this page) stand in the bar's one row
        View back = activity.findViewById(R.id.btn_back);
        LinearLayout row = (LinearLayout) back.getParent();
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        for (int id : new int[]{R.id.title, R.id.btn_close, R.id.btn_menu}) {
            assertSame(row, activity.findViewById(id).getParent());
        }
        // the back is finger-sized, level with the title
        float finger = 48 * activity.getResources().getDisplayMetrics().density;
        assertTrue(back.getWidth() >= finger && back.getHeight() >= finger);
        View title = activity.findViewById(R.id.title);
        assertEquals(back.getTop() + back.getHeight() / 2, title.getTop() + title.getHeight() / 2, 1);
        Touch.tap(back);
        assertTrue(activity.isFinishing());
    }

    /** The web page at path opened from a guide screen, its script's bridge calls made. */
    private Activity pageRunsItsScript(String path) throws Exception {
        Activity from = caller();
        new SuningIntent(from).toWebview(server.baseUrl() + path);
        return startedPageRunsItsScript(from, WebViewActivity.class);
    }

    /** The web page that from started, its script's bridge calls made. */
    private Activity startedPageRunsItsScript(Activity from, Class<? extends Activity> type) throws Exception {
        Activity activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).create().get();
        WebView web = webView(activity.getWindow().getDecorView());
        // Robolectric's WebView runs no script: the page the web view loads, its script's bridge calls made
        // through the interface the web view registers for pages
        String page = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        ExposedJsApi bridge = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_snappNative");
        for (Matcher call = Pattern.compile("_snappNative\\.exec\\((.*)\\);").matcher(page); call.find(); ) {
            JSONArray args = new JSONArray("[" + call.group(1) + "]");
            bridge.exec(args.getString(0), args.getString(1), args.getString(2), args.getString(3));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageScriptRetitlesTheBarAndShowsATipThroughTheGuidePlugin() throws Exception {
        Activity activity = pageRunsItsScript("standin/pages/offers.html");
        assertEquals("Spring offers", ((TextView) activity.findViewById(R.id.webview_title_bar).findViewById(R.id.title)).getText().toString());
        assertEquals("Ask a guide for the prices of the day", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageGetsTheIdentifierThroughTheGuidePlugin() throws Exception {
        long before = System.currentTimeMillis();
        Activity activity = pageRunsItsScript("standin/pages/member-card.html");
        long after = System.currentTimeMillis();
        // the answer the web view hands the page's script for the call's callback id
        Matcher answer = Pattern.compile("snapp\\.callbackFromNative\\(\"BaseApi1\",true,1,\\[(.*)\\],false\\)")
                .matcher(shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(answer.find());
        String data = new JSONObject(new JSONArray("[" + answer.group(1) + "]").getString(0)).getString("data");

        // BaseApi.getIdentifier: the app's version, the device id PBE-coded, channel 0 and the time, AES-coded
        Matcher identifier = Pattern.compile("appVersion=(-?\\d+)&mobileLicense=(.+)&channel=0&timstamp=(\\d+)").matcher(
                new String(EncrypAES.getInstance().Decryptor(Base64.decodeBase64(data.getBytes())), "GBK"));
        assertTrue(identifier.matches());
        DeviceInfoService device = SuningApplication.getInstance().getDeviceInfoService();
        assertEquals(device.versionCode, Integer.parseInt(identifier.group(1)));
        assertEquals(device.deviceId, PBECoder.decrypty("PBE_PASSWORD_PLACEHOLDER", identifier.group(2)));
        long time = Long.parseLong(identifier.group(3));
        assertTrue(before <= time && time <= after);
    }

    @Test
    public void guidePluginOnTheWebModulesPageAnswersAnErrorAndThePageStaysOpen() throws Exception {
        // the web module's page (no guide screen) as SuningBaseIntent.toWebView opens it, its script calling the guide's plug-in
        Activity from = caller();
        new SuningBaseIntent(from).toWebView(server.baseUrl() + "standin/pages/member-card.html");
        Activity activity = startedPageRunsItsScript(from, com.mivaro.mobile.ucwv.ui.WebViewActivity.class);
        // the answer the page's script gets for the call's callback id: an error (status ERROR)
        assertTrue(shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl()
                .contains("snapp.callbackFromNative(\"BaseApi1\",false,9,["));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webBasePageHidesTheTitleBarForNo() throws Exception {
        Activity from = caller();
        new SuningIntent(from).toWebview(server.baseUrl() + "standin/help.html", "no");
        Activity activity = startedFrom(from);
        assertEquals(View.GONE, activity.findViewById(R.id.webview_title_bar).getVisibility());
    }

    @Test
    public void webPageWithoutAnAddressSaysSoAndCloses() throws Exception {
        Activity from = caller();
        new SuningIntent(from).toWebview("");
        Activity activity = startedFrom(from);
        assertEquals(activity.getString(R.string.request_no_data), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPagesWithoutAVideoClose() throws Exception {
        // SuningIntent.toVideoPlayer always hands a video_info; a start without one closes both players
        assertTrue(driver.start(new Intent(RuntimeEnvironment.getApplication(),
                com.mivaro.mobile.supperguide.cmmdtydetail.ui.SuningVideoActivity.class)).isFinishing());
        assertTrue(driver.start(new Intent(RuntimeEnvironment.getApplication(),
                com.mivaro.mobile.supperguide.cpsgoodsdetail.ui.SuningVideoActivity.class)).isFinishing());
    }

    @Test
    public void helpVideoPlaysTheStoredAddress() throws Exception {
        // MainActivity3.onVedioCourse starts it only when VEDIO_LINK_URL is stored
        SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL", server.baseUrl() + "standin/help.mp4");
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenVedioActivity.class));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.vedio_play_button).getVisibility());
    }

    @Test
    public void helpVideoWithoutAnAddressCloses() throws Exception {
        // the other callers (goods lists, promotions, ...) start it without checking the address
        SuningSP.getInstance().putPreferencesVal("VEDIO_LINK_URL", "");
        assertTrue(driver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenVedioActivity.class)).isFinishing());
    }

    @Test
    public void patchBasePageStartsAsAPlainGuideScreen() throws Exception {
        // no caller; with no Robust patch loaded every method falls through to SuningActivity
        Activity activity = driver.start(ProgramDriver.activityIntent("com.mivaro.mobile.supperguide.kotlin.BoActivity"));
        assertFalse(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
