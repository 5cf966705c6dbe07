/*
 * Maps a district row to table_district, keyed by b2cCode and linked to its City through the
 * cityB2CCode column. Besides the shared codes it keeps a county code (lesCode) and a street code,
 * which the constructors join into pdCode as county code followed by street code.
 * getLesDistrictCode5 returns lesCode and getLesDistrictCode7 returns pdCode, while the 2-digit
 * form is derived from pdCode by AddressLesCodeUtil.
 */
package com.mivaro.service.ebuy.service.location.model;

import android.text.TextUtils;

import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;
import com.mivaro.service.ebuy.service.location.util.AddressLesCodeUtil;

import java.util.Date;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_district")
public class District implements Area {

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
    private String streetCode; // 街道编号
    @DatabaseField
    private String lesCode; // 县级编码
    @DatabaseField(canBeNull = false, columnName = "cityB2CCode", foreign = true)
    private City city;
    @DatabaseField
    private String pinyin;

    /**
     * Kept for reflective construction when rows are loaded.
     */
    private District() {

    }

    public District(City city, JSONObject dbObject, long currentYear) {
        this.city = city;
        b2cCode = dbObject.optString("b2cCode");
        // The JSON pdCode holds only the county code, and the full pdCode is rebuilt below.
        // Example: pdCode "12345" and streetCode "01" give pdCode "1234501". Missing keys become
        // empty strings through optString.
        lesCode = dbObject.optString("pdCode");
        name = dbObject.optString("dName");
        streetCode = dbObject.optString("streetCode");
        pdCode = lesCode + streetCode;
        updateTime = new Date(currentYear);
        mdmCode = dbObject.optString("mdmCode");
        pinyin = dbObject.optString("pinyin");
    }

    /**
     * pinyin is never set by this constructor.
     */
    public District(City city, String name, String b2cCode, String pdCode, String mdmCode, long currentYear) {
        this.city = city;
        this.name = name;
        this.b2cCode = b2cCode;
        this.mdmCode = mdmCode;
        // A null or empty pdCode leaves pdCode, lesCode and streetCode all null.
        if (!TextUtils.isEmpty(pdCode)) {
            // A 5-character code is a bare county code, so street "01" is appended: "12345"
            // becomes pdCode "1234501".
            if (pdCode.length() == 5) {
                lesCode = pdCode;
                streetCode = "01";
                this.pdCode = pdCode + streetCode;
            } else if (pdCode.length() == 7) {
                this.pdCode = pdCode;
                lesCode = pdCode.substring(0, 5);
                streetCode = pdCode.substring(5);
            } else {
                // Any other length is stored as pdCode unchanged, and lesCode and streetCode stay
                // null.
                this.pdCode = pdCode;
            }
        }

        updateTime = new Date(currentYear);
    }

    /**
     * Copies every field of dbObject, including pinyin through getFirstLetter, but attaches the
     * given city.
     */
    public District(City city, District dbObject) {
        this.city = city;
        name = dbObject.getName();
        b2cCode = dbObject.getB2cCode();
        pdCode = dbObject.getPdCode();
        mdmCode = dbObject.getMdmCode();
        updateTime = dbObject.getUpdateTime();
        streetCode = dbObject.getStreetCode();
        lesCode = dbObject.getLesCode();
        pinyin = dbObject.getFirstLetter();
    }

    public City getCity() {
        return city;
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
     * 获取区县名称
     *
     * @return
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getFirstLetter() {
        return pinyin;
    }

    /**
     * 获取区县库表更新时间
     *
     * @return
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * 获取街道编码
     *
     * @return
     */
    public String getStreetCode() {
        return streetCode;
    }

    /**
     * 获取5位县级行政区域编码
     *
     * @return
     */
    public String getLesCode() {
        return lesCode;
    }

    /**
     * 获取2位县级行政区域编码
     *
     * @return
     */
    public String getLesDistrictCode2() {
        return AddressLesCodeUtil.getLesDistrictCode2(pdCode);
    }

    /**
     * 获取5位县级行政区域编码
     *
     * @return
     */
    public String getLesDistrictCode5() {
        return lesCode;
    }

    /**
     * 获取7位县级行政区域编码
     *
     * @return
     */
    public String getLesDistrictCode7() {
        return pdCode;
    }


}
