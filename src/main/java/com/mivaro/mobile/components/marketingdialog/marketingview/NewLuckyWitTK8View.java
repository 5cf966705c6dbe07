/*
 * Builds a marketing dialog that lists up to three goods, each with a picture, a name and a price,
 * under a title, with a "use" button and a close button. initView inflates the layout, sizes every
 * part and sets the first button states. initData copies the tracking ids and starts the
 * background image load. Only after a successful load and a true result from showDialogView does
 * showDialogAfterDownloadBg fill the title, the goods rows and the button image. Exposure and
 * click events are reported through SnpmUtils with the same tracking fields, and clicks are passed
 * on to the NewLuckyListener.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

public class NewLuckyWitTK8View extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;

    private String channelCode;
    private String sugType;
    private View mRlDialogContainer;
    private ImageView mIvToGetCoupon;
    private ImageView mIvToUseCoupon;
    private View coupon_item1;

    private View coupon_item2;

    private View coupon_item3;
    private TextView tv_title;
    private View container_diamond;
    private TextView tv_diamond;

    private View dm_bg;
    private View group_bg;

    private View title_container;
    private ImageView cancel_img;
     
    /**
     * Decides which goods rows are visible in showDialogAfterDownloadBg. Row n is shown when
     * couponSize is at least n, so with the value 3 all three rows are VISIBLE.
     */
    private int couponSize = 3;
    /**
     * containerHeight and bgSize are both 1219, so the outer container and the background get the
     * same design height at the 720 design width.
     */
    private int containerHeight = 1219;
    private int couponHeight = 152;

    private int prodHeight = 138;

    private int bgSize = 1219;
    private int gap_top = 38;
    private int gap_bottom = 1;

    private boolean hasDmImg = false;

    private boolean mIsHaveGot = false;
    private Context mContext;
    private WitCouponBean witCouponBean;

    /**
     * mContext must be assigned before initView, which sizes views with it, and initView must run
     * before initData, which uses group_bg and mRlDialogContainer.
     */
    public NewLuckyWitTK8View(Context context, NewLuckyListener newLuckyListener, WitCouponBean witCouponBean) {
        super(context, witCouponBean);
        this.luckyListener = newLuckyListener;
        this.mContext = context;
        this.witCouponBean = witCouponBean;
        initView(context);
        initData(witCouponBean);
    }

    /**
     * When PatchProxy reports the call as supported, the redirected handler has already run and
     * the rest of the body is skipped; every method in this class that opens with this check
     * behaves the same way.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, NewLuckyWitTK8View.changeQuickRedirect, false, 1160, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View.inflate(context, R.layout.dialog_marketing_wit_tk8_layout, this);

        this.mRlDialogContainer = findViewById(R.id.bg);
        this.dm_bg = findViewById(R.id.dm_bg);
        this.group_bg = findViewById(R.id.group_bg);

        this.mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        this.mIvToGetCoupon = (ImageView) findViewById(R.id.iv_to_get_coupon);
        this.coupon_item1 = findViewById(R.id.coupon_item1);
        this.coupon_item2 = findViewById(R.id.coupon_item2);
        this.coupon_item3 = findViewById(R.id.coupon_item3);
        this.title_container = findViewById(R.id.title_container);
        this.container_diamond = findViewById(R.id.container_diamond);
        this.tv_diamond = (TextView) findViewById(R.id.tv_diamond);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.cancel_img = (ImageView) findViewById(R.id.cancel_img);

        // The three coupon items share the same child ids, so each iv_prod is looked up inside its
        // own item. A plain findViewById would return only the first match in the hierarchy.
        BizDialogUtil.init720pDimens(this.mContext, coupon_item1.findViewById(R.id.iv_prod), this.prodHeight, this.prodHeight);
        BizDialogUtil.init720pDimens(this.mContext, coupon_item2.findViewById(R.id.iv_prod), this.prodHeight, this.prodHeight);
        BizDialogUtil.init720pDimens(this.mContext, coupon_item3.findViewById(R.id.iv_prod), this.prodHeight, this.prodHeight);

        // Design sizes: a full 720-wide background, the dm_bg block, 468 by 121 buttons, 506-wide
        // coupon rows of couponHeight (152) and a 506 by 140 title area.
        BizDialogUtil.init720pDimens(this.mContext, this.mRlDialogContainer, 720.0f, (float) bgSize);
        BizDialogUtil.init720pDimens(this.mContext, this.dm_bg, 680.64f, 675.83997f);

        BizDialogUtil.init720pDimens(this.mContext, this.mIvToGetCoupon, 468.0f, 121.0f);
        BizDialogUtil.init720pDimens(this.mContext, this.mIvToUseCoupon, 468.0f, 121.0f);
        BizDialogUtil.init720pDimens(this.mContext, this.coupon_item1, 506.0f, (float) this.couponHeight);
        BizDialogUtil.init720pDimens(this.mContext, this.coupon_item2, 506.0f, (float) this.couponHeight);
        BizDialogUtil.init720pDimens(this.mContext, this.coupon_item3, 506.0f, (float) this.couponHeight);

        BizDialogUtil.init720pDimens(this.mContext, this.title_container, 506.0f, 140);

        // Two spacer views are sized here: view_margin_bottom_size gets gap_bottom (1) and
        // view_margin_bottom_coupon gets gap_top (38), both 58 wide.
        View view = findViewById(R.id.view_margin_bottom_size);
        View view2 = findViewById(R.id.view_margin_bottom_coupon);
        BizDialogUtil.init720pDimens(this.mContext, view, 58.0f, (float) this.gap_bottom);
        BizDialogUtil.init720pDimens(this.mContext, view2, 58.0f, (float) this.gap_top);

        BizDialogUtil.init720pDimens(this.mContext, this.cancel_img, 46.0f,46.0f);

        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(this.mContext, container, 720.0f, (float) this.containerHeight);

        this.mIvToUseCoupon.setOnClickListener(this);
        this.mIvToGetCoupon.setOnClickListener(this);

        this.cancel_img.setOnClickListener(this);


        // The get button starts INVISIBLE, which keeps its space, and the use button starts
        // VISIBLE. showDialogAfterDownloadBg may hide the use button later if no button image is
        // given.
        this.mIvToGetCoupon.setVisibility(View.INVISIBLE);
        this.mIvToUseCoupon.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the tracking ids before the image load starts, so they are already set when exposure
     * or click events fire.
     */
    private void initData(WitCouponBean witCouponBean) {
        if (PatchProxy.proxy(new Object[]{witCouponBean}, this, changeQuickRedirect, false, 1161, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSceneId = witCouponBean.getSceneId();
        this.mActivityId = witCouponBean.getActCodeStrings();
        this.mTaskId = witCouponBean.getCouponCodeStrings();
        this.channelCode = witCouponBean.getChannelCode();
        this.sugType = witCouponBean.getSugType();

        hasDmImg = false;

        this.group_bg.setVisibility(View.VISIBLE);
        
        // Only a successful load leads to showDialogAfterDownloadBg; on failure the callback does
        // nothing further here.
        this.loadImageOrClose(this.mRlDialogContainer, witCouponBean.getBgImg(), new MarketingBaseView.ImgLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    NewLuckyWitTK8View.this.showDialogAfterDownloadBg();
                }
            }
        });
    }

    @Override 
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All content filling below depends on showDialogView returning true; when it returns
        // false, the title and rows are left as inflated.
        if(!this.showDialogView()){
            return;
        }
        // The title text comes from the bean and is given a fixed, fully opaque ARGB colour, while
        // the diamond block is removed from the layout with GONE.
        this.tv_title.setText(witCouponBean.getTitle());

        this.container_diamond.setVisibility(View.GONE);

        this.tv_title.setTextColor(0xfffade4a);

        // Only the first ResourceDetail is read. A null or empty list, or null or empty goods,
        // leaves every row as inflated.
        List<WitCouponBean.ResourceDetail> resourceDetails = witCouponBean.getResourceDetail();
        if (resourceDetails != null && resourceDetails.size() > 0) {
            WitCouponBean.ResourceDetail resourceDetail = resourceDetails.get(0);
            List<WitCouponBean.ResourceDetail.Goods> goodss = resourceDetail.getGoods();

            if (goodss != null && goodss.size() > 0) {

                // Goods at index 0, 1 and 2 fill coupon_item1, 2 and 3; any goods from index 3 on
                // are skipped by the if chain.
                for (int i = 0;  i < goodss.size(); i++) {
                    WitCouponBean.ResourceDetail.Goods goods = goodss.get(i);
                    if(i==0){
                        dealProd(goods, i, this.coupon_item1,
                                (ImageView) this.coupon_item1.findViewById(R.id.iv_prod),
                                (TextView) this.coupon_item1.findViewById(R.id.tv_name),
                                (TextView) this.coupon_item1.findViewById(R.id.tv_prod_price));
                    }else if(1==i){
                        dealProd(goods, i, this.coupon_item2,
                                (ImageView) this.coupon_item2.findViewById(R.id.iv_prod),
                                (TextView) this.coupon_item2.findViewById(R.id.tv_name),
                                (TextView) this.coupon_item2.findViewById(R.id.tv_prod_price));
                    }else if(2==i){
                        dealProd(goods, i, this.coupon_item3,
                                (ImageView) this.coupon_item3.findViewById(R.id.iv_prod),
                                (TextView) this.coupon_item3.findViewById(R.id.tv_name),
                                (TextView) this.coupon_item3.findViewById(R.id.tv_prod_price));
                    }
                }
            }
        }

        // Visibility depends only on couponSize, not on how many goods were filled, so a row
        // without goods keeps its inflated content.
        this.coupon_item1.setVisibility(couponSize >= 1 ? View.VISIBLE : View.GONE);
        this.coupon_item2.setVisibility(couponSize >= 2 ? View.VISIBLE : View.GONE);
        this.coupon_item3.setVisibility(couponSize >= 3 ? View.VISIBLE : View.GONE);

        // A non-empty after-button image is loaded into the use button. Otherwise the button is
        // made INVISIBLE, so it keeps its space but is not shown.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(this.mIvToUseCoupon, witCouponBean.getAfterButImg());
        }else {
            this.mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }
        this.setCouponIsGet(false);
    }

    /**
     * Fills one goods row. Each missing field is handled on its own, so a row can show, for
     * example, a picture and a price but no name.
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods goods, int position, View rootView,
                          ImageView iv_prod,
                          TextView tv_name,
                          TextView tv_prod_price) {
        if (PatchProxy.proxy(new Object[]{goods, Integer.valueOf(position), rootView, iv_prod, tv_name, tv_prod_price}, this, changeQuickRedirect, false, 1163, new Class[]{WitCouponBean.ResourceDetail.Goods.class, Integer.TYPE, View.class, ImageView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a picture URL, the image view gets a transparent background (colour 0) instead
        // of the placeholder used while loading.
        if (!TextUtils.isEmpty(goods.getPictureUrl())) {
            loadImage(iv_prod, goods.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
        } else {
            iv_prod.setBackgroundColor(0);
        }

        // A blank name hides tv_name with INVISIBLE, which keeps the row height; a present name is
        // drawn at 26 scaled px.
        if (!TextUtils.isEmpty(goods.getSugGoodsName())) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(this.mContext, 26.0f));
            tv_name.setText(goods.getSugGoodsName());
        } else {
            tv_name.setVisibility(View.INVISIBLE);
        }

        // Every occurrence of the yuan string resource is removed from the price before
        // formatting. For example, a price that consists only of that string becomes empty, and
        // displayPrdPrice then hides the view.
        if (!TextUtils.isEmpty(goods.getPrice())) {
            String price = goods.getPrice().replace(this.getContext().getString(R.string.marketing_dialog_person_yuan), "");
            displayPrdPrice(tv_prod_price, price);
        } else {
            tv_prod_price.setVisibility(View.INVISIBLE);
        }
    }

    private void setCouponIsGet(boolean isGet) {
 
    }

    /**
     * Formats the price with the same string resource as elsewhere, at 27 scaled px and with no
     * size span. An empty or null price makes the view INVISIBLE.
     */
    private void displayPrdPrice(TextView textView, String price) {
        if (PatchProxy.proxy(new Object[]{textView, price}, this, changeQuickRedirect, false, 1164, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(this.mContext, 27.0f));

            String string = this.mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            Spannable newSpannable = new SpannableString(string);
            textView.setText(newSpannable);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Acts only on success: it calls setCouponIsGet(true) and reports exposure code "04". A false
     * value changes nothing.
     */
    @Override 
    public void refreshCouponListState(boolean isReceiveSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isReceiveSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1165, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isReceiveSuccess) {
            setCouponIsGet(true);
            SnpmUtils.exposure(this.mSceneId, this.mActivityId, this.mTaskId, "04", "", "", this.channelCode, this.sugType);
        }
    }

    /**
     * Runs the base show logic first, then reports exposures "03" and "02", the same codes onClick
     * uses for closing and receiving.
     */
    @Override 
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        SnpmUtils.exposure(this.mSceneId, this.mActivityId, this.mTaskId, "03", "", "", this.channelCode, this.sugType);
        SnpmUtils.exposure(this.mSceneId, this.mActivityId, this.mTaskId, "02", "", "", this.channelCode, this.sugType);
    }

    /**
     * Each branch notifies the listener and then reports the click: "03" for close, "04" for the
     * use button, "02" for the get button or dm_bg.
     */
    @Override 
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Without a listener, clicks are ignored entirely, and no tracking event is reported
        // either.
        if (this.luckyListener != null) {
            if (id == R.id.cancel_img) {
                this.luckyListener.onClose(this.witCouponBean);
                SnpmUtils.clickBuryPoint(this.mSceneId, this.mActivityId, this.mTaskId, "03", "", "", this.channelCode, this.sugType);
            }  else if (id == R.id.iv_to_use_coupon) {
                this.luckyListener.onGoUseClick(this.witCouponBean);
                SnpmUtils.clickBuryPoint(this.mSceneId, this.mActivityId, this.mTaskId, "04", "", "", this.channelCode, this.sugType);
            } else if (id == R.id.iv_to_get_coupon || id == R.id.dm_bg) {
                this.luckyListener.onReceiveClick(this.witCouponBean);
                SnpmUtils.clickBuryPoint(this.mSceneId, this.mActivityId, this.mTaskId, "02", "", "", this.channelCode, this.sugType);
            }
        }
    }

}
