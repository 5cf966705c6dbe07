/*
 * Keeps a static map of module switches, keyed by module key, which setProperties fills and the
 * other methods read to decide UI behaviour. The protocol checkbox is checked only when its switch
 * status is "open". The album is available unless its switch status is "close". A missing map or
 * entry therefore leaves the checkbox untouched and the album available.
 */
package com.mivaro.mobile.epa.advancedauth.Utils;

import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdvancedSwitchUitl {
    public static final String PROTOCAL = "ARNProtocolSwitch";
    public static final String IDCARD_ALBUM = "idcardAlbum";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first non-empty setProperties call and never cleared. Entries from earlier
     * calls stay until a later bean with the same key replaces them.
     */
    private static Map<String, ModuleSwitchBean> mSwitchMap;

    public static void setProperties(List<ModuleSwitchBean> info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 10855, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list returns before the map is created, and a null list throws.
        if (info.isEmpty()) {
            return;
        }
        if (mSwitchMap == null) {
            mSwitchMap = new HashMap<>();
        }

        Iterator<ModuleSwitchBean> iter = info.iterator();
        while (iter.hasNext()) {
            ModuleSwitchBean entry = iter.next();
            if (mSwitchMap != null) {
                // When keys are duplicated, the last bean in the list wins.
                mSwitchMap.put(entry.getModuleKey(), entry);
            }
        }
    }


    public static ModuleSwitchBean getSwitchBean(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 10856, new Class[]{String.class}, ModuleSwitchBean.class);
        if (proxy.isSupported) {
            return (ModuleSwitchBean) proxy.result;
        }
        if (mSwitchMap != null && !mSwitchMap.isEmpty()) {
            return mSwitchMap.get(key);
        }
        return null;
    }

    public static void initProtocalCheck(CheckBox checkBox) {
        if (PatchProxy.proxy(new Object[]{checkBox}, null, changeQuickRedirect, true, 10857, new Class[]{CheckBox.class}, Void.TYPE).isSupported) {
            return;
        }
        // This only ever sets the box to checked and never unchecks it, so a box that is already
        // checked stays checked when the switch is closed or absent.
        if (getSwitchBean(PROTOCAL) != null && "open".equals(getSwitchBean(PROTOCAL).getModuleStatus())) {
            checkBox.setChecked(true);
        }
    }


    public static boolean albumAvaible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10858, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: a status of "open", an empty status or an unknown value keeps the album
        // available. Only the exact status "close" disables it.
        if (getSwitchBean(IDCARD_ALBUM) == null || !"close".equals(getSwitchBean(IDCARD_ALBUM).getModuleStatus())) {
            return true;
        }
        return false;
    }
}
