/*
 * Shows a picture and lets the user share it to WeChat or save it to the device. onCreate reads
 * the share source from the intent, creates the Tencent and WeChat API handles, and builds the
 * screen only for BARCODE_SHARE_FROM_OTHER. initPicShare fills one ImageView from bytes, a file
 * path or a URL. Each of the three buttons reads back, through getShownBitmap, whatever bitmap
 * that view holds at click time. The third button asks for storage permission, saves the bitmap as
 * a JPEG in the cache directory and asks the media scanner to index it, and onDestroy clears the
 * static ShareUtil.api.
 */
package com.mivaro.mobile.share.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.MeteorRequestOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.MeteorCompat;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.util.Paths;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

/**
 * 二维码分享
 */

public class BarCodeShareActivity extends SuningBaseActivity {

    private IWXAPI mWxApi;
    private Tencent mTencent;

    /**
     * Intent extra key holding one of the BARCODE_SHARE_FROM_* values.
     */
    public static final String BARCODE_SHARE_FROM = "shareFrom";

    public static final int BARCODE_SHARE_FROM_PRODUCT_DETAIL = 101;
    public static final int BARCODE_SHARE_FROM_OTHER = 102;
    public static final int BARCODE_SHARE_FROM_NORMAL = 103;

    private int shareFrom;

    private byte[] picData;
    /**
     * Request code passed to the permission helper for the save button.
     */
    private int mQQShareRequestCode = 10000;
    private int mWidth;
    private String mProductNameDesc;
    private String mProductNameTitle;
    private TextView mProductName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock applies only when the SDK level equals O exactly, not on any later
        // level.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {//只允许竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A missing extra defaults to BARCODE_SHARE_FROM_OTHER; any other value leaves the
        // activity without a content view.
        shareFrom = getIntent().getIntExtra(BARCODE_SHARE_FROM, BARCODE_SHARE_FROM_OTHER);
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID,
                getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
                ShareUtil.weiXinAppKey);
        // The same key creates and registers the handle that both WeChat buttons pass to
        // ShareUtil.
        mWxApi.registerApp(ShareUtil.weiXinAppKey);
        if (shareFrom == BARCODE_SHARE_FROM_OTHER) {
            initPicShare();
        }
    }

    private void initPicShare() {
        setContentView(R.layout.barcode_share_dialog_common);
        ImageView mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ImageView pic = (ImageView) findViewById(R.id.share_img);
        picData = getIntent().getByteArrayExtra("pic_data");
        String picPath = getIntent().getStringExtra("picPath");
        String picUrl = getIntent().getStringExtra("picUrl");

        // Each source that is present sets the same view, in the order bytes, then file, then URL,
        // so a later source replaces an earlier image.
        if (null != picData && picData.length > 0) {
            final Bitmap bigbitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
            pic.setImageBitmap(bigbitmap);
        }

        if (!TextUtils.isEmpty(picPath)) {
            final Bitmap bigbitmap = BitmapFactory.decodeFile(picPath);
            pic.setImageBitmap(bigbitmap);
        }

        if (!TextUtils.isEmpty(picUrl)) {
            Meteor.with(this)
                    .loadImage(picUrl, pic, MeteorRequestOptions.of().override(Integer.MIN_VALUE));
        }

        findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is shared unless the image view holds a BitmapDrawable at the
                        // time of the click. Each button reads the picture that is showing at that moment.
                        Bitmap bitmap = getShownBitmap(pic);
                        if (bitmap == null) {
                            return;
                        }
                        // This button passes "1" where the other WeChat button passes an empty
                        // string; otherwise both share the same shown bitmap through mWxApi.
                        ShareUtil.sharePicToWX(BarCodeShareActivity.this, bitmap, "1",mWxApi);
                    }
                });

        findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = getShownBitmap(pic);
                        if (bitmap == null) {
                            return;
                        }
                        ShareUtil.sharePicToWX(BarCodeShareActivity.this, bitmap, "", mWxApi);
                    }
                });

        findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Despite its id, this button saves the shown picture to local storage
                        // rather than sharing it, and it does so only after every requested
                        // permission is reported granted.
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        SNPermissionHelper mPermission = new SNPermissionHelper(BarCodeShareActivity.this);
                        try {
                            mPermission.startCheckPermission(permissions,13,mQQShareRequestCode, new SNPermissionCallBack() {
                                @Override
                                public void onPermissionResult(List<PermissionResultModel> permissionResultModels) {
                                    if (isAllGranted(permissionResultModels)) {
                                        Bitmap bitmap = getShownBitmap(pic);
                                        if (bitmap == null) {
                                            return;
                                        }
                                        // The file name is the current time in milliseconds, so
                                        // each save gets a new file unless two saves happen in the
                                        // same millisecond.
                                        String filePath = Paths.cacheDirectory() + File.separator +
                                                System.currentTimeMillis() + ".jpg";
                                        MeteorCompat.saveImage(BarCodeShareActivity.this,
                                                bitmap,//目标图片bitmap
                                                filePath,//本地文件路径
                                                "",
                                                new MeteorCompat.SaveImageListener() {
                                                    @Override
                                                    public void onSaveImageResult(boolean isSuccess, String msg, String localFilePath) {
                                                        if (isSuccess) {
                                                            // The scan broadcast with the saved file's URI asks
                                                            // the media scanner to index the file so galleries
                                                            // can list it. A failed save shows no message.
                                                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                            Uri uri = Uri.fromFile(new File(localFilePath));
                                                            intent.setData(uri);
                                                            sendBroadcast(intent);
                                                            SuningToaster.showMessage(BarCodeShareActivity.this,R.string.share_save_success);
                                                        }
                                                    }
                                                });
                                    }
                                }
                                @Override
                                public void onDialogAgreeResult(boolean b) {

                                }
                            });
                        }catch (Exception exception){
                            // Any exception thrown while starting the permission check is logged,
                            // and the click is otherwise ignored.
                            Log.e("BarCodeShareActivity", "save picture failed", exception);
                        }
                    }
                });
    }

    /**
     * Returns true only when the list is non-empty and every model reports granted. For example,
     * [granted, denied] gives false, and null or an empty list also gives false. Once ret turns
     * false, && skips the isGrant call for the remaining models.
     */
    public static boolean isAllGranted(List<PermissionResultModel> models) {
        if (models == null || models.isEmpty()) {
            return false;
        } else {
            boolean ret = true;
            int len = models.size();
            for (int i = 0; i < len; ++i) {
                PermissionResultModel model = models.get(i);
                ret = ret && model.isGrant();
            }

            return ret;
        }
    }

    /**
     * Returns null when the view holds no drawable or a drawable that is not a BitmapDrawable, for
     * example before any image source has been set; callers then do nothing.
     */
    private static Bitmap getShownBitmap(ImageView pic) {
        if (pic.getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) pic.getDrawable()).getBitmap();
        }
        return null;
    }

    /**
     * 在子线程中将bitmap分享到微信并关闭页面
     *
     * @param bmp bitmap
     * @param id  btn_id
     */
    private void saveImage(final Bitmap bmp, final int id) {

        new Thread(new Runnable() {
            public void run() {
                if (id == R.id.barcode_weixin_shareBtn) {
                    ShareUtil.sharePicToWX(BarCodeShareActivity.this,
                            bmp, "1", mWxApi);
                    BarCodeShareActivity.this.finish();
                } else if (id == R.id.barcode_weixin_friend_shareBtn) {
                    ShareUtil.sharePicToWX(BarCodeShareActivity.this,
                            bmp, "", mWxApi);
                    BarCodeShareActivity.this.finish();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports an exposure statistic on every resume, so returning to this screen counts again.
        SPMUtil.exposureClickStatistic("aN3p7eaaaA","share_qr","二维码分享曝光");
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Page statistics are turned off for this screen.
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void displayToast(int resId) {
        SuningToaster.showMessage(BarCodeShareActivity.this, resId);
    }

    @Override
    public void onDestroy() {
        // ShareUtil.api is static, so clearing it here affects every user of ShareUtil, not only
        // this screen.
        super.onDestroy();
        //分享完毕后重置api
        ShareUtil.api = null;
    }
}
