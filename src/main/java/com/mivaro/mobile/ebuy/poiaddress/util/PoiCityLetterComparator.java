package com.mivaro.mobile.ebuy.poiaddress.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Comparator;

public class PoiCityLetterComparator implements Comparator<PoiCityModel> {
    @Override
    public int compare(PoiCityModel city1, PoiCityModel city2) {
        try {
            // A city with an empty first letter sorts after every city that has one, and equal to
            // other cities without one.
            boolean empty1 = TextUtils.isEmpty(city1.arsNameFirst);
            boolean empty2 = TextUtils.isEmpty(city2.arsNameFirst);
            if (!empty1 && !empty2) {
                return city1.arsNameFirst.compareTo(city2.arsNameFirst);
            }
            if (empty1 != empty2) {
                return empty1 ? 1 : -1;
            }
        } catch (Exception e) {
            // Failures are logged and treated as equal.
            SuningLog.e("PoiCityLetterComparator", e.getMessage());
        }
        return 0;
    }
}
