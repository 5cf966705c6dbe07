/*
 * Lets the user pick an image with the camera or from storage, then sends it to a square crop.
 * showDialog opens a reusable SelectPictureDialog whose buttons all call mImageListener. A camera
 * capture is saved in the image folder under a timestamp name kept in fileName, while picking from
 * storage returns the chosen image's URI. The hosting activity must pass the result to
 * handlePicResult, which chooses the URI and calls gotoPictureCutting. The crop writes to the path
 * set with setFileOutPath and returns under REQUEST_CODE_CUT.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPicture {

    public static final int REQUEST_CODE_CUT = 0xf1;

    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    // 选择图片弹出框
    private SelectPictureDialog mUpdatePicDialog;

    /**
     * Set by the camera branch and read by handlePicResult when the result carries no Intent, so
     * both calls must happen on the same instance.
     */
    private String fileName = "";
    /**
     * Crop output path; it must be set through setFileOutPath before gotoPictureCutting runs.
     */
    private String fileOutPath = "";

    public SelectPicture(Activity pActivity) {
        this.mActivity = pActivity;
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32646, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (mUpdatePicDialog == null) {
            mUpdatePicDialog = new SelectPictureDialog(mActivity, mImageListener);
        }
        mUpdatePicDialog.show();
    }

    private View.OnClickListener mImageListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32649, new Class[]{View.class},
                    Void.TYPE).isSupported) {
                return;
            }

            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                // 获取照相汇图片文件名
                try {
                    File file = Utils.getImageFilePath(mActivity);
                    // If the image folder is not writable, the insert-card message is shown and
                    // the camera does not start.
                    if (file.canWrite()) {
                        // 保证每次File文件叫都唯一
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        fileName = sdf.format(new Date()) + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, fileName)));
                        // The photo comes back under request code 1015, as the web view screens expect.
                        mActivity.startActivityForResult(intent, 1015);
                    } else {
                        SuningToaster.showMessage(mActivity, R.string.insert_sdcard);
                    }
                } catch (Exception e) {
                    SuningToaster.showMessage(mActivity, R.string.camera_is_not_available);
                }
                mUpdatePicDialog.dismiss();
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                // 从sdcard或者是文件读取图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The picked image comes back under request code 1014.
                mActivity.startActivityForResult(intent, 1014);
                mUpdatePicDialog.dismiss();
            } else if (mUpdatePicDialog.isShowing()) {
                mUpdatePicDialog.dismiss();
            }
        }
    };

    /**
     * 设置裁剪图片的输出路径
     *
     * @param cuteName
     */
    public void setFileOutPath(String cuteName) {
        fileOutPath = cuteName;
    }

    public void handlePicResult(int requestCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, data}, this, changeQuickRedirect, false, 32647,
                new Class[]{int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        Uri originalUri = null;
        // A null Intent is treated as a camera result, so the file named by fileName is used;
        // otherwise the picked URI comes from the Intent's data.
        if (data == null) {
            File filePath = Utils.getImageFilePath(mActivity);
            File imageFile = new File(filePath, fileName);
            originalUri = Uri.fromFile(imageFile);
        } else {
            originalUri = data.getData();
        }
        // 跳入选择图片裁减
        gotoPictureCutting(originalUri, 200, 200);
    }

    public void gotoPictureCutting(Uri originalUri, int width, int height) {
        if (PatchProxy.proxy(new Object[]{originalUri, width, height}, this, changeQuickRedirect, false, 32648,
                new Class[]{Uri.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        // A 1:1 aspect with a 200 by 200 output gives a square image; scaleUpIfNeeded asks the
        // crop app to enlarge a smaller source to that size.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.fileOutPath)));
        mActivity.startActivityForResult(intent, REQUEST_CODE_CUT);
    }

}
