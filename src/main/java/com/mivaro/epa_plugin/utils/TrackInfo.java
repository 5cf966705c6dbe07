/*
 * Stores indexed string cells in a SparseArray, along with page, poi and extra values. toLogString
 * joins cells 1 to 7 into one dash-separated line, unless extra is set. toParamMap builds the
 * request map from a fixed sdk name and the poi id.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * TrackInfo 是一个存放数据SA信息的SparseArray，设计归纳了SA信息的输出格式和输出需要得哪些内容
 * 
 * 此类的作用是：<br>
 * 1.存放数据，与SparseArray使用方法大至相同<br>
 * 2.以String格式表示SA埋点日志，用于输出<br>
 * 3.以Map格式表示SA埋点日志，用于发送
 * 
 */

public class TrackInfo extends SparseArray<String> {

    private String pageId;
    private String extra;
    private String poiId;

    public void put2(int index, String value) {
        put(index, value);
    }

    public String get2(int index) {
        return get(index);
    }

    /**
     * 数据索引 ： 1
     */
    public void setFirstField(String firstField) {
        put2(1, firstField);
    }

    /**
     * 数据索引 ： 3
     */
    public void setThirdField(String thirdField) {
        put2(3, thirdField);
    }

    /**
     * 数据索引 ： 4
     */
    public void setFourthField(String fourthField) {
        put2(4, fourthField);
    }

    /**
     * 页面标题
     */
    public void setPageId(String pageTitle) {
        this.pageId = pageTitle;
    }

    /**
     * poi
     */
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPageId() {
        // A null page id is read back as "".
        return TextUtils.isEmpty(pageId) ? "" : pageId;
    }

    /**
     * 以String格式表示SA埋点日志，用于输出
     */
    public String toLogString() {

        // A non-empty extra replaces the whole cell output. Tabs and pipes are turned into "/",
        // and the cleaned text is also written back into the field.
        if (!TextUtils.isEmpty(extra)) {
            extra = extra.replaceAll("\t", "/");
            extra = extra.replaceAll("\\|", "/");
            return extra;
        } else {

            StringBuffer buf = new StringBuffer(32);
            // Cells 1 to 7 are joined by "-", and empty cells become "null", or "null/null" for
            // cell 3. For example, with only cell 1 set to "home" the result is
            // "home-null-null/null-null-null-null-null".
            for (int i = 1; i < 8; i++) {
                String cell = get2(i);
                if (TextUtils.isEmpty(cell)) {
                    if (i == 3) {
                        cell = "null/null";
                    } else {
                        cell = "null";
                    }
                }
                if (i == 4) {
                    // Dashes inside cell 4 are turned into "/" so they cannot be read as the cell
                    // separator.
                    cell = cell.replaceAll("-", "/");
                }

                if (i == 3 || i == 4) {
                    cell = cell.replaceAll("\t","/").replaceAll("\\|","/");
                }

                buf.append(cell);
                if (i < 7) {
                    buf.append("-");
                }
            }

            return buf.toString();
        }
    }

    /**
     * 以Map格式表示SA埋点日志，用于发送
     */
    public Map<String, String> toParamMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The map always has sdk_nm. poiid is added only when a poi id is set, and the page id is
        // not included.
        map.put("sdk_nm", "rhqb");
        if (!TextUtils.isEmpty(poiId))
            map.put("poiid", poiId);
        return map;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
