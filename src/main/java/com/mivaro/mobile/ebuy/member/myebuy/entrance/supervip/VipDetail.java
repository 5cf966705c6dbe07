/*
 * Holds one detail entry: a position, a title, styled content as a SpannableString, a subtitle, a
 * URL, a tag, a label and a map of extra tracking fields. Text fields start as empty strings and
 * the content starts as an empty SpannableString, so the getters return non-null values unless a
 * setter stores null. The constructor is package-private, so entries are built only from this
 * package.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.text.SpannableString;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class VipDetail {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 0 until setPosition is called.
     */
    private int position;

    private String title = "";

    /**
     * Kept as a SpannableString so styling spans set by the caller survive until the text is
     * shown.
     */
    private SpannableString content = new SpannableString("");

    private String subtitle = "";

    private String url = "";

    private String tag = "";

    private String label = "";

    /**
     * The same map that getExtras returns. It is filled through putExtra or directly, since the
     * field is public.
     */
    public HashMap<String, String> extras = new HashMap<>();

    VipDetail() {

    }

    public void setContent(SpannableString content) {
        this.content = content;
    }

    public String getTag() {
        return this.tag;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public SpannableString getContent() {
        return this.content;
    }

    public int getPosition() {
        return this.position;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Runs the installed patch when PatchProxy reports one. Otherwise it stores the pair, and a
     * repeated key overwrites the older value.
     */
    public void putExtra(String s, String v) {
        if (PatchProxy.proxy(new Object[]{s, v},
                this, VipDetail.changeQuickRedirect, false, 4131, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.extras.put(s, v);
    }

}
