package com.mivaro.mobile.epa.mpc;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHttpUrlConnectionStack;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.network.HttpUrlConnectionNetworkRequest;
import com.mivaro.mobile.epa.epatrustloginandroid.presenter.TLLoginPresenterKt;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epaencryption.util.CipherKeys;
import com.mivaro.standin.guideserver.GuideServer;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for the epa feature tests. The kits' hosts are fixed per environment
 * (Environment_Config) and have no setting yet, so the test takes the code's own hot-patch hooks:
 * VolleyRequestController.getRequestQueue gives a queue whose HTTP stack has the URL rewriter it
 * takes (each URL keeps its path and query and goes to the stand-in), and
 * HttpUrlConnectionNetworkRequest.createConnection opens OkHttp's HttpURLConnection (the one
 * Android ships; the JDK's refuses the GETs the kits send, which set chunked streaming).
 * CipherKeys.getKey gives the stand-in's gateway key ("rsaPublicKey" of its data), so that the
 * stand-in, holding the private half, reads the session key the trust sign-in sends.
 */
public final class EpaStandIn {

    private static final int GET_REQUEST_QUEUE = 10431;
    private static final int CREATE_CONNECTION = 10632;
    private static final int GATEWAY_KEY = 17692;

    private EpaStandIn() {
    }

    public static GuideServer start() throws Exception {
        GuideServer server = new GuideServer(GuideServer.dataFile());
        final String base = server.start();
        final RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(),
                new EpaHttpUrlConnectionStack(url -> onServer(base, url)));
        VolleyRequestController.changeQuickRedirect = hook(GET_REQUEST_QUEUE, args -> queue);
        final OkUrlFactory connections = new OkUrlFactory(new OkHttpClient());
        HttpUrlConnectionNetworkRequest.changeQuickRedirect = hook(CREATE_CONNECTION,
                args -> connections.open((URL) args[0]));
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        System.setProperty("mivaro.server.base", base); // ExchangeRequester's setting
        if (server.section("epa").has("rsaPublicKey")) {
            final String gatewayKey = server.section("epa").get("rsaPublicKey").getAsString();
            CipherKeys.changeQuickRedirect = hook(GATEWAY_KEY, args -> gatewayKey);
        }
        return server;
    }

    private interface Call {
        Object call(Object[] args) throws Exception;
    }

    /** A patch that takes one method of a class (by its Robust method number) and leaves the rest. */
    private static ChangeQuickRedirect hook(final int methodNumber, final Call call) {
        return new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(String method, Object[] args) {
                return method.endsWith(":" + methodNumber);
            }

            @Override
            public Object accessDispatch(String method, Object[] args) {
                try {
                    return call.call(args);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    public static void stop(GuideServer server) {
        VolleyRequestController.changeQuickRedirect = null;
        HttpUrlConnectionNetworkRequest.changeQuickRedirect = null;
        CipherKeys.changeQuickRedirect = null;
        System.clearProperty("mivaro.server.base");
        if (server != null) {
            server.stop();
        }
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
     * over others (tests allow it with ShadowSettings.setCanDrawOverlays(true)), else a plain toast.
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

    /**
     * "https://host/a/b?c" on "http://127.0.0.1:8/" gives "http://127.0.0.1:8/a/b?c"; characters a URL
     * may not hold (the transit adverts put raw JSON in the query) are %-encoded, as Android's
     * HttpURLConnection does and the JDK's does not.
     */
    static String onServer(String base, String url) {
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        if (path < 0) {
            return url;
        }
        StringBuilder out = new StringBuilder(base);
        for (byte b : url.substring(path + 1).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            out.append(c > ' ' && c < 0x7f && "\"{}|\\^`<>".indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", b & 0xff));
        }
        return out.toString();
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
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
