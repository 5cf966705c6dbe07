/*
 * Holds one titled value with an index. The constructor sets all three, and each setter returns
 * the same instance so setters can be chained.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

public class ParamsValue {

    private String title;
    private int index;
    private String value;

    /**
     * Arguments come as index, title, value, which differs from the order the fields are declared
     * in; toString prints them in argument order.
     */
    public ParamsValue(int index, String title, String value) {
        this.index = index;
        this.title = title;
        this.value = value;
    }

    @Override
    public String toString() {
        return "ParamsValue{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public ParamsValue setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ParamsValue setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ParamsValue setValue(String value) {
        this.value = value;
        return this;
    }
}
