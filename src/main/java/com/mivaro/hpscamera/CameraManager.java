/*
 * Manages one Android camera for a scanning preview. openDriver opens and configures the device,
 * resizes the SurfaceView to the camera's aspect ratio and computes the on-screen scan box.
 * startPreview then starts frames, attaches the preview callback and focuses once on the stored
 * camera rect. Frames reach callers only through handlers registered with requestPreviewFrame or
 * requestOneShotPreviewFrame while previewing. Most methods guard the open camera, previewing
 * flag, focus manager and cached rects with the instance lock. closeDriver releases the device and
 * clears the cached rects and the requested id so the next openDriver recomputes them.
 */
package com.mivaro.hpscamera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.mivaro.hpscamera.callback.PreviewCallback;
import com.mivaro.hpscamera.configure.CameraConfigurationManager;
import com.mivaro.hpscamera.configure.CameraFacing;
import com.mivaro.hpscamera.configure.SNLog;
import com.mivaro.hpscamera.functions.AutoFocusManager;
import com.mivaro.hpscamera.interfaces.OpenCameraInterface;

import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;

public final class CameraManager {

	private static final String TAG = "CameraManager";

	/**
	 * Clamp limits, in screen pixels, for the default scan box that setFramingRect derives from
	 * the screen size when CameraHelper supplies no rect.
	 */
	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 675; // = 5/8 * 1080
	private static final int MAX_FRAME_HEIGHT = 1200; // = 5/8 * 1920

	/**
	 * Stays -1 until a camera is opened or a facing is requested; after that it holds the ordinal
	 * of a CameraFacing, and closeDriver puts it back to -1.
	 */
	private int requestedCameraId = -1;
	/**
	 * Scan box in view coordinates, cached until closeDriver or setManualFramingRect replaces it;
	 * setFramingRect does nothing while it is non-null.
	 */
	private Rect framingRect;
	/**
	 * Lazily derived from framingRect in preview-frame coordinates; nulled whenever framingRect is
	 * rebuilt manually so it is recomputed.
	 */
	private Rect framingRectInPreview;

	private final Context context;
	private final CameraConfigurationManager configManager;
	private AutoFocusManager autoFocusManager;
	private final PreviewCallback previewCallback;

	/**
	 * Set once in openDriver and never cleared, not even by closeDriver or changeCamera, so
	 * initFromCameraParameters runs only for the first camera this instance opens.
	 */
	private boolean initialized;
	/**
	 * True between a successful startPreview and stopPreview; frame requests and one-shot focus
	 * are ignored while false.
	 */
	private boolean previewing;

	// 适合的尺寸(高宽相互兼容)
	private int requestedFramingRectWidth;
	/**
	 * A manual scan size requested before initialization is parked here and applied, then zeroed,
	 * by openDriver.
	 */
	private int requestedFramingRectHeight;

    //预览界面相对于设备屏幕的修改宽度和高度比例
	double modifyWidth, modifyHeight;
	
	/**
	 * The camera this instance opened; null while closed.
	 */
	private OpenCamera camera;

	public CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigurationManager(context);
		// The callback shares configManager, so it sees the resolutions that
		// initFromCameraParameters fills in.
		previewCallback = new PreviewCallback(configManager);
	}

	private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
		// Multiplies before dividing so integer math keeps precision, e.g. 1080 gives 5*1080/8 =
		// 675 and 1920 gives 1200, while 1440 gives 900 and is clamped to 675.
		int dim = 5 * resolution / 8;
		return Math.max(hardMin, Math.min(dim, hardMax));
	}

	/**
	 * 取消one-shot preview callback
	 */
	public synchronized void cancelOneShotPreviewFrame() {
		previewCallback.setOneShotPreviewHandler(null, 0);
	}

	/**
	 * 切换摄像头(前后摄像头互换)
	 * 
	 * @param surfaceView
	 */
	public synchronized boolean changeCamera(SurfaceView surfaceView) {
		// With no camera open getCameraFacing returns null, which is not BACK, so the front camera
		// is chosen.
		CameraFacing facing = getCameraFacing() == CameraFacing.BACK ? CameraFacing.FRONT : CameraFacing.BACK;
		boolean isOpen = changeCamera(surfaceView, facing);
		return isOpen;
	}

	/**
	 * 关闭摄像头
	 */
	public synchronized void closeDriver() {
		// Preview is stopped and handlers detached before release so no callback reaches a
		// released camera.
		if (camera != null) {
			stopPreview();
			previewCallback.setPreviewHandler(null, 0);
			camera.getCamera().setPreviewCallback(null);
			camera.getCamera().release();
			camera = null;
			framingRect = null;
			framingRectInPreview = null;
			// Clears the shared rect so the next setFramingRect falls back to the screen-based
			// calculation.
			CameraHelper.getInstance().setRect(null);
			requestedCameraId = -1;
		}
	}

	/**
	 * 实施手动对焦(一次对焦)
	 * 
	 * @param rect
	 *            需要对焦的区域
	 */
	public synchronized void focusOneTime(Rect rect) {
		Camera theCamera = getCamera();
		if (theCamera != null && previewing) {
			// Stays false when reading parameters or setting the areas throws, so no focus is
			// started on a failed update.
			boolean readyFocus = false;
			try {
                //设置camera的自动对焦和测光区域
				readyFocus = configManager.setFocusAreaAndMetering(theCamera.getParameters(), rect, modifyWidth, modifyHeight);
			} catch (Throwable e) {
				SNLog.e(TAG, "focusOneTime error, msg:" + e.getMessage());
			}
			if (readyFocus) {
				autoFocusManager.start();
			} else {
				SNLog.i(TAG, "focus area and metering is not update,so now not focus！" );
			}
		}
	}

	/**
	 * 获取摄像头对象
	 * 
	 * @return
	 */
	public Camera getCamera() {
		// A camera held by CameraHelper takes precedence over the one this instance opened.
		if (CameraHelper.getInstance().getCamera() != null) {
			return CameraHelper.getInstance().getCamera().getCamera();
		} else {
			if (null != camera) 
				return camera.getCamera();
			else
				return null;
		}
	}

	/**
	 * 获取摄像头方向
	 * 
	 * @return
	 */
	public synchronized CameraFacing getCameraFacing() {
		return camera != null ? camera.getFacing() : null;
	}

	/**
     * 获取预览的扫描框的显示位置和大小等信息<br/>
     * 注意:这里的信息是经过处理过的<br/>
     *  
     * @return
     */
	public synchronized Rect getFramingRect() {
		// A ratio of 1.0 leaves the CameraHelper or screen-derived coordinates unscaled.
		if (framingRect == null) {
		    setFramingRect(1.0);
		}
		return framingRect;
	}

	/**
	 * Like [getFramingRect] but coordinates are in terms of the preview frame,
	 * not UI.
	 */
	public synchronized Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			if (framingRect == null) {
				return null;
			}
			Rect rect = new Rect(framingRect);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			if (cameraResolution == null || screenResolution == null) {
				// Called early, before init even finished
				return null;
			}
			// The preview frame is landscape while the screen is portrait, so camera y scales
			// screen x and camera x scales screen y. For example, with camera 1280x720 and screen
			// 1080x1920, left 180 becomes 180*720/1080 = 120 and top 360 becomes 360*1280/1920 =
			// 240.
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	public OpenCamera getHPSOpenCamera() {
		return camera;
	}

	/**
	 * 变焦
	 * 
	 * @param flag
	 *            true为放大焦距 false为进入焦距
	 */
	public void handleZoom(boolean flag) {
		Camera theCamera = getCamera();
		if (theCamera == null) {
			return;
		}
		Camera.Parameters parameters = theCamera.getParameters();
		if (parameters.isZoomSupported()) {
			int maxZoom = parameters.getMaxZoom();
			int curZoom = parameters.getZoom();
			// At either bound the method returns without writing parameters back.
			if ((flag && curZoom == maxZoom) || (!flag && curZoom == 0)) {
				// 已经在最大或最小了
				return;
			}
			// Moves one zoom step per call.
			if (flag && curZoom < maxZoom)
				curZoom++;
			else if (curZoom > 0) {
				curZoom--;
			}
			parameters.setZoom(curZoom);
			theCamera.setParameters(parameters);
		}
	}

	/**
	 * 摄像头是否打开
	 * 
	 * @return
	 */
	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * 设置摄像头的scale
	 * 第一种，例如： 5，6，7
	 * 第二种，例如：30，60，120
	 * @param zoomScale
	 */
	public void manualSetZoom(int zoomScale) {
		Camera theCamera = getCamera();
		if (theCamera == null) {
			SNLog.w(TAG, "set zoom failed, the cameraObject is null");
			return;
		}
		Camera.Parameters parameters = theCamera.getParameters();
		if (parameters.isZoomSupported()) {
			double zoom = 0f;
			// Acts as a toggle: any nonzero current zoom is reset to 0, otherwise zoomScale*100 is
			// requested, e.g. 3 gives 300. resetCameraZoom passes 0, so it requests 0 either way.
			if ((parameters.getZoom() != 0)) {
				zoom = 0;
			} else {
				zoom = zoomScale * 100f;
			}
			boolean readyToUP = configManager.setZoomParameters(parameters, zoom);
			if (readyToUP) {
				theCamera.setParameters(parameters);
			}
		}
	}

	/**
	 * 计算预览界面的修改的宽度，高度的比例；
	 * 预览界面的宽高，相对于设备屏幕，有可能变长，有可能变窄。
	 * 
	 * @param surfaceView
	 * @return 返回预览界面修改后的宽度，与预览界面原分辨率的宽度的比值
	 */
	public double modifyViewSize(SurfaceView surfaceView){
		Point point = configManager.getScreenResolution();
		int screenWidth = point.x;
		int screenHeight = point.y;
		// Height over width, compared below with the camera's height over width to decide which
		// screen side the preview must fill.
		double screenWHRate = 1.0 * screenHeight / screenWidth;

		Point cameraPoint = configManager.getCameraResolution();
		int cameraWidth = 0;
		int cameraHeight = 0;
		// In portrait the camera's long side, x, becomes the view height.
		if (screenWidth < screenHeight) {
			cameraWidth = cameraPoint.y;
			cameraHeight = cameraPoint.x;
		} else {
			cameraWidth = cameraPoint.x;
			cameraHeight = cameraPoint.y;
		}
		double wHRate = 1.0 * cameraHeight / cameraWidth;

		// Example: screen 1080x1920 with camera 1280x720 gives a camera of 720x1280 in portrait.
		// Both sides are smaller and the ratios are equal (1.778), so width becomes 1080, height
		// 1080*1.778 = 1920, and the result is 1080/720 = 1.5. A camera larger on both sides keeps
		// its own size.
		if ((cameraWidth >= screenWidth) && (cameraHeight >= screenHeight)) {
			modifyWidth = cameraWidth;
			modifyHeight = cameraHeight;
		} else if ((cameraWidth <= screenWidth) && (cameraHeight <= screenHeight)) {
			if (wHRate < screenWHRate) {
				modifyHeight = screenHeight;
				modifyWidth = screenHeight / wHRate;
			} else {
				modifyWidth = screenWidth;
				modifyHeight = screenWidth * wHRate;
			}
		} else if (cameraWidth >= screenWidth) {
			modifyHeight = screenHeight;
			modifyWidth = screenHeight / wHRate;
		} else {
			modifyWidth = screenWidth;
			modifyHeight = screenWidth * wHRate;
		}
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = (int) modifyWidth;
		params.height = (int) modifyHeight;
		surfaceView.setLayoutParams(params);
		// Guards the division below; 1.0 means no scaling.
		if (modifyWidth == 0 || cameraWidth == 0) {
			return 1.0;
		}

		return modifyWidth / cameraWidth;
	}

	/**
	 * 打开摄像头
	 * 
	 */
	@SneakyThrows
	public synchronized void openDriver(SurfaceView surfaceView) {
		OpenCamera theCamera = camera;
		if (theCamera == null) {
			theCamera = OpenCameraInterface.open(requestedCameraId);
			if (theCamera == null) {
				throw new IOException("Camera.open() failed to return object from driver");
			}
			// Remembers the opened facing's ordinal so a later reopen without closeDriver asks for
			// the same facing.
			requestedCameraId = theCamera.getFacing().ordinal();
			camera = theCamera;
		}
		// A pending manual scan size can only be applied now, because setManualFramingRect needs
		// the screen resolution set by initFromCameraParameters.
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
			if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
				setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
				requestedFramingRectWidth = 0;
				requestedFramingRectHeight = 0;
			}
		}

		Camera cameraObject = theCamera.getCamera();
		Camera.Parameters parameters = cameraObject.getParameters();
		// Flattened parameters are kept so they can be restored if the desired configuration
		// throws.
		String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save
																						// these,
																						// temporarily
		try {
			// false requests the full configuration; the retry below passes true after restoring
			// the saved parameters.
			configManager.setDesiredCameraParameters(theCamera, false);
		} catch (RuntimeException re) {
			// Reset:
			Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
			Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
			// Reset:
			if (parametersFlattened != null) {
				parameters = cameraObject.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					cameraObject.setParameters(parameters);
					configManager.setDesiredCameraParameters(theCamera, true);
				} catch (RuntimeException re2) {
					// Well, darn. Give up
					Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}

        // Has an effect only while framingRect is null, so after changeCamera, which does not
        // clear it, the previous scan box is kept.
        setFramingRect(modifyViewSize(surfaceView));
        configManager.setCameraRect(getFramingRect());
		// @SneakyThrows lets this IOException, and the one thrown above when open fails, propagate
		// without a throws clause.
		cameraObject.setPreviewDisplay(surfaceView.getHolder());

	}

	/**
	 * Asks the camera hardware to execute the next one-shot preview callback.
	 */
	public synchronized void requestOneShotPreviewFrame(Handler handler, int message) {
		// Ignored when closed or not previewing, so callers must start the preview first.
		if (camera != null && previewing) {
			previewCallback.setOneShotPreviewHandler(handler, message);
		}
	}

	/**
	 * Asks the camera hardware to execute the next preview callback.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setPreviewHandler(handler, message);
		}
	}

	/**
	 * 重置
	 */
	public void resetCameraZoom() {
		manualSetZoom(0);
	}

	/**
	 * 调节摄像头焦距
	 * 
	 * @param rect
	 *            表示手势滑动的屏幕区域
	 */
	public void setCameraZoom(Rect rect) {
		Camera theCamera = getCamera();
		if (theCamera == null) {
			SNLog.w(TAG, "set zoom failed, the cameraObject is null");
			return;
		}
		Camera.Parameters parameters = theCamera.getParameters();
		// Returns when the camera does not support zoom.
		if (parameters.isZoomSupported()) {
		}else{
			return;
		}
		int width = rect.width();
		int height = rect.height();
		int fWidth = framingRect.width();
		int fHeight = framingRect.height(); // 扫描框的Rect，相对于屏幕
		int halfWidth = fWidth / 2;
		int halfHeight = fHeight / 2;

		// The gesture box must be under half the scan box on each axis and have positive width and
		// height, which also keeps the diagonal below at least 1.
		if ((width < halfWidth) && (height < halfHeight) // 手指最大的滑动范围，应该在扫描框的一半之内
				) {
			if ( !(rect.left < rect.right && rect.top < rect.bottom)) {
				return;
			}
		} else {
			return;
		}

		int diagonal = (int) Math.sqrt(width * width + height * height); // 手指滑动的实际距离，对角线长度
		int len = framingRect.right - framingRect.left;

		// Example: scan width 675 and gesture 100x60 give diagonal 116 and multiple 5, so zoom
		// proceeds. A gesture whose diagonal exceeds a quarter of the width stops here.
		int multiple = len / diagonal;

		if (multiple >= 4) { // 扫描框宽度不足滑动距离的4倍时，不做变焦处理
			Point fCenter = new Point(framingRect.left + halfWidth, framingRect.top + halfHeight); // 扫描框的中心点，相对于屏幕
			Point center = new Point(rect.left + (width / 2), rect.top + (height / 2));// 滑动区域的中心点，相对于屏幕
			int diffX = Math.abs(center.x - fCenter.x);
			int diffY = Math.abs(center.y - fCenter.y);

			// Raising each offset to half the gesture size makes remH and remW measure from the
			// gesture's outer edge.
			if (diffX < width / 2) {
				diffX = width / 2;
			}
			if (diffY < height / 2) {
				diffY = height / 2;
			}

			// 手指滑动区域与中心点的最短距离
			int remH = fHeight / 2 - diffY - height / 2;
			// Example: fWidth 675, fHeight 1200 and a 100x60 gesture at the box centre give diffX
			// 50 and diffY 30. That makes remH = 600-30-30 = 540 and remW = 337-50-50 = 237.
			int remW = fWidth / 2 - diffX - width / 2; 

			if ((remH < 0) || (remW < 0)) { // 手指滑动范围超出扫描框
				return;
			}

			// Continuing the example, val1 = 100*600/60 = 1000 and val2 = 100*337.5/100.5 ≈ 336,
			// so zoomVal ≈ 336. Gestures nearer the box edge shrink rem and push the value toward
			// 100.
			double val1 = 100 * ((fHeight / 2.0) / (fHeight / 2.0 - remH));
			double val2 = 100 * ((fWidth / 2.0) / (fWidth / 2.0 - remW));
			double zoomVal = val1 < val2 ? val1 : val2;

			int theZoom = parameters.getZoom();
			boolean readyFlag = false;
			List<Integer> maxZoomList = parameters.getZoomRatios();
			// Zoom ratios are hundredths of magnification indexed by zoom step, so the ratio at
			// the current step is compared with zoomVal.
			if (maxZoomList == null || maxZoomList.size() <= theZoom) { // 不支持变焦
				return;
			}
			int maxZoom = maxZoomList.get(theZoom);
			// Only zooms further in; a value at or below the current ratio leaves the camera
			// unchanged.
			if (zoomVal > maxZoom) {
				readyFlag = configManager.setZoomParameters(parameters, zoomVal);
			}
			if (readyFlag) {
				theCamera.setParameters(parameters);
			}
		}

	}

	/**
	 * 计算预览View上方的扫描框
	 * 
	 * @param modifyProp
	 *            预览界面相对于设备屏幕的修改宽度和高度比例
	 */
	public void setFramingRect(double modifyProp) {
		// Does nothing once framingRect exists; callers reset it to null first to force a new box.
		synchronized (this) {
			if (framingRect == null) {
				Rect rect = CameraHelper.getInstance().getRect();
				if (rect != null) {
					framingRect = new Rect();
					// Dividing by the view scale maps CameraHelper's rect into the resized view,
					// e.g. left 150 with ratio 1.5 becomes 100.
					framingRect.left = (int) (rect.left / modifyProp);
					framingRect.top = (int) (rect.top / modifyProp);
					framingRect.right = (int) (rect.right / modifyProp);
					framingRect.bottom = (int) (rect.bottom / modifyProp);
					CameraHelper.getInstance().setScanRect(framingRect);
					SNLog.d("rect-value:" + framingRect + ":modifyProp:" + modifyProp);
					return;
				}
				if (camera == null) {
					return;
				}
				Point screenResolution = configManager.getScreenResolution();
				if (screenResolution == null) {
					// Called early, before init even finished
					return;
				}

				int width = findDesiredDimensionInRange(screenResolution.x, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
				int height = findDesiredDimensionInRange(screenResolution.y, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);

				// Centres the box, e.g. on a 1080x1920 screen: width 675, left 202, height 1200,
				// top 360.
				int leftOffset = (screenResolution.x - width) / 2;
				int topOffset = (screenResolution.y - height) / 2;
				framingRect = new Rect();
				framingRect.left = (int) (leftOffset / modifyProp);
				framingRect.top = (int) (topOffset / modifyProp);
				framingRect.right = (int) ((leftOffset + width) / modifyProp);
				framingRect.bottom = (int) ((topOffset + height) / modifyProp);

				SNLog.d("screen:" + screenResolution.x + ":" + screenResolution.y + ":" + width + ":" + height + " Calculated framing rect: " + framingRect);
				CameraHelper.getInstance().setScanRect(framingRect);
			}
		}
	}

	public void setFramingRectInPreview(Rect framingRectInPreview) {
		this.framingRectInPreview = framingRectInPreview;
	}

	/**
	 * Allows third party apps to specify the camera ID, rather than determine it
	 * automatically based on available cameras and their orientation.
	 * 
	 * @param cameraId
	 *            camera ID of the camera to use. A negative value means
	 *            "no preference"
	 */
	public synchronized void setManualCameraId(int cameraId) {
		this.requestedCameraId = cameraId;
	}

	/**
	 * Allows third party apps to specify the scanning rectangle dimensions,
	 * rather than determine them automatically based on screen resolution.
	 * 
	 * @param width
	 *            The width in pixels to scan.
	 * @param height
	 *            The height in pixels to scan.
	 */
	public synchronized void setManualFramingRect(int width, int height) {
		// Before openDriver initializes configManager the screen resolution is unknown, so the
		// size is stored for openDriver to apply.
		if (initialized) {
			Point screenResolution = configManager.getScreenResolution();
			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
			Log.d(TAG, "Calculated manual framing rect: " + framingRect);
			// The preview-space rect is derived from framingRect, so it must be rebuilt from the
			// new box.
			framingRectInPreview = null;
		} else {
			requestedFramingRectWidth = width;
			requestedFramingRectHeight = height;
		}
	}

	/**
	 * 闪光灯
	 * 
	 * @param newSetting
	 */
	public synchronized void setTorch(boolean newSetting) {
		OpenCamera theCamera = camera;
		// Only acts when the requested state differs from the camera's current torch state.
		if (theCamera != null && newSetting != configManager.getTorchState(theCamera.getCamera())) {
			boolean wasAutoFocusManager = autoFocusManager != null;
			if (wasAutoFocusManager) {
				// Autofocus is stopped around the torch change and recreated with no callback, so
				// a callback passed to startPreview is not carried over.
				autoFocusManager.stop();
				autoFocusManager = null;
			}
			configManager.setTorch(theCamera.getCamera(), newSetting);
			if (wasAutoFocusManager) {
				autoFocusManager = new AutoFocusManager(theCamera.getCamera(), null);
				autoFocusManager.start();
			}
		}
	}

	/**
	 * Tells the camera to start drawing preview frames.
	 */
	public synchronized void startPreview() {
		// After stopPreview the manager is null, so a plain restart passes no autofocus callback.
		startPreview(autoFocusManager != null ?
		autoFocusManager.getAutoFocusCallback() : null);
	}

	/**
	 * 停止照片预览
	 */
	public synchronized void stopPreview() {
		// Autofocus is stopped even when not previewing, so a later startPreview always builds a
		// fresh manager.
		if (autoFocusManager != null) {
			autoFocusManager.stop();
			autoFocusManager = null;
		}
		if (camera != null && previewing) {
			try {
				//modify  java.lang.RuntimeException: stopPreview failed
				camera.getCamera().stopPreview();
			} catch (Throwable e) {
				SNLog.e(TAG, "stopPreview error, msg:" + e.getMessage());
			}
			// Only the one-shot handler is cleared here; the regular preview handler stays until
			// closeDriver or changeCamera clears it.
			cancelOneShotPreviewFrame();
			previewing = false;
		}
	}

	/**
	 * 开启预览
	 * 
	 */
	public synchronized void startPreview(AutoFocusManager.AutoFocusCallback autoFocusCallback) {
		OpenCamera theCamera = camera;
		if (theCamera != null && !previewing) {
			// The callback is attached before startPreview so the first frames are delivered.
			theCamera.getCamera().setPreviewCallback(previewCallback);
			theCamera.getCamera().startPreview();
			previewing = true;
			// A new focus manager is created for each preview start, and the first focus targets
			// the camera rect stored during openDriver.
			autoFocusManager = new AutoFocusManager(theCamera.getCamera(), autoFocusCallback);
			focusOneTime(configManager.getCameraRect());
		}
	}
	
	/**
	 * 切换摄像头
	 * 
	 * @param type
	 */
	public synchronized boolean changeCamera(SurfaceView surfaceView, CameraFacing type) {
	    try {
	        // Asking for the facing that is already open reports false without reopening.
	        if (camera != null && camera.getFacing() == type) {
	            SNLog.i(TAG, "now the " + type + " camera has opened!");
	            return false;
	        }
	        CameraFacing theType = type;
	        if (theType == null) {
	            theType = CameraFacing.BACK;
	        }
	        // The facing's ordinal becomes the camera id that openDriver passes to
	        // OpenCameraInterface.open.
	        requestedCameraId = theType.ordinal();
	        if (isOpen()) {
	            stopPreview();
	            previewCallback.setPreviewHandler(null, 0);
	            // Mirrors closeDriver's release steps but keeps framingRect and the CameraHelper
	            // rect.
	            camera.getCamera().setPreviewCallback(null);
	            camera.getCamera().release();
	            camera = null;
	        }
	        openDriver(surfaceView);
	        startPreview();
	        return true;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return false;
	    }
	}
}
