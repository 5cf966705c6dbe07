/*
 * Serializable stockholder profile, either built empty and filled through setters or read from a
 * JSONObject by the one-argument constructor. That constructor uses optString, optBoolean and
 * optLong, so missing keys become empty strings, false or 0 instead of errors, and it turns the
 * raw sex code into a display label through getGender. Many fields, such as email, telephone and
 * stockNum, are only written there and have no accessor here.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;

import java.io.Serializable;

import org.json.JSONObject;

public class StockHolderBasicInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized forms stay readable across builds; changing it makes instances
     * serialized earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -1287917835668283179L;
    private String address;
    private int auditState;
    private String custNum;
    private String custType;
    private String email;
    private boolean haveCertfy;
    private String identityId;
    private boolean isStockholder;
    private String mobile;
    private String name;
    private boolean needPictureCode;
    private boolean needUpload;
    private String ownerId;
    private String picAccountCard;
    private String picAccountCardUrl;
    private String picProve;
    private String picProveUrl;
    private String securityAccount;
    private String selectSex;
    private String sex;
    private boolean stockMember;
    private long stockNum;
    private String telephone;
    private String telephoneAreaCode;
    private String telephoneExtn;
    private String uuid;

    public StockHolderBasicInfo() {
    }

    /**
     * Only "124000000010" and "124000000020" map to labels, the myebuy_stock_sex_male and
     * myebuy_stock_sex_female strings; any other code, null included, gives an empty string. The
     * application from ServiceLocator must already be set, because the strings come from its
     * resources.
     */
    private String getGender(String sexCode) {
        // If a loaded Robust patch supports this call, its result replaces the body's.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sexCode}, this, changeQuickRedirect, false, 6056, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "124000000010".equals(sexCode) ? ServiceLocator.getInstance().getApplication().getResources().getString(R.string.myebuy_stock_sex_male) : "124000000020".equals(sexCode) ? ServiceLocator.getInstance().getApplication().getResources().getString(R.string.myebuy_stock_sex_female) : "";
    }

    public String getAddress() {
        return this.address;
    }

    public int getAuditState() {
        return this.auditState;
    }

    public String getCustNum() {
        return this.custNum;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * A null object throws NullPointerException at the first read; auditState and the two picture
     * URL fields are not read here and keep their defaults.
     */
    public StockHolderBasicInfo(JSONObject object) {
        this.custNum = object.optString("custNum");
        this.ownerId = object.optString("ownerId");
        this.name = object.optString("name");
        // An empty or missing "sex" value falls back to "124000000010", so selectSex is never
        // empty; {} and {"sex":""} both give that code, and sex then gets the male label.
        this.selectSex = !TextUtils.isEmpty(object.optString("sex")) ? object.optString("sex") : "124000000010";
        this.sex = getGender(this.selectSex);
        this.identityId = object.optString("identityId");
        this.haveCertfy = object.optBoolean("haveCertfy");
        this.mobile = object.optString("mobile");
        this.telephoneAreaCode = object.optString("telephoneAreaCode");
        this.telephone = object.optString("telephone");
        this.telephoneExtn = object.optString("telephoneExtn");
        this.email = object.optString("email");
        this.address = object.optString("address");
        this.needPictureCode = object.optBoolean("needPictureCode");
        this.isStockholder = object.optBoolean("isStockholder");
        this.needUpload = object.optBoolean("needUpload");
        this.uuid = object.optString("uuid");
        this.custType = object.optString("custType");
        // A missing or non-numeric value gives 0.
        this.stockNum = object.optLong("stockNum");
        this.securityAccount = object.optString("securityAccount");
        this.picProve = object.optString("picProve");
        this.picAccountCard = object.optString("picAccountCard");
    }
}
