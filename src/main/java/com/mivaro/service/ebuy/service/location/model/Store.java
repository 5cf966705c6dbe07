/*
 * Maps one store row in table_store, keyed by b2cCode and linked to its District, and builds it
 * either from a JSON shop object or from explicit values. SNAddress(Store) reads the district and
 * codes from it to fill an address down to store level.
 */
package com.mivaro.service.ebuy.service.location.model;

import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONObject;

/**
 * 官方门店相关类,数据库缓存
 *
 */
@DatabaseTable(tableName="table_store")
public class Store implements Area {
    /**
     * getType reports 5 for stores, where Town reports 4.
     */
    private static final int TYPE_STORE = 5;
    /**
     * foreign=true stores the District link in the column districtB2CCode, and canBeNull=false
     * requires every store to have one.
     */
    @DatabaseField(columnName="districtB2CCode", canBeNull=false, foreign=true)
    private District district;
    
    @DatabaseField(canBeNull = false)
    private String name;
    
    @DatabaseField(canBeNull = false,id=true)
    private String b2cCode;
    
    @DatabaseField
    private String pdCode;
    @DatabaseField
    private String mdmCode;
    
    @DatabaseField
    private Date updateTime;
    
    @DatabaseField
    private String pinyin;
    
    @SuppressWarnings("unused")
    private Store(){};
    
    public Store(District district,JSONObject store, long updateTime){
        this.district = district;
        // The JSON shopCode becomes the key b2cCode, and this path sets pdCode and mdmCode to "".
        b2cCode = store.optString("shopCode");
        name = store.optString("shopName");
        // Only the first space is turned into a line break, and only if it comes after the first
        // character: "A B C" becomes "A\nB C", while a name that starts with a space is left
        // unchanged.
        int dIndex = name.indexOf(" ");
        if (dIndex>0) {
            name = name.replaceFirst(" ", "\n");
        }
        this.updateTime = new Date(updateTime);
        pdCode = "";
        mdmCode = "";
        pinyin = store.optString("pinyin");
    }
    public Store(District district,String name,String b2cCode,String pdCode,String mdmCode,long updateTime){
    	this.district = district;
    	this.name = name;
    	this.b2cCode=b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
    	this.updateTime=new Date(updateTime);
    }
    
    public District getDistrict(){
        return district;
    }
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
		return TYPE_STORE;
	}

	@Override
	public String getFirstLetter() {
		return null;
	}

	public Date getUpdateTime() {
		return updateTime;
	}
}
