/*
 * Declares one callback, onSuccess, which gives the receiver four ShopOneHourBean values, a
 * PickupCity and the raw JSONObject response together in a single call.
 */
package com.mivaro.mobile.ebuy.pickuppoint.interfacer;

import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;

import org.json.JSONObject;

public interface PickupPointAndPickupCityListener {
    void onSuccess(ShopOneHourBean addressPoint,
                   ShopOneHourBean gpsPoint,
                   ShopOneHourBean bindPoint,
                   ShopOneHourBean shopOneHourBean,
                   PickupCity pickupCity,
                   JSONObject response);
}
