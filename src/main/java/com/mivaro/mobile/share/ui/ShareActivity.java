/*
 * Shows a share panel and hands the chosen content to a channel such as WeChat, QQ, Weibo, the
 * clipboard, barcode or long-image screens, or in-app pages. onCreate first reads every intent
 * extra into fields through getIntentData, which fills in defaults, starts image loads and may ask
 * SugsTask for a replacement URL. It then builds the channel rows from the comma-separated
 * shareWays list, either right away in the gift layout or after a 300 ms delay in initView. A tap
 * stores the channel in curShareWay and goes through dealClickEvent to one share2* method, which
 * reads the shared fields (titles, texts, URLs, bitmap). The outcome comes back through
 * QQUiListener, WXShareListener or the Weibo callbacks, and each of these sets a result extra and
 * finishes the activity.
 */
package com.mivaro.mobile.share.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.ShareGiftType;
import com.mivaro.mobile.share.event.ChannelEvent;
import com.mivaro.mobile.share.model.ShareImageModel;
import com.mivaro.mobile.share.task.SugsTask;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.share.util.FilesUtils;
import com.mivaro.mobile.share.util.FormatUtil;
import com.mivaro.mobile.share.util.HuaweiShareUtils;
import com.mivaro.mobile.share.util.ImageUtil;
import com.mivaro.mobile.util.JumpTo3rdAppUtil;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.mobile.share.view.MiniProgramView;
import com.mivaro.mobile.share.view.ShareToWeiXinView;
import com.mivaro.mobile.util.SimpleSNPMUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享弹窗
 */
public class ShareActivity extends SuningBaseActivity implements WbShareCallback {

    /**
     * Thumbnail passed to most channels. getIntentData fills it from one of these sources: a
     * background download of imgUrl, a screenshot, a local drawable, ImageUtil.getBitmap or a
     * fallback drawable. Because the download runs on its own thread, this can still be null when
     * the user taps a channel.
     */
    private Bitmap bitmap = null;
    private Tencent mTencent;
    private IWXAPI iwxapi;
    /**
     * Static, so the last-created activity's listener stays referenced between instances.
     * share2WxFriend and share2WxCircle finish right away only when this is null; otherwise they
     * wait for the listener or for onResume.
     */
    private static WXShareListener wxshareLisener = null;
    /**
     * Current link to share. It may be replaced by shortUrl, by the SugsTask result or by the URL
     * filter in dealClickEvent. oldWebpageUrl keeps the intent value, with the same default filled
     * in, and the QQ Zone path and the 4359 QQ friend path use it.
     */
    private String webpageUrl = "https://m.shop.example";
    private String oldWebpageUrl = "https://m.shop.example";
    /**
     * Rebuilt in dealClickEvent before every dispatch as specialTile4MsgAndSina, two tab
     * characters, then webpageUrl. Weibo and copy-to-clipboard use it.
     */
    private String shareTitleAndUrl;
    /**
     * Paths from the "filePath" extra, sent as several pictures only when shareFrom is 4369.
     */
    private ArrayList<String> mFilePaths;

    /**
     * 微信好友
     */
    private final int WX_FRIEND = 1;
    /**
     * 微信朋友圈
     */
    private final int WX_CIRCUS = 2;
    /**
     * QQ好友
     */
    private final int QQ_FRIEND = 3;
    /**
     * QQ空间
     */
    private final int QQ_ZONE = 4;
    /**
     * 短信
     */
    private final int MESSAGE = 5;
    /**
     * 新浪微博
     */
    private final int SINA_WEIBO = 6;
    /**
     * 条形码
     */
    private final int BARCODE = 7;
    /**
     * 复制到剪切板
     */
    private final int COPY = 8;
    /**
     * 圈子
     */
    private final int CIRCLE = 10;
    /**
     * 举报
     */
    private final int REPORT = 11;
    /**
     * 发红包
     */
    private final int RED_PACKAGE = 12;
    /**
     * 生成长图
     */
    private final int LONG_IMAGE = 13;
    /**
     * 发送群聊
     */
    private final int GROUP_CHAT = 14;

    /**
     * 星盒云
     */
    private final int XINGHE_YUN = 15;
    /**
     * 华为分屏
     */
    private final int HUAWEI_SHARE_SCREEN = 16;
    /**
     * 华为小头部分享
     */
    private final int HUAWEI_SHARE_MSG = 17;
    /**
     * 复制会员口令
     */
    private final int HUIYUAN_COPY = 18;
    /**
     * 取消X按钮
     */
    private final int CANCEL = 100;
    /**
     * Int extra "shareFrom" with default 0. Its value picks the branch in getIntentData, the
     * share2* methods and share2Barcode.
     */
    private int shareFrom;
    /**
     * Set by each row item click before dealClickEvent runs. checkUseSecretCodeSwitch and the
     * secret-code dialog read it to tell WeChat channels from QQ channels.
     */
    private int curShareWay;

    /**
     * 是否开启小程序截图分享
     */
    private String mMiniProgramScreenshot;
    /**
     * Screen size in pixels, stored by initWidth before getIntentData runs. getScreenBmp halves it
     * to get the screenshot thumbnail size.
     */
    private int mScreenShotImageWidth;
    private int mScreenShotImageHeight;

    /**
     * Overwritten by the "title" extra, which may be null. dealShareContent replaces an empty
     * value with ShareUtil.getShareTitle().
     */
    private String shareTitle = "";
    private String shareContent;
    /**
     * The part of shareContent before its first "http", or the whole text when it has no link.
     * dealShareContent sets it.
     */
    private String shareContentWithOutUrl;
    private String imgUrl;
    private String barcodeUrl;
    private String barcodeTitle;
    private String shortUrl;
    private String channelType;
    /**
     * Defaults to shareTitle in dealShareContent and forms the head of shareTitleAndUrl.
     */
    private String specialTile4MsgAndSina;
    /**
     * Comma-separated channel numbers, such as "1,2,3,4,6,8". The numbers match the channel
     * constants above, and each one also indexes the title and icon arrays as number minus one.
     */
    private String shareWays;
    private String secretCode;
    private String secretCodeUrl;
    private String path;
    private String timeLineUrl;
    /**
     * A non-null value sends the barcode channel to BarCodeShareActivity, whatever shareFrom is.
     */
    private byte[] barcodeByte;
    /**
     * Loaded on a background thread when shareImageModel has both an image URL and a way list.
     * isShouldShareBigPic decides whether WeChat friend or moments receives it instead of a web
     * page.
     */
    private Bitmap bigImage;
    /**
     * Built from the JSON in the "timeline_image_url" extra. Its fields are set only when the JSON
     * has a "sharePicWays" key.
     */
    private ShareImageModel shareImageModel; //朋友圈贴图实体类

    /**
     * Both views are created only when shareFrom is 4354, from mBarcodeJson. They are turned into
     * bitmaps with ImageUtil.createViewBitmap when sharing.
     */
    private ShareToWeiXinView shareToWeiXinView;
    private MiniProgramView miniProgramView;
    /**
     * Int extra "miniType", passed unchanged to ShareUtil.shareMiniProgram.
     */
    private int MINI_TYPE = 0;

    private String userName;

    /**
     * Keys for SPMUtil.getSwtichValue, each read with "1" as its default. onCreate checks
     * SHARE_SWITCH to choose between the gift layout and the normal layout.
     */
    public static final String SHARE_RED_SWITCH = "shareLuckyMoney";
    public static final String SHARE_SWITCH = "Share2";
    public static final String SHARE_ZONE_SWITCH = "shareSNsquare";
    public static final String SHARE_GROUP_SWITCH = "sharegroup";
    public static final String SHARE_REPORT_SWITCH = "sharetipoff";
    /**
     * Drawable resource id from the "localUrl" extra. A value of 0 means none, and the other
     * bitmap fallbacks are tried instead.
     */
    private int localUrl = 0;

    private TextView tvGift;
    private LinearLayout llGift;
    private String giftContent;
    /**
     * Set in getIntentData when giftContent is non-empty. It chooses the gift layout in onCreate
     * and the statistic ids used on exposure and clicks.
     */
    private boolean isShareGift = false;

    /*标题与内容合成的朋友圈文案*/
    private String wxCircleTitleForWap;

    private String tipTitle;
    private String tipContent;
    private String mBarcodeJson;
    private RelativeLayout shareTitleRL;
    private TextView tipTitleTv;
    private TextView tipContentTv;
    private FrameLayout commissionRL;
    private TextView commissionTv;
    private String commission;
    private String giftType;
    private Dialog alertDialog;
    /**
     * checkUseSecretCodeSwitch reads this flag and resets it to false, so a true value skips the
     * secret-code path for one check only.
     */
    private boolean isForceShare = false;
    public String shopCode;
    public String productCode;
    public String productType;
    public int shareType;
    public String channal;

    /**
     * Boolean extra "userMini". When true and WeChat is installed, the WeChat friend channel sends
     * a mini program instead of a web page.
     */
    private boolean isMiniPrograma = false;
    /**
     * Compared with mMiniProgramScreenshot and mCommodityMiniSwitch. Only the exact string "1"
     * counts as on.
     */
    public static final String MINI_PROGRAM_SCREEN_SHOT_ON = "1";
    private byte[] miniByte = null;
    private Bitmap miniBitmap;
    /**
     * isWXFor is set when WeChat friend is tapped, and WXShareListener sets isWXCallBack. onResume
     * finishes the panel if the user returns after a WeChat friend tap and no callback has
     * arrived.
     */
    private boolean isWXCallBack;
    private boolean isWXFor;

    /**
     * Boolean extra that gates both the channel listener and the EventBus post in
     * postClickChannelEvent.
     */
    private boolean isNeedChannelCallback = false;
    /**
     * The long-image channel 13 is added in initView only when both posterUrl and posterBarcodeUrl
     * are non-empty.
     */
    private String posterUrl;
    private String posterBarcodeUrl;
    private String logo_url;
    private String share_url;
    private String share_title;
    private String showType;
    private String mCommodityMiniSwitch;
    private SsoHandler mSsoHandler;
    public WbShareHandler shareHandler;
    /**
     * Channel rows for the panel. The first five accepted channels go to mListOne and the rest go
     * to mListTwo. getIntentData replaces both lists.
     */
    private List<ShareViewModel> mListOne = new ArrayList<ShareViewModel>();
    private List<ShareViewModel> mListTwo = new ArrayList<ShareViewModel>();
    private LinearLayout mLayoutOne;
    private LinearLayout mLayoutTwo;
    private HorizontalScrollView mHSVOne;
    private HorizontalScrollView mHSVTwo;

    /**
     * Each Weibo callback in this listener clears the static listener held by ShareUtil and then
     * closes the panel.
     */
    final ShareUtil.SinaBlogShareLisener sinaLisener = new ShareUtil.SinaBlogShareLisener() {
        @Override
        public void onSinaBlogshareSuccess() {
            finishShareActivity();
        }

        @Override
        public void onSinaBlogShareFailed() {
            finishShareActivity();
        }

        @Override
        public void onSinaBlogShareReturn() {
            finishShareActivity();
        }

        /**
         * 处理finish逻辑
         */
        private void finishShareActivity() {
            // Clearing comes first so that ShareUtil no longer refers to this listener once the
            // activity is gone.
            ShareUtil.setSinaBlogLisener(null);
            finish();
        }
    };
    /**
     * The member-token copy channel (18) is listed only when this is non-empty. copyData puts it
     * on the clipboard.
     */
    private String tokenMessage = "";
    /**
     * isRank, mPage and mScene are only forwarded to ScreenShotShareActivity by share2LongImage.
     */
    private boolean isRank = false;
    private String mPage = "";
    private String mScene = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the window starts in the right
        // orientation.
        Intent intent = getIntent();
        if (intent != null) {
            int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //默认是竖屏
            try {
                orientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                // 保持默认方向
            }
            // Any value other than portrait, for example a sensor orientation, becomes landscape.
            // If reading the extra throws, portrait is kept.
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        super.onCreate(savedInstanceState);
        // Must run before the channel lists are built, because filterChanglianData reads
        // HuaweiShareUtils.mIsSupportShareScreen and mIsSupportShareMsg.
        HuaweiShareUtils.init();
        setContentView(R.layout.activity_share_new);

        // Makes the window fill the screen, so touches above the panel can reach onTouchEvent,
        // which closes the panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs before getIntentData, because getScreenBmp in that method uses the stored screen
        // size.
        initWidth();
        getIntentData();
        String shareSwicth = SPMUtil.getSwtichValue(SHARE_SWITCH, "1");
        // The gift layout is built at once. Otherwise the layout set above stays bare for 300 ms
        // until initView sets it again and fills the rows.
        if (isShareGift && "1".equals(shareSwicth)) {
            initGiftView();
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    initView();
                }
            }, 300);
        }
        regToApp();
        // Created after regToApp. The QQ share methods and the QQ request codes in
        // onActivityResult use it.
        mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, BaseModule.getApplication());
    }

    /**
     * Every extra is read inside one try block. If a read throws, for example because
     * "timeline_image_url" is not valid JSON, the fields after it (showType through mScene) keep
     * their previous values and the method goes on with the defaults below.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        try {
            shareFrom = intent.getIntExtra("shareFrom", 0);
            shareTitle = intent.getStringExtra("title");
            shareContent = intent.getStringExtra("content");
            webpageUrl = intent.getStringExtra("webpageUrl");
            oldWebpageUrl = intent.getStringExtra("webpageUrl");
            barcodeUrl = intent.getStringExtra("barcodeUrl");
            shareWays = intent.getStringExtra("shareWays");
            imgUrl = intent.getStringExtra("imgUrl");
            channelType = intent.getStringExtra("channelType");
            localUrl = intent.getIntExtra("localUrl", 0);
            barcodeTitle = intent.getStringExtra("barcodeTitle");
            specialTile4MsgAndSina = intent.getStringExtra("specialTitle");
            wxCircleTitleForWap = intent.getStringExtra("wxCircleTitleForWap");
            tipTitle = intent.getStringExtra("tipTitle");
            tipContent = intent.getStringExtra("tipContent");
            mFilePaths = intent.getStringArrayListExtra("filePath");
            shortUrl = intent.getStringExtra("shortUrl");
            secretCode = intent.getStringExtra("secretCode");
            secretCodeUrl = intent.getStringExtra("secretCodeUrl");
            userName = intent.getStringExtra("userName");
            path = intent.getStringExtra("path");
            isMiniPrograma = intent.getBooleanExtra("userMini", false);
            miniByte = intent.getByteArrayExtra("miniByte");
            isNeedChannelCallback = intent.getBooleanExtra("isNeedChannelCallback", false);
            posterUrl = intent.getStringExtra("poster_image_url");
            posterBarcodeUrl = intent.getStringExtra("poster_barcode_url");
            giftContent = intent.getStringExtra("gift_content");
            mBarcodeJson = intent.getStringExtra("new_barcode");
            MINI_TYPE = intent.getIntExtra("miniType", 0);
            barcodeByte = intent.getByteArrayExtra("new_barcode_byte");
            giftType = intent.getStringExtra("giftType");
            commission = intent.getStringExtra("commission");
            shopCode = intent.getStringExtra("shopCode");
            productCode = intent.getStringExtra("productCode");
            productType = intent.getStringExtra("productType");
            shareType = intent.getIntExtra("shareType", 0);
            channal = intent.getStringExtra("channal");
            timeLineUrl = intent.getStringExtra("timeline_image_url");
            if (!TextUtils.isEmpty(timeLineUrl)) {
                // Throws JSONException for text that is not a JSON object, and the outer catch
                // then skips the remaining reads.
                JSONObject jsonObject = new JSONObject(timeLineUrl);
                shareImageModel = new ShareImageModel();
                // When "sharePicWays" is present, "picUrl" must be present too. Otherwise
                // getString throws and the rest of the extras are not read.
                if (jsonObject.has("sharePicWays")) {
                    shareImageModel.shareWays = jsonObject.getString("sharePicWays");
                    shareImageModel.imageUrl = jsonObject.getString("picUrl");
                }
            }
            showType = intent.getStringExtra("showType");
            logo_url = intent.getStringExtra("logo_url");
            share_url = intent.getStringExtra("share_url");
            share_title = intent.getStringExtra("share_title");
            mMiniProgramScreenshot = intent.getStringExtra("miniProgramScreenshot");
            mCommodityMiniSwitch = intent.getStringExtra("commodityMiniSwitch");
            tokenMessage = intent.getStringExtra("tokenMessage");

            // The current field value (false) is the default, so a missing extra leaves isRank
            // false.
            isRank = intent.getBooleanExtra("isRank", isRank);
            mPage = intent.getStringExtra("page");
            mScene = intent.getStringExtra("scene");
        } catch (Exception e) {
            // 参数解析失败时使用已读取的值
        }

        // With no share data at all, the activity is finished and the rest of this method,
        // including listener registration and image loading, is skipped.
        if (shareFrom == 0 && TextUtils.isEmpty(shareTitle)
                && TextUtils.isEmpty(shareContent)
                && TextUtils.isEmpty(webpageUrl)
                && TextUtils.isEmpty(barcodeUrl)
                && TextUtils.isEmpty(shareWays)
                && TextUtils.isEmpty(imgUrl) && localUrl == 0
                && TextUtils.isEmpty(barcodeTitle)
                && TextUtils.isEmpty(specialTile4MsgAndSina)
                && TextUtils.isEmpty(wxCircleTitleForWap)) {
            finish();
            return;
        }

        // Moment text used when shareFrom is 1000. With title "A" and content "B" it becomes
        // "A,B". With no content it is just "A".
        if (TextUtils.isEmpty(wxCircleTitleForWap)) {
            if (!TextUtils.isEmpty(shareContent)) {
                wxCircleTitleForWap = shareTitle + "," + shareContent;
            } else {
                wxCircleTitleForWap = shareTitle;
            }
        }

        // For 4354 and 4359 a non-empty shortUrl replaces webpageUrl and the share texts are
        // prepared at once. No default is put into barcodeUrl for these two values.
        if (shareFrom == 4354) {
            if (!TextUtils.isEmpty(shortUrl)) {
                webpageUrl = shortUrl;
            }
            dealShareContent();
        } else if (shareFrom == 4359) {
            if (!TextUtils.isEmpty(shortUrl)) {
                webpageUrl = shortUrl;
            }
            dealShareContent();
        } else {
            if (TextUtils.isEmpty(webpageUrl)) {
                webpageUrl = "https://m.shop.example";
            }
            if (TextUtils.isEmpty(oldWebpageUrl)) {
                oldWebpageUrl = "https://m.shop.example";
            }
            if (TextUtils.isEmpty(barcodeUrl)) {
                barcodeUrl = "https://m.shop.example";
            }
        }

        // Default used for the normal layout, which includes copy (8). initGiftView and
        // prepareShareWaysData use "1,2,3,4,6" only when shareWays is still empty.
        if (TextUtils.isEmpty(shareWays)) {
            // 默认分享渠道
            shareWays = "1,2,3,4,6,8";
        }

        if (TextUtils.isEmpty(barcodeTitle)) {
            barcodeTitle = shareTitle;
        }
        if (TextUtils.isEmpty(channelType)) {
            channelType = "";
        }

        // The WeChat listener has to be registered before any channel can be tapped, since WeChat
        // reports its result through ShareUtil.
        initWxListener();

        SuningLog.i(TAG, "imgUrl=" + imgUrl);
        SuningLog.i(TAG, "mMiniProgramScreenshot=" + mMiniProgramScreenshot);
        // Only the imgUrl download runs on another thread. The screenshot and drawable fallbacks
        // below fill bitmap before this method returns.
        if (!TextUtils.isEmpty(imgUrl)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bitmap = ImageUtil.returnBitmap(imgUrl, false);
                }
            }).start();
        } else if ("1".equals(mMiniProgramScreenshot)) {
            getScreenBmp();
        } else {
            // Fallback order: the localUrl drawable if it is non-zero, then ImageUtil.getBitmap,
            // then the square_lion_icon drawable.
            if (localUrl != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        localUrl);
            }

            if (bitmap == null) {
                bitmap = ImageUtil.getBitmap(this);
            }

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.square_lion_icon);
            }
        }
        // The big image is loaded only when both the URL and the way list were parsed from the
        // timeline JSON.
        if (shareImageModel != null && !TextUtils.isEmpty(shareImageModel.imageUrl) && !TextUtils.isEmpty(shareImageModel.shareWays)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bigImage = ImageUtil.returnBitmap(shareImageModel.imageUrl, false);
                }
            }).start();
        }

        // New lists replace the ones from the field initializers, so the rows always start empty.
        mListOne = new ArrayList<ShareViewModel>();
        mListTwo = new ArrayList<ShareViewModel>();

        if (!TextUtils.isEmpty(giftContent)) {
            isShareGift = true;
        } else {
            isShareGift = false;
        }
        // These off-screen views take their data from mBarcodeJson (and path), and share2WxFriend
        // and share2WxCircle capture them later.
        if (shareFrom == 4354) {
            miniProgramView = new MiniProgramView(this);
            miniProgramView.initData(mBarcodeJson);
            shareToWeiXinView = new ShareToWeiXinView(this);
            shareToWeiXinView.initData(mBarcodeJson,path);

        }

        // Runs only for a logged-in user with shareType 16777217, and only while the
        // "share_tui_ke" preference is "1". An empty value counts as "1".
        if (isLogin() && shareType == 16777217) {
            // 是否展示推客的分享开关
            String value = SuningSP.getInstance().getPreferencesVal(
                    "share_tui_ke", "1");
            if (TextUtils.isEmpty(value)) {
                value = "1";
            }
            if (TextUtils.equals("1", value)) {
                SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // On success the response data becomes the new webpageUrl, and the share
                        // texts are prepared again. For channal "14104" or "14107" it is also
                        // joined onto path through FormatUtil.concatUnion.
                        if (result != null && result.isSuccess()) {
                            webpageUrl = result.getData().toString();
                            if (TextUtils.equals("14104", channal) || TextUtils.equals("14107", channal)) {
                                path = FormatUtil.concatUnion(path, webpageUrl);
                            }
                            dealShareContent();

                        }
                    }
                };

                SugsTask task = new SugsTask(shopCode, productCode, productType, channal, webpageUrl);
                task.setOnResultListener(listener);
                task.execute();
            }
        }
    }

    /**
     * Used only when isShareGift is true and the Share2 switch is "1". It shows the gift text and
     * a single row of channels, then prepares the share texts.
     */
    private void initGiftView() {
        setContentView(R.layout.activity_share_gift);

        tvGift = (TextView) findViewById(R.id.tv_gift);
        tvGift.setText(giftContent);

        llGift = (LinearLayout) findViewById(R.id.share_layout_one);

        findViewById(R.id.cancel_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the cancel to the channel listeners and clears the WeChat listener in
                // ShareUtil before closing.
                postClickChannelEvent(CANCEL);
                ShareUtil.setWXLisener(null);
                finish();
            }
        });
        if (TextUtils.isEmpty(shareWays)) {
            // 默认微信、朋友圈、QQ、QQ空间与新浪微博
            shareWays = "1,2,3,4,6";
        }
        setGiftWays();
        dealShareContent();
    }

    /**
     * Only mListOne is shown in the gift row. Channels that prepareShareWaysData places in
     * mListTwo (after the first five) do not appear here.
     */
    private void setGiftWays() {
        prepareShareWaysData();

        if (mListOne.size() > 0) {
            for (int i = 0; i < mListOne.size(); i++) {
                ShareItemView mShareItemView = new ShareItemView(this);
                mShareItemView.setData(mListOne.get(i));
                mShareItemView.setOnClickListener(new ShareItemView.OnClickListener() {

                    @Override
                    public void onClickListener(int shareWay) {
                        // The channel is stored before dispatching, because the secret-code checks
                        // read curShareWay instead of a parameter.
                        curShareWay = shareWay;
                        dealClickEvent(shareWay);

                    }
                });
                llGift.addView(mShareItemView);
            }
        }

    }

    /**
     * 注册微信和新浪微博
     */
    private void regToApp() {
        // 注册微信
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(),
                ShareUtil.weiXinAppKey);
        // WeChat registration with ShareUtil.weiXinAppKey. iwxapi is later used for the install
        // checks and every WeChat share call.
        iwxapi.registerApp(ShareUtil.weiXinAppKey);

        AuthInfo mAuthInfo = new AuthInfo(ShareActivity.this,
                ShareUtil.APP_KEY, ShareUtil.REDIRECT_URL, ShareUtil.SCOPE);
        // The Weibo SDK is installed with the auth info before the SSO and share handlers are
        // created.
        WbSdk.install(this, mAuthInfo);
        mSsoHandler = new SsoHandler(this);
        // shareHandler is later passed to ShareUtil.shareToSinaBlog, and onNewIntent and
        // onActivityResult forward result intents to it.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isWXFor is still false on the first resume, so this only fires after a WeChat friend tap
        // when the user comes back with no callback received.
        if (isWXFor && !isWXCallBack) {
            finish();
        }

        // Exposure statistics run on every resume, with a different id for the gift layout and an
        // extra one for the commission type.
        if (!isShareGift) {
            SPMUtil.exposureClickStatistic("aN3p7eaaaA", "share_pop", "分享弹窗曝光");
        } else {
            SPMUtil.exposureClickStatistic("afptABdaab", "share_pop", "分享弹窗曝光");
        }
        if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            SPMUtil.exposureClickStatistic("Apj4tQAAaA", "share_pop", "分享弹窗曝光");
        }
    }

    /**
     * Sets the layout again, shows either the tip block or the commission block depending on
     * giftType, adds channel 13 when posters exist, builds the rows and then prepares the share
     * texts.
     */
    private void initView() {
        setContentView(R.layout.activity_share_new);
        LinearLayout shareDataLin = (LinearLayout) findViewById(R.id.share_data_lay);
        shareDataLin.setVisibility(View.VISIBLE);

        mHSVOne = (HorizontalScrollView) findViewById(R.id.share_layout_one_hsv);
        mHSVTwo = (HorizontalScrollView) findViewById(R.id.share_layout_two_hsv);
        mLayoutOne = (LinearLayout) findViewById(R.id.share_layout_one_ll);
        mLayoutTwo = (LinearLayout) findViewById(R.id.share_layout_two_ll);
        tipTitleTv = (TextView) findViewById(R.id.share_tip_title);
        tipContentTv = (TextView) findViewById(R.id.share_tip_content);
        shareTitleRL = (RelativeLayout) findViewById(R.id.share_title_ll);
        commissionTv = (TextView) findViewById(R.id.tv_commission);
        commissionRL = (FrameLayout) findViewById(R.id.share_commission);

        findViewById(R.id.cancel_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postClickChannelEvent(CANCEL);
                ShareUtil.setWXLisener(null);
                finish();
            }
        });
        // For TIP_CONTENT the block is shown only when tipContent is non-empty. tipTitle is shown
        // as it is, even if empty.
        if (TextUtils.equals(giftType, ShareGiftType.TIP_CONTENT.name())) {
            if (!TextUtils.isEmpty(tipContent)) {
                shareTitleRL.setVisibility(View.VISIBLE);
                tipTitleTv.setText(tipTitle);
                tipContentTv.setText(tipContent);
            } else {
                shareTitleRL.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            if (!TextUtils.isEmpty(commission)) {
                commissionRL.setVisibility(View.VISIBLE);
                // Formats the share_commission string resource with the commission text.
                commissionTv.setText(getString(R.string.share_commission, commission));

            } else {
                commissionRL.setVisibility(View.GONE);
            }
        }

        // 有海报时追加生成长图渠道
        if (!TextUtils.isEmpty(posterBarcodeUrl) && !TextUtils.isEmpty(posterUrl)) {
            // A plain substring test, so a list that already holds "13" is left unchanged.
            if (!shareWays.contains("13")) {
                shareWays += ",13";
            }
        }
        setShareWays();
        dealShareContent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            // Weibo returns the share result through a new intent to this activity, and
            // doResultIntent then calls onWbShare* below.
            shareHandler.doResultIntent(intent, this);
        }
    }

    private void initWxListener() {
        // Each new activity replaces the static listener, so only the most recent panel receives
        // WeChat results.
        wxshareLisener = new WXShareListener(this);
        ShareUtil.setWXLisener(wxshareLisener);
    }

    @Override
    public void onWbShareSuccess() {
        // Success sets "weibo_share_result" to "1" and failure sets "0". Cancel finishes without
        // setting a result.
        Intent intent = new Intent();
        intent.putExtra("weibo_share_result", "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWbShareCancel() {
        finish();

    }

    @Override
    public void onWbShareFail() {
        SPMUtil.setSPM(2);
        Intent intent = new Intent();
        intent.putExtra("weibo_share_result", "0");
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 处理分享文案，拆分出不带链接的内容
     */
    private void dealShareContent() {
        if (!TextUtils.isEmpty(shareContent)
                && shareContent.contains("http")) {
            shareContentWithOutUrl = shareContent.substring(0,
                    shareContent.indexOf("http"));
        } else {
            shareContentWithOutUrl = shareContent;
            // Once the URL has been appended, a later call (from initView or the SugsTask
            // callback) finds "http" and takes the first branch, leaving shareContent as it is.
            shareContent = (shareContent == null ? "" : shareContent + " ")
                    + webpageUrl;
        }

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ShareUtil.getShareTitle();
        }
        if (TextUtils.isEmpty(specialTile4MsgAndSina)) {
            specialTile4MsgAndSina = shareTitle;
        }
    }

    /**
     * Fills both rows from the lists. A row is hidden when its list is empty.
     */
    private void setShareWays() {

        prepareShareWaysData();

        if (mListOne.size() > 0) {
            mHSVOne.setVisibility(View.VISIBLE);
            for (int i = 0; i < mListOne.size(); i++) {
                ShareItemView mShareItemView = new ShareItemView(this);
                mShareItemView.setData(mListOne.get(i));
                mShareItemView.setOnClickListener(new ShareItemView.OnClickListener() {

                    @Override
                    public void onClickListener(int shareWay) {
                        curShareWay = shareWay;
                        dealClickEvent(shareWay);
                    }
                });
                mLayoutOne.addView(mShareItemView);
            }


            // Each row wraps its content and is pinned to the top of its HorizontalScrollView.
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            int mRightInt = (getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(this, 70) * 5) / 2;
            mParams.gravity = Gravity.TOP;
            mLayoutOne.setLayoutParams(mParams);

        } else {
            mHSVOne.setVisibility(View.GONE);
        }

        if (mListTwo.size() > 0) {
            mHSVTwo.setVisibility(View.VISIBLE);
            for (int i = 0; i < mListTwo.size(); i++) {
                ShareItemView mShareItemView = new ShareItemView(this);
                mShareItemView.setData(mListTwo.get(i));
                mShareItemView.setOnClickListener(new ShareItemView.OnClickListener() {

                    @Override
                    public void onClickListener(int shareWay) {
                        curShareWay = shareWay;
                        dealClickEvent(shareWay);
                    }
                });
                mLayoutTwo.addView(mShareItemView);
            }


            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            int mRightInt = (getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(this, 70) * 5) / 2;
            // Row two gets a 25 dp top margin only when row one is also shown.
            if (mListOne.size() > 0) {
                mParams.setMargins(0, DimenUtils.dip2px(this, 25), 0, 0);
            }

            mParams.gravity = Gravity.TOP;
            mLayoutTwo.setLayoutParams(mParams);

        } else {
            mHSVTwo.setVisibility(View.GONE);
        }
    }

    /**
     * 准备分享渠道数据
     */
    private void prepareShareWaysData() {

        // The switch values read here are not stored in any field.
        SPMUtil.getSwtichValue(SHARE_GROUP_SWITCH, "1");  // 群聊开关

        SPMUtil.getSwtichValue(SHARE_ZONE_SWITCH, "1");  // SNS社区开关

        SPMUtil.getSwtichValue(SHARE_REPORT_SWITCH, "1");  // 举报开关

        SPMUtil.getSwtichValue(SHARE_RED_SWITCH, "1");  // 红包开关
        // The title and icon arrays are parallel and indexed by channel number minus one, so
        // channel 1 uses entry 0.
        String[] allShareWayTitles = getResources().getStringArray(R.array.share_texts_new);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.share_img_new);
        int[] allShareWayImgs = new int[typedArray.length()];
        for (int k = 0; k < typedArray.length(); k++) {
            allShareWayImgs[k] = typedArray.getResourceId(k, 0);
        }
        // TypedArray is a recycled pool object. It has to be released after reading the ids.
        typedArray.recycle();

        if (TextUtils.isEmpty(shareWays)) {
            // 默认微信、朋友圈、QQ、QQ空间与新浪微博
            shareWays = "1,2,3,4,6";
        } else {
            SuningLog.e("ShareActivity", "shareWays=" + shareWays);
        }

        String[] shareWaystrs = shareWays.split(",");
        int len = shareWaystrs.length;
        int[] shareWayints = new int[len];

        String[] shareWayTitles = new String[len];
        int[] shareWayImgs = new int[len];

        // Parsing stops at the first entry that is not an integer. That slot and all later slots
        // stay 0, and the loop below skips them.
        for (int i = 0; i < len; i++) {
            try {
                shareWayints[i] = Integer.parseInt(shareWaystrs[i].trim());
            } catch (Exception e) {
                SuningLog.e("ShareActivity", e.getMessage());
                break;
            }
        }

        // The rows follow numeric order, not the given order. For example, "8,1,3" is shown as 1,
        // 3, 8.
        Arrays.sort(shareWayints);

        // The "shareSwitch" preference is split on commas. Any channel for which
        // ShareUtil.isInShareSwitch returns true for this list is not added.
        String shareSwitch = SuningSP.getInstance().getPreferencesVal("shareSwitch", "");
        List<String> shareList = new ArrayList<>();
        if (!TextUtils.isEmpty(shareSwitch)){
           try {
               String[] shareSwitchs = shareSwitch.split(",");
               shareList.addAll(Arrays.asList(shareSwitchs));
           }catch (Exception e){
               //do nothing
           }
        }
        for (int i = 0; i < len; i++) {
            if (shareWayints[i] < 1) {
                continue;
            }
            // Indexing uses the channel number minus one, so a channel number beyond the array
            // lengths has no title or icon to look up.
            shareWayTitles[i] = allShareWayTitles[shareWayints[i] - 1];
            shareWayImgs[i] = allShareWayImgs[shareWayints[i] - 1];
            ShareViewModel model = new ShareViewModel();
            model.setTitle(shareWayTitles[i]);
            model.setImgRes(shareWayImgs[i]);
            model.setShareWay(shareWayints[i]);
            // 暂时屏蔽短信
            if (shareWayints[i] == MESSAGE) {
                continue;
            }
            // The row is chosen before filtering. With "1,2,3,4,6,8", row one gets 1, 2, 3, 4, 6
            // and row two gets 8. filterChanglianData adds channels 16 to 18 itself and returns
            // true, so they are never added twice.
            if (mListOne.size() < 5) {
                if (ShareUtil.isInShareSwitch(shareList,shareWayints[i]) || filterChanglianData(shareWayints[i], model, mListOne)) {
                    continue;
                } else {
                    mListOne.add(model);
                }
            } else {
                if (ShareUtil.isInShareSwitch(shareList,shareWayints[i]) || filterChanglianData(shareWayints[i], model, mListTwo)) {
                    continue;
                } else {
                    mListTwo.add(model);
                }
            }


        }

    }

    /**
     * Runs each URL through the SuningCaller filter first, then sends the tap to the share2*
     * method or inline handler for that channel.
     */
    private void dealClickEvent(int shareWay) {

        // 处理url动态转换
        SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance()
                .getTaskUrlFilter();
        if (urlFilter != null) {
            // The fields are rewritten in place, so a second tap filters the URLs that were
            // already filtered. An exception stops the remaining rewrites and leaves those URLs as
            // they were.
            try {
                if (!TextUtils.isEmpty(webpageUrl)) {
                    URL url = new URL(webpageUrl);
                    url = urlFilter.performFiltering(url);
                    webpageUrl = url.toString();
                }

                if (!TextUtils.isEmpty(barcodeUrl)) {
                    URL url = new URL(barcodeUrl);
                    url = urlFilter.performFiltering(url);
                    barcodeUrl = url.toString();
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    URL url = new URL(imgUrl);
                    url = urlFilter.performFiltering(url);
                    imgUrl = url.toString();
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        shareTitleAndUrl = specialTile4MsgAndSina + "\t\t" + webpageUrl;
        switch (shareWay) {
            case WX_FRIEND:
                // Lets onResume close the panel if WeChat returns without a callback.
                isWXFor = true;
                postClickChannelEvent(WX_FRIEND);
                share2WxFriend();

                break;
            case WX_CIRCUS:
                postClickChannelEvent(WX_CIRCUS);
                share2WxCircle();
                break;
            case QQ_FRIEND:
                postClickChannelEvent(QQ_FRIEND);
                share2QQFriend();
                break;
            case QQ_ZONE:
                postClickChannelEvent(QQ_ZONE);
                share2QZone();
                break;
            case MESSAGE:
                // 暂时不处理
                SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "11");
                break;

            case SINA_WEIBO:
                postClickChannelEvent(SINA_WEIBO);
                share2Sina();
                break;
            case BARCODE:
                postClickChannelEvent(BARCODE);
                share2Barcode();

                break;
            case COPY:
                postClickChannelEvent(COPY);
                share2Copy();
                break;
            case CIRCLE:
                postClickChannelEvent(CIRCLE);
                share2Circle();
                break;
            case REPORT:
                postClickChannelEvent(REPORT);
                SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "8");
                finish();
                break;

            case RED_PACKAGE:
                // 发红包，通过事件交给外部处理
                ChannelEvent channelEvent = new ChannelEvent();
                channelEvent.channel = RED_PACKAGE;
                EventBus.getDefault().post(channelEvent);
                SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "9");
                finish();
                break;
            case LONG_IMAGE:
                // 生成长图
                postClickChannelEvent(LONG_IMAGE);
                share2LongImage();
                break;
            case GROUP_CHAT:
                if (shareFrom == 4354) {
                    SPMUtil.setClickStatistic("share", "channel", "group", "1");
                }
                // The page is opened and the panel closed only when login reports 1. Otherwise the
                // panel stays open.
                gotoLogin(new LoginListener() {

                    @Override
                    public void onLoginResult(int result) {
                        if (result == 1) {
                            Bundle b = new Bundle();
                            b.putString("keyword", mBarcodeJson);
                            BaseModule.pageRouter(ShareActivity.this,
                                    0, 240007, b);
                            finish();
                        }
                    }
                });
                break;
            case XINGHE_YUN:
                SPMUtil.setSpmClick("aN3p7eaaaA", "0hzwuje", "13");
                // The panel is closed with "qq_share_result" set to "1" and no share call is made.
                Intent intent = new Intent();
                intent.putExtra("qq_share_result", "1");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case HUAWEI_SHARE_SCREEN:
                SPMUtil.setSpmClick("aN3p7eaaaA", "0hzwuje", "14");
                // Shares only after the "changlian_privacy_agreement" preference is 1. Otherwise
                // it opens the agreement page without share data. The panel closes in both cases.
                if (isAgreeUseHuawei()) {
                    HuaweiShareUtils.shareHuaweiScreen();
                } else {
                    toHuaweiChangLianPrivacyPage(false);
                }
                finish();
                break;
            case HUAWEI_SHARE_MSG:
                SPMUtil.setSpmClick("aN3p7eaaaA", "0hzwuje", "15");
                // optString gives "" when "barcodePrice" is missing. "0.0" is kept only when the
                // JSON fails to parse.
                String price = "0.0";
                try {
                    JSONObject jo = new JSONObject(mBarcodeJson);
                    price = jo.optString("barcodePrice");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                HuaweiShareUtils.shareProductInfo(this, shareTitle, price, bitmap, webpageUrl);
                finish();
                break;

            /*
                会员口令复制口令并拉起微信
             */
            case HUIYUAN_COPY:
                // The token is copied first. WeChat is opened 500 ms later only if it is installed
                // and the panel is not already closing. If WeChat is missing, the panel stays
                // open.
                copyData();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (iwxapi.isWXAppInstalled()) {
                            if (!isFinishing()) {
                                ShareUtil.shareToOpenWeChat(ShareActivity.this);
                                finish();
                            }
                        } else {
                            SuningLog.e(TAG, "未安装微信");
                        }
                    }
                }, 500);

                break;

            default:
                break;

        }
    }

    /**
     * Records statistics, then checks in order: mini program, big picture for way "1", shareFrom
     * 4358, secret code for 4354, several pictures for 4369, and otherwise a web page share to a
     * WeChat friend.
     */
    private void share2WxFriend() {
        postClickEvent("121405"); // 统计事件

        if (isShareGift) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "wxfriend");
        } else {
            SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "1");
        }
        if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            SPMUtil.setSpmClick("Apj4tQAAaA", "channel", "wxfriend");
        }

        if (shareFrom == 4360) {
            postClickEvent("1340301");
        } else if (shareFrom == 4361) {
            postClickEvent("1300722");
        }

        if (iwxapi.isWXAppInstalled()) {
            if (isMiniPrograma) {
                // For 4354, unless the commodity mini switch is "1", the captured miniProgramView
                // is sent with the share_mini_text_sijiye string. If the capture gives null, the
                // code goes on to the byte or bitmap path.
                if (shareFrom == 4354 && !MINI_PROGRAM_SCREEN_SHOT_ON.equals(mCommodityMiniSwitch)) {
                    miniBitmap = ImageUtil.createViewBitmap(miniProgramView);
                    if (miniBitmap != null) {
                        ShareUtil.shareMiniProgram(this.getApplicationContext(), userName, path, webpageUrl,
                                this.getString(R.string.share_mini_text_sijiye), shareContent, miniBitmap, iwxapi, MINI_TYPE);
                        return;
                    }
                }
                // A mini-program image passed in as bytes wins over the thumbnail field.
                if (miniByte != null && miniByte.length > 0) {
                    Bitmap miniBitmap = BitmapFactory.decodeByteArray(miniByte, 0, miniByte.length);
                    ShareUtil.shareMiniProgram(this.getApplicationContext(), userName, path, webpageUrl,
                            ShareActivity.this.shareTitle, ShareActivity.this.shareContent, miniBitmap, iwxapi, MINI_TYPE);
                } else {
                    //图片为空时截图
                    if (TextUtils.isEmpty(imgUrl) && MINI_PROGRAM_SCREEN_SHOT_ON.equals(mMiniProgramScreenshot) && bitmap == null) {
                        getScreenBmp();
                    }
                    ShareUtil.shareMiniProgram(this.getApplicationContext(), userName, path, webpageUrl,
                            shareTitle, shareContent, bitmap, iwxapi, MINI_TYPE);
                }
                // The panel stays open after a mini program share, waiting for WXShareListener or
                // onResume.
                return;
            }

            if (isShouldShareBigPic("1")) {
                ShareUtil.sharePicToWX(ShareActivity.this, bigImage, "1", iwxapi);
                finish();
                return;
            }
            if (shareFrom == 4358) {
                // Only ShareUtil's listener is cleared here. The static field checked below still
                // holds the listener.
                ShareUtil.setWXLisener(null);
            } else if (shareFrom == 4354 && checkUseSecretCodeSwitch()) {
                createSecretCode();
            } else if (shareFrom == 4369) {
                ShareUtils.shareMutiPicsToWXFriend(ShareActivity.this, mFilePaths);
                finish();
            } else {
                ShareUtil.shareToWeiXin(this.getApplicationContext(), shareTitle,
                        shareContentWithOutUrl, bitmap, webpageUrl, "1", iwxapi);
                SuningLog.e("---sharewx---", "wx friend,title:" + shareTitle + ",content:" + shareContentWithOutUrl);
            }

            // checkUseSecretCodeSwitch also resets isForceShare. When the secret-code dialog is
            // used, the dialog's confirm button closes the panel instead.
            if (wxshareLisener == null && !checkUseSecretCodeSwitch()) {
                finish();
            }
        } else {
            displayToast(R.string.app_share_no_weixin);
            SPMUtil.setSPM(3);
        }

    }

    private void createSecretCode() {
        // The dialog shows the secretCode extra as it is. Nothing else is generated.
        showSendSecretKeyDialog(secretCode);
    }

    /**
     * Checks in order: secret code for 4354, big picture for way "2", several pictures for 4369,
     * shareFrom 1000, 4359, an image of shareToWeiXinView for 4354, and otherwise a web page whose
     * title doubles as its description. Friend calls pass "1" and moment calls pass "0" or "".
     */
    private void share2WxCircle() {

        postClickEvent("121406"); // 统计事件

        if (isShareGift) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "wxsquare");
        } else {
            SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "2");
        }
        if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            SPMUtil.setSpmClick("Apj4tQAAaA", "channel", "wxsquare");
        }
        if (shareFrom == 4360) {
            postClickEvent("1340302");
        } else if (shareFrom == 4361) {
            postClickEvent("1300723");
        }

        if (iwxapi.isWXAppInstalled()) {
            if (shareFrom == 4354 && checkUseSecretCodeSwitch()) {
                createSecretCode();
            } else if (isShouldShareBigPic("2")) {
                ShareUtil.sharePicToWX(ShareActivity.this, bigImage, "0", iwxapi);
                finish();
            } else if (shareFrom == 4369) {
                ShareUtils.shareMutiPicsToWXCircle(ShareActivity.this, "", mFilePaths);
                finish();
            } else if(shareFrom == 1000){
                ShareUtil.shareToWeiXin(this.getApplicationContext(), this.shareTitle,
                        wxCircleTitleForWap, this.bitmap, webpageUrl,"",iwxapi);
                SuningLog.e("---share2wx---", "wx friend,title:" + shareTitle + ",content:" + wxCircleTitleForWap);
            }else if (shareFrom == 4359) {
                ShareUtil.shareToWeiXin(this, shareTitle, shareContentWithOutUrl, bitmap, webpageUrl, "", iwxapi);
            } else if (shareFrom == 4354) {
                // The view is captured as a bitmap when tapped, so its content is whatever
                // initData built from mBarcodeJson.
                Bitmap bitmap = ImageUtil.createViewBitmap(shareToWeiXinView);
                ShareUtil.sharePicToWX(this, bitmap, "0", iwxapi);
                finish();
            }else {
                ShareUtil.shareToWeiXin(this, shareTitle, shareTitle,
                        bitmap, webpageUrl, "", iwxapi);
            }
            if (wxshareLisener == null && !checkUseSecretCodeSwitch()) {
                finish();
            }
        } else {
            displayToast(R.string.app_share_no_weixin);
            SPMUtil.setSPM(3);
        }

    }

    /**
     * All QQ results come back through onActivityResult to a QQUiListener, which sets
     * "qq_share_result" and closes the panel.
     */
    private void share2QQFriend() {

        postClickEvent("2018071101"); // 统计事件
        if (isShareGift) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "qqfriend");
        } else {
            SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "3");
        }
        if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            SPMUtil.setSpmClick("Apj4tQAAaA", "channel", "qqfriend");
        }
        if (shareFrom == 4360) {
            postClickEvent("1340303");
        }

        if (ShareUtils.isInstallQQ(this)) {
            if (shareFrom == 4354 && checkUseSecretCodeSwitch()) {
                createSecretCode();
            } else if (shareFrom == 4359) {

                // For 4359 the original intent URL (oldWebpageUrl) is shared, not the filtered or
                // shortened webpageUrl.
                ShareUtil.shareToQQfriends(this, mTencent, shareTitle,
                        shareContentWithOutUrl, imgUrl, bitmap, oldWebpageUrl,
                        new QQUiListener());
            } else if (shareFrom == 4369) {
                ShareUtils.shareMutiPicsToQQ(this, mFilePaths);
                finish();
            } else if (shareFrom == 4354) {
                String picUrl = imgUrl;
                // For 4354 the image URL is passed through ShareUtil.concatWebp before sharing.
                ShareUtil.shareToQQfriends(this, mTencent, shareTitle,
                        shareContentWithOutUrl,ShareUtil.concatWebp(picUrl), bitmap,
                        webpageUrl, new QQUiListener());
            } else {
                if (TextUtils.isEmpty(imgUrl)) {
                    // With no image URL, the "share_icon_qq" preference is used and stored back
                    // into imgUrl for later taps.
                    imgUrl = SuningSP.getInstance().getPreferencesVal("share_icon_qq", "");
                }
                ShareUtil.shareToQQfriends(this, mTencent, shareTitle,
                        shareContentWithOutUrl, imgUrl, bitmap,
                        webpageUrl, new QQUiListener());
            }
        } else {
            displayToast(R.string.app_share_no_qq_client);
            SPMUtil.setSPM(3);
        }
    }

    /**
     * QQ Zone always shares oldWebpageUrl, in both branches, so shortUrl and the SugsTask URL do
     * not apply here.
     */
    private void share2QZone() {
        postClickEvent("2018071102"); // 统计事件
        if (isShareGift) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "qzone");
        } else {
            SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "4");
        }
        if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            SPMUtil.setSpmClick("Apj4tQAAaA", "channel", "qzone");
        }
        if (shareFrom == 4360) {
            postClickEvent("1340304");
        }
        if (ShareUtils.isInstallQQ(this)) {
            if (shareFrom == 4354 && checkUseSecretCodeSwitch()) {
                createSecretCode();
            } else if (shareFrom == 4359) {
                ShareUtil.shareToQzone(this, mTencent, shareTitle,
                        shareContentWithOutUrl, imgUrl, bitmap, oldWebpageUrl,
                        new QQUiListener());
            } else {
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = SuningSP.getInstance().getPreferencesVal("share_icon_qq", "");
                }
                ShareUtil.shareToQzone(this, mTencent, shareTitle,
                        shareContentWithOutUrl, imgUrl, bitmap,
                        oldWebpageUrl, new QQUiListener());
            }

        } else {
            displayToast(R.string.app_share_no_qq_client);
            SPMUtil.setSPM(3);
        }
    }

    private void share2Sina() {
        postClickEvent("121407"); // 统计事件

        if (isShareGift) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "sina");
        } else {
            SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "5");
        }
        if (TextUtils.equals(giftType, ShareGiftType.COMMISSION.name())) {
            SPMUtil.setSpmClick("Apj4tQAAaA", "channel", "sina");
        }

        if (ShareUtils.isInstallWeiBo(this)) {
            if (shareFrom == 4359) {
                // For 4359 the URL is joined straight onto the text without URL, with no
                // separator. Other values share shareTitleAndUrl.
                ShareUtil.shareToSinaBlog(this, shareContentWithOutUrl + webpageUrl,
                        bitmap, shareHandler, mSsoHandler);
            } else if (shareFrom == 4369) {
                ShareUtils.shareMutiPicsToWeiBo(this, "", mFilePaths);
                finish();
            } else {
                ShareUtil.shareToSinaBlog(ShareActivity.this,
                        shareTitleAndUrl, bitmap, shareHandler, mSsoHandler);
            }
        } else {
            displayToast(R.string.app_share_no_weibo);
            SPMUtil.setSPM(3);
        }

    }

    /**
     * Picks the barcode screen. Picture bytes, a path or a URL lead to BarCodeShareActivity (102).
     * shareFrom 4354 leads to MultiPicShareActivity (101). Anything else leads to
     * NormalBarcodeShareActivity (103).
     */
    private void share2Barcode() {
        postClickEvent("121411"); // 统计事件
        SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "6");
        Intent intent = new Intent();
        intent.putExtra("url", barcodeUrl);
        intent.putExtra("title", barcodeTitle);
        intent.putExtra("desc", shareContent);
        intent.putExtra("new_barcode", mBarcodeJson);
        String picPath = getIntent().getStringExtra("picPath");
        String picUrl = getIntent().getStringExtra("picUrl");
        if (barcodeByte != null || !TextUtils.isEmpty(picPath) || !TextUtils.isEmpty(picUrl)) {
            intent.putExtra("pic_data", barcodeByte);
            intent.putExtra("picPath", picPath);
            intent.putExtra("picUrl", picUrl);
            intent.putExtra("shareFrom", 102);
            intent.setClass(ShareActivity.this, BarCodeShareActivity.class);
        } else if (shareFrom == 4354) {
            intent.putExtra("productUrl", imgUrl);
            intent.putExtra("path", path);
            intent.putExtra("shareFrom", 101);
            intent.setClass(ShareActivity.this, MultiPicShareActivity.class);
            // The multi-picture screen needs a non-empty "picList" array in mBarcodeJson.
            // Otherwise a toast is shown and the method returns with the panel still open.
            try {
                JSONObject object = new JSONObject(mBarcodeJson);
                JSONArray picArr = object.getJSONArray("picList");
                if (picArr == null || picArr.length() == 0) {
                    SuningToaster.showMessage(this, R.string.share_pic_no);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                SuningToaster.showMessage(this, R.string.share_pic_no);
                return;
            }
        } else {
            intent.putExtra("shareFrom", 103);
            intent.setClass(ShareActivity.this, NormalBarcodeShareActivity.class);
        }
        startActivity(intent);
        SuningLog.e("barcode_share", barcodeUrl);
        finish();
    }

    private void share2Copy() {

        SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "7");

        // 复制网页地址
        if (shareFrom == 4360) {
            postClickEvent("1340306");
        }
        // Any Throwable, including a missing clipboard service, is swallowed and the toast is
        // skipped. The 121410 event is still sent and the panel closes.
        try {
            ClipboardManager cm = (ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("sn",
                    ShareUtil.shareWebUrl(shareTitleAndUrl, COPY)));
            displayToast(R.string.act_shake_cloudbox_copy_toast);
        } catch (Throwable e) {
            // 复制失败时忽略
        } finally {
            postClickEvent("121410"); // 统计事件
        }

        SuningLog.e("clipboard_content", shareTitleAndUrl);
        finish();

    }

    private void share2Circle() {
        postClickEvent("2018071103"); // 统计事件
        SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "10");
        // The card fields go to router page 220001. The button link is webpageUrl passed through
        // ShareUtil.shareWebUrl with the CIRCLE channel.
        Bundle b = new Bundle();
        b.putString("cardImage", imgUrl);
        b.putString("cardTitle", shareTitle);
        b.putString("cardDesc", shareContent);
        b.putString("cardButton", ShareUtil.shareWebUrl(webpageUrl, CIRCLE));
        b.putString("channelType", channelType);
        Module.pageRouter(ShareActivity.this, 0, 220001, b);
        SuningLog.e("circle_share", webpageUrl);
        finish();
    }

    private void share2LongImage() {
        // 生成长图
        SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "12");
        // showType "2" opens the screenshot-style screen, and share_url falls back to
        // posterBarcodeUrl. Any other value opens the long image screen with the two poster URLs.
        if ("2".equals(showType)) {
            Intent intent = new Intent(this, ScreenShotShareActivity.class);
            intent.putExtra("showType", showType);
            intent.putExtra("logo_url", logo_url);
            intent.putExtra("share_title", share_title);
            if (TextUtils.isEmpty(share_url)) {// 未传 share_url 时使用海报二维码链接
                intent.putExtra("share_url", posterBarcodeUrl);
            } else {
                intent.putExtra("share_url", share_url);
            }
            intent.putExtra("isRank", isRank);
            intent.putExtra("page", mPage);
            intent.putExtra("scene", mScene);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LongImageShareActivity.class);
            intent.putExtra("imageUrl", posterUrl);
            intent.putExtra("barcodeUrl", posterBarcodeUrl);
            startActivity(intent);
        }

        SuningLog.e("-----screenshot--------showType=" + showType + "----share_title=" + share_title + "----share_url=" + share_url + "----logo_url=" + logo_url);
        finish();
    }

    /**
     * @param eventId 点击事件埋点
     */
    public void postClickEvent(String eventId) {
        // Does nothing when no click-event listener is registered in ShareUtil.
        if (ShareUtil.getClickEventLisener() != null) {
            ShareUtil.getClickEventLisener().setClickEvent(eventId);
        }
    }

    public void postClickChannelEvent(int channel) {
        // 当前活动支持回调
        if (this.isNeedChannelCallback && ShareUtil.getClickChannelEventLisener() != null) {
            ShareUtil.getClickChannelEventLisener().onClickChannel(channel);
        }
        // 通过 EventBus 分发渠道事件
        if (this.isNeedChannelCallback) {
            ChannelEvent channelEvent = new ChannelEvent();
            channelEvent.channel = channel;
            EventBus.getDefault().post(channelEvent);
            Log.e("channel","ChannelEvent");
        }
    }

    /**
     * Exact token match with no trimming. Ways "1,2" match target "2", but "1, 2" do not.
     */
    private boolean isShouldShareBigPic(String target) {
        boolean flag = false;
        if (shareImageModel != null &&
                !TextUtils.isEmpty(shareImageModel.shareWays) &&
                !TextUtils.isEmpty(shareImageModel.imageUrl)) {
            String[] shareways = shareImageModel.shareWays.split(",");

            if (shareways.length > 0) {
                for (int i = 0; i < shareways.length; i++) {
                    if (target.equals(shareways[i])) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;

    }


    /**
     * 是否使用口令分享
     */
    private boolean checkUseSecretCodeSwitch() {
        // 强制分享模式按照开关调用系统分享即可
        if (isForceShare) {
            // The flag is used up, so only the next check skips the secret-code path.
            isForceShare = false;
            return false;
        }
        // 微信、朋友圈与QQ、QQ空间分别读取对应开关
        if (curShareWay == WX_FRIEND || curShareWay == WX_CIRCUS) {
            // WeChat channels read ShareUtil.BLOCKWX and QQ channels read ShareUtil.BLOCKQQ. Only
            // "1" turns on the secret-code path, and any other channel returns false.
            return "1".equals(ShareUtil.BLOCKWX);
        } else if (curShareWay == QQ_FRIEND || curShareWay == QQ_ZONE) {
            return "1".equals(ShareUtil.BLOCKQQ);
        }
        return false;
    }

    private void copy2Clipboard(String text) {
        // Empty text, or a missing clipboard service, leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText("sn", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Cancel only closes the dialog and leaves the panel open. Confirm copies the key, starts QQ
     * or WeChat by package and launcher class depending on curShareWay, then closes both.
     */
    private void showSendSecretKeyDialog(final String key) {

        View layout1 = View.inflate(this, R.layout.dialog_secret_code_created, null);
        TextView contentTv = (TextView) layout1.findViewById(R.id.tv_cdialog_content);
        contentTv.setText(key);
        Button cancelBtn = (Button) layout1.findViewById(R.id.btn_cdialog_left);
        Button confirmBtn = (Button) layout1.findViewById(R.id.btn_cdialog_right);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy2Clipboard(key);
                if (curShareWay == QQ_FRIEND || curShareWay == QQ_ZONE) {
                    JumpTo3rdAppUtil.jumpTo3rdApp(getApplicationContext(), "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
                } else {
                    JumpTo3rdAppUtil.jumpTo3rdApp(getApplicationContext(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                }
                alertDialog.dismiss();
                finish();
            }
        });
        // alertDialog is replaced on every call, and the button handlers close whichever dialog
        // was created last.
        alertDialog = new Dialog(this, R.style.Activity_MyDialog);
        alertDialog.setContentView(layout1);
        alertDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (mSsoHandler != null) {
                // Errors from the Weibo SSO callback are ignored, so the Weibo share and QQ
                // handling below still run.
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // 授权回调失败时忽略
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, this);
        }
        // QQ 分享、QQ 空间分享的请求码
        if ((requestCode == 10103 || requestCode == 10104)
                && mTencent != null) {

            // QQ results go to a new QQUiListener, which sets the result extra and closes the
            // panel.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new QQUiListener());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_UP above the top edge of pop_layout counts as a tap outside the panel. It
        // reports CANCEL and closes the panel.
        LinearLayout rela = (LinearLayout) findViewById(R.id.pop_layout);
        // 使其点击popuwindow外部消失
        int height = (rela).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                postClickChannelEvent(CANCEL);
                this.finish();
            }
        }
        return super.onTouchEvent(event);

    }

    @Override
    public void onDestroy() {
        if (mTencent != null) {
            // Releases the resources held by the Tencent instance created in onCreate.
            mTencent.releaseResource();
        }
        super.onDestroy();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Page statistics are turned off for this panel.
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return "分享弹窗";
    }

    /**
     * onComplete sends "1" in "qq_share_result", while onError and onCancel send "0", and onError
     * also records SPM 2. Every path returns RESULT_OK and closes the panel.
     */
    public class QQUiListener implements IUiListener {

        @Override
        public void onError(UiError e) {
            SuningLog.i("share onError " + e.errorCode + "  "
                    + e.errorMessage);
            finishShareAct(false);
            SPMUtil.setSPM(2);
        }

        @Override
        public void onComplete(Object o) {

            finishShareAct(true);

        }

        @Override
        public void onCancel() {
            finishShareAct(false);

        }

        private void finishShareAct(boolean isSuccess) {
            Intent intent = new Intent();
            if (isSuccess) {
                intent.putExtra("qq_share_result", "1");
            } else {
                intent.putExtra("qq_share_result", "0");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 微信分享回调
     *
     */
    private static class WXShareListener implements ShareUtil.WXShareLisener {
        /**
         * The weak reference lets the activity be collected even though ShareActivity holds this
         * listener in a static field.
         */
        private WeakReference<ShareActivity> weakReference;

        public WXShareListener(ShareActivity shareActivity) {

            weakReference = new WeakReference<ShareActivity>(shareActivity);
        }

        @Override
        public void onWXshareSuccess() {
            // A callback that arrives after the activity is gone or finishing is ignored.
            // Otherwise isWXCallBack is set first, so onResume does not finish the activity a
            // second time.
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                weakReference.get().isWXCallBack = true;
                Intent intent = new Intent();
                intent.putExtra("wx_share_result", "1");
                weakReference.get().setResult(RESULT_OK, intent);
                weakReference.get().finish();
            }

        }

        @Override
        public void onWXShareFailed() {
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                SPMUtil.setSPM(2);
                weakReference.get().isWXCallBack = true;
                Intent intent = new Intent();
                intent.putExtra("wx_share_result", "0");
                weakReference.get().setResult(RESULT_OK, intent);
                weakReference.get().finish();
            }

        }
    }

    /**
     * 获取截屏图片
     */
    private void getScreenBmp() {
        // Reads the cached screenshot file and decodes a thumbnail at half the screen size, for
        // example 540x1170 for a 1080x2340 screen. When no file is available, bitmap is left
        // unchanged.
        File cacheDir = FilesUtils.getScreenShotCacheFile(this);
        if (null != cacheDir) {
            SuningLog.d(TAG, "cacheDir.length=" + cacheDir.length());
            bitmap = BitmapUtils.getImageThumbnail(cacheDir.getAbsolutePath(), mScreenShotImageWidth / 2, mScreenShotImageHeight / 2);
        } else {
            SuningLog.e(TAG, "cacheDir is null");
        }
    }

    /**
     * 初始化截图尺寸
     */
    private void initWidth() {
        // Pixel size of the current display, read after the orientation was requested in onCreate.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenShotImageWidth = dm.widthPixels;
        mScreenShotImageHeight = dm.heightPixels;
        SuningLog.i(TAG, "mScreenShotImageHeight=" + mScreenShotImageHeight);
        SuningLog.i(TAG, "mScreenShotImageWidth=" + mScreenShotImageWidth);
    }

    /**
     * 是否已经同意 合理合规
     *
     * @return 是否同意
     */
    private boolean isAgreeUseHuawei(){
        boolean isUse = false;
        // Only the stored int 1 counts as agreement. The default 0 and any other value count as
        // not agreed.
        if (1 == SuningSP.getInstance().getPreferencesVal("changlian_privacy_agreement", 0)) {
            isUse = true;
        }
        SuningLog.e(TAG, "isAgreeUseHuawei is " + isUse );
        return isUse;
    }

    /**
     * 跳转畅联隐私协议页面
     */
    private void toHuaweiChangLianPrivacyPage(boolean isHasParam) {

        // dealClickEvent passes false, so there only the flag is sent. With true, the PNG bytes of
        // bitmap, the title, the URL and the barcode price (sent as "shareContent") are added as
        // extras.
        Intent intent = new Intent(this, HuaweiChanglianAuthorizeActivity.class);
        intent.putExtra("isHasParam", isHasParam);
        if (isHasParam) {
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                intent.putExtra("bitmap", bytes);
            } else {
                SuningLog.e(TAG, "bitmap is null ");
            }


            String price = "0.0";
            try {
                JSONObject jo = new JSONObject(mBarcodeJson);
                price = jo.optString("barcodePrice");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareContent", price);
            intent.putExtra("webpageUrl", webpageUrl);
        }
        startActivity(intent);
    }

    /**
     *  华为分享/口令渠道按条件加入列表，已处理时返回 true
     */
    private boolean filterChanglianData(int shareWay, ShareViewModel model, List<ShareViewModel> list) {
        // Returns true for channels 16, 17 and 18 whether or not the model was added, so the
        // caller never adds them again. Returns false for other channels, so the caller adds them.
        boolean isContinue = true;
        if (HUAWEI_SHARE_SCREEN == shareWay) {//过滤华为分屏
            if (HuaweiShareUtils.mIsSupportShareScreen) {
                SuningLog.d(TAG, "mIsSupportShareScreen is true===>>>");
                list.add(model);
            } else {
                SuningLog.d(TAG, "mIsSupportShareScreen is false===>>>");
            }
        } else if (HUAWEI_SHARE_MSG == shareWay) {//过滤华为小头分享
            if (HuaweiShareUtils.mIsSupportShareMsg) {
                list.add(model);
                SuningLog.d(TAG, "mIsSupportShareMsg is true===>>>");
            } else {
                SuningLog.d(TAG, "mIsSupportShareMsg is false===>>>");
            }
        } else if (HUIYUAN_COPY == shareWay) {//过滤会员口令
            // The member-token channel is shown only when tokenMessage is non-empty.
            if (!TextUtils.isEmpty(tokenMessage)) {
                list.add(model);
            } else {
                SuningLog.d(TAG, "tokenMessage is null===>>>" + tokenMessage);
            }

        } else {
            isContinue = false;
            SuningLog.d(TAG, "isContinue=" + isContinue);
        }
        return isContinue;
    }

    /**
     * 复制token
     */
    private void copyData() {
        //SPM
        SimpleSNPMUtil.setSNPMClick("aN3p7eaaaA", "0hzwuje", "16");

        // Copies tokenMessage under the label "sn" and shows the success toast. On failure only
        // the stack trace is printed, and the panel is not closed here.
        try {
            ClipboardManager cm = (ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("sn",
                    tokenMessage));
            displayToast(R.string.share_copy_token_message_success);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SuningLog.e("tokenMessage==>>", tokenMessage);
    }
}
