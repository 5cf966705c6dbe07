/*
 * Event with an id and an optional payload for the SA statistics instance. It covers login,
 * logout, order, register, search, custom event, ad source, ad type and location. StatisticsTools
 * fills the payload with a Bundle, or with a Map for ad type.
 */
package com.mivaro.service.ebuy.service.statistics;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class SAStatisticsEvent extends SuningEvent {
    public static final int ID_LOGIN = 0;
    public static final int ID_LOGINOUT = 1;
    public static final int ID_ORDER = 2;
    public static final int ID_REGISTER = 3;
    public static final int ID_SEARCH = 4;
    public static final int ID_CUSTOMEVENT = 5;
    public static final int ID_ADV_SOURCE = 7;
    public static final int ID_AD_TYPE_SOURCE = 8;
    public static final int ID_LOCATION = 10;

    public SAStatisticsEvent(int eventID) {
        super(eventID, null);
    }

    public SAStatisticsEvent(int eventID, Object object) {
        super(eventID, object);
    }
}
