/*
 * Shows a share poster made of an advert image, loaded from the intent's "imageUrl" extra, and a
 * QR code generated from its "barcodeUrl" extra. Each of three buttons renders the poster
 * container to a bitmap and passes it to saveImage. On a background thread, saveImage sends the
 * bitmap to one of two WX share modes, or saves it as a JPEG for QQ. The QQ path first asks for
 * storage write permission, and QQ results come back through QQUiListener to mQQHandler, which
 * closes the activity. onCreate must run initShare before initData, because initData writes into
 * the image views that initShare looks up.
 */
package com.mivaro.mobile.share.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.mobile.util.SimpleSNPMUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class LongImageShareActivity extends AppCompatActivity {
    private ImageView mIvAdv;
    private ImageView mIvBarcode;
    private IWXAPI mWxApi;
    private Tencent mTencent;
    /**
     * Request code passed to the permission helper for the storage check before a QQ share; it
     * differs from the codes onActivityResult forwards to Tencent.
     */
    private int mQQShareRequestCode = 10000;
    /**
     * Message codes for mQQHandler; both outcomes end the same way, by finishing the activity.
     */
    private static final int QQ_SHARE_SUCCESS = 65537;
    private static final int QQ_SHARE_FAIL = 65538;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity and runs handleMessage there; QQUiListener posts to it so finishing happens on that
     * thread.
     */
    private Handler mQQHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QQ_SHARE_SUCCESS://分享成功
                    finish();
                    break;
                case QQ_SHARE_FAIL://分享失败
                    finish();
                    break;
            }
        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initShare and initData call findViewById, or those lookups
        // would find no views.
        setContentView(R.layout.long_image_share_dialog);
        setLightMode();
        initShare();
        initData();
        // The share clients are created after the views are wired; clicks cannot arrive before
        // onCreate returns, so the handlers still see them set.
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ShareUtil.weiXinAppKey);
        mWxApi.registerApp(ShareUtil.weiXinAppKey);
    }

    private void setLightMode() {
        // On API 23 and later, paints the status bar white and switches its icons to the dark
        // variant so they stay visible; older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initShare() {

        mIvAdv = (ImageView) findViewById(R.id.share_img);
        // Hands the advert view to DimenUtils with a 720 by 1104 reference size.
        DimenUtils.init720pDimens(this, mIvAdv, 720.0F, 1104.0F);

        mIvBarcode = (ImageView) findViewById(R.id.share_barcode);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mIvBarcode.getLayoutParams();
        // Places the QR code 30% of the screen height down inside its parent; on a 1920-pixel-tall
        // display that is (int)(1920 * 0.3) = 576 pixels. The cast requires the parent to be a
        // FrameLayout.
        frameLayoutParams.topMargin = (int) (getResources().getDisplayMetrics().heightPixels * 0.3);
        mIvBarcode.setLayoutParams(frameLayoutParams);
        // Both WX buttons snapshot the same container and differ only in the button id that
        // saveImage switches on.
        findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup viewGroup  = (ViewGroup) findViewById(R.id.barcode_share_pic_container);
                saveImage(createViewBitmap(viewGroup), R.id.barcode_weixin_shareBtn);
            }
        });

        findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup viewGroup  = (ViewGroup) findViewById(R.id.barcode_share_pic_container);
                saveImage(createViewBitmap(viewGroup), R.id.barcode_weixin_friend_shareBtn);
            }
        });
        // 分享给QQ好友
        findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the QQ button click as event "3", alongside the "1" and "2" logged for
                // the two WX shares in saveImage.
                SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "2dtvvqt", "3");
                if (ShareUtils.isInstallQQ(LongImageShareActivity.this)) {
                    // Storage write access is needed because saveImage writes the snapshot to a
                    // file before handing its path to QQ.
                    String[] array = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    SNPermissionHelper snPermissionHelper = new SNPermissionHelper(LongImageShareActivity.this);
                    try {
                        // share2QQ runs only when every requested permission comes back granted; a
                        // denial leaves the screen open with nothing shared.
                        snPermissionHelper.startCheckPermission(array, 0x2C, mQQShareRequestCode, new SNPermissionCallBack() {
                            @Override
                            public void onDialogAgreeResult(boolean b) {
                            }

                            @Override
                            public void onPermissionResult(List<PermissionResultModel> permissionResultModels) {
                                if (isAllGranted(permissionResultModels)) {
                                    share2QQ();
                                }
                            }
                        });
                    } catch (Exception e) {

                    }

                } else {
                    // Without a QQ client no permission is requested and only a toast is shown.
                    displayToast(R.string.app_share_no_qq_client);
                }
            }
        });
    }

    /**
     * Returns true only when the list is non-empty and every entry reports isGrant; null or an
     * empty list counts as not granted. For results [granted, denied]: true && true gives true,
     * then true && false gives false, and the && skips the remaining checks.
     */
    public static boolean isAllGranted(List<PermissionResultModel> permissionResultModels) {
        if (permissionResultModels == null || permissionResultModels.isEmpty()) {
            return false;
        }
        boolean result = true;
        int size = permissionResultModels.size();
        for (int index = 0; index < size; index++) {
            result = result && permissionResultModels.get(index).isGrant();
        }
        return result;
    }

    /**
     * 分享给QQ好友
     */
    private void share2QQ() {
        ViewGroup viewGroup  = (ViewGroup) findViewById(R.id.barcode_share_pic_container);
        saveImage(createViewBitmap(viewGroup), R.id.barcode_qq_shareBtn);
    }

    private void initData() {
        ImageView mShareClose = (ImageView) findViewById(R.id.share_close);
        mShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取参数和数据
        String mImageUrl = getIntent().getStringExtra("imageUrl");
        // A missing or empty imageUrl leaves the advert view with its layout default.
        if (!TextUtils.isEmpty(mImageUrl)) {
            Meteor.with(this).
                    loadImage(mImageUrl, mIvAdv);
        }


        String mBarCodeUrl = getIntent().getStringExtra("barcodeUrl");

        if (!TextUtils.isEmpty(mBarCodeUrl)) {

            // The extra is passed through ShareUtil.shareWebUrl before encoding, so the QR code
            // holds that result, not the raw extra; a failed encode leaves the view unchanged.
            Bitmap mBitmap = createQRCode(ShareUtil.shareWebUrl(mBarCodeUrl, 0x07));
            if (mBitmap != null) {
                mIvBarcode.setImageBitmap(mBitmap);
                // FIT_XY stretches the bitmap to the view's bounds.
                mIvBarcode.setScaleType(ImageView.ScaleType.FIT_XY);

            }
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its full wanted size, then returns its
     * drawing cache. The bitmap belongs to the view's cache rather than being a separate copy, and
     * no layout pass is run here, so the cache uses the bounds from the last layout.
     */
    private Bitmap createViewBitmap(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    /**
     * Runs the share on a new thread so the file write and SDK calls stay off the UI thread. WX
     * shares log the click and finish at once; the QQ share saves the bitmap as a JPEG named by
     * the current time in milliseconds, such as 123456789.jpg, and leaves finishing to
     * QQUiListener.
     */
    private void saveImage(final Bitmap bmp, final int btnId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (btnId == R.id.barcode_weixin_shareBtn) {
                    ShareUtil.sharePicToWX(LongImageShareActivity.this, bmp, "1", mWxApi);
                    // The third argument to sharePicToWX is "1" here and empty in the branch
                    // below, which is all that separates the two WX modes.
                    SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "2dtvvqt", "1");
                    finish();
                } else if (btnId == R.id.barcode_weixin_friend_shareBtn) {
                    ShareUtil.sharePicToWX(LongImageShareActivity.this, bmp, "", mWxApi);
                    SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "2dtvvqt", "2");
                    finish();
                } else if (btnId == R.id.barcode_qq_shareBtn) {
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String filePath = ShareUtil.saveBitmap(bmp, fileName);
                    ShareUtil.sharePicToQQ(LongImageShareActivity.this, mTencent, filePath, new QQUiListener());
                }
            }
        }).start();
    }

    /**
     * Encodes content as a 500-pixel QR code with UTF-8 and level H settings through the HPS
     * encode service. Returns the bitmap only when the response code is "0000", and null
     * otherwise. The call is synchronous, and initData makes it on the UI thread.
     */
    public Bitmap createQRCode(String content) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int size = screenWidth * 500 / 960;
        HPSEncodeParams encodeParams = new HPSEncodeParams.Builder().setContent(content)
                .setSize(500)
                .setCharacterSet("UTF-8")
                .setSpaceLevel(HPSSpaceLevel.H)
                .setErrorCorrectionLevel(HPSErrorCorrectionLevel.H)
                .build(false);

        HPSEncodeService hpsEncodeService = HPSServiceControl.getInstance().
                getService(HPSEncodeService.class);

        HPSResponseBean<Bitmap> qrCodeResult = hpsEncodeService.syncCreateQRCode(encodeParams);

        if (qrCodeResult != null && qrCodeResult.getCode().equals("0000")) {
            return qrCodeResult.getData();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a poster exposure each time the activity resumes, so returning from a share app
        // counts again.
        SPMUtil.exposureClickStatistic("share", "share_poster", "\u6d77\u62a5\u5206\u4eab\u66dd\u5149");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are forwarded to Tencent, which reports the outcome through
        // a fresh QQUiListener; other results are ignored.
        if ((requestCode == 10103 || requestCode == 10104) && mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQUiListener());
        }

    }

    public void displayToast(int resId) {
        SuningToaster.showMessage(this, resId);
    }

    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        // Non-cancelable shortcut that delegates with cancelable set to false.
        displayDialog(title, message, false, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
    }

    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        CustomDialog customDialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftBtnText, leftClickListener)
                .setRightButton(rightBtnText, rightClickListener)
                .setCancelable(cancelable)
                .create();
        // Shown through the platform fragment manager, tagged with the dialog's own name.
        customDialog.show(getFragmentManager(), customDialog.getName());
    }


    /**
     * Maps QQ callbacks to handler messages: completion sends success, while errors and cancel
     * send failure, and either message finishes the activity.
     */
    public class QQUiListener implements IUiListener {

        @Override
        public void onError(UiError error) {
            mQQHandler.sendEmptyMessage(QQ_SHARE_FAIL);

        }

        @Override
        public void onComplete(Object response) {
            mQQHandler.sendEmptyMessage(QQ_SHARE_SUCCESS);
        }

        @Override
        public void onCancel() {
            mQQHandler.sendEmptyMessage(QQ_SHARE_FAIL);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears ShareUtil's static api field when this screen is destroyed.
        ShareUtil.api = null;
        // Drops pending QQ results so they cannot finish the activity after destruction, then
        // releases the handler.
        if (mQQHandler != null) {
            mQQHandler.removeMessages(QQ_SHARE_SUCCESS);
            mQQHandler.removeMessages(QQ_SHARE_FAIL);
            mQQHandler = null;
        }
    }
}
