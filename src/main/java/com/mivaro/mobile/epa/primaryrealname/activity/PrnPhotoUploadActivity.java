/*
 * Shows a preview of the image file whose path arrives in the intent, after checking its extension
 * and size and, for size type "1", compressing it. On confirmation it uploads the file through
 * OSSUtils under the business type from the intent. The caller gets one of three results:
 * RESULT_OK with a "serverId" extra on success, RESULT_CANCELED on a rejected type or a failed
 * upload, or code 51 when the user asks to pick again. initView must run before initData, because
 * initData writes to the views that initView finds. The upload button stays disabled until a
 * bitmap is shown, and the two callback fields close the screen when the upload ends.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseActivity2;
import com.mivaro.mobile.epa.primaryrealname.util.PhotoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrnPhotoUploadActivity extends BaseActivity2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys read in initData: the file path, a size type whose value "1" enables
     * compression, and the business type passed on to the upload.
     */
    public static final String IMAGE_PATH = "image_path";
    public static final String SIZE_TYPE = "size_type";
    public static final String BUSINESS_TYPE = "business_type";

    public static final String URI_PATH = "uri_path";
    private ImageView photo;
    private TextView reselect;
    private TextView select;
    /**
     * Starts as the file at IMAGE_PATH and may be replaced by its compressed copy; it stays null
     * when the path is missing or the type is rejected, which uploadImage reports as a data error.
     */
    private File imageFile;
    private String businessType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch redirect is installed and PatchProxy reports the call as supported, the
        // method returns without running its own body; most methods here open with this same
        // guard.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16297, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: initData sets the image and enables select, and both views are only
        // looked up in initView.
        initView();
        initData();
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        photo = (ImageView) findViewById(R.id.prn_sdk_photo);
        reselect = (TextView) findViewById(R.id.prn_sdk_reselect);
        select = (TextView) findViewById(R.id.prn_sdk_select);
        reselect.setOnClickListener(this);
        select.setOnClickListener(this);
        // Upload stays off until initData has loaded and shown the bitmap, so any early return
        // there leaves only the reselect action usable.
        select.setEnabled(false);
    }

    private void initData() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String fileName  = getIntent().getStringExtra(IMAGE_PATH);
        String sizeType = getIntent().getStringExtra(SIZE_TYPE);
        businessType = getIntent().getStringExtra(BUSINESS_TYPE);
        // With no path nothing is shown and select stays disabled, but the screen stays open.
        if (fileName == null) {
            return;
        }

        // This is a case-insensitive suffix check on the whole path, and any other type is
        // rejected and closes the screen.
        String lowerName = fileName.toLowerCase(Locale.ROOT);
        if (!lowerName.endsWith("jpg") && !lowerName.endsWith("jpeg")
                && !lowerName.endsWith("png") && !lowerName.endsWith("gif")) {
            ToastUtil.showMessage(getString(R.string.prn_sdk_photo_type_error));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        imageFile  = new File(fileName);

        // Files over 10485760 bytes (10 MiB) are refused with a dialog whose only button returns
        // result 51, the same code the reselect button uses; because exists() is checked first, a
        // missing file skips this check.
        if (imageFile.exists() && imageFile.length() > 10485760L) {
            CustomAlertDialog.showNoTitleLeftBtn(getFragmentManager(), "图片尺寸过大，请重新选择", "重新选择", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16302, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //重新选择相片
                    setResult(51);
                    finish();
                }
            }, false);
            return;
        }
        // Broadcasts the file's Uri, built by FileUtil, to the media scanner before any
        // compression.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(FileUtil.getUriForFile(this, imageFile));
        sendBroadcast(scannerIntent);
        // Compression needs both size type "1" and more than 1048576 bytes (1 MiB): a 3 MiB file
        // is compressed, a 900 KiB file is not; if compressImage throws FileNotFoundException,
        // imageFile keeps the original.
        if ("1".equals(sizeType) && imageFile.length() > 1048576L) {
            try {
                imageFile = PhotoUtil.compressImage(imageFile);
            } catch (FileNotFoundException e){
                e.printStackTrace();
            }
        }


        // Loaded after any compression, so the preview shows the file that will be uploaded.
        Bitmap bitmap = PhotoUtil.loadBitmap(this, imageFile);

        photo.setImageBitmap(bitmap);
        select.setEnabled(true);
    }

    @Override
    public int getContentLayout() {
        return R.layout.prn_sdk_activity_photo_upload;
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16300, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reselect returns result 51 without uploading; select starts the upload.
        int id = v.getId();
        if (id == R.id.prn_sdk_reselect) {
            //选择相片
            setResult(51);
            finish();
        } else if (id == R.id.prn_sdk_select) {
            //提交相片
            uploadImage();
        }
    }

    /**
     * Checks that a file and business type are present, blocks the screen with a progress dialog
     * set as not dismissable, and hands the encoded file to OSSUtils; the outcome arrives in
     * iOssSuccess or iFail.
     */
    private void uploadImage() {

        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imageFile == null) {
            ToastUtil.showMessage(getString(R.string.prn_sdk_photo_data_error));
            return;
        }
        if (TextUtils.isEmpty(businessType)) {
            ToastUtil.showMessage(getString(R.string.prn_sdk_photo_data_error));
            return;
        }
        // Disabled before the upload starts so a second tap cannot start another one; both
        // callbacks enable it again.
        select.setEnabled(false);
        ProgressViewDialog.getInstance().showProgressDialog(this);
        ProgressViewDialog.getInstance().setCannotDissmis();

        // Arguments for OSSUtils.getAndUpload: a single name "image.jpg" and the encoded file
        // under key "serverId", the same key success reads from the map it receives.
        ArrayList<String> copies = new ArrayList<>();
        copies.add("image.jpg");
        HashMap<String, byte[]> extra = new HashMap<>();
        extra.put("serverId", PhotoUtil.encodeFile(imageFile));

        OSSUtils.getInstance().getAndUpload(businessType, copies, extra, iOssSuccess, iFail);
    }

    /**
     * Upload succeeded: closes the dialog and returns the "serverId" value to the caller with
     * RESULT_OK.
     */
    private OSSUtils.IOSSSuccess iOssSuccess = new OSSUtils.IOSSSuccess() {
        @Override
        public void success(Map<String, String> extra) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 16303, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once the activity is destroyed the callback does nothing, so no dialog, view or
            // result is touched on a finished screen.
            if (ActivityLifeCycleUtil.isActivityDestory(PrnPhotoUploadActivity.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            select.setEnabled(true);
            Intent intent = new Intent();
            intent.putExtra("serverId", extra.get("serverId"));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private OSSUtils.IFail iFail = new OSSUtils.IFail() {
        @Override
        public void fail(String e) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 16304, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ActivityLifeCycleUtil.isActivityDestory(PrnPhotoUploadActivity.this)) {
                return;
            }
            //提交失败，提示并关闭页面
            ProgressViewDialog.getInstance().dismissProgressDialog();
            select.setEnabled(true);
            // A null or empty message closes the screen without a toast.
            if (!TextUtils.isEmpty(e)) {
                ToastUtil.showMessage(e);
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    };
}
