package com.iflytek.cloud;

import android.content.Context;

/**
 * A stand-in for the iFlytek SDK's registration: it keeps the parameters; there is no engine.
 */
public final class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
