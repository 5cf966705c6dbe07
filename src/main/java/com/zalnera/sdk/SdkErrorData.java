/*
 * Carries error codes and messages from several sources in public fields, and turns the message
 * fields into one JSON string. getErrorData stores its result in sdk_error_data as well as
 * returning it, and clone copies every field, including that stored string.
 */
package com.zalnera.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkErrorData {

    /**
     * 97001 lies outside the 0 to 4 range of the other constants, so it cannot equal any of them.
     */
    public static final int ERROR_PLAYER_STARTTIMEOUT = 97001;
    public static final int ERROR_INTERNAL = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PLAY = 2;
    public static final int ERROR_FILESYSTEM = 3;
    public static final int ERROR_VIRTUAL = 4;

    /**
     * An unset int reads 0, the same value as ERROR_INTERNAL, so a code left untouched looks like
     * that constant.
     */
    public int sdk_dlna_error_code;
    public int sdk_peer_error_code;
    public int sdk_p2psdk_error_code;
    public int sdk_streaming_error_code;
    public int sdk_player_error_code;
    public int sdk_union_error_code;
    public String vvid = "";
    public String timestamp = "";
    public String p2psdkErrorMsg = "";
    public String playerErrorMsg = "";
    public String peerErrorMsg = "";
    public String streamingsdkErrorMsg = "";
    public String unionErrorMsg = "";
    /**
     * Stays null until getErrorData runs, then holds the JSON from its most recent call.
     */
    public String sdk_error_data;

    /**
     * Only the seven message strings go into the JSON; the int codes do not. With org.json,
     * putting a null value removes that key, so a message field set to null is left out of the
     * output.
     */
    public String getErrorData() {

        JSONObject json = new JSONObject();
        try {
            json.put("vvid", vvid);
            json.put("time", timestamp);
            json.put("p2psdk_error_msg", p2psdkErrorMsg);
            json.put("player_error_msg", playerErrorMsg);
            json.put("peer_error_msg", peerErrorMsg);
            json.put("streaming_error_msg", streamingsdkErrorMsg);
            json.put("union_error_msg", unionErrorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sdk_error_data = json.toString();
        return sdk_error_data;
    }

    /**
     * Builds the copy by hand without calling super.clone, so no CloneNotSupportedException can
     * arise even though the class does not implement Cloneable. The public override also widens
     * the protected Object.clone.
     */
    @Override
    public SdkErrorData clone(){
        SdkErrorData sdkErrorData = new SdkErrorData();
        sdkErrorData.sdk_dlna_error_code = this.sdk_dlna_error_code;
        sdkErrorData.sdk_peer_error_code = this.sdk_peer_error_code;
        sdkErrorData.sdk_p2psdk_error_code = this.sdk_p2psdk_error_code;
        sdkErrorData.sdk_streaming_error_code = this.sdk_streaming_error_code;
        sdkErrorData.sdk_player_error_code = this.sdk_player_error_code;
        sdkErrorData.sdk_union_error_code = this.sdk_union_error_code;
        // The copy takes sdk_error_data as it stands, so it reflects the last getErrorData call on
        // the source, not the messages being copied.
        sdkErrorData.sdk_error_data = this.sdk_error_data;
        sdkErrorData.vvid = this.vvid;
        sdkErrorData.timestamp = this.timestamp;
        sdkErrorData.p2psdkErrorMsg = this.p2psdkErrorMsg;
        sdkErrorData.playerErrorMsg = this.playerErrorMsg;
        sdkErrorData.peerErrorMsg = this.peerErrorMsg;
        sdkErrorData.streamingsdkErrorMsg = this.streamingsdkErrorMsg;
        sdkErrorData.unionErrorMsg = this.unionErrorMsg;
        return sdkErrorData;
    }
}
