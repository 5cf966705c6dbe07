package com.mivaro.mobile.epa.paymentcode.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.mpc.EpaStandIn;
import com.mivaro.mobile.epa.mpc.MpcCardType;
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity;
import com.mivaro.mobile.epa.mpc.open.MpcOpenActivity;
import com.mivaro.mobile.epa.mpc.risk.RiskVerifyActivity;
import com.mivaro.mobile.epa.mpc.card.MpcCardDetailActivity;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeBuilder;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.big.PaymentCodeBigActivity;
import com.mivaro.mobile.epa.paymentcode.coupon.PaymentCodeCouponActivity;
import com.mivaro.mobile.epa.paymentcode.notice.PaymentNoticeActivity;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeSPUtil;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment-code notice, full-size code and coupon pages, the transit-card detail, open and risk-check pages, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mivaro.mobile.epa.paymentcode.encode")
public class EpaDetailScreensTest {

    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = EpaStandIn.start();
        EpaStandIn.signIn(server);
    }

    @After
    public void tearDown() {
        ExchangeSession.setAccountInfo(null);
        EpaStandIn.stop(server);
    }

    @Test
    public void tappingTheServersNoticeOpensItsDetailPage() throws Exception {
        PaymentCodeSPUtil.INSTANCE.savePaymentSwitch(true);
        PaymentCodeSPUtil.INSTANCE.savePayCodeData("PA0000001", "", "K1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentCodeBuilder.Companion.getBuilder().start(caller);
        PaymentCodeMainActivity main = Robolectric.buildActivity(PaymentCodeMainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        PaymentCodeMainFragment fragment = (PaymentCodeMainFragment) main.getFragmentManager().findFragmentById(R.id.fl_payment);
        // the notice the page asks for as it shows comes first
        View notice = main.findViewById(R.id.payment_notice_layout);
        assertTrue(EpaStandIn.await(() -> notice.getVisibility() == View.VISIBLE));

        // QueryNoticeLambda takes the server's notice to the fragment and opens the detail page on a tap
        PaymentCodeMainPresenterKt.sendQueryNotice(new QueryNoticeLambda(fragment));
        assertTrue(EpaStandIn.await(() -> notice.getVisibility() == View.VISIBLE && notice.hasOnClickListeners()));
        Touch.tap(notice);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(View.GONE, notice.getVisibility());
        PaymentNoticeActivity page = Robolectric.buildActivity(PaymentNoticeActivity.class, intent).setup().get();

        assertEquals("公告详情", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("付款码升级公告", ((TextView) page.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("12月20日凌晨0:00至2:00系统升级，期间付款码暂停使用。",
                ((TextView) page.findViewById(R.id.notice_content)).getText().toString());
    }

    @Test
    public void tappingTheQrCodeShowsItFullScreenUntilTapped() {
        PaymentCodeSPUtil.INSTANCE.savePaymentSwitch(true);
        PaymentCodeSPUtil.INSTANCE.savePayCodeData("PA0000001", "", "K1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentCodeBuilder.Companion.getBuilder().start(caller);
        PaymentCodeMainActivity main = Robolectric.buildActivity(PaymentCodeMainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        Touch.tap(main.findViewById(R.id.payment_qr_view));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("codetype", 0));
        PaymentCodeBigActivity big = Robolectric.buildActivity(PaymentCodeBigActivity.class, intent).setup().get();

        ImageView code = big.findViewById(R.id.payment_code_img);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        Touch.tap(big.findViewById(R.id.root_view));
        assertTrue(big.isFinishing());
    }

    @Test
    public void couponPageShowsTheDiscountInYuanAndHandsTheOrderBack() {
        // As PaymentCodeMainFragment opens it for a paid order that earned a coupon (amount in fen)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, PaymentCodeCouponActivity.class);
        intent.putExtra("orderId", "PO20261201001");
        intent.putExtra("amount", "350");
        intent.putExtra("couponName", "满减券");
        PaymentCodeCouponActivity page = Robolectric.buildActivity(PaymentCodeCouponActivity.class, intent).setup().get();

        assertEquals("3.50", ((TextView) page.findViewById(R.id.tv_virtual_ticket_restitution_coupon_amount)).getText().toString());
        assertEquals("满减券", ((TextView) page.findViewById(R.id.tv_virtual_ticket_restitution_coupon_name)).getText().toString());
        Touch.tap(page.findViewById(R.id.bt_virtual_ticket_restitution_finish));
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals("PO20261201001", shadowOf(page).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void backLeavesTheCouponPage() {
        Intent intent = new Intent().putExtra("orderId", "PO20261201001").putExtra("amount", "350").putExtra("couponName", "满减券");
        PaymentCodeCouponActivity page = Robolectric.buildActivity(PaymentCodeCouponActivity.class, intent).setup().get();

        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void cardDetailShowsTheCardItWasOpenedFor() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MpcCardDetailActivity.Companion.start(caller, "3201000012345678", "138****5678", "1", "南京地铁乘车码", "1250");
        MpcCardDetailActivity page = Robolectric.buildActivity(MpcCardDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals("3201000012345678", text(page, com.mivaro.mobile.epa.mpc.R.id.cardNoTv));
        assertEquals("138****5678", text(page, com.mivaro.mobile.epa.mpc.R.id.bindPhoneTv));
        assertEquals("南京地铁乘车码", text(page, com.mivaro.mobile.epa.mpc.R.id.titleTv));
    }

    @Test
    public void closingTheRiskCheckTellsTheTransitHomeToClose() {
        // As MpcHomeV2Activity.doRiskVerify opens it for Nanjing's metro code
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, RiskVerifyActivity.class);
        intent.putExtra("cityNo", "1250");
        intent.putExtra("tripType", String.valueOf(MpcCardType.METRO.getType()));
        caller.startActivityForResult(intent, 1);
        RiskVerifyActivity page = Robolectric.buildActivity(RiskVerifyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals("安全验证", text(page, com.mivaro.mobile.epa.mpc.R.id.titleText));
        assertEquals("1250", page.getCityNo());
        page.findViewById(com.mivaro.mobile.epa.mpc.R.id.leftImageView).performClick();
        assertEquals(MpcHomeV2Activity.RESULT_CODE_CLOSE, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void openingTheMetroCodeWaitsForTheAgreementToBeTicked() {
        // As MpcCardView's "open" button starts it for a card of the stand-in's default city
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, MpcOpenActivity.class);
        intent.putExtra("cityNo", "1250");
        intent.putExtra("cityName", "南京");
        intent.putExtra("tripType", "1");
        caller.startActivity(intent);
        MpcOpenActivity page = Robolectric.buildActivity(MpcOpenActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        int open = com.mivaro.mobile.epa.mpc.R.id.openButton;

        assertTrue(text(page, com.mivaro.mobile.epa.mpc.R.id.agreementText).contains("《星辰钱包地铁付款服务协议》"));
        page.findViewById(open).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("AgreementDialog"));
        ((CheckBox) page.findViewById(com.mivaro.mobile.epa.mpc.R.id.agreementChecker)).setChecked(true);
        page.findViewById(open).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("AgreementDialog"));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
