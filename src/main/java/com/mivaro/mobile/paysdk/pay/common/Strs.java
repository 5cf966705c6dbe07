/*
 * Shared string and int constants for the payment module: server response codes, request keys,
 * carrier and brand display names, payment type codes, request identifiers and small status flags.
 * Every field of an interface is implicitly public static final, so these are compile-time
 * constants that callers compare against or put in bundles and requests. A changed value takes
 * effect wherever it is inlined at the next build. Several names share one value, and
 * numeric-looking strings such as "0" and "00" are different keys, so compare the exact string
 * with equals.
 */
package com.mivaro.mobile.paysdk.pay.common;

public interface Strs {

    String NETWORK_RESPONSECODE_SUCCESS = "0000";
    String SERVICE = "service";
    String HTTP_WAP = "wap";
    String PARTNER = "partner";
    String RESPONSE = "response";
    String ACCOUNT_TYPE = "AccountType";
    String EPP = "易付宝";
    String EPA = "易付宝钱包";
    String SNTV = "苏宁TV";
    String SNSL = "苏宁商旅";
    String SNEG = "苏宁易购";
    String SNHL = "苏宁互联";
    String SUNING = "苏宁";
    String UTF_8 = "UTF-8";
    String TRUE = "true";
    String FALSE = "false";
    /**
     * The digits run against what the names might suggest: "0" means certification done and "1"
     * means not done.
     */
    String CERT_DONE = "0";
    String CERT_NOT = "1";
    String PAY_FAIL_NOT_SHOW = "0";   // 不弹支付失败弹框
    String PAY_FAIL_SHOW_CONTINUE = "1";// 弹支付失败弹框 带继续支付入口
    String PAY_FAIL_SHOW_ADD = "2"; // 弹支付失败弹框
    String ONE = "1";
    String TWO = "2";
    String THREE = "3";
    String FOUR = "4";
    String FIVE = "5";
    String SIX = "6";
    String SEVEN = "7";
    String EIGHT = "8";
    String NINE = "9";
    String TEN = "10";
    String ZERO = "0";
    String CHECKED = "1";
    String UNCHECKED = "0";
    String DEBIT= "debit";
    String CREDIT = "credit";
    String TYPECODEADDNEWCARD = "2007";
    String F = "F";
    String T = "T";
    String CHINA_TELECOM = "电信";
    String CHINA_MOBILE = "移动";
    String CHINA_UNICOM = "联通";
    String COMMONPAYTYPE = "1";
    String CREDITPAYS = "EPP_CREDITPAYS";
    String ChargeLoan = "BOF_CREDITPAYMENT";
    String TAG_RESULT = "sdk2.0_result";
    String TAG_URL = "sdk2.0_url";
    String EPP_LOANPAYMENT = "EPP_LOANPAYMENT";
    String EPP_REWARD = "EPP_REWARD";
    String EPP_TONGBAN = "EPP_TONGBAN";
    String EPP_BALANCE = "EPP_BALANCE";
    /**
     * Holds the same "2" as TWO, so the two match each other under String.equals.
     */
    String CREDIT_CARD = "2";
    String CREDITPAY_TYPECODE = "EPP_CREDITPAYMENT";
    String ORDER_TWO_PAIRS = "order_two_pairs";
    /**
     * Has two zeros, so it never equals ZERO ("0") under String.equals.
     */
    String ONLY_SUPPORT_DEBIT_CARD = "00";
    String ORDERTYPE_RECHARGE = "01";
    String CODEERROR_CARD_INFO ="8013"; // 卡信息错误
    /**
     * Shares "0206" with ALREADY_PAID, so a code that matches one also matches the other. Java
     * rejects two case labels with the same constant in one switch, so only one of them can appear
     * there.
     */
    String CODEERROR_OUT = "0206"; // 订单过期
    String CODEERROR_OVER = "0220";
    String ALREADY_PAID = "0206"; // 已付款
    String CARD_OVER_MONEY = "0109";   // 金额超出授权额度
    String ERROR_MOBILEPWD = "PAY004"; // 手机银行密码错误
    String MOBILEPWD_LOCKED = "PAY005"; // 手机银行密码锁定
    String ERROR_PAYPWD = "PAY006";  // 支付密码错误
    /**
     * Holds the same "0218" as CODEERROR_SMS_ERROR below.
     */
    String ERROR_SMS = "0218";   // 短信错误
    String CODEERROR_IFAAERROR = "1629";   // IFAA服务异常
    String CODEERROR_FPCHANGED = "1630";   // 指纹变更
    String CODEERROR_PAYPWD = "0214";  // 支付密码错误
    String CODELOCKED_PAYPWD = "0215"; // 支付密码锁定
    String CODELOCKED_PHONEPWD = "0217";   // 登录密码锁定
    String CODEERROR_PHONEPWD = "0216";    // 登录密码错误
    String CODEERROR_SMS_ERROR = "0218";   // 短信错误
    String CODEERROR_SMS_VALIDATE = "0219";    // 短信校验码错误
    String CODEERROR_SMS_PAMS_VALIDATE = "1798"; // 更换手机号校验短信动态码错误
    String PAYPWD_LOCKED = "PAY003";   // 支付密码锁定
    String CODEERROR_CONTINUE_PAY = "1526";
    String TICKET_INVALID = "A9001";   // ticket 无效
    String TICKET_INSUFFICIENT_BALANCE = "A9002";
    String TICKET_SYS_EXCEPTION = "A9009";
    String INVALIDATE_SMS = "PAY009";  // 动态码校验错误
    String INVALIDATE_JH = "70015";    // 聚合验证用户参数错误
    String CODEERROR_PAYPROCESSING = "0235"; // 订单正在处理中
    String CODEERROR_PAYCLOSED = "0236";   // 订单已关闭
    String CODEERROR_PAYALREADYPAY = "0234"; // 订单已支付
    String APP_ID = "appId";
    String CUST_NO = "custNo";
    String ACCOUNT_NO = "accountNo";
    String AUTH_INFO = "authInfo";
    /**
     * Request identifiers start at 1000 and each value in this block is unique. No constant takes
     * 1009 and the highest is 1047. A new identifier needs a value not already listed, including
     * the two out-of-order entries at the end of the block.
     */
    int NETHELP_CHANNEL_CODE = 1000;
    int NETHELP_PAYMENT_CODE = 1001;
    int NETHELP_SENDSMS_CODE = 1002;
    int NETHELP_VALIDASMSPAY_CODE = 1003;
    int NETHELP_INTALLMENTS_DETAIL = 1004;
    int NETHELP_INTALLMENTS_REQUEST = 1005;
    int NETHELP_VALIDATEMEMBER_ID = 1006;
    int NETHELP_LOGINCASHIER = 1007;
    int NETHELP_BINDEPAACCOUNT = 1008;
    int NETHELP_BINDSENDSMS = 1010;
    int NETHELP_SCAPCHECK = 1011;
    int NETHELP_SCAPCREATE = 1012;
    int NETHELP_SCAPACTIVITE = 1013;
    int NETHELP_SCAPPAY = 1014;
    int NETHELP_SCAPGETSMS = 1015;
    int NETHELP_WILL_PAYMENT_CODE = 1016;
    int NETHELP_WILL_VALIDASMSPAY_CODE = 1017;
    int NETHELP_WILL_SENDSMS_CODE = 1018;

    int NETHELP_PWD_LOGIN_CODE = 1019;
    int NETHELP_LOGIN_SENDSMS_CODE = 1020;
    int NETHELP_PHONECODE_LOGIN_CODE = 1021;
    int NETHELP_LOGIN_NEW_BIND_CODE = 1022;
    int NETHELP_LOAN_PAYMENT_CODE = 1023;
    int NETHELP_LOAN_VALIDASMSPAY_CODE = 1024;
    int NETHELP_LOAN_SENDSMS_CODE = 1025;
    int NETHELP_FAST_PAY_CODE = 1026;
    int NETHELP_FAST_PAY_STATUS_CODE = 1027;
    int NETHELP_LOGIN_RISKCONTROL_CODE = 1028;
    int NETHELP_FAST_PAY_SMS_CODE = 1029;
    int NETHELP_FAST_PAY_SENDSMS_CODE = 1030;
    int NETHELP_PENGHUA_PAY_CODE = 1031;
    int NETHELP_PENGHUA_PAY_SENDSMS_CODE = 1032;
    int NETHELP_LOAN_SCAPPAY = 1033;
    int NETHELP_FAST_PAY_OPEN_CODE = 1036;
    int NETHELP_SEC_SIGN_PAY_CODE = 1037;
    int NETHELP_NEW_FAST_PAY_UPDATE_CODE = 1038;
    int NETHELP_NEW_FAST_PAY_SEND_SMS_CODE = 1039;
    int NETHELP_NEW_FAST_PAY_AUTH_CODE = 1040;
    int NETHELP_NEW_FAST_PAY_SMSPAY_CODE = 1041;
    int NETHELP_NEW_FAST_PAY_NOUPDATE_CODE = 1042;
    int NETHELP_NEW_FAST_PAY_NOOPEN_CODE = 1043;
    int NETHELP_ASSIST_SINGLECLICK_OPEN_CODE = 1044;
    int NETHELP_NEW_ADDCARD_CODE = 1045;
    int NETHELP_NEW_ADDCARD_VALIDATE_CODE = 1046;
    int NETHELP_USER_UNFREEZE = 1047;
    /**
     * Declared after the higher codes, these two fill the gap between 1033 and 1036.
     */
    int NETHELP_LOAN_PROTOCOL = 1035;
    int NETHELP_LOAN_INTALLMENTS_DETAIL = 1034;

    String TOKENKEY = "token";
    String SYSINFOKEY = "sysInfo";
    String RECOMMENDINFOKEY = "recommendInfo";
    String ORDERINFOKEY = "orderInfo";

    // 绑卡判断是否可以一键支付的字段
    String RXF_NOT_OPEN_HAVE = "03";// 可懂卡易付没有开通过，且有可绑卡
    String RXF_NOT_OPEN_NOT = "04";// 可懂卡易付没有开通过，且没有可绑卡
    String RXF_OPENED_HAVE = "01";// 可懂卡易付开通过，且有可绑卡
    String RXF_OPENED_NOT = "02";// 可懂卡易付开通过，且没有可绑卡
    int RXF_OPENED = 1;// "可懂卡易付开通过"
    int RXF_NOT_OPRN = 2;// "可懂卡易付没有开通过"
    int RXF_OPENED_PAY = 3;// "已支付过，不能支付"
    String DEV = "dev";      // 开发
    String PREXG = "prexg";  // 预发
    String PRE = "pre";      // 仿真
    String PRD = "prd";      // 线上
    String SIT = "sit";      // sit环境
    /**
     * Values 0 to 2 select how the add-card list is shown.
     */
    int ADD_CARD_LIST_OPEN = 0;
    int ADD_CARD_LIST_CLOSE = 1; // 无收银台
    int ADD_CARD_LIST_ALONE = 2; // 独立

    /**
     * Four states "1" to "4" share one comment; the name suffix tells success, open, fail and auth
     * apart.
     */
    String SINGLE_CLICK_PAY_SUCCESS = "1"; // 单笔支付
    String SINGLE_CLICK_PAY_OPEN = "2"; // 单笔支付
    String SINGLE_CLICK_PAY_FAIL = "3"; // 单笔支付
    String SINGLE_CLICK_PAY_AUTH = "4"; // 单笔支付
    String PAYS = "EPP_PAYS";
    String SCPAY = "EPP_OCPAY";
    String RESPONSEBEAN = "ChooseResponseBean";
    String SECRESPONSEBEAN = "SecChooseResponseBean";

    int SDKCHECKEDMODULE = 0; //进入易付宝，phone没传
    String SINGLE_CLICK_UPDATE_TYPE = "UPDATE_SCP";

    int TITLELEFTCODE = 1;
    /**
     * TITLERIGHTCODE and SDKDEFAULTMODULE both hold 1001, the same number as NETHELP_PAYMENT_CODE.
     * They belong to separate sets, so the value alone does not show which set it came from.
     */
    int TITLERIGHTCODE = 1001;
    int SDKDEFAULTMODULE = 1001;

}
