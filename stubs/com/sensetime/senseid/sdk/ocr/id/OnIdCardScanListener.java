package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

/**
 * A stand-in for the SenseID OCR SDK's scan listener (see IdCardApi).
 */
public interface OnIdCardScanListener {

    void onError(String requestId, ResultCode resultCode);

    void onSuccess(String requestId, IdCardInfo idCardInfo);

    void onOneSideSuccess(IdCardInfo idCardInfo);

    void onOnlineCheckBegin();
}
