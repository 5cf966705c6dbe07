/*
 * Launches system pickers and capture apps for images and video through startActivityForResult,
 * each with its own fixed request code that the calling activity matches in onActivityResult. The
 * capture methods first build a timestamped target file under an external-storage folder, pass its
 * Uri as the output, and return that File or Uri. They return null when the activity is finishing,
 * when no capture app resolves, or when the camera cannot be opened; in the last case a dialog
 * leads to the app's settings page.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtils {

    /**
     * Request code for returning from the app details settings screen, so onActivityResult can
     * tell it apart from the picker and capture codes.
     */
    public static final int REQUEST_SETTING_CAMERA_PERMISSION = 10003;

    static SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddhhmmssSSS");
    public static void openFileChooserImpl(
            final Activity activity) {


        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            return;
        }

        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("image/*");
        // The result arrives with request code 13, and a picked image comes back as the Uri in the
        // returned intent's data.
        activity.startActivityForResult(
                Intent.createChooser(chooserIntent, "File Chooser"), 13);


    }

    public static void
    openShowFileChooserImpl(final Activity activity) {


        if(ActivityLifeCycleUtil.isActivityDestory(activity) ){
            return;
        }

        //相册
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        // Unlike openFileChooserImpl, this builds the ACTION_CHOOSER intent by hand and reports
        // under request code 14.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");


        activity.startActivityForResult(
                chooserIntent, 14);


    }


    /**
     * 调起相机拍照
     */
    public static File openShowFileChooserCamera(final Activity activity) {

        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            return null;
        }

        //相机
        File imageFile = null;

        // The same folder is used by openCameraRecordVideo; mkdirs also creates any missing parent
        // folders.
        String path = Environment.getExternalStorageDirectory()
                + "//SNEPA/" + "h5/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names take the form camera_ followed by the 17-digit stamp from getyMdhmsStr and then
        // .jpg.
        String name = "camera_" + getyMdhmsStr(new Date()) + ".jpg";
        imageFile = new File(path, name);

        Intent cameraIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // The capture app writes into the file behind this Uri, which is why the File itself is
        // returned for the caller to read later.
        Uri fileUri = com.mivaro.mobile.epa.kits.utils.FileUtil.getUriForFile(activity, imageFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                fileUri);
        // resolveActivity returns null when no installed app handles image capture; in that case a
        // toast is shown and null is returned.
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Capture starts with request code 12 only when the camera opens; otherwise the
            // settings dialog is shown and null is returned, so a non-null result means the
            // capture app was launched.
            if(checkCameraPermission(activity)){
                activity.startActivityForResult(cameraIntent,
                        12);
            }else{
                CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(),
                        "无法访问相机", "请在\"设置>权限\"中，设置为打开状态",
                        "取消", null, "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(intent, REQUEST_SETTING_CAMERA_PERMISSION);
                            }
                        },false);

                imageFile = null;
            }

        } else {
            //否则
            ToastUtil.showMessage("未检测到相机设备");
            imageFile = null;
        }


        return imageFile;
    }

    /**
     * Mirrors openShowFileChooserCamera for video, but returns the output Uri instead of the File
     * and reports under request code 11.
     */
    public static Uri openCameraRecordVideo(final Activity activity) {


        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            return null;
        }
        //录像
        Uri videoUri = null;

        String path = Environment.getExternalStorageDirectory()
                + "//SNEPA/" + "h5/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "camera_" + getyMdhmsStr(new Date()) + ".mp4";
        File videoFile = new File(path, name);


        Intent video = new Intent(
                MediaStore.ACTION_VIDEO_CAPTURE);
        videoUri = com.mivaro.mobile.epa.kits.utils.FileUtil.getUriForFile(activity, videoFile);
        video.putExtra(MediaStore.EXTRA_OUTPUT,
                videoUri);
        if (video.resolveActivity(activity.getPackageManager()) != null) {

            if(checkCameraPermission(activity)){
                video.putExtra("android.intent.extras.CAMERA_FACING_FRONT", 1);//0-后摄像头;1-前摄像头。
                video.putExtra( MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // Limits recordings to 20*1024*1024 = 20,971,520 bytes.
                video.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20*1024*1024L);
                activity.startActivityForResult(video,
                        11);
            }else{
                CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(),
                        "无法访问相机", "请在\"设置>权限\"中，设置为打开状态",
                        "取消", null, "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(intent, REQUEST_SETTING_CAMERA_PERMISSION);
                            }
                        },false);

                videoUri = null;
            }



        } else {
            videoUri = null;
            ToastUtil.showMessage("未检测到相机设备");

        }

        return videoUri;
    }



    /**
     * 判断相机权限
     */
    @SuppressWarnings("deprecation")
    private static boolean checkCameraPermission(Activity activity) {
        // Access is judged by opening the default camera: any exception leaves isCanUse false, and
        // a camera that did open is released at once so the capture app can take it.
        Camera mCamera = null;
        boolean isCanUse = false;

        try {
            mCamera = Camera.open();
            isCanUse = true;
        } catch (Exception e) {
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * 获取年月日时分秒毫秒字符串
     */
    public static String getyMdhmsStr(Date date) {
        // A null date falls back to the current time; the pattern yields 4+2+2+2+2+2+3 = 17
        // digits.
        if (date == null) {
            date = new Date();
        }

        return dateyMdhms.format(date);
    }

}
