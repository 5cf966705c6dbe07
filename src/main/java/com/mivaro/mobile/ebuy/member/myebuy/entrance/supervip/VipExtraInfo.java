/*
 * Holds extra membership information: a title, a subtitle, a code, a status and a map of extra
 * tracking fields, with accessors and putExtra for the map. The title and subtitle default to
 * empty strings and the status to "0". The code has no default and stays null until it is set.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class VipExtraInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String title = "";

    private String subtitle = "";

    private String code;

    /**
     * Kept as a string whose default is "0", so getStatus is non-null until a setter stores null.
     */
    private String status = "0";

    public HashMap<String, String> extras = new HashMap<>();

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getCode() {
        return this.code;
    }

    public String getStatus() {
        return this.status;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Uses the installed patch instead when PatchProxy reports one. Otherwise the pair is stored,
     * and it replaces any value already under that key.
     */
    public void putExtra(String s, String v) {
        if (PatchProxy.proxy(new Object[]{s, v},
                this, VipExtraInfo.changeQuickRedirect, false, 4132, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.extras.put(s, v);
    }

}
