/*
 * Runs ID card scanning on a camera preview. Each preview frame is passed to the scan API while
 * activeFlag is set, and a listener receives the results. onResume initialises, configures and
 * starts the API, and falls back to retry, which tears the API down and rebuilds it. A full
 * success stores the card data in the shared proxy and calls its confirm callback. One-side
 * success and errors only change the overlay text, and closing the screen broadcasts a cancel
 * intent inside the app's own package.
 */
package com.sensetime.sample.common.idcard;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v4.content.LocalBroadcastManager;

import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.sensetime.senseid.sdk.ocr.R;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

public class STIDCardActivity extends STIDAbstractIdCardActivity {

    private static final String API_SECRET = "YOUR_API_SECRET";
    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * The same listener instance is passed to every init call. Its callbacks change mOverlayView,
     * so each view update is posted to the UI thread.
     */
    private OnIdCardScanListener mListener = new OnIdCardScanListener() {

        @Override
        public void onError(String requestId, final ResultCode resultCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOverlayView.setText(STIDActivityUtils.getErrorMsg(resultCode), Color.WHITE);
                }
            });
        }

        @Override
        public void onSuccess(String requestId, IdCardInfo idCardInfo) {
            // Clearing activeFlag before the hand-off makes onPreviewFrame stop sending frames, so
            // no further scans run after a successful read.
            STIDCardActivity.this.activeFlag = false;
            STIDCardProxy.getInstance().setIdCardInfo(idCardInfo);
            STIDCardProxy.getInstance().getCallBack().confirm();
        }

        @Override
        public void onOneSideSuccess(final IdCardInfo idCardInfo) {
            mOverlayView.post(new Runnable() {
                @Override
                public void run() {
                    mOverlayView.setText(R.string.st_id_scan_success, Color.parseColor("#53EFA0"));
                }
            });
            // After 1000 ms the success text gives way to the prompt for the other side. A side
            // value of 1 asks for the back, and any other value asks for the front.
            mOverlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOverlayView.setText(idCardInfo.getSide() == 1 ? R.string.st_id_scan_tip_back : R.string.st_id_scan_tip_front);
                }
            }, 1000);
        }

        @Override
        public void onOnlineCheckBegin() {
        }
    };

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped unless activeFlag is set. The overlay's card rectangle is converted
        // into camera preview coordinates, so the API gets the region in the frame's own space.
        if (activeFlag) {
            IdCardApi.inputScanImage(this, data, mCamera.getPreviewSize(), mCameraPreview.convertViewRectToCameraPreview(mOverlayView.getCardRect()), mCamera.getRotationDegrees());
        }
    }

    /**
     * Errors from stop or release are ignored, so an API that never started can still be
     * re-initialised. Failures in init, setScanOptions or start reach the caller.
     */
    public void retry() {
        try {
            activeFlag = false;
            IdCardApi.stop();
            IdCardApi.release();
        } catch (Exception e) {
        }
        IdCardApi.init(FILES_PATH+ "SenseID_OCR.lic", FILES_PATH + "SenseID_Ocr_Idcard_Mobile_1.0.1.model",
                API_KEY,
                API_SECRET,
                mListener);
        IdCardApi.setScanOptions(mScanMode, mScanSide, mKeyRequires);
        IdCardApi.start();
        // activeFlag is set only after start returns, so no frames reach an API that has not
        // started.
        activeFlag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            IdCardApi.init(FILES_PATH+ "SenseID_OCR.lic", FILES_PATH + "SenseID_Ocr_Idcard_Mobile_1.0.1.model",
                    API_KEY,
                    API_SECRET,
                    mListener);
            IdCardApi.setScanOptions(mScanMode, mScanSide, mKeyRequires);
            IdCardApi.start();
        } catch (Exception e) {
            retry();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // setPackage limits delivery to receivers in this app. The broadcast goes out on every
        // call to finish.
        Intent intent = new Intent("RESULT_CANCEL_IDPreCheckActivity");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
