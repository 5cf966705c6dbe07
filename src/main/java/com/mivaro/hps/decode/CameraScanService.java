/*
 * Drives live camera scanning on top of the shared CameraHelper singleton, which owns the
 * CameraManager, scan rect and preview; this class holds only the capture handler and the status
 * inherited from BaseDecodeService. startScan moves the status to SCANING once a camera is opened
 * or found already open. pauseScan and resumeScan switch between PAUSING and SCANING by posting
 * messages to the capture handler. destroyScan stops the light sensor, reports the end time, quits
 * the handler, closes the driver and marks DESTORYED. Most other methods forward straight to the
 * CameraManager held by CameraHelper, which the instance initializer creates when none exists yet.
 */
package com.mivaro.hps.decode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hps.R;
import com.mivaro.hps.configure.HPSScanParams;
import com.mivaro.hps.handler.CaptureActivityHandler;
import com.mivaro.hps.handler.HPSDecodeCallback;
import com.mivaro.hps.interfaces.DecodeService;
import com.mivaro.hps.interfaces.HPSCameraScanService;
import com.mivaro.hps.interfaces.ScanStatues;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscamera.CameraManager;
import com.mivaro.hpscamera.OpenCamera;
import com.mivaro.hpscamera.configure.CameraFacing;
import com.mivaro.hpscamera.configure.SNLog;
import com.mivaro.hpscamera.functions.LightSensorManager;
import com.mivaro.hpscamera.interfaces.FlashOnCallback;
import com.mivaro.hpscore.observers.HPSObserverManager;

public class CameraScanService extends BaseDecodeService implements HPSCameraScanService, DecodeService {

    private String tag = CameraScanService.class.getSimpleName();
    CaptureActivityHandler captureHandler;
    CameraManager cameraManager;
    { // 初始化代码块
        if (CameraHelper.getInstance().getCameraManager() == null) {
            Context context = HPSConfigure.getInstance().getContext();
            if (context instanceof Activity) {
                cameraManager = new CameraManager(((Activity) context).getApplication());
            } else {
                cameraManager = new CameraManager(context);
            }
            CameraHelper.getInstance().setCameraManager(cameraManager);
        }
    }


    /**
     * Returns the shared CameraManager on success and null on a failed open or a missing holder.
     * Order matters: a running or paused scan returns early; then the callback requirement, the
     * surface holder and an already open camera are checked; only after that are the rect and
     * auto-zoom stored and the camera opened.
     */
    @Override
    public synchronized CameraManager startScan(HPSScanParams scanParams, HPSDecodeCallback callback) {
        if (scanStatues == ScanStatues.SCANING) {
            return CameraHelper.getInstance().getCameraManager();
        } else if (scanStatues == ScanStatues.PAUSING) {//处于暂停状态，直接恢复扫码
            resumeScan();
            // resumeScan sets SCANING only when a capture handler exists, so the status is set
            // here as well.
            scanStatues = ScanStatues.SCANING;//修改状态
            return CameraHelper.getInstance().getCameraManager();
        }
        // The status becomes SCANING only where a camera is returned below, so a start that fails
        // leaves it as it was and a later start tries again.

        if (scanParams.isSupportScan()) {
            // A null callback is rejected only when scanning is requested; otherwise it is
            // allowed, and the errors below go to the log or to exceptions instead.
            if (callback == null) {
                throw new NullPointerException("Callback can not be null!");
            }
        }

        SurfaceHolder surfaceHolder = scanParams.getSurfaceView().getHolder();
        // Without a callback, a missing holder is thrown as IllegalStateException; with one, it is
        // reported as code 1002 and null is returned, leaving the status unchanged.
        if (surfaceHolder == null) {
            if (callback == null) {
                SNLog.e("No SurfaceHolder provided");
                throw new IllegalStateException("No SurfaceHolder provided");
            } else {
                HPSResponseBean<String> response = new HPSResponseBean<>("1002", "No SurfaceHolder provided");
                callback.onDecodeFailed(response);
                return null;
            }

        }
        // An open camera is reused rather than reopened: code 2000 goes to onDecodeFailed, the
        // status still becomes SCANING, the manager is returned, and no new capture handler is
        // created.
        if (CameraHelper.getInstance().getCameraManager() != null
                && CameraHelper.getInstance().getCameraManager().isOpen()) {
            if (callback != null) {
                HPSResponseBean<String> response =
                        new HPSResponseBean<>("2000", "initCamera() while already open -- late SurfaceView callback?");
                callback.onDecodeFailed(response);
            } else {
                SNLog.w("initCamera() while already open -- late SurfaceView callback?");
            }
            scanStatues = ScanStatues.SCANING;
            return CameraHelper.getInstance().getCameraManager();
        }

        // The rect and auto-zoom flag are stored on CameraHelper before initCamera runs.
        CameraHelper.getInstance().setRect(scanParams.getRect());
        CameraHelper.getInstance().setSupportAutoZoom(scanParams.isSupportAutoZoom());
        OpenCamera openCamera = CameraHelper.getInstance()
                .initCamera(scanParams.getSurfaceView(), CameraHelper.getInstance().getCameraManager());
        if (callback != null) {
            // The capture handler is created before the open result is checked, so it exists even
            // when code 2001 is reported below. One left by such a failed start is stopped first.
            if (captureHandler != null) {
                captureHandler.quitSynchronously();
            }
            captureHandler = new CaptureActivityHandler(scanParams.getSurfaceView().getContext(), null, null, null,
                    CameraHelper.getInstance().getCameraManager(), callback);
        }
        if (openCamera == null) {
            if (callback != null) {
                HPSResponseBean<String> response = new HPSResponseBean<>("2001", "Camera initialization exception");
                callback.onDecodeFailed(response);
            }
            return null;
        }
        scanStatues = ScanStatues.SCANING;
        return CameraHelper.getInstance().getCameraManager();
    }

    @Override
    public boolean changeCamera(SurfaceView surfaceView, CameraFacing cameraFacingParams) {
        return CameraHelper.getInstance().getCameraManager().changeCamera(surfaceView, cameraFacingParams);

    }

    @Override
    public boolean changeCamera(SurfaceView surfaceView) {
        return CameraHelper.getInstance().getCameraManager().changeCamera(surfaceView);
    }

    @Override
    public void setTorch(boolean onOrOff) {
        setTorch(onOrOff, null);
    }

    @Override
    public void setTorch(boolean onOrOff, FlashOnCallback flashOnCallback) {
        CameraHelper.getInstance().turnOnFlashLight(onOrOff, flashOnCallback);
    }

    @Override
    public boolean isNeedWeakLight() {
        // Weak light means a reading strictly between 0 and 5 lux, so 3.2 returns true while
        // exactly 0 or 5 return false.
        float lux = LightSensorManager.getInstance().getLux();
        if (lux < 5 && lux > 0) {
            return true;
        }
        return false;
    }

    /**
     * 说明：停止解析、关闭摄像头、回收资源
     */
    @Override
    public synchronized void destroyScan() {
        // Teardown order: stop the light sensor, report the end time once, reset the observer tag,
        // then quit the capture handler and only after that close the camera driver.
        LightSensorManager.getInstance().stop();

        // 如果还未上报则上报一下
        if (!HPSObserverManager.getInstance().getIsUploadEndTime()) {
            long endScanTime = System.currentTimeMillis();
            // Elapsed time since the start recorded by the observer manager; for example, a start
            // of 1,000 ms and an end of 4,500 ms give 3,500 ms.
            long spendTime = endScanTime - HPSObserverManager.getInstance().getStartScanTime();

            // 停止扫码，耗时
            HPSObserverManager.getInstance().notifyHPSEndScanTime(endScanTime, spendTime, "");
        }

        // 重置
        HPSObserverManager.getInstance().resetTag();

        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (CameraHelper.getInstance().getCameraManager() != null) {
            CameraHelper.getInstance().getCameraManager().closeDriver();
        }
        // The status becomes DESTORYED even when no handler or manager existed, and a later
        // startScan takes the full opening path again because the status is neither SCANING nor
        // PAUSING.
        scanStatues = ScanStatues.DESTORYED;
    }

    @Override
    public ScanStatues getScanStatues() {
        return super.getScanStatues();
    }

    @Override
    public CameraManager getCameraManager() {
        return CameraHelper.getInstance().getCameraManager();
    }

    @Override
    public Rect getRect() {
        return CameraHelper.getInstance().getRect();
    }

    @Override
    public void requestPreviewFrame(Handler handler, int message) {
        CameraHelper.getInstance().getCameraManager().requestPreviewFrame(handler, message);
    }

    @Override
    public CameraFacing getCameraFacing() {
        return CameraHelper.getInstance().getCameraManager().getCameraFacing();
    }

    @Override
    public void pauseScan() {
        //没有扫描句柄时无需暂停
        if (captureHandler == null) {
            return;
        }
        // The pause is asynchronous: the pause_decode message is queued with zero delay, and the
        // status changes before the handler has processed it.
        captureHandler.sendEmptyMessageDelayed(R.id.pause_decode, 0);
        scanStatues = ScanStatues.PAUSING;
    }

    @Override
    public void resumeScan() {
        // The preview restarts even without a capture handler, but the status becomes SCANING only
        // when a handler exists to receive restart_preview.
        CameraHelper.getInstance().restartPreview();
        //有扫描句柄时使用
        if (captureHandler == null) {
            return;
        }
        captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 0);
        scanStatues = ScanStatues.SCANING;
    }

    @Override
    public void manualSetZoom(int progress) {
        CameraHelper.getInstance().getCameraManager().manualSetZoom(progress);
    }

}
