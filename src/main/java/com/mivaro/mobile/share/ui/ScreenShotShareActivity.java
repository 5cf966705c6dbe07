/*
 * Shows a share poster built from a cached screenshot with a QR code area beneath it, and shares a
 * snapshot of that poster to WeChat timeline, WeChat friends or QQ. After each resume, until setup
 * succeeds, initData is scheduled: it decodes the screenshot, sizes the poster container around
 * it, fades it in, and fills the barcode view. The barcode comes from a local QR of the share URL,
 * or, in rank mode, from a short-URL task chained into a mini-code image task that falls back to
 * the local QR. A share click captures the container with createViewBitmap and hands it to
 * saveImage on a worker thread. QQ results come back through onActivityResult, QQUiListener and
 * mQQHandler, which closes the activity.
 */
package com.mivaro.mobile.share.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.hps.factory.HPSServiceControl;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.interfaces.HPSSpaceLevel;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.task.LongToShortTask;
import com.mivaro.mobile.share.task.MiniCodeTask;
import com.mivaro.mobile.share.util.FilesUtils;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.mobile.util.SimpleSNPMUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.List;

public class ScreenShotShareActivity extends AppCompatActivity {
    /**
     * Passed to every PatchProxy.proxy guard in this class; each method and callback starts with
     * such a guard and returns at once when isSupported is true, returning the guard's result in
     * methods that have one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mIvAdv;
    private ImageView mIvBarcode;
    private Tencent mTencent;
    /**
     * Both QQ result codes lead to finish(), so any QQ outcome (success, error or cancel) closes
     * the activity.
     */
    private static final int QQ_SHARE_SUCCESS = 0x10001;
    private static final int QQ_SHARE_FAIL = 0x10002;
    /**
     * Built with the no-argument Handler constructor during activity construction, so messages run
     * on that thread's looper; onDestroy removes pending QQ messages and nulls this field.
     */
    private Handler mQQHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23240, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Only the two QQ codes are acted on; any other message is ignored.
            switch (msg.what) {
                case QQ_SHARE_SUCCESS:
                    finish();
                    break;
                case QQ_SHARE_FAIL:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    private View shareRoot;
    private static final String TAG = "ScreenShotShareActivity";
    /**
     * Handed to SNPermissionHelper as the request code for the storage permission check made
     * before a QQ share.
     */
    private int mQQShareRequestCode = 10000;
    private IWXAPI mWxApi;
    private TextView tv_desc;
    private ImageView iv_logo;
    private View bottom_qr;
    /**
     * Read from the "isRank" intent extra in initData; when true the barcode area starts hidden
     * and is filled by the short-URL and mini-code tasks.
     */
    private boolean mIsRank = false;
    /**
     * mPage comes from the "page" extra; mScene is only set by a successful short-URL result and
     * is then passed to MiniCodeTask.
     */
    private String mPage, mScene;
    /**
     * Set only after the screenshot decodes; while false, each onResume schedules another initData
     * call.
     */
    private boolean hasInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23217, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initShare, since initShare looks views up with
        // findViewById.
        setContentView(R.layout.screen_shot_share_dialog);
        setLightMode();
        initShare();
        // The QQ and WeChat clients are created after the click listeners are attached, but the
        // listeners only use them when a share runs.
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, this.getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ShareUtil.weiXinAppKey);
        mWxApi.registerApp(ShareUtil.weiXinAppKey);
    }

    private void setLightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Below API 23 the window is left unchanged; the light status bar flag exists only from
        // that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Drawing system bar backgrounds and clearing translucent status are needed for
            // setStatusBarColor to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 黑色字体
        }
    }

    private void initShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The poster container; its size is set in initData, and it is the view captured for every
        // share.
        shareRoot = findViewById(R.id.barcode_share_pic_container);
        mIvAdv = (ImageView) findViewById(R.id.share_img);
        mIvBarcode = (ImageView) findViewById(R.id.share_barcode);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23238, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //发朋友圈
                final ViewGroup shareRoot = (ViewGroup) ScreenShotShareActivity.this.findViewById(R.id.barcode_share_pic_container);
                // In rank mode this restores the bottom QR area and container height before the
                // capture.
                showBarImageView();
                // Posting to the next frame lets the layout change from showBarImageView apply
                // before the container is drawn into a bitmap.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23239, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Bitmap bmp = createViewBitmap(shareRoot);
                        // The button id selects the WeChat timeline branch in saveImage.
                        saveImage(bmp, R.id.barcode_weixin_shareBtn);
                    }
                });
            }
        });
        findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23243, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 微信好友
                final ViewGroup shareRoot = (ViewGroup) ScreenShotShareActivity.this.findViewById(R.id.barcode_share_pic_container);
                // Same restore-then-capture order as the timeline button, so the bottom QR area is
                // part of the image.
                showBarImageView();
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23244, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Bitmap bmp = createViewBitmap(shareRoot);
                        // The button id selects the WeChat friend branch in saveImage, which
                        // passes an empty scene string instead of "1".
                        saveImage(bmp, R.id.barcode_weixin_friend_shareBtn);
                    }
                });
            }
        });

        findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23245, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the QQ button click with the same ids as the WeChat branches, with "3"
                // marking this button.
                SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "1vkm43l", "3");
                // Without a QQ client installed, only a toast is shown and no permission check or
                // capture happens.
                boolean isInstallQQ = ShareUtils.isInstallQQ(ScreenShotShareActivity.this);
                if (isInstallQQ) {

                    // Write access to external storage is requested because the QQ branch saves
                    // the poster to a file before sharing.
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    SNPermissionHelper helper = new SNPermissionHelper(ScreenShotShareActivity.this);
                    try {
                        // The share continues only inside the callback, and only if every
                        // requested permission is granted; an exception thrown while starting the
                        // check is swallowed, so the click then does nothing.
                        helper.startCheckPermission(permissions, 0x2C, mQQShareRequestCode, new SNPermissionCallBack() {
                            @Override
                            public void onPermissionResult(List<PermissionResultModel> resultModels) {
                                if (PatchProxy.proxy(new Object[]{resultModels}, this, changeQuickRedirect, false, 23246, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (isAllGranted(resultModels)) {
                                    if (mIsRank) {
                                        // In rank mode the barcode view is overwritten with the
                                        // locally generated QR of share_url before capture.
                                        showQRCode();
                                    }
                                    showBarImageView();
                                    // share2QQ posts the capture, so the bar restore from
                                    // showBarImageView is laid out first.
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
     * Returns true only when the list is non-empty and every entry reports isGrant; for example
     * [granted, denied] gives false, and null or an empty list gives false.
     */
    public static boolean isAllGranted(List<PermissionResultModel> resultModels) {
        PatchProxyResult lPatchProxyResult = PatchProxy.proxy(new Object[]{resultModels}, null, changeQuickRedirect, true, 23220, new Class[]{List.class}, Boolean.TYPE);
        if (lPatchProxyResult.isSupported) {
            return (Boolean) lPatchProxyResult.result;
        }
        if (resultModels == null || resultModels.isEmpty()) {
            return false;
        }
        boolean isAllGranted = true;
        int size = resultModels.size();
        for (int index = 0; index < size; index++) {
            // The && keeps the result false once any entry is denied; the loop still walks the
            // whole list.
            isAllGranted = isAllGranted && resultModels.get(index).isGrant();
        }
        return isAllGranted;
    }

    /**
     * Captures the poster one frame later and routes it into the QQ branch of saveImage.
     */
    private void share2QQ() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting on the container delays the capture until pending layout changes are applied.
        shareRoot.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23247, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ViewGroup shareRoot = (ViewGroup) ScreenShotShareActivity.this.findViewById(R.id.barcode_share_pic_container);
                Bitmap bmp = createViewBitmap(shareRoot);
                saveImage(bmp, R.id.barcode_qq_shareBtn);
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Logs a poster exposure on every resume, not only the first.
        SPMUtil.exposureClickStatistic("share", "share_poster", "海报分享曝光");
        if (!hasInit) {
            // initData reads laid-out view heights, which are zero before the first layout pass;
            // the 150 ms delay posts it after the view is attached.
            shareRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23248, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    initData();
                }
            }, 150);
        }
    }

    /**
     * Wires the close button, fills the title and logo, then sizes the poster from the cached
     * screenshot and starts a 300 ms fade-in. If the file exists but does not decode yet, it
     * reschedules itself every 300 ms and returns early; if the file is null it skips sizing and
     * hasInit stays false. Last, it fills the barcode for rank or normal mode.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView mShareClose = (ImageView) findViewById(R.id.share_close);
        bottom_qr = findViewById(R.id.bottom_qr);
        mShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23249, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        getIntent().getStringExtra("showType");
        String logo_url = getIntent().getStringExtra("logo_url");
        String share_title = getIntent().getStringExtra("share_title");
        if (!TextUtils.isEmpty(share_title)) {
            // Titles longer than ten chars are cut to ten plus "..."; "abcdefghijkl" (12 chars)
            // becomes "abcdefghij...", while a ten-char title is shown whole.
            if (share_title.length() > 10) {
                tv_desc.setText(share_title.substring(0, 10) + "...");
            } else {
                tv_desc.setText(share_title);
            }
        }
        if (!TextUtils.isEmpty(logo_url)) {
            // The logo loads only when a URL is given; otherwise iv_logo keeps its layout image.
            Meteor.with(this).loadImage(logo_url, iv_logo);
        }
        File file = FilesUtils.getScreenShotCacheFile(this);
        // The image view's laid-out height, which is the height the poster must fit.
        int qrHasHeight = mIvAdv.getHeight();
        if (file != null) {
            Bitmap adBm = BitmapFactory.decodeFile(file.getAbsolutePath());
            // A null decode returns here before hasInit is set, so the barcode step below is also
            // skipped until a later call succeeds.
            if (adBm == null) {
                mIvAdv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23250, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        initData();
                    }
                }, 300);
                return;
            }
            // From here on onResume stops scheduling initData.
            hasInit = true;
            ViewGroup.LayoutParams rootParams = shareRoot.getLayoutParams();
            ViewGroup.LayoutParams imgParams = mIvAdv.getLayoutParams();
            ViewGroup.LayoutParams shareCloseParams = mShareClose.getLayoutParams();
            // Tall screenshots are scaled down to the view's height; shorter ones keep their size
            // but are capped in width.
            if (adBm.getHeight() >= qrHasHeight) {
                // Example: a 1080x2340 bitmap in a 1200 px high view gives newWidth 1080*1200/2340
                // = 553 and image height 2340*553/1080 = 1198; the container is 553 wide and 1200
                // plus the bottom QR height tall.
                int newWidth = ((adBm.getWidth() * mIvAdv.getHeight()) / adBm.getHeight());
                imgParams.width = newWidth;
                imgParams.height = adBm.getHeight() * newWidth / adBm.getWidth();
                rootParams.width = newWidth;
                rootParams.height = qrHasHeight + bottom_qr.getHeight();
            } else {
                // Example: a 1080 px screen and a 60 px close button give maxWidth 1080 - 150 =
                // 930; a 720x1000 bitmap keeps width 720 and height 1000*720/720 = 1000.
                int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels - shareCloseParams.width * 2.5f);
                int newWidth = Math.min(adBm.getWidth(), maxWidth);
                int newHeight = adBm.getHeight() * newWidth / adBm.getWidth();
                imgParams.width = newWidth;
                imgParams.height = newHeight;
                rootParams.width = newWidth;
                rootParams.height = bottom_qr.getHeight() + newHeight;
            }
            mIvAdv.setLayoutParams(imgParams);
            shareRoot.setLayoutParams(rootParams);
            mIvAdv.setImageBitmap(adBm);
            // The container starts at 0.1 alpha and the animator raises it linearly to 1 over 300
            // ms using the animated fraction.
            shareRoot.setAlpha(0.1f);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23251, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    float value = animation.getAnimatedFraction();
                    shareRoot.setAlpha(value);
                }
            });
            animator.start();
        }

        // The current value, false unless already set, is the default when the extra is absent.
        mIsRank = getIntent().getBooleanExtra("isRank", mIsRank);
        SuningLog.d(TAG, "isIn LongImageShareActivity mIsRank=" + mIsRank);
        if (mIsRank) {
            mPage = getIntent().getStringExtra("page");
            String scene = getIntent().getStringExtra("scene");
            // The bottom QR area is hidden until a share click restores it, and the container
            // shrinks to the image height.
            hideBarImageView();
            // The "scene" extra is the long URL to shorten; mScene is replaced by the short-URL
            // result.
            processPath(scene);
        } else {
            // Normal mode draws the local QR of share_url right away.
            showQRCode();
        }
    }

    /**
     * Turns QQ share callbacks into handler messages: error and cancel send QQ_SHARE_FAIL,
     * completion sends QQ_SHARE_SUCCESS, and both close the activity.
     */
    public class QQUiListener implements IUiListener {
        @Override
        public void onError(UiError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23253, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            mQQHandler.sendEmptyMessage(QQ_SHARE_FAIL);
        }

        @Override
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23254, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            mQQHandler.sendEmptyMessage(QQ_SHARE_SUCCESS);
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23255, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mQQHandler.sendEmptyMessage(QQ_SHARE_FAIL);
        }
    }

    /**
     * Measures the view with unspecified specs and returns its drawing cache, the bitmap owned by
     * the view rather than a copy; it is rebuilt on each call.
     */
    private Bitmap createViewBitmap(View v) {
        PatchProxyResult lPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23224, new Class[]{View.class}, Bitmap.class);
        if (lPatchProxyResult.isSupported) {
            return (Bitmap) lPatchProxyResult.result;
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 生成视图的绘图缓存
        v.buildDrawingCache();
        // 获取视图在屏幕上的bitmap
        Bitmap bit = v.getDrawingCache();
        return bit;
    }

    /**
     * Runs the share on a new thread so encoding and file writing stay off the click handler; the
     * button id picks the branch, and any other id does nothing.
     */
    private void saveImage(final Bitmap bmp, final int btnId) {
        if (PatchProxy.proxy(new Object[]{bmp, btnId}, this, changeQuickRedirect, false, 23225, new Class[]{Bitmap.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23252, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the QQ branch fills path, with the file written by ShareUtil.saveBitmap.
                String path = "";
                if (btnId == R.id.barcode_weixin_shareBtn) {
                    // WeChat gets the bitmap directly with scene "1"; the activity closes right
                    // after the call returns, without waiting for a share result.
                    ShareUtil.sharePicToWX(ScreenShotShareActivity.this, bmp, "1", mWxApi);
                    SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "1vkm43l", "1");
                    finish();
                } else if (btnId == R.id.barcode_weixin_friend_shareBtn) {
                    ShareUtil.sharePicToWX(ScreenShotShareActivity.this, bmp, "", mWxApi);
                    SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "1vkm43l", "2");
                    finish();
                } else if (btnId == R.id.barcode_qq_shareBtn) {
                    // The file name is the current time in milliseconds plus ".jpg", so each QQ
                    // share writes a new file.
                    String filePath = System.currentTimeMillis() + ".jpg";
                    path = ShareUtil.saveBitmap(bmp, filePath);
                    // The QQ result arrives later through onActivityResult and a new QQUiListener.
                    ShareUtil.sharePicToQQ(ScreenShotShareActivity.this, mTencent, path, new QQUiListener());
                }
            }
        }).start();
    }

    /**
     * Encodes text synchronously into a 500 px QR image with high error correction and UTF-8;
     * returns null unless the service responds with code "0000".
     */
    public Bitmap createQRCode(String text) {
        PatchProxyResult lPatchProxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23226, new Class[]{String.class}, Bitmap.class);
        if (lPatchProxyResult.isSupported) {
            return (Bitmap) lPatchProxyResult.result;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int qrCodeWH = 500 * width / 960;
        Bitmap mBitmap = null;
        HPSEncodeParams params = new HPSEncodeParams.Builder().setContent(text)
                .setSize(500)
                .setCharacterSet("UTF-8")
                .setSpaceLevel(HPSSpaceLevel.H)
                .setErrorCorrectionLevel(HPSErrorCorrectionLevel.H)
                .build(false);
        HPSEncodeService encodeService = HPSServiceControl.getInstance().getService(HPSEncodeService.class);
        HPSResponseBean<Bitmap> responseBean = encodeService.syncCreateQRCode(params);
        // A null response or any other code leaves the result null, and callers then keep the
        // current barcode image.
        if (null != responseBean && responseBean.getCode().equals("0000")) {
            mBitmap = responseBean.getData();
        }
        return mBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 23227, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享回调的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            // Forwards the QQ result to a fresh QQUiListener only when the QQ client was created.
            if (mTencent != null)
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        new QQUiListener());
        }
    }

    /**
     * 显示提示语句
     */
    public void displayToast(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 23228, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id is a string resource, as in the no-QQ-client toast.
        SuningToaster.showMessage(this, id);
    }


    /**
     * 显示提示框，包含监听回调结果
     *
     * @param title            标题
     * @param msg              消息
     * @param leftBtnTextParam 左边按钮文案
     * @param leftListener     左边按钮监听事件
     * @param rightBtnTextParam    右边按钮文案
     * @param rightListener    右边按钮监听事件
     */
    public void displayDialog(CharSequence title, CharSequence msg, CharSequence leftBtnTextParam,
                              View.OnClickListener leftListener, CharSequence rightBtnTextParam, View.OnClickListener rightListener) {
        if (PatchProxy.proxy(new Object[]{title, msg, leftBtnTextParam, leftListener, rightBtnTextParam, rightListener}, this, changeQuickRedirect, false, 23229, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with cancelable set to false, so the back button does not close this dialog.
        displayDialog(title, msg, false, leftBtnTextParam, leftListener, rightBtnTextParam, rightListener);
    }

    /**
     * 显示提示框，包含监听回调结果
     *
     * @param title            标题
     * @param msg              消息
     * @param cancelable       手机物理按钮是否允许关闭dialog
     * @param leftBtnTextParam 左边按钮文案
     * @param leftListener     左边按钮监听事件
     * @param rightBtnTextParam    右边按钮文案
     * @param rightListener    右边按钮监听事件
     */
    public void displayDialog(CharSequence title, CharSequence msg, boolean cancelable, CharSequence leftBtnTextParam,
                              View.OnClickListener leftListener, CharSequence rightBtnTextParam, View.OnClickListener rightListener) {
        // The boolean is passed to the guard as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{title, msg, cancelable ? (byte) 1 : (byte) 0, leftBtnTextParam, leftListener, rightBtnTextParam, rightListener}, this, changeQuickRedirect, false, 23230, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog dialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(msg)
                .setLeftButton(leftBtnTextParam, leftListener)
                .setRightButton(rightBtnTextParam, rightListener)
                .setCancelable(cancelable)
                .create();
        // Shown through the platform fragment manager under the dialog's own name as tag.
        dialog.show(getFragmentManager(), dialog.getName());
    }

    /**
     * Leaves the barcode unchanged when share_url is empty or encoding fails; otherwise stretches
     * the QR to fill the view.
     */
    private void showQRCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String share_url = getIntent().getStringExtra("share_url");
        if (!TextUtils.isEmpty(share_url)) {
            // The share URL is first passed through ShareUtil.shareWebUrl with argument 7, and
            // that result is encoded.
            Bitmap mBitmap = createQRCode(ShareUtil.shareWebUrl(share_url, 7));
            if (mBitmap != null) {
                mIvBarcode.setImageBitmap(mBitmap);
                mIvBarcode.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * Starts the rank-mode chain only when both the page and the scene argument are non-empty;
     * otherwise it only logs and the barcode stays empty.
     */
    private void processPath(String scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 23232, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, "mPage=" + mPage);
        SuningLog.e(TAG, "mScene=" + mScene);
        // The check uses the scene argument, while the log above prints the mScene field.
        if (!TextUtils.isEmpty(mPage) && !TextUtils.isEmpty(scene)) {
            createShortUrl(scene);
        } else {
            SuningLog.e(TAG, "mPage or mScene is null");
        }
    }


    /**
     * Sends longUrl to LongToShortTask; on success the result data becomes mScene and initQrcode
     * runs, while a null or failed result ends the chain with no fallback QR.
     */
    public void createShortUrl(final String longUrl) {
        if (PatchProxy.proxy(new Object[]{longUrl}, this, changeQuickRedirect, false, 23233, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23241, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null == result || !result.isSuccess()) {
                    return;
                }
                // initQrcode reads mScene, so it must be set before that call.
                mScene = result.getData().toString();
                initQrcode();
            }

        };
        LongToShortTask codeTask = new LongToShortTask(longUrl);
        codeTask.setOnResultListener(listener);
        codeTask.execute();
    }

    /**
     * Requests a mini-code image for mPage and mScene; success loads the returned image URL into
     * the barcode view, and any failure falls back to the local QR of share_url.
     */
    public void initQrcode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23242, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != result && result.isSuccess()) {
                    String imgUrl = result.getData().toString();
                    Meteor.with(ScreenShotShareActivity.this).loadImage(imgUrl, mIvBarcode);
                } else {
                    // The fallback keeps the barcode filled when the mini-code request fails.
                    showQRCode();
                }
            }

        };
        MiniCodeTask codeTask = new MiniCodeTask(mPage, mScene);
        codeTask.setOnResultListener(listener);
        codeTask.execute();
    }

    /**
     * Only in rank mode: restores the container to image height plus the bottom QR height and
     * shows the QR area, undoing hideBarImageView.
     */
    private void showBarImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIsRank) {
            ViewGroup.LayoutParams rootParams = shareRoot.getLayoutParams();
            ViewGroup.LayoutParams imgParams = mIvAdv.getLayoutParams();
            // Example: a 1198 px image and a 300 px QR bar give a 1498 px container.
            rootParams.height = imgParams.height + bottom_qr.getHeight();
            shareRoot.requestLayout();
            bottom_qr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shrinks the container to the image height and removes the QR area from layout with GONE, so
     * it takes no space.
     */
    private void hideBarImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams rootParams = shareRoot.getLayoutParams();
        ViewGroup.LayoutParams imgParams = mIvAdv.getLayoutParams();
        rootParams.height = imgParams.height;
        shareRoot.requestLayout();
        bottom_qr.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the static api field on ShareUtil when the activity ends.
        ShareUtil.api = null;
        // Pending QQ messages are dropped so no finish() arrives after destroy; the field is then
        // nulled.
        if (mQQHandler != null) {
            mQQHandler.removeMessages(QQ_SHARE_SUCCESS);
            mQQHandler.removeMessages(QQ_SHARE_FAIL);
            mQQHandler = null;
        }
    }
}
