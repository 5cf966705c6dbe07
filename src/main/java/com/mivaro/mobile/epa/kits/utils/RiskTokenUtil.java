/*
 * Keeps one shared token record, created lazily under a lock. setToken stores the token with its
 * lifetime and expiry, and getDelayTime gives the coefficient share of that lifetime. clearToken
 * resets the token, expiry and timer flag but leaves activeTime and coefficient as they were.
 */
package com.mivaro.mobile.epa.kits.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description  风控领取的token有效期、有效时长、token内容
 *
 */
public class RiskTokenUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RiskTokenUtil riskTokenUtil;
    private static final Object lock = new Object();
    private long expiryTime;//token的过期时间
    private long activeTime; //token的有效时间毫秒数
    private float coefficient = 0.95f; // 延时系数 延时时长与有效时长的比值
    public boolean isTimerStart = false; //定时器是否已经开启
    private String token = ""; //token的内容

    private RiskTokenUtil() {
    }

    public static RiskTokenUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12788, new Class[0], RiskTokenUtil.class);
        if (result.isSupported) {
            return (RiskTokenUtil) result.result;
        }
        if (null == riskTokenUtil) {
            // Checked again inside the lock so that two threads racing past the first check still
            // create only one instance.
            synchronized (lock) {
                if (null == riskTokenUtil) {
                    riskTokenUtil = new RiskTokenUtil();
                }
            }
        }
        return riskTokenUtil;
    }

    /**
     * 设置token，记录有效时长和过期时间
     */
    public void setToken(String token, long currentTime, int expireTime) {
        this.token = token;
        // For expireTime 30, activeTime is 1,800,000, expiryTime is currentTime plus 1,800, and
        // getDelayTime with the default 0.95 returns 1,710,000.
        activeTime = expireTime * 60 * 1000;
        expiryTime = expireTime * 60 + currentTime;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public String getToken() {
        return token;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public long getDelayTime() {
        return (long) (activeTime * coefficient);
    }

    // 清除token的值，重置为默认值
    public void clearToken() {
        token = "";
        expiryTime = 0;
        isTimerStart = false;
    }

}
