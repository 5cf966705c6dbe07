/*
 * Shows promotion commodities in a RecyclerView, one item_promotion_goods row per bean. Callers
 * load rows with setData or clear them with setNullData, and both refresh the whole list. setYjhx
 * changes how prices are drawn from the next bind onward. onBindViewHolder fills the image, name,
 * selling points and price of the bean at that position, using a price pattern, a shared
 * rounded-background span and resources read once in the constructor. Methods that call
 * PatchProxy.proxy return at once when the redirect reports the call as supported.
 */
package com.mivaro.mobile.supperguide.promotion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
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
import com.mivaro.mobile.supperguide.common.custom.view.flowgroup.FlowGroup;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.util.ScreenUtil;
import com.mivaro.mobile.supperguide.promotion.bean.PageSearchCmmdtyBean;
import com.mivaro.mobile.supperguide.promotion.utils.RadiusBgSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PromotionNewAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by all instances. Each PatchProxy.proxy call below passes it along with
     * its own numeric method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PageSearchCmmdtyBean.DataList> goodsBeanList = new ArrayList<>();
    private RadiusBgSpan radiusBgSpan;
    private int radius = 0;
    private int imgWidth = 1;
    private int defHeight  = 1;
    private String elementDesc = "";
    private Map<Integer, Integer> imgHeightMap = new HashMap<>();
    /**
     * When true, valid prices are struck through and greyed, and the tv_yuanjia and tv_price_des
     * views are shown. Set it before the rows are bound.
     */
    private boolean isYjhx = false;

    private class PromotionImgViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPostImg;
        public PromotionImgViewHolder(View view) {
            super(view);
            ivPostImg = (ImageView) view.findViewById(R.id.iv_post_img);
        }
    }

    private class PromotionGoodsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlGoodsContent;
        public TextView tvPriceDes;
        public ImageView ivGoodsImg;
        public TextView tvGoodsDesc;
        public TextView tvGoodsName;
        public TextView tvYuanjia;
        public TextView tvGoodsPrice;
        public TextView tvYuShou;
        public TextView tvGoodsEvaluate;
        public FlowGroup fgTag;
        public TextView tvGoodStatus;
        public PromotionGoodsViewHolder(View view) {
            super(view);
            rlGoodsContent = view.findViewById(R.id.rl_goods_content);
            tvPriceDes = view.findViewById(R.id.tv_price_des);
            ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            tvGoodsDesc = view.findViewById(R.id.tv_goods_desc);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvYuanjia = view.findViewById(R.id.tv_yuanjia);
            tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            tvYuShou = view.findViewById(R.id.tv_yushou);
            tvGoodsEvaluate = view.findViewById(R.id.tv_goods_evaluate);
            fgTag = view.findViewById(R.id.fg_tag);
            tvGoodStatus = view.findViewById(R.id.tv_goods_status);
        }
    }
    /**
     * Matches one or more digits, optionally followed by a dot and more digits. "12", "12." and
     * "12.5" match; "", ".5" and "1,299" do not.
     */
    private Pattern pattern;
    public PromotionNewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        radius = mContext.getResources().getDimensionPixelSize(R.dimen.public_space_9px);
        // Built once, with the same colour for both colour arguments and a corner radius from
        // public_space_9px. The same instance is attached to the name of every stock item.
        radiusBgSpan = new RadiusBgSpan(Color.parseColor("#3377FF"), Color.parseColor("#3377FF"), radius, 1);
        String patternStr = "^([0-9]+)(\\.)?([0-9]*)$";
        pattern = Pattern.compile(patternStr);
        imgWidth =  ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.public_space_82px);

        defHeight = mContext.getResources().getDimensionPixelSize(R.dimen.public_space_100px);
    }

    public void setElementDesc(String elementDesc){
        this.elementDesc = elementDesc;
    }

    public void setYjhx(boolean yjhx) {
        isYjhx = yjhx;
    }

    public void setData(List<PageSearchCmmdtyBean.DataList> list){
        // Returns early when the redirect handles the call, leaving the list untouched.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 31350, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null or empty list is ignored, so the previous rows stay on screen. setNullData is the
        // only way to empty the adapter.
        if (GeneralUtils.isNotNullOrZeroSize(list)){
            goodsBeanList.clear();
            goodsBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setNullData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31351, new Class[0], Void.TYPE).isSupported)
            return;
        goodsBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31352, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        RecyclerView.ViewHolder holder = null;
        // Inflated without attaching, so RecyclerView can add it itself. viewType is ignored and
        // every row gets the goods layout, which is what keeps the cast in onBindViewHolder valid.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_goods, parent, false);
        holder = new PromotionGoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31353, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        PageSearchCmmdtyBean.DataList dataBean = goodsBeanList.get(position);
        // Null entries return before any view of the holder is touched.
        if (dataBean == null) {
            return;
        }
        PromotionGoodsViewHolder goodsViewHolder = (PromotionGoodsViewHolder) holder;
        // Resets to the placeholder before loading, so a recycled row does not show the previous
        // item's image while the first URL loads.
        goodsViewHolder.ivGoodsImg.setImageResource(R.mipmap.default_backgroud);
        if (GeneralUtils.isNotNullOrZeroSize(dataBean.getImageUrlList())) {
            ImageLoaderUtil.getInstance().displayImage(mContext, dataBean.getImageUrlList().get(0), goodsViewHolder.ivGoodsImg);
        }
        if (dataBean.isStockGoods()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("现货" + dataBean.getSnCmmdtyName());
            // Covers only the first two characters, i.e. the 现货 prefix, so the span background is
            // drawn behind the prefix and not the name.
            ssb.setSpan(radiusBgSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsViewHolder.tvGoodsName.setText(ssb);
        } else {
            goodsViewHolder.tvGoodsName.setText(dataBean.getSnCmmdtyName());
        }

        // Joins the characteristics with " | ". For example, ["A","B","C"] becomes "A | B | C". An
        // empty result hides the description view.
        StringBuilder brightPointsStr = new StringBuilder();
        if (GeneralUtils.isNotNullOrZeroSize(dataBean.getCharacteristicList())) {
            for (int index = 0; index < dataBean.getCharacteristicList().size(); index++) {
                if (index != 0) {
                    brightPointsStr.append(" | ");
                }
               brightPointsStr.append(dataBean.getCharacteristicList().get(index));
            }
        }
        String brightPoints = brightPointsStr.toString();
        if (!TextUtils.isEmpty(brightPoints)) {
            goodsViewHolder.tvGoodsDesc.setText(brightPoints);
            goodsViewHolder.tvGoodsDesc.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.tvGoodsDesc.setVisibility(View.GONE);
        }

        // Only a non-empty price that fits the pattern takes the formatted path. Anything else is
        // shown as raw status text.
        if (!TextUtils.isEmpty(dataBean.getSellingPrice()) && pattern.matcher(dataBean.getSellingPrice()).matches()) {
            String prices = GeneralUtils.showPriceFormat2(dataBean.getSellingPrice());
            // The formatted string must contain a dot, or priceArr[1] throws.
            String[] priceArr = prices.split("\\.");
            String strRmb = "¥ " + priceArr[0] + "." + priceArr[1];
            SpannableString spannableString = new SpannableString(strRmb);
            // Sizes are in dp because the second argument is true. For example, if the formatted
            // price is "12.50", strRmb is "¥ 12.50": indices 0–2 ("¥ ") get 12dp, 2–4 ("12") get
            // 17dp, and 4–7 (".50") get 12dp.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 2, strRmb.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), strRmb.indexOf("."), strRmb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            goodsViewHolder.tvGoodsPrice.setText(spannableString);
            goodsViewHolder.tvGoodStatus.setVisibility(View.GONE);
            if(isYjhx){
                // OR-ing keeps the paint's existing flags and adds strike-through to both price
                // views.
                goodsViewHolder.tvGoodsPrice.getPaint().setFlags(goodsViewHolder.tvGoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goodsViewHolder.tvYuanjia.getPaint().setFlags(goodsViewHolder.tvYuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goodsViewHolder.tvGoodsPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFB0B0B0));
                goodsViewHolder.tvPriceDes.setVisibility(View.VISIBLE);
                goodsViewHolder.tvYuanjia.setVisibility(View.VISIBLE);
                // The label puts the raw selling price, passed through formatDoubleReservedZero,
                // between two fixed text parts.
                goodsViewHolder.tvPriceDes.setText("换新到手价="+GeneralUtils.formatDoubleReservedZero(dataBean.getSellingPrice())+"-旧机价格");
            } else {
                goodsViewHolder.tvYuanjia.setVisibility(View.GONE);
                goodsViewHolder.tvPriceDes.setVisibility(View.GONE);
            }
        } else {
            // Clears the price and hides both extra price views, so a recycled row shows none of
            // the previous item's price.
            goodsViewHolder.tvGoodsPrice.setText("");
            goodsViewHolder.tvPriceDes.setVisibility(View.GONE);
            goodsViewHolder.tvYuanjia.setVisibility(View.GONE);
            // A non-matching value such as "1,299" is shown as it is. Only an empty value falls
            // back to 暂无价格.
            if (!TextUtils.isEmpty(dataBean.getSellingPrice())) {
                goodsViewHolder.tvGoodStatus.setText(dataBean.getSellingPrice());
                goodsViewHolder.tvGoodStatus.setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.tvGoodStatus.setVisibility(View.VISIBLE);
                goodsViewHolder.tvGoodStatus.setText("暂无价格");
            }
        }

        if (!TextUtils.isEmpty(dataBean.getPraiseRate())) {
            goodsViewHolder.tvGoodsEvaluate.setText(dataBean.getPraiseRate() + "好评");
        } else {
            goodsViewHolder.tvGoodsEvaluate.setText("");
        }
        // The text is set first, and then the view is hidden for every item in every branch.
        goodsViewHolder.tvGoodsEvaluate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31354, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the list size, or 0 when the list is empty.
        return goodsBeanList != null && goodsBeanList.size()>0 ?goodsBeanList.size():0;
    }


}
