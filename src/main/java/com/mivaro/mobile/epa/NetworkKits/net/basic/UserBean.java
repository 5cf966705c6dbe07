/*
 * Holds a user's profile and account flags parsed from a JSON object. setProperties first resets a
 * subset of fields to defaults, then copies each key present in the object, turning some string
 * flags into booleans and mapping authFlag to a two-digit level. The accessors read these parsed
 * fields, and a few derive answers from them, such as bind state and whether the simplified
 * password is usable. Fields are public and mutable, and setBindMobile keeps the two bind fields
 * consistent.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class UserBean extends BasicModel {
    private static final long serialVersionUID = 1L;
    /**
     * Static hook passed to PatchProxy.proxy in the patched methods; when the proxy reports a call
     * as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String custNo;
    public String logonId;
    public String cipher;
    public String name;
    public String bindMobile;
    public String isBindMobile;
    public String accountNo;
    public String authFlagSimple;
    public String idType; //证件类型
    public String idNo; //证件号码
    public String pbedata;
    public String loginType;
    public boolean isCommerceLogon;
    public String pwd;


    public String userIconURL;

    public boolean isUserInfoFull;
    public String accountBalance;

    public String conversationId;


    public boolean isExistLoginPwd;


    public String state;

    /**
     * 简化密码(0:未设 1：已设)
     */
    public String simplepwdStatus;
    /**
     * 简化密码(false：未锁定 true:已锁定)
     */
    public String simplepwdLock;
    public String province;
    public String city; //市
    public String county; // 县

    public String address;
    public String occupation;// 职业

    public String plicFlag;

    public static final String DEFAULT_USERID = "0";

    public boolean isCompleteInfo; // 是否完善信息
    public boolean isExsitRemainPIC; // 是否存在图片

    public boolean isAuthState; // 是否实名
    public boolean isAccountFreezeStatus;


    public UserBean(JSONObject jo) {
        super(jo);
    }

    @Override
    public void setProperties(JSONObject jo) throws JSONException {
        // A supported patch result ends parsing here and leaves every field unchanged.
        if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 10486, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only these fields are reset; custNo, logonId, cipher, idType and the other unlisted
        // fields keep their previous values when their keys are missing from jo.
        accountNo = "";
        authFlagSimple = "01";
        bindMobile = "";
        isBindMobile = "0";
        name = "";
        idNo = "";
        isCommerceLogon = false;
        accountBalance = "";
        province = "";
        city = "";
        county = "";
        address = "";
        occupation = "";
        plicFlag = "";


        // isNull is true for a missing key and for a JSON null, so either case leaves
        // accountBalance as "".
        if (!jo.isNull("accountBalance")) {
            accountBalance = jo.getString("accountBalance");
        }

        if (jo.has("isExistLoginPwd")) {
            // Only the exact text "true" sets the flag, so "TRUE" or "1" give false.
            isExistLoginPwd = jo.getString("isExistLoginPwd").equals("true");
        }

        if (jo.has("accountFreezeStatus")) {
            // Any value other than "0" marks the account as frozen, so "1" and "" both give true.
            isAccountFreezeStatus = !jo.getString("accountFreezeStatus").equals("0");
        }


        if (jo.has("custNo")) {
            custNo = jo.getString("custNo");
        }
        if (jo.has("alias")) {
            logonId = jo.getString("alias");
        }

        if (jo.has("cipher")) {
            cipher = jo.getString("cipher");
        }

        if (jo.has("isUserInfoFull")) {
            // Full info is signalled by "1" here, not by "true".
            isUserInfoFull = jo.getString("isUserInfoFull").equals("1");
        }

        if (jo.has("userIconURL")) {
            String userIconURL = jo.getString("userIconURL");
            this.userIconURL = userIconURL;
        }

        if (jo.has("name")) {
            name = jo.getString("name");
        }

        // isBindMobile is derived from bindMobile only. A later phoneNo key replaces the number
        // without touching the flag, and an explicit isBindMobile key overrides both. For example,
        // an empty bindMobile plus phoneNo "x" ends with bindMobile "x" and isBindMobile "0".
        if (jo.has("bindMobile")) {

            bindMobile = jo.getString("bindMobile");
            if (TextUtils.isEmpty(bindMobile)) {
                isBindMobile = "0";
            } else {
                isBindMobile = "1";
            }
        }
        if (jo.has("phoneNo")) {
            bindMobile = jo.getString("phoneNo");
        }

        if (jo.has("accountNo")) {
            accountNo = jo.getString("accountNo");
        }

        if (jo.has("isBindMobile")) {
            isBindMobile = jo.getString("isBindMobile");
        }

        if (jo.has("authFlag")) {
            // Empty, "4" or "5" give level "01" and not authenticated. "0" or "3" give "02" and
            // "2" gives "03", and both of these count as authenticated. Any other value, such as
            // "1", matches no branch and keeps the reset level "01" with isAuthState false.
            String flag = jo.getString("authFlag");
            isAuthState = false;
            if (TextUtils.isEmpty(flag) || flag.equals("4") || flag.equals("5")) {
                isAuthState = false;
                authFlagSimple = "01";
            } else if (flag.equals("0") || flag.equals("3")) {
                authFlagSimple = "02";
                isAuthState = true;
            } else if (flag.equals("2")) {
                authFlagSimple = "03";
                isAuthState = true;
            }

        }

        if (jo.has("idNo")) {
            idNo = jo.getString("idNo");
        }

        if (jo.has("idType")) {
            idType = jo.getString("idType");
        }

        if (jo.has("pbeData")) {
            this.pbedata = jo.getString("pbeData");
        }


        if (jo.has("state")) {
            state = jo.getString("state");
        }

        if (jo.has("simplepwdStatus")) {
            simplepwdStatus = jo.getString("simplepwdStatus");
        }

        if (jo.has("simplepwdLock")) {
            simplepwdLock = jo.getString("simplepwdLock");
        }

        if (jo.has("province")) {
            this.province = jo.getString("province");
        }

        if (jo.has("city")) {
            this.city = jo.getString("city");
        }

        if (jo.has("district")) {
            this.county = jo.getString("district");
        }

        if (jo.has("address")) {
            this.address = jo.getString("address");
        }

        if (jo.has("occupation")) {
            this.occupation = jo.getString("occupation");
        }

        if (jo.has("plicFlag")) {
            this.plicFlag = jo.getString("plicFlag");
        }


        // 是否完善信息
        if (jo.has("isCompleteInfo")) {
            isCompleteInfo = "true".equals(jo.getString("isCompleteInfo"));
        }

        // 是否存在图片
        if (jo.has("isExsitRemainPIC")) {
            isExsitRemainPIC = "true".equals(jo.getString("isExsitRemainPIC"));
        }

    }

    public boolean isUserInfoFull() {
        return isUserInfoFull;
    }

    public boolean isBindMobile() {
        // Returns true only when isBindMobile is exactly "1". Before parsing, setProperties gives
        // that field the default "0".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10487, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (isBindMobile.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Sets the number and the "1" flag together so isBindMobile() agrees with bindMobile.
     */
    public void setBindMobile(String no) {
        isBindMobile = "1";
        bindMobile = no;
    }


    // is alias
    public String getLogonAccount() {
        return logonId;
    }

    /**
     * Maps a null accountNo to "" so callers need no null check.
     */
    public String getAccountNo() {
        if (accountNo == null) {
            return "";
        } else {
            return accountNo;
        }
    }

    public String getCustNo() {
        return custNo;
    }



    public boolean isSimplePwdEffictive() {
        // The password counts as effective only when it is set and unlocked: status "1" with lock
        // "false" gives true, while "1" with "true", or either field null, gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10488, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if ("1".equals(simplepwdStatus) && "false".equals(simplepwdLock)) {
            return true;
        } else {
            return false;
        }
    }

    // 判断简化密码是否开启
    public boolean isSimplePwdStatusOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10489, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if ("1".equals(simplepwdStatus)) {
            return true;
        } else {
            return false;
        }
    }

    // 是否完善信息
    public boolean isCompleteInfo() {
        return isCompleteInfo;
    }

    // 是否存在图片
    public boolean isExsitRemainPIC() {
        return isExsitRemainPIC;
    }

    /**
     * Completion is allowed only while isCompleteInfo is false.
     */
    public boolean isAllowCompleteUserInfo() {
        if (!isCompleteInfo) {
            return true;
        }
        return false;
    }
}
