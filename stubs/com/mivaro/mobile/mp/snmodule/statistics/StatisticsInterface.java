/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.statistics;

import android.content.Context;

import java.util.Map;

public interface StatisticsInterface {
    void setSPMClick(Map<String, String> spmClickObject);

    void setCustomEvent(String event, Map<String, String> customObject);

    void onResume(Context context, String pageName, Map<String, String> object);

    void onPause(Context context, String pageName, Map<String, String> object);

    void miniProgramError(Map<String, String> map);

    void setPlayInfo(Map<String, String> map, Map<String, String> map1);

    void setPlayingInfo(Map<String, String> map, Map<String, String> map1);
}
