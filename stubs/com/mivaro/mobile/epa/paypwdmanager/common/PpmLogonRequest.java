package com.mivaro.mobile.epa.paypwdmanager.common;

/**
 * Stand-in for the payment-password SDK's logon hook (outside code, like PayPwdManager).
 *
 * The payment-password SDK's hook into the host's logon: the host supplies a PpmLogonReq, the SDK
 * asks it to log on and is told the outcome through PpmLogonCallBack.
 */
public class PpmLogonRequest {

    public interface PpmLogonReq {
        void gotoAutoLogon(PpmLogonCallBack callBack);
    }

    public interface PpmLogonCallBack {
        void logonFinish(boolean isLogon);
    }
}
