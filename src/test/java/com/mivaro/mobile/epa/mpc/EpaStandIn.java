package com.mivaro.mobile.epa.mpc;

import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginProxy;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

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
     * Signs in as a host does (TrustLoginProxy.doEPATrustLogin), the user typing the SMS code the
     * data holds on the check screen; the program keeps the user the exchange answers (tests clear
     * it with ExchangeRmdNumUtil.clearUser()).
     */
    public static void signIn(GuideServer server) throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AtomicReference<Integer> result = new AtomicReference<>();
        TrustLoginProxy.INSTANCE.doEPATrustLogin(host, "5.4.0", "guide", result::set);
        android.content.Intent[] check = new android.content.Intent[1];
        await(() -> result.get() != null || (check[0] = shadowOf(host).getNextStartedActivity()) != null);
        if (check[0] != null) {
            TLLoginCheckActivity page = Robolectric.buildActivity(TLLoginCheckActivity.class, check[0]).setup().get();
            ((TLMobileVerifyEditText) page.findViewById(R.id.mobileverify_edit)).getSecurityEdit().setText(
                    server.section("epa").getAsJsonObject("trustLogin").get("smsCode").getAsString());
        }
        if (!await(() -> result.get() != null) || result.get() != TrustLoginProxy.TRUST_LOGIN_RESULT_SUCCESS) {
            throw new IllegalStateException("sign-in refused");
        }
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

    /** Runs the main looper until the condition holds (false after about 10 s). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return com.mivaro.mobile.supperguide.HostSetup.await(condition);
    }
}
