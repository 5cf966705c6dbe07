/*
 * Holds one evaluation's display text, links, labels and the user's rating, mostly as plain fields
 * with getters and setters. The rating starts at -1, which means not yet rated. While it is -1,
 * getValue, getScore and getLabel each return their own default field. Once a rating is set they
 * return it as text, so after setRating(4) all three return "4". The label list is held by
 * reference, so changes made to those label objects elsewhere are seen here.
 */
package com.mivaro.mobile.ebuy.quickevaluation.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class EvaluationInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String action;
    private String code;
    /**
     * These three defaults start null, and they are what the rating-based getters return while
     * rating is -1.
     */
    private String content = null;
    private String defaultLabel = null;
    private String defaultScore = null;
    private String defaultValue = null;
    private String groupId;
    private String hint;
    private String icon;
    private String image;
    private List<EvaluationLabel> labelInfoList = new ArrayList();
    private String link;
    private String pageId;
    /**
     * platform and type have getters but no setters, so they keep these initial values.
     */
    private String platform = "android";
    /**
     * -1 is the only unrated marker; any other value, including 0, counts as a rating.
     */
    private int rating = -1;
    private String status;
    private String subtitle;
    private String tip;
    private String title;
    private String type = "5";

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTip() {
        return this.tip;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getAction() {
        return this.action;
    }

    public String getCode() {
        return this.code;
    }

    public String getType() {
        return this.type;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return this.image;
    }

    public int getRating() {
        return this.rating;
    }

    /**
     * The patch proxy is checked first and may replace the result. After that, rating -1 gives
     * defaultValue, and any other rating gives String.valueOf(rating), e.g. 5 gives "5".
     */
    public String getValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8378, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (this.rating == -1) {
            return this.defaultValue;
        } else {
            return String.valueOf(this.rating);
        }
    }

    /**
     * Same rule as getValue, falling back to defaultScore instead.
     */
    public String getScore() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8379, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (this.rating == -1) {
            return this.defaultScore;
        } else {
            return String.valueOf(this.rating);
        }
    }

    /**
     * Same rule again, falling back to defaultLabel. Once rated, value, score and label are equal
     * strings.
     */
    public String getLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8380, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (this.rating == -1) {
            return this.defaultLabel;
        } else {
            return String.valueOf(this.rating);
        }
    }

    public String getContent() {
        return this.content;
    }

    public List<EvaluationLabel> getLabels() {
        return this.labelInfoList;
    }

    /**
     * Setting -1 puts the object back into the unrated state, so the three getters return their
     * defaults again.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the given list itself, not a copy; passing null makes getLabels return null.
     */
    public void setLabels(List<EvaluationLabel> list) {
        this.labelInfoList = list;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setExtraContent(String extraContent) {
    }

    public void setExtraTitle(String extraTitle) {
    }

    public void setExtraSubtitle(String extraSubtitle) {
    }

    public void setExtraStatus(String extraStatus) {
    }

    public void setExtraTip(String extraTip) {
    }

    public String getIcon() {
        return this.icon;
    }

    public String getHint() {
        return this.hint;
    }
}
