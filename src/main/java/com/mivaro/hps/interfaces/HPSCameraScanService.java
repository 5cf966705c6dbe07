package com.mivaro.hps.interfaces;

import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceView;

import com.mivaro.hps.configure.HPSScanParams;
import com.mivaro.hps.handler.HPSDecodeCallback;
import com.mivaro.hpscamera.CameraManager;
import com.mivaro.hpscamera.configure.CameraFacing;
import com.mivaro.hpscamera.interfaces.FlashOnCallback;

/**
 * Camera-backed scanning: startScan returns the CameraManager in use, and destroyScan ends the
 * scan. requestPreviewFrame takes a handler and a message code; LocalDecodeHandler decodes only
 * messages whose what is R.id.decode and ignores every other code.
 */
public interface HPSCameraScanService extends DecodeService
{
    boolean isNeedWeakLight();

    /**
     * 开启扫描服务
     *
     * @param params
     * @param callback
     */
    CameraManager startScan(HPSScanParams params, HPSDecodeCallback callback);

    /**
     * 关闭扫描服务
     */
    void destroyScan();

    /**
     * 前后置摄像头切换
     *
     * @param holder
     */
    boolean changeCamera(SurfaceView holder);

    /**
     * 获取当前使用的摄像头 前置摄像头或者后置摄像头
     */
    CameraFacing getCameraFacing();

    /**
     * 获取扫描框区域
     */
    Rect getRect();

    /**
     * 请求预览数据
     *
     * @param handler
     * @param what
     */
    void requestPreviewFrame(Handler handler, int what);

    /**
     * 暂停扫描
     */
    void pauseScan();

    /**
     * 恢复扫描
     */
    void resumeScan();

    /**
     * 打开或关闭闪关灯
     *
     * @param on true：打开，false：关闭
     */
    void setTorch(boolean on);

    /**
     * 打开或关闭闪关灯
     *
     * @param on       true：打开，false：关闭
     * @param callback 打开闪光灯操作结束后回调
     */
    void setTorch(boolean on, FlashOnCallback callback);

    /**
     * 调整摄像机对焦的焦距值
     *
     * @param value 量
     */
    void manualSetZoom(int value);

    /**
     * 获取相机管理类
     */
    CameraManager getCameraManager();

    /**
     * 进行前后摄像头切换
     *
     * @param holder
     * @param facing 摄像头
     */
    boolean changeCamera(SurfaceView holder, CameraFacing facing);
}
