/*
 * Describes one tag: a code, its text, a sort key and a display style, all stored as strings.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

public class TagVO {

    private String tagCode;
    private String tagContent;
    /**
     * The sort key is a String, so comparing it directly orders values as text, where "10" comes
     * before "9".
     */
    private String displaySort;
    private String displayStyle;

    public String getTagCode() {
        return tagCode;
    }

    public TagVO setTagCode(String tagCode) {
        this.tagCode = tagCode;
        return this;
    }

    public String getTagContent() {
        return tagContent;
    }

    public TagVO setTagContent(String tagContent) {
        this.tagContent = tagContent;
        return this;
    }

    public String getDisplaySort() {
        return displaySort;
    }

    public TagVO setDisplaySort(String displaySort) {
        this.displaySort = displaySort;
        return this;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    /**
     * Unlike the other setters this one returns void, so it can only be the last call in a chain.
     */
    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    @Override
    public String toString() {
        return "TagVO{" +
                "tagCode='" + tagCode + '\'' +
                ", tagContent='" + tagContent + '\'' +
                ", displaySort='" + displaySort + '\'' +
                ", displayStyle='" + displayStyle + '\'' +
                '}';
    }
}
