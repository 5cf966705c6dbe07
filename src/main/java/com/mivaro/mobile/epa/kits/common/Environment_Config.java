/*
 * Chooses server base URLs for the network environment held in the static mNetType. initNetWord
 * picks an environment and rebuilds the singleton, whose constructor resolves the API, HTTPS and
 * help-center URLs once through setUrl. getFtpgsHost and getFTIS2Url instead work out their hosts
 * on every call. For PRD and PREXG a stored boolean preference, read through
 * getAllowUseNewNetHost, switches to the SSL host variants. Every resolved URL is passed through
 * ExchangeRequester.onServer before it is returned or stored. Each method first offers its call to
 * PatchProxy and returns the redirected value when isSupported is true.
 */
package com.mivaro.mobile.epa.kits.common;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器环境配置
 */

public final class Environment_Config {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hosts returned by getFtpgsHost; the SSL variants are chosen when the host preference is
     * true.
     */
    public static final String FTPGS_DOMAIN_PRD = "https://gateway-prd.example/";
    public static final String FTPGS_DOMAIN_PREXG = "https://gateway-prexg.example/";
    public static final String FTPGS_DOMAIN_PRE = "https://gateway-pre.example/";
    public static final String FTPGS_DOMAIN_SIT = "https://gateway-sit.example/";
    public static final String FTPGS_DOMAIN_PREXGSSL = "https://gateway-prexg-ssl.example/";
    public static final String FTPGS_DOMAIN_PRDSSL = "https://gateway-prd-ssl.example/";

    // 枚举FTIS2的各个Server：管家服务为"mgmt"，基础服务为"basic"，交易服务为"trade"
    public enum FTIS2ServerName {
        trade("trade"),
        basic("basic"),
        mgmt("mgmt"),
        joint("joint"),
        apiGateWay("apiGateway");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Declared before the static block, so the map already exists when the block fills it;
         * enum constants are built before any other static field.
         */
        private static final Map<String, FTIS2ServerName> stringToEnum = new HashMap<String, FTIS2ServerName>();
        private String name;

        // Initialize map from constant text to enum constant
        static {
            for (FTIS2ServerName blah : values()) {
                // Keys are the text values, not the constant names: apiGateWay is stored under
                // "apiGateway".
                stringToEnum.put(blah.toString(), blah);
            }
        }

        FTIS2ServerName(String name) {
            this.name = name;
        }

        public String getText() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }

        public static FTIS2ServerName fromString(String mName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{mName}, null, changeQuickRedirect, true, 12305, new Class[]{String.class}, FTIS2ServerName.class);
            if (result.isSupported) {
                return (FTIS2ServerName) result.result;
            }
            // Looks up by text. A name that differs only in case, such as "apiGateWay", or an
            // unknown or null name, yields null where valueOf would throw.
            return stringToEnum.get(mName);
        }
    }

    /**
     * Preference key read by getAllowUseNewNetHost; when it is true, PRD and PREXG use their SSL
     * hosts.
     */
    public static final String FLAG_NEW_NET_HOST = "allowUseNewNetHost";

    /**
     * 生产环境地址
     */
    private static final String prdHeadUrl = "https://api-prd.example/phonepad/";
    /**
     * 准生产环境地址
     */
    private static final String preHeadUrl = "https://api-pre.example/phonepad/";
    /**
     * 准生产隔离环境地址
     */
    private static final String prexgHeadUrl = "https://api-prexg.example/phonepad/";
    /**
     * 测试环境地址
     */
    private static final String sitHeadUrl = "https://api-sit.example/phonepad/";
    /**
     * 准生产环境地址
     */
    private static final String preJbossHeadUrl = "https://api-pre.example/phonepad/";
    /**
     * 生产环境地址
     */
    private static final String prdFTIS2HeadUrl = "https://gateway-prd.example/ftpgs/";
    /**
     * 准生产环境地址
     */
    private static final String preFTIS2HeadUrl = "https://gateway-pre.example/ftpgs/";
    /**
     * 准生产隔离环境地址
     */
    private static final String prexgFTIS2HeadUrl = "https://gateway-prexg.example/ftpgs/";
    /**
     * 测试环境地址
     */
    private static final String sitFTIS2HeadUrl = "https://gateway-sit.example/ftpgs/";


    private static final String prdHttpsHeadUrl = "https://api-prd.example/phonepad/";

    private static final String preHttpsHeadUrl = "https://api-pre.example/phonepad/";

    private static final String sitHttpsHeadUrl = "https://api-sit.example/phonepad/";
    private static final String prexgHttpsHeadUrl = "https://api-prexg.example/phonepad/";

    private static final String preJbossHttpsHeadUrl = "https://api-pre.example/phonepad/";
    private static final String sdbHttpsHeadUrl = "https://api-sdb.example/phonepad/";
    private static final String sdbHeadUrl = "https://api-sdb.example/phonepad/";

    //https 地址配置
    /**
     * 生产环境地址
     */
    private static final String prdHeadSslUrl = "https://api-prd-ssl.example/phonepad/";
    private static final String prdHttpsHeadSslUrl = "https://api-prd-ssl.example/phonepad/";
    /**
     * 生产隔离环境地址
     */
    private static final String prexgHeadSslUrl = "https://api-prexg-ssl.example/phonepad/";
    private static final String prexgHttpsHeadSslUrl = "https://api-prexg-ssl.example/phonepad/";

    /**
     * 生产环境地址
     */
    private static final String prdFTIS2HeadSslUrl = "https://gateway-prd-ssl.example/ftpgs/";
    /**
     * 准生产隔离环境地址
     */
    private static final String prexgFTIS2HeadSslUrl = "https://gateway-prexg-ssl.example/ftpgs/";

    /**
     * 帮助中心地址
     */
    private static final String HELP_CENTER_URL_PRD = "https://help-prd.example/fipces/help/route.htm?";
    private static final String HELP_CENTER_URL_PREXG = "https://help-prexg.example/fipces/help/route.htm?";
    private static final String HELP_CENTER_URL_PRE = "https://help-pre.example/fipces/help/route.htm?";
    private static final String HELP_CENTER_URL_SIT = "https://help-sit.example/fipces/help/route.htm?";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     * initNetWord may replace it at any time.
     */
    private static volatile Environment_Config instance;


    /**
     * ftisUrl, fitsHttpsUrl and helpCenterUrl are set once by setUrl during construction. They do
     * not follow later changes to mNetType or to the host preference; only a new instance from
     * initNetWord updates them.
     */
    public String ftisUrl;
    public String fitsHttpsUrl;
    public String helpCenterUrl;
    /**
     * True only when mNetType is PRD or null, because the constructor clears it for each of the
     * other six constants.
     */
    public boolean isPrd;

    private static Object lock = new Object();
    // 网络环境
    public static NetType mNetType = NetType.PRD;

    public enum NetType {

        PRD("PRD"), PRE("PRE"), PREXG("PREXG"), PREJB("PREJB"), SIT("SIT"), DEV("DEV"), SDB("SDB");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String type;
        private static final Map<String, NetType> stringToEnum = new HashMap<String, NetType>();

        // Initialize map from constant text to enum constant
        static {
            // Same text-keyed lookup as FTIS2ServerName; here each text equals its constant name.
            for (NetType blah : values()) {
                stringToEnum.put(blah.toString(), blah);
            }
        }

        NetType(String type) {
            this.type = type;
        }

        public String getText() {
            return this.type;
        }

        @Override
        public String toString() {
            return this.type;
        }

        public static NetType fromString(String type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 12308, new Class[]{String.class}, NetType.class);
            if (result.isSupported) {
                return (NetType) result.result;
            }
            return stringToEnum.get(type);
        }

    }


    /**
     * 开发环境地址
     */
    private static String dev_ip = "api-sit.example";
    /**
     * Built once when the class loads; changing dev_ip afterwards would not change this URL.
     */
    private static final String devHeadUrl = "https://" + dev_ip + "/phonepad/";

    /**
     * 初始化环境
     *
     * @param mNetType
     */
    public static void initNetWord(NetType mNetType) {
        if (PatchProxy.proxy(new Object[]{mNetType}, null, changeQuickRedirect, true, 12294, new Class[]{NetType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter shadows the static field, hence the qualified name. The field must be set
        // before construction because the constructor reads it. Instances fetched before this call
        // keep their old URLs.
        Environment_Config.mNetType = mNetType;
        instance = new Environment_Config();
    }

    public static Environment_Config getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12295, new Class[0], Environment_Config.class);
        if (result.isSupported) {
            return (Environment_Config) result.result;
        }
        if (instance == null) {
            synchronized (lock) {
                // The second check under the lock stops two threads from both building an
                // instance. The first caller builds it from whatever mNetType holds at that
                // moment.
                if (instance == null) {
                    instance = new Environment_Config();
                }
            }
        }
        return instance;
    }

    private Environment_Config() {
        // Reads the static mNetType, so the URLs match the environment that was current when this
        // instance was created.
        setUrl(mNetType);
        isPrd = true;
        if (NetType.PRE.equals(mNetType) || NetType.SIT.equals(mNetType) || NetType.DEV.equals(mNetType) || NetType.PREXG.equals(mNetType) || NetType.PREJB.equals(mNetType) || NetType.SDB.equals(mNetType)) {
            isPrd = false;
        }
    }

    private void setUrl(NetType mNetType) {

        if (PatchProxy.proxy(new Object[]{mNetType}, this, changeQuickRedirect, false, 12296, new Class[]{NetType.class}, Void.TYPE).isSupported) {
            return;
        }
        String str = "";
        String strHttps = "";

        if (NetType.PRD.equals(mNetType)) {
            // The preference is read once per instance here; for both PRD and PREXG, str and
            // strHttps get the same base.
            boolean networkHost = getAllowUseNewNetHost();
            if (networkHost) {
                str = prdHeadSslUrl;
                strHttps = prdHeadSslUrl;
            } else {
                str = prdHeadUrl;
                strHttps = prdHeadUrl;
            }
            helpCenterUrl = HELP_CENTER_URL_PRD;
        } else if (NetType.PRE.equals(mNetType)) {
            str = preHeadUrl;
            strHttps = preHeadUrl;
            helpCenterUrl = HELP_CENTER_URL_PRE;
        } else if (NetType.SIT.equals(mNetType)) {
            str = sitHeadUrl;
            strHttps = sitHeadUrl;
            helpCenterUrl = HELP_CENTER_URL_SIT;
        } else if (NetType.DEV.equals(mNetType)) {
            str = devHeadUrl;
            // DEV has no HTTPS base, so fitsHttpsUrl becomes onServer of an empty string;
            // getFitsHttpsUrl returns the production base if that result is empty.
            strHttps = "";
            helpCenterUrl = HELP_CENTER_URL_SIT;
        } else if (NetType.SDB.equals(mNetType)) {
            str = sdbHeadUrl;
            strHttps = sdbHttpsHeadUrl;
            helpCenterUrl = HELP_CENTER_URL_SIT;
        } else if (NetType.PREXG.equals(mNetType)) {
            boolean networkHost = getAllowUseNewNetHost();
            if (networkHost) {
                str = prexgHeadSslUrl;
                strHttps = prexgHeadSslUrl;
            } else {
                str = prexgHeadUrl;
                strHttps = prexgHeadUrl;
            }
            helpCenterUrl = HELP_CENTER_URL_PREXG;
        } else if (NetType.PREJB.equals(mNetType)) {
            str = preJbossHeadUrl;
            strHttps = preJbossHeadUrl;
            helpCenterUrl = HELP_CENTER_URL_PRE;
        } else {
            // Reached only when mNetType is null, since the branches above handle all seven
            // constants; the result is production URLs.
            str = prdHeadUrl;
            strHttps = prdHeadUrl;
            helpCenterUrl = HELP_CENTER_URL_PRD;
        }

        // the hosts follow the setting "mivaro.server.base" when it names a server, each keeping its path
        ftisUrl = ExchangeRequester.onServer(str);
        fitsHttpsUrl = ExchangeRequester.onServer(strHttps);
        helpCenterUrl = ExchangeRequester.onServer(helpCenterUrl);
    }


    public String getFtpgsHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12297, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = "";
        boolean networkHost = getAllowUseNewNetHost();
        // DEV and SDB have no case, so they take the default production host. The preference is
        // read again on every call.
        switch (mNetType) {
            default:
                host = networkHost ? FTPGS_DOMAIN_PRDSSL : FTPGS_DOMAIN_PRD;
                break;
            case PRE:
            case PREJB:
                host = FTPGS_DOMAIN_PRE;
                break;
            case PREXG:
                host = networkHost ? FTPGS_DOMAIN_PREXGSSL : FTPGS_DOMAIN_PREXG;
                break;
            case SIT:
                host = FTPGS_DOMAIN_SIT;
                break;
        }
        return ExchangeRequester.onServer(host);
    }


    public String getFTIS2Url(boolean isMGMT, FTIS2ServerName serverName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isMGMT ? (byte) 1 : (byte) 0), serverName}, this, changeQuickRedirect, false, 12298, new Class[]{boolean.class, FTIS2ServerName.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String url = "";
        // With isMGMT false, serverName is ignored and the already-resolved ftisUrl is returned as
        // is.
        if (!isMGMT) {
            url = ftisUrl;
        } else {
            // A null server name gives an empty string instead of an exception.
            if (serverName == null) {
                return "";
            }
            if (NetType.PRD.equals(mNetType)) {
                boolean networkHost = getAllowUseNewNetHost();
                url = networkHost ? prdFTIS2HeadSslUrl : prdFTIS2HeadUrl;
            } else if (NetType.PRE.equals(mNetType) || NetType.PREJB.equals(mNetType)) {
                url = preFTIS2HeadUrl;
            } else if (NetType.PREXG.equals(mNetType)) {
                boolean networkHost = getAllowUseNewNetHost();
                url = networkHost ? prexgFTIS2HeadSslUrl : prexgFTIS2HeadUrl;
            } else if (NetType.SIT.equals(mNetType)) {
                url = sitFTIS2HeadUrl;
            } else if (NetType.DEV.equals(mNetType)) {
                url = "";
            } else {
                url = prdFTIS2HeadUrl;
            }
            // The server text and a trailing slash are appended before onServer. Example: PRD with
            // the preference off and basic gives the PRD FTIS2 base followed by "basic/". For DEV
            // the base is empty, so onServer receives just "basic/".
            url = ExchangeRequester.onServer(url + serverName.getText() + "/");
        }
        return url;
    }

    /**
     * 判断是否使用新的网络域名
     *
     * @return
     */
    private boolean getAllowUseNewNetHost() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12299, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false until EpaKitsApplication.setContext has stored an Application, so any
        // instance built earlier keeps the non-SSL hosts.
        Context context = EpaKitsApplication.getInstance();
        if (context == null) {
            return false;
        }
        return PreferencesUtils.getBoolean(context, FLAG_NEW_NET_HOST, false);
    }

    public String getFtisUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12300, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty or null value falls back to the production API base.
        if (TextUtils.isEmpty(ftisUrl)) {
            return prdHeadUrl;
        }
        return ftisUrl;
    }

    public String getFitsHttpsUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12301, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback as getFtisUrl: the production API base, which is not passed through
        // onServer.
        if (TextUtils.isEmpty(fitsHttpsUrl)) {
            return prdHeadUrl;
        }
        return fitsHttpsUrl;
    }

    public String getHelpCenterUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12302, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fallback help-center address is returned without going through onServer.
        if (TextUtils.isEmpty(helpCenterUrl)) {
            return HELP_CENTER_URL_PRD;
        }
        return helpCenterUrl;
    }

    interface ServiceUrl {
        // 版本升级
        String versionCheckUrl = "config/";
    }
}
