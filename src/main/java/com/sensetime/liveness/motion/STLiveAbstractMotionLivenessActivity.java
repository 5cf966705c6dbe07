/*
 * Base activity for motion liveness that owns the camera and SDK lifecycle. onCreate checks the
 * camera permission and that STLiveProxy has a callback, then registers a local receiver for the
 * cancel action and makes the status bar transparent. onResume starts the preview, makes this the
 * frame callback, starts the SDK with mDifficulty and opens the mStartInputData gate. onPause
 * closes the gate and releases preview and media, and onDestroy releases the SDK and unregisters
 * the receiver. While the gate is open, each preview frame with an overlay mask is passed to
 * InteractiveLivenessApi.inputData. Subclasses implement rebegin, which onFailDetect calls after
 * showing the mapped error.
 */
package com.sensetime.liveness.motion;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.liveness.config.StrsConfig;
import com.sensetime.liveness.motion.type.StepBean;
import com.sensetime.liveness.motion.ui.camera.SenseCamera;
import com.sensetime.liveness.motion.ui.camera.SenseCameraPreview;
import com.sensetime.liveness.motion.util.MediaController;
import com.sensetime.liveness.motion.view.AbstractOverlayView;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.motion.R;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象视频校验的Activity，封装了视频校验中摄像头的使用、SDK的初始化等公共功能。
 */
public abstract class STLiveAbstractMotionLivenessActivity extends Activity implements Camera.PreviewCallback {

    /**
     * Extra中用于传入难度值。
     */
    public static final String EXTRA_DIFFICULTY = "extra_difficulty";
    /**
     * Extra中用于传入是否打开语音提示。
     */
    public static final String EXTRA_VOICE = "extra_voice";
    /**
     * Extra中用于传入动作序列。
     */
    public static final String EXTRA_SEQUENCES = "extra_sequences";

    /**
     * 当前正在执行的动作列表。
     */
    protected final List<StepBean> mCurrentStepBeans = new ArrayList<>();
    /**
     * 是否打开语音提示功能提示
     */
    protected boolean mIsVoiceOn = true;
    /**
     * 难度
     */
    protected int mDifficulty = 2;
    /**
     * 校验动作序列
     */
    protected int[] mSequences = {0,1,3,2};
    /**
     * 当前校验的索引
     */
    protected int mCurrentMotionIndex = -1;
    /**
     * 是否将图像数据发送给SDK
     */
    protected boolean mStartInputData = false;
    /**
     * Cleared in onPause so no stale prompt remains when the screen returns.
     */
    protected TextView mTipsView = null;
    /**
     * Supplies the mask bounds, and frames are skipped while it reports none.
     */
    protected AbstractOverlayView mOverlayView = null;
    /**
     * Started in onResume and stopped and released in onPause; it also maps view coordinates into
     * picture coordinates for each frame.
     */
    protected SenseCameraPreview mCameraPreviewView = null;
    /**
     * Read on every frame for the preview size and rotation sent to the SDK.
     */
    protected SenseCamera mSenseCamera = null;
    public static String FILES_PATH;

    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";
    protected static final String ALIGNMENT_MODEL_FILE_NAME = "M_Align_occlusion.model";
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";
    protected static final String FRAME_SELECTOR_MODEL_FILE_NAME = "M_Liveness_Cnn_half.model";
    protected static final String DETECTION_MODEL_FILE_NAME = "M_Detect_Hunter_SmallFace.model";
    protected static final String QUALITY_MODEL_FILE_NAME = "M_Face_Quality_Assessment.model";

    /**
     * Package-private, so only classes in this package can subclass this activity.
     */
    STLiveAbstractMotionLivenessActivity() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the camera permission the screen closes at once; the early return skips receiver
        // registration and all window setup.
        if (!checkPermission(Manifest.permission.CAMERA)) {
            Toast.makeText(this, R.string.st_live_error_camera, Toast.LENGTH_LONG).show();
            finish();
            return;
        } else if (STLiveProxy.getInstance().callBack == null) {
            finish();
            return;
        }

        // Any local broadcast with the cancel action finishes this screen; see the receiver field
        // below.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(StrsConfig.CANCEL));

        // From API 21 the layout extends under the status bar and the bar becomes transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        }
        // From API 23 both blocks run: this one repeats the status bar setup and also clears
        // translucent navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Subclasses must have set the preview view and camera by now. Any failure here shows
            // the camera error and closes the screen, so no frames reach the SDK.
            mCameraPreviewView.start(mSenseCamera);
            mSenseCamera.setOnPreviewFrameCallback(this);
            // The SDK is started on every resume, but released only in onDestroy.
            InteractiveLivenessApi.start(null, mDifficulty);
            // Set last, so frames only reach the SDK after the camera and SDK start have
            // succeeded.
            mStartInputData = true;
        } catch (Exception ignored) {
            Toast.makeText(this, R.string.st_live_error_camera, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Closed first, so frames that arrive during teardown are dropped by onPreviewFrame.
        mStartInputData = false;
        mTipsView.setText(null);
        MediaController.getInstance().release();
        mCameraPreviewView.stop();
        mCameraPreviewView.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so that any exception it throws does not stop super.onDestroy
        // from running.
        InteractiveLivenessApi.release();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (!mStartInputData)
            return;
        // The whole preview view is mapped into picture coordinates and sent as the region of
        // interest.
        int width = mCameraPreviewView.getWidth();
        int height = mCameraPreviewView.getHeight();
        Rect region = mCameraPreviewView.convertViewRectToPicture(new Rect(0, 0, width, height));
        Rect targetMaskBounds = mOverlayView.getMaskBounds();
        if (null != targetMaskBounds) {
            int previewWidth = mSenseCamera.getPreviewSize().getWidth();
            int previewHeight = mSenseCamera.getPreviewSize().getHeight();
            // The third value is three eighths of the mask width using integer division, for
            // example 400 px gives 150; the center and this value are in view coordinates until
            // the next line converts them.
            BoundInfo boundInfo = new BoundInfo(targetMaskBounds.centerX(), targetMaskBounds.centerY(), targetMaskBounds.width() * 3 / 8);
            boundInfo = mCameraPreviewView.convertBoundInfoToPicture(boundInfo);
            // Frames are always passed as NV21, with the camera preview size and the camera's
            // current rotation.
            InteractiveLivenessApi.inputData(bytes, PixelFormat.NV21, new Size(previewWidth, previewHeight), region, true, mSenseCamera.getRotationDegrees(), boundInfo);
        }
    }

    /**
     * Called by onFailDetect to restart the check after a failure.
     */
    abstract void rebegin();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Returns true for a null or empty list and below API 23; otherwise it returns false on the
     * first permission that is not granted.
     */
    protected boolean checkPermission(String... permissions) {
        if (permissions == null || permissions.length < 1) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Maps motion codes 0 to 3 to tag strings (0 blink, 1 mouth, 2 yaw, 3 nod); any other code
     * gives null. The default mSequences {0,1,3,2} therefore reads blink, mouth, nod, yaw.
     */
    protected String getMotionName(int motion) {
        switch (motion) {
            case 0:
                return getResources().getString(R.string.common_blink_tag);
            case 1:
                return getResources().getString(R.string.common_mouth_tag);
            case 2:
                return getResources().getString(R.string.common_yaw_tag);
            case 3:
                return getResources().getString(R.string.common_nod_tag);
        }
        return null;
    }

    /**
     * Uses the same code mapping as getMotionName, so the two stay aligned; unknown codes give
     * null.
     */
    protected String getMotionDescription(int motion) {
        switch (motion) {
            case 0:
                return getResources().getString(R.string.common_blink_description);
            case 1:
                return getResources().getString(R.string.common_mouth_description);
            case 2:
                return getResources().getString(R.string.common_yaw_description);
            case 3:
                return getResources().getString(R.string.common_nod_description);
        }
        return null;
    }


    /**
     * The error is shown as a short toast, then rebegin restarts the flow rather than closing the
     * screen.
     */
    protected void onFailDetect(ResultCode resultCode) {
        int errorDetail = STLiveCodeUtils.convertResultCode(resultCode);
        Toast.makeText(this, getString(errorDetail), Toast.LENGTH_SHORT).show();
        rebegin();
    }

}
