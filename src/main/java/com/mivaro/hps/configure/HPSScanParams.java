/*
 * Holds the scan settings built by the nested Builder, which is the only way to create an
 * instance. build() first rejects a missing SurfaceView, then starts the light sensor and installs
 * the pinch-zoom touch listener if those options are on, and only then copies the rect,
 * SurfaceView, auto-zoom and scan flags into the result. The light-sensor and manual-zoom options
 * act only during build() and are not kept in the built object.
 */
package com.mivaro.hps.configure;

import android.graphics.Rect;
import android.view.SurfaceView;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscamera.functions.LightSensorManager;

public class HPSScanParams {
    private Rect rect;//需要扫描区域
    private SurfaceView surfaceView;//承载预览的SurfaceView
    private boolean isSupportAutoZoom;//是否支持自动聚焦
    private boolean isSupportScan;//是否支持摄像头扫描
    public Rect getRect() {
        return rect;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public boolean isSupportAutoZoom() {
        return isSupportAutoZoom;
    }
    public boolean isSupportScan() {
        return isSupportScan;
    }
    /**
     * Only reached from Builder.build(), after surfaceView has been checked, so every instance
     * holds a non-null SurfaceView.
     */
    private HPSScanParams(Builder builder) {
        this.rect = builder.rect;
        this.surfaceView = builder.surfaceView;
        this.isSupportAutoZoom = builder.isSupportAutoZoom;
        this.isSupportScan = builder.isSupportScan;
    }

    public static class Builder {
        private boolean isSupportAutoZoom;//是否支持自动聚焦
        private boolean isSupportLightSensor;
        private boolean isSupportManualZoom;//是否支持双指缩放手动聚焦
        private boolean isSupportScan;//是否支持二维码扫描
        private Rect rect;//需要扫描区域
        private SurfaceView surfaceView;//承载预览的SurfaceView

        /**
         * The light sensor stays off and rect stays null unless they are set; auto zoom, manual
         * zoom and scanning start as true.
         */
        public Builder() {
            this.isSupportAutoZoom = true;
            this.isSupportManualZoom = true;
            this.isSupportScan = true;
        }

        public HPSScanParams build() {
            // Checked again here because setSurfaceView may never have been called; the exception
            // is thrown before any sensor or touch-listener side effect runs.
            if (this.surfaceView == null) {
                throw new IllegalArgumentException("surfaceView 不能为空!");
            }
            if (this.isSupportLightSensor) {
                // Uses the context held by HPSConfigure, so that context must be set before
                // build(); each call to build() with this option on calls start() again.
                LightSensorManager.getInstance().start(HPSConfigure.getInstance().getContext());
            }
            //是否支持手动聚焦
            if (isSupportManualZoom) {
                //双指缩放
                CameraHelper.getInstance().setSurfaceViewTouchListener(surfaceView);
            }
            return new HPSScanParams(this);
        }

        public Builder setRect(Rect rect) {
            this.rect = rect;
            return this;
        }

        /**
         * 是否支持自动聚焦，默认值 true
         */
        public Builder setSupportAutoZoom(boolean isSupportAutoZoom) {
            this.isSupportAutoZoom = isSupportAutoZoom;
            return this;
        }

        public Builder setSupportLightSensor(boolean isSupportLightSensor) {
            this.isSupportLightSensor = isSupportLightSensor;
            return this;
        }

        /**
         * 是否支持手动聚焦，默认值 true
         */
        public Builder setSupportManualZoom(boolean isSupportManualZoom) {
            this.isSupportManualZoom = isSupportManualZoom;
            return this;
        }

        /**
         * 是否支持二维码扫描，默认值 true
         */
        public Builder setSupportScan(boolean supportScan) {
            this.isSupportScan = supportScan;
            return this;
        }

        /**
         * 承载预览的SurfaceView
         */
        public Builder setSurfaceView(SurfaceView surfaceView) {
            // Rejects null at once, so a SurfaceView that has been set can never be cleared back
            // to null through this setter.
            if (surfaceView == null) {
                throw new IllegalArgumentException("surfaceView 不能为空!");
            }
            this.surfaceView = surfaceView;
            return this;
        }
    }
}
