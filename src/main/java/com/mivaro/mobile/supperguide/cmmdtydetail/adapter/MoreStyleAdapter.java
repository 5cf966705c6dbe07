/*
 * Lists product variants, with one cell per ItemClusterDisplayVO showing its first image, its
 * color and style names, the product name and the selling price. The list is fixed at
 * construction, and getItem gives a bounds-checked lookup into it. Binding formats the price
 * through setRealPrice, which draws the currency sign and the decimals smaller than the whole
 * part. Binding also wires a tap to open that item's goods detail page with its commodity and
 * distributor codes. Each overridden or public method here first asks PatchProxy whether a patch
 * replaces it, and if so returns the patched result.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ItemClusterDisplayVO;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;

import java.util.ArrayList;

public class MoreStyleAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once from the constructor's context and reused for every cell that onCreateViewHolder
     * inflates.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The caller's list itself. Entries may be null.
     */
    private ArrayList<ItemClusterDisplayVO> mDatas;

    private class StyleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClusterImg;
        TextView tvClusterName;
        TextView tvProductName;
        TextView tvProductPrice;

        private StyleViewHolder(View convertView) {
            super(convertView);
            ivClusterImg = (ImageView) convertView.findViewById(R.id.iv_cluster_img);
            tvClusterName = (TextView) convertView.findViewById(R.id.tv_cluster_name);
            tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            tvProductPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
        }
    }

    public MoreStyleAdapter(Context context, ArrayList<ItemClusterDisplayVO> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 26030, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The entry is read before the holder check, and a null entry binds nothing to the holder.
        final ItemClusterDisplayVO itemVO = mDatas.get(position);
        if (holder instanceof StyleViewHolder) {
            StyleViewHolder moreHolder = (StyleViewHolder) holder;
            if (itemVO != null) {
                // An image is loaded only when the first URL exists and is non-empty. Otherwise
                // the image view is cleared.
                if (GeneralUtils.isNotNullOrZeroSize(itemVO.getImgUrl()) && GeneralUtils.isNotNullOrZeroLenght(itemVO.getImgUrl().get(0))) {
                    ImageLoaderUtil.getInstance().displayImage(mContext, itemVO.getImgUrl().get(0), moreHolder.ivClusterImg);
                } else {
                    moreHolder.ivClusterImg.setImageDrawable(null);
                }
                // Color and style names are joined by one space, and a missing part becomes empty
                // text. For example, color "Red" with no style name shows "Red ".
                moreHolder.tvClusterName.setText((GeneralUtils.isNotNullOrZeroLenght(itemVO.getDisplayColorName()) ? itemVO.getDisplayColorName() : "") + " " + (GeneralUtils.isNotNullOrZeroLenght(itemVO.getDisplayStyleName()) ? itemVO.getDisplayStyleName() : ""));
                // The price is formatted here and then passed to setRealPrice, which formats it
                // once more before styling it.
                setRealPrice(moreHolder.tvProductPrice, StringUtil.formatPrice(itemVO.getSellingPrice()));
                moreHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26035, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The detail page receives the commodity code as the goods code and the
                        // distributor code as the supplier code.
                        GoodsDetailParam param = new GoodsDetailParam();
                        param.setGoodsCode(itemVO.getCmmdtyCode());
                        param.setSupplierCode(itemVO.getDistributorCode());
                        new SuningIntent(mContext).toGoodsDetailPage(param);
                    }
                });
                moreHolder.tvProductName.setText(itemVO.getCmmdtyName());
            }
        }
    }

    private void setRealPrice(TextView tv, String realPriceTemp) {
        if (PatchProxy.proxy(new Object[]{tv, realPriceTemp}, this, changeQuickRedirect, false, 26031, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty price shows a fixed placeholder text instead of a price.
        if (!TextUtils.isEmpty(realPriceTemp)) {
            String reallyPrice = StringUtil.formatPrice(realPriceTemp);
            // Without a decimal point, the input text is shown as given, with no currency sign and
            // no size spans.
            if (reallyPrice.indexOf(".") < 0) {
                tv.setText(realPriceTemp);
            } else {
                // Three spans split the text: the sign at index 0, the whole part up to the point,
                // and the point with its decimals. For "1299.00" the text "¥1299.00" gets the 24px
                // dimension on [0,1), the 34px dimension on [1,5) and the 24px dimension on [5,8).
                String priceStr = "¥" + reallyPrice;
                SpannableString ss = new SpannableString(priceStr);
                // The false flag makes AbsoluteSizeSpan read the size as pixels, which matches
                // getDimension, since it returns pixels.
                ss.setSpan(
                        new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.public_text_size_24px), false), 0,
                        1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(
                        new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.public_text_size_34px), false), 1,
                        priceStr.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.public_text_size_24px),
                        false), priceStr.indexOf("."), priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(ss);
            }
        } else {
            tv.setText("暂无售价");
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26032, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns 0 whenever the utility check rejects the list. Otherwise it returns the list's
        // size.
        return GeneralUtils.isNotNullOrZeroSize(mDatas) ? mDatas.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26033, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Passing the parent with attach set to false gives the cell its layout params without
        // adding it to the parent, which RecyclerView requires.
        View convertView = mInflater.inflate(R.layout.item_cluster_info, parent, false);
        RecyclerView.ViewHolder itemHolder = new StyleViewHolder(convertView);
        return itemHolder;
    }

    public ItemClusterDisplayVO getItem(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 26034, new Class[]{Integer.TYPE}, ItemClusterDisplayVO.class);
        if (proxyResult.isSupported) {
            return (ItemClusterDisplayVO) proxyResult.result;
        }
        // A null list, or a position at or past the end, yields null instead of throwing.
        if (mDatas != null && pos < mDatas.size()) {
            return mDatas.get(pos);
        }
        return null;
    }
}
