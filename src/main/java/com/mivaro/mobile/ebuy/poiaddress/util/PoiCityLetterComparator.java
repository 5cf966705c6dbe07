package com.mivaro.mobile.ebuy.poiaddress.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Comparator;

public class PoiCityLetterComparator implements Comparator<PoiCityModel> {
    @Override
    public int compare(PoiCityModel city1, PoiCityModel city2) {
        try {
            // A city with an empty first letter compares equal to any other, so the sort leaves it
            // wherever it lands.
            if (!TextUtils.isEmpty(city1.arsNameFirst) && !TextUtils.isEmpty(city2.arsNameFirst)) {
                return city1.arsNameFirst.compareTo(city2.arsNameFirst);
            }
        } catch (Exception e) {
            // Failures are logged and treated as equal.
            SuningLog.e("PoiCityLetterComparator", e.getMessage());
        }
        return 0;
    }
}
