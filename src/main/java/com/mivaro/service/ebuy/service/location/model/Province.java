/*
 * Maps a province row to table_province, keyed by b2cCode, and builds it from one of two JSON
 * layouts or from explicit values. The first JSON layout uses pCode for both b2cCode and pdCode.
 * The second uses provCode for all three codes and stamps the current time. getType reports the
 * area level as 1.
 */
package com.mivaro.service.ebuy.service.location.model;

import android.text.TextUtils;

import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_province")
public class Province implements Area {

    @DatabaseField(id = true, canBeNull = false)
    private String b2cCode;
    @DatabaseField(canBeNull = false)
    private String name;
    @DatabaseField
    private String pdCode;
    @DatabaseField
    private String mdmCode;
    @DatabaseField
    private Date updateTime;
    @DatabaseField
    private String pinyin;

    /**
     * Kept for reflective construction when rows are loaded.
     */
    private Province() {

    }

    public Province(JSONObject dbObject, long currentYear) {
        b2cCode = dbObject.optString("pCode");
        name = dbObject.optString("pName");

        pinyin = dbObject.optString("pinyin");
        // A record without a non-empty pinyin value falls back to proPinyin. If both are missing,
        // optString leaves an empty string.
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = dbObject.optString("proPinyin");
        }

        updateTime = new Date(currentYear);
        pdCode = dbObject.optString("pCode");
        mdmCode = dbObject.optString("mdmId");
    }

    public Province(JSONObject dbObject) {
        b2cCode = dbObject.optString("provCode");
        name = dbObject.optString("provName");
        pinyin = dbObject.optString("proPinyin");
        // Unlike the other constructors, this one uses the moment of construction as the update
        // time rather than a value from the caller.
        updateTime = new Date(System.currentTimeMillis());
        pdCode = dbObject.optString("provCode");
        mdmCode = dbObject.optString("provCode");
    }

    /**
     * 构造函数
     *
     * @param name         省/直辖市/地区 名称
     * @param b2cCode      b2c编码，为空时取pdCode
     * @param pdCode       pd编码，为空时取b2cCode
     * @param mdmCode      mdm编码
     * @param updateMillis 更新时间（毫秒）
     */
    public Province(String name, String b2cCode, String pdCode, String mdmCode, long updateMillis) {
        this.name = name;
        this.b2cCode = b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        // Example: b2cCode "" with pdCode "010" leaves both as "010". When both are empty or null
        // they stay that way. pinyin is never set here, so getFirstLetter returns null.
        if (TextUtils.isEmpty(this.b2cCode)) {
            this.b2cCode = pdCode;
        }
        if (TextUtils.isEmpty(this.pdCode)) {
            this.pdCode = this.b2cCode;
        }
        updateTime = new Date(updateMillis);
    }

    public String getB2cCode() {
        return b2cCode;
    }

    public String getPdCode() {
        return pdCode;
    }

    public String getMdmCode() {
        return mdmCode;
    }

    /**
     * 获取省/直辖市/地区名称
     *
     * @return
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getFirstLetter() {
        return pinyin;
    }

    /**
     * 获取省市区库表更新时间
     *
     * @return
     */
    public Date getUpdateTime() {
        return updateTime;
    }

}
