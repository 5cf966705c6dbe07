/*
 * Event with an id and an optional payload for the CT statistics instance. Its login, logout and
 * location ids equal those in SAStatisticsEvent, so one action can be reported to both instances.
 */
package com.mivaro.service.ebuy.service.statistics;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class CTStatisticsEvent extends SuningEvent {
    public static final int ID_LOGIN = 0;
    public static final int ID_LOGINOUT = 1;
    public static final int ID_CUSTOMDATA = 6;
    public static final int ID_LOCATION = 10;

    public CTStatisticsEvent(int eventID) {
        super(eventID, null);
    }

    public CTStatisticsEvent(int eventID, Object object) {
        super(eventID, object);
    }
}
