/*
 * Starts capture and picker activities from a caller activity, each with its own request code (55
 * photo, 57 video, 51 and 52 image pickers) that the caller matches in its result callback. The
 * two capture methods create a timestamped target file under a fixed folder on external storage
 * and turn it into a Uri through FileUtil. They pass that Uri as the output location and return
 * it, so the caller must keep it to find the captured file once the result arrives. Every method
 * skips its work when ActivityLifeCycleUtil.isActivityDestory reports the activity, and the
 * capture methods then return null.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.TimeUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnDegradeH5Activity;

import java.io.File;

public class MediaCaptureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * open camera
     * 启动相机
     */
    public static Uri openImageCapture(Activity content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 16619, new Class[]{Activity.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // Stays null when the activity check fails, so callers must handle a null return instead
        // of waiting for a photo.
        Uri cameraUri = null;
        if (!ActivityLifeCycleUtil.isActivityDestory(content)) {

            String imagePath = Environment
                    .getExternalStorageDirectory() + "//SNEPA/h5/";
            File fileDir = new File(imagePath);

            // Creates the missing folder tree so the camera app has a place to write the file.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // A timestamped name keeps each photo apart from earlier ones in the same folder.
            String fileName = "camera_" + TimeUtil.currentTimeToYMDHMS() + ".jpg";
            File file = new File(imagePath, fileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            // The capture app writes to this Uri rather than to the path directly, which is why
            // the read and write grants below are added.
            cameraUri = FileUtil.getUriForFile(content, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // resolveActivity returns null when no installed app handles the intent; a toast is
            // then shown and null is returned, rather than a Uri for a file that will never be
            // written.
            if (intent.resolveActivity(content.getPackageManager()) != null) {
                content.startActivityForResult(intent, 55);
            } else {
                ToastUtil.showMessage(content, "未检测到相机设备");
                cameraUri = null;
            }

        }
        return cameraUri;
    }


    /**
     * open video camera
     */
    public static Uri openVideoCapture(PrnDegradeH5Activity content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 16622, new Class[]{PrnDegradeH5Activity.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // Same flow as openImageCapture, but for an .mp4 file with request code 57; it accepts
        // only PrnDegradeH5Activity, not any Activity.
        Uri videoFileUri = null;
        if (!ActivityLifeCycleUtil.isActivityDestory(content)) {
            String imagePath = Environment
                    .getExternalStorageDirectory() + "//SNEPA/h5/";
            File fileDir = new File(imagePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            String fileName = "camera_" + TimeUtil.currentTimeToYMDHMS() + ".mp4";
            File file = new File(imagePath, fileName);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoFileUri = FileUtil.getUriForFile(content, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(content.getPackageManager()) != null) {
                // These extras are added only after a recorder app has been found.
                intent.putExtra("android.intent.extras.CAMERA_FACING_FRONT", 1);       //调用前置摄像头
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20971520L);        //限制视频最大字节 20MB
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);    //限制拍摄时间10S
                content.startActivityForResult(intent, 57);
            } else {
                ToastUtil.showMessage(content, "未检测到相机设备");
                videoFileUri = null;
            }

        }
        return videoFileUri;
    }


    /**
     * open image and file chooser
     * 打开图片及文件选择器
     */
    public static void openFileChooser(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16620, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
            // Requests any openable image through the system chooser titled "File Chooser"; the
            // pick arrives later with request code 51, and nothing is returned here.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 51);
        }
    }

    /**
     * open image chooser
     * 打开图片选择器
     */
    public static void openImageChooser(Activity content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 16621, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityLifeCycleUtil.isActivityDestory(content)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Builds the same kind of chooser as openFileChooser by hand, wrapping the image
            // request in ACTION_CHOOSER with a title; the result comes back with request code 52.
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INTENT, intent);
            chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            content.startActivityForResult(chooser, 52);
        }
    }
}
