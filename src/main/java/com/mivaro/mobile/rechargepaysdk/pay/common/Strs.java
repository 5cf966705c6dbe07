/*
 * Shared constants for the recharge SDK: response and error code strings, request and bundle keys
 * such as appId and orderInfo, environment names (dev, sit, pre, prexg, prd), integer request
 * codes for network helpers, and the digits "0" to "10" and booleans as text.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common;

/**
 * Interface fields are implicitly public static final, so each String and int here is a
 * compile-time constant inlined into callers, and changing a value means recompiling them.
 */
public interface Strs {
    String ACCOUNT_TYPE = "AccountType";
    /**
     * Same value as CODEERROR_OUT, so a code equal to one matches both, and they can't be separate
     * cases in one switch.
     */
    String ALREADY_PAID = "0206";
    String APP_ID = "appId";
    String AUTH_INFO = "authInfo";
    String CODEERROR_DENSE_ENTRY = "0907";
    String CODEERROR_FPCHANGED = "1630";
    String CODEERROR_IFAAERROR = "1629";
    String CODEERROR_OUT = "0206";
    String CODEERROR_OVER = "0220";
    String CODEERROR_PAYALREADYPAY = "0234";
    String CODEERROR_PAYCLOSED = "0236";
    String CODEERROR_PAYPROCESSING = "0235";
    String CODEERROR_PAYPWD = "0214";
    String CODEERROR_PAY_VALIDATE = "6216";
    String CODEERROR_PHONEPWD = "0216";
    String CODEERROR_SIMPLE_ENTRY = "0908";
    /**
     * Same value as ERROR_SMS.
     */
    String CODEERROR_SMS_ERROR = "0218";
    String CODEERROR_SMS_FAULT = "8001";
    String CODEERROR_SMS_VALIDATE = "0219";
    String CODELOCKED_PAYPWD = "0215";
    String CODELOCKED_PHONEPWD = "0217";
    String CREDIT = "credit";
    String CREDIT_CARD = "2";
    String DEBIT = "debit";
    String DEV = "dev";
    String EIGHT = "8";
    String EPA = "易付宝钱包";
    String EPP = "易付宝";
    String ERROR_MOBILEPWD = "PAY004";
    String ERROR_PAYPWD = "PAY006";
    String ERROR_SMS = "0218";
    String FALSE = "false";
    String FIVE = "5";
    String FOUR = "4";
    String INVALIDATE_JH = "70015";
    String INVALIDATE_SMS = "PAY009";
    String MOBILEPWD_LOCKED = "PAY005";
    /**
     * Distinct values from 1000 to 1004, one per helper request; NETHELP_PAYMENT_CODE shares 1001
     * with SDKDEFAULTMODULE.
     */
    int NETHELP_CHANNEL_CODE = 1000;
    int NETHELP_PAYMENT_CODE = 1001;
    int NETHELP_SCROLLVERIFY_CODE = 1004;
    int NETHELP_SENDSMS_CODE = 1002;
    int NETHELP_VALIDASMSPAY_CODE = 1003;
    String NETWORK_RESPONSECODE_SUCCESS = "0000";
    String NINE = "9";
    String ONE = "1";
    String ONLY_SUPPORT_DEBIT_CARD = "00";
    String ORDERINFOKEY = "orderInfo";
    String ORDERTYPE_RECHARGE = "01";
    String ORDER_TWO_PAIRS = "order_two_pairs";
    String PAYPWD_LOCKED = "PAY003";
    String PRD = "prd";
    String PRE = "pre";
    String PREXG = "prexg";
    int SDKDEFAULTMODULE = 1001;
    String SEVEN = "7";
    String SIT = "sit";
    String SIX = "6";
    String SNEG = "苏宁易购";
    String SNHL = "苏宁互联";
    String SNSL = "苏宁商旅";
    String SNTV = "苏宁TV";
    String SUNING = "苏宁";
    String TEN = "10";
    String THREE = "3";
    int TITLERIGHTCODE = 1;
    String TRUE = "true";
    String TWO = "2";
    String TYPECODEADDNEWCARD = "2007";
    String ZERO = "0";
}
