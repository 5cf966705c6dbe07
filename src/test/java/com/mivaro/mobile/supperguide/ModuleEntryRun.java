package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSLocalDecodeService;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSLocalDecodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomAccountView;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPasswordView;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMPasswordView;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.PayCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.PayFrom;
import com.mivaro.mobile.ebuy.transaction.service.model.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginProxy;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.epa.mpc.MpcEnterUtilKt;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeBuilder;
import com.mivaro.mobile.epa.redpacket.NewRedPacketsProxy;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.sncard.SNCardHelper;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.ThreeButtonCustomDialog;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;
import com.mivaro.mobile.router.PageRouter;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.standin.guideserver.CashierPart;
import com.mivaro.standin.guideserver.GuideServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Plays the host app for one public entry of a bundled module (not a test: surefire's default
 * includes do not match this name). Run it with
 * <pre>mvn -B test -Dtest=ModuleEntryRun -Dentry=NAME [-Dguide.server.data=file]</pre>
 * (NAME: one of {@link #ENTRIES}; several, comma-separated, run one after the other). The host
 * set-up is {@link HostSetup}; the entry is called from a host Activity with the ids and orders of
 * the stand-in's data; each screen the module opens is followed and printed as ProgramStartRun
 * prints it (PNGs in target/module-entry), the user's part on it played (the SMS code of the
 * sign-in, the member's password), and what the module hands back is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleEntryRun {

    /** One entry: what the host does to call it. */
    private interface Entry {
        void call(ModuleEntryRun run, Activity host) throws Exception;
    }

    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

    static {
        ENTRIES.put("pay", (run, host) -> {
            SNPay.getInstance().setCashierInterface((code, data) -> run.handed("SNPay.pay", code, data));
            SNPay.getInstance().pay(run.order("01"), host);
        });
        ENTRIES.put("directPay", (run, host) -> {
            SNPay.getInstance().setCashierInterface((code, data) -> run.handed("SNPay.directPay", code, data));
            SNPay.getInstance().directPay(run.order("01"), host);
        });
        ENTRIES.put("loanPay", (run, host) -> {
            SNPay.getInstance().setCashierInterface((code, data) -> run.handed("SNPay.loanPay", code, data));
            SNPay.getInstance().loanPay(run.order("01"), host);
        });
        ENTRIES.put("recharge", (run, host) -> {
            SNRechargePay.getInstance().setCashierInterface((code, data) -> run.handed("SNRechargePay", code, data));
            SNRechargePay.getInstance().recharge(run.order("02"), host);
        });
        ENTRIES.put("transfer", (run, host) -> {
            SNTransferPay.getInstance().setCashierInterface((code, data) -> run.handed("SNTransferPay", code, data));
            SNTransferPay.getInstance().TransferPay(run.order("03"), host);
        });
        // the member module's pages through the app's page router (module 28, ModuleMember): login, receiver addresses
        ENTRIES.put("member-login", (run, host) -> {
            LoginApplication.getInstance().setLoginType(LoginApplication.EBUY);
            Bundle bundle = new Bundle();
            // the data's member, signing in with the password (login type 1; 0 is the SMS code)
            bundle.putString("loginId", run.member().get("logonId").getAsString());
            bundle.putInt("toZmOrDxType", 1);
            PageRouter.pageRouter(host, 0, 280011, bundle);
        });
        // signed in first as member-login does (signed out, the router would open the login page), then the addresses
        ENTRIES.put("member-address", (run, host) -> {
            ENTRIES.get("member-login").call(run, host);
            run.follow(host);
            PageRouter.pageRouter(host, 0, 280006, new Bundle());
        });
        // the pick-up points: the host app, having located the user in the data's first city with stores (its province
        // and first district), hands the module the location (PickupPointHelper.onLBSReady loads the cities it covers),
        // then opens the list
        ENTRIES.put("pickup", (run, host) -> {
            JsonObject city = run.first("transaction", "cities", "hasStoresCnt");
            JsonObject province = run.find("provinces", "code", city.get("arsParentCode").getAsString());
            JsonObject district = run.find("districts", "cityCode", city.get("arsCode").getAsString());
            EBuyLocation location = new EBuyLocation();
            location.province = province.get("name").getAsString();
            location.provincePDCode = province.get("code").getAsString();
            location.cityCodePd = city.get("arsCode").getAsString();
            location.cityName = city.get("arsName").getAsString();
            location.district = district.get("name").getAsString();
            location.districtPdCode = district.get("code").getAsString();
            location.longitude = city.get("arsLng").getAsDouble();
            location.latitude = city.get("arsLat").getAsDouble();
            PickUpLocationUtil.setLocation(location);
            PickupPointHelper.onLBSReady(true, city.get("arsLng").getAsString(), city.get("arsLat").getAsString(),
                    location.cityCodePd);
            run.driver.settle();
            host.startActivity(new Intent(host, PickUpPointListActivity.class));
        });
        ENTRIES.put("cart", (run, host) -> {
            JsonObject product = run.first("transaction", "products", "stock");
            ProductParam param = new ProductParam();
            param.cmmdtyCode = product.get("cmmdtyCode").getAsString();
            param.cmmdtyQty = "1";
            TSService.with(TSInjectSource.CART1).addCart(host, param, new AddCartCallback() {
                public boolean dispatchResult() {
                    return true;
                }

                public void result(boolean success, String message, com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo error) {
                    run.handed("TSService.addCart " + param.cmmdtyCode, success, message, error == null ? "" : error.errorCode);
                }
            });
        });
        ENTRIES.put("buy", (run, host) -> {
            JsonObject product = run.first("transaction", "products", "stock");
            ProductParam param = new ProductParam();
            param.cmmdtyCode = product.get("cmmdtyCode").getAsString();
            param.cmmdtyQty = "1";
            TSService.with(TSInjectSource.COMMODITY).buy(host, param, new QuickBuyCallback() {
                public boolean dispatchResult() {
                    return true;
                }

                public void result(boolean success, String message, ErrorInfo error) {
                    run.handed("TSService.buy " + param.cmmdtyCode, success, message, error == null ? "" : error.errorCode);
                }
            });
        });
        // signed in as member-login does (the data's first member, whose epp account is active), then the first unpaid
        // order of the transaction data (or -Dentry.order) is paid
        ENTRIES.put("order-pay", (run, host) -> {
            ENTRIES.get("member-login").call(run, host);
            run.follow(host);
            String id = System.getProperty("entry.order", "");
            for (JsonElement item : run.section("transaction").getAsJsonArray("orders")) {
                JsonObject order = item.getAsJsonObject();
                if (id.isEmpty() && "unpaid".equals(order.get("status").getAsString())) {
                    id = order.get("orderId").getAsString();
                    log("-- order " + id + ": " + order.get("mainTitle").getAsString() + ", " + order.get("totalFee").getAsString());
                }
            }
            String orderId = id;
            TSService.with(TSInjectSource.ORDER).pay(host, new PayInfo(orderId, PayFrom.DEFAULT, null), new PayCallback() {
                public boolean success() {
                    run.handed("TSService.pay " + orderId, "success");
                    return true;
                }

                public void fail(String errorMessage) {
                    run.handed("TSService.pay " + orderId, "fail", errorMessage);
                }

                public void cancel() {
                    run.handed("TSService.pay " + orderId, "cancel");
                }
            });
        });
        ENTRIES.put("coupon", (run, host) -> {
            JsonObject coupon = run.first("transaction", "coupons", "left");
            GetEbuyCouponParams params = new GetEbuyCouponParams();
            params.setActId(coupon.get("actId").getAsString());
            params.setActKey(coupon.get("actKey").getAsString());
            TSService.with(TSInjectSource.COUPON).getEbuyCoupon(host, params, (GetEbuyCouponCallback) result -> {
                run.handed("TSService.getEbuyCoupon " + params.getActId(), result.getResultCode(), result.getResultMsg());
                return true;
            });
        });
        ENTRIES.put("trustlogin", (run, host) -> run.signIn(host, ok -> { }));
        // the epa features: the host signs the user in first (and again when a feature asks)
        ENTRIES.put("mpc", (run, host) -> run.signIn(host, ok -> {
            JsonObject city = run.first("epa", "cities", "isDefault");
            RiskInfoProxy.setLocationInfo(0, 0, "", city.get("cityName").getAsString());
            MpcEnterUtilKt.enter(host, null);
        }));
        ENTRIES.put("paymentcode", (run, host) -> run.signIn(host, ok -> PaymentCodeBuilder.Companion.getBuilder()
                .setListener(run.listener(PaymentCodeBuilder.PaymentCodeListener.class, host)).start(host)));
        ENTRIES.put("redpacket", (run, host) -> run.signIn(host, ok -> NewRedPacketsProxy.getInstance()
                .startDouyaRedpackets(host, run.epaUser().get("accountNo").getAsString(), "", "prd", true, "", 1, "",
                        null, run.epaUser().get("userName").getAsString(), "", 0, 0)));
        ENTRIES.put("sncard", (run, host) -> run.signIn(host, ok -> SNCardHelper.start(host, 7, SNCardHelper.CHANNEL_EPA,
                url -> run.handed("SNCardHelper url", url), callBack -> run.signIn(host, callBack::onTrustLogin))));
        // the wallet: the host hands in its listener, then opens the wallet home through the routing page
        ENTRIES.put("wallet", (run, host) -> {
            EPAFusionProxy.gotoEPA(host, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                    EPAFusionProxy.CallServiceType.COMMONH5EBUY, new Bundle(), run.listener(EPAFusionProxy.EPAFusionListener.class, host));
            host.startActivity(new Intent(host, NewRoutingActivity.class).putExtra("PayCode", "9996"));
        });
        // the scan kit: a QR code of a merchant the wallet data holds, drawn and read back
        ENTRIES.put("hps", (run, host) -> {
            String content = run.section("wallet").getAsJsonObject("qrCodes").keySet().iterator().next();
            HPSResponseBean<Bitmap> encoded = HPSServiceControl.getInstance().getService(HPSEncodeService.class)
                    .syncCreateQRCode(new HPSEncodeParams.Builder().setContent(content).setSize(360)
                            .setSpaceLevel(HPSSpaceLevel.H).setErrorCorrectionLevel(HPSErrorCorrectionLevel.H).build(false));
            run.handed("HPSEncodeService.syncCreateQRCode " + content, encoded.getCode(), encoded.getData());
            HPSResponseBean<String> decoded = HPSServiceControl.getInstance().getService(HPSLocalDecodeService.class)
                    .syncDecodeWithImage(new HPSLocalDecodeParams.Builder<Bitmap>().setContext(host)
                            .setData(encoded.getData()).build(false));
            run.handed("HPSLocalDecodeService.syncDecodeWithImage", decoded.getCode(), decoded.getFormat(), decoded.getData());
        });
        // the live SDK's small window: the host hands it the player data's live video (its stream and watch count) and
        // its device id; the window's texts and the state the player reports (7: playing) are printed
        ENTRIES.put("live-window", (run, host) -> {
            for (Map.Entry<String, JsonElement> v : run.section("player").getAsJsonObject("videos").entrySet()) {
                JsonObject video = v.getValue().getAsJsonObject();
                if (!"live".equals(video.get("type").getAsString())) {
                    continue;
                }
                com.mivaro.mobile.ebuy.snlive.sdk.model.FloatVideoParam live = new com.mivaro.mobile.ebuy.snlive.sdk.model.FloatVideoParam();
                live.setUrl(video.getAsJsonArray("streams").get(0).getAsJsonObject().get("url").getAsString()
                        .replace("{server}", ModuleEntryRun.server.baseUrl()));
                live.setWatNum(video.get("watching").getAsInt());
                live.setDeviceId(com.mivaro.mobile.supperguide.common.utils.DeviceUtils.getInitDeviceId(host));
                live.setOriention(1);
                log("-- the host opens the small window on " + v.getKey() + " (" + live.getUrl() + ", " + live.getWatNum() + " watching)");
                com.mivaro.mobile.ebuy.snlive.sdk.manager.SNFloatWindowManger.getInstance().createFloatWindow(host, live, null);
                java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                        .extract(host.getSystemService(Activity.WINDOW_SERVICE))).getViews();
                View window = windows.get(windows.size() - 1);
                com.zalnera.videoplayer.PPTVView player = (com.zalnera.videoplayer.PPTVView) ((android.view.ViewGroup) window
                        .findViewById(com.mivaro.mobile.ebuy.snlive.sdk.R.id.floatGLViewContainer)).getChildAt(0);
                for (int i = 0; i < 10 && player.getPlayState() != 7; i++) {
                    run.driver.settle();
                }
                log("=> the small window shows \"" + ((TextView) window.findViewById(com.mivaro.mobile.ebuy.snlive.sdk.R.id
                        .tv_smallwidnow_watch_num)).getText() + "\" watching; the player reports state " + player.getPlayState());
                return;
            }
            throw new IllegalStateException("no live video in the player data");
        });
        // the "my ebuy" tab (MyEbuyFragment) that the host's main screen adds, signed in as member-login does; the
        // user presses the order card's pay button (the cashier played as for pay), then the first tool
        ENTRIES.put("myebuy", (run, host) -> {
            ENTRIES.get("member-login").call(run, host);
            run.follow(host);
            Activity main = run.driver.start(new Intent(host, com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyHost.class));
            run.show(main);
            log("-- the user presses pay on the order card");
            Touch.tap(view(main, "btn_pay"));
            run.follow(main);
            log("=> the order card's page says: " + MemberServer.toastText());
            View tool = view(main, "view_essential_tools").findViewById(com.mivaro.mobile.ebuy.member.R.id.rl_floor_item);
            log("-- the user presses the tool " + tool.getContentDescription());
            Touch.tap(tool);
        });
    }

    private static GuideServer server;
    /** The cashier's server, whose texted codes the user's phone shows. */
    private static CashierPart cashier;
    /** The pay id of the order handed to the pay SDKs. */
    private String payOrderId;
    /** The order the host hands on next instead of the first unpaid one (the second large order), or null. */
    private String nextOrder;
    /** The user went through the certificate install page in this entry. */
    private boolean certificatePage;
    /** The first value the module last handed back. */
    private String lastHanded = "";
    private ProgramDriver driver;
    private final File outDir = new File("target/module-entry");
    private int screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HostSetup.start();
        // its own instance answers before the registered one: the run reads the codes it texts
        cashier = new CashierPart(server.section("cashier"));
        server.add(cashier);
    }

    @AfterClass
    public static void stopServer() {
        HostSetup.stop(server);
    }

    @Test
    public void run() throws Exception {
        String names = System.getProperty("entry", "");
        if (names.isEmpty()) {
            throw new IllegalArgumentException("-Dentry=NAME, one of " + ENTRIES.keySet());
        }
        log("server stand-in at " + server.baseUrl() + " with data " + GuideServer.dataFile());
        driver = new ProgramDriver(server);
        String failed = "";
        for (String name : names.split(",")) {
            Entry entry = ENTRIES.get(name.trim());
            if (entry == null) {
                throw new IllegalArgumentException("no entry " + name + "; the entries: " + ENTRIES.keySet());
            }
            log("## entry " + name.trim());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            try {
                certificatePage = false;
                entry.call(this, host);
                follow(host);
                // the device keeps the certificate it installed: the host's next large order pays without the install page
                if (certificatePage && "SUCCESS".equals(lastHanded) && name.trim().matches("pay|directPay|loanPay")) {
                    nextOrder = largeOrder("01");
                    log("## entry " + name.trim() + " again, with the next order over the certificate limit");
                    host = Robolectric.buildActivity(Activity.class).setup().get();
                    entry.call(this, host);
                    follow(host);
                    nextOrder = null;
                }
            } catch (Exception | LinkageError e) {
                e.printStackTrace(System.out);
                failed += " " + name.trim();
            }
        }
        log("server requests: " + server.requests());
        if (!failed.isEmpty()) {
            throw new AssertionError("entries that threw:" + failed);
        }
    }

    /** Starts each screen the module opens, prints it, and plays the user's part on it. */
    private void follow(Activity from) throws Exception {
        Intent intent = driver.awaitStarted(from, 0, 3);
        java.util.List<Activity> open = new java.util.ArrayList<>();
        for (int count = 0; intent != null && count < 8; count++) {
            Activity activity = driver.start(intent);
            open.add(activity);
            CashierResponseInfoBean bean = intent.getParcelableExtra("cashierBean") instanceof CashierResponseInfoBean
                    ? intent.getParcelableExtra("cashierBean") : null;
            if (bean != null && bean.getPayModeStamp() != null) {
                java.util.List<String> methods = new java.util.ArrayList<>();
                for (PayChannelInfoBean mode : bean.getPayModeStamp()) {
                    methods.add(mode.getName() + (mode.isIsUsable() ? "" : " (unusable)"));
                }
                log("-- the cashier's pay methods: " + methods);
            } else if (bean != null && bean.getCurrentPayMode() != null) {
                DirectPayModeBean mode = bean.getCurrentPayMode();
                log("-- the front cashier: " + bean.getOrderInfo().getFinalPayAmount() + " by " + mode.getPayTypeCode()
                        + (mode.getBankName() == null ? "" : " " + mode.getBankName()));
            }
            show(activity);
            if (userActs(activity)) {
                driver.settle();
                if (!activity.isFinishing()) {
                    show(activity);
                }
            }
            intent = driver.awaitStarted(activity, 0, 3);
        }
        // the screen the user is back on when the last one has closed, with what it shows now
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).isFinishing()) {
                if (i < open.size() - 1) {
                    log("-- back on");
                    show(open.get(i));
                }
                break;
            }
        }
    }

    private void show(Activity activity) {
        log(ProgramDriver.describe(activity));
        File png = ProgramDriver.png(activity, outDir, ++screen + "-" + activity.getClass().getSimpleName());
        if (png != null) {
            log("  picture: " + png.getPath());
        }
    }

    /** What the user does on a screen that waits for them: the data's SMS code, the member's password. */
    private boolean userActs(Activity activity) {
        String name = activity.getClass().getName();
        if (name.endsWith(".TLLoginCheckActivity")) {
            String code = section("epa").getAsJsonObject("trustLogin").get("smsCode").getAsString();
            log("-- the user types the SMS code " + code);
            ((TLMobileVerifyEditText) view(activity, "mobileverify_edit")).getSecurityEdit().setText(code);
            return true;
        }
        if (name.startsWith("com.mivaro.mobile.ebuy.member.") && view(activity, "login_password_zm") != null) {
            ((CompoundButton) view(activity, "tv_login_rule_checkbox")).setChecked(true);
            log("-- the user mistypes the password of " + member().get("logonId").getAsString() + " and signs in");
            ((ZMPasswordView) view(activity, "login_password_zm")).setPasswordText(member().get("password").getAsString() + "0");
            Touch.tap(view(activity, "btn_logon_first"));
            driver.settle();
            log("=> signed in to the member module: " + SuningApplication.getInstance().getUserService().isLogin()
                    + ", the screen says: " + MemberServer.toastText());
            log("-- the user types the password of " + member().get("logonId").getAsString() + " and signs in");
            ((ZMPasswordView) view(activity, "login_password_zm")).setPasswordText(member().get("password").getAsString());
            Touch.tap(view(activity, "btn_logon_first"));
            driver.settle();
            log("=> signed in to the member module: " + SuningApplication.getInstance().getUserService().isLogin());
            return true;
        }
        if (name.startsWith("com.mivaro.mobile.ebuy.member.") && view(activity, "btn_logon") != null) {
            JsonObject account = member();
            log("-- the user signs in as " + account.get("logonId").getAsString());
            ((CustomAccountView) view(activity, "login_account")).setAccount(account.get("logonId").getAsString());
            ((CustomPasswordView) view(activity, "login_password")).setPassword(account.get("password").getAsString());
            Touch.tap(view(activity, "btn_logon"));
            return true;
        }
        View pay = view(activity, "sheet_pay_main_btn");
        // the loan and front cashiers' sheets ask for the password at once; the front cashier's prepare page may ask to set one
        boolean sheet = name.endsWith(".LoanPayEnterActivity") || name.contains(".DirectPay");
        if (sheet || name.endsWith(".NewPayEntryActivity") && pay != null && pay.isShown()) {
            if (!sheet) {
                log("-- the user presses pay");
                Touch.tap(pay);
                driver.settle();
            }
            View password = view(activity, "sheet_pay_dense_edit");
            for (Fragment dialog : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (dialog instanceof ThreeButtonCustomDialog) {
                    log("-- the account has no pay password: the user pays with a texted code");
                    Touch.tap(dialog.getView().findViewById(com.mivaro.mobile.paysdk.pay.R.id.btn2));
                }
            }
            if (password instanceof DenseSecurityPasswordEditText && password.isShown()) {
                String code = section("cashier").getAsJsonObject("account").get("payPassword").getAsString();
                log("-- the user types the pay password " + code + " and confirms");
                ((DenseSecurityPasswordEditText) password).getSecurityEdit().setText(code);
                Touch.tap(view(activity, "sheet_pay_dense_btn"));
                driver.settle();
                // a large payment: the cashier's notice stays 4 s, then the certificate install page opens
                for (Fragment notice : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (notice instanceof com.mivaro.mobile.paysdk.pay.common.SdkToastDialog && notice.getView() != null) {
                        log("-- the cashier says \"" + ((TextView) notice.getView().findViewById(
                                com.mivaro.mobile.paysdk.pay.R.id.dialog_content)).getText() + "\"; the user waits 4 s");
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
                    }
                }
            }
            return true;
        }
        if (name.endsWith(".ScapInstallActivity")) {
            // the certificate install page: the account's ID number on the ID keys, first mistyped (refused), then right
            String idNo = section("cashier").getAsJsonObject("account").get("idNo").getAsString();
            String wrong = idNo.substring(0, 16) + (char) ('0' + (idNo.charAt(16) - '0' + 1) % 10) + idNo.substring(17);
            View field = view(activity, "idcard_num");
            log("-- the user types the ID number " + wrong + " on the ID keys (a digit wrong) and presses next");
            typeOnIdKeys(field, wrong);
            Touch.tap(view(activity, "next"));
            driver.settle();
            log("=> the page says: " + com.mivaro.mobile.paysdk.pay.CashierStandIn.toast());
            show(activity);
            log("-- the user deletes it on the ID keys, types the account's ID number " + idNo + " and presses next");
            typeOnIdKeys(field, "");
            typeOnIdKeys(field, idNo);
            Touch.tap(view(activity, "next"));
            certificatePage = true;
            return true;
        }
        View sms = view(activity, "epp_sms_code");
        if (sms instanceof TextView && sms.isShown() && payOrderId != null && cashier.smsCode(payOrderId) != null) {
            String code = cashier.smsCode(payOrderId);
            log("-- the user types the code " + code + " texted for " + payOrderId + " and goes on");
            ((TextView) sms).setText(code);
            Touch.tap(view(activity, "next"));
            return true;
        }
        if (name.endsWith(".PaySuccessActivity")) {
            log("-- the user leaves the success page");
            activity.onBackPressed();
            return true;
        }
        View go = view(activity, "metroStatusPrimaryBtn");
        if (go != null && go.getVisibility() == View.VISIBLE) {
            log("-- the user goes on past the city notice");
            Touch.tap(go);
            return true;
        }
        return false;
    }

    /**
     * Types on the pay SDK's ID keys (its own window, opened by a touch on the field): the digits and X given, or, with
     * none given, presses delete until the field is empty.
     */
    private static void typeOnIdKeys(View field, String text) {
        View keyboard = idKeys();
        if (keyboard == null) {
            Touch.tap(field);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            keyboard = idKeys();
        }
        if (text.isEmpty()) {
            View delete = keyboard.findViewById(id(field, "keyboard_number_button_delete"));
            for (int i = 0; i < 30 && ((TextView) field).length() > 0; i++) {
                Touch.tap(delete);
            }
            return;
        }
        for (char c : text.toCharArray()) {
            View key = null;
            if (c == 'X' || c == 'x') {
                key = keyboard.findViewById(id(field, "keyboard_number_text_character"));
            }
            for (String row : new String[]{"keyboard_number_row_one", "keyboard_number_row_two", "keyboard_number_row_three",
                    "keyboard_number_row_four"}) {
                android.view.ViewGroup keys = keyboard.findViewById(id(field, row));
                for (int i = 0; key == null && i < keys.getChildCount(); i++) {
                    if (keys.getChildAt(i) instanceof TextView && String.valueOf(c).equals(((TextView) keys.getChildAt(i)).getText().toString())) {
                        key = keys.getChildAt(i);
                    }
                }
            }
            Touch.tap(key);
        }
    }

    /** The pay SDK's number keys when their window is shown, else null. */
    private static View idKeys() {
        java.util.List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window instanceof com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard && window.isShown()) {
                return window;
            }
        }
        return null;
    }

    private static int id(View view, String idName) {
        return view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName());
    }

    private static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /** The host's epa sign-in (TrustLoginProxy), then what it goes on with. */
    private void signIn(Activity host, Consumer<Boolean> then) {
        TrustLoginProxy.INSTANCE.doEPATrustLogin(host, BuildConfig.VERSION_NAME, "guide", result -> {
            handed("TrustLoginProxy.doEPATrustLogin", result);
            then.accept(result == TrustLoginProxy.TRUST_LOGIN_RESULT_SUCCESS);
        });
    }

    /**
     * A host listener of the module: its sign-in asks run the host's sign-in and answer; the
     * signed-in user's account is answered; other asks are printed and get nothing.
     */
    private <T> T listener(Class<T> type, Activity host) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("toString") || name.equals("hashCode") || name.equals("equals")) {
                return name.equals("toString") ? "host " + type.getSimpleName() : name.equals("hashCode") ? 0 : proxy == args[0];
            }
            log("-- the module asks the host: " + name + (args == null ? "" : " " + Arrays.toString(args)));
            if (name.equals("needLogon")) {
                signIn(host, ok -> ((Function0<?>) args[0]).invoke());
            } else if (name.equals("callExternalLogin")) {
                signIn(host, ((EPAFusionProxy.EPAExternalLoginListener) args[0])::externalLoginResult);
            } else if (name.equals("getLoginStatus")) {
                return true;
            } else if (name.equals("getLoginAccount")) {
                return epaUser().get("logonId").getAsString();
            } else if (method.getReturnType() == boolean.class) {
                return false;
            } else if (args != null && args.length > 0 && args[args.length - 1] instanceof Function1) {
                return null;
            }
            return method.getReturnType() == Unit.class ? Unit.INSTANCE : null;
        }));
    }

    /** Prints what the module handed back. */
    private void handed(String from, Object... values) {
        lastHanded = values.length > 0 ? String.valueOf(values[0]) : "";
        log("=> " + from + " handed back: " + Arrays.toString(values));
    }

    private JsonObject section(String name) {
        return server.section(name);
    }

    private JsonObject member() {
        return section("member").getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private JsonObject epaUser() {
        return section("epa").getAsJsonObject("trustLogin").getAsJsonObject("user");
    }

    /** The transaction data's first area of the list whose field has this value. */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement item : section("transaction").getAsJsonArray(list)) {
            if (value.equals(item.getAsJsonObject().get(field).getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no " + list + " with " + field + " " + value + " in the transaction data");
    }

    /** The first object of the section's list whose field is set ("1", or a number above 0). */
    private JsonObject first(String section, String list, String field) {
        for (JsonElement item : section(section).getAsJsonArray(list)) {
            JsonElement value = item.getAsJsonObject().get(field);
            if (value != null && (value.getAsString().equals("1") || value.getAsString().matches("[1-9]\\d*"))) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no " + list + " with " + field + " in the " + section + " data");
    }

    /**
     * What a merchant page hands the pay SDKs: the order string of the data's first unpaid order of
     * the type (01 goods, 02 recharge, 03 transfer) with no test lead on it, or of -Dentry.order.
     */
    private Bundle order(String type) {
        String wanted = nextOrder != null ? nextOrder : System.getProperty("entry.order", "");
        for (JsonElement item : section("cashier").getAsJsonArray("orders")) {
            JsonObject order = item.getAsJsonObject();
            if (wanted.isEmpty() ? "unpaid".equals(order.get("status").getAsString())
                    && type.equals(order.get("orderType").getAsString()) && order.size() == 8
                    : wanted.equals(order.get("outOrderNo").getAsString())) {
                String info = "merchantNo=" + order.get("merchantNo").getAsString() + "&outOrderNo="
                        + order.get("outOrderNo").getAsString();
                payOrderId = order.get("payOrderId").getAsString();
                log("-- order " + info + ": " + order.get("mainTitle").getAsString() + ", " + order.get("totalFee").getAsString());
                Bundle params = new Bundle();
                params.putString("orderInfo", info);
                params.putString("appId", "YOUR_EPP_APP_ID");
                return params;
            }
        }
        throw new IllegalStateException("no unpaid order of type " + type + " in the cashier data");
    }

    /**
     * The data's first unpaid order of the type with no test lead on it, other than the one just paid, whose amount is
     * at the certificate limit or above.
     */
    private String largeOrder(String type) {
        long limit = section("cashier").get("certLimit").getAsLong();
        for (JsonElement item : section("cashier").getAsJsonArray("orders")) {
            JsonObject order = item.getAsJsonObject();
            if ("unpaid".equals(order.get("status").getAsString()) && type.equals(order.get("orderType").getAsString())
                    && !order.get("payOrderId").getAsString().equals(payOrderId)
                    && order.size() == 8 && order.get("totalFee").getAsLong() >= limit) {
                return order.get("outOrderNo").getAsString();
            }
        }
        throw new IllegalStateException("no other unpaid order over the certificate limit in the cashier data");
    }

    private static void log(String text) {
        System.out.println(text);
    }
}
