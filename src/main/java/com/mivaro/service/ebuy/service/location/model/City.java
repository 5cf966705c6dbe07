/*
 * Maps a city row to table_city, keyed by b2cCode and holding a required link to its Province in
 * the provinceB2CCode column. A City is built from a JSON record, from explicit values, or as a
 * copy of another City placed under a given province. getType reports the area level as 2.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_city")
public class City implements Area {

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
    @DatabaseField(canBeNull = false, columnName = "provinceB2CCode", foreign = true)
    private Province province;
    @DatabaseField
    private String pinyin;

    /**
     * No-argument constructor kept for reflective construction when rows are loaded.
     */
    private City() {

    }

    public City(Province province, JSONObject dbObject, long currentYear) {
        this.province = province;
        b2cCode = dbObject.optString("b2cCode");
        pdCode = dbObject.optString("pdCode");
        mdmCode = dbObject.optString("mdmCode");
        name = dbObject.optString("cName");
        pinyin = dbObject.optString("pinyin");
        // Date(long) reads the argument as milliseconds since the epoch.
        updateTime = new Date(currentYear);
    }

    /**
     * pinyin is not set here, so getFirstLetter returns null for cities built this way.
     */
    public City(Province province, String name, String b2cCode, String pdCode, String mdmCode, long currentYear) {
        this.province = province;
        this.name = name;
        this.b2cCode = b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        updateTime = new Date(currentYear);
    }

    public City(Province province, City dbObject) {
        this.province = province;
        name = dbObject.getName();
        b2cCode = dbObject.getB2cCode();
        pdCode = dbObject.getPdCode();
        mdmCode = dbObject.getMdmCode();
        // getFirstLetter returns the stored pinyin, so this copies pinyin unchanged. Every other
        // field is copied too, but the province comes from the argument.
        pinyin = dbObject.getFirstLetter();
        updateTime = dbObject.getUpdateTime();
    }

    public Province getProvince() {
        return province;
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

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getFirstLetter() {
        return pinyin;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

}
