/*
 * Decides whether an upgrade applies by comparing the local version code with values stored in
 * SuningSP preferences. The constructor reads the local code through ApkUtil before calling
 * getVersionInfo, and that order matters because setForceUpVersion and setGrayValue compare their
 * comma-separated lists against currentVersionCode. getVersionInfo routes each stored value
 * through a setter that derives the isForce, isGray, mEnableHomeUpdate and mNewVersion state,
 * which isUpgrade, isForceUpgrade and isGray then read.
 */
package com.mivaro.mobile.supperguide.base.upgrade.model;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.base.upgrade.utils.ApkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UpgradeBean
 */
public class UpgradeBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected int currentVersionCode;// 当前本地版本号

    /**
     * Stays 0 until setNewVersion accepts a positive number, so with the stored default "0"
     * isUpgrade is false.
     */
    protected int mNewVersion;// 新版本号


    public String mNewVerDetail, mNewVerTitle, mNewVerContent, grayDetail;


    private String mForceUpVersion;// 强制更新版本号

    private boolean isForce;// 是否强制更新
    private boolean isGray;


    private boolean mEnableHomeUpdate;

    private String mGgrayValue;// 灰度测试版本号


    public UpgradeBean(Context mAppContext) {

        currentVersionCode = ApkUtil.getVersionCode(mAppContext);

        getVersionInfo();
    }

    public void getVersionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP spUtil = SuningSP.getInstance();
        setForceUpVersion(spUtil.getPreferencesVal("forceUpdVersion", ""));
        // the gray check in setGrayValue needs the detail text loaded first
        grayDetail = spUtil.getPreferencesVal("grayUpdVersionDetail", "");
        setGrayValue(spUtil.getPreferencesVal("grayUpdVersion", ""));
        setHomeUpdate(spUtil.getPreferencesVal("autoUpdVersion", "1"));
        setNewVersion(spUtil.getPreferencesVal("android", "0"));
        mNewVerTitle = spUtil.getPreferencesVal("androidTitle", null);
        mNewVerContent = spUtil.getPreferencesVal("androidContent", null);
        String mNewVerDetailTemp = spUtil.getPreferencesVal("androidDetail", null);
        if (!TextUtils.isEmpty(mNewVerDetailTemp)) {
            // Turns each literal "<br />" into a newline, e.g. "Fixes<br />Speed" becomes
            // "Fixes\nSpeed"; "<br/>" is left as is.
            mNewVerDetail = mNewVerDetailTemp.replaceAll("<br />", "\n");
        } else {
            mNewVerDetail = mNewVerDetailTemp;
        }
    }
    /**
     * 最新版本号
     */
    public void setNewVersion(String mNewVersionstr) {
        if (PatchProxy.proxy(new Object[]{mNewVersionstr}, this, changeQuickRedirect, false, 25222, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The "+" rule needs digits with at least one non-zero, so "0" or "-3" leave mNewVersion
        // unchanged; "007" parses to 7, and digits beyond int range make parseInt throw.
        if (checkNumber(mNewVersionstr.trim(), "+")) {
            mNewVersion = Integer.parseInt(mNewVersionstr.trim());
        }
    }

    public boolean isUpgrade(boolean home) {
        // Example: local 100, new 105 gives true, but false when home is true and the stored flag
        // was not "1".
        boolean result = mNewVersion > currentVersionCode;
        if (result && home && !mEnableHomeUpdate) {
            result = false;
        }
        return result;
    }

    /**
     * 灰度测试
     */
    public void setGrayValue(String mGgrayValue) {
        if (PatchProxy.proxy(new Object[]{mGgrayValue}, this, changeQuickRedirect, false, 25223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mGgrayValue = mGgrayValue;
        isGray = false;
        // An empty value splits to one empty entry that never matches, and entries are not
        // trimmed, so "100, 101" misses 101; "100,101" with local 101 and non-empty grayDetail
        // sets isGray.
        String[] grayVersions = this.mGgrayValue.split(",");
        int grayVersionsLen = grayVersions.length;
        for (int i = 0; i < grayVersionsLen; i++) {
            String isInGrayVersion = grayVersions[i];
            if (String.valueOf(currentVersionCode).equals(isInGrayVersion) && !TextUtils.isEmpty(grayDetail)) {
                isGray = true;
                break;
            }
        }
    }

    public boolean isGray() {
        return isGray;
    }

    public void setForceUpVersion(String mForceUpVersion) {
        if (PatchProxy.proxy(new Object[]{mForceUpVersion}, this, changeQuickRedirect, false, 25224, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mForceUpVersion = mForceUpVersion;
        isForce = false;
        if (!TextUtils.isEmpty(this.mForceUpVersion)) {
            String[] versions = this.mForceUpVersion.split(",");
            int versionsLen = versions.length;
            for (int i = 0; i < versionsLen; i++) {
                String forceVersion = versions[i];
                // Matching is exact text equality, so "0101" does not force local 101.
                if (String.valueOf(currentVersionCode).equals(forceVersion)) {
                    isForce = true;
                    break;
                }
            }
        }
    }
    public boolean isForceUpgrade() {
        return isForce;
    }

    private void setHomeUpdate(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 25225, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact text "1" enables it; the stored default is "1".
        mEnableHomeUpdate = "1".equals(value);
    }

    public static boolean checkNumber(String strInput, String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strInput, type}, null, changeQuickRedirect, true, 25226, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String rule;
        // "0+" accepts any digits, "+" digits with a non-zero, "-0" a minus-led number or all
        // zeros, "-" a minus-led number with a non-zero, anything else an optional minus then
        // digits; e.g. "00" passes "0+" but fails "+".
        if (type.equals("0+")) {
            rule = "^\\d+$";
        } else if (type.equals("+")) {
            rule = "^\\d*[1-9]\\d*$";
        } else if (type.equals("-0")) {
            rule = "^((-\\d+)|(0+))$";
        } else if (type.equals("-")) {
            rule = "^-\\d*[1-9]\\d*$";
        } else {
            rule = "^-?\\d+$";
        }
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(strInput);
        boolean isMatch = m.matches();
        return isMatch;
    }
}
