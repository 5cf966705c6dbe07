package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.AppVersionHelper;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.AccountAssociatedDialog;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.CashierStandIn;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.Touch;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.standin.guideserver.MemberPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my ebuy" tab as the host's main screen adds it, for a signed-in member: its floors laid out. */
@RunWith(RobolectricTestRunner.class)
public class MyEbuyFragmentTest {

    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        server = new MemberServer();
    }

    @After
    public void tearDown() {
        CashierStandIn.endSessions();
        server.stop();
    }

    /** The host's main screen with its "my ebuy" tab, the data's first member signed in, laid out on a tall screen. */
    private MyEbuyHost signedInTab() {
        return signedInTab(new Intent(RuntimeEnvironment.getApplication(), MyEbuyHost.class));
    }

    /** The same, the host started with this intent. */
    private MyEbuyHost signedInTab(Intent intent) {
        JsonObject member = MemberServer.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
        SuningApplication.getInstance().getUserService().login(member.get("logonId").getAsString(),
                member.get("password").getAsString(), "", "", "", null);
        server.settle();
        MyEbuyHost host = Robolectric.buildActivity(MyEbuyHost.class, intent).setup().get();
        server.settle();
        layOut(host);
        return host;
    }

    private static void layOut(Activity host) {
        View page = host.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 4000);
    }

    /** The visible texts of each laid-out row of the list, joined. */
    private static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            assertTrue(row.getHeight() > 0);
            rows.add(String.join(" ", MemberServer.texts(row)).trim());
        }
        return rows;
    }

    @Test
    public void theTabLaysOutTheMembersOrderAssetsAndTools() {
        MyEbuyHost host = signedInTab();

        // the latest unpaid order: its goods (1 + 2) counted, its pay button shown
        View order = host.findViewById(R.id.wp_order);
        Touch.assertInWindow(order);
        Touch.assertInWindow(host.findViewById(R.id.head_item_view));
        assertEquals("Myebuy act myebuy quick pay num 3", MemberServer.texts(host.findViewById(R.id.tv_info)).get(0));
        assertTrue(host.findViewById(R.id.btn_pay).isShown());
        // the assets, one cell each, and the tools
        assertEquals(List.of("1280 Points", "3 Coupons", "200.00 Gift cards", "86.50 Wallet balance"),
                rows(host.findViewById(R.id.assets_context)));
        List<String> tools = rows(host.findViewById(R.id.view_essential_tools).findViewById(R.id.recycler_view));
        assertTrue(tools.toString(), tools.get(0).startsWith("My addresses"));
    }

    @Test
    public void theSubscribedCardsShowWhenTheFarmCardHasNoResult() throws Exception {
        // the subscription list: a farm entry whose data holds no result, then a top banner card
        JsonObject farm = JsonParser.parseString("{\"mySubId\": \"3\", \"code\": \"1\", \"data\": {\"resultCode\": \"0000\"}}")
                .getAsJsonObject();
        JsonObject banner = JsonParser.parseString("{\"mySubId\": \"4\", \"status\": \"success\", \"data\": "
                + "{\"topTitle\": \"Weekly picks\", \"topSubtitle\": \"New in\"}}").getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        JsonArray list = new JsonArray();
        list.add(farm);
        list.add(banner);
        reply.add("subscribeList", list);
        server.server.add((path, params) -> path.endsWith("mySubscribe") ? reply.deepCopy() : null);
        MyEbuyHost host = signedInTab();

        // the banner card is listed and the empty card notice is not
        View cards = host.findViewById(R.id.card_main_layout);
        assertTrue(server.server.requests().toString(), server.server.requests().stream().anyMatch(r -> r.contains("mySubscribe")));
        assertTrue(cards.isShown());
        assertTrue(rows(cards).toString(), rows(cards).get(0).contains("Weekly picks"));
    }

    @Test
    public void aPreviewLinkShowsThePreviewedFloors() {
        // a CMS preview link of the page's floors, opened on a device that holds no floors yet
        String preview = SuningUrl.CMS_API_SUNING_COM + "app/home/AppMyyigouAndv" + AppVersionHelper.getVersionName() + "-"
                + MemberServer.data().getAsJsonObject("myebuy").get("cmsVersion").getAsString() + ".json";
        MyEbuyHost host = signedInTab(new Intent(RuntimeEnvironment.getApplication(), MyEbuyHost.class).putExtra("previewUrl", preview));

        // the previewed order floor is on screen under its title
        View orders = host.findViewById(R.id.item_order_view);
        Touch.assertInWindow(orders.findViewById(R.id.title));
        assertEquals(List.of("My orders", "All orders"), List.of(((TextView) orders.findViewById(R.id.title)).getText().toString(),
                ((TextView) orders.findViewById(R.id.all_order_title)).getText().toString()));
    }

    @Test
    public void theAssetsShowWhenTheQualificationReplyIsMissing() {
        // the server's first floor comes without the member's qualification part
        MemberPart member = MemberServer.part(MemberServer.data());
        server.server.add((path, params) -> {
            JsonObject reply = member.answer(path, params);
            if (reply != null && path.endsWith("/myYiGouFirst")) {
                reply.remove("resGetQualificationData");
            }
            return reply;
        });
        MyEbuyHost host = signedInTab();

        assertEquals(List.of("1280 Points", "3 Coupons", "200.00 Gift cards", "86.50 Wallet balance"),
                rows(host.findViewById(R.id.assets_context)));
    }

    @Test
    public void aCmsToolWithoutATrackingPointIsListedWithTheTools() {
        // the CMS floors add a tool whose tracking point comes as null
        MemberPart member = MemberServer.part(MemberServer.data());
        server.server.add((path, params) -> {
            JsonObject reply = member.answer(path, params);
            if (reply != null && path.contains("/app/home/AppMyyigouAndv")) {
                reply = reply.deepCopy();
                reply.getAsJsonArray("data").add(JsonParser.parseString("{\"modelFullCode\": \"app_con01\", \"tag\": [{\"elementName\": \"Scan\","
                        + " \"linkUrl\": \"native?adTypeCode=1001\", \"trickPoint\": null}]}"));
            }
            return reply;
        });
        MyEbuyHost host = signedInTab();

        List<String> tools = rows(host.findViewById(R.id.view_essential_tools).findViewById(R.id.recycler_view));
        assertTrue(tools.toString(), tools.stream().anyMatch(tool -> tool.startsWith("Scan")));
    }

    /** True where the view lies within the container (the container or one of its children holds it). */
    private static boolean within(View view, View container) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == container) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theHeaderHoldsTheAvatarAndATouchOnItOpensTheAccountSettings() {
        MyEbuyHost host = signedInTab();

        // HeadView moves rl_top under the status bar and hides rl_myebuy_header on scroll: the avatar and the
        // member's name move with them
        View top = host.findViewById(R.id.rl_top);
        View avatar = host.findViewById(R.id.iv_myebuy_header);
        assertTrue(within(avatar, host.findViewById(R.id.rl_myebuy_header)));
        assertTrue(within(host.findViewById(R.id.rl_myebuy_header), top));
        assertTrue(within(host.findViewById(R.id.txt_user_name), top));
        // the avatar is a finger's size and a touch on it opens the member's account settings
        Touch.assertInWindow(avatar);
        float density = host.getResources().getDisplayMetrics().density;
        assertTrue(avatar.getWidth() + " x " + avatar.getHeight(), avatar.getWidth() >= 40 * density && avatar.getHeight() >= 40 * density);
        Touch.tap(avatar);
        assertEquals(AccountSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1400dp")
    public void aTouchOnAPrivilegeOfTheMemberFloorOpensItsPage() {
        MyEbuyHost host = signedInTab();

        // the floor of a member who has not paid for the membership: its privileges, one row each, hold their
        // picture and texts, in sight on a tall screen
        ViewGroup privileges = host.findViewById(R.id.total_super_layout);
        View row = privileges.getChildAt(0).findViewById(R.id.super_item_child_layout);
        assertEquals(List.of(host.getString(R.string.myebuy_content73), host.getString(R.string.myebuy_content74)),
                MemberServer.texts(row));
        for (int part : new int[]{R.id.item_title_image, R.id.item_title_text, R.id.item_desc_text}) {
            assertTrue(within(row.findViewById(part), row));
            Touch.assertInWindow(row.findViewById(part));
        }

        Touch.tap(row);
        // the privilege's page, in the app's web page
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("snprime-web/m/toIndex.do"));
    }

    /** Presses the fifth star as a user does: a touch at its place on screen, taken by whatever lies on top. */
    private static void pressFifthStar(RatingBar stars) {
        Touch.at(stars, stars.getWidth() - stars.getPaddingRight() - 1, stars.getHeight() / 2f);
    }

    /**
     * A finger down and up at the view's centre, sent to its window as Touch.tap sends it; whatever lies on top takes
     * it. The looper is left to the caller: while the chest bounces it never idles.
     */
    private static void touchWhileBouncing(View view) {
        Touch.assertInWindow(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Touches the view and runs the main looper until the pop-up's next state shows (about 10 s at most), then lays the
     * page out. The chest bounces endlessly while it shows, so the looper never idles: it runs a message at a time.
     */
    private static void press(MyEbuyHost host, View view, BooleanSupplier next) throws InterruptedException {
        touchWhileBouncing(view);
        for (long end = System.currentTimeMillis() + 10000; !next.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        layOut(host);
    }

    @Test
    public void theQuickEvaluationShowsOneStateAtATime() throws Exception {
        MyEbuyHost host = signedInTab();
        String close = host.getString(R.string.quick_evaluation_close);

        // the member's first pending review, with the chest to be won: only the rating form is shown
        View evaluation = host.findViewById(R.id.eva_view);
        RatingBar stars = host.findViewById(R.id.quick_evaluation_star);
        Touch.assertInWindow(host.findViewById(R.id.quick_evaluation_img));
        Touch.assertInWindow(stars);
        Touch.assertInWindow(host.findViewById(R.id.quick_evaluation_closed));
        Touch.assertInWindow(host.findViewById(R.id.qeva_chest));
        assertEquals(List.of(close, host.getString(R.string.quick_chest_oneeva)), MemberServer.texts(evaluation));
        // the small chest's tip opens under the chest and leaves the stars free: the fifth star takes a touch
        Touch.tap(host.findViewById(R.id.qeva_chest));
        layOut(host);
        Touch.assertInWindow(host.findViewById(R.id.ll_pop_toast));
        Touch.assertInWindow(host.findViewById(R.id.pop_chest_iv));
        pressFifthStar(stars);
        layOut(host);
        assertEquals(View.GONE, host.findViewById(R.id.ll_pop_toast).getVisibility());
        // pressing the fifth star opens the review's labels and its commit under the stars
        pressFifthStar(stars);
        layOut(host);
        assertEquals(5, (int) stars.getRating());
        Touch.assertInWindow(host.findViewById(R.id.quick_evaluation_label));
        Touch.assertInWindow(host.findViewById(R.id.quick_evaluation_commit));
        assertEquals(List.of(close, host.getString(R.string.quick_chest_oneeva), "烧水快", "外观好",
                host.getString(R.string.quick_evaluation_content6), "Quick evaluation commit"), MemberServer.texts(evaluation));

        // committed, the second pending review follows, unrated, with the progress chest
        Touch.tap(host.findViewById(R.id.quick_evaluation_commit));
        server.settle();
        layOut(host);
        assertEquals(0, (int) stars.getRating());
        Touch.assertInWindow(host.findViewById(R.id.qeva_chest_pro));
        assertEquals(List.of(close, host.getString(R.string.quick_chest_oneeva_finish), host.getString(R.string.quick_chest_twoeva)),
                MemberServer.texts(evaluation));
        pressFifthStar(stars);
        layOut(host);
        assertEquals(List.of(close, host.getString(R.string.quick_chest_oneeva_finish), host.getString(R.string.quick_chest_twoeva),
                "过滤好", "安装方便", host.getString(R.string.quick_evaluation_content6), "Quick evaluation commit"),
                MemberServer.texts(evaluation));

        // both committed: the chest alone, for two draws
        press(host, host.findViewById(R.id.quick_evaluation_commit), () -> host.findViewById(R.id.rl_finish_chest).getVisibility() == View.VISIBLE);
        Touch.assertInWindow(host.findViewById(R.id.queva_finish_chest));
        assertEquals(View.GONE, host.findViewById(R.id.ll_eva).getVisibility());
        assertEquals(List.of(close, host.getString(R.string.quick_chest_open_finish, "2")), MemberServer.texts(evaluation));

        // opened: the data's first draw, a prize of the data's
        JsonObject lottery = HostSetup.section("transaction").getAsJsonObject("reviewLottery");
        JsonObject prize = null;
        for (JsonElement p : lottery.getAsJsonArray("prizes")) {
            if (p.getAsJsonObject().get("awardId").getAsString().equals(lottery.getAsJsonArray("draws").get(0).getAsString())) {
                prize = p.getAsJsonObject();
            }
        }
        press(host, host.findViewById(R.id.queva_finish_chest), () -> host.findViewById(R.id.rl_prize_quan).getVisibility() == View.VISIBLE);
        Touch.assertInWindow(host.findViewById(R.id.rl_prize_quan));
        assertEquals(View.GONE, host.findViewById(R.id.rl_finish_chest).getVisibility());
        assertEquals(List.of(prize.get("name").getAsString(), prize.get("desc").getAsString(), prize.get("validity").getAsString(),
                host.getString(R.string.quick_chest_open_toast4), host.getString(R.string.quick_chest_zkqyc)),
                MemberServer.texts(host.findViewById(R.id.rl_prize_quan)));

        // drawn again: the data's second draw is a miss, and no draw is left
        assertEquals("", lottery.getAsJsonArray("draws").get(1).getAsString());
        press(host, host.findViewById(R.id.queva_quan_btn), () -> host.findViewById(R.id.rl_no_prize).getVisibility() == View.VISIBLE);
        Touch.assertInWindow(host.findViewById(R.id.rl_no_prize));
        assertEquals(View.GONE, host.findViewById(R.id.rl_prize_quan).getVisibility());
        assertEquals(List.of(host.getString(R.string.quick_noprize_toast1)), MemberServer.texts(host.findViewById(R.id.rl_no_prize)));

        // closed: the pop-up goes and the stand-in records the close for the member
        press(host, host.findViewById(R.id.quick_evaluation_closed), () -> server.server.requests().contains("/mobile/closeFastReview.do"));
        assertEquals(View.GONE, evaluation.getVisibility());
        assertTrue(server.server.requests().contains("/mobile/closeFastReview.do"));
    }

    @Test
    public void thePayButtonPaysTheOrderInTheCashier() throws Exception {
        MyEbuyHost host = signedInTab();
        MemberServer.click(host.findViewById(R.id.btn_pay));

        Intent prepare = CashierStandIn.awaitStarted(host);
        Intent main = CashierStandIn.awaitStarted(Robolectric.buildActivity(CashierPrepareActivity.class, prepare).setup().get());
        Activity cashier = Robolectric.buildActivity(NewPayEntryActivity.class, main).setup().get();
        assertTrue(MemberServer.texts(cashier.findViewById(R.id.sheet_pay_main_money_tv)).get(0).contains("299.00"));
        cashier.findViewById(R.id.sheet_pay_main_btn).performClick();
        CashierStandIn.idleUntil(() -> cashier.findViewById(R.id.sheet_pay_dense_edit) != null);
        ((DenseSecurityPasswordEditText) cashier.findViewById(R.id.sheet_pay_dense_edit)).getSecurityEdit()
                .setText(HostSetup.section("cashier").getAsJsonObject("account").get("payPassword").getAsString());
        cashier.findViewById(R.id.sheet_pay_dense_btn).performClick();
        // the card's callback hears success and leaves the page to the host's paid page (cart4), which this tree does not hold
        String paidPageAbsent = host.getString(R.string.barcode_activity_over);
        CashierStandIn.idleUntil(() -> paidPageAbsent.equals(MemberServer.toastText()));
        assertEquals(paidPageAbsent, MemberServer.toastText());
    }

    @Test
    public void theAccountDialogTellsItsShowListenerWhenShown() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] shows = new int[1];
        new AccountAssociatedDialog.Builder().setTitle("关联成功").setTitleDrawable("1").setLeftButton("知道了", null)
                .setOnShowListener(dialog -> shows[0]++).show(page.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shows[0]);
    }
}
