package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.standin.guideserver.GuideServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the guide app under Robolectric the way Android and a user would: resolves Activities
 * from the manifest, starts them, clicks past permission notices, grants the storage permission
 * the app asks for, runs the main looper while the server stand-in answers, and reads the screens.
 */
final class ProgramDriver {

    private final GuideServer server;
    /** The permission request last answered (the system dialog is answered once per request). */
    private ShadowActivity.PermissionsRequest answeredRequest;

    /** Tasks whose requests have finished, kept until their results are handled (see the constructor). */
    private final List<Object> finishedTasks = java.util.Collections.synchronizedList(new ArrayList<>());

    ProgramDriver(GuideServer server) {
        this.server = server;
        // SuningNetTask hands its result to a handler that holds the task only weakly; a device
        // handles that message long before a collection, the JVM under Robolectric collects far
        // more often. Keeping each finished request's task (its tag) keeps the run deterministic.
        RequestQueue queue = ReflectionHelpers.callInstanceMethod(SuningCaller.getInstance(), "getRequestQueue");
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                finishedTasks.add(request.getTag());
            }
        });
    }

    /** The launcher Activity declared in the manifest (MAIN/LAUNCHER), as the home screen starts it. */
    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Intent launch = found.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(main).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        if (launch == null) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** An Activity the manifest declares, by its fully qualified name. */
    static Intent activityIntent(String className) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app.getPackageName(), className);
        app.getPackageManager().getActivityInfo(component, 0);
        return new Intent().setComponent(component);
    }

    @SuppressWarnings("unchecked")
    Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Clicks past the notices the screen shows (the continue/confirm button) and grants the permissions it asks for. */
    void passNotices(Activity activity) {
        for (int round = 0; round < 4; round++) {
            boolean acted = grantRequestedPermissions(activity);
            DialogFragment dialog = showingDialog(activity);
            if (dialog != null) {
                View button = confirmButton(dialog.getDialog().getWindow().getDecorView());
                if (button != null) {
                    Touch.tap(button);
                    acted = true;
                }
            }
            settle();
            if (!acted) {
                return;
            }
        }
    }

    private boolean grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return false;
        }
        answeredRequest = request;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    static DialogFragment showingDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The button a user takes to go on: the focused one (a TV remote presses OK on it), else one
     * named continue/sure/confirm/ok, else the first clickable button.
     */
    private static View confirmButton(View root) {
        List<View> clickable = new ArrayList<>();
        collectClickable(root, clickable);
        for (View view : clickable) {
            if (view.isFocused()) {
                return view;
            }
        }
        for (View view : clickable) {
            String name = idName(view).toLowerCase(Locale.ROOT);
            if (name.contains("continue") || name.contains("sure") || name.contains("confirm") || name.contains("ok")
                    || name.contains("agree")) {
                return view;
            }
        }
        for (View view : clickable) {
            if (view instanceof android.widget.Button) {
                return view;
            }
        }
        return clickable.isEmpty() ? null : clickable.get(0);
    }

    private static void collectClickable(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view.hasOnClickListeners()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Runs the main looper until the server stand-in has been quiet for a while (its replies delivered). */
    void settle() {
        int quiet = 0;
        int seen = server.requests().size();
        for (long end = System.currentTimeMillis() + 8000; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(100);
            int now = server.requests().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the next Activity the app starts; with pollMillis above 0 the app's clock moves on
     * by that much each round, so its timed polls run.
     */
    Intent awaitStarted(Activity activity, long pollMillis, int rounds) {
        for (int i = 0; i < rounds; i++) {
            settle();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // an implicit intent goes to the Activity of this app that resolves it, as Android would
                ResolveInfo target = next.getComponent() != null ? null
                        : activity.getPackageManager().resolveActivity(next, 0);
                if (target != null && activity.getPackageName().equals(target.activityInfo.packageName)) {
                    next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                }
                if (next.getComponent() != null) {
                    return next;
                }
                System.out.println("  (started outside the app: " + next + ")");
            }
            if (pollMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pollMillis));
            }
        }
        return null;
    }

    /** The screen as text: its visible views (class, id, text) and the notice dialog on top of it. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getName() + "\n");
        walk(activity.getWindow().getDecorView(), 1, out);
        DialogFragment dialog = showingDialog(activity);
        if (dialog != null) {
            out.append("  -- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            walk(dialog.getDialog().getWindow().getDecorView(), 2, out);
        }
        return out.toString();
    }

    /** The visible texts of the screen, in tree order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void walk(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        String id = idName(view);
        if (!id.isEmpty()) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line.append(" [image]");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            line.append(" (no area)");
        } else if (at[0] >= window.getWidth() || at[1] >= window.getHeight()
                || at[0] + view.getWidth() <= 0 || at[1] + view.getHeight() <= 0) {
            line.append(" (outside)");
        }
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws the screen to a PNG when Robolectric's graphics can; returns null (no file) when they cannot. */
    static File png(Activity activity, File dir, String name) {
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    file.delete();
                    return null;
                }
            }
            return file;
        } catch (Throwable t) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
