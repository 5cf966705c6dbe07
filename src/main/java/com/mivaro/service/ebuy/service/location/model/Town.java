/*
 * Maps one town row in table_town, keyed by b2cCode and linked to its District, holding a PD code,
 * an MDM code and extra town codes. The JSON constructor reads a server town object, while the two
 * value constructors take codes directly, the shorter one setting townNo, midTownCode and
 * smTownCode to "". SNAddress(Town) copies the name, codes, midTownCode and smTownCode into an
 * address.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONObject;

/**
 * 镇，数据库
 *
 */
@DatabaseTable(tableName="table_town")
public class Town implements Area{

    @DatabaseField(columnName="districtB2CCode", canBeNull=false, foreign=true)
    private District district;

    @DatabaseField(canBeNull = false)
    private String name;

    /**
     * id=true makes b2cCode the table key, so it must be unique per town.
     */
    @DatabaseField(canBeNull = false,id=true)
    private String b2cCode;

    @DatabaseField
    private String pdCode;//镇5位编码
    
    @DatabaseField
    private String mdmCode;

    @DatabaseField
    private Date updateTime;

    @DatabaseField
    private String townNo;//镇4位编码

    @DatabaseField
    private String midTownCode;//中间镇级code
    
    @DatabaseField
    private String smTownCode;//记录是否支持村

    @DatabaseField
    private String pinyin;
    
    @SuppressWarnings("unused")
    private Town(){

    }
    public Town(District district,JSONObject town,long updateTime){
        this.district = district;
        // Both b2cCode and townNo take the JSON townNo value, while pdCode comes from townCode;
        // this path sets mdmCode to "".
        b2cCode = townNo = town.optString("townNo");
        pdCode = town.optString("townCode");
        midTownCode = town.optString("midTownCode");
        smTownCode = town.optString("smTownCode");
        mdmCode = "";
        name = town.optString("townName");
        pinyin = town.optString("pinyin");
        this.updateTime = new Date(updateTime);
    }
    /**
     * The value constructors leave pinyin null, so getFirstLetter returns null for towns built
     * through them.
     */
    public Town(District district,String name,String b2cCode,String pdCode,String mdmCode,long updateTime){
    	this.district = district;
    	this.name = name;
    	this.b2cCode=b2cCode;
    	this.pdCode = pdCode;
    	this.mdmCode = mdmCode;
    	this.updateTime = new Date(updateTime);

    	townNo = "";
    	midTownCode = "";
    	smTownCode = "";
    }
    public Town(District district,String name,String b2cCode,String pdCode,String mdmCode,
                String townNo,String midTownCode,String smTownCode,long updateTime){
        this.district = district;
        this.name = name;
        this.b2cCode=b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        this.updateTime = new Date(updateTime);
        this.townNo = townNo;
        this.midTownCode = midTownCode;
        this.smTownCode = smTownCode;
    }

    @Deprecated
    public String getTownNo() {
        return townNo;
    }

    public String getMidTownCode() {
        return midTownCode;
    }

    public String getSmTownCode() {
        return smTownCode;
    }

    public District getDistrict(){
        return district;
    }
    @Deprecated
    public String getB2cCode(){
        return b2cCode;
    }
    public String getPdCode(){
        return pdCode;
    }
    public String getMdmCode(){
        return mdmCode;
    }
    @Override
    public String getName(){
        return name;
    }
	@Override
	public int getType() {
		// Level number for a town; Store uses 5.
		return 4;
	}
	@Override
	public String getFirstLetter() {
		return pinyin;
	}
	public Date getUpdateTime(){
		return updateTime;
	}
}
