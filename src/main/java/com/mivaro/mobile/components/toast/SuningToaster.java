/*
 * Static entry points that show a message, string resource or drawable as a short-lived on-screen
 * notice. Resource-id overloads reject a null context or an id of zero or below, resolve the text
 * with getText() and pass it to the CharSequence overloads. Those overloads reject a null context
 * or empty text and then choose a backend. sUseCustomToast is private, set to false and never
 * reassigned here, so calls that get past the checks and the patch proxy go to ToasterUtil. The
 * SuningToast path, queued through SuningToastManager, is what each overload would use if the flag
 * were true.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SuningToaster {
    /**
     * Hook read by PatchProxy.proxy in every method; when a call is reported as supported, the
     * rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否启用自定义toast框架
     */
    private static boolean sUseCustomToast = false;

    public static void showMessage(Context cnx, int stringID) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(stringID)},null,changeQuickRedirect,true,1625,new Class[]{Context.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Zero and negative ids are treated as absent and ignored silently.
        if (cnx == null || stringID <= 0) return;
        showMessage(cnx, cnx.getText(stringID));
    }

    public static void showMessage(Context cnx, CharSequence msg) {
        if(PatchProxy.proxy(new Object[]{cnx, msg},null,changeQuickRedirect,true,1626,new Class[]{Context.class,CharSequence.class},Void.TYPE).isSupported) {
            return;
        }
        // Default duration is SHORT, 1500 ms.
        showMessage(cnx, msg, SuningToast.Duration.SHORT);
    }

    public static void showMessage(Context cnx, int stringID, int duration) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(stringID), new Integer(duration)},null,changeQuickRedirect,true,1627,new Class[]{Context.class,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Same id and context checks as the default-duration overload, applied before the text is
        // resolved.
        if (cnx == null || stringID <= 0) return;
        showMessage(cnx, cnx.getText(stringID), duration);
    }

    public static void showMessage(Context context, CharSequence msg, int duration) {
        if(PatchProxy.proxy(new Object[]{context, msg, new Integer(duration)},null,changeQuickRedirect,true,1628,new Class[]{Context.class,CharSequence.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty covers both null and zero-length text, so nothing is shown for either.
        if (context == null || TextUtils.isEmpty(msg)) return;
        if (sUseCustomToast) {
            // create() clamps durations over 3000 ms, while the ToasterUtil path receives the
            // value as given.
            SuningToast.create(context, msg, duration).show();
        } else {
            ToasterUtil.showToast(context, msg, duration);
        }
    }

    public static void showMessage(Context cnx, int stringID, int gravity, int xoffset, int yoffset, int duration) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(stringID), new Integer(gravity), new Integer(xoffset), new Integer(yoffset), new Integer(duration)},null,changeQuickRedirect,true,1629,new Class[]{Context.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource, then passes placement and duration on unchanged.
        if (cnx == null || stringID <= 0) return;
        showMessage(cnx, cnx.getText(stringID), gravity, xoffset, yoffset, duration);
    }

    public static void showMessage(Context context, CharSequence msg, int gravity, int xoffset, int yoffset, int duration) {
        if(PatchProxy.proxy(new Object[]{context, msg, new Integer(gravity), new Integer(xoffset), new Integer(yoffset), new Integer(duration)},null,changeQuickRedirect,true,1630,new Class[]{Context.class,CharSequence.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Gravity and offsets here replace the SuningToast defaults of bottom-centre and a Y
        // offset of half the screen height.
        if (context == null || TextUtils.isEmpty(msg)) return ;
        if (sUseCustomToast) {
            SuningToast superToast = SuningToast.create(context, msg, duration);
            // Must come before show(), which copies placement into the window parameters.
            superToast.setGravity(gravity, xoffset, yoffset);
            superToast.show();
        } else {
            ToasterUtil.showGravityToast(context, msg, gravity, xoffset, yoffset, duration);
        }
    }


    public static void showTickMessage(Context cnx, int stringID) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(stringID)},null,changeQuickRedirect,true,1631,new Class[]{Context.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Same rejection rules as showMessage: null context or a non-positive id shows nothing.
        if (cnx == null || stringID <= 0) return;
        showTickMessage(cnx, cnx.getText(stringID));
    }

    public static void showTickMessage(Context cnx, CharSequence msg) {
        if(PatchProxy.proxy(new Object[]{cnx, msg},null,changeQuickRedirect,true,1632,new Class[]{Context.class,CharSequence.class},Void.TYPE).isSupported) {
            return;
        }
        // Uses the default SHORT duration.
        showTickMessage(cnx, msg, SuningToast.Duration.SHORT);
    }

    public static void showTickMessage(Context cnx, int stringID, int duration) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(stringID), new Integer(duration)},null,changeQuickRedirect,true,1633,new Class[]{Context.class,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource before delegating, so the emptiness check still applies to the
        // resolved text.
        if (cnx == null || stringID <= 0) return;
        showTickMessage(cnx, cnx.getText(stringID), duration);
    }

    public static void showTickMessage(Context cnx, CharSequence msg, int duration) {
        if(PatchProxy.proxy(new Object[]{cnx, msg, new Integer(duration)},null,changeQuickRedirect,true,1634,new Class[]{Context.class,CharSequence.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Empty or null text shows nothing, even though the tick animation alone would be visible.
        if (cnx == null || TextUtils.isEmpty(msg)) return;
        if (sUseCustomToast) {
            // createWithTick() enables the tick before show(), so the animation starts on the
            // first layout after the view is attached.
            SuningToast.createWithTick(cnx, msg, duration).show();
        } else {
            ToasterUtil.showToastWithTick(cnx,msg,duration);
        }
    }

    /**
     * The argument order differs from showMessage: duration comes before gravity and offsets here.
     */
    public static void showTickMessage(Context cnx, CharSequence msg, int duration, int gravity, int xoffset, int yoffset) {
        if(PatchProxy.proxy(new Object[]{cnx, msg, new Integer(duration), new Integer(gravity), new Integer(xoffset), new Integer(yoffset)},null,changeQuickRedirect,true,1635,new Class[]{Context.class,CharSequence.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        if (cnx == null || TextUtils.isEmpty(msg)) return;
        if (sUseCustomToast) {
            // setGravity() runs between creation and show() so the placement is included in the
            // window parameters.
            SuningToast superToast = SuningToast.createWithTick(cnx, msg, duration);
            superToast.setGravity(gravity, xoffset, yoffset);
            superToast.show();
        } else {
            ToasterUtil.showToastWithTick(cnx,msg,duration,gravity, xoffset, yoffset);
        }
    }

    /**
     * A null drawable is passed on; on the SuningToast path it leaves the image view unchanged.
     */
    public static void showImageMessage(Context cnx,CharSequence msg, Drawable drawable, int duration) {
        if(PatchProxy.proxy(new Object[]{cnx, msg, drawable, new Integer(duration)},null,changeQuickRedirect,true,1636,new Class[]{Context.class,CharSequence.class,Drawable.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        if (cnx == null || TextUtils.isEmpty(msg)) return;
        if (sUseCustomToast){
            SuningToast.createWithImage(cnx, msg, drawable, duration).show();
        }else {
            ToasterUtil.showToastWithImage(cnx,msg,drawable,duration);
        }
    }

    /**
     * Overload with no duration: it resolves the resource, then falls back to SHORT through the
     * CharSequence overload.
     */
    public static void showImageMessage(Context cnx, int resId, Drawable drawable) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(resId), drawable},null,changeQuickRedirect,true,1637,new Class[]{Context.class,Integer.TYPE,Drawable.class},Void.TYPE).isSupported) {
            return;
        }
        if (cnx == null || resId <= 0) return;
        showImageMessage(cnx, cnx.getText(resId), drawable);
    }

    public static void showImageMessage(Context cnx, CharSequence msg, Drawable drawable) {
        if(PatchProxy.proxy(new Object[]{cnx, msg, drawable},null,changeQuickRedirect,true,1638,new Class[]{Context.class,CharSequence.class,Drawable.class},Void.TYPE).isSupported) {
            return;
        }
        // Default SHORT duration, the same as the other no-duration overloads.
        showImageMessage(cnx, msg, drawable, SuningToast.Duration.SHORT);
    }

    public static void showImageMessage(Context cnx, int resId, Drawable drawable, int duration) {
        if(PatchProxy.proxy(new Object[]{cnx, new Integer(resId), drawable, new Integer(duration)},null,changeQuickRedirect,true,1639,new Class[]{Context.class,Integer.TYPE,Drawable.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Rejects a null context or a non-positive id before resolving the text, as the other
        // resource overloads do.
        if (cnx == null || resId <= 0) return;
        showImageMessage(cnx, cnx.getText(resId), drawable, duration);
    }
}
