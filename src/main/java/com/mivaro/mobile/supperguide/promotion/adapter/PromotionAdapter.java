/*
 * Binds a list of promotion floor beans into a RecyclerView with two row kinds: picture rows for
 * beans whose floor type is "TP" and product rows for every other bean. setData replaces the whole
 * list and setItemData swaps one entry; getItemViewType picks the layout that onCreateViewHolder
 * inflates, and onBindViewHolder fills it. Picture rows load a bitmap through the image cache,
 * stretch it to a fixed width and remember the resulting height per position in imgHeightMap.
 * Product rows show an image, a name with an optional in-stock badge, joined highlight text, tags,
 * a size-styled price or a status text, a presale marker and a praise rate.
 */
package com.mivaro.mobile.supperguide.promotion.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;
import com.mivaro.mobile.supperguide.common.custom.view.flowgroup.FlowGroup;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageUtils;
import com.mivaro.mobile.supperguide.homepage.util.ScreenUtil;
import com.mivaro.mobile.supperguide.promotion.bean.PromotionRespBean;
import com.mivaro.mobile.supperguide.promotion.utils.RadiusBgSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 描述：
 * 促销活动适配器
 *
 */
public class PromotionAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns at once, with the proxy's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned by the adapter; setData copies the caller's elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<PromotionRespBean.CloudShelfGoodBean> goodsBeanList = new ArrayList<>();
    /**
     * Corner radius in pixels for the badge span, read once from dimens in the constructor.
     */
    private int radius = 0;
    private RadiusBgSpan radiusBgSpan;
    public static final int ITEM_CMMDTY = 1;
    public static final int ITEM_IMG= 2;
    /**
     * Matches plain unsigned decimals: digits, an optional dot, then optional digits, so "12",
     * "12." and "12.5" match while "-3", ".5" and "abc" do not.
     */
    private Pattern pattern;// 判断是否是数字
    /**
     * Target pixel width of every picture row: screen width minus a fixed margin dimension, set
     * once in the constructor.
     */
    private int imgWidth = 1;
    private int defHeight = 1;

    /**
     * Position to computed picture height, filled on the first bitmap load for that position and
     * reused on every later bind.
     */
    private Map<Integer,Integer> imgHeightMap = new HashMap<>();

    public PromotionAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        radius = mContext.getResources().getDimensionPixelSize(R.dimen.public_space_9px);
        // One span instance shared by all product rows, drawn behind the two-character in-stock
        // prefix of the name.
        radiusBgSpan = new RadiusBgSpan(Color.parseColor("#3377FF"), Color.parseColor("#3377FF"), radius, 1);
        String reg = "^([0-9]+)(\\.)?([0-9]*)$";
        pattern = Pattern.compile(reg);
        imgWidth = ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.public_space_82px);
        defHeight = mContext.getResources().getDimensionPixelSize(R.dimen.public_space_100px);
    }

    /**
     * Replaces the list only when datas is non-empty; null or empty input keeps the current rows
     * and triggers no refresh.
     */
    public void setData(List<PromotionRespBean.CloudShelfGoodBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 31343, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroSize(datas)) {
            goodsBeanList.clear();
            goodsBeanList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * item must be a valid index in the current list, because List.set throws otherwise; a null
     * bean is ignored.
     */
    public void setItemData(int item,PromotionRespBean.CloudShelfGoodBean dataBean) {
        if (PatchProxy.proxy(new Object[]{item,dataBean}, this, changeQuickRedirect, false, 31344, new Class[]{int.class, PromotionRespBean.CloudShelfGoodBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNull(dataBean)) {
            goodsBeanList.set(item,dataBean);
            notifyItemChanged(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 31345, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // Only ITEM_IMG gets the picture layout; any other view type falls through to the product
        // layout.
        if(viewType == ITEM_IMG){
            return new PromotionImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_img,parent,false));
        }
        return new PromotionGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_goods, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 31346, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // TextUtils.equals tolerates a null floor type, which yields a product row.
        if(TextUtils.equals(goodsBeanList.get(position).getFloorType(),"TP")){
            return ITEM_IMG;
        }
        return ITEM_CMMDTY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31347, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final PromotionRespBean.CloudShelfGoodBean dataBean = goodsBeanList.get(position);
        // A null entry returns early, leaving the recycled holder showing whatever it last bound.
        if (dataBean == null) {
            return;
        }
        if (holder instanceof PromotionImgViewHolder) {
            final PromotionImgViewHolder imgViewHolder = (PromotionImgViewHolder) holder;
            // A height stored by an earlier bind is applied before the asynchronous load, so the
            // row already has its final size while the bitmap is pending.
            if (imgHeightMap.containsKey(position)) {
                ViewGroup.LayoutParams layoutParams = imgViewHolder.ivPostImg.getLayoutParams();
                layoutParams.height = imgHeightMap.get(position);
                imgViewHolder.ivPostImg.setLayoutParams(layoutParams);

            }
            // The callback captures position and this holder; a null bitmap changes nothing, so
            // the row keeps its current size and image.
            ImageLoaderUtil.getInstance().getBitmapFromCache(mContext, dataBean.getPictureUrl(), new IGetBitmapListener() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 31349, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (bitmap != null) {
                        //给宽高赋值
                        ViewGroup.LayoutParams layoutParams = imgViewHolder.ivPostImg.getLayoutParams();
                        int imgHeight = defHeight;
                        // The height is computed only the first time a position loads; later loads
                        // reuse the stored value even if the bitmap differs.
                        if(!imgHeightMap.containsKey(position)){
                            // Float division keeps the fraction and the cast truncates: imgWidth
                            // 1000 and a 500x300 bitmap give scale 2.0 and height 600.
                            float scale = (imgWidth + 0.0f) / (bitmap.getWidth());
                            imgHeight = (int) (bitmap.getHeight() * scale);
                            imgHeightMap.put(position, imgHeight);
                        }else{
                            imgHeight = imgHeightMap.get(position);
                        }
                        layoutParams.height = imgHeight;
                        imgViewHolder.ivPostImg.setLayoutParams(layoutParams);
                        // The bitmap is scaled to exactly imgWidth by imgHeight before display, so
                        // its aspect follows the stored height.
                        imgViewHolder.ivPostImg.setImageBitmap(ImageUtils.scale(bitmap,imgWidth,imgHeight));
                    }
                }
            });
        } else if (holder instanceof PromotionGoodsViewHolder) {
            final PromotionGoodsViewHolder goodsViewHolder = (PromotionGoodsViewHolder) holder;
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // product's image while loading or when this bean has no image URL.
            goodsViewHolder.ivGoodsImg.setImageResource(R.mipmap.default_backgroud);
            if(GeneralUtils.isNotNullOrZeroSize(dataBean.getImageUrl())){
                ImageLoaderUtil.getInstance().displayImage(mContext, dataBean.getImageUrl().get(0), goodsViewHolder.ivGoodsImg);
            }
            // Store status "1" prefixes two characters to the name, which is why the badge span
            // runs from index 0 to 2.
            if (TextUtils.equals("1", dataBean.getStoreStatus())) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("现货" + dataBean.getDisplayName());
                builder.setSpan(radiusBgSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsViewHolder.tvGoodsName.setText(builder);
            } else {
                goodsViewHolder.tvGoodsName.setText(dataBean.getDisplayName());
            }

            //获取商品属性别称
            StringBuilder sbBrightPointDesc = new StringBuilder();
            // Highlights are joined with " | ", so ["A","B","C"] gives "A | B | C"; none gives an
            // empty string and the description view is hidden.
            if(GeneralUtils.isNotNullOrZeroSize(dataBean.getBrightPoints())) {
                for (int i = 0; i < dataBean.getBrightPoints().size(); i++) {
                    if (i != 0)
                        sbBrightPointDesc.append(" | ");
                    sbBrightPointDesc.append(dataBean.getBrightPoints().get(i));
                }
            }
            String goodsDesc = sbBrightPointDesc.toString();
            if (!TextUtils.isEmpty(goodsDesc)) {
                goodsViewHolder.tvGoodsDesc.setText(goodsDesc);
                goodsViewHolder.tvGoodsDesc.setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.tvGoodsDesc.setVisibility(View.GONE);
            }

            // 商品标签
            PromotionTagAdapter tagAdapter = (PromotionTagAdapter) goodsViewHolder.fgTag.getItemAdapter();
            if (tagAdapter == null) {
                tagAdapter = new PromotionTagAdapter(null);
                goodsViewHolder.fgTag.setItemAdapter(tagAdapter);
            }
            if (dataBean.getTagInfoListVO() != null && GeneralUtils.isNotNullOrZeroSize(dataBean.getTagInfoListVO().getTextTagList())) {
                tagAdapter.setData(dataBean.getTagInfoListVO().getTextTagList());
            } else {
                tagAdapter.setData(null);
            }
            // An empty price shows "暂无价格" in the status view, a non-numeric price is shown there
            // as is, and the price view is cleared in both cases.
            if (TextUtils.isEmpty(dataBean.getSellingPrice()) ||
                    !pattern.matcher(dataBean.getSellingPrice()).matches()) {
                goodsViewHolder.tvGoodsPrice.setText("");
                if(TextUtils.isEmpty(dataBean.getSellingPrice())){
                    goodsViewHolder.tvGoodStatus.setVisibility(View.VISIBLE);
                    goodsViewHolder.tvGoodStatus.setText("暂无价格");
                }else {
                    goodsViewHolder.tvGoodStatus.setText(dataBean.getSellingPrice());
                    goodsViewHolder.tvGoodStatus.setVisibility(View.VISIBLE);
                }
            } else {
                goodsViewHolder.tvGoodStatus.setVisibility(View.GONE);
                // Numeric path: the formatted price is split on the dot and rebuilt as "¥ " plus
                // the integer part, a dot and the fractional part.
                String goodsPrice = GeneralUtils.showPriceFormat2(dataBean.getSellingPrice());
                String priceStr[] = goodsPrice.split("\\.");
                String price = "¥ " + priceStr[0] + "." + priceStr[1];
                SpannableString spannableString = new SpannableString(price);
                // For "¥ 12.50": indexes 0 to 2 ("¥ ") get 12dp, indexes 1 to 4 (" 12") get 17dp,
                // overlapping the space, and ".50" from index 4 to the end gets 12dp.
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0,
                        2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字体大小，true表示单位是dip
                spannableString.setSpan(
                        new AbsoluteSizeSpan(17, true), 1,
                        price.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new AbsoluteSizeSpan(12, true),
                        price.indexOf("."), price.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsViewHolder.tvGoodsPrice.setText(spannableString);
            }

            // Visibility is set in both branches because holders are reused across products.
            if (TextUtils.equals(dataBean.getIsPreSale(), "1")) {
                goodsViewHolder.tvYuShou.setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.tvYuShou.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dataBean.getPraiseRate())) {
                goodsViewHolder.tvGoodsEvaluate.setText(dataBean.getPraiseRate() + "好评");
            } else {
                goodsViewHolder.tvGoodsEvaluate.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31348, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // A null or empty list gives 0.
        return goodsBeanList != null && goodsBeanList.size() > 0 ? goodsBeanList.size() : 0;
    }

    /**
     * Holds the product layout's views, looked up once per inflated view and reused on every bind.
     */
    private class PromotionGoodsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlGoodsContent;
        public ImageView ivGoodsImg;
        public TextView tvGoodsDesc;
        public TextView tvGoodsName;
        public TextView tvGoodsPrice;
        public TextView tvGoodStatus;
        public TextView tvYuShou;
        public TextView tvGoodsEvaluate;
        public FlowGroup fgTag;

        public PromotionGoodsViewHolder(View itemView) {
            super(itemView);
            rlGoodsContent = itemView.findViewById(R.id.rl_goods_content);
            ivGoodsImg = itemView.findViewById(R.id.iv_goods_img);
            tvGoodsDesc = itemView.findViewById(R.id.tv_goods_desc);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            tvYuShou = itemView.findViewById(R.id.tv_yushou);
            tvGoodsEvaluate = itemView.findViewById(R.id.tv_goods_evaluate);
            fgTag = itemView.findViewById(R.id.fg_tag);
            tvGoodStatus = itemView.findViewById(R.id.tv_goods_status);
        }
    }

    /**
     * Holds the single image view of the picture layout, whose height onBindViewHolder sets per
     * position.
     */
    private class PromotionImgViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPostImg;
        public PromotionImgViewHolder(View itemView) {
            super(itemView);
            ivPostImg = itemView.findViewById(R.id.iv_post_img);
        }
    }

}
