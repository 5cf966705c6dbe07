package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.CashierPart;
import com.mivaro.standin.guideserver.GuideServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for the pay SDK tests, on the host set-up every run has (HostSetup: the SDKs'
 * hosts and keys follow its settings). It keeps running from test to test (the SDKs hold the session
 * key they sent it) until another test starts the stand-in afresh.
 */
public final class CashierStandIn {

    private static GuideServer server;
    private static CashierPart cashier;

    private CashierStandIn() {
    }

    /** Starts the stand-in unless it runs already. */
    public static synchronized GuideServer start() throws Exception {
        if (server == null || server != HostSetup.running()) {
            server = HostSetup.start();
            // its own instance answers before the registered one: the tests read its state
            cashier = new CashierPart(HostSetup.section("cashier"));
            server.add(cashier);
        }
        return server;
    }

    /** The cashier's state on the stand-in (balance, orders). */
    public static CashierPart cashier() {
        return cashier;
    }

    /** The names of the pay methods the cashier page was given, in order; unusable ones marked. */
    public static List<String> payMethods(Intent cashierPage) {
        List<String> names = new ArrayList<>();
        CashierResponseInfoBean bean = cashierPage.getParcelableExtra("cashierBean");
        for (PayChannelInfoBean mode : bean.getPayModeStamp()) {
            names.add(mode.getName() + (mode.isIsUsable() ? "" : " (unusable)"));
        }
        return names;
    }

    /** The message the kits' ToastUtil shows now: its own toast window's text when it uses one, else the latest plain toast. */
    public static String toast() {
        com.mivaro.mobile.epa.kits.view.CustomedToast own = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.mivaro.mobile.epa.kits.view.CustomedToast.class, "mToast");
        if (own != null && own.isShowing()) {
            return ((android.widget.TextView) org.robolectric.util.ReflectionHelpers.getField(own, "mTextView")).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the activity starts another one (null after about 10 s). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (about 10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The dialog the page shows once the server has answered. */
    public static CustomDialog dialog(Activity page) throws InterruptedException {
        CustomDialog[] dialog = new CustomDialog[1];
        idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                dialog[0] = f instanceof CustomDialog ? (CustomDialog) f : dialog[0];
            }
            return dialog[0] != null;
        });
        assertNotNull(dialog[0]);
        return dialog[0];
    }

    /** A test's start: what the last test left open is ended, the stand-in runs; the activity that starts the SDK. */
    public static Activity host() throws Exception {
        endSessions();
        start();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Ends the sessions a test left open, as the user's back key leaves them: the SDKs run one session at a time. */
    public static void endSessions() {
        if (SNPay.getInstance().isSDKStart()) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
        if (SNPayAssist.getInstance().isSDKStart()) {
            SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
        }
        if (SNPayChoose.getInstance().isSDKStart()) {
            SNPayChoose.getInstance().reset();
        }
    }

    /** Starts SNPay for the order as PayAssistant.turnToYfbSDKPay2 does (order string, app id): the prepare page's intent. */
    public static Intent pay(Activity host, String orderInfo, CashierInterface callback) {
        SNPay.getInstance().setCashierInterface(callback);
        SNPay.getInstance().pay(orderParams(orderInfo), host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** What a merchant page hands the SDK's entries: the order string and the app id. */
    public static Bundle orderParams(String orderInfo) {
        Bundle params = new Bundle();
        params.putString("orderInfo", orderInfo);
        params.putString("appId", "YOUR_EPP_APP_ID");
        return params;
    }

    /** Runs SNPay's opening for the order up to the cashier page: the intent it starts that page with. */
    public static Intent cashierPage(Activity host, String orderInfo, CashierInterface callback) throws InterruptedException {
        Intent main = awaitStarted(Robolectric.buildActivity(CashierPrepareActivity.class, pay(host, orderInfo, callback)).setup().get());
        assertNotNull(main);
        return main;
    }

    /** The pay mode NewPayFragment builds from the checked card channel when it asks for the SMS code. */
    public static PayModeBean cardMode(PayChannelInfoBean card, String payMoney) {
        PayModeBean mode = new PayModeBean();
        mode.setPayTypeCode(card.getPayTypeCode());
        mode.setRcsCode(card.getRcsCode());
        mode.setPayChannelCode(card.getPayChannelCode());
        mode.setProviderCode(card.getProviderCode());
        mode.setQuickAuthId(card.getQpayStamp().getQuikAuthId());
        mode.setBankName(card.getQpayStamp().getBankName());
        mode.setQuickAuthType(card.getQpayStamp().getQuickAuthType());
        mode.setQuickPayScene("");
        mode.setActivityCode("");
        mode.setSalesId("");
        mode.setPayMoney(payMoney);
        return mode;
    }

    /** The pay mode DirectPayPrepareActivity.noPwdSmsPay builds for the card. */
    public static DirectPayModeBean directCardMode(PayChannelInfoBean card, long payMoney) {
        DirectPayModeBean mode = new DirectPayModeBean();
        mode.setQuickAuthId(card.getQpayStamp().getQuikAuthId());
        mode.setPayTypeCode(card.getPayTypeCode());
        mode.setPayChannelCode(card.getPayChannelCode());
        mode.setProviderCode(card.getProviderCode());
        mode.setRcsCode(card.getRcsCode());
        mode.setBankName(card.getQpayStamp().getBankName());
        mode.setPayMoney(payMoney);
        return mode;
    }

    /** Opens the SMS check page as the code's asker does: the pay mode, the server's SMS answer, the cashier bean under the page's key. */
    public static <T extends Activity> T smsPage(Activity host, Class<T> page, Parcelable mode, SmsResponseInfo sms,
                                                 String beanKey, CashierResponseInfoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("noPwdSendSms", true);
        bundle.putParcelable("smsPayMode", mode);
        bundle.putParcelable("smsInfo", sms);
        bundle.putParcelable(beanKey, bean);
        return Robolectric.buildActivity(page, new Intent(host, page).putExtras(bundle)).setup().get();
    }

    /** Asks the server to text the code for the pay mode, as the SMS page's caller does (front: the direct pay's helper); its answer. */
    public static SmsResponseInfo sendSms(CashierResponseInfoBean bean, Parcelable mode, boolean front) throws InterruptedException {
        Bundle request = new Bundle();
        request.putParcelable("smsPayMode", mode);
        request.putString("smsType", "SVS");
        request.putBoolean("noPwdSendSms", true);
        request.putStringArray("merchantOrderIds", bean.getOrderInfo().getMerchantOrderIds());
        request.putString("payOrderId", bean.getOrderInfo().getPayOrderId());
        request.putString("orderType", bean.getOrderInfo().getOrderType());
        CashierBean[] answer = new CashierBean[1];
        if (front) {
            new SdkFrontCashierNetHelper<SmsResponseInfo>().sendNetRequest(request, 1002, data -> answer[0] = data, SmsResponseInfo.class);
        } else {
            new SdkChannelNetHelper<SmsResponseInfo>().sendNetRequest(request, 1002, data -> answer[0] = data, SmsResponseInfo.class);
        }
        idleUntil(() -> answer[0] != null);
        assertNotNull(answer[0]);
        return (SmsResponseInfo) answer[0].getResponseData();
    }
}
