/*
 * Shows or hides a storage-type flag for a pickup point, based on its attribute value lists. The
 * first attribute whose values contain "04" or "03" decides the flags. With both codes, the
 * primary view shows the frozen image and the assistant view shows the cold image. With one code,
 * the primary view shows that code's image and the assistant view is made invisible; either way
 * the container is then made visible. A null or empty list, or one with no matching attribute,
 * sets the container to GONE.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.pickuppoint.model.Attribute;
import com.mivaro.mobile.ebuy.poiaddress.R;

import java.util.List;

public class PickUpViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setupWithFlag(List<Attribute> attributes, View viewFlagContainer, View viewFlagPrimary, View viewFlagAssistant){
        // A Robust patch registered on changeQuickRedirect can take over this call, in which case
        // nothing below runs.
        if (PatchProxy.proxy(new Object[]{attributes,viewFlagContainer,viewFlagPrimary,viewFlagAssistant},null,
                changeQuickRedirect,true, 7965,new Class[]{List.class,View.class,View.class,View.class},
                Void.TYPE).isSupported){
            return;
        }
        if ((attributes != null) && (attributes.size() > 0)){
            for (Attribute attribute : attributes){
                List<String> attValues = attribute.getAttributeValues();
                if ((null != attValues) && (attValues.size() > 0)){
                    // "04" marks frozen storage, "03" marks cold storage
                    int indexFreeze = attValues.indexOf("04");
                    int indexCold = attValues.indexOf("03");
                    // An attribute with null, empty or non-matching values is skipped, so a later
                    // attribute can still decide the flags.
                    if ((indexFreeze == -1) && (indexCold == -1)){
                        continue;
                    }
                    if (indexFreeze != -1){
                        if (indexCold != -1){
                            viewFlagPrimary.setBackgroundResource(R.drawable.img_pickup_point_pop_flag_freez);
                            viewFlagAssistant.setBackgroundResource(R.drawable.img_pickup_point_pop_flag_cold);
                            viewFlagAssistant.setVisibility(View.VISIBLE);
                        }else{
                            viewFlagPrimary.setBackgroundResource(R.drawable.img_pickup_point_pop_flag_freez);
                            viewFlagAssistant.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        viewFlagPrimary.setBackgroundResource(R.drawable.img_pickup_point_pop_flag_cold);
                        viewFlagAssistant.setVisibility(View.INVISIBLE);
                    }
                    viewFlagContainer.setVisibility(View.VISIBLE);
                    // Returning here makes the first matching attribute final: later attributes
                    // are never examined and the GONE fallback is skipped.
                    return;
                }
            }
        }
        viewFlagContainer.setVisibility(View.GONE);
    }
}
