/* A stand-in for the AdMaster ad-monitoring SDK: an ad measurement service that is not part of
 * this app. It records the monitor links handed to it and sends nothing. */
package com.admaster.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdmasterSdk {
    private static final List<String> sClicks = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> sExposes = Collections.synchronizedList(new ArrayList<String>());
    private static boolean sInited = false;

    public static void init(Context context, String configUrl) {
        sInited = true;
    }

    public static void terminateSDK() {
        sInited = false;
        sClicks.clear();
        sExposes.clear();
    }

    public static void onClick(String link) {
        if (sInited && link != null) {
            sClicks.add(link);
        }
    }

    public static void onExpose(String link) {
        if (sInited && link != null) {
            sExposes.add(link);
        }
    }

    public static List<String> getClicks() {
        return new ArrayList<String>(sClicks);
    }

    public static List<String> getExposes() {
        return new ArrayList<String>(sExposes);
    }
}
