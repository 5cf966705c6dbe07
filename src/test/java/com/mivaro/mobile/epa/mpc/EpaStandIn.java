package com.mivaro.mobile.epa.mpc;

import android.os.Looper;

import com.mivaro.mobile.epa.epatrustloginandroid.presenter.TLLoginPresenterKt;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for the epa feature tests, on the host set-up every run has (HostSetup): the
 * kits' hosts follow its setting, the gateway key is the stand-in's ("rsaPublicKey" of its epa data,
 * whose private half it holds, so it reads the session key the trust sign-in sends).
 */
public final class EpaStandIn {

    private EpaStandIn() {
    }

    public static GuideServer start() throws Exception {
        return HostSetup.start();
    }

    public static void stop(GuideServer server) {
        HostSetup.stop(server);
    }

    /**
     * Signs in as the trust sign-in does (trust ticket, ticket sign-in, then the SMS code the data
     * holds), so the stand-in holds the session key the client encrypts its requests with; the
     * user it answers is kept as TrustLoginProxy keeps it (tests clear it with ExchangeRmdNumUtil.clearUser()).
     */
    public static void signIn(GuideServer server) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AtomicReference<String> ticket = new AtomicReference<>();
        TLLoginPresenterKt.sendTrustLoginRequest((ok, t) -> {
            ticket.set(t);
            return Unit.INSTANCE;
        });
        await(() -> ticket.get() != null);
        AtomicReference<org.json.JSONObject> check = new AtomicReference<>();
        TLLoginPresenterKt.sendTrustLoginByTicketRequest(context, ticket.get(), (code, result) -> {
            check.set(result);
            return Unit.INSTANCE;
        });
        await(() -> check.get() != null);
        AtomicReference<org.json.JSONObject> user = new AtomicReference<>();
        TLLoginPresenterKt.verifyLogonConfirmSmsCode(context,
                server.section("epa").getAsJsonObject("trustLogin").get("smsCode").getAsString(),
                check.get().optString("smsLoginTicket"), (ok, msg, info) -> {
                    user.set(ok ? info : new org.json.JSONObject());
                    return Unit.INSTANCE;
                });
        if (!await(() -> user.get() != null) || !user.get().has("custNo")) {
            throw new IllegalStateException("sign-in refused");
        }
        ExchangeRmdNumUtil.setUserInfo(user.get());
    }

    /**
     * The text of the kits' latest message (ToastUtil): its own toast window when the app may draw
     * over others (HostSetup grants it, as a user does), else a plain toast.
     */
    public static String toast() {
        java.util.List<android.view.View> views = org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            android.view.View text = views.get(i).findViewById(com.mivaro.mobile.epa.kits.R.id.toast);
            if (text instanceof android.widget.TextView) {
                return ((android.widget.TextView) text).getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The verified account the payment-code pages read, held as the exchange leaves it (tearDown clears it). */
    public static void holdAccount() {
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.setAccountNo("7000000001");
        account.setLogonId("13812345678");
        account.setAuthStatus(true);
        ExchangeSession.setAccountInfo(account);
    }

    /** Runs the main looper until the condition holds (false after about 10 s). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return com.mivaro.mobile.supperguide.HostSetup.await(condition);
    }
}
