package com.mivaro.mobile.ebuy.member;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.mobile.ebuy.EbuyServer;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.supperguide.HostSetup;
import com.mivaro.standin.guideserver.GuideServer;
import com.mivaro.standin.guideserver.MemberPart;
import com.mivaro.standin.guideserver.TransactionPart;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in with the member part, its hosts pointed at by the app, and a main looper run until it is quiet. */
public final class MemberServer {

    public final GuideServer server;
    private final List<Object> finished = Collections.synchronizedList(new ArrayList<>());

    public MemberServer() throws Exception {
        server = EbuyServer.start();
        // A task's result reaches its listener through a handler that holds the task weakly; the JVM
        // here collects far more often than a device, so each finished request's task is kept.
        RequestQueue queue = ReflectionHelpers.callInstanceMethod(SuningCaller.getInstance(), "getRequestQueue");
        queue.addRequestFinishedListener(request -> finished.add(request.getTag()));
    }

    public static JsonObject data() {
        return HostSetup.section("member");
    }

    /** A member part with this data, its addresses' regions named by the run's transaction areas. */
    public static MemberPart part(JsonObject data) {
        return new MemberPart(data, new TransactionPart(HostSetup.section("transaction")));
    }

    /** What the server answers to a request for this path (e.g. "api/member/queryContactInfos.do"). */
    public JsonObject ask(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper until no request has reached the server for half a second. */
    public void settle() {
        int quiet = 0;
        int seen = server.requests().size();
        for (long end = System.currentTimeMillis() + 8000; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            int now = server.requests().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view as a user does. Once the risk collector has started it wraps click listeners
     * in the mmds ClickHandler, which fails on the one-argument onClick; the wrapped listener runs.
     */
    public static void click(View view) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (Proxy.isProxyClass(listener.getClass())) {
            listener = ReflectionHelpers.getField(Proxy.getInvocationHandler(listener), "target");
        }
        listener.onClick(view);
    }

    /** The texts of the visible TextViews under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("", texts(toast.getView()));
    }

    public void stop() {
        HostSetup.stop(server);
    }
}
