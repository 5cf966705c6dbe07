/*
 * Shows a receipt-style image passed in by the caller and offers three actions on a second image:
 * share it to WeChat as a chat message, share it to WeChat Moments, or save it locally. Both
 * images arrive as byte arrays in the Intent, and initView decodes them once. Both WeChat buttons
 * go through saveImage, which sends the image on a worker thread using the mWxApi instance
 * registered in onCreate and then closes the screen. The save button first asks for storage
 * permission, then writes a cache file through MeteorCompat and has the media scanner index it.
 * All three actions use the same bitmapForShare field.
 */
package com.mivaro.mobile.share.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.MeteorCompat;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.ImageUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.util.Paths;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

public class ImageAndMiniProgramShareActivity extends Activity implements View.OnClickListener{

    /**
     * Robust hot-patch hook that both the instance methods and the static isAllGranted pass to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 晒小票标识
     */
    public final static String BARCODE_SHARE_FROM = "shareFrom";
    /**
     * Created and registered in onCreate before any button is wired, so it is set by the time
     * either WeChat share runs.
     */
    private IWXAPI mWxApi;
    /**
     * 展示用的小票
     */
    private byte[] picDataForShow;
    /**
     * 分享的小票
     */
    private byte[] picDataForShare;
    private Bitmap bitmapForShow;
    /**
     * Decoded from picDataForShare and handed unchanged to both WeChat shares and the local save;
     * it stays null if that extra was missing or empty.
     */
    private Bitmap bitmapForShare;
    private String path;
    private String title;
    private String userName;
    private String imageUrl;
    /**
     * Assigned by the download thread started in initView, so it stays null until that download
     * returns.
     */
    private Bitmap miniBitmap;
    /**
     * 分享的来源
     */
    private int shareFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a loaded patch handles onCreate, none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23142, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_share_dialog_common);
        TranslucentBarUtil.setTranslucentBar(this,true);

        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ShareUtil.weiXinAppKey);
        // The app id has to be registered before mWxApi is used by the share calls in saveImage.
        mWxApi.registerApp(ShareUtil.weiXinAppKey);

        Intent intent = getIntent();
        // Defaults to 4371 when the caller sends no shareFrom extra.
        shareFrom = intent.getIntExtra(BARCODE_SHARE_FROM, 4371);
        // pic_data only feeds the on-screen preview, while picDataEvaluate is what gets shared or
        // saved; either can be absent.
        picDataForShow = intent.getByteArrayExtra("pic_data");
        picDataForShare = intent.getByteArrayExtra("picDataEvaluate");
        path = intent.getStringExtra("path");
        title = intent.getStringExtra("title");
        userName = intent.getStringExtra("userName");
        imageUrl = intent.getStringExtra("imageUrl");
        // Runs after all extras are read, because it decodes the byte arrays and checks imageUrl.
        initView();
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imgView = findViewById(R.id.share_img);
        // A null or zero-length array skips decoding, so the preview keeps whatever the layout
        // supplies.
        if (picDataForShow != null && picDataForShow.length > 0) {
            bitmapForShow = BitmapFactory.decodeByteArray(picDataForShow, 0, picDataForShow.length);
            imgView.setImageBitmap(bitmapForShow);
        }

        if (picDataForShare != null && picDataForShare.length > 0) {
            bitmapForShare = BitmapFactory.decodeByteArray(picDataForShare, 0, picDataForShare.length);
        }
        // The download runs on its own thread so the network fetch does not block onCreate;
        // nothing here waits for it.
        if (!TextUtils.isEmpty(imageUrl)){
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23147, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    miniBitmap = ImageUtil.returnBitmap(imageUrl,false);
                }
            }).start();
        }

        ImageView mShareClose = (ImageView) findViewById(R.id.share_close);
        mShareClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23148, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // All three action buttons share this activity's onClick, which tells them apart by view
        // id.
        View wxFriend = findViewById(R.id.barcode_weixin_shareBtn);
        View wxCircle = findViewById(R.id.barcode_weixin_circle_shareBtn);
        View local = findViewById(R.id.barcode_save_shareBtn);
        wxFriend.setOnClickListener(this);
        wxCircle.setOnClickListener(this);
        local.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23144, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Both WeChat buttons pass their own id on, so saveImage can pick the share target. For
        // example, a Moments tap calls saveImage(bitmapForShare,
        // R.id.barcode_weixin_circle_shareBtn).
        if (id == R.id.barcode_weixin_shareBtn) {
            saveImage(bitmapForShare, R.id.barcode_weixin_shareBtn);
        } else if (id == R.id.barcode_weixin_circle_shareBtn) {
            saveImage(bitmapForShare, R.id.barcode_weixin_circle_shareBtn);
        } else if (id == R.id.barcode_save_shareBtn) {
            // Saving writes to storage, so the write is deferred until the permission callback
            // reports a result.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            SNPermissionHelper permissionHelper = new SNPermissionHelper(this);
            try {
                // The request code comes from mQQShareRequestCode, 10000; it is declared below but
                // is already set before any click can happen.
                permissionHelper.startCheckPermission(permissions,44,mQQShareRequestCode, new SNPermissionCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(List<PermissionResultModel> resultModels) {
                        if (PatchProxy.proxy(new Object[]{resultModels}, this, changeQuickRedirect, false, 23149, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The image is saved only when every requested permission comes back
                        // granted; a partial or empty result does nothing.
                        if (isAllGranted(resultModels)) {
                            // Each save gets a name from the current time in milliseconds, such as
                            // <cacheDirectory>/<millis>.jpg, so repeated taps produce separate
                            // files.
                            String imagePath = Paths.cacheDirectory() + File.separator
                                    + System.currentTimeMillis() + ".jpg";
                            MeteorCompat.saveImage(ImageAndMiniProgramShareActivity.this, bitmapForShare, imagePath, "",
                                    new MeteorCompat.SaveImageListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onSaveImageResult(boolean isSuccess, String errMsg, String savePath) {
                                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), errMsg, savePath}, this, changeQuickRedirect, false, 23150, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // On failure, errMsg is ignored and no message is
                                            // shown.
                                            if (isSuccess) {
                                                // The scan broadcast makes the new file visible to
                                                // gallery apps without waiting for a full media
                                                // rescan.
                                                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                Uri uri = Uri.fromFile(new File(savePath));
                                                intentBc.setData(uri);
                                                sendBroadcast(intentBc);
                                                SuningToaster.showMessage(ImageAndMiniProgramShareActivity.this, R.string.share_save_success);
                                            }
                                        }
                                    });
                        }
                    }
                    // The agree-dialog outcome is not acted on; only onPermissionResult drives the
                    // save.
                    @Override
                    public void onDialogAgreeResult(boolean agree) {
                    }
                });
            }catch (Exception e){

            }
        }
    }

    private int mQQShareRequestCode = 10000;

    private static final int QQ_SHARE_SUCCESS = 0x00010001;

    private static final int QQ_SHARE_FAIL = 0x00010002;

    /**
     * Returns true only for a non-null, non-empty list whose every entry reports isGrant. For
     * example, [granted, denied] gives true && true, then true && false, so false; null or empty
     * gives false. Because && short-circuits, isGrant is not called on entries after the first
     * denial.
     */
    public static boolean isAllGranted(List<PermissionResultModel> permissionResultModels) {
        // A static method passes null as the instance and true as the static flag to the patch
        // guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionResultModels}, null, changeQuickRedirect, true, 23146, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isGranted = true;
        if (permissionResultModels != null && !permissionResultModels.isEmpty()) {
            int len = permissionResultModels.size();
            for (int i = 0; i < len; i++) {
                isGranted = isGranted && permissionResultModels.get(i).isGrant();
            }
        } else {
            isGranted = false;
        }
        return isGranted;
    }

    /**
     * 在子线程中分享图片到微信
     *
     * @param btnId
     */
    private void saveImage(final Bitmap bmp, final int btnId) {
        if (PatchProxy.proxy(new Object[]{bmp, new Integer(btnId)}, this, changeQuickRedirect, false, 23145, new Class[]{Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the share and the finish call run on this new thread, not on the UI thread.
        Thread thread = new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23151, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The friend button passes "1" and the Moments button passes "" as the third
                // argument to sharePicToWX; any other id makes the thread do nothing.
                if (btnId == R.id.barcode_weixin_shareBtn) {
                    ShareUtil.sharePicToWX(ImageAndMiniProgramShareActivity.this, bmp, "1", mWxApi);
                    // The activity closes right after the share call returns, whatever its
                    // outcome.
                    finish();
                } else if (btnId == R.id.barcode_weixin_circle_shareBtn) {
                    ShareUtil.sharePicToWX(ImageAndMiniProgramShareActivity.this, bmp, "", mWxApi);
                    finish();
                }
            }
        });
        thread.start();
    }
}
