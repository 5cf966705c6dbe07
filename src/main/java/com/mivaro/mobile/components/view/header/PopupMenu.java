/*
 * Wraps one of two menu implementations behind IPopupMenu and forwards each interface call to it,
 * some through other overloads first. The constructor picks the implementation once: the
 * Context-only form reads the "newMore" switch, while the boolean forms take newSwitch directly
 * and pass both flags on. Each method first asks PatchProxy whether the call is redirected and, if
 * so, returns that result without delegating. show additionally records an exposure statistics
 * event after the menu is displayed.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class PopupMenu implements IPopupMenu {
    /**
     * Assigned only by checkUseNew(Context) from the switch value; the constructors taking
     * newSwitch leave it at its initial true.
     */
    boolean isUseNew = true;
    private Context mContext;
    /**
     * Consulted by every method before its own body; a supported proxy result short-circuits that
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chosen in the constructor and not reassigned afterwards; every delegating method
     * dereferences it, so it has to be set before any of them runs.
     */
    private IPopupMenu popupMenuImp;

    public PopupMenu(Context context) {
        mContext = context;
        checkUseNew(context);
    }

    public PopupMenu(Context context, boolean newSwitch, boolean createdByHand) {
        mContext = context;
        checkUseNew(context, newSwitch, createdByHand);
    }

    /**
     * Same as the three-argument constructor with createdByHand false.
     */
    public PopupMenu(Context context, boolean newSwitch) {
        this(context, newSwitch, false);
    }

    private void checkUseNew(Context context) {
        // Arguments are boxed into an Object array, with a matching Class array of their declared
        // types, so the proxy can match this exact signature.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2056, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // "1" is passed as the second argument to getSwitchValue, and only the exact string "1"
        // selects PopupMenuImp2; any other value, such as "0", selects PopupMenuImp.
        String isuse = SwitchManager.getInstance(context).getSwitchValue("newMore", "1");
        isUseNew = "1".equals(isuse);
        // the "newMore" switch selects the new menu implementation
        if (isUseNew) {
            popupMenuImp = new PopupMenuImp2(context);
        } else {
            popupMenuImp = new PopupMenuImp(context);
        }
    }

    private void checkUseNew(Context context, boolean newSwitch, boolean createdByHand) {
        // Booleans are boxed as Byte 1 or 0 while the Class array still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, new Byte(newSwitch ? (byte) 1 : (byte) 0), new Byte(createdByHand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2057, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike the Context-only path, no switch is read: newSwitch alone chooses the
        // implementation, and both flags are forwarded to its constructor.
        if (newSwitch) {
            popupMenuImp = new PopupMenuImp2(context, newSwitch, createdByHand);
        } else {
            popupMenuImp = new PopupMenuImp(context, newSwitch, createdByHand);
        }
    }

    @Override
    public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 2058, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.setContentView(contentView);
    }

    @Override
    public void setBlackTheme(boolean blackStyle) {
        if (PatchProxy.proxy(new Object[]{new Byte(blackStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2059, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.setBlackTheme(blackStyle);
    }

    @Override
    public MenuItem add(int id, int titleRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(titleRes)}, this, changeQuickRedirect, false, 2060, new Class[]{Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // Resolves the string resource through the stored Context, then joins the String overload;
        // for example add(3, someRes) ends as popupMenuImp.add(3, resolvedTitle, "").
        return add(id, mContext.getString(titleRes));
    }

    @Override
    public MenuItem add(int id, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), title}, this, changeQuickRedirect, false, 2061, new Class[]{Integer.TYPE, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // Supplies an empty icon string so both title-only overloads reach the implementation
        // through the three-argument add.
        return add(id, title, "");
    }

    @Override
    public MenuItem add(int id, String title, String icon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), title, icon}, this, changeQuickRedirect, false, 2062, new Class[]{Integer.TYPE, String.class, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return popupMenuImp.add(id, title, icon);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupId), new Integer(itemId), new Integer(order)}, this, changeQuickRedirect, false, 2063, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return popupMenuImp.add(groupId, itemId, order);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupId), new Integer(itemId), new Integer(order), new Integer(titleId)}, this, changeQuickRedirect, false, 2064, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return popupMenuImp.add(groupId, itemId, order, titleId);
    }

    @Override
    public MenuItem add(int itemId, String title, Drawable icon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemId), title, icon}, this, changeQuickRedirect, false, 2065, new Class[]{Integer.TYPE, String.class, Drawable.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // Drawable icons go to a separate implementation overload from string icons; this class
        // does not convert between the two.
        return popupMenuImp.add(itemId, title, icon);
    }

    @Override
    public MenuItem addFontIcon(int groupId, int itemId, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupId), new Integer(itemId), title}, this, changeQuickRedirect, false, 2066, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return popupMenuImp.addFontIcon(groupId, itemId, title);
    }

    @Override
    public MenuItem addFontIcon(int itemId, String iconFontPath, String iconFontCode, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemId), iconFontPath, iconFontCode, title}, this, changeQuickRedirect, false, 2067, new Class[]{Integer.TYPE, String.class, String.class, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return popupMenuImp.addFontIcon(itemId, iconFontPath, iconFontCode, title);
    }

    @Override
    public void removeAllMenuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.removeAllMenuItems();
    }

    @Override
    public void updateMessageItem(int id, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), message}, this, changeQuickRedirect, false, 2069, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.updateMessageItem(id, message);
    }

    @Override
    public void setMenuItemVisible(int id, boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2070, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.setMenuItemVisible(id, visible);
    }

    @Override
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 2071, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The exposure event is sent after the implementation's show and once per call, so showing
        // the menu twice records two events.
        popupMenuImp.show(anchor);
        exposeSNPM();
    }

    private void exposeSNPM() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072, new Class[0], Void.TYPE).isSupported) {
            // Key and value are parallel lists joined by "$@$": the n-th key field names the n-th
            // value field.
            String key = "pageid$@$modid$@$eleid";
            String value = "afpjUEfaab$@$more_pop$@$show";
            // Contexts whose class simple name is not WXPageActivity get a fourth pair, so the key
            // becomes "pageid$@$modid$@$eleid$@$new_pg_nm" and the value gains a matching page
            // field.
            if (!"WXPageActivity".equals(mContext.getClass().getSimpleName())) {
                key += "$@$new_pg_nm";
                value += "$@$pgtitle=基础更多组件;pgcate=10009;pageid=afpjUEfaab";
            }
            // The same key and value are then written to the warning log for inspection.
            StatisticsProcessor.setCustomEvent("exposure", key, value);
            SuningLog.w("----SNPM---exposure---->> " + key + "  =  " + value);
        }
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        if (PatchProxy.proxy(new Object[]{new Float(bgAlpha)}, this, changeQuickRedirect, false, 2073, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.backgroundAlpha(bgAlpha);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.dismiss();
    }

    @Override
    public void setWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 2075, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.setWidth(width);
    }

    @Override
    public void setDropDownOff(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 2076, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.setDropDownOff(x, y);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2077, new Class[]{OnItemSelectedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        popupMenuImp.setOnItemSelectedListener(listener);
    }

    /**
     * Passed to setOnItemSelectedListener, which keeps no copy here and hands it straight to the
     * chosen implementation.
     */
    public interface OnItemSelectedListener {
        /**
         * Callback method to be invoked when an MenuItem in this view has been selected.
         *
         * @param item The MenuItem selected
         */
        void onItemSelected(MenuItem item);
    }

}
