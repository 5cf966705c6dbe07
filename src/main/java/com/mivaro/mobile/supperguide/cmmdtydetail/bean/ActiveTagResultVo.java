/*
 * Groups two lists of ActiveTagInfoVO, text tags and explosive tags, into one Serializable result;
 * the accessors store and return the list references as given, and each list stays null until set.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商品活动标签的结果
 */
public class ActiveTagResultVo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 文字标签
     */
    private List<ActiveTagInfoVO> textTags;

    /**
     * 爆炸标签
     */
    private List<ActiveTagInfoVO> explosiveTags;

    public List<ActiveTagInfoVO> getTextTags() {
        return textTags;
    }

    public void setTextTags(List<ActiveTagInfoVO> textTags) {
        this.textTags = textTags;
    }

    public List<ActiveTagInfoVO> getExplosiveTags() {
        return explosiveTags;
    }

    public void setExplosiveTags(List<ActiveTagInfoVO> explosiveTags) {
        this.explosiveTags = explosiveTags;
    }
}
