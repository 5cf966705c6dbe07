/*
 * Binds one recommended product card in a two-column grid: image, name with an optional label,
 * price, tags, live badge, VIP price and reduction text. It also wires the tap, long-press,
 * add-to-cart, find-similar and dislike actions. bind is the single entry point and calls private
 * helpers that each set part of the card, so a reused holder does not keep an earlier item's
 * state. Alongside display it reports analytics: one-time exposures guarded by flags on the goods
 * object, string events, and numeric events whose ID is a base value picked by the constructor
 * position plus the item index. Dislike goes through a host-supplied OnItemActionListener and also
 * starts a new recommendation request keyed by city code.
 */
package com.mivaro.mobile.ebuy.member.myebuy.recommend;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.RoundedImageViewAngle;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.FavLiveLayout;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.SingleFlowLayout;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.NetworkImageModeChecker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.RoundedTagSpan;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextSpanUtil;
import com.mivaro.mobile.ebuy.member.myebuy.request.GenericUrlTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.RecommendClickTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.RecommendTask;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 购物花园单个商品布局
 */
public class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Eleven base IDs, one per constructor position; trackExposureOnce and trackItemClick add the
     * item index to the selected entry, so position 2 and index 5 give 139080303 + 5 = 139080308.
     * The four arrays below follow the same scheme for their own events and must keep the same
     * length.
     */
    private int[] pageExposeIds = {
            139080015,
            139080159,
            139080303,
            139080447,
            139080591,
            139080735,
            139080879,
            139081023,
            139081167,
            139081311,
            139081455
    };
    //加入购物车
    private int[] addCartIds = {
            139080051,
            139080195,
            139080339,
            139080483,
            139080627,
            139080771,
            139080915,
            139081059,
            139081203,
            139081347,
            139081491
    };
    //链接点击
    private int[] clickIds = {
            139080087,
            139080231,
            139080375,
            139080519,
            139080663,
            139080807,
            139080951,
            139081095,
            139081239,
            139081383,
            139081527
    };
    //找相似不喜欢
    private int[] similarIds = {
            139080123,
            139080267,
            139080411,
            139080555,
            139080699,
            139080843,
            139080987,
            139081131,
            139081275,
            139081419,
            139081563
    };
    //直播曝光
    private int[] liveIds = {
            139081672,
            139081708,
            139081744,
            139081780,
            139081816,
            139081852,
            139081888,
            139081924,
            139081960,
            139081996,
            139082032
    };

    /**
     * Outer card view; bindItemClick attaches the tap and long-press listeners to it.
     */
    private RelativeLayout guessLayout;
    private RelativeLayout infoLayout;
    /**
     * Overlay holding the find-similar and dislike buttons; bind hides it and a long press shows
     * it.
     */
    private RelativeLayout dislikeSimilarLayout;
    private LinearLayout dislikeBackgroundLayout;
    private ImageView findSimilarIcon;
    private ImageView dislikeIcon;
    private RoundedImageViewAngle goodsImage;
    private TextView reductionText;
    private TextView nameText;
    private TextView priceText;
    private SingleFlowLayout newGoodsTagLayout;
    private ImageView addCartIcon;
    private TextView adHotText;
    private TextView vipPriceText;
    private FavLiveLayout liveLayout;
    private SingleFlowLayout promotionTagLayout;

    /**
     * Supplies context for resources, dimension conversion, image loading, toasts and page
     * routing.
     */
    private SNBaseActivity activity;
    /**
     * Fixed at construction and distinct from the per-bind item index; it selects the row in every
     * ID array, while the index is added on top.
     */
    private int position;

    /**
     * Lets the host react when a card's dislike overlay opens and when the user dislikes an item,
     * both identified by the item index.
     */
    public interface OnItemActionListener {
        void onShowDislikeLayout(int position);
        void onDislike(int position);
    }

    /**
     * Looks up every child view once; the casts must match the view types declared in the item
     * layout or construction throws ClassCastException.
     */
    public RecommendGoodsViewHolder(SNBaseActivity activity, View itemView, int position) {
        super(itemView);
        this.activity = activity;
        guessLayout = (RelativeLayout) itemView.findViewById(R.id.layout_guessfavo_1);
        infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gyf_info);
        dislikeSimilarLayout = (RelativeLayout) itemView.findViewById(R.id.layout_dislike_similar);
        dislikeBackgroundLayout = (LinearLayout) itemView.findViewById(R.id.layout_dislike_background);
        findSimilarIcon = (ImageView) itemView.findViewById(R.id.iv_find_similar);
        dislikeIcon = (ImageView) itemView.findViewById(R.id.iv_dislike);
        goodsImage = (RoundedImageViewAngle) itemView.findViewById(R.id.img_guessfavo_1);
        reductionText = (TextView) itemView.findViewById(R.id.txt_guessfavo_reduction);
        nameText = (TextView) itemView.findViewById(R.id.txt_guessfavo_name_1);
        priceText = (TextView) itemView.findViewById(R.id.txt_guessfavo_price_1);
        newGoodsTagLayout = (SingleFlowLayout) itemView.findViewById(R.id.new_goods_tag);
        addCartIcon = (ImageView) itemView.findViewById(R.id.iv_add_cart);
        adHotText = (TextView) itemView.findViewById(R.id.iv_adv_hot);
        vipPriceText = (TextView) itemView.findViewById(R.id.txt_vip_price);
        liveLayout = (FavLiveLayout) itemView.findViewById(R.id.fav_live_layout);
        promotionTagLayout = (SingleFlowLayout) itemView.findViewById(R.id.promotion_tag);
        this.position = position;
    }

    /**
     * May stay null; then the long press still shows the overlay but the dislike button does
     * nothing.
     */
    private OnItemActionListener itemActionListener;

    public void setOnItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Must be called for every item shown, because listeners, visibility and tag views are
     * reassigned here each time. fromWhere drives the click and exposure event strings, while
     * adTag only affects the name label in bindName.
     */
    public void bind(final ShoppingGardenGoods goods,final int index, final String fromWhere, final String adTag) {
        guessLayout.setVisibility(View.VISIBLE);
        // Half of the screen width after two 12dp side margins and a 9dp gap, using a right shift
        // to divide by two. On a 1080px screen at density 3: 1080 - 36*2 - 27 = 981, shifted gives
        // 490px.
        int itemWidth =( (activity.getScreenWidth() - DimenUtils.dip2px(activity, 12) * 2 - DimenUtils.dip2px(activity, 9)) >> 1);
        infoLayout.getLayoutParams().width = itemWidth;
        // Height equals width, so the info area is square.
        infoLayout.getLayoutParams().height = itemWidth;
        // Hides an overlay left open by a long press on the item this holder showed before.
        dislikeSimilarLayout.setVisibility(View.GONE);
        loadGoodsImage(goods);

        bindName(goods, adTag);

        bindPromotionTags(goods);

        bindAddCart(index, goods);

        //加新品标签
        if (goods.isNewLabel()) {
            addNewGoodsTag();
        } else {
            // Clearing here keeps a reused holder from showing the previous item's tag.
            newGoodsTagLayout.removeAllViews();
        }

        //直播
        bindLiveAndVip(index, goods);

        //满减
        String handwork = goods.getHandwork();
        // Both handwork and spread must be non-empty; only the two exact handwork codes below show
        // text, with spread substituted into the matching format string.
        String spread = goods.getSpread();
        if (!TextUtils.isEmpty(handwork) && !TextUtils.isEmpty(spread)) {
            if ("5_11-37_1_A".equals(handwork)) {
                reductionText.setText(String.format(activity.getResources().getString(R.string.myebuy_price_reduction_1), spread));
                reductionText.setVisibility(View.VISIBLE);
            } else if ("5_11-37_2_A".equals(handwork)) {
                reductionText.setText(String.format(activity.getResources().getString(R.string.myebuy_price_reduction_2), spread));
                reductionText.setVisibility(View.VISIBLE);
            } else {
                reductionText.setVisibility(View.GONE);
            }
        } else {
            reductionText.setVisibility(View.GONE);
        }

        // The tap listener is re-created each bind so it captures the current goods, index and
        // fromWhere.
        bindItemClick(activity, guessLayout, dislikeSimilarLayout, index, goods, fromWhere);

        // Reports at most once per goods object, unlike trackExposure below, which fires on every
        // bind.
        trackExposureOnce(index, goods);

        bindDislikeActions(dislikeSimilarLayout, dislikeBackgroundLayout, findSimilarIcon, dislikeIcon, index, 0, goods);

        // Runs on every bind, including rebinds of an item already scrolled past.
        trackExposure(index, goods, fromWhere);

    }

    /**
     * Builds an underscore-joined string and sends it as a custom exposure event; adBit receives
     * bind's fromWhere. For index 0, a non-ad item, empty vendor ID, goods code 123 and empty
     * handwork, it yields mypage_recncnxh_1-1_null_123_null.
     */
    private void trackExposure(int position, ShoppingGardenGoods goods, String adBit) {
        StringBuilder sb = new StringBuilder();

        String tag = "onExposure " + position;
        if (goods != null) {
            // An empty source selects the mypage prefix, with a different segment for ads; any
            // other source uses the Myyigou prefix, and the source text itself is not part of the
            // string.
            if (TextUtils.isEmpty(adBit)) {
                if (goods.isAd()) {
                    sb.append("mypage").append("_")
                            .append("recnadcnxh").append("_")
                            .append("1-").append((position+1)).append("_");
                } else {
                    sb.append("mypage").append("_")
                            .append("recncnxh").append("_")
                            .append("1-").append((position+1)).append("_");
                }
                // An empty field is written as the literal text null so the segment count stays
                // fixed.
                if (TextUtils.isEmpty(goods.getVendorId())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getVendorId()).append("_");
                }
                if (TextUtils.isEmpty(goods.getSugGoodsCode())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getSugGoodsCode()).append("_");
                }
                if (TextUtils.isEmpty(goods.getHandwork())) {
                    sb.append("null");
                } else {
                    sb.append(goods.getHandwork());
                }
            } else {
                sb.append("Myyigou").append("_")
                        .append("recwappt").append("_")
                        .append("1-").append((position + 1)).append("_");
                if (TextUtils.isEmpty(goods.getVendorId())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getVendorId()).append("_");
                }
                if (TextUtils.isEmpty(goods.getSugGoodsCode())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getSugGoodsCode()).append("_");
                }
                if (TextUtils.isEmpty(goods.getHandwork())) {
                    sb.append("null");
                } else {
                    sb.append(goods.getHandwork());
                }
            }
            StatisticsTools.customEvent("exposure", "expvalue", sb.toString());
        }
    }

    //加载商品图片
    private void loadGoodsImage(final ShoppingGardenGoods goods) {
        // Ads prefer their own ad image source and show the ad marker; others use the picture URL
        // and hide the marker.
        String imageUrl;
        //商品图片
        if (goods.isAd()) {
            if (!TextUtils.isEmpty(goods.getAdSrc())) {
                imageUrl = goods.getAdSrc();
            } else {
                imageUrl = goods.getPictureUrl();
            }
            adHotText.setVisibility(View.VISIBLE);
        } else {
            imageUrl = goods.getPictureUrl();
            adHotText.setVisibility(View.GONE);
        }
        // Passes the chosen URL through the shared image URL helper before use.
        imageUrl = LoginUtil.buildImageUrl(imageUrl); //图片使用统一用这
        // When no URL results, one is built from the goods code, plus the vendor ID if present;
        // the 400 variant replaces the 200 one when shouldReduceImage returns true.
        if (TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.isEmpty(goods.getVendorId())) {
                imageUrl = ImageUrlBuilder.buildImgURI(goods.getSugGoodsCode(), 1, 200);
                if (NetworkImageModeChecker.shouldReduceImage()) {
                    imageUrl = ImageUrlBuilder.buildImgURI(goods.getSugGoodsCode(), 1, 400);
                }
            } else {
                imageUrl = ImageUrlBuilder.buildImgMoreURI(goods.getSugGoodsCode(), goods.getVendorId(), 1, 200);
                if (NetworkImageModeChecker.shouldReduceImage()) {
                    imageUrl = ImageUrlBuilder.buildImgMoreURI(goods.getSugGoodsCode(), goods.getVendorId(), 1, 400);
                }
            }
        }
        // Loads whichever URL was chosen into the rounded goods image view.
        Meteor.with(activity).loadImage(imageUrl, goodsImage);
    }

    /**
     * Chooses one of four name renderings, checked in order: a rounded text badge for coop type
     * A4, a fixed icon for the first special goods type, a fixed icon for one supplier code when
     * adBit is "1", and otherwise the flag drawable for the product type or the plain name.
     */
    private void bindName(final ShoppingGardenGoods goods, final String adBit) {
        //自营
        String supplierCode = goods.getShopCode();
        String productName = goods.getSugGoodsName();
        if (TextUtils.equals("A4", goods.getCoopSecType())) {
            nameText.setText("");
            String showText="自营";
            // A special type containing T0003 swaps the default badge text for the goods' own
            // special label.
            if(!TextUtils.isEmpty(goods.getSpecialType())&&goods.getSpecialType().contains("T0003")){
                showText = goods.getSslSpecialLabel();
            }
            int bgColor= Module.getApplication().getResources().getColor(R.color.color_ff5500);//背景色
            int textColor= Module.getApplication().getResources().getColor(R.color.white);//文字颜色
            int matrix3 = DimenUtils.dip2px(Module.getApplication(), 3);//半径
            int txtSize =  DimenUtils.sp2px(Module.getApplication(), 9);//文字尺寸
            SpannableString spanStr = new SpannableString(showText);
            // The span covers the badge text only; the name follows after a single space, so the
            // badge renders as a separate rounded tag.
            spanStr.setSpan(new RoundedTagSpan(bgColor,textColor,matrix3, txtSize), 0, showText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(spanStr).append(" ").append(productName);
            nameText.setText(stringBuilder);
        }
        else if (TextUtils.equals("carrefour_good", goods.getGoodsType())) {
            nameText.setText("");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.myebuy_gus_fav_carrefour_icon);
            nameText.setText(TextSpanUtil.prependIconText(productName, drawable));
        } else {
            if (!TextUtils.isEmpty(supplierCode) && TextUtils.equals(supplierCode, "0070088095") && TextUtils.equals("1", adBit)) {
                nameText.setText("");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.myebuy_gus_fav_laox_icon);
                nameText.setText(TextSpanUtil.prependIconText(productName, drawable));
            } else {
                // A null drawable means the product type has no flag, so the plain name is shown.
                Drawable drawable = TextSpanUtil.getFlagDrawable(activity, goods.getProductType());
                if (null == drawable) {
                    nameText.setText(productName);
                } else {
                    nameText.setText("");
                    nameText.setText(TextSpanUtil.prependIconText(productName, drawable));
                }
            }
        }
    }

    /**
     * Price is shown only when getPrice is non-empty and not the text null, but the displayed text
     * comes from getPriceStr.
     */
    private void bindAddCart(final int position, final ShoppingGardenGoods goods) {
        String priceStr = goods.getPrice();
        if (!TextUtils.isEmpty(priceStr) && !"null".equals(priceStr)) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(goods.getPriceStr());
        } else {
            priceText.setVisibility(View.GONE);
        }
        addCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(activity, goods);
                // The add-to-cart request is always sent; only tracking is skipped for indexes
                // above 35.
                if (position > 35) {
                    return;
                }
                if (TextUtils.equals("carrefour_good",goods.getGoodsType())) {
                    // Special-type goods report through EventTracker with index + 139081636,
                    // matching the second exposure ID in trackExposureOnce, so index 3 reports
                    // 139081639.
                    EventTracker.trackClickDetail("139","8",String.valueOf(position+139081636),"addtocart",goods.getSugGoodsCode(),goods.getShopCode(),"","","","","");
                } else {
                    trackAddCart(position, goods);
                }
            }
        });
    }

    private void bindLiveAndVip(final int position, final ShoppingGardenGoods goods) {
        // The live badge needs both the live switch and a non-empty record ID; its exposure fires
        // on every bind rather than once.
        if (SwitchChecker.isLiveEnabled() && !TextUtils.isEmpty(goods.getRecordId())) {
            liveLayout.setVisibility(View.VISIBLE);
            liveLayout.setData(goods.getLiveTitle());
            EventTracker.trackExposureDetail("139", "8", String.valueOf(liveIds[this.position] + position),"live",goods.getSugGoodsCode(),goods.getShopCode(),goods.getSupplierCode(),"",goods.getHandwork(),"",goods.getRecordId());
        } else {
            liveLayout.setVisibility(View.GONE);
        }
        // Same rule as the price: empty or the text null hides the VIP price.
        if (!TextUtils.isEmpty(goods.getVipPrice()) && !"null".equals(goods.getVipPrice())) {
            vipPriceText.setVisibility(View.VISIBLE);
            vipPriceText.setText(PriceSpanFormatter.formatRmbSmallPrice(goods.getVipPrice()));
        } else {
            vipPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from an empty tag row; special-type goods get only their delivery and allowance tags,
     * the others get the often-buy tag, then each promotion list entry, then the promotion info
     * text, in that order.
     */
    private void bindPromotionTags(ShoppingGardenGoods goods) {
        promotionTagLayout.removeAllViews();
        if (TextUtils.equals("carrefour_good", goods.getGoodsType())) {
            addCarrefourTags(goods);
        } else {
            //常买
            if (TextUtils.equals("1", goods.getPriorLabel())) {
                addPromotionTag(TextFormatUtil.getString(R.string.myebuy_often_buy));
            }
            if (null != goods.getPromotionList() && !goods.getPromotionList().isEmpty()) {
                for (String tag: goods.getPromotionList()) {
                    addPromotionTag(tag);
                }
            }
            if (!TextUtils.isEmpty(goods.getPromotionInfo())) {
                addPromotionTag(goods.getPromotionInfo());
            }
        }
    }

    /**
     * 加入购物车，用标准交易接口
     */
    private void addToCart(SNBaseActivity activity, ShoppingGardenGoods goods) {
        // Falls back to the vendor ID as shop code when the goods carry no shop code.
        ProductParam param = new ProductParam();
        param.shopCode = TextUtils.isEmpty(goods.getShopCode()) ? goods.getVendorId() : goods.getShopCode();
        param.cmmdtyCode = goods.getSugGoodsCode();
        if (TextUtils.equals("carrefour_good", goods.getGoodsType())) {
            // Only the special goods type sets a product type; other goods leave it unset.
            param.productType = "01";
        }
        TSService.with(TSInjectSource.CART1).addCart(activity, param, new AddCartCallback() {
            @Override
            public boolean dispatchResult() {
                return false;
            }

            @Override
            public void result(boolean hasHaspInsurance, String message, ErrorInfo error) {
                if (hasHaspInsurance) {
                    StatisticsHelper.trackSuccess(TextFormatUtil.getString(R.string.myebuy_new_bps_cls_name_ebf), R.string.myebuy_new_bps_eb_toshopcar);
                    activity.displayToast(R.string.myebuy_add_shopcart_success);
                } else {
                    StatisticsHelper.trackStartFail(TextFormatUtil.getString(R.string.myebuy_new_bps_cls_name_ebf), R.string.myebuy_new_bps_eb_toshopcar, R.string.myebuy_new_bps_eb_toshopcar_errcode2, R.string.myebuy_new_bps_eb_toshopcar_errmes);
                }
            }
        });
    }

    //绑定单个Item点击事件
    private void bindItemClick(final SNBaseActivity activity, View itemView, final RelativeLayout layout,
                               final int index, final ShoppingGardenGoods goods, final String fromWhere) {
        // The tap opens the product page with shop and product codes, sends the ad click URL when
        // the item is an ad, then records click analytics.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Vendor ID is the default shop code; often-buy goods overwrite it below.
                bundle.putString("shopCode", goods.getVendorId());
                bundle.putString("productCode", goods.getSugGoodsCode());
                if (!TextUtils.isEmpty(goods.getAdType())) {
                    bundle.putString("adtype", goods.getAdType());
                }
                if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
                    String handwork = goods.getProductType();
                    // For often-buy goods the local named handwork holds the product type; types 3
                    // and 5 with a supplier code route by supplier, and everything else routes by
                    // shop code.
                    if (!TextUtils.isEmpty(goods.getSupplierCode()) && (TextUtils.equals("3", handwork) || TextUtils.equals("5", handwork))) {
                        bundle.putString("shopCode",goods.getSupplierCode());
                    } else {
                        bundle.putString("shopCode",goods.getShopCode());
                    }
                }
                if (TextUtils.equals("carrefour_good",goods.getGoodsType())) {
                    bundle.putString("carrefourType","1");
                }
                Module.pageRouter(activity, 280001, 252013, bundle);
                // Plain ads fire the click URL directly, and new-style ads send it together with
                // the show time; items that are neither send nothing.
                if (goods.isAd()) {
                    GenericUrlTask urlTask = new GenericUrlTask(goods.getApsClickUrl());
                    urlTask.execute();
                } else if (goods.isNewAd()) {
                    //点击
                    RecommendClickTask recommendClickTask = new RecommendClickTask();
                    recommendClickTask.setParams(goods.getApsClickUrl(), goods.getShowTime());
                    recommendClickTask.execute();
                }
                trackItemClick(index, goods);
                trackRecommendation(index, goods, fromWhere);
            }
        });
        // Special-type goods get no long-press handler here, so they never open the dislike
        // overlay through this bind.
        if (TextUtils.equals("carrefour_good",goods.getGoodsType())) {
            return;
        }
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                layout.setVisibility(View.VISIBLE);
                if (itemActionListener != null) {
                    itemActionListener.onShowDislikeLayout(index);
                }
                // The flag on the goods object makes the overlay exposure report only once, even
                // across repeated long presses.
                if (null != goods && goods.isNoLikeExposured()) {
                    goods.setNoLikeExposured(false);
                    trackNoLikeExposure(index, goods);
                }
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
    }

    /**
     * Reports the product exposure once, clearing the goods flag first; indexes above 35 are never
     * reported. Special-type and often-buy goods each send two fixed-offset events, and the others
     * use the pageExposeIds row.
     */
    private void trackExposureOnce(final int position, ShoppingGardenGoods goods) {
        if (null != goods && goods.isNoExposured() && position <= 35) {
            String goodsID = goods.getSugGoodsCode();
            String shopID = goods.getVendorId();
            if (TextUtils.equals("carrefour_good",goods.getGoodsType())) {
                goods.setNoExposured(false);
                LoginUtil.trackComClickByIndex("139","8",position + 139081600, "prd",goodsID,shopID,"","","","");
                LoginUtil.trackComClickByIndex("139","8",position + 139081636, "prd",goodsID,shopID,"","","","");
                return;
            }
            //购买两次商品全流程关联
            else if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
                goods.setNoExposured(false);
                EventTracker.trackExposureWithParams("8", String.valueOf(position + 139082069), "eletp", "prd");
                EventTracker.trackExposureWithParams("8", String.valueOf(position + 139082105), "eletp", "addtocart", "prdid", goodsID, "shopid", shopID);
                return;
            }
            String handwork = goods.getHandwork();
            String apsId = goods.getApsId();
            // For regular goods the flag is cleared only when the constructor position is in
            // range, so an out-of-range position leaves the item unreported and still flagged.
            if (this.position >= 0 && this.position < pageExposeIds.length) {
                goods.setNoExposured(false);
                // New ads and items with an aps ID send the detailed form with the click URL;
                // items without an aps ID use the indexed click form.
                if (goods.isNewAd()) {
                    LoginUtil.trackExposureDetailed("139", "8", Integer.toString(pageExposeIds[this.position] + position), "prd", goodsID, shopID, goods.getSupplierCode(), "", handwork, "", goods.getApsClickUrl());
                }
                else if (TextUtils.isEmpty(apsId)) {
                    LoginUtil.trackComClickByIndex("139", "8", pageExposeIds[this.position] + position, "prd", goodsID, shopID, goods.getSupplierCode(), "", handwork, "");
                }
                else {
                    LoginUtil.trackExposureDetailed("139", "8", Integer.toString(pageExposeIds[this.position] + position), "prd", goodsID, shopID, goods.getSupplierCode(), "", handwork, "", goods.getApsClickUrl());
                }
            }
        }
    }

    /**
     * Click IDs mirror the exposure IDs in trackExposureOnce, so a product's click and exposure
     * share the same number; for special-type goods that is index + 139081600.
     */
    private void trackItemClick(int position, ShoppingGardenGoods goods) {
        if (null != goods && position <= 35) {
            String goodsID = goods.getSugGoodsCode();
            String shopID = goods.getVendorId();
            if (TextUtils.equals("carrefour_good",goods.getGoodsType())) {
                LoginUtil.trackComClickNoTarget("139","8",position + 139081600, "prd",goodsID,shopID,"","","","");
                return;
            } else if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
                EventTracker.trackClickWithParams("8", String.valueOf(position + 139082069), "eletp", "prd");
                return;
            }
            String handwork = goods.getHandwork();
            String apsId = goods.getApsId();
            // The same range check on the constructor position as in trackExposureOnce; outside it
            // nothing is reported.
            if (this.position >= 0 && this.position < pageExposeIds.length) {
                if (goods.isNewAd()) {
                    LoginUtil.trackComClickIndexed("139", "8", pageExposeIds[this.position] + position, "prd", goodsID, shopID, goods.getSupplierCode(), apsId, handwork, "", goods.getApsClickUrl());
                }
                else if (TextUtils.isEmpty(apsId)) {
                    LoginUtil.trackComClickNoTarget("139", "8", pageExposeIds[this.position] + position, "prd", goodsID, shopID, goods.getSupplierCode(), apsId, handwork, "");
                }
                else {
                    LoginUtil.trackComClickIndexed("139", "8", pageExposeIds[this.position] + position, "prd", goodsID, shopID, goods.getSupplierCode(), apsId, handwork, "", goods.getApsClickUrl());
                }
            }
        }
    }

    /**
     * The type argument is not read. Tapping the dim background closes the overlay, find-similar
     * opens a web page, and dislike requests fresh recommendations and notifies the host.
     */
    private void bindDislikeActions(RelativeLayout similarLayout, LinearLayout dislikeBackGroundImageView,
                                    ImageView findSimilarIcon, ImageView dislikeIcon, final int position, int type,
                                    final ShoppingGardenGoods goods) {
        dislikeBackGroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                similarLayout.setVisibility(View.GONE);
            }
        });
        findSimilarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For vendor V and goods C the page is the base address followed by
                // show/appfind/V/C.html; an empty vendor leaves an empty path segment.
                String url = SuningUrl.REC_SUNING_COM + "show/appfind/"
                        + goods.getVendorId()
                        + "/"
                        + goods.getSugGoodsCode() + ".html";
                SuningBaseIntent intent = new SuningBaseIntent(activity);
                intent.toWebView(url);
                trackFindSimilarClick(position, goods);
            }
        });

        dislikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, so the request and the dislike
                // statistic both depend on the host having registered one.
                if (itemActionListener != null) {
                    loadDataByCity(goods.getSugGoodsCode());
                    itemActionListener.onDislike(position);
                    trackDislikeClick(position, goods);
                }
            }
        });
    }

    /**
     * Requests replacement recommendations for the disliked goods code using the current city
     * code; the task executes only after the code is known, immediately or inside the address
     * callback.
     */
    private void loadDataByCity(String sugGoodsCode) {
        final RecommendTask recommendTask = new RecommendTask();
        BusyStatisticHelper.setTaskPageName(recommendTask,"com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        final LocationService locationService = ServiceLocator.getInstance().getLocationService();
        recommendTask.setLoadingType(0);
        if (!TextUtils.isEmpty(locationService.getCityPDCode())) {
            recommendTask.setParams(locationService.getCityPDCode(), sugGoodsCode);
            recommendTask.execute();
        } else { //若定位信息未返回，则重新反向编译获取地址
            locationService.correctAddress(locationService.getAddress(), new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress snAddress) {
                    if (snAddress != null && !TextUtils.isEmpty(snAddress.getCityPDCode())) {
                        recommendTask.setParams(snAddress.getCityPDCode(), sugGoodsCode);
                    } else {
                        // A missing address or city code falls back to the fixed code 025 so the
                        // request still runs.
                        recommendTask.setParams("025",sugGoodsCode);
                    }
                    recommendTask.execute();
                }
            });
        }
    }

    /**
     * Often-buy goods use index + 139082141, and others use the clickIds row; indexes above 35 are
     * not reported.
     */
    private void trackFindSimilarClick(int position, ShoppingGardenGoods goods) {
        if (position > 35) {
            return;
        }
        String goodsID = goods.getSugGoodsCode();
        String shopID = goods.getVendorId();
        if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
            EventTracker.trackClickWithParams("8", String.valueOf(position + 139082141), "eletp", "addtocart", "prdid", goodsID, "shopid", shopID);
            return;
        }
        if (this.position >= 0 && this.position < clickIds.length) {
            LoginUtil.trackComClickNoTarget("139", "8", clickIds[this.position] + position, "", "", "", "", "", "", "");
        }
    }

    /**
     * For often-buy goods both overlay buttons are reported as exposed, with offsets 139082141 and
     * 139082177, which are the IDs their find-similar and dislike clicks use.
     */
    private void trackNoLikeExposure(int position, ShoppingGardenGoods goods) {
        if (position > 35) {
            return;
        }
        String goodsID = goods.getSugGoodsCode();
        String shopID = goods.getVendorId();
        if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
            EventTracker.trackExposureWithParams("8", String.valueOf(position + 139082141), "eletp", "addtocart", "prdid", goodsID, "shopid", shopID);
            EventTracker.trackExposureWithParams("8", String.valueOf(position + 139082177), "eletp", "addtocart", "prdid", goodsID, "shopid", shopID);
            return;
        }
        if (this.position >= 0 && this.position < clickIds.length) {
            LoginUtil.trackComClickByIndex("139", "8", clickIds[this.position] + position, "", "", "", "", "", "", "");
        }
    }

    /**
     * The often-buy offset 139082177 matches the second exposure in trackNoLikeExposure; others
     * use the similarIds row.
     */
    private void trackDislikeClick(final int position, ShoppingGardenGoods goods) {
        if (position > 35) {
            return;
        }
        String goodsID = goods.getSugGoodsCode();
        String shopID = goods.getVendorId();
        if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
            EventTracker.trackClickWithParams("8", String.valueOf(position + 139082177), "eletp", "addtocart", "prdid", goodsID, "shopid", shopID);
            return;
        }
        if (this.position >= 0 && this.position < similarIds.length) {
            LoginUtil.trackComClickNoTarget("139", "8", similarIds[this.position] + position, "", "", "", "", "", "", "");
        }
    }

    /**
     * The often-buy offset 139082105 equals the second often-buy exposure ID in trackExposureOnce,
     * so the add-to-cart exposure and click line up.
     */
    private void trackAddCart(final int position, ShoppingGardenGoods goods) {
        if (null != goods && position <= 35) {
            String goodsID = goods.getSugGoodsCode();
            String shopID = goods.getVendorId();
            String handwork = goods.getHandwork();
            if (TextUtils.equals("oftenbuy_good",goods.getGoodsType())) {
                EventTracker.trackClickWithParams("8", String.valueOf(position + 139082105), "eletp", "addtocart", "prdid", goodsID, "shopid", shopID);
                return;
            }

            if (this.position >= 0 && this.position < addCartIds.length) {
                LoginUtil.trackComClickNoTarget("139", "8", addCartIds[this.position] + position, "addtocart", goodsID, shopID, goods.getSupplierCode(), "", handwork, "");
            }
        }
    }

    //添加新品标签
    private void addNewGoodsTag() {
        // Clears first so repeated binds leave exactly one new-goods tag.
        newGoodsTagLayout.removeAllViews();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(DimenUtils.dip2px(activity, 3), 0, 0, 0);
        TextView tagView = new TextView(activity);
        tagView.setPadding(DimenUtils.dip2px(activity, 4.5f), DimenUtils.dip2px(activity, 1), DimenUtils.dip2px(activity, 4.5f), DimenUtils.dip2px(activity, 1));
        tagView.setText(R.string.myebuy_accessibility_my_ebuy_new_goods_tag);
        tagView.setMaxEms(10);
        tagView.setSingleLine();
        tagView.setTextColor(Color.WHITE);
        // The size is converted from 9sp to pixels first, so it is applied in raw pixel units.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.sp2px(activity, 9));
        tagView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.myebuy_recommend_new_goods_tag));
        newGoodsTagLayout.addView(tagView, param);
    }

    //添加促销标签
    private void addCarrefourTags(ShoppingGardenGoods goods) {
        // The delivery tag appears only when the flag is 01; delivery 1-1 and 2 select specific
        // texts, and any other value gets the generic text.
        if (TextUtils.equals("01", goods.getJsdFlag())) {
            if (TextUtils.equals("1-1", goods.getDelivery())) {//承诺一小时达
                addTagView(TextFormatUtil.getString(R.string.myebuy_carrefour_one_hour_arrive), R.color.member_color_white, R.drawable.myebuy_recommend_promotion_jsd_tag);
            } else if(TextUtils.equals("2", goods.getDelivery())) {//承诺半天达
                addTagView(TextFormatUtil.getString(R.string.myebuy_carrefour_half_day_arrive), R.color.member_color_white, R.drawable.myebuy_recommend_promotion_jsd_tag);
            } else {
                addTagView(TextFormatUtil.getString(R.string.myebuy_carrefour_jsd), R.color.member_color_white, R.drawable.myebuy_recommend_promotion_jsd_tag);
            }
        }
        if (TextUtils.equals("01", goods.getAllowanceFlag())) {//票折
            addPromotionTag(TextFormatUtil.getString(R.string.myebuy_carrefour_allowance));
        }
    }

    //添加促销标签
    private void addPromotionTag(String tag) {
        // Passes -1 for both resources so addTagView applies the default text color and
        // background.
        addTagView(tag, -1, -1);
    }

    //添加标签
    private void addTagView(String tag, int fontColorId, int bgColorId) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, DimenUtils.dip2px(activity, 2), DimenUtils.dip2px(activity, 3), DimenUtils.dip2px(activity, 3));
        TextView tagView = new TextView(activity);
        tagView.setPadding(DimenUtils.dip2px(activity, 5), DimenUtils.dip2px(activity, 1), DimenUtils.dip2px(activity, 5), DimenUtils.dip2px(activity, 1));
        tagView.setText(TextSpanUtil.mapFavLabel(activity, tag));
        tagView.setSingleLine();
        fontColorId = fontColorId == -1 ? R.color.member_color_FF5500 : fontColorId;
        tagView.setTextColor(ContextCompat.getColor(activity, fontColorId));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.sp2px(activity, 9));
        bgColorId = bgColorId == -1 ? R.drawable.myebuy_recommend_promotion_tag : bgColorId;
        tagView.setBackgroundDrawable(ContextCompat.getDrawable(activity, bgColorId));
        promotionTagLayout.addView(tagView, param);
    }

    /**
     * Mirrors trackExposure but adds a none or fromWhere segment and a p segment, and sends a
     * recommendation event. For index 0, a non-ad item, empty source, vendor V, goods C and
     * handwork H, it yields mypage_none_recncnxh_1-1_p_V_C_H.
     */
    private void trackRecommendation(final int position, final ShoppingGardenGoods goods, final String fromWhere) {
        StringBuilder sb = new StringBuilder();

        if (goods != null) {
            if (TextUtils.isEmpty(fromWhere)) {
                if (goods.isAd()) {
                    sb.append("mypage").append("_")
                            .append("none").append("_")
                            .append("recnadcnxh").append("_")
                            .append("1-").append((position+1)).append("_")
                            .append("p").append("_");
                    // Ads with an aps ID also report that ID through reportClickTid.
                    if (!TextUtils.isEmpty(goods.getApsId())) {
                        LoginUtil.reportClickTid(goods.getApsId());
                    }
                } else {
                    sb.append("mypage").append("_")
                            .append("none").append("_")
                            .append("recncnxh").append("_")
                            .append("1-").append((position+1)).append("_")
                            .append("p").append("_");
                }
                if (TextUtils.isEmpty(goods.getVendorId())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getVendorId()).append("_");
                }
                if (TextUtils.isEmpty(goods.getSugGoodsCode())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getSugGoodsCode()).append("_");
                }
                if (TextUtils.isEmpty(goods.getHandwork())) {
                    sb.append("null");
                } else {
                    sb.append(goods.getHandwork());
                }
            } else {
                // Unlike trackExposure, this string includes the fromWhere text itself.
                sb.append("Myyigou").append("_")
                        .append(fromWhere).append("_")
                        .append("recwappt").append("_")
                        .append("1-").append((position + 1)).append("_")
                        .append("p").append("_");
                if (TextUtils.isEmpty(goods.getVendorId())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getVendorId()).append("_");
                }
                if (TextUtils.isEmpty(goods.getSugGoodsCode())) {
                    sb.append("null").append("_");
                } else {
                    sb.append(goods.getSugGoodsCode()).append("_");
                }
                if (TextUtils.isEmpty(goods.getHandwork())) {
                    sb.append("null");
                } else {
                    sb.append(goods.getHandwork());
                }
            }
            StatisticsTools.customEvent("recommendation", "recvalue", sb.toString());
        }
    }
}
