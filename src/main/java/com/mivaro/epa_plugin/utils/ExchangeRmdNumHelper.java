/*
 * Starts the SDK random-number exchange with the app context, the SN_ANDROID source, a fixed
 * version literal, an empty argument and the fusion context. The result arrives through the
 * caller's listener.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.AppEnvironment;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

public class ExchangeRmdNumHelper {

    public static void exchangeRandomNum(ExchangeRmdNumUtil.ExchangeRmdNumListener listener) {
        ExchangeRmdNumUtil.exchangeRmdNum(AppEnvironment.getContext(),
                ExchangeRmdNumUtil.SourceType.SN_ANDROID,
                "3.11.1",
                "",
                EPAFusionState.getContext(),
                null, listener);
    }
}
