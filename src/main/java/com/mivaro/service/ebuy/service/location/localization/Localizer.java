package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.service.ebuy.SNBaseApplication;

import java.util.ArrayList;

/**
 * Provides the smart and real-time localizers.
 * 
 */
public class Localizer {

    /**
     * Localization interface.
     */
    public interface OnInterceptedCallback {

        void onDataDelivered(boolean success, EBuyLocation eBuyLoc);
    }
    
    /**
     * Get store distance's list. 
     */
    public interface OnGetStoreDistanceListCallback {
        void onDataDelivered(boolean success, ArrayList<StoreAndDistance> storeDistanceList);
    }
    
    /**
     * volatile so the double-checked reads below see a fully built instance.
     */
    private static volatile SmartLocalizer sSmartLocalizer;
    
    private static volatile RealTimeLocalizer sRealTimeLocalizer;

    /**
     * Returns the shared smart localizer, creating it on first use.
     * 
     * @param application the application to create the localizer with.
     */
    public static SmartLocalizer getSmartLocalizer(SNBaseApplication application) {
        // The application is used only by the call that creates the instance. Later arguments are
        // ignored.
        if (sSmartLocalizer == null) {
            synchronized (SmartLocalizer.class) {
                if (sSmartLocalizer == null) {
                    sSmartLocalizer = new SmartLocalizer(application);
                }
            }
        }
        return sSmartLocalizer;
    }

    /**
     * Returns the shared real-time localizer, creating it on first use.
     * 
     * @param application the application to create the localizer with.
     */
    public static RealTimeLocalizer getRealTimeLocalizer(SNBaseApplication application) {
        if (sRealTimeLocalizer == null) {
            // This lock differs from the smart localizer's, so both can be created at once without
            // waiting on each other.
            synchronized (RealTimeLocalizer.class) {
                if (sRealTimeLocalizer == null) {
                    sRealTimeLocalizer = new RealTimeLocalizer(application);
                }
            }
        }
        return sRealTimeLocalizer;
    }
}
