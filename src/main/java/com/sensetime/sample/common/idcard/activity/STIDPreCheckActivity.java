/*
 * Gates the ID card capture screen behind camera permission. On creation it shows an explanation
 * dialog. Confirming starts a camera permission request through a lazily created permission
 * service, and declining ends the flow. A success result forwards the launch extras to
 * STIDCardActivity. Rejections, dialog cancels and other result codes go through cancel(), which
 * notifies the proxy's cancel callback and broadcasts a cancel action. Both paths finish this
 * activity.
 */
package com.sensetime.sample.common.idcard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sensetime.sample.common.idcard.STIDCardActivity;
import com.sensetime.sample.common.idcard.common.STIDStrConfig;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.sensetime.senseid.sdk.ocr.R;
import com.mivaro.mobile.epa.kits.utils.ProductPermissionUtil;
import com.mivaro.mobile.epa.permission.PermissionCallBack;
import com.mivaro.mobile.epa.permission.PermissionRequest;
import com.mivaro.mobile.epa.permission.PermissionResult;
import com.mivaro.mobile.epa.permission.PermissionService;
import com.mivaro.mobile.epa.permission.SunnyPermissionImpl;
import com.mivaro.mobile.epa.permission.policy.RejectPolicy;
import com.mivaro.mobile.epa.permission.ui.UIConfig;

public class STIDPreCheckActivity extends Activity {

    /**
     * Created on first use by getPermissionService() and then reused, so the service that issues
     * the request is also the one that receives the system result in onRequestPermissionsResult.
     */
    private PermissionService mPermissionService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The explanation dialog is shown before any system prompt. onCreate does nothing else, so
        // the activity waits until one of the two listener methods runs.
        ProductPermissionUtil.showProductPermissionDialog(this, getFragmentManager(), Manifest.permission.CAMERA, "ST_ID", R.string.st_permission_camera_explain_business,
                new ProductPermissionUtil.ProductPermissionListener() {
                    @Override
                    public void onConfirm() {
                        initPermissionCheck();
                    }

                    @Override
                    public void onCancel() {
                        cancel();
                    }
                });
    }

    private void initPermissionCheck() {
        PermissionService permissionService = getPermissionService();
        // Request code 10011 tags this camera request. The system answer arrives in
        // onRequestPermissionsResult, which hands it to the same service so it can reach the
        // policy and callbacks below.
        permissionService.executePermissionRequest(

                new PermissionRequest(this)

                        .permission(Manifest.permission.CAMERA)

                        .requestCode(10011)

                        .withRejectPolicy(new RejectPolicy() {
                            @Override
                            public void onReject(PermissionService service, PermissionRequest request) {
                                cancel();

                            }

                            @Override
                            public void onRejectCompletely(PermissionService service, PermissionRequest request) {
                                cancel();
                            }
                        })

                        .withUIConfig(
                                new UIConfig()
                                        .setOutsideCancelable(false)
                                        .withRejectExplainTip(R.string.st_permission_camera_tip)
                                        .withRejectExplain(R.string.st_permission_camera_explain)
                                        .withRejectExplainCompletely(R.string.st_permission_camera_explain_rejection))

                        .callBack(
                                new PermissionCallBack() {
                                    @Override
                                    public void onPermissionResult(PermissionResult permissionResult) {
                                        // 10010 为授权成功
                                        if (permissionResult.resultCode != 10010) {
                                            // Any code other than 10010, not only an explicit
                                            // denial, ends the flow as a cancel.
                                            cancel();
                                            Log.e("EPA_", "222");
                                        } else {
                                            toSTIDCard();
                                            Log.e("EPA_", "111");
                                        }
                                    }
                                },
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Dismissing the library's dialog also counts as a cancel,
                                        // so the caller is still notified.
                                        cancel();
                                        Log.e("EPA_", "333");

                                    }
                                }
                        )
        );
    }

    /**
     * 调身份证
     */
    private void toSTIDCard() {
        Intent intent = new Intent();
        // Copies the extras that STIDCardProxy.toSTID put on the launching intent, such as
        // extra_scan_mode and extra_scan_side, so the capture screen receives the same settings.
        intent.putExtras(getIntent());
        intent.setClass(this, STIDCardActivity.class);
        startActivity(intent);
        Log.e("EPA_", "555");
        // Finishing takes this screen off the back stack, so going back from the capture screen
        // does not return here.
        finish();
    }

    /**
     * 取消
     */
    private void cancel() {
        // Only the toSTID overload that takes a cancel callback sets one; otherwise it is null,
        // hence the check.
        if (STIDCardProxy.getInstance().getCancelCallBack() != null) {
            STIDCardProxy.getInstance().getCancelCallBack().cancel();
        }
        Intent intent = new Intent(STIDStrConfig.RESULT_CANCEL);
        // Limits the local broadcast to this app's package. Receivers match it by the action that
        // STIDCardProxy.getCancelIntentAction() returns.
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.e("EPA_", "666");
        finish();
    }

    public PermissionService getPermissionService() {
        if (mPermissionService == null) {
            mPermissionService = new SunnyPermissionImpl();
        }
        return mPermissionService;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("EPA_", "444");

        PermissionService permissionService = getPermissionService();

        // Passes the system result back to the cached service, which then calls the reject policy
        // or result callback set in initPermissionCheck().
        permissionService.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
