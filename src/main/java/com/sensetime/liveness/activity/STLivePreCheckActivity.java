/*
 * Guards entry to the motion liveness screen with a camera permission flow. onCreate shows an
 * explanatory permission dialog, and confirming it runs a runtime CAMERA request through a lazily
 * created permission service. A granted result starts STLiveMotionLivenessActivity with this
 * intent's extras plus fixed settings. Every cancel or denial path finishes this screen and calls
 * cancel() on the STLiveProxy singleton. System permission results come back through
 * onRequestPermissionsResult, which hands them to the same service instance so that the request's
 * callback can run.
 */
package com.sensetime.liveness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.liveness.motion.STLiveMotionLivenessActivity;
import com.sensetime.liveness.motion.util.STLiveMotionStepUtil;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.motion.R;
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil;
import com.mivaro.mobile.epa.permission.PermissionCallBack;
import com.mivaro.mobile.epa.permission.PermissionRequest;
import com.mivaro.mobile.epa.permission.PermissionResult;
import com.mivaro.mobile.epa.permission.PermissionService;
import com.mivaro.mobile.epa.permission.SunnyPermissionImpl;
import com.mivaro.mobile.epa.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.epa.permission.ui.UIConfig;

public class STLivePreCheckActivity extends Activity {
    private PermissionService mPermissionService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, and the system permission request only follows once the user
        // confirms this dialog.
        ProductPermissionUtil.showProductPermissionDialog(this, getFragmentManager(),
                Manifest.permission.CAMERA, "ST_FACE",
                R.string.st_permission_camera_explain_rejection_title,
                R.string.st_permission_camera_explain_rejection_face,
                new ProductPermissionUtil.ProductPermissionListener() {
                    @Override
                    public void onConfirm() {
                        initPermissionCheck();
                    }

                    @Override
                    public void onCancel() {
                        // Declining the explanation ends the flow without ever asking the system
                        // for the permission.
                        finish();
                        STLiveProxy.getInstance().cancel();
                    }
                });
    }

    private void initPermissionCheck() {
        // Request code 10011 travels back through onRequestPermissionsResult to this same service,
        // and touches outside the explanation UI do not cancel it.
        getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.CAMERA)
                .requestCode(10011)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false)
                        .withRejectExplainTip(R.string.st_permission_camera_tip)
                        .withRejectExplain(R.string.st_permission_camera_explain)
                        .withRejectExplainCompletely(R.string.st_permission_camera_explain_rejection))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult permissionResult) {
                        // 10010: permission granted
                        if (permissionResult.resultCode != 10010) {
                            // Any result code other than 10010 counts as failure and closes the
                            // flow.
                            finish();
                            STLiveProxy.getInstance().cancel();
                        } else {
                            toSilentLive();
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the request's dialog is handled the same way as a denial.
                        finish();
                        STLiveProxy.getInstance().cancel();
                    }
                }));
    }


    private void toSilentLive() {
        Intent intent = new Intent();
        // Caller extras are copied first, so the three putExtra calls below override any
        // same-named keys the caller passed in.
        intent.putExtras(getIntent());
        intent.setClass(this, STLiveMotionLivenessActivity.class);
        intent.putExtra(STLiveMotionLivenessActivity.EXTRA_DIFFICULTY, 2);
        intent.putExtra(STLiveMotionLivenessActivity.EXTRA_VOICE, true);
        intent.putExtra(STLiveMotionLivenessActivity.EXTRA_SEQUENCES, STLiveMotionStepUtil.getSteps(1));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the liveness screen does
        // not return here.
        finish();
    }


    /**
     * Created on first use and then reused, so the forwarding in onRequestPermissionsResult
     * reaches the instance that issued the request.
     */
    public PermissionService getPermissionService() {
        if (mPermissionService == null) {
            mPermissionService = new SunnyPermissionImpl();
        }
        return mPermissionService;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
