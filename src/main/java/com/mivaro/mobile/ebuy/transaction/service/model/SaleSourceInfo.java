/*
 * Stores one sales-source record per commodity code in the table_sale_source table. The
 * four-argument constructor copies the codes it is given and fills source, storeID and channeltype
 * from a SaleService. It substitutes a detail from SaleSourceTools when none is passed in. Every
 * field is read back only through getters.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.base.statistics.SaleSourceTools;
import com.mivaro.mobile.module.Module;
import com.mivaro.ormlite.field.DatabaseField;
import com.mivaro.ormlite.table.DatabaseTable;
import com.mivaro.service.ebuy.service.sale.SaleService;

/**
 * 商品销售来源信息
 */
@DatabaseTable(tableName = "table_sale_source")
public class SaleSourceInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * cmmdtyCode is the primary key, so the table holds at most one record per commodity code.
     */
    @DatabaseField(id = true)
    private String cmmdtyCode;
    @DatabaseField
    private String shopCode;
    @DatabaseField
    private String source;
    @DatabaseField
    private String sourceDetail;
    @DatabaseField
    private String storeID;
    @DatabaseField
    private String channeltype;

    /**
     * Leaves every field null; the ORM layer builds loaded rows through this constructor.
     */
    public SaleSourceInfo() {
    }

    /**
     * saleService must not be null, because three fields are read from it.
     */
    public SaleSourceInfo(String cmmdtyCode, String shopCode, String sourceDetail, SaleService saleService) {
        this.cmmdtyCode = cmmdtyCode;
        this.shopCode = shopCode;
        this.source = saleService.getOneLevelSource();
        // A null or empty sourceDetail is replaced by SaleSourceTools.getTwoSource for the
        // application.
        this.sourceDetail = TextUtils.isEmpty(sourceDetail) ? SaleSourceTools.getTwoSource(Module.getApplication()) : sourceDetail;
        this.storeID = saleService.getStoreId();
        this.channeltype = saleService.getChannelType();
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSource() {
        return source;
    }

    public String getSourceDetail() {
        return sourceDetail;
    }

    public String getStoreID() {
        return storeID;
    }

    public String getChanneltype() {
        return channeltype;
    }

}
