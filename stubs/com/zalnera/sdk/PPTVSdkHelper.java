package com.zalnera.sdk;

import android.content.Context;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.unionsdk.interfaces.PPboxPlayStatus;
import com.zalnera.unionsdk.streaming.StreamingSDKResult;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the native union SDK (stream addresses, signing, P2P delivery): no native
 * engine ships with the app, so there is no signer (null) and every stream request answers
 * PPStreamingSDK.ERROR_NO_ENGINE with no address. The player states it is told are kept.
 */
public class PPTVSdkHelper {
    private final Map<String, PPboxPlayStatus> playerStates = new HashMap<>();

    public String antiHotlinkingSign(String proID) {
        return null;
    }

    public StreamingSDKResult getPlayUrl(Context context, String requestParams, String licenseKey) {
        return new StreamingSDKResult((int) PPStreamingSDK.ERROR_NO_ENGINE, null, false);
    }

    public StreamingSDKResult changeFt(Context context, String proID, String licenseKey, String mt) {
        return new StreamingSDKResult((int) PPStreamingSDK.ERROR_NO_ENGINE, null, false);
    }

    public synchronized void setPlayerState(String playUrl, PPboxPlayStatus status) {
        if (status == PPboxPlayStatus.PPBOX_CLOSED) {
            playerStates.remove(playUrl);
        } else {
            playerStates.put(playUrl, status);
        }
    }

    /** The last state told for the address, or null once closed. */
    public synchronized PPboxPlayStatus getPlayerState(String playUrl) {
        return playerStates.get(playUrl);
    }
}
