/*
 * Hands an H5 address to the EPAFusionProxy plugin. startOpenRxdOrRxf packs the url into a Bundle
 * and calls gotoEPA with the application instance, the EBUY_ANDROID source type and the
 * COMMONH5EBUY service type. The listener it passes answers the plugin's callbacks with fixed
 * values: sharing, login and page-route requests do nothing, the login status is always true, and
 * account, token and location are null. getInstance lazily creates one shared instance under the
 * class lock.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class SNRongHeManager {
    private static SNRongHeManager instance = null;

    public synchronized static SNRongHeManager getInstance() {
        if (instance == null) {
            instance = new SNRongHeManager();
        }
        return instance;
    }

    public void startOpenRxdOrRxf(String url) {
        try {
            // The url travels to the plugin under the "url" key of this bundle.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // The call takes its context from PayKernelApplication.getInstance() rather than from
            // any caller, so this method needs no Activity.
            EPAFusionProxy.gotoEPA(PayKernelApplication.getInstance(), EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                    EPAFusionProxy.CallServiceType.COMMONH5EBUY, bundle,
                    new EPAFusionProxy.EPAFusionListener() {

                        public void callPageRoute(int pageId, int jumpDesc, Bundle bundle) {

                        }

                        @Override
                        public void callExternalShare(Context context, int shareType, String title, String content, String imageUrl, Bitmap bitmap) {

                        }

                        @Override
                        public void callExternalLogin(EPAFusionProxy.EPAExternalLoginListener loginListener) {

                        }

                        @Override
                        public void callExternalSharePopupWindow(Context context, String shareImg, String shareTitle, String shareURL, String shareContent, String shareType, int sharePopUpType, EPAFusionProxy.EPAExternalShareListener listener) {

                        }

                        @Override
                        public boolean getLoginStatus() {
                            // Always reports the user as logged in; no account check is made here.
                            return true;
                        }

                        @Override
                        public String getLoginAccount() {
                            return null;
                        }

                        @Override
                        public String getFPToken() {
                            return null;
                        }

                        @Override
                        public Bundle getLocationInfo() {
                            return null;
                        }

                    });

        } catch (Exception e) {
            // Any exception from building the bundle or from the plugin call is caught and only
            // its message is logged, so the caller gets no error signal.
            LogUtils.e(e.getMessage());
        }
    }
}
