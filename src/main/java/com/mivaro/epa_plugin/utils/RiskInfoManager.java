/*
 * Keeps the risk SDK's token current. Each refresh first copies the host's location into
 * RiskInfoProxy. If the risk token has expired and no request is pending, it then sets a
 * fingerprint token and sends a new risk-info request. refreshFpToken uses the fusion fingerprint
 * token; refreshDfpToken uses the auth token and also calls getDfpToken. getRiskToken returns the
 * SDK's current token.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.AppEnvironment;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class RiskInfoManager {
    /**
     * Set when a refresh request goes out and cleared once the token is seen valid again. Because
     * both refresh methods share it, only one refresh request goes out per expiry.
     */
    private static boolean isRefreshing = false;

    public static String getRiskToken() {
        return RiskInfoProxy.getRiskToken();
    }

    public static void refreshFpToken() {
        syncLocationInfo();
        // For example, the first call with an expired token sends a request and sets the flag, and
        // later calls while the token is still expired do nothing. The first call that sees a
        // valid token clears the flag, so the next expiry sends a request again.
        if (RiskInfoProxy.isRiskTokenExpired() && !isRefreshing) {
            isRefreshing = true;
            EppUrlConfig.getInstance();
            // The token is handed to the SDK before riskInfoRequest, so the request is made while
            // the SDK holds the current fusion token.
            RiskInfoProxy.setFpToken(EPAFusionState.getFPToken2());
            Logger.error("DeviceFpManager refreshFpToken");

            RiskInfoProxy.riskInfoRequest(AppEnvironment.getContext(), SourceConfig.SourceType.SN_ANDROID, "3.11.1", "",
                    EPAFusionState.getContext());
        } else if (!RiskInfoProxy.isRiskTokenExpired()) {
            isRefreshing = false;
        }
    }

    public static void refreshDfpToken() {
        syncLocationInfo();
        if (RiskInfoProxy.isRiskTokenExpired() && !isRefreshing) {
            isRefreshing = true;
            EppUrlConfig.getInstance();
            String fpToken = EPAFusionState.getAuthFPToken();
            RiskInfoProxy.setFpToken(fpToken);
            RiskInfoProxy.getDfpToken();
            Logger.error("DeviceFpManager refreshDfpToken");

            RiskInfoProxy.riskInfoRequest(AppEnvironment.getContext(), SourceConfig.SourceType.SN_ANDROID, "3.11.1", "",
                    EPAFusionState.getContext());
        } else if (!RiskInfoProxy.isRiskTokenExpired()) {
            isRefreshing = false;
        }
    }

    public static void syncLocationInfo() {
        // getFlagOne picks the location source: the auth-login listener when true, otherwise the
        // fusion listener.
        if (EPAFusionState.getFlagOne()) {
            if (EPAFusionState.getAuthLoginListener().getLocationInfo() != null) {
                // Missing keys default to 0 for the coordinates and to empty strings for city and
                // province. With no location bundle at all, the SDK's location is left unchanged.
                double longitude = EPAFusionState.getAuthLoginListener().getLocationInfo().getDouble("longitude", 0);
                double latitude = EPAFusionState.getAuthLoginListener().getLocationInfo().getDouble("latitude", 0);
                String city = EPAFusionState.getAuthLoginListener().getLocationInfo().getString("city", "");
                String province = EPAFusionState.getAuthLoginListener().getLocationInfo().getString("province", "");
                // setLocationInfo takes province before city, the reverse of the order they are
                // read.
                RiskInfoProxy.setLocationInfo(longitude, latitude, province, city);
                Logger.error("setLocationinfo " + DeviceInfoHelper.getLongitude() + " " + DeviceInfoHelper.getLatitude() + " " +
                        DeviceInfoHelper.getProvince() + " " + DeviceInfoHelper.getCity());
            }
        } else {
            if (EPAFusionState.getFusionListener().getLocationInfo() != null) {
                double longitude = EPAFusionState.getFusionListener().getLocationInfo().getDouble("longitude", 0);
                double latitude = EPAFusionState.getFusionListener().getLocationInfo().getDouble("latitude", 0);
                String city = EPAFusionState.getFusionListener().getLocationInfo().getString("city", "");
                String province = EPAFusionState.getFusionListener().getLocationInfo().getString("province", "");
                RiskInfoProxy.setLocationInfo(longitude, latitude, province, city);
                Logger.error("setLocationinfo " + DeviceInfoHelper.getLongitude() + " " + DeviceInfoHelper.getLatitude() + " " +
                        DeviceInfoHelper.getProvince() + " " + DeviceInfoHelper.getCity());

            }
        }
    }
}
