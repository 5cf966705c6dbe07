/*
 * Binds a list of FSCartRecommendModel entries into RecyclerView cards, each showing an image, a
 * name with an optional leading tag picture, the current price, a struck-through reference price,
 * a price-drop tag and a sales count. FSRecommendNewView builds a new adapter for each successful
 * result and hands it the list, the page source and the two listeners. The constructor turns the
 * page source into a page id and a module id. Tapping a card opens the product's detail page
 * through the model. Every method first asks PatchProxy, and when the call is reported as
 * supported, its result is used and the body is skipped.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * 展开屏(推荐view adapter)
 */

public class FSRecommendNewAdapter extends RecyclerView.Adapter<FSRecommendNewAdapter.RecommendViewHolder> {

    /**
     * Static redirect slot handed to every PatchProxy.proxy call of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater layoutInflater;
    private List<FSCartRecommendModel> recommendModelList;
    private int pageFrom;
    private String modelName;//模块值/猜你喜欢帮我买 传值recddqbdd，待支付传recdddzf，待收货传recdddsh
    private String pageName;//当前页面ID/收货确认单传值qrsh ,订单详情传值ddxq，物流详情传值wlxq，猜你喜欢帮我买 传值mypage
    private String fromActivity;//来源
    private FSRecommendNewView.AddResultListener addResultListener;//加车站结果回调
    private FSRecommendNewView.AddCartListener addCartListener;


    /**
     * The list is kept by reference, not copied. Changes made to it later only show up after a
     * notify call.
     */
    public FSRecommendNewAdapter(Context context, List<FSCartRecommendModel> recommendModelList, int pageFrom, FSRecommendNewView.AddResultListener addResultListener, FSRecommendNewView.AddCartListener addCartListener) {
        this.context = context;
        this.recommendModelList = recommendModelList;
        layoutInflater = LayoutInflater.from(context);
        this.pageFrom = pageFrom;
        this.addResultListener = addResultListener;
        this.addCartListener = addCartListener;

        //埋点 页面ID赋值
        if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_DETAIL) {
            // Page ids: order detail, logistics detail, the three order-list tabs sharing one
            // value, and confirm receipt. Any other source, such as PAGE_CART4 or
            // PAGE_ALWAYS_BUY_LIST, leaves pageName null.
            pageName = "ddxq";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_LOGISTICS_DETAIL) {
            pageName = "wlxq";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_LIST_ALL) {
            pageName = "mypage";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_LIST_PAID) {
            pageName = "mypage";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_LIST_RECEIVED) {
            pageName = "mypage";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_CONFIRM_RECEIPT) {
            pageName = "qrsh";
        }

        //埋点 模块ID赋值
        if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_DETAIL) {
            // Module ids follow the same branches, but here each order-list tab gets its own
            // value. Unmatched sources leave modelName null.
            modelName = "recddxq";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_LOGISTICS_DETAIL) {
            modelName = "recwlxq";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_LIST_ALL) {
            modelName = "recddqbdd";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_LIST_PAID) {
            modelName = "recdddzf";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_ORDER_LIST_RECEIVED) {
            modelName = "recdddsh";
        } else if (pageFrom == FSRecommendNewView.PageSource.PAGE_CONFIRM_RECEIPT) {
            modelName = "recqrshdzm";
        }
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }


    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // holder built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 17721, new Class[]{ViewGroup.class, int.class}, RecommendViewHolder.class);
        if (result.isSupported) {
            return (RecommendViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        // Passing parent still lets the layout params resolve against it.
        return new RecommendViewHolder(layoutInflater.inflate(R.layout.foldingscreen_right_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 17722, new Class[]{RecommendViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position comes from RecyclerView and is below getItemCount, so get() stays in range as
        // long as the list is not changed without a notify.
        final FSCartRecommendModel model = recommendModelList.get(position);
        // A null entry is skipped entirely, so a recycled holder keeps whatever the previous item
        // bound into it.
        if (model != null) {
            // The corner radius is applied again on each bind, from a dimension resource in
            // pixels.
            holder.imageProduct.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.ios_public_space_12px));
            Meteor.with(context).loadImage(model.getUrl(), holder.imageProduct);
            showProductName(model, holder.textProductName);
            // An empty or null price clears the text instead of leaving the recycled holder's old
            // price in place.
            if (!TextUtils.isEmpty(model.price)) {
                String nowPrice = FSTSTextViewUtil.subZeroAndDot(model.price);
                SpannableString priceFormat = FSTSTextViewUtil.setPriceView(context, context.getString(R.string.fs_cart2_rmb_prefix, nowPrice), 12, 16);
                holder.textNowPrice.setText(priceFormat);
            } else {
                holder.textNowPrice.setText("");
            }
            // The reference price goes raw into the currency string, while the current price first
            // passes through subZeroAndDot.
            if (!TextUtils.isEmpty(model.refPrice)) {
                holder.textOldPrice.setText(context.getString(R.string.fs_cart2_rmb_prefix, model.refPrice));
                // setFlags replaces the whole flag set, so anti-aliasing is passed again alongside
                // the strike-through.
                holder.textOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.textOldPrice.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space in the layout, so cards with
                // and without a reference price keep the same shape.
                holder.textOldPrice.setVisibility(View.INVISIBLE);
            }

            //降价标签
            if (!TextUtils.isEmpty(model.spread) && FSTSCommonUtil.parserDouble(model.spread) > 0) {
                // Shown only for a positive parsed spread: "5" shows the tag, while "0" or "-1"
                // hides it.
                holder.tvRecSnTag1.setVisibility(View.VISIBLE);
                holder.tvRecSnTag1.setText(context.getString(R.string.fs_product_already_down, model.spread));
            } else {
                holder.tvRecSnTag1.setVisibility(View.INVISIBLE);
            }
            // salesVolume is parsed to an int: "120" shows the count line, while "0" hides it. The
            // formatted text, the number and Color.BLACK go to setTextColor.
            if (FSTSCommonUtil.parserInt(model.salesVolume) > 0) {
                holder.textBuyNum.setVisibility(View.VISIBLE);
                FSTSCommonUtil.setTextColor(
                        context.getString(R.string.fs_cart_nostock_sales, model.salesVolume),
                        holder.textBuyNum, model.salesVolume, Color.BLACK);
            }else{
                holder.textBuyNum.setVisibility(View.INVISIBLE);
            }

            //设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17726, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // position is the value captured at bind time. setItemClickEvent acts only on
                    // the model.
                    setItemClickEvent(model, position);
                }
            });

            //加车处理
            holder.imageAddCart.setVisibility(View.GONE);
            holder.imageAddCart.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * Opens the tapped product's detail page. The position argument is only passed on to
     * PatchProxy.
     */
    private void setItemClickEvent(FSCartRecommendModel model, int position) {
        if (PatchProxy.proxy(new Object[]{model, position}, this, changeQuickRedirect, false, 17723, new Class[]{FSCartRecommendModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (model != null) {
            model.toNewGoodDetail(context);
        }
    }

    @Override
    public int getItemCount() {
        // A supported PatchProxy result replaces the count below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17724, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Zero whenever FSListUtil.isNotEmpty rejects the list, and then RecyclerView binds no
        // rows.
        return FSListUtil.isNotEmpty(recommendModelList) ? recommendModelList.size() : 0;
    }

    /**
     * A non-static inner class, so each holder refers to its adapter. It looks up the card's views
     * once, so binding needs no findViewById calls.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        FSSquareRoundImageView imageProduct;
        TextView textProductName;
        TextView textNowPrice;
        TextView textOldPrice;
        TextView textBuyNum;
        TextView tvRecSnTag1;
        ImageView imageAddCart;

        RecommendViewHolder(View itemView) {
            super(itemView);
            imageProduct = itemView.findViewById(R.id.image_product);
            textProductName = itemView.findViewById(R.id.text_product_name);
            textNowPrice = itemView.findViewById(R.id.text_now_price);
            textOldPrice = itemView.findViewById(R.id.text_old_price);
            textBuyNum = itemView.findViewById(R.id.text_buy_num);
            imageAddCart = itemView.findViewById(R.id.image_add_cart);
            tvRecSnTag1 = itemView.findViewById(R.id.tv_cart_rec_sale_tag1);
        }
    }

    /**
     * Picks at most one tag picture, in priority order: showSnTag, then showSnHwgTag, then
     * isSNJiWu. With none of them, the plain name is shown.
     */
    private void showProductName(FSCartRecommendModel model, TextView productNameTv) {
        if (PatchProxy.proxy(new Object[]{model, productNameTv}, this, changeQuickRedirect, false, 17725, new Class[]{FSCartRecommendModel.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        //品名前面加上标签图片
        if (model.showSnTag()) {
            // Two leading spaces are added. The first is replaced by the picture span and the
            // second keeps a gap before the name. For example, "  Milk" puts the image at index 0
            // and leaves " Milk" after it.
            String name = "  " + model.sugGoodsName;
            SpannableString spanText = new SpannableString(name);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fs_common_sn_tag);
            // A drawable from getDrawable is given explicit bounds here, 32 by 15 dp, turned into
            // pixels for the screen density by dp2px.
            drawable.setBounds(0, 0, FSTSCommonUtil.dp2px(context, 32f), FSTSCommonUtil.dp2px(context, 15f));//标签图片的宽和高
            // The span covers index 0 only. SPAN_INCLUSIVE_EXCLUSIVE matters only if text is later
            // inserted at its edges.
            spanText.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            productNameTv.setText(spanText);
        } else if (model.showSnHwgTag()) { //品名前面加上标签图片
            String name = "  " + model.sugGoodsName;
            SpannableString spanText = new SpannableString(name);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fs_common_sn_hwg);
            // Same pattern as above, with a wider 72 dp picture.
            drawable.setBounds(0, 0, FSTSCommonUtil.dp2px(context, 72f), FSTSCommonUtil.dp2px(context, 15f));//标签图片的宽和高
            spanText.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            productNameTv.setText(spanText);
        } else if (model.isSNJiWu()) {//品名前面加上标签图片
            String name = "  " + model.sugGoodsName;
            SpannableString spanText = new SpannableString(name);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fs_common_snjw_tag);
            // Same pattern again, with a 52 dp picture.
            drawable.setBounds(0, 0, FSTSCommonUtil.dp2px(context, 52f), FSTSCommonUtil.dp2px(context, 15f));//标签图片的宽和高
            spanText.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            productNameTv.setText(spanText);
        } else {
            // No tag applies, so the name is set as plain text, which also clears any span left by
            // a recycled holder.
            productNameTv.setText(model.sugGoodsName);
        }
    }
}
