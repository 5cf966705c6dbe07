/*
 * Builds a product share card from a JSON description and puts a scannable code on it. initData
 * parses the JSON into fields and picks one of five promotion layouts by barcodeType, or a plain
 * layout for any other value, inflating its ViewStub and filling prices, times and progress.
 * setPubliceData then fills the shared promo label, service tags, name and a locally drawn QR
 * bitmap of barcodeUrl. After that, a network chain can replace that bitmap with a fetched
 * mini-program code image: either straight from the path, or after the scene is first shortened.
 * The fields page and scene carry state between those asynchronous steps. Every method except the
 * constructors first lets a runtime patch hook through changeQuickRedirect take over and return
 * early.
 */
package com.mivaro.mobile.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.task.LongToShortTask;
import com.mivaro.mobile.share.task.MiniCodeTask;
import com.mivaro.mobile.share.task.XdMiniCodeTask;
import com.mivaro.mobile.share.util.FormatUtil;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A FrameLayout wrapping one inflated card layout. It is filled by a single initData call rather
 * than by XML attributes, and it lays itself out so it has real bounds without a parent pass.
 */
public class BarcodeShareView extends FrameLayout {

    /**
     * barcodeType values handled by initData; any other value, including the 0 that optInt returns
     * for a missing key, falls through to the plain layout.
     */
    private static final int TYPE_TEMAI = 1;
    private static final int TYPE_QIANG = 2;
    private static final int TYPE_JU = 3;
    private static final int TYPE_PIN = 4;
    private static final int TYPE_BYBT = 5;

    private Context mContext;
    /**
     * Layout selector read from barcodeType, compared against the TYPE_ constants above.
     */
    private int type;
    /**
     * Percentage fed both to the progress bar and to the progress text; a value of 0 or below
     * hides the progress row.
     */
    private int progress = 0;
    private String logoUrl;
    private String imageUrl;
    /**
     * startTime and endTime are timestamps from JSON; a missing key yields 0, and each branch
     * treats 0 or below as absent.
     */
    private long startTime;
    private long endTime;
    private String name;
    private String desc;
    private String discount;
    private String price;
    private String snPrice;
    private String barcodeUrl;
    private String jsonBarcode;
    private String cxLabel;
    private String salePrice;
    private String pgPrice;
    private int sales;
    /**
     * Compared against "1" to choose the direct mini-code path over the short-link path.
     */
    private String source = "";

    /**
     * Service tags; optJSONArray leaves this null when the key is missing or not an array, and
     * setPubliceData checks for that.
     */
    private JSONArray fwLable;
    private ImageView ivLogo;
    private ImageView mShareBarCode;
    private TextView tvEnd;
    private TextView tvDiscount;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvSnPrice;
    private TextView mProductName;
    private TextView tvCXLabel;
    private ImageView ivBarcode;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvStart;
    private View llQiangProgress;
    private View llQiangTime;
    private TextView tvJuProgress;
    private View ivTemai;
    private ImageView ivJuLogo;
    private TextView tvPinProgress;
    private View rlTemai;
    private View rlQiang;
    private View rlNormal;
    private View rlBybt;
    private View rlPin;
    private View rlJu;
    private ImageView ivQiangLogo;
    private TextView tvGroup;
    /**
     * Shown verbatim in the group text of the pin layout, so a missing key displays as 0.
     */
    private int groupNumber;

    /**
     * scene and page are written in initData, and scene is overwritten by the short-link callback.
     * initQrcode reads both, so they must be set before that call.
     */
    private String scene;
    private String page;

    private LinearLayout llServiceLabel;
    private ImageView ivProduct;

    /**
     * Switch key read through SPMUtil; a value of "1", which is also the default, selects the
     * share_ variant of the qiang and ju icons.
     */
    public static final String PROMOTION_SWITCH = "PromotionSwitch";

    /**
     * Static patch hook consulted by every PatchProxy.proxy call below; when a patch reports
     * isSupported, the original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BarcodeShareView(Context context) {
        // Delegates with a null AttributeSet so both constructors share one inflation path.
        this(context,null);
    }

    public BarcodeShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the inflated view's own layout_ attributes get no parent params;
        // addView then gives it this frame's default layout params.
        View v = inflater.inflate(R.layout.barcode_share_dialog_view, null);
        this.addView(v);
    }


    /**
     * Expected to run once after construction. jsonBarcode must parse as a JSON object; otherwise
     * the JSONException is printed and no view is filled.
     */
    public void initData(String jsonBarcode, String path){
        if (PatchProxy.proxy(new Object[]{jsonBarcode, path}, this,
                changeQuickRedirect, false, 23456, new Class[]{String.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // optString returns an empty string and optInt or optLong return 0 for missing keys,
            // so the emptiness and > 0 checks below treat missing data as absent.
            JSONObject obj = new JSONObject(jsonBarcode);
            type = obj.optInt("barcodeType");
            logoUrl = obj.optString("barcodeBrandLogo");
            imageUrl = obj.optString("barcodeImageUrl");
            startTime = obj.optLong("barcodeStartTime");
            endTime = obj.optLong("barcodeEndTime");
            name = obj.optString("barcodeProductName");
            desc = obj.optString("barcodeProductDesc");
            discount = obj.optString("barcodeDiscount");
            price = obj.optString("barcodePrice");
            snPrice = obj.optString("barcodeSNPrice");
            barcodeUrl = obj.optString("barcodeUrl");
            progress = obj.optInt("barcodeProgress");
            cxLabel = obj.optString("cxLabel");
            fwLable = obj.optJSONArray("fwLable");
            salePrice = obj.optString("price");
            pgPrice = obj.optString("pgprice");
            sales = obj.optInt("sales");
            groupNumber = obj.optInt("groupNumber");
            source = obj.optString("source");
            // Only "1" skips the URL decoding and target-page extraction done further down.
            String midSkip = obj.optString("midSkip");

            ivLogo = (ImageView)findViewById(R.id.iv_brand_logo);
            ivProduct = (ImageView)findViewById(R.id.share_img);
            // The product image loads for every type; the brand logo only when a URL was given.
            Meteor.with(mContext).loadImage(imageUrl, ivProduct, -1);
            if (!TextUtils.isEmpty(logoUrl)) {
               Meteor.with(mContext).loadImage(logoUrl, ivLogo);
            }
            rlTemai = findViewById(R.id.rl_temai);
            rlQiang = findViewById(R.id.rl_qiang);
            rlNormal = findViewById(R.id.rl_nrmal);
            llServiceLabel = (LinearLayout)findViewById(R.id.ll_service);
            ivTemai =  findViewById(R.id.iv_temai);
            ViewStub viewStub;
            // Each branch first looks up or inflates its own ViewStub, then binds the text views
            // that exist in that layout. The findViewById calls must follow the inflate, or they
            // return null.
            if( type == TYPE_TEMAI){
                ivTemai.setVisibility(View.VISIBLE);
                // The stub is inflated only when the layout view is not already in the tree; a
                // ViewStub inflates once, because inflate replaces it in its parent.
                if ( rlTemai == null) {
                    viewStub = (ViewStub) findViewById(R.id.vs_temai);
                    rlTemai = viewStub.inflate();
                }
                rlTemai.setVisibility(View.VISIBLE);
                tvEnd = (TextView)findViewById(R.id.tv_end_time);
                tvDiscount = (TextView)findViewById(R.id.tv_dsicount);
                tvDesc = (TextView)findViewById(R.id.product_sub_title);
                tvPrice = (TextView)findViewById(R.id.tv_price);
                tvSnPrice = (TextView)findViewById(R.id.tv_price_delete);
                tvCXLabel = (TextView)findViewById(R.id.tv_cx);

                // Called after tvDesc, tvPrice and tvSnPrice are bound, because showPrice writes
                // to them.
                showPrice();

                if(endTime > 0){
                    // The end time is put into the temai_text template. INVISIBLE in the else
                    // branch keeps the row's space, so the layout does not shift.
                    tvEnd.setText(String.format( mContext.getString(R.string.temai_text), FormatUtil.getDateToString2(endTime)));
                } else {
                    tvEnd.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(discount)){
                    tvDiscount.setText(discount);
                    tvDiscount.setVisibility(View.VISIBLE);
                } else {
                    tvDiscount.setVisibility(View.GONE);
                }
            } else if( type == TYPE_QIANG) {
                if ( rlQiang == null) {
                    viewStub = (ViewStub) findViewById(R.id.vs_qiang);
                    rlQiang = viewStub.inflate();
                }
                rlQiang.setVisibility(View.VISIBLE);
                tvEnd = (TextView)findViewById(R.id.tv_end_time);
                tvStart = (TextView)findViewById(R.id.tv_start_time);
                tvDesc = (TextView)findViewById(R.id.product_sub_title);
                tvPrice = (TextView)findViewById(R.id.tv_price);
                tvSnPrice = (TextView)findViewById(R.id.tv_price_delete);
                progressBar = (ProgressBar)findViewById(R.id.pb_qiang);
                tvProgress = (TextView)findViewById(R.id.tv_progress);
                llQiangTime = findViewById(R.id.ll_qiang_time);
                llQiangProgress = findViewById(R.id.ll_qiang_progress);
                tvCXLabel = (TextView)findViewById(R.id.tv_cx);
                ivQiangLogo = (ImageView)findViewById(R.id.iv_icon_qiang);
                // The switch decides which of two icon drawables marks the qiang card.
                String shareSwicth = SPMUtil.getSwtichValue(PROMOTION_SWITCH, "1");
                if(TextUtils.equals("1", shareSwicth)){
                    ivQiangLogo.setImageResource(R.drawable.share_icon_qiang);
                } else {
                    ivQiangLogo.setImageResource(R.drawable.icon_qiang);
                }

                showPrice();
                if(progress > 0){
                    llQiangProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    // progress is suffixed with a percent sign before formatting; for example, 45
                    // becomes "45%" in the qiang_progress template.
                    tvProgress.setText(String.format(mContext.getString(R.string.qiang_progress),progress + "%"));
                } else {
                    llQiangProgress.setVisibility(View.GONE);
                }

                // The time row needs both ends; if either timestamp is 0 or missing, the whole row
                // is hidden rather than shown half empty.
                if(startTime > 0 && endTime > 0){
                    llQiangTime.setVisibility(View.VISIBLE);
                    tvStart.setText(FormatUtil.getDateToString(startTime));
                    tvEnd.setText(FormatUtil.getDateToString(endTime));
                } else {
                    llQiangTime.setVisibility(View.GONE);
                }

            } else if( type == TYPE_BYBT) {
                // rlBybt is not looked up beforehand, so on the first call it is null and the stub
                // inflates. This branch repeats the qiang handling without the icon switch.
                if ( rlBybt == null) {
                    viewStub = (ViewStub) findViewById(R.id.vs_bybt);
                    rlBybt = viewStub.inflate();
                }
                rlBybt.setVisibility(View.VISIBLE);
                tvEnd = (TextView)findViewById(R.id.tv_end_time);
                tvStart = (TextView)findViewById(R.id.tv_start_time);
                tvDesc = (TextView)findViewById(R.id.product_sub_title);
                tvPrice = (TextView)findViewById(R.id.tv_price);
                tvSnPrice = (TextView)findViewById(R.id.tv_price_delete);
                progressBar = (ProgressBar)findViewById(R.id.pb_qiang);
                tvProgress = (TextView)findViewById(R.id.tv_progress);
                llQiangTime = findViewById(R.id.ll_qiang_time);
                llQiangProgress = findViewById(R.id.ll_qiang_progress);
                tvCXLabel = (TextView)findViewById(R.id.tv_cx);
                ivQiangLogo = (ImageView)findViewById(R.id.iv_icon_qiang);
                showPrice();
                if(progress > 0){
                    llQiangProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    tvProgress.setText(String.format(mContext.getString(R.string.qiang_progress),progress + "%"));
                } else {
                    llQiangProgress.setVisibility(View.GONE);
                }

                if(startTime > 0 && endTime > 0){
                    llQiangTime.setVisibility(View.VISIBLE);
                    tvStart.setText(FormatUtil.getDateToString(startTime));
                    tvEnd.setText(FormatUtil.getDateToString(endTime));
                } else {
                    llQiangTime.setVisibility(View.GONE);
                }
            } else if( type == TYPE_JU) {
                // No setVisibility call here, so the inflated ju layout shows with whatever
                // visibility its XML gives it.
                if ( rlJu == null) {
                    viewStub = (ViewStub) findViewById(R.id.vs_ju);
                    rlJu = viewStub.inflate();
                }
                tvEnd = (TextView)findViewById(R.id.tv_end_time);
                tvJuProgress = (TextView)findViewById(R.id.tv_ju_qiang_progress);
                tvPrice = (TextView)findViewById(R.id.tv_price);
                tvSnPrice = (TextView)findViewById(R.id.tv_price_delete);
                ivJuLogo = (ImageView)findViewById(R.id.iv_icon_ju);
                String juSwicth = SPMUtil.getSwtichValue(PROMOTION_SWITCH, "1");
                if(TextUtils.equals("1", juSwicth)){
                    ivJuLogo.setImageResource(R.drawable.share_icon_ju);
                } else {
                    ivJuLogo.setImageResource(R.drawable.icon_ju);
                }
                // With sales above 0 the count fills the ju_qiang_progress template; otherwise a
                // fixed hot label is shown instead of a zero count.
                if(sales > 0){
                    tvJuProgress.setText(String.format(mContext.getString(R.string.ju_qiang_progress),sales + ""));
                } else {
                    tvJuProgress.setText(R.string.ju_qiang_hot);
                }

                if(endTime > 0){
                    // Uses a different date formatter and template from the temai branch for the
                    // same endTime.
                    tvEnd.setText(String.format( mContext.getString(R.string.ju_text), FormatUtil.getDateToString3(endTime)));
                } else {
                    tvEnd.setVisibility(View.INVISIBLE);
                }
                showPrice();
            } else if( type == TYPE_PIN) {
                if ( rlPin == null) {
                    viewStub = (ViewStub) findViewById(R.id.vs_pin);
                    rlPin = viewStub.inflate();
                }
                tvPinProgress = (TextView)findViewById(R.id.tv_pin_qiang_progress);
                tvPrice = (TextView)findViewById(R.id.tv_price);
                tvSnPrice = (TextView)findViewById(R.id.tv_price_delete);
                tvGroup = (TextView)findViewById(R.id.tv_group);
                tvGroup.setText(String.format(mContext.getString(R.string.pin_group_text),groupNumber + ""));
                tvGroup.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(pgPrice)){
                    tvPrice.setText(getPriceText(String.format(mContext.getString(R.string.sale_price),pgPrice)));
                }

                if(!TextUtils.isEmpty(salePrice)){
                    tvSnPrice.setText(String.format(mContext.getString(R.string.sale_price),salePrice));
                    // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and adds
                    // only the strike-through.
                    tvSnPrice.getPaint().setFlags(tvSnPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // The pin progress text is set only for positive sales; otherwise the layout's own
                // text stays.
                if(sales > 0){
                    tvPinProgress.setText(String.format(mContext.getString(R.string.pin_qiang_progress),sales + ""));
                }
            } else {
                // Any barcodeType outside 1–5 lands here, with only description, prices and promo
                // label bound.
                if ( rlNormal == null) {
                    viewStub = (ViewStub) findViewById(R.id.vs_normal);
                    rlNormal = viewStub.inflate();
                }
                rlNormal.setVisibility(View.VISIBLE);
                tvDesc = (TextView)findViewById(R.id.product_sub_title);
                tvPrice = (TextView)findViewById(R.id.tv_price);
                tvSnPrice = (TextView)findViewById(R.id.tv_price_delete);
                tvCXLabel = (TextView)findViewById(R.id.tv_cx);
                showPrice();
            }
            // Runs for every type, after the branch has inflated its layout, and draws the local
            // QR bitmap that the network code may later replace.
            setPubliceData();

            if(TextUtils.equals("1", source)) {
                // With source "1", page and scene come straight from the raw path and go to
                // initXdQrcode; no short link is made and the page and scene fields are not set.
                initXdQrcode(FormatUtil.getPage(path),FormatUtil.getPageSecene(path));
            } else {
                if(TextUtils.equals("1", midSkip)){
                    // 不需要拼接
                    scene = path;
                    page = FormatUtil.getPage(path);
                } else {
                    //scene和page参数解析解码，拼接后生成短链
                    String targetPath = URLDecoder.decode(path,"utf-8");
                    targetPath = FormatUtil.getTargetPage(targetPath);
                    page = FormatUtil.getPage(targetPath);
                    scene = FormatUtil.getPageSecene(targetPath);
                }
                //生成短链接
                createShortUrl(scene);
            }
            //测量和布局
            measureAndLayout();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception ex){
        }

    }

    /***
     * 获取小程序码并显示
     * @param page
     * @param scene
     */
    public void initXdQrcode(String page,String scene) {
        // Fetches a code image URL for page and scene with XdMiniCodeTask and loads it into
        // mShareBarCode. It relies on setPubliceData having bound that view first.
        if (PatchProxy.proxy(new Object[]{page,scene}, this,
                changeQuickRedirect, false, 23457, new Class[]{String.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener resultCallBack = new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this,
                        changeQuickRedirect, false, 23465, new Class[]{
                                SuningNetTask.class, SuningNetResult.class
                        }, Void.TYPE).isSupported) {
                    return;
                }
                // On a null or failed result nothing changes, so the locally drawn QR bitmap stays
                // in place. Unlike initQrcode, this callback does not re-run measureAndLayout.
                if (result != null && result.isSuccess()) {
                    String url = result.getData().toString();
                    Meteor.with(mContext).loadImage(url, mShareBarCode);
                }
            }
        };
        XdMiniCodeTask codeTask = new XdMiniCodeTask(page,scene);
        codeTask.setOnResultListener(resultCallBack);
        codeTask.execute();
    }

    /**
     * 测量和布局
     */
    private void measureAndLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // UNSPECIFIED in both directions lets the view take its natural content size instead of
        // being bounded by a parent.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);
        this.measure(widthMeasureSpec, heightMeasureSpec);
        // Calling layout directly at 0,0 with the measured size gives the view real bounds without
        // a parent layout pass.
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    /**
     * 显示商品价格
     */
    private void showPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // tvDesc is not bound in the ju branch, so it is null-checked here. tvPrice and tvSnPrice
        // are used unchecked, so each caller must bind them first.
        if(tvDesc != null){
            tvDesc.setText(desc);
        }
        if(!TextUtils.isEmpty(price)){
            // The price goes through the sale_price template and then getPriceText, which shrinks
            // its first character.
            tvPrice.setText(getPriceText(String.format(mContext.getString(R.string.sale_price),price)));
        }

        if(!TextUtils.isEmpty(snPrice)){
            // The comparison price is formatted the same way but keeps one size and gets a
            // strike-through.
            tvSnPrice.setText(String.format(mContext.getString(R.string.sale_price),snPrice));
            tvSnPrice.getPaint().setFlags(tvSnPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /***
     * 设置价格特殊
     * @param price
     */
    private SpannableString getPriceText(String price){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, this,
                changeQuickRedirect, false, 23460, new Class[]{String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        // Splits the text into two size spans in dp, because the true argument means dip units.
        // For a five-character string, index 0 gets 11dp and indices 1 to 4 get 17dp. The text
        // must have at least one character for the first span to fit.
        SpannableString span = new SpannableString(price);
        span.setSpan(new AbsoluteSizeSpan(11,true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(17,true), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 公共数据
     */
    private void setPubliceData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-binds tvCXLabel because the jump branches do not bind it. The text is always set, but
        // the label is only made visible when non-empty; otherwise it keeps its layout visibility.
        tvCXLabel = (TextView)findViewById(R.id.tv_cx);
        tvCXLabel.setText(cxLabel);
        if(!TextUtils.isEmpty(cxLabel)){
            tvCXLabel.setVisibility(View.VISIBLE);
        }

        llServiceLabel = (LinearLayout) findViewById(R.id.ll_service);
        // One service_layout view is inflated per array entry and appended to llServiceLabel.
        // optString turns non-string entries into their string form, and earlier children are not
        // removed.
        if(fwLable != null && fwLable.length() > 0){
            for(int i = 0 ; i < fwLable.length() ; i++){
                String fw = fwLable.optString(i);
                View v = View.inflate(mContext, R.layout.service_layout, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_service);
                tv.setText(fw);
                llServiceLabel.addView(v);
            }
        }

        mProductName = (TextView)findViewById(R.id.product_share_name);
        mProductName.setText(name);

        mShareBarCode = (ImageView)findViewById(R.id.share_barcode);
        // barcodeUrl is passed through ShareUtil.shareWebUrl before encoding. The bitmap is
        // applied only if encoding returned one, and it is stretched with FIT_XY to fill the view.
        Bitmap mBitmap = createQRCode(ShareUtil.shareWebUrl(barcodeUrl, 7));
        if(mBitmap!=null){
            mShareBarCode.setImageBitmap(mBitmap);
            mShareBarCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /***
     * 生成二维码
     * @param url
     */
    public Bitmap createQRCode(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this,
                changeQuickRedirect, false, 23462, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Builds a 500-size, UTF-8 QR request with level H for both space and error correction.
        // The content must not be null.
        HPSEncodeParams params = new HPSEncodeParams.Builder()
                .setContent(url)       //content为二维码内容，不能为null
                .setSize(500)
                .setCharacterSet("UTF-8")
                .setSpaceLevel(HPSSpaceLevel.H)
                .setErrorCorrectionLevel(HPSErrorCorrectionLevel.H)
                .build(false);
        HPSEncodeService encodeService = HPSServiceControl.getInstance().getService(HPSEncodeService.class);
        Bitmap bitmap = null;
        // A synchronous call. The result code is compared against a fixed success code, and any
        // other code or a null response leaves bitmap as null.
        HPSResponseBean<Bitmap> result = encodeService.syncCreateQRCode(params);
        if (result != null && result.getCode().equals("0000")) {
            bitmap = result.getData();
        }
        return bitmap;
    }

    /***
     * 创建短链接
     * @param longUrl
     */
    public void createShortUrl(String longUrl) {
        // Sends longUrl to LongToShortTask. On success it stores the returned short value in scene
        // and starts initQrcode; on failure the chain stops there.
        if (PatchProxy.proxy(new Object[]{longUrl}, this,
                changeQuickRedirect, false, 23463, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener resultCallBack = new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this,
                        changeQuickRedirect, false, 23466, new Class[]{
                                SuningNetTask.class, SuningNetResult.class
                        }, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    // Replacing the field rather than passing a value is what makes initQrcode
                    // send the short scene.
                    scene = result.getData().toString();
                    initQrcode();
                }
            }
        };
        LongToShortTask codeTask = new LongToShortTask(longUrl);
        codeTask.setOnResultListener(resultCallBack);
        codeTask.execute();
    }

    /**
     * 获取小程序码并显示
     */
    public void initQrcode() {
        // Requests a code image for the current page and scene fields with MiniCodeTask, so it is
        // meant to run after createShortUrl has updated scene.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningNetTask.OnResultListener resultCallBack = new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this,
                        changeQuickRedirect, false, 23467, new Class[]{
                                SuningNetTask.class, SuningNetResult.class
                        }, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    String url = result.getData().toString();
                    // The loaded image replaces the local QR bitmap in mShareBarCode. The view is
                    // then measured and laid out again, so its bounds are recomputed after the
                    // load is started.
                    Meteor.with(mContext).loadImage(url, mShareBarCode);
                    measureAndLayout();
                }
            }
        };
        MiniCodeTask codeTask = new MiniCodeTask(page,scene);
        codeTask.setOnResultListener(resultCallBack);
        codeTask.execute();
    }
}
