package com.mivaro.mobile.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.epa.sminip.proxy.miniprogram.ShareImpl;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.mobile.ucwv.utils.WebViewShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** The share page the caller started, once its channels are laid out (it builds them 300 ms after it opens). */
    private static Activity sharePage(Activity caller) {
        Activity page = Robolectric.buildActivity(ShareActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return page;
    }

    /** The names of a row's channels, each shown with a width. */
    private static List<String> channels(Activity page, int row) {
        List<String> names = new ArrayList<>();
        ViewGroup layout = page.findViewById(row);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View item = layout.getChildAt(i);
            assertTrue(item.isShown() && item.getWidth() > 0);
            names.add(((TextView) item.findViewById(R.id.item_share_text)).getText().toString());
        }
        return names;
    }

    /** Whether the view is shown with a height, wholly inside the window. */
    private static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    @Test
    public void miniProgramShareShowsTheWaysItAsksFor() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareImpl().share(caller, "title=Spring%20offers&content=Kettles%20at%20half%20price"
                + "&targeturl=https%3A%2F%2Fm.example.com%2Foffers.html&shareWays=3,1", args -> { }, args -> { });
        Activity page = sharePage(caller);
        assertEquals(Arrays.asList("WeChat", "QQ"), channels(page, R.id.share_layout_one_ll));
        assertEquals(View.GONE, page.findViewById(R.id.share_layout_two_hsv).getVisibility());
    }

    @Test
    public void webPageShareShowsTheDefaultChannelsAndCopiesTheLink() {
        // as the web view's share menu (MenuManager) calls it, with the page's share info
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewShareHelper.toShare(caller, "Spring offers", "Kettles at half price", "Spring offers,Kettles at half price",
                null, "https://m.example.com/offers.html", null, "", -1, "", "", 1000, "", null, null, null, null,
                null, null, null, null, null, null, null, 20190);
        Activity page = sharePage(caller);
        assertEquals(Arrays.asList("WeChat", "Moments", "QQ", "QZone", "Weibo"), channels(page, R.id.share_layout_one_ll));
        ViewGroup rowTwo = page.findViewById(R.id.share_layout_two_ll);
        assertEquals(Arrays.asList("Copy link"), channels(page, R.id.share_layout_two_ll));

        Touch.tap(rowTwo.getChildAt(0).findViewById(R.id.item_parent_share_layout));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Spring offers,Kettles at half price\t\thttps://m.example.com/offers.html"
                + "?utm_source=share-copyurl&utm_medium=2cd5ed46-copyurl", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void webPageShareShowsTheWaysItAsksForWrittenWithSpaces() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewShareHelper.toShare(caller, "Spring offers", "Kettles at half price", "Spring offers,Kettles at half price",
                null, "https://m.example.com/offers.html", null, "3, 1", -1, "", "", 1000, "", null, null, null, null,
                null, null, null, null, null, null, null, 20190);
        assertEquals(Arrays.asList("WeChat", "QQ"), channels(sharePage(caller), R.id.share_layout_one_ll));
    }

    @Test
    public void miniProgramShareChannelsAndCancelLieInTheWindowAndPress() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareImpl().share(caller, "title=Spring%20offers&content=Kettles%20at%20half%20price"
                + "&targeturl=https%3A%2F%2Fm.example.com%2Foffers.html&shareWays=6,2,4", args -> { }, args -> { });
        Activity page = sharePage(caller);
        assertEquals(Arrays.asList("Moments", "QZone", "Weibo"), channels(page, R.id.share_layout_one_ll));
        View qZone = ((ViewGroup) page.findViewById(R.id.share_layout_one_ll)).getChildAt(1).findViewById(R.id.item_parent_share_layout);
        View cancel = page.findViewById(R.id.cancel_share_btn);
        assertTrue(inWindow(qZone) && inWindow(cancel));
        for (int text : new int[] {R.id.share_tip_title, R.id.share_tip_content, R.id.tv_commission}) {
            assertFalse(page.findViewById(text).isShown());
        }

        Touch.tap(qZone);
        ArrayList<View> told = new ArrayList<>(); // the app's toasts carry their own view
        ShadowToast.getLatestToast().getView().findViewsWithText(told, page.getString(R.string.app_share_no_qq_client), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, told.size());
        Touch.tap(cancel);
        assertTrue(page.isFinishing());
    }

    @Test
    public void giftShareShowsTheGiftAndItsChannelsAndCancelsByTouch() {
        // as the web view's share menu calls it for a page whose share info carries a gift
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewShareHelper.toShare(caller, "Spring offers", "Kettles at half price", "Spring offers,Kettles at half price",
                null, "https://m.example.com/offers.html", null, "1,3", -1, "", "", 1000, "", null, null,
                "Share and both of you get a coupon", null, null, null, null, null, null, null, null, 20190);
        Activity page = sharePage(caller);
        TextView gift = page.findViewById(R.id.tv_gift);
        assertEquals("Share and both of you get a coupon", gift.getText().toString());
        assertEquals(Arrays.asList("WeChat", "QQ"), channels(page, R.id.share_layout_one));
        View cancel = page.findViewById(R.id.cancel_share_button);
        Touch.assertInWindow(gift);
        Touch.assertInWindow(cancel);

        Touch.tap(cancel);
        assertTrue(page.isFinishing());
    }
}
