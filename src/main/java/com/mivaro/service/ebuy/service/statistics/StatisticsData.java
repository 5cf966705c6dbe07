/*
 * Page statistics record: a SparseArray of layer strings keyed 1 to 7, plus a page name, test
 * code, URL, layer page name and extra map. The getters for name, test code and URL turn null into
 * "". getPageLayerData builds the seven-part layer string that the statistics base classes pass to
 * StatisticsProcessor.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Map;

public class StatisticsData extends SparseArray<String> {


    private String layerPageName;
    private String testCode;
    private String pageUrl;

    private Map<String, String> extMap;

    private String pageName;


    /**
     * 设置层级数据
     * @param layer 层级
     * @param value 层级value
     */
    public void setLayer(int layer, String value) {
        // Any int key is accepted, but getPageLayerData reads only keys 1 through 7. Setting a key
        // again replaces its earlier value.
        put(layer, value);
    }

    /**
     * 获取层级数据
     * @param layer 层级
     * @return String value
     */
    public String getLayer(int layer) {
        return get(layer);
    }

    /**
     * 设置Layer1数据
     * @param value 层级value
     */
    public void setLayer1(String value) {
        setLayer(1, value);
    }

    /**
     * 获取Layer1数据
     */
    public String getLayer1() {
        return getLayer(1);
    }


    /**
     * 设置Layer2数据
     * @param value 层级value
     */
    public void setLayer2(String value) {
        setLayer(2, value);
    }

    /**
     * 获取Layer2数据
     */
    public String getLayer2() {
        return getLayer(2);
    }


    /**
     * 设置Layer3数据
     * @param value 层级value
     */
    public void setLayer3(String value) {
        setLayer(3, value);
    }

    /**
     * 获取Layer3数据
     */
    public String getLayer3() {
        return getLayer(3);
    }


    /**
     * 设置Layer4数据
     * @param value 层级value
     */
    public void setLayer4(String value) {
        setLayer(4, value);
    }

    /**
     * 获取Layer4数据
     */
    public String getLayer4() {
        return getLayer(4);
    }


    /**
     * 设置Layer5数据
     * @param value 层级value
     */
    public void setLayer5(String value) {
        setLayer(5, value);
    }

    /**
     * 获取Layer5数据
     */
    public String getLayer5() {
        return getLayer(5);
    }


    /**
     * 设置Layer6数据
     * @param value 层级value
     */
    public void setLayer6(String value) {
        setLayer(6, value);
    }

    /**
     * 获取Layer6数据
     */
    public String getLayer6() {
        return getLayer(6);
    }

    /**
     * 设置Layer7数据
     * @param value 层级value
     */
    public void setLayer7(String value) {
        setLayer(7, value);
    }

    /**
     * 获取Layer7数据
     */
    public String getLayer7() {
        return getLayer(7);
    }


    /**
     * 设置Page名
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 获取Page名
     */
    public String getPageName() {
        return TextUtils.isEmpty(pageName) ? "" : pageName;
    }

    /**
     * 设置页面唯一地址标识
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * 获取页面唯一地址标识
     */
    public String getPageUrl() {
        return !TextUtils.isEmpty(pageUrl) ? pageUrl : "";
    }


    /**
     * 设置layerPageName
     */
    public void setLayerPageName(String layerPageName) {
        this.layerPageName = layerPageName;
    }

    /**
     * 设置testCode
     */
    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    /**
     * 获取testCode
     */
    public String getTestCode() {
        return TextUtils.isEmpty(testCode) ? "" : testCode;
    }

    /**
     * 设置扩展字段
     */
    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    /**
     * 获取扩展字段
     */
    public Map<String, String> getExtMap() {
        return extMap;
    }

    /**
     * 获取layerPageName，制表符和"|"替换为"/"
     */
    public String getLayerPageName() {
        // Tabs and vertical bars become slashes, and the result is written back to the field, so
        // later reads see the replaced text. For example, "home|list" becomes "home/list".
        if (!TextUtils.isEmpty(layerPageName)) {
            layerPageName = layerPageName.replaceAll("\t", "/");
            layerPageName = layerPageName.replaceAll("\\|", "/");
            return layerPageName;
        }
        return "";
    }


    /**
     * 生成层级页面数据：优先取layerPageName，否则由1-7层数据以"-"拼接
     */
    public String getPageLayerData() {
        // A non-empty layer page name wins outright, and the numbered layers are ignored. It gets
        // the same slash replacement, also stored back.
        if (!TextUtils.isEmpty(layerPageName)) {
            layerPageName = layerPageName.replaceAll("\t", "/");
            layerPageName = layerPageName.replaceAll("\\|", "/");
            return layerPageName;
        }

        StringBuffer buffer = new StringBuffer(32);
        String tempValue;
        // Layers 1 to 7 are always joined with "-" into seven parts. A missing layer becomes
        // "null", except layer 3, which becomes "null/null".
        for (int i = 1; i < 8; i++) {
            tempValue = getLayer(i);
            if (TextUtils.isEmpty(tempValue)) {
                if (i == 3) {
                    tempValue = "null/null";
                } else {
                    tempValue = "null";
                }
            }

            // Dashes inside layer 4 become slashes, so layer 4 adds no extra "-" to the joined
            // string. Other layers keep their dashes.
            if(i == 4){
                tempValue = tempValue.replaceAll("-", "/");
            }

            // Only layers 3 and 4 get tabs and bars replaced with slashes.
            if (i == 3 || i == 4) {
                tempValue = tempValue.replaceAll("\t", "/");
                tempValue = tempValue.replaceAll("\\|", "/");
            }
            buffer.append(tempValue);

            // Example: with only layer 1 "home" and layer 4 "a-b", the result is
            // "home-null-null/null-a/b-null-null-null".
            if (i < 7)
                buffer.append("-");
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        // Uses SparseArray's text, which lists the layer keys and values but none of the named
        // fields.
        return super.toString();
    }
}
