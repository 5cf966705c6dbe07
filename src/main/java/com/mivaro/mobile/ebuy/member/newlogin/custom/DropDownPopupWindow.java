/*
 * Wraps the platform PopupWindow so that each update variant drops any exception thrown by the
 * base call. Showing as a drop-down waits until the anchor view has a window token. When the
 * anchor is already attached, the popup is shown at once. Otherwise a listener on the anchor shows
 * it on a later attach, using the same offsets. Each method first asks the Robust PatchProxy
 * whether a hot patch handles the call, and returns early if so.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * PopupWindow that ignores update errors and delays the drop-down until the anchor is attached.
 */
public class DropDownPopupWindow extends PopupWindow {

    /**
     * Shared by the PatchProxy checks in this class; each check passes its own method number
     * alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DropDownPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6493,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the base update is caught and dropped, so a failed update does not
        // reach the caller.
        try {
            super.update();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6494,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same catch-all as the no-argument update; the force flag is passed through as given.
        try {
            super.update(x, y, width, height, force);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void update(View anchor, int xOff, int yOff, int width, int height) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(xOff), new Integer(yOff), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6495,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.update(anchor, xOff, yOff, width, height);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void showAsDropDown(final View anchor, int xOff, int yOff) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(xOff), new Integer(yOff)}, this, changeQuickRedirect, false, 6496,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null anchor makes the call a silent no-op instead of reaching the base method.
        if (anchor == null) {
            return;
        }
        // A window token means the anchor is attached, so the base drop-down can be shown
        // immediately.
        if (anchor.getWindowToken() != null) {
            super.showAsDropDown(anchor, xOff, yOff);
        } else {
            // The anchor is not attached yet, so showing is deferred to its attach callback, which
            // keeps the xOff and yOff captured here.
            anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6497,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The token is checked again; if it is still null, the listener stays
                    // registered and tries on the next attach.
                    if (v.getWindowToken() != null) {
                        // Calls the base implementation directly, so this class's anchor checks
                        // are not run a second time.
                        DropDownPopupWindow.super.showAsDropDown(anchor, xOff, yOff);
                        // Removed only after a successful show, so later re-attachments of the
                        // anchor do not show the popup again.
                        anchor.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }


}
