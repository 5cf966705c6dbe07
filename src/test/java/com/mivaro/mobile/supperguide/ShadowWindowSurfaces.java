package com.mivaro.mobile.supperguide;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Android's window making the surfaces of its SurfaceViews, which Robolectric's window never does:
 * each time the window is laid out, a SurfaceView shown in it with an area gets its surface
 * (surfaceCreated, then surfaceChanged with its size, again when the size changes); a SurfaceView
 * hidden or taken out of the window loses it (surfaceDestroyed). The players wait for their
 * surface before they prepare a video. SurfaceViews that Robolectric plays further itself
 * (VideoView, GLSurfaceView) are left to it.
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class ShadowWindowSurfaces extends ShadowViewRootImpl {

    /** The SurfaceViews of this window that have a surface, with its size. */
    private final Map<SurfaceView, int[]> surfaces = new HashMap<>();

    @Implementation
    public void setView(View view, WindowManager.LayoutParams attrs, View panelParentView, int userId) {
        reflector(WindowDirect.class, realObject).setView(view, attrs, panelParentView, userId);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::laidOut);
    }

    /** After each layout of the window: its shown SurfaceViews with an area have a surface, the others none. */
    private void laidOut() {
        List<SurfaceView> shown = new ArrayList<>();
        collect(realObject.getView(), shown);
        for (SurfaceView view : new ArrayList<>(surfaces.keySet())) {
            if (!shown.contains(view)) {
                destroy(view);
            }
        }
        for (SurfaceView view : shown) {
            make(view);
        }
    }

    private static void collect(View view, List<SurfaceView> into) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof SurfaceView && Shadow.extract(view).getClass() == ShadowSurfaceView.class
                && view.getWidth() > 0 && view.getHeight() > 0) {
            into.add((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private void make(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        int[] size = surfaces.get(view);
        if (size == null) {
            size = new int[2];
            surfaces.put(view, size);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    destroy(view);
                }
            });
            for (SurfaceHolder.Callback callback : callbacks(view)) {
                callback.surfaceCreated(holder);
            }
        }
        if (size[0] != view.getWidth() || size[1] != view.getHeight()) {
            size[0] = view.getWidth();
            size[1] = view.getHeight();
            for (SurfaceHolder.Callback callback : callbacks(view)) {
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, size[0], size[1]);
            }
        }
    }

    private void destroy(SurfaceView view) {
        if (surfaces.remove(view) != null) {
            for (SurfaceHolder.Callback callback : callbacks(view)) {
                callback.surfaceDestroyed(view.getHolder());
            }
        }
    }

    private static List<SurfaceHolder.Callback> callbacks(SurfaceView view) {
        return new ArrayList<>(((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks());
    }

    @ForType(ViewRootImpl.class)
    interface WindowDirect {
        @Direct
        void setView(View view, WindowManager.LayoutParams attrs, View panelParentView, int userId);
    }
}
