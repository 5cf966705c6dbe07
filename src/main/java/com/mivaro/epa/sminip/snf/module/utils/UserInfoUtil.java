/*
 * Builds a React Native map of the current user's account fields for a caller that may name which
 * fields it wants. makeUserInfo fetches the user from ExchangeRmdNumUtil, waits briefly for its
 * auth flag to be set, turns the requested key array into a list and hands both to getInfoData,
 * which copies each selected field into the given map under a fixed key. Most fields are strings
 * or booleans taken straight from getters, while the freeze record and the risk type list become
 * nested map and array values. No state is kept between calls, and each call reads the user
 * afresh.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import android.os.SystemClock;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.exchangerandomnum.connector.IAccountFreeze;
import com.mivaro.mobile.epa.exchangerandomnum.connector.IFileMsg;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtil {
    //获取用户信息
    public static WritableMap makeUserInfo(ReadableArray infoKeys, WritableMap data) {
        // If no user is available, data comes back exactly as passed in, with nothing added.
        ExchangeRmdNumInterface userBean = ExchangeRmdNumUtil.getUser();
        if (userBean != null) {
            // Polls while authFlagSimple is still null: times is tested before it is incremented,
            // so the loop sleeps at most 25 times for 20 ms, about 500 ms, blocking the calling
            // thread. The user is fetched again on each pass so a newer object is picked up. If
            // the flag is still null after the last pass, the method carries on, and getInfoData
            // then leaves authFlagSimple out because parsing null throws.
            int times = 0;
            while (times++ < 25 && userBean.getAuthFlagSimple() == null) {
                SystemClock.sleep(20);
                userBean = ExchangeRmdNumUtil.getUser();
                // A user that disappears while waiting ends the call with data unchanged.
                if (userBean == null) {
                    return data;
                }
                LogUtils.e("makeUserInfo---times=", String.valueOf(times));
            }
            // 未指定获取哪些信息，直接返回全部基础信息
            if (infoKeys == null || infoKeys.size() == 0) {
                return getInfoData(data, userBean, null);
            }

            // The keys are copied into a list so getInfoData can test membership with contains;
            // names that match no field are ignored, and duplicate names have no extra effect.
            ArrayList<String> infoKeyList = new ArrayList<>();
            for (int i = 0, size = infoKeys.size(); i < size; i++) {
                infoKeyList.add(infoKeys.getString(i));
            }
            return getInfoData(data, userBean, infoKeyList);
        }
        return data;
    }

    /**
     * Writes into the caller's data map and returns that same object. Each field sits behind the
     * same test: it is put when no keys were given or when its exact name, case included, is in
     * infoKeyList.
     */
    private static WritableMap getInfoData(WritableMap data, ExchangeRmdNumInterface userBean, ArrayList<String> infoKeyList) {
        boolean isKeyEmpty = (infoKeyList == null || infoKeyList.size() <= 0);
        if (isKeyEmpty || infoKeyList.contains("accountNo")) {
            data.putString("accountNo", userBean.getAccountNo());
        }
        if (isKeyEmpty || infoKeyList.contains("idType")) {
            data.putString("idType", userBean.getIdType());
        }
        if (isKeyEmpty || infoKeyList.contains("idNo")) {
            data.putString("idNo", userBean.getIdNo());
        }
        if (isKeyEmpty || infoKeyList.contains("bindMobile")) {
            data.putString("bindMobile", userBean.getBindMobile());
        }
        if (isKeyEmpty || infoKeyList.contains("userName")) {
            data.putString("userName", userBean.getUserName());
        }
        if (isKeyEmpty || infoKeyList.contains("isUserInfoFull")) {
            data.putBoolean("isUserInfoFull", userBean.isUserInfoFull());
        }
        if (isKeyEmpty || infoKeyList.contains("logonId")) {
            data.putString("logonId", userBean.getLogonId());
        }
        if (isKeyEmpty || infoKeyList.contains("plicFlag")) {

            data.putString("plicFlag", userBean.getPlicFlag());
        }
        if (isKeyEmpty || infoKeyList.contains("isCompleteInfo")) {
            data.putBoolean("isCompleteInfo", userBean.isCompleteInfo());
        }
        if (isKeyEmpty || infoKeyList.contains("isExistRemainPIC")) {
            data.putBoolean("isExistRemainPIC", userBean.isExistRemainPIC());
        }
        if (isKeyEmpty || infoKeyList.contains("isAuthStatus")) {
            data.putBoolean("isAuthStatus", userBean.isAuthStatus());
        }
        // Only this field is wrapped in try. The flag is parsed to an int and written back as
        // text, so "03" becomes "3", while null or non-numeric text throws, is logged, and leaves
        // the key out without stopping the fields after it.
        try {
            if (isKeyEmpty || infoKeyList.contains("authFlagSimple")) {
                data.putString("authFlagSimple", String.valueOf(Integer.parseInt(userBean.getAuthFlagSimple())));
            }
        } catch (Exception e) {
            LogUtils.e("makeUserInfo", e.getMessage());
        }
        if (isKeyEmpty || infoKeyList.contains("isAccountFreeze")) {
            data.putBoolean("isAccountFreeze", userBean.isAccountFreezeStatus());
        }
        if (isKeyEmpty || infoKeyList.contains("cipher")) {
            data.putString("cipher", userBean.getCipher());
        }
        if (isKeyEmpty || infoKeyList.contains("userIconURL")) {
            data.putString("userIconURL", userBean.getUserIconURL());
        }
        if (isKeyEmpty || infoKeyList.contains("simplepwdStatus")) {
            data.putString("simplepwdStatus", userBean.getSimplepwdStatus());
        }
        if (isKeyEmpty || infoKeyList.contains("isSimplepwdLock")) {
            data.putBoolean("isSimplepwdLock", userBean.isSimplepwdLock());
        }
        if (isKeyEmpty || infoKeyList.contains("isExistsAdvanced")) {
            data.putBoolean("isExistsAdvanced", userBean.isExistsAdvanced());
        }
        if (isKeyEmpty || infoKeyList.contains("limitLoginStatus")) {
            data.putString("limitLoginStatus", userBean.getLimitLoginStatus());
        }
        if (isKeyEmpty || infoKeyList.contains("registerTime")) {
            data.putString("registerTime", userBean.getRegisterTime());
        }
        if (isKeyEmpty || infoKeyList.contains("isViolation")) {
            data.putBoolean("isViolation", userBean.isViolation());
        }
        if (isKeyEmpty || infoKeyList.contains("email")) {
            data.putString("email", userBean.getEmail());
        }
        if (isKeyEmpty || infoKeyList.contains("isExistLoginPwd")) {
            data.putBoolean("isExistLoginPwd", userBean.isExistLoginPwd());
        }
        if (isKeyEmpty || infoKeyList.contains("userType")) {
            data.putString("userType", userBean.getUserType());
        }
        if (isKeyEmpty || infoKeyList.contains("riskType")) {
            data.putString("riskType", userBean.getRiskType());
        }
        if (isKeyEmpty || infoKeyList.contains("aliasType")) {
            data.putString("aliasType", userBean.getAliasType());
        }
        if (isKeyEmpty || infoKeyList.contains("accountBalance")) {
            data.putString("accountBalance", userBean.getAccountBalance());
        }
        if (isKeyEmpty || infoKeyList.contains("custNo")) {
            data.putString("custNo", userBean.getCustNo());
        }
        if (isKeyEmpty || infoKeyList.contains("merchantUserTicket")) {
            data.putString("merchantUserTicket", userBean.getMerchantUserTicket());
        }
        if (isKeyEmpty || infoKeyList.contains("openAuthCode")) {
            data.putString("openAuthCode", userBean.getOpenAuthCode());
        }
        if (isKeyEmpty || infoKeyList.contains("hasPayPwd")) {
            data.putString("hasPayPwd", userBean.getHasPayPwd());
        }
        if (isKeyEmpty || infoKeyList.contains("isNewUserArea")) {
            data.putString("isNewUserArea", userBean.getIsNewUserArea());
        }
        // Some output keys differ from their getters: birthDate comes from getBirthDay, and
        // district, further down, from getCounty, so renaming either side changes what callers
        // receive.
        if (isKeyEmpty || infoKeyList.contains("birthDate")) {
            data.putString("birthDate", userBean.getBirthDay());
        }
        if (isKeyEmpty || infoKeyList.contains("isBindMobile")) {
            data.putBoolean("isBindMobile", userBean.isBindMobile());
        }
        // payPwdStatus is put as a boolean, while the related hasPayPwd above is put as a string.
        if (isKeyEmpty || infoKeyList.contains("payPwdStatus")) {
            data.putBoolean("payPwdStatus", userBean.getPayPwdStatus());
        }
        if (isKeyEmpty || infoKeyList.contains("province")) {
            data.putString("province", userBean.getProvince());
        }
        if (isKeyEmpty || infoKeyList.contains("city")) {
            data.putString("city", userBean.getCity());
        }
        if (isKeyEmpty || infoKeyList.contains("district")) {
            data.putString("district", userBean.getCounty());
        }
        if (isKeyEmpty || infoKeyList.contains("occupation")) {
            data.putString("occupation", userBean.getOccupation());
        }
        if (isKeyEmpty || infoKeyList.contains("address")) {
            data.putString("address", userBean.getAddress());
        }
        // When requested, freezeBean is always put as a map. It stays empty if the user has no
        // freeze record; otherwise it holds the audit fields and a files array with one
        // code/name/file map per entry, in list order.
        if (isKeyEmpty || infoKeyList.contains("freezeBean")) {
            WritableMap freezeMap = Arguments.createMap();
            IAccountFreeze freezeBean = userBean.getFreezeBean();
            if (freezeBean != null) {
                freezeMap.putString("hasApplication", freezeBean.getHasApplication());
                freezeMap.putString("auditResult", freezeBean.getAuditResult());
                freezeMap.putString("auditOpinion", freezeBean.getAuditOpinion());
                WritableArray iFileMsgArray = Arguments.createArray();
                List<IFileMsg> iFileMsgs = freezeBean.getFiles();
                for (IFileMsg iFileMsg : iFileMsgs) {
                    WritableMap iFileMsgMap = Arguments.createMap();
                    iFileMsgMap.putString("code", iFileMsg.getCode());
                    iFileMsgMap.putString("name", iFileMsg.getName());
                    iFileMsgMap.putString("file", iFileMsg.getFile());
                    iFileMsgArray.pushMap(iFileMsgMap);
                }
                freezeMap.putArray("files", iFileMsgArray);
                freezeMap.putString("applyTime", freezeBean.getApplyTime());
                freezeMap.putString("auditTime", freezeBean.getAuditTime());
            }
            data.putMap("freezeBean", freezeMap);
        }
        // The risk type strings are copied in list order into a bridge array.
        if (isKeyEmpty || infoKeyList.contains("riskTypeList")) {
            WritableArray riskTypeArray = Arguments.createArray();
            List<String> riskTypeList = userBean.getRiskTypeList();
            for (String riskType : riskTypeList) {
                riskTypeArray.pushString(riskType);
            }
            data.putArray("riskTypeList", riskTypeArray);
        }
        if (isKeyEmpty || infoKeyList.contains("biUserType")) {
            data.putString("biUserType", userBean.getBiUserType());
        }
        if (isKeyEmpty || infoKeyList.contains("faceLoginSwitch")) {
            // Only the exact text "1" gives true; null or any other value gives false.
            data.putBoolean("faceLoginSwitch", "1".equals(userBean.getFaceLoginSwitch()));
        }
        if (isKeyEmpty || infoKeyList.contains("gradeName")) {
            data.putString("gradeName", userBean.getGradeName());
        }
        if (isKeyEmpty || infoKeyList.contains("registSource")) {
            data.putString("registSource", userBean.getRegistSource());
        }

        return data;
    }
}
