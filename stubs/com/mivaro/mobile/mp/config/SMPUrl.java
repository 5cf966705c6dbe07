/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.config;

/** Host of the mini-program packages for the current environment ("prd" or "prexg"). */
public class SMPUrl {
    private static final String HOST_PRD = "https://snmps-prd.example/";
    /** The production host follows the setting "mivaro.server.base" when it names a server. */
    private static final String HOST_PREXG = "https://snmps-prexg.example/";

    public static String SNMPS_SUNING_COM = HOST_PRD;

    public static void initEnvironment(String netType) {
        SNMPS_SUNING_COM = "prexg".equals(netType) ? HOST_PREXG : com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester.onServer(HOST_PRD);
    }
}
