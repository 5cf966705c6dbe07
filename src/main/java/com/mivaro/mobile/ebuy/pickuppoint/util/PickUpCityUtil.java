/*
 * Filters a list of pickup cities against a search string. A city matches if its name contains the
 * query, or if its pinyin contains the lowercased query.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;

import java.util.ArrayList;
import java.util.List;

public class PickUpCityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Always returns a new list; a null or empty query, or a null or empty city list, gives an
     * empty result rather than every city.
     */
    public static List<PickupCity> queryCityByName(String query, List<PickupCity> mCityList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query, mCityList}, null, changeQuickRedirect, true, 7935, new Class[]{String.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<PickupCity> tempList = new ArrayList<PickupCity>();
        if (TextUtils.isEmpty(query) || mCityList == null || mCityList.isEmpty()) {
            return tempList;
        }

        for (PickupCity pickupCity : mCityList) {
            // The name match is case-sensitive and checked first; because of the else-if, a city
            // that matches both ways is added only once.
            if (!TextUtils.isEmpty(pickupCity.getArsName()) && pickupCity.getArsName().contains(query)) {
                tempList.add(pickupCity);
            } else if (!TextUtils.isEmpty(pickupCity.getPinYin()) && pickupCity.getPinYin().contains(query.toLowerCase())) {
                tempList.add(pickupCity);
            }
        }
        return tempList;
    }
}
