/*
 * Runs the interactive motion liveness check. onCreate reads the voice, difficulty and
 * motion-sequence extras, copies the model and license assets into the cache directory,
 * initialises the SDK with the listener and starts a random-motion run on the front camera. The
 * listener drives the screen from SDK callbacks: it shows face-position tips, announces each
 * motion and, on success, stores the first captured image in STLivenessImageHolder before
 * confirming through STLiveProxy. The shared flag mStartInputData is raised only by onInitialized
 * and rebegin. It is lowered on error, on completion, on the online check and at the end of
 * onCreate. The activity registers itself with STLiveProxy so that retry can call rebegin.
 */
package com.sensetime.liveness.motion;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.sensetime.liveness.motion.type.StepBean;
import com.sensetime.liveness.motion.ui.camera.SenseCamera;
import com.sensetime.liveness.motion.ui.camera.SenseCameraPreview;
import com.sensetime.liveness.motion.util.MediaController;
import com.sensetime.liveness.motion.view.AbstractOverlayView;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.motion.R;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;

import java.io.File;
import java.util.List;

public class STLiveMotionLivenessActivity extends STLiveAbstractMotionLivenessActivity {

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";

    private OnLivenessListener mLivenessListener = new OnLivenessListener() {
        // Time of the last tips refresh, used to throttle onStatusUpdate.
        private long mLastStatusUpdateTime;

        @Override
        public void onInitialized() {
            mStartInputData = true;
        }

        @Override
        public void onStatusUpdate(int status, FaceOcclusion occlusion,
                                   int faceDistance, boolean darkLight) {
            // Drops updates that arrive within 300 ms of the last refresh unless status is 0. For
            // example, after a refresh at 1000 ms, a status-1 update at 1200 ms is ignored, but
            // one at 1300 ms is shown.
            if (SystemClock.elapsedRealtime() - mLastStatusUpdateTime < 300 && status != 0) {
                // avoid refreshing frequently
                return;
            }
            // Check the occlusion status
            if (occlusion != null && occlusion.isOcclusion()) {
                StringBuffer sb = new StringBuffer();
                boolean needComma = false;
                // Only the first occluded part is reported (status 2 means occluded)
                if (occlusion.getBrowOcclusionStatus() == 2) {
                    sb.append(getString(R.string.common_covered_brow));
                } else if (occlusion.getEyeOcclusionStatus() == 2) {
                    sb.append(getString(R.string.common_covered_eye));
                } else if (occlusion.getNoseOcclusionStatus() == 2) {
                    sb.append(needComma ? "、" : "")
                            .append(getString(R.string.common_covered_nose));
                } else if (occlusion.getMouthOcclusionStatus() == 2) {
                    sb.append(needComma ? "、" : "")
                            .append(getString(R.string.common_covered_mouth));
                }
                // Occlusion takes priority over light, distance and status, so the later branches
                // are reached only when no part is occluded.
                mTipsView.setText(
                        getString(R.string.common_face_covered, sb.toString()));
            } else if (darkLight) {
                // Check the brightness of the light is suitable or not
                mTipsView.setText(R.string.common_face_light_dark_align);
            } else if (faceDistance == -1) {
                // Check the face distance
                mTipsView.setText(R.string.common_face_too_close);
            } else if (faceDistance == 1) {
                // Check the face distance
                mTipsView.setText(R.string.common_face_too_far);
            } else if (status == 0) {
                // Face detection
                mTipsView.setText(R.string.common_detecting);
            } else {
                // Face tracking loss
                mTipsView.setText(R.string.common_tracking_missed);
            }
            // Stamped after every shown update, so the throttle measures from the last visible
            // tip.
            mLastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onError(ResultCode result) {
            // Stops frame input before onFailDetect handles the result.
            mStartInputData = false;
            onFailDetect(result);
        }

        @Override
        public void onDetectOver(ResultCode resultCode, int httpCode, String requestId, byte[] result, List imageData) {
            mStartInputData = false;
            if (ResultCode.OK.equals(resultCode)) {
                // Only the first image is kept. The holder must be filled before confirm so that a
                // callback reading getImagesLive already sees the new data.
                STLivenessImageHolder.setImageData((byte[]) imageData.get(0));
                STLiveProxy.getInstance().callBack.confirm();
            }else {
                onFailDetect(resultCode);
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            mStartInputData = false;
            // Voice prompts are released once the run moves on to the online check.
            if (mIsVoiceOn) {
                MediaController.getInstance().release();
            }
        }

        @Override
        public void onAligned() {
            mTipsView.setText(null);
            // Alignment starts the run with the configured mSequences, unlike onCreate and
            // rebegin, which pass null.
            InteractiveLivenessApi.start(mSequences, mDifficulty);
        }

        @Override
        public void onMotionSet(int index, int motion) {
            // The index from the SDK selects the motion in mSequences for both the tip text and
            // the voice notice.
            mCurrentMotionIndex = index;
            mTipsView.setText(getMotionDescription(mSequences[mCurrentMotionIndex]));
            if (mIsVoiceOn) {
                MediaController.getInstance().playNotice(STLiveMotionLivenessActivity.this,
                        mSequences[mCurrentMotionIndex]);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets STLiveProxy.retry reach rebegin on this instance.
        STLiveProxy.getInstance().setSTSilentActivity(this);
        setContentView(R.layout.common_activity_liveness_motion);

        mIsVoiceOn = getIntent().getBooleanExtra("extra_voice", true);
        mDifficulty = getIntent().getIntExtra("extra_difficulty", 2);
        int[] sequences = getIntent().getIntArrayExtra("extra_sequences");
        // A missing or empty extra keeps the existing mSequences.
        if (sequences != null && sequences.length > 0) {
            mSequences = sequences;
        }
        // Builds one step per motion, each starting undone.
        for (int motion : mSequences) {
            mCurrentStepBeans.add(new StepBean(
                    getMotionName(motion),
                    StepBean.StepState.STEP_UNDO));
        }

        mOverlayView = (AbstractOverlayView) findViewById(R.id.overlay_interactive);
        mTipsView = (TextView) findViewById(R.id.tips);
        mCameraPreviewView = (SenseCameraPreview) findViewById(R.id.camera_preview);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The cache path is used to load the license and models.
        File fileCache = getCacheDir();
        // The directory must exist before the assets are copied into it.
        if (!fileCache.exists()) {
            fileCache.mkdirs();
        }
        FILES_PATH = fileCache.getAbsolutePath() + File.separator;
        // Load essential files
        FileUtil.copyAssetsToFile(this, "M_Detect_Hunter_SmallFace.model",
                FILES_PATH + "M_Detect_Hunter_SmallFace.model");
        FileUtil.copyAssetsToFile(this, "M_Align_occlusion.model",
                FILES_PATH + "M_Align_occlusion.model");
        FileUtil.copyAssetsToFile(this, "M_Face_Quality_Assessment.model",
                FILES_PATH + "M_Face_Quality_Assessment.model");
        FileUtil.copyAssetsToFile(this, "M_Liveness_Cnn_half.model",
                FILES_PATH + "M_Liveness_Cnn_half.model");
        FileUtil.copyAssetsToFile(this, "SenseID_Liveness_Interactive.lic",
                FILES_PATH + "SenseID_Liveness_Interactive.lic");

        // Clears any session the static SDK API still holds before init runs again.
        InteractiveLivenessApi.cancel();
        InteractiveLivenessApi.release();
        // Initiate the interactive liveness detection API
        InteractiveLivenessApi.init(this,
                API_KEY, API_SECRET,
                FILES_PATH + "SenseID_Liveness_Interactive.lic",
                FILES_PATH + "M_Detect_Hunter_SmallFace.model",
                FILES_PATH + "M_Align_occlusion.model",
                FILES_PATH + "M_Face_Quality_Assessment.model",
                FILES_PATH + "M_Liveness_Cnn_half.model",
                mLivenessListener);

        InteractiveLivenessApi.setDetectTimeout(5);
        InteractiveLivenessApi.setFaceDistanceRate(0.45f, 0.8f);
        // Set the random motion
        InteractiveLivenessApi.start(null, mDifficulty);
        mSenseCamera = new SenseCamera.Builder(this)
                .setFacing(1)
                .setRequestedPreviewSize(640, 480)
                .build();
        // Frames are not fed until onInitialized raises this flag.
        mStartInputData = false;
    }

    /**
     * Restarts detection in place when called through STLiveProxy.retry. Unlike onCreate, it sets
     * mStartInputData directly instead of waiting for onInitialized, and it releases voice prompts
     * even when voice is off.
     */
    @Override
    public void rebegin() {
        InteractiveLivenessApi.cancel();
        this.mCurrentMotionIndex = -1;
        this.mTipsView.setText(null);
        MediaController.getInstance().release();
        this.mCameraPreviewView.setVisibility(View.VISIBLE);
        this.mOverlayView.setVisibility(View.VISIBLE);
        InteractiveLivenessApi.start(null, mDifficulty);
        this.mStartInputData = true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, notifies the proxy's cancel callback if one is
        // registered.
        super.onBackPressed();
        STLiveProxy.getInstance().cancel();
    }
}
