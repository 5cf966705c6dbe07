/* A stand-in for the Miaozhen ad-monitoring SDK: an ad measurement service that is not part of
 * this app. It records the tracked links and sends nothing. */
package com.miaozhen.mzmonitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MZMonitor {
    private static final List<String> sTracked = Collections.synchronizedList(new ArrayList<String>());

    public static void adTrack(Context context, String url) {
        if (url != null) {
            sTracked.add(url);
        }
    }

    public static List<String> getTracked() {
        return new ArrayList<String>(sTracked);
    }
}
