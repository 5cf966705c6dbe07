/*
 * Groups ActiveTagInfoVO entries into two separate lists, text tags and explosive tags, for a
 * single result.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import java.io.Serializable;
import java.util.List;

public class ActiveTagResultVo implements Serializable {
    //文字标签列表
    private List<ActiveTagInfoVO> textTags;
    //爆炸标签列表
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
