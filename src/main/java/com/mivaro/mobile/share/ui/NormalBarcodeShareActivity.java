/*
 * Shows a QR-code share screen for the url passed in the launching Intent, in one of two layouts
 * chosen by the shareFrom extra. Both layouts turn that url into a 500-pixel QR bitmap through the
 * HPS encode service. In the product-detail layout, the WeChat, Moments and QQ buttons draw the
 * share_root view into a bitmap and pass it to a new thread, which calls the ShareUtil share
 * helpers; QQ first checks for storage permission and writes the image to a file. QQ results come
 * back through onActivityResult into QQUiListener, which posts to mQQHandler so that the screen
 * closes. onCreate builds the WeChat and QQ API objects, and the share thread and the result path
 * both read them later.
 */
package com.mivaro.mobile.share.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * 类描述:二维码分享详情页
 * 其他界面若是点击分享"显示二维码分享界面",请进入该activity
 * <p>
 */
public class NormalBarcodeShareActivity extends SuningBaseActivity {
    /**
     * Intent extra key read once in onCreate. Only BARCODE_SHARE_FROM_PRODUCT_DETAIL picks the
     * product layout. Any other value picks the normal layout, and so does a missing extra, which
     * falls back to BARCODE_SHARE_FROM_OTHER.
     */
    public static final String BARCODE_SHARE_FROM = "shareFrom";//打开二维码分享界面入口
    public static final int BARCODE_SHARE_FROM_PRODUCT_DETAIL = 101;//分享商品详情页面
    public static final int BARCODE_SHARE_FROM_OTHER = 102;//分享其他页面
    public static final int BARCODE_SHARE_FROM_NORMAL = 103;//分享普通页面

    /**
     * Entry value read in onCreate. It picks the layout, and it is compared again when deciding
     * whether to resize the QR view to the window width.
     */
    private int shareFrom;
    private IWXAPI mWxApi;
    private Tencent mTencent;
    /**
     * Request code given to SNPermissionHelper for the storage-permission check that comes before
     * a QQ share.
     */
    private int mQQShareRequestCode = 10000;

    /**
     * Message codes that QQUiListener posts to mQQHandler. The handler finishes the activity for
     * both, so the two codes differ only in name.
     */
    private static final int QQ_SHARE_SUCCESS = 65537;
    private static final int QQ_SHARE_FAIL = 65538;

    private byte[] picData;
    private String mProductNameTitle;
    private String mProductNameDesc;
    private TextView mProductName;
    /**
     * Window width in pixels, set only in initNormalShare as 80% of the display width. It stays 0
     * unless that method has run.
     */
    private int mWidth;

    /**
     * Slot for the Robust patch library. Each method passes it to PatchProxy.proxy, and when the
     * result reports isSupported, a patch has already handled the call. The method then returns
     * early, returning the patch's result where it has a return value. Each nested class below has
     * its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isPagerStatisticsEnable() {
        // Reports false for page statistics on this screen. Exposure is logged by hand in onResume
        // instead.
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. This field
     * initializer runs while the activity is being constructed, so finish() is called through that
     * thread's queue.
     */
    private Handler mQQHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23213, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Success and failure both close the screen. A message with any other what value is
            // ignored.
            switch (msg.what) {
                case QQ_SHARE_SUCCESS:
                    finish();
                    break;

                case QQ_SHARE_FAIL:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23192, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Portrait is locked only when the API level is exactly 26. Other levels keep the
        // orientation the activity is otherwise given.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 拿到数据 分享数据 判定 是商品还是其他数据
        Intent intent = getIntent();
        shareFrom = intent.getIntExtra(BARCODE_SHARE_FROM, BARCODE_SHARE_FROM_OTHER);
        //获取TencentAPI对象
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, this.getApplicationContext());
        //微信分享初始化
        mWxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), ShareUtil.weiXinAppKey);
        // Both SDK objects are created before either layout is built, because saveImage's thread
        // and onActivityResult read mWxApi and mTencent later.
        mWxApi.registerApp(ShareUtil.weiXinAppKey);
        // For example, shareFrom 101 goes to getIntentData, while 102, 103 or a missing extra go
        // to initNormalShare.
        if (shareFrom == BARCODE_SHARE_FROM_PRODUCT_DETAIL) {
            getIntentData(getIntent());
        } else {
            initNormalShare();
        }
    }

    /**
     * 获取意图传递过来的信息
     *
     * @param intent Activity间传递的intent
     */
    private void getIntentData(Intent intent) {
        // The intent parameter is not read; the helpers call getIntent() themselves.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 23193, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters here. initGoodsDetailShare sets the content view, and initPublicData's
        // findViewById lookups only resolve once that layout is in place.
        initGoodsDetailShare();
        initPublicData();
    }

    /**
     * 商品详情类型二维码分享
     */
    private void initGoodsDetailShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This must come first, because every findViewById below and in initPublicData looks up
        // views in this layout.
        this.setContentView(R.layout.barcode_share_dialog);
        //加载商品图片
        String productUrl = getIntent().getStringExtra("productUrl");
        // With no productUrl, the share image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(productUrl)) {
            ImageView shareImg = (ImageView) findViewById(R.id.share_img);
            Meteor.with(this).loadImage(productUrl, shareImg);
        }
        mProductNameDesc = getIntent().getStringExtra("desc");
        // An empty or missing desc hides the subtitle instead of showing blank text.
        if (!TextUtils.isEmpty(mProductNameDesc)) {
            ((TextView) findViewById(R.id.product_sub_title)).setText(mProductNameDesc);
            findViewById(R.id.product_sub_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.product_sub_title).setVisibility(View.GONE);
        }
        // 微信分享
        findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23206, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //分享图片
                RelativeLayout shareRoot = (RelativeLayout) findViewById(R.id.share_root);
                // Draws share_root as it is laid out at click time, so the shared image matches
                // the screen. saveImage then sends it from a background thread.
                saveImage(createViewBitmap(shareRoot), R.id.barcode_weixin_shareBtn);
            }
        });
        // 微信朋友圈分享
        findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23207, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RelativeLayout shareRoot = (RelativeLayout) findViewById(R.id.share_root);
                // Same capture as the WeChat button. Only the button id differs, and saveImage
                // uses that id to choose the Moments branch.
                saveImage(createViewBitmap(shareRoot), R.id.barcode_weixin_friend_shareBtn);
            }
        });
        //QQ分享
        findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23208, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a QQ client the user gets a toast, and no permission check or capture
                // happens.
                if (ShareUtils.isInstallQQ(NormalBarcodeShareActivity.this)) {
                    String permission[] = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    SNPermissionHelper snPermissionHelper = new SNPermissionHelper(NormalBarcodeShareActivity.this);
                    try {
                        // The callback shares only when isAllGranted reports every requested
                        // permission granted. If permission is denied, the screen stays open and
                        // nothing is shared.
                        snPermissionHelper.startCheckPermission(permission, 44, mQQShareRequestCode, new SNPermissionCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onPermissionResult(List<PermissionResultModel> list) {
                                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23209, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (isAllGranted(list)) {
                                    share2QQ();
                                }
                            }

                            @Override
                            public void onDialogAgreeResult(boolean isAgree) {
                            }
                        });
                    } catch (Exception e) {
                    }
                } else {
                    displayToast(R.string.app_share_no_qq_client);
                }
            }
        });
    }

    /**
     * 分享商品到QQ
     */
    private void share2QQ() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // share_root is drawn when permission is granted, not at the moment of the click.
        RelativeLayout shareRoot = (RelativeLayout) findViewById(R.id.share_root);
        saveImage(createViewBitmap(shareRoot), R.id.barcode_qq_shareBtn);
    }

    private void initPublicData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These ids resolve in barcode_share_dialog, which initGoodsDetailShare has already set.
        mProductName = (TextView) findViewById(R.id.product_share_name);
        mProductNameTitle = getIntent().getStringExtra("title");
        // An empty or missing title hides the name view.
        if (!TextUtils.isEmpty(mProductNameTitle)) {
            mProductName.setText(mProductNameTitle);
            mProductName.setVisibility(View.VISIBLE);
        } else {
            mProductName.setVisibility(View.GONE);
        }

        ImageView mShareClose = (ImageView) findViewById(R.id.share_close);
        ImageView mShareBarCode = (ImageView) findViewById(R.id.share_barcode);
        mShareClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23210, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // The url extra passes through ShareUtil.shareWebUrl with argument 7 before encoding, so
        // the QR code holds that helper's result rather than the raw extra.
        String mBarCodeUrl = getIntent().getStringExtra("url");
        // 获取到二维码地址
        Log.i("mBarCodeUrl======", mBarCodeUrl);
        Bitmap mBitmap = createQRCode(ShareUtil.shareWebUrl(mBarCodeUrl, 7));
        // createQRCode returns null when encoding does not succeed, and the barcode view then
        // keeps its layout default.
        if (mBitmap != null) {
            mShareBarCode.setImageBitmap(mBitmap);
            // 分享其他页面时按窗口宽度缩放二维码
            if (shareFrom == BARCODE_SHARE_FROM_OTHER) {
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (mWidth * 0.8), (int) (mWidth * 0.8));
                mShareBarCode.setLayoutParams(mLayoutParams);
            }
            // FIT_XY stretches the 500-pixel bitmap to fill the view's bounds exactly.
            mShareBarCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * 普通跳转 二维码分享界面
     */
    private void initNormalShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The normal layout sets its own window size below, unlike the product layout.
        this.setContentView(R.layout.bar_code_share_layout);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        // For example, a 1080-pixel-wide display gives mWidth = 864. The window takes that width,
        // and its height wraps the content.
        mWidth = (int) (d.getWidth() * 0.8);
        getWindow().setLayout(mWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        mProductName = (TextView) findViewById(R.id.product_share_name);
        mProductNameDesc = getIntent().getStringExtra("desc");
        // In this layout, desc rather than title fills the name view, and it is set without an
        // emptiness check.
        mProductName.setText(mProductNameDesc);

        ImageView mShareClose = (ImageView) findViewById(R.id.share_close);
        ImageView mShareBarCode = (ImageView) findViewById(R.id.share_barcode);
        mShareClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23211, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        String mBarCodeUrl = getIntent().getStringExtra("url");
        Log.i("mBarCodeUrl======", mBarCodeUrl);
        // Same encoding as the product path: shareWebUrl with 7, then a 500-pixel QR code.
        Bitmap mBitmap = createQRCode(ShareUtil.shareWebUrl(mBarCodeUrl, 7));
        if (mBitmap != null) {
            mShareBarCode.setImageBitmap(mBitmap);
            // 分享其他页面时按窗口宽度缩放二维码
            if (shareFrom == BARCODE_SHARE_FROM_OTHER) {
                // With mWidth 864, the QR view becomes (int)(864 * 0.8) = 691 pixels square,
                // because the cast truncates 691.2.
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (mWidth * 0.8), (int) (mWidth * 0.8));
                mShareBarCode.setLayoutParams(mLayoutParams);
            }
            mShareBarCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Returns true only when the list is non-null and non-empty and every entry's isGrant() is
     * true. For example, [granted, denied] gives false, and an empty list also gives false. Once
     * one entry is false, && skips the remaining isGrant calls, but the loop still walks the list.
     * Because the method is static, it passes null as the patch target.
     */
    public static boolean isAllGranted(List<PermissionResultModel> permissionResultModelList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionResultModelList}, null, changeQuickRedirect, true, 23198, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (permissionResultModelList == null || permissionResultModelList.isEmpty()) {
            return false;
        }
        boolean allGranted = true;
        int size = permissionResultModelList.size();
        for (int i = 0; i < size; i++) {
            allGranted = allGranted && permissionResultModelList.get(i).isGrant();
        }
        return allGranted;
    }

    /**
     * 绘制成Bitmap对象
     */
    private Bitmap createViewBitmap(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23199, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The bitmap takes the view's current laid-out size. Bitmap.createBitmap throws when
        // either size is 0, so the view must already be laid out. ARGB_8888 uses 4 bytes per
        // pixel, so a 720 by 1000 view needs about 2.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and all its children onto the bitmap-backed canvas.
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片组件
     */
    private void saveImage(final Bitmap bmp, final int btnId) {
        if (PatchProxy.proxy(new Object[]{bmp, new Integer(btnId)}, this, changeQuickRedirect, false, 23200, new Class[]{Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each click starts its own thread, so the share SDK calls and the QQ file write run off
        // the main thread.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23212, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The WeChat branches finish as soon as the image is handed over. The QQ branch
                // leaves closing to QQUiListener through mQQHandler.
                if (btnId == R.id.barcode_weixin_shareBtn) {
                    // The two WeChat branches differ only in the third argument, "1" here and ""
                    // for Moments.
                    ShareUtil.sharePicToWX(NormalBarcodeShareActivity.this, bmp, "1", mWxApi);
                    finish();
                } else if (btnId == R.id.barcode_weixin_friend_shareBtn) {
                    ShareUtil.sharePicToWX(NormalBarcodeShareActivity.this, bmp, "", mWxApi);
                    finish();
                } else if (btnId == R.id.barcode_qq_shareBtn) {
                    // The current time in milliseconds plus ".jpg" gives each capture its own file
                    // name, unless two captures fall in the same millisecond.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String filePath = ShareUtil.saveBitmap(bmp, fileName);
                    // saveBitmap's returned path is passed straight to the QQ share call, with a
                    // new listener for this share.
                    ShareUtil.sharePicToQQ(NormalBarcodeShareActivity.this, mTencent, filePath, new QQUiListener());
                }
            }
        }).start();
    }

    /**
     * 类描述:分享到QQ
     * <p>
     */
    public class QQUiListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 23214, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cancel also maps to QQ_SHARE_FAIL, so only onComplete posts QQ_SHARE_SUCCESS, and
            // all three callbacks end in finish().
            mQQHandler.sendEmptyMessage(QQ_SHARE_FAIL);
        }

        @Override
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23215, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            mQQHandler.sendEmptyMessage(QQ_SHARE_SUCCESS);
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23216, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mQQHandler.sendEmptyMessage(QQ_SHARE_FAIL);
        }
    }

    /**
     * 生成二维码
     *
     * @param barCodeUrl 二维码内容
     */
    public Bitmap createQRCode(String barCodeUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{barCodeUrl}, this, changeQuickRedirect, false, 23201, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Asks for a 500-pixel square code in UTF-8, with level H for both spacing and error
        // correction. In the QR standard, level H is the highest error correction, which lets the
        // code survive more damage but makes it denser.
        HPSEncodeParams params = new HPSEncodeParams.Builder()
                .setContent(barCodeUrl)
                .setSize(500)
                .setCharacterSet("UTF-8")
                .setSpaceLevel(HPSSpaceLevel.H)
                .setErrorCorrectionLevel(HPSErrorCorrectionLevel.H)
                .build(false);
        HPSEncodeService encodeService = HPSServiceControl.getInstance().getService(HPSEncodeService.class);
        // This is a synchronous call, so encoding runs on the caller's thread; both callers run
        // during layout setup in onCreate.
        HPSResponseBean<Bitmap> bitmapResponseBean = encodeService.syncCreateQRCode(params);

        Bitmap bitmap = null;
        // Only response code "0000" counts as success. A null response or any other code returns
        // null.
        if (null != bitmapResponseBean && bitmapResponseBean.getCode().equals("0000")) {
            bitmap = bitmapResponseBean.getData();
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //SPM页面流量打点
        SPMUtil.exposureClickStatistic("aN3p7eaaaA", "share_qr", "二维码分享曝光");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 23203, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10103 and 10104 are forwarded to the QQ SDK, each time with a new
        // QQUiListener. Other results go only to the base class.
        if (requestCode == 10103 || requestCode == 10104) {
            if (mTencent != null) {
                //将QQ分享结果交给QQUiListener处理
                Tencent.onActivityResultData(requestCode, resultCode, data, new QQUiListener());
            }
        }
    }

    @Override
    public void displayToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23204, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the message through the shared toaster component for this activity.
        SuningToaster.showMessage(this, resId);
    }

    /**
     * 在activity销毁的时候处理一些释放资源
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the static ShareUtil.api field when this screen is destroyed.
        ShareUtil.api = null;
        if (mQQHandler != null) {
            // Queued share outcomes are removed before the handler is dropped, so a pending
            // finish() does not reach a destroyed activity.
            mQQHandler.removeMessages(QQ_SHARE_SUCCESS);
            mQQHandler.removeMessages(QQ_SHARE_FAIL);
            mQQHandler = null;
        }
    }
}
