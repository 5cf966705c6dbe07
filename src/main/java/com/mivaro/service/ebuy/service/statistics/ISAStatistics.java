/*
 * Contract for the SA statistics implementation. It receives routed events, page resume and pause
 * for framework and support-library fragments, and direct calls for login, order, search, custom
 * events, ad sources, location and media playback. Payloads are typed as Object, so each
 * implementation decides how to read them; StatisticsTools passes Bundle or Map values.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Fragment;

public interface ISAStatistics extends IStatistics {

    void onSuningEvent(SAStatisticsEvent event);

    void pagerOnResume(Fragment fragment, IPagerStatistics pagerStatistics);

    void pagerOnResume(android.support.v4.app.Fragment fragment, IPagerStatistics pagerStatistics);

    void pagerOnPause(Fragment fragment, IPagerStatistics pagerStatistics);

    void pagerOnPause(android.support.v4.app.Fragment fragment, IPagerStatistics pagerStatistics);


    void login(Object object);

    void loginOut(Object object);

    void order(Object object);

    void search(Object object);

    void register(Object object);

    void customEvent(Object object);

    void advertSource(Object object);

    void setTimelyCustomEvent(SendResultCallback callback, String ids, String eventname, String names, String valus);

    String getSASPName();

    void setADType(Object object);

    void location(Object object);


    void setPlay(Object playInfo, Object ext);

    void setPlaying(Object playInfo, Object ext);

    void setPushStreaming(Object streamingInfo, Object ext);


}
