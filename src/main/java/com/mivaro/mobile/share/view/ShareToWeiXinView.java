/*
 * Builds an off-screen share card from a JSON string: initData parses the fields, initView
 * inflates one of two price layouts and fills the type badge and time row, and setPubliceData sets
 * the labels, name and code image before measureAndLayout gives the view a size. The code image
 * comes from one of three async chains, a short-link task followed by MiniCodeTask, XdMiniCodeTask
 * alone, or neither, and every failure falls back to a QR bitmap encoded locally from barcodeUrl.
 * Each method first offers its call to the patch proxy and returns early when the proxy handles
 * it.
 */
package com.mivaro.mobile.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.model.LableModel;
import com.mivaro.mobile.share.task.LongToShortTask;
import com.mivaro.mobile.share.task.MiniCodeTask;
import com.mivaro.mobile.share.task.XdMiniCodeTask;
import com.mivaro.mobile.share.util.FormatUtil;
import com.mivaro.mobile.share.util.ShareUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareToWeiXinView extends FrameLayout {
    /**
     * Patch hook read by every PatchProxy.proxy call below; when a call's result reports
     * isSupported, the method body is skipped and, for non-void methods, the proxy's result is
     * returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ShareToWeiXinView";
    /**
     * Compared against the barcodeType field in initView; any value outside 2 to 8, including 1
     * and the default 0 of a missing key, takes the final else branch there.
     */
    private static final int TYPE_TEMAI = 1;
    private static final int TYPE_QIANG = 2;
    private static final int TYPE_JU = 3;
    private static final int TYPE_PIN = 4;
    private static final int TYPE_BAIYI = 5;// 百亿补贴卡片
    private static final int TYPE_YU_YUE = 6;// 预约抢购
    private static final int TYPE_YU_DING = 7;// 预定商品
    private static final int TYPE_VEG_NEW_USER = 8;// 生鲜新用户卡片
    public static final String PROMOTION_SWITCH = "PromotionSwitch";
    /**
     * Raw share path from initData; setPubliceData may overwrite it with the decoded target page,
     * and initQrcode later derives the mini code page from whatever value it then holds.
     */
    private String mPath;
    private ImageView mShareBarCode;
    private TextView mProductName;
    View mRootView;
    private Context mContext;
    private TextView tvCXLabel, tvCXLabel2;
    private ImageView tvCXLabelIcon, tvCXLabelIcon2;
    private int type, sales;
    /**
     * Read with optLong, so a missing key gives 0, which showPrice treats as no end time and hides
     * the time row.
     */
    private long endTime;
    private String name, desc, price, snPrice, barcodeUrl, salePrice, pgPrice, priceTitle, dsjVipFlag, arrivalPrice;
    private View llQiangTime;
    private RoundImageView ivProduct;
    private TextView tvDesc, tvPriceTitle, tvSnPrice, tvPrice, tvStart;
    ImageView ivType;
    private String source = "";
    /**
     * Holds at most five picture URLs per parse; the first one is loaded into ivProduct, and
     * callers can read the list through getOriginData.
     */
    private List<String> originData = new ArrayList<>();
    TextView cankaoPrice;
    TextView promotionPrice;
    TextView buyNum;
    private String dsjType;// 为 TAG_COUDAN_DSJ 时使用凑单价格布局
    /**
     * Compared with dsjVipFlag to show the super VIP tag, while TAG_COUDAN_DSJ is compared with
     * dsjType to pick the cou layout.
     */
    private static final String TAG_DSJ = "1";
    private static final String TAG_COUDAN_DSJ = "2";
    String midSkip;
    String saleNum;
    private ImageView supreVipTag;
    private List<LableModel> lableModels;
    View mNormalView;
    View mCouView;
    ViewStub viewStubNormal;
    ViewStub viewStubCou;
    private RoundImageView ivLogo;
    /**
     * Shared between the async chain steps: setPubliceData sets it, the short-link callback
     * replaces it with the shortened result, and initQrcode sends it to MiniCodeTask.
     */
    private String scene;

    public ShareToWeiXinView(Context context) {
        this(context, null);
    }

    public ShareToWeiXinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with a null root, so the layout root's own layout attributes are not applied;
        // addView then gives it FrameLayout's default parameters.
        mRootView = LayoutInflater.from(context).inflate(R.layout.share_wx_circle_view, null);
        addView(mRootView);
    }

    /**
     * Entry point, expected once per instance: both layout stubs can be inflated only once, and
     * originData is not cleared between calls.
     */
    public void initData(String shareData, String path) {
        if (PatchProxy.proxy(new Object[]{shareData, path}, this, changeQuickRedirect, false, 23469, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, "initData=>" + shareData);
        try {
            JSONObject jsonObject = new JSONObject(shareData);
            // The opt* getters return 0 or an empty string for missing keys instead of throwing,
            // so absent fields simply drive the empty-value branches later.
            type = jsonObject.optInt("barcodeType");
            endTime = jsonObject.optLong("barcodeEndTime");
            name = jsonObject.optString("barcodeProductName");
            desc = jsonObject.optString("barcodeProductDesc");
            price = jsonObject.optString("barcodePrice");
            snPrice = jsonObject.optString("barcodeSNPrice");
            barcodeUrl = jsonObject.optString("barcodeUrl");
            salePrice = jsonObject.optString("price");
            pgPrice = jsonObject.optString("pgprice");
            sales = jsonObject.optInt("sales");
            source = jsonObject.optString("source");
            mPath = path;
            priceTitle = jsonObject.optString("priceTitle");
            arrivalPrice = jsonObject.optString("arrivalPrice");
            dsjVipFlag = jsonObject.optString("dsjVipFlag");
            dsjType = jsonObject.optString("dsjType");
            JSONArray labelArray = jsonObject.optJSONArray("promotionLabel");
            if (labelArray != null && labelArray.length() > 0) {
                lableModels = new ArrayList<LableModel>();
                for (int i = 0; i < labelArray.length(); i++) {
                    LableModel lableModel = new LableModel();
                    JSONObject tempJsonObject = labelArray.optJSONObject(i);
                    lableModel.setLabelText(tempJsonObject.optString("labelText"));
                    lableModel.setVipFlag(tempJsonObject.optBoolean("vipFlag"));
                    lableModels.add(lableModel);
                }
            }
            midSkip = jsonObject.optString("midSkip");
            // Unlike the opt* calls, getJSONArray throws when picList is missing or not an array;
            // the catch below then swallows it and none of the view setup steps run.
            JSONArray originPhotos = jsonObject.getJSONArray("picList");
            if (originPhotos != null && originPhotos.length() > 0) {
                for (int i = 0; i < originPhotos.length(); i++) {
                    originData.add(originPhotos.getString(i));
                    // The check runs after each add, so with seven URLs only the first five are
                    // kept; entries left by an earlier call count toward the cap.
                    if (originData.size() >= 5) {
                        break;
                    }
                }
            }
            // Order matters: initView inflates the stub and finds the label views that
            // setPubliceData and setLable use, and measuring comes last so the card is sized with
            // its final content.
            initView();
            setPubliceData();
            measureAndLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the shared views, inflates exactly one price stub, then picks the badge icon and
     * price filler from type; every branch except TYPE_PIN goes through showPrice.
     */
    void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivLogo = (RoundImageView) findViewById(R.id.iv_logo);
        ivProduct = (RoundImageView) findViewById(R.id.iv1);
        if (originData.size() > 0) {
            Meteor.with(mContext).loadImage(originData.get(0), ivProduct, -1);
        }
        tvStart = (TextView) findViewById(R.id.tv_start_time);
        llQiangTime = findViewById(R.id.ll_title);
        tvDesc = (TextView) findViewById(R.id.product_sub_title);
        // dsjType "2" selects the cou layout; any other value, including empty, selects the normal
        // layout, and only that layout's views are non-null afterwards.
        if (TAG_COUDAN_DSJ.equals(dsjType)) {
            initViewStubCou();
        } else {
            initViewStubNormal();
        }
        tvCXLabel = (TextView) findViewById(R.id.tv_cx);
        tvCXLabelIcon = (ImageView) findViewById(R.id.tv_cx_icon);
        tvCXLabel2 = (TextView) findViewById(R.id.tv_cx_2);
        tvCXLabelIcon2 = (ImageView) findViewById(R.id.tv_cx_2_icon);
        ivType = (ImageView) findViewById(R.id.iv_icon_qiang);
        if (type == TYPE_QIANG) {
            ivType.setImageResource(R.drawable.share_icon_ju_multi);
            showPrice();
        } else if (type == TYPE_JU) {
            ivType.setImageResource(R.drawable.share_icon_ju_multi);
            showPrice();
        } else if (type == TYPE_PIN) {
            showPgPrice();
        } else if (type == TYPE_BAIYI) {
            ivType.setImageResource(R.drawable.share_icon_bybt_multi);
            showPrice();
        } else if (type == TYPE_YU_YUE) {
            ivType.setImageResource(R.drawable.share_icon_yuyue_multi);
            showPrice();
        } else if (type == TYPE_YU_DING) {
            ivType.setImageResource(R.drawable.share_icon_yueding_multi);
            showPrice();
        } else if (type == TYPE_VEG_NEW_USER) {
            ivType.setImageResource(R.drawable.share_icon_newer_multi);
            showPrice();
        } else {
            showPrice();
            llQiangTime.setVisibility(View.GONE);
        }
    }


    /**
     * ViewStub.inflate replaces the stub in the hierarchy, so a second call would find no stub;
     * the price views are looked up only after inflation because they live inside the stubbed
     * layout.
     */
    void initViewStubNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewStubNormal = (ViewStub) findViewById(R.id.normal_layout);
        mNormalView = viewStubNormal.inflate();
        tvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSnPrice = (TextView) findViewById(R.id.tv_price_delete);
        supreVipTag = (ImageView) findViewById(R.id.super_price_tag);
    }

    void initViewStubCou() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewStubCou = (ViewStub) findViewById(R.id.pin_layout);
        mCouView = viewStubCou.inflate();
        cankaoPrice = (TextView) findViewById(R.id.cankao_price);
        buyNum = (TextView) findViewById(R.id.buy_num);
        promotionPrice = (TextView) findViewById(R.id.promotion_price);
    }

    public List<String> getOriginData() {
        return originData;
    }

    public RoundImageView getIvProduct() {
        return ivProduct;
    }

    /**
     * Sets labels and product name, then chooses how the code image is produced: an empty path
     * gives the local QR at once, source "1" uses the Xd mini code, and otherwise a short link is
     * requested first.
     */
    private void setPubliceData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLable();
        mProductName = (TextView) findViewById(R.id.product_share_name);
        mProductName.setText(name);
        mShareBarCode = (ImageView) findViewById(R.id.share_barcode);
        if (!TextUtils.isEmpty(mPath)) {
            try {
                if (TextUtils.equals("1", source)) {
                    // The Xd branch skips the short-link step and passes the page and scene taken
                    // from the undecoded path.
                    initXdQrcode(FormatUtil.getPage(mPath), FormatUtil.getPageSecene(mPath));
                } else {
                    // With midSkip "1" the whole path is used as the scene unchanged; otherwise it
                    // is URL-decoded as UTF-8, reduced to its target page and then its scene is
                    // extracted.
                    if (TextUtils.equals("1", midSkip)) {
                        scene = mPath;
                    } else {
                        mPath = URLDecoder.decode(mPath, "utf-8");
                        mPath = FormatUtil.getTargetPage(mPath);
                        scene = FormatUtil.getPageSecene(mPath);
                    }
                    createShortUrl(scene);
                }
            } catch (Exception e) {
                showQRCode();

            }
        } else {
            showQRCode();
        }

    }

    /**
     * Fallback used by every failed branch: encodes the share web URL built from barcodeUrl and
     * leaves the previous image in place if encoding returns null.
     */
    private void showQRCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = createQRCode(ShareUtil.shareWebUrl(barcodeUrl, 7));
        if (bitmap != null) {
            mShareBarCode.setImageBitmap(bitmap);
            mShareBarCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Fills the description, time row and price area; callers must have run the matching
     * initViewStub method, since the cou branch uses cankaoPrice and mCouView while the other uses
     * the normal stub's views.
     */
    private void showPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tvDesc != null) {
            tvDesc.setText(desc);
        }
        // The new-user type always shows its fixed tip, even when endTime is also set, so that tip
        // takes precedence over the end-time text.
        if (type == TYPE_VEG_NEW_USER) {
            llQiangTime.setVisibility(View.VISIBLE);
            tvStart.setText(mContext.getResources().getString(R.string.share_newer_tip_txt));
        } else if (endTime > 0) {
            llQiangTime.setVisibility(View.VISIBLE);
            tvStart.setText(String.format(mContext.getResources().getString(R.string.share_end_time), FormatUtil.getDateToStringNew(endTime)));
        } else {
            llQiangTime.setVisibility(View.GONE);
        }
        // In the cou layout the snPrice text is always set, even when empty, while the promotion
        // price uses the smaller size variant of getPriceText.
        if (TAG_COUDAN_DSJ.equals(dsjType)) {
            cankaoPrice.setText(String.format(mContext.getString(R.string.sale_price), snPrice));
            if (!TextUtils.isEmpty(price)) {
                promotionPrice.setText(getPriceText(String.format(mContext.getString(R.string.sale_price_cou), price), false));
            }
            buyNum.setText(priceTitle);
            mCouView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(price)) {
                tvPrice.setText(getPriceText(String.format(mContext.getString(R.string.sale_price), price)));
                tvPriceTitle.setText(priceTitle);
            }
            if (!TextUtils.isEmpty(snPrice)) {
                tvSnPrice.setText(String.format(mContext.getString(R.string.sale_price), snPrice));
                // The strike-through flag is added with OR so other paint flags already set on the
                // text are kept.
                tvSnPrice.getPaint().setFlags(tvSnPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The VIP tag is only ever made visible here, so when the flag is absent it keeps
            // whatever visibility the layout declares.
            if (TAG_DSJ.equals(dsjVipFlag)) {
                supreVipTag.setVisibility(View.VISIBLE);
            }
            mNormalView.setVisibility(VISIBLE);
        }
    }


    /**
     * Used only for TYPE_PIN: a positive sales count shows the row with the pin icon and count,
     * and zero or a missing count hides it.
     */
    private void showPgPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sales > 0) {
            llQiangTime.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.share_icon_pingou_multi);
            tvStart.setText(String.format(mContext.getResources().getString(R.string.share_already_buy_num), sales));
        } else {
            llQiangTime.setVisibility(View.GONE);
        }

        // The price is skipped for the cou layout because tvPrice and tvPriceTitle are found only
        // in the normal stub and would be null there.
        if (!TextUtils.isEmpty(pgPrice) && !TAG_COUDAN_DSJ.equals(dsjType)) {
            tvPrice.setText(getPriceText(String.format(mContext.getString(R.string.sale_price), pgPrice)));
            tvPriceTitle.setText(priceTitle);
        }


    }

    /**
     * Shortcut for the large variant, where the enlarged span runs to the end of the string.
     */
    private SpannableString getPriceText(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 23477, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        return getPriceText(str, true);
    }

    /**
     * Keeps the first character at 11dp and enlarges the rest; for a six-character string such as
     * "¥12.50" the large variant makes characters 1 to 6 24dp, while the other makes characters 1
     * to 4 ("12.") 18dp and leaves the last two at the default size.
     */
    private SpannableString getPriceText(String str, boolean isLarge) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Byte(isLarge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23478, new Class[]{String.class, Boolean.TYPE}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        int smallSize, bigSize, bigSpan;
        if (isLarge) {
            smallSize = 11;
            bigSize = 24;
            bigSpan = str.length();
        } else {
            smallSize = 11;
            bigSize = 18;
            // This variant needs at least three characters and the other needs at least one,
            // otherwise setSpan gets an invalid range.
            bigSpan = str.length() - 2;
        }
        SpannableString sp = new SpannableString(str);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a span's start take that size, but not
        // text added at its end.
        sp.setSpan((new AbsoluteSizeSpan(smallSize, true)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, bigSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 生成二维码
     */
    public Bitmap createQRCode(String content) {
        // Encodes synchronously on the calling thread through the HPS encode service and returns
        // null unless the response code is "0000", so callers must handle a null bitmap.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 23479, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        Bitmap bitmap = null;
        // Requests a 500-unit code in UTF-8 with level H for both spacing and error correction.
        HPSEncodeParams params = new HPSEncodeParams.Builder()
                .setContent(content)
                .setSize(500)
                .setCharacterSet("UTF-8")
                .setSpaceLevel(HPSSpaceLevel.H)
                .setErrorCorrectionLevel(HPSErrorCorrectionLevel.H).build(false);
        HPSEncodeService encodeService = HPSServiceControl.getInstance().getService(HPSEncodeService.class);
        HPSResponseBean<Bitmap> responseBean = encodeService.syncCreateQRCode(params);
        if (responseBean != null && responseBean.getCode().equals("0000")) {
            bitmap = responseBean.getData();
        }

        return bitmap;
    }

    /**
     * @category 将长链接转换为短链接
     */
    public void createShortUrl(String url) {
        // Starts the first step of the mini-code chain; the task runs asynchronously, so this
        // returns before the code image is set.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 23480, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23486, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    // The shortened result replaces the scene field before initQrcode runs, so the
                    // mini code is requested with the short form.
                    scene = result.getData().toString();
                    initQrcode();
                } else {
                    showQRCode();
                }
            }
        };
        LongToShortTask codeTask = new LongToShortTask(url);
        codeTask.setOnResultListener(listener);
        codeTask.execute();
    }

    /**
     * Second step of the chain: requests a mini code image URL for the page of the current mPath
     * and the scene, then loads it into mShareBarCode, or falls back to the local QR code.
     */
    public void initQrcode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23487, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    String url = result.getData().toString();
                    Meteor.with(mContext).loadImage(url, mShareBarCode);
                } else {
                    showQRCode();
                }
            }
        };
        // Reads mPath and scene at call time, so it depends on the values setPubliceData and the
        // short-link callback stored.
        MiniCodeTask codeTask = new MiniCodeTask(FormatUtil.getPage(mPath), scene);
        codeTask.setOnResultListener(listener);
        codeTask.execute();
    }


    /**
     * Single-step variant for source "1": the task gets the page and scene directly, and its
     * callback loads the returned image URL or shows the local QR code.
     */
    public void initXdQrcode(String page, String path) {
        if (PatchProxy.proxy(new Object[]{page, path}, this, changeQuickRedirect, false, 23482, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23488, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    String url = result.getData().toString();
                    Meteor.with(mContext).loadImage(url, mShareBarCode);
                } else {
                    showQRCode();
                }
            }
        };
        XdMiniCodeTask codeTask = new XdMiniCodeTask(page, path);
        codeTask.setOnResultListener(listener);
        codeTask.execute();
    }

    /**
     * Shows up to two promotion labels from lableModels; entries beyond the second are ignored,
     * and a null or empty list hides both text views.
     */
    void setLable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the text views are hidden here; the icons change only when made visible, so they
        // keep their layout visibility otherwise.
        if (lableModels == null || lableModels.size() <= 0) {
            tvCXLabel.setVisibility(GONE);
            tvCXLabel2.setVisibility(GONE);
        } else if (lableModels.size() == 1) {
            showLabelOne();
        } else if (lableModels.size() >= 2) {
            showLabelOne();
            String labelText = lableModels.get(1).getLabelText();
            boolean tag = lableModels.get(1).isVipFlag();
            tvCXLabel2.setText(labelText);
            if (!TextUtils.isEmpty(labelText)) {
                tvCXLabel2.setVisibility(VISIBLE);
                if (tag) {
                    tvCXLabelIcon2.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Requires a non-empty lableModels; setLable only calls it when the list has at least one
     * entry.
     */
    void showLabelOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String labelText = lableModels.get(0).getLabelText();
        boolean tag = lableModels.get(0).isVipFlag();
        tvCXLabel.setText(labelText);
        if (!TextUtils.isEmpty(labelText)) {
            tvCXLabel.setVisibility(VISIBLE);
            if (tag) {
                tvCXLabelIcon.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Gives the card a size and position without a parent layout pass, so its measured width and
     * height are valid once initData returns.
     */
    private void measureAndLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // UNSPECIFIED in both directions lets the content choose its own size; for example,
        // children wrapping their content report their natural width and height.
        int widthSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int heightSpec;
        heightSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }


}
