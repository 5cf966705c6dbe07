/*
 * Builds a coupon marketing dialog with a receive button, a use button, a received badge, coupon
 * text and up to three product icons. The constructor inflates and sizes the views in initView and
 * reads the tracking ids and background in initData. It then fills every view from the model in
 * showDialogAfterDownloadBg, which ends in the not-received state. setCouponIsGet switches between
 * the receive button and the received state. After construction, only refreshCouponListState(true)
 * moves the view to the received state. Clicks send a tracking event and forward to
 * NewLuckyListener. The cancel view calls onClose, the receive button calls onReceiveClick and the
 * use button calls onGoUseClick.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class NewLuckyJLFProdThreeView extends MarketingBaseView implements View.OnClickListener {


    /**
     * A failed receive leaves the view unchanged. A successful one moves it to the received state
     * and sends the "04" exposure, the same code that the use-button click sends.
     */
    @Override
    public void refreshCouponListState(boolean isReceiveSuccess) {
        if (isReceiveSuccess) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }


    /**
     * 底部展示的图标的数量
     */
    private static int max_product = 3;

    /**
     * Ids and Ids_cover are read by index from 0 to max_product - 1, so each must hold at least
     * max_product ids. Entry i of each array belongs to the same product slot.
     */
    private RoundImageView[] mIvProducts;
    private static int[] Ids = {
            R.id.iv_three_product_1,
            R.id.iv_three_product_2,
            R.id.iv_three_product_3,
    };

    private TextView tvDot;

    private static int[] Ids_cover = {
            R.id.iv_cover_pd1,
            R.id.iv_cover_pd2,
            R.id.iv_cover_pd3,
    };
    private ImageView[] mIvProductCovers;

    private View mStoreNameLay;
    private JLFCouponModel mJlfModel;
    private String sugType,channelCode,mSceneId;


    /**
     * mContext must be assigned before initView, which sizes views through it. initData must run
     * after initView, because showDialogAfterDownloadBg touches the views that initView finds.
     */
    public NewLuckyJLFProdThreeView(Context context, NewLuckyListener jlfCouponListener, JLFCouponModel jlfCouponModel) {
        super(context);
        luckyListener =jlfCouponListener;
        mContext =context;
        mJlfModel =jlfCouponModel;
        initView(context);
        initData(jlfCouponModel);
    }

    private Context mContext;
    private String mActivityId;

    private String mTaskId;
    private View mRlDialogContainer;//dialog的背景
    private ImageView mIvToGetCoupon;//去领取
    private ImageView mIvToUseCoupon;//去使用
    private View mCouponLayoutContainer;//点券的背景
    private ImageView mIvHaveGotCoupon;//已领取
    private TextView mTvJialefuCouponPrice,//点券的价格
            mTvJialefuCouponDesc;//点券的名称
    private ImageView jialefu_cancel_img;//叉号

    private String targetUrl;
    private TextView mStoreNameTv;
    private View mStoreNameAddress;
    /**
     * Set only by setCouponIsGet.
     */
    private boolean mIsHaveGot = false;
    /**
     * tv_vice_name
     */
    private TextView mTvJialefuCouponViceName;
    private NewLuckyListener luckyListener;

    /**
     * 初始化View
     * @param context
     */
    public void initView(Context context) {
        inflate(context, R.layout.dialog_marketing_jialefu_three_prod_layout, this);
        mRlDialogContainer = findViewById(R.id.rl_dialog_container);
        mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = (ImageView)findViewById(R.id.iv_to_get_coupon);
        mCouponLayoutContainer = findViewById(R.id.coupon_layout_container);
        mIvHaveGotCoupon = (ImageView)findViewById(R.id.iv_have_get_coupon);
        mTvJialefuCouponPrice = (TextView) findViewById(R.id.tv_jialefu_coupon_price);
        mTvJialefuCouponDesc = (TextView) findViewById(R.id.tv_jialefu_coupon_desc);
        jialefu_cancel_img = (ImageView) findViewById(R.id.jialefu_cancel_img);
        mStoreNameTv = (TextView) findViewById(R.id.home_jlf_store_name_tv);
        mStoreNameLay = findViewById(R.id.home_jlf_store_name_lay);
        mStoreNameAddress = findViewById(R.id.home_jlf_store_name_address);

        BizDialogUtil.init720pDimens(mContext,mStoreNameLay,337,35);
        BizDialogUtil.init720pDimens(mContext,mStoreNameAddress,23,23);
        View llContainer = findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext,llContainer,178,144);
        mTvJialefuCouponViceName = (TextView) findViewById(R.id.tv_vice_name);//副标题
        // Both arrays are indexed in step, so slot i pairs a product image with its cover image.
        mIvProducts = new RoundImageView[max_product];
        mIvProductCovers = new ImageView[max_product];
        for (int i = 0; i < max_product; i++) {
            mIvProducts[i] = (RoundImageView) findViewById(Ids[i]);
            mIvProductCovers[i] = (ImageView) findViewById(Ids_cover[i]);
        }
        tvDot = (TextView) findViewById(R.id.tv_jlf_sheng_lue_hao);
        BizDialogUtil.init720pDimens(mContext,tvDot,45,72);

        View mViewMarginBottomSize =  findViewById(R.id.view_margin_bottom_size);
        View mViewMarginTopSize =  findViewById(R.id.view_margin_top_size);
        BizDialogUtil.init720pDimens(mContext,mViewMarginTopSize,174,174);
        BizDialogUtil.init720pDimens(mContext,mViewMarginBottomSize,58,58);

        BizDialogUtil.init720pDimens(mContext,mRlDialogContainer,634,689);
        BizDialogUtil.init720pDimens(mContext,mIvToGetCoupon,288,73);
        BizDialogUtil.init720pDimens(mContext,mIvToUseCoupon,288,73);
        BizDialogUtil.init720pDimens(mContext,mCouponLayoutContainer,557,144);
        BizDialogUtil.init720pDimens(mContext,mIvHaveGotCoupon,120,106);
        for (int i = 0; i < max_product; i++) {
            BizDialogUtil.init720pDimens(mContext,mIvProducts[i],82,82);
            BizDialogUtil.init720pDimens(mContext,mIvProductCovers[i],82,82);
        }

        // All three buttons share this class's onClick, which tells them apart by view id.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        jialefu_cancel_img.setOnClickListener(this);

    }

    /**
     * 对界面控件展示的对应数据赋值
     * @param jlfCouponModel
     */
    private void initData(JLFCouponModel jlfCouponModel) {
        mSceneId = jlfCouponModel.getSceneId();
        mActivityId =  jlfCouponModel.getActId();
        mTaskId = jlfCouponModel.getTaskId();
        // The dialog background is chosen like this: time type "1" with a non-empty half-days
        // background uses that image, and type "0" with a non-empty one-hour background uses that
        // one. Otherwise no background URL is passed to loadImageOrClose.
        if (!TextUtils.isEmpty(jlfCouponModel.getTimeType()) && "1".equals(jlfCouponModel.getTimeType()) && !TextUtils.isEmpty(jlfCouponModel.getHalfDasyBgImg())){
            this.loadImageOrClose(mRlDialogContainer,jlfCouponModel.getHalfDasyBgImg());
        }
        else if (!TextUtils.isEmpty(jlfCouponModel.getTimeType()) && "0".equals(jlfCouponModel.getTimeType()) && !TextUtils.isEmpty(jlfCouponModel.getOneHourBgImg())){
            this.loadImageOrClose(mRlDialogContainer,jlfCouponModel.getOneHourBgImg());
        }
        // Called directly, so all content and the initial button state are set during
        // construction.
        showDialogAfterDownloadBg();
    }

    @Override
    public void showDialogAfterDownloadBg() {
        //更新门店名称的显示视图
        updateStoreNameView(mJlfModel, mStoreNameLay, mStoreNameTv, mStoreNameAddress);
        // With no coupon background URL, the container is set to color 0, which is fully
        // transparent.
        if (!TextUtils.isEmpty(mJlfModel.getCouponBgImg())) {
            loadImage(mCouponLayoutContainer, mJlfModel.getCouponBgImg());
        } else {
            mCouponLayoutContainer.setBackgroundColor(0);
        }
        // These button visibilities are temporary: setCouponIsGet(false) at the end of this method
        // sets the final visibility of both buttons.
        if (!TextUtils.isEmpty(mJlfModel.getBeforeButImg())){
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon,mJlfModel.getBeforeButImg());
        }else {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mJlfModel.getAfterButImg())){
            loadImage(mIvToUseCoupon,mJlfModel.getAfterButImg());
        }else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }
        // When the coupon model is null, the description, price, subtitle and product icons keep
        // whatever the layout declares.
        if (mJlfModel.getCouponModel() != null) {
            if (!TextUtils.isEmpty(mJlfModel.getTaskName())) {
                mTvJialefuCouponDesc.setVisibility(View.VISIBLE);
                mTvJialefuCouponDesc.setText(mJlfModel.getTaskName());
            } else {
                mTvJialefuCouponDesc.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().amount)) {
                // The yuan string resource is removed from the amount before formatting, so
                // displayPrdPrice gets only the number part. If removing it leaves an empty
                // string, displayPrdPrice hides the price.
                displayPrdPrice(mTvJialefuCouponPrice, mJlfModel.getCouponModel().amount.replace(getContext().getString(R.string.marketing_dialog_person_yuan),""));
            } else {
                mTvJialefuCouponPrice.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getCouponModel().viceName)){
                mTvJialefuCouponViceName.setVisibility(View.VISIBLE);
                mTvJialefuCouponViceName.setText(mJlfModel.getCouponModel().viceName);
            }else {
                mTvJialefuCouponViceName.setVisibility(View.INVISIBLE);
            }
            // Up to max_product icons are shown, and the ellipsis view appears only when the list
            // has three or more entries. With five icons, slots 0 to 2 load icons 0 to 2 and the
            // ellipsis shows. With two icons, slot 2 and its cover become invisible and the
            // ellipsis is hidden. A null or empty list leaves the slots and the ellipsis as the
            // layout declares.
            if (mJlfModel.getCouponModel().iconList != null && mJlfModel.getCouponModel().iconList.size() > 0) {
                List<String> imgPaths = mJlfModel.getCouponModel().iconList;
                int nums = Math.min(imgPaths.size(), NewLuckyJLFProdThreeView.max_product);
                tvDot.setVisibility(imgPaths.size()>=3?View.VISIBLE:View.INVISIBLE);
                for (int i = 0; i < NewLuckyJLFProdThreeView.max_product; i++) {
                    if (imgPaths.size()>i) {
                        mIvProducts[i].setVisibility(View.VISIBLE);
                        mIvProductCovers[i].setVisibility(View.VISIBLE);
                        loadImage(mIvProducts[i], imgPaths.get(i));
                    }else{
                        mIvProducts[i].setVisibility(View.INVISIBLE);
                        mIvProductCovers[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // Starts every newly built view in the not-received state, whatever the earlier button
        // checks set.
        setCouponIsGet(false);
    }

    /**
     * 按领取状态切换按钮与已领取标识的显示
     * @param isGet
     */
    private void setCouponIsGet(boolean isGet) {
        // In the received state, the receive button is hidden. The use button shows only when the
        // model has a non-empty done URL, not based on the after-button image. The badge shows,
        // with its image loaded, only when a received image URL exists.
        this.mIsHaveGot=isGet;
        if (isGet){
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mJlfModel.getDoneUrl())){
                mIvToUseCoupon.setVisibility(View.VISIBLE);
            }else {
                mIvToUseCoupon.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mJlfModel.getHaveReceiveImg())){
                mIvHaveGotCoupon.setVisibility(View.VISIBLE);
                loadImage(mIvHaveGotCoupon,mJlfModel.getHaveReceiveImg());
            }else {
                mIvHaveGotCoupon.setVisibility(View.INVISIBLE);
            }

        }else {
            // The badge is GONE, so it takes no layout space, while the use button stays INVISIBLE
            // and keeps its space.
            mIvHaveGotCoupon.setVisibility(View.GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示点券金额
     * @param textView
     * @param data
     */
    private void displayPrdPrice(TextView textView, String data) {
        if (!TextUtils.isEmpty(data)) {
            // The number is passed through NewPersonUtil.dealPrice and placed into the
            // marketing_dialog_new_lucky_price format string.
            String price = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(data));
            int sizeSmall = DimenUtils.sp2px(mContext, 20.0f);
            Spannable spannablePrice = new SpannableString(price);
            // Only the first character of the formatted price is drawn at 20sp, converted to
            // pixels by DimenUtils.sp2px. The remaining characters keep the TextView's own size.
            spannablePrice.setSpan(new AbsoluteSizeSpan(sizeSmall), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannablePrice);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * 更新门店名称的显示视图
     * @param textView
     * @param storeNameAddress
     * @param jlfCouponModel
     * @param storeNameLay
     */
    public void updateStoreNameView(JLFCouponModel jlfCouponModel, View storeNameLay, TextView textView, View storeNameAddress) {
        // Fills the store-name strip with the same rules as NewLuckyJLFImageView. A null or empty
        // name shows as empty text, and the text view is made visible.
        if (textView != null) {
            String name = jlfCouponModel.getStoreName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            textView.setText(name);
            textView.setVisibility(View.VISIBLE);
        }
        //更新定位图标
        loadImage(storeNameAddress, jlfCouponModel.getGpsIcon());
        //更新背景
        String url = jlfCouponModel.getStoreNameImg();
        // A data map key of exactly "2" uses the address background image. Any other value,
        // including null, keeps storeNameImg.
        if ("2".equals(jlfCouponModel.getDataMapKey())) {
            url = jlfCouponModel.getAddressBgImg();
        }
        loadImage(storeNameLay, url);
        if (storeNameLay != null) {
            storeNameLay.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 调统计
     */
    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // The exposures use codes "03" and "02", matching the cancel and receive click codes in
        // onClick.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener, every click is ignored and no click event is sent. Each branch sends
        // its tracking code before calling the listener.
        if(null != luckyListener){
            if(id == R.id.jialefu_cancel_img){
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                luckyListener.onClose(mJlfModel);
            }else if(id == R.id.iv_to_use_coupon){
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
                luckyListener.onGoUseClick(mJlfModel);
            }else if(id == R.id.iv_to_get_coupon){
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
                luckyListener.onReceiveClick(mJlfModel);
            }
        }
    }

}
