/*
 * Implements the play-URL result callback with empty success and error handlers, so stream data,
 * URL, sign and error codes are all discarded.
 */
package com.zalnera.transform;

import com.mivaro.oneplayer.control.bridge.IGettingPlayUrlCallback;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;

public class IOneplayerDlnaGettingUrlCallback implements IGettingPlayUrlCallback {
    @Override
    public void onSuccess(MipStreamData data, String url, String sign) {
    }

    @Override
    public void onError(String vvid, int errorCode) {
    }
}
