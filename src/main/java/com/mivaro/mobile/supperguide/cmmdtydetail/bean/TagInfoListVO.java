/*
 * Groups the tags of a goods item into three separate TagVO lists: text, activity and explosive.
 * Each list is replaced whole through a setter that returns this, so setters can be chained.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.util.List;

public class TagInfoListVO {

    /**
     * Each list stays null until it is set, and the getters return the stored list itself, so
     * check for null before iterating.
     */
    private List<TagVO> textTagList;
    private List<TagVO> activityTagList;
    private List<TagVO> explosiveTagList;

    public List<TagVO> getTextTagList() {
        return textTagList;
    }

    public TagInfoListVO setTextTagList(List<TagVO> textTagList) {
        this.textTagList = textTagList;
        return this;
    }

    public List<TagVO> getActivityTagList() {
        return activityTagList;
    }

    public TagInfoListVO setActivityTagList(List<TagVO> activityTagList) {
        this.activityTagList = activityTagList;
        return this;
    }

    public List<TagVO> getExplosiveTagList() {
        return explosiveTagList;
    }

    public TagInfoListVO setExplosiveTagList(List<TagVO> explosiveTagList) {
        this.explosiveTagList = explosiveTagList;
        return this;
    }

    @Override
    public String toString() {
        return "TagInfoListVO{" +
                "textTagList=" + textTagList +
                ", activityTagList=" + activityTagList +
                ", explosiveTagList=" + explosiveTagList +
                '}';
    }
}
