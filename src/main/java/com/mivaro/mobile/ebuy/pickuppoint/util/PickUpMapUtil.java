/*
 * Opens the pickup map screen in one of two modes, chosen by the integer stored under
 * "type_key_model_map". The navigation entry sends 11 with a single pickup point, and both list
 * entries send 12 with optional map point info. A null context or activity, or a null point for
 * navigation, makes the call do nothing.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.pickuppoint.bean.MapPointInfo;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickupMapActivity;

/**
 * Title: 门店自提点模式地图工具类
 */

public class PickUpMapUtil {

    /**
     * 根据经纬度打开导航地图模式
     */
    public static void skipToNavPickMap(Context context, PickupModel point) {
        if(context!=null && point!=null){
            Intent intent = new Intent(context,PickupMapActivity.class);
            intent.putExtra("key_map_nav_store_map_info",point);
            intent.putExtra("type_key_model_map",11);
            // Starting an activity from a context that is not an activity, such as the
            // application, needs the new-task flag, or the platform throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 打开地图列表模式
     */
    public static void skipToPickupListMap(Context context, MapPointInfo mapPointInfo) {
        if(context!=null){
            Intent intent = new Intent(context,PickupMapActivity.class);
            intent.putExtra("type_key_model_map",12);
            // The extra is left out rather than set to null, so the map screen finds no point info
            // at all.
            if(mapPointInfo!=null){
                intent.putExtra("key_map_point_info",mapPointInfo);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 打开地图列表模式
     */
    public static void skipToPickupListMapForResult(Activity activity, MapPointInfo mapPointInfo, int requestCode) {
        if(activity !=null){
            Intent intent = new Intent(activity,PickupMapActivity.class);
            intent.putExtra("type_key_model_map",12);
            if(mapPointInfo!=null){
                intent.putExtra("key_map_point_info",mapPointInfo);
            }
            // The result comes back to this activity's onActivityResult with requestCode, and no
            // new-task flag is needed because the caller is an activity.
            activity.startActivityForResult(intent,requestCode);
        }
    }

}
