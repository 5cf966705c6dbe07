package com.mivaro.mobile.epa.primaryrealname.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.mivaro.mobile.epa.permission.PermissionCallBack;
import com.mivaro.mobile.epa.permission.PermissionRequest;
import com.mivaro.mobile.epa.permission.PermissionResult;
import com.mivaro.mobile.epa.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.epa.permission.ui.UIConfig;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;
import com.mivaro.mobile.epa.primaryrealname.util.MediaCaptureUtil;
import com.mivaro.mobile.epa.primaryrealname.view.CameraPickDialog;

/**
 * 一级实名降级页面
 */
public class PrnDegradeH5Activity extends PrnH5Activity {
    /**
     * Where a started photo or video capture saves its file; for codes 55 and 57 the result is
     * taken from this stored URI rather than from the returned Intent.
     */
    private Uri mFileChooserUri; //file圈存拍摄时拍摄照片保存的URI
    /**
     * Set by every popup button before it dismisses the popup, so onDismiss knows the callback was
     * already handled; a dismiss with no button press, such as back or an outside tap, leaves it
     * false and answers null.
     */
    private boolean isFileChooserClick; //用于标记用户是否从选框中点掉选项
    /**
     * Only the callback that is set gets answered; fileChooserUpload checks this one first, and
     * each is cleared after one use.
     */
    private ValueCallback<Uri> mFileChooser; //file圈存回调
    private ValueCallback<Uri[]> mShowFileChooser; //SDK21以后file圈存回调
    CameraPickDialog cameraPopWindow;

    @Override
    public boolean urlIntercept(WebView view, String loadingUrl) {
        // Only an exact string match ends the page; false is returned either way.
        if (UrlConfig.fiappUrl.equals(loadingUrl)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return false;
    }

    /**
     * 文件上传
     */
    @Override
    public void fileChooser(ValueCallback<Uri> uploadMsg) {
        mFileChooser = uploadMsg;
        requestCameraPermission();
    }

    /**
     * 文件上传--5.0以上版本
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean fileChooserBoolean(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mShowFileChooser = filePathCallback;
        final String fileType = fileChooserParams.getAcceptTypes()[0];
        if (fileType.equals("video/*")) {
            // Video capture asks only for the camera permission, reusing request code 10012 from
            // requestCameraPermission.
            getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.CAMERA).requestCode(10012).
                    withRejectPolicy(new UIRejectPolicy())
                    .withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(R.string.prn_sdk_permission_camera_tip).withRejectExplain(R.string.prn_sdk_permission_camera_explain).withRejectExplainCompletely(R.string.prn_sdk_permission_camera_explain_rejection))
                    .callBack(new PermissionCallBack() {
                        @Override
                        public void onPermissionResult(PermissionResult result) {
                            if (result.resultCode == PermissionResult.GRANTED) {
                                try {
                                    mFileChooserUri = MediaCaptureUtil.openVideoCapture(PrnDegradeH5Activity.this);
                                    // A null URI means the capture could not be started, so the
                                    // page is answered with null at once rather than left waiting.
                                    if (mFileChooserUri == null) {
                                        fileChooserUpload(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fileChooserUpload(null);
                                }
                            } else {
                                fileChooserUpload(null);
                            }
                        }
                    }));
        } else {
            requestCameraPermission();
        }
        return true;
    }

    /**
     * Delivers one result to the pending callback, e.g. a URI u becomes u for the legacy callback
     * and {u} for the array callback, while null stays null. Clearing the callback afterwards
     * makes any later call a no-op.
     */
    private void fileChooserUpload(Uri uri) {
        if (mFileChooser != null) {
            mFileChooser.onReceiveValue(uri);
            mFileChooser = null;
        } else if (mShowFileChooser != null) {
            if (uri != null) {
                mShowFileChooser.onReceiveValue(new Uri[]{uri});
            } else {
                mShowFileChooser.onReceiveValue(null);
            }
            mShowFileChooser = null;
        }
    }

    /**
     * Builds a new popup on each call; each button handler sets the flag, acts, then dismisses,
     * which in turn runs onDismiss.
     */
    public void showDialog() {
        cameraPopWindow = new CameraPickDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.pop_btn_first) {
                    //拍摄照片
                    isFileChooserClick = true;
                    try {
                        mFileChooserUri = MediaCaptureUtil.openImageCapture(PrnDegradeH5Activity.this);
                        if (mFileChooserUri == null) {
                            fileChooserUpload(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileChooserUpload(null);
                    }
                } else if (id == R.id.pop_btn_second) {
                    //从相册中选择
                    isFileChooserClick = true;
                    try {
                        // The gallery picker is chosen by which callback form is waiting; if it
                        // throws, the failure is only logged.
                        if (mFileChooser != null) {
                            MediaCaptureUtil.openFileChooser(PrnDegradeH5Activity.this);
                        } else if (mShowFileChooser != null) {
                            MediaCaptureUtil.openImageChooser(PrnDegradeH5Activity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (id == R.id.pop_btn_cancel) {
                    isFileChooserClick = true;
                    fileChooserUpload(null);
                }
                // This dismiss triggers onDismiss, and because the flag is already true, no second
                // null is sent.
                if (cameraPopWindow != null && cameraPopWindow.isShowing()) {
                    cameraPopWindow.dismiss();
                }
            }
        });
        cameraPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isFileChooserClick) {
                    fileChooserUpload(null);
                }
                // Reset so the next popup starts with no button press recorded.
                isFileChooserClick = false;
            }
        });
        cameraPopWindow.showAtLocation((View) findViewById(R.id.Prn_sdk_h5_base_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Storage is requested only after the camera is granted, and the popup appears only after
        // both are granted; either denial answers the page with null.
        getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.CAMERA).requestCode(10012).
                withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(R.string.prn_sdk_permission_camera_tip).withRejectExplain(R.string.prn_sdk_permission_camera_explain).withRejectExplainCompletely(R.string.prn_sdk_permission_camera_explain_rejection))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        if (result.resultCode == PermissionResult.GRANTED) {
                            requestStoragePermission();
                        } else {
                            fileChooserUpload(null);
                        }
                    }
                }));
    }

    /**
     * 请求外部储存权限
     */
    private void requestStoragePermission() {
        getPermissionService().executePermissionRequest(new PermissionRequest(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).requestCode(10011)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false).withRejectExplainTip(R.string.prn_sdk_permission_storage_tip).withRejectExplain(R.string.prn_sdk_permission_storage_explain).withRejectExplainCompletely(R.string.prn_sdk_permission_storage_explain_rejection))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        if (result.resultCode == PermissionResult.GRANTED) {
                            showDialog();
                        } else {
                            fileChooserUpload(null);
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 51, a missing Intent or a result other than RESULT_OK gives null, e.g. a
        // cancelled picker returns null to the legacy callback.
        if (requestCode == 51) { //文件获取
            if (mFileChooser == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mFileChooser.onReceiveValue(result);
            mFileChooser = null;
        } else if (requestCode == 52) {//图片获取21以上
            if (mShowFileChooser == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                mShowFileChooser.onReceiveValue(new Uri[]{result});
            } else {
                mShowFileChooser.onReceiveValue(null);
            }
            mShowFileChooser = null;
        } else if (requestCode == 55) { //照片圈存
            // For capture codes, a RESULT_OK returns the stored save URI and anything else returns
            // null, delivered through fileChooserUpload to whichever callback waits.
            Uri uri = mFileChooserUri == null || resultCode != RESULT_OK ? null
                    : mFileChooserUri;
            fileChooserUpload(uri);
        } else if (requestCode == 57) { //视频圈存
            Uri uri = mFileChooserUri == null || resultCode != RESULT_OK ? null
                    : mFileChooserUri;
            fileChooserUpload(uri);
        }
    }
}
