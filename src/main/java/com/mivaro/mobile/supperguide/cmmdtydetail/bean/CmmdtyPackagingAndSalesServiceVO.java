/*
 * Holds a supplier's packaging description and after-sales notes for one product, keyed by product
 * code and distributor code. The constructor is package-private, so only code in this bean package
 * can create it with new; all four fields start null and are filled through the void setters,
 * which store values as given.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 供应商商品包装信息、售后特点
 */
public class CmmdtyPackagingAndSalesServiceVO {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商品包装信息
     */
    private String cmmdtyPackaging;
    /**
     * 供应商商品售后特点
     */
    private String salesService;
    /**
     * 商品码
     */
    private String cmmdtyCode;
    /**
     * 供应商编号
     */
    private String distributorCode;

    CmmdtyPackagingAndSalesServiceVO() {
    }

    /**
     * Prints all four fields by name, showing null for unset ones, for example
     * cmmdtyPackaging='null'.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26058, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "CmmdtyPackagingAndSalesServiceVO{" +
                "cmmdtyPackaging='" + cmmdtyPackaging + '\'' +
                ", salesService='" + salesService + '\'' +
                ", cmmdtyCode='" + cmmdtyCode + '\'' +
                ", distributorCode='" + distributorCode + '\'' +
                '}';
    }

    /**
     * Getters return the stored strings directly; nothing is trimmed or defaulted.
     */
    public String getCmmdtyPackaging() {
        return cmmdtyPackaging;
    }

    public void setCmmdtyPackaging(String cmmdtyPackaging) {
        this.cmmdtyPackaging = cmmdtyPackaging;
    }

    public String getSalesService() {
        return salesService;
    }

    public void setSalesService(String salesService) {
        this.salesService = salesService;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }
}
