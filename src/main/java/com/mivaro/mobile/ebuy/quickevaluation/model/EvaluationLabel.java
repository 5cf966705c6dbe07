/*
 * A selectable evaluation tag with text, key, tag and description strings plus two flags:
 * selected, flipped by toggleSelected, and exposured, which records that its exposure was
 * reported.
 */
package com.mivaro.mobile.ebuy.quickevaluation.model;

import com.meituan.robust.ChangeQuickRedirect;

public class EvaluationLabel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String description;
    /**
     * Starts false; LabelAdapter sets it after sending the exposure event, so that event fires
     * once per label object.
     */
    private boolean exposured = false;
    private String key;
    private boolean selected;
    private String tag;
    private String text;

    public String getDescription() {
        return this.description;
    }

    public String getText() {
        return this.text;
    }

    public String getKey() {
        return this.key;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isExposured() {
        return this.exposured;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Flips the flag, so two calls restore the original state.
     */
    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExposured(boolean exposured) {
        this.exposured = exposured;
    }
}
