/*
 * Builds the rows of a prize list for a marketing dialog from TaskBasicInfoBean.ResDispalyDTO
 * items. Prize type "1" rows use coupon layouts, type "3" rows use diamond layouts, and any other
 * type gets a placeholder layout. The constructor adds one blank entry to the caller's list when
 * it holds more than two prizes. getItemViewType picks compact rows when there are two or more
 * entries and a big row for a single entry, and MarketingCouponVH looks up only the views of that
 * layout. onBindViewHolder fills those views and posts autoSplitText rewraps that run once the
 * TextViews have a measured width; getItemCount caps the list at 11 rows.
 */
package com.mivaro.mobile.components.marketingdialog.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：营销活动中奖  优惠券列表适配器 控制中奖列表 UI 样式
 */

public class MarketingCouponAdapter extends RecyclerView.Adapter<MarketingCouponAdapter.MarketingCouponVH> {
    /**
     * Passed to every PatchProxy.proxy call below. Whenever the returned result has isSupported
     * set, the method returns at once, with the proxy's result where it returns a value, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list object received from the caller is not copied, so the placeholder added by the
     * constructor also appears in the caller's list.
     */
    private List<TaskBasicInfoBean.ResDispalyDTO> datas;
    private Context mContext;
    /**
     * View types returned by getItemViewType. A compact type and its big variant share binding
     * code, but they inflate different layouts and MarketingCouponVH binds different view ids for
     * each.
     */
    private static final int LOCAL_MARKETING_COUPON_TAG = 0;
    private static final int LOCAL_MARKETING_DIAMOND_TAG = 1;
    private static final int local_MARKETING_NULL_TAG = 2;
    private static final int LOCAL_MARKETING_COUPON_TAG_BIG = 3;
    private static final int LOCAL_MARKETING_DIAMOND_TAG_BIG = 4;

    //优惠券 标识
    private static final String REQUEST_MARKETING_COUPON_TAG = "1";
    //彩钻 标识
    private static final String REQUEST_MARKETING_DIAMOND_TAG = "3";

    /**
     * couponList must not be null, because its size is read at once. With one or two prizes
     * nothing is added. For 5 prizes a blank ResDispalyDTO is appended at index 5, giving 6 rows.
     * For 11 or more prizes it is inserted at index 10, making it the last row inside the 11-row
     * cap of getItemCount; with 15 prizes, prizes 0 to 9 show and then the blank entry, and the
     * rest are hidden.
     */
    public MarketingCouponAdapter(Context context, List<TaskBasicInfoBean.ResDispalyDTO> couponList) {
        this.mContext = context;
        this.datas = couponList;
        if (datas.size() > 2) {
            if (datas.size() < 11) {
                datas.add(new TaskBasicInfoBean.ResDispalyDTO());
            } else {
                datas.add(10, new TaskBasicInfoBean.ResDispalyDTO());
            }
        }
    }

    @Override
    public MarketingCouponVH onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 721, new Class[]{ViewGroup.class, Integer.TYPE}, MarketingCouponVH.class);
        if (result.isSupported) {
            return (MarketingCouponVH) result.result;
        }
        // Each view type gets its own layout. The placeholder type, and any value not matched
        // here, falls through to the "nulls" layout.
        View view = null;
        if (viewType == LOCAL_MARKETING_COUPON_TAG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_coupon_list_item_cpupon, parent, false);
        } else if (viewType == LOCAL_MARKETING_DIAMOND_TAG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_coupon_list_item_diamonds, parent, false);
        } else if (viewType == LOCAL_MARKETING_COUPON_TAG_BIG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_coupon_list_item_cpupon_big, parent, false);
        } else if (viewType == LOCAL_MARKETING_DIAMOND_TAG_BIG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_coupon_list_item_diamonds_big, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_coupon_list_item_nulls, parent, false);
        }
        // The view type is passed on so the holder searches only for ids that exist in this
        // layout.
        MarketingCouponVH holder = new MarketingCouponVH(view, viewType, mContext);
        return holder;
    }

    @Override
    public void onBindViewHolder(MarketingCouponVH holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 722, new Class[]{MarketingCouponVH.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TaskBasicInfoBean.ResDispalyDTO couponData = null;
        // A null entry leaves the row exactly as it was inflated or last bound.
        if (datas == null || datas.get(position) == null) {
            return;
        } else {
            couponData = datas.get(position);
        }
        // The placeholder type matches neither branch, so its row shows only the layout's fixed
        // content.
        int viewType = getItemViewType(position);
        if (viewType == LOCAL_MARKETING_COUPON_TAG || viewType == LOCAL_MARKETING_COUPON_TAG_BIG) {
            setCouponContent(holder, couponData);
        } else if (viewType == LOCAL_MARKETING_DIAMOND_TAG || viewType == LOCAL_MARKETING_DIAMOND_TAG_BIG) {
            setDiamondContent(holder, couponData, viewType);
        }
    }

    /**
     * Fills a compact or big coupon row. Every coupon view is either written or hidden on each
     * bind, so a recycled holder keeps none of the previous row's values.
     */
    private void setCouponContent(MarketingCouponVH holder, TaskBasicInfoBean.ResDispalyDTO couponInfo) {
        if (PatchProxy.proxy(new Object[]{holder, couponInfo}, this, changeQuickRedirect, false, 723, new Class[]{MarketingCouponVH.class, TaskBasicInfoBean.ResDispalyDTO.class}, Void.TYPE).isSupported) {
            return;
        }
        //优惠券
        if (!TextUtils.isEmpty(couponInfo.getAmount())) {
            // The amount may carry the 元 unit, which is stripped: "20元" is shown as "20", and the
            // separate unit label is made visible in its place.
            String couponNum = couponInfo.getAmount().replace("元", "");
            holder.price.setText(couponNum);

            // priceUnit is looked up in both coupon layouts, but findViewById may return null,
            // hence the checks.
            if (holder.priceUnit != null) {
                holder.priceUnit.setVisibility(View.VISIBLE);
            }

        } else {
            holder.price.setText("");
            if (holder.priceUnit != null) {
                holder.priceUnit.setVisibility(View.GONE);
            }
        }

        holder.limitPrice.setText(couponInfo.getViceName());
        holder.limitType.setText(couponInfo.getRemark());
        // The rewrap is posted so it runs after the pending layout pass, when limitType has a real
        // width. Run now, getWidth could still be zero, and autoSplitText would then break after
        // every character.
        holder.limitType.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // An empty result comes back for text that is empty or made only of line breaks;
                // the text is left as set.
                final String newText = autoSplitText(holder.limitType);
                if (!TextUtils.isEmpty(newText)) {
                    holder.limitType.setText(newText);
                }
            }
        });

        //优惠券数量tag
        if (!TextUtils.isEmpty(couponInfo.getQty())) {
            // The quantity is formatted into the count tag's string resource; without a quantity
            // the tag is hidden.
            final String saleCount = mContext.getString(R.string.marketing_dialog_coupon_count_tab, couponInfo.getQty());
            holder.couponCount.setText(saleCount);
            holder.couponCount.setVisibility(View.VISIBLE);
        } else {
            holder.couponCount.setVisibility(View.GONE);
        }
        holder.recivered.setVisibility(couponInfo.isReceived() ? View.VISIBLE : View.GONE);
        // A validity range is shown only when both timestamps are non-zero. Otherwise the text is
        // cleared, so a recycled row does not keep an old range.
        if (couponInfo.getEffectTime() == 0 || couponInfo.getExpireTime() == 0) {
            holder.limitTime.setText("");
        } else {
            setCouponLimitTime(couponInfo.getEffectTime(), couponInfo.getExpireTime(), holder.limitTime);
        }
    }

    /**
     * Fills a diamond row. With an amount, the big layout puts the amount into the count string
     * and the remark into the content. The compact layout puts the amount into both the count text
     * and the content text and does not show the remark. With no amount, only the content is set,
     * to the remark, and diamondNumTv keeps its current text.
     */
    private void setDiamondContent(MarketingCouponVH holder, TaskBasicInfoBean.ResDispalyDTO couponInfo, int viewtype) {
        if (PatchProxy.proxy(new Object[]{holder, couponInfo, new Integer(viewtype)}, this, changeQuickRedirect, false, 724, new Class[]{MarketingCouponVH.class, TaskBasicInfoBean.ResDispalyDTO.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //彩钻优惠券
        if (!TextUtils.isEmpty(couponInfo.getAmount())) {
            if (viewtype == LOCAL_MARKETING_DIAMOND_TAG_BIG) {

                final String diamondCount = mContext.getString(R.string.marketing_dialog_coupon_list_diamond_count_big, couponInfo.getAmount());
                holder.diamondNumTv.setText(diamondCount);
                holder.diamondContentTv.setText(couponInfo.getRemark());
                // Only the big layout rewraps the count text, posted after layout for the same
                // reason as in setCouponContent.
                holder.diamondNumTv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        final String newText = autoSplitText(holder.diamondNumTv);
                        if (!TextUtils.isEmpty(newText)) {
                            holder.diamondNumTv.setText(newText);
                        }
                    }
                });
            } else {
                final String diamondCount = mContext.getString(R.string.marketing_dialog_coupon_list_diamond_count, couponInfo.getAmount());
                holder.diamondNumTv.setText(diamondCount);
                holder.diamondContentTv.setText(mContext.getString(
                        R.string.marketing_dialog_coupon_list_get_diamond_count_big, couponInfo.getAmount()));
            }
        } else {
            holder.diamondContentTv.setText(couponInfo.getRemark());
        }
        // The content text is rewrapped in every branch once diamondContentTv has been measured.
        holder.diamondContentTv.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String newText = autoSplitText(holder.diamondContentTv);
                if (!TextUtils.isEmpty(newText)) {
                    holder.diamondContentTv.setText(newText);
                }
            }
        });
        holder.recivered.setVisibility(couponInfo.isReceived() ? View.VISIBLE : View.GONE);
    }

    /**
     * 自动分行
     *
     */
    private String autoSplitText(final TextView tv) {
        // Re-breaks the TextView's current text so each line fits its inner width, and returns the
        // new text without setting it. Callers post it after layout, because the width it reads is
        // only meaningful then.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 725, new Class[]{TextView.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // The inner width is the view width less left and right padding; if it is zero or
        // negative, every character after the first on a line forces a break.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        // \r is removed and the text is cut at \n. String.split drops trailing empty pieces, so
        // "ab\n\n" gives only ["ab"].
        StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines) {
            // A line that fits is copied whole; a longer one is rebuilt character by character.
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // A character is kept while the running width stays within tvWidth, or when it
                    // is the first on its line (lineWidth equals its own width); a glyph wider
                    // than the view therefore still goes out, and the loop cannot stall. Otherwise
                    // a break is added, the width is reset and cnt is stepped back so the same
                    // character starts the new line. With width 100 and characters 30 wide, the
                    // first three total 90 and fit, the fourth reaches 120, so a break goes in and
                    // that character is placed again at 30.
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line, the last included, gets a closing break here.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // The final character is the break added after the last line. It is removed unless the
            // raw text itself ended with \n: for "abc" the builder holds "abc\n" and "abc" is
            // returned, and for an empty text the result is "".
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }


    /**
     * 设置优惠券 有效期
     *
     * @param startDateStr
     * @param endDateStr
     * @param dateTx
     */
    private void setCouponLimitTime(long startDateStr, long endDateStr, TextView dateTx) {

        if ((PatchProxy.proxy(new Object[]{new Long(startDateStr), new Long(endDateStr), dateTx}, this, changeQuickRedirect, false, 726, new Class[]{Long.TYPE, Long.TYPE, TextView.class}, Void.TYPE)).isSupported) {
            return;
        }
        // The times are epoch milliseconds, as java.util.Date takes them. Both are formatted with
        // the pattern yyyy.MM.dd and placed into the validity string resource as start, then end.
        if (dateTx == null) {
            return;
        }
        // A new formatter is built on each call. No time zone is set, so the device default
        // applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        String startString = sdf.format(new Date(startDateStr));
        String endString = sdf.format(new Date(endDateStr));

        String operateDate = mContext.getString(R.string.marketing_dialog_coupon_list_limt_time, startString, endString);
        dateTx.setText(operateDate);

    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 727, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The size check compares the list size with LOCAL_MARKETING_DIAMOND_TAG, that is 1. A
        // list of two or more entries gets compact rows, while a single-entry list gets the big
        // layout of its type. Because the constructor adds a blank entry only above two prizes, a
        // big layout appears only for a lone prize.
        TaskBasicInfoBean.ResDispalyDTO couponList = datas.get(position);
        if (couponList != null) {
            String prizeType = couponList.getPrizeType();
            if (REQUEST_MARKETING_COUPON_TAG.equals(prizeType)) {
                if (datas != null && datas.size() > LOCAL_MARKETING_DIAMOND_TAG) {
                    return LOCAL_MARKETING_COUPON_TAG;
                }
                return LOCAL_MARKETING_COUPON_TAG_BIG;
            } else if (REQUEST_MARKETING_DIAMOND_TAG.equals(prizeType)) {
                if (datas != null && datas.size() > LOCAL_MARKETING_DIAMOND_TAG) {
                    return LOCAL_MARKETING_DIAMOND_TAG;
                }
                return LOCAL_MARKETING_DIAMOND_TAG_BIG;
            } else {
                // Any prize type other than "1" or "3", including null, selects the placeholder
                // layout.
                return local_MARKETING_NULL_TAG;
            }
        } else {
            // A null entry maps to the compact coupon type; onBindViewHolder then returns before
            // binding it.
            return LOCAL_MARKETING_COUPON_TAG;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 728, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        //最多展示11个元素
        return datas != null ? ((datas.size() > 11) ? 11 : datas.size()) : 0;

    }


    /**
     * Holds the views of one row. Which fields are set depends on the view type passed to the
     * constructor; the rest stay null, and for the placeholder type none are set.
     */
    static class MarketingCouponVH extends RecyclerView.ViewHolder {
        //优惠券 数量
        public TextView price;
        //优惠券 使用门槛
        public TextView limitPrice;
        //优惠券  适应商品
        public TextView limitType;
        //优惠券 有效期
        public TextView limitTime;
        //是否领取标识
        public ImageView recivered;

        /**
         * Set only for the compact coupon layout.
         */
        public RelativeLayout priceLayout;

        /**
         * Set only for the big coupon layout.
         */
        public LinearLayout priceBigLayout;

        public TextView priceUnit;
        //优惠券数量
        public TextView couponCount;

        /**
         * Set for both coupon layouts, each from its own id.
         */
        public LinearLayout LimitTypeLyaout;
        //彩钻图标
        public ImageView diamondImg;
        //彩钻数量
        public TextView diamondNumTv;
        //彩钻内容
        public TextView diamondContentTv;

        public MarketingCouponVH(View itemView, int viewType, Context context) {
            super(itemView);
            // For the compact coupon layout, sizes the root (height 114), the price block (width
            // 154) and the received badge (50 by 42) through BizDialogUtil.init720pDimens, passing
            // -1 for the side not given here.
            if (viewType == LOCAL_MARKETING_COUPON_TAG) {

                price = (TextView) itemView.findViewById(R.id.marketing_coupon_price);
                limitPrice = (TextView) itemView.findViewById(R.id.marketing_coupon_promotion);
                limitType = (TextView) itemView.findViewById(R.id.marketing_coupon_limit_type);
                limitTime = (TextView) itemView.findViewById(R.id.marketing_coupon_limet_time);
                priceLayout = (RelativeLayout) itemView.findViewById(R.id.marketing_coupon_type_layout);
                LimitTypeLyaout = (LinearLayout) itemView.findViewById(R.id.marketing_coupon_limit_layout);
                recivered = (ImageView) itemView.findViewById(R.id.marketing_coupon_recivered_img);
                priceUnit = itemView.findViewById(R.id.marketing_coupon_price_unit);
                couponCount = (TextView) itemView.findViewById(R.id.marketing_coupon_count_tag);
                View itemContent = itemView.findViewById(R.id.marketing_coupon_root_layout);
                BizDialogUtil.init720pDimens(context, itemContent, -1.0f, 114.0f);
                BizDialogUtil.init720pDimens(context, priceLayout, 154.0f, -1.0f);
                BizDialogUtil.init720pDimens(context, recivered, 50.0f, 42.0f);

            } else if (viewType == LOCAL_MARKETING_DIAMOND_TAG) {
                // The compact diamond layout uses the same sizes as the compact coupon layout,
                // applied to its own root and left block.
                diamondNumTv = (TextView) itemView.findViewById(R.id.marketing_diamond_num);
                diamondContentTv = (TextView) itemView.findViewById(R.id.marketing_diamond_content);
                diamondImg = (ImageView) itemView.findViewById(R.id.marketing_diamond_img);
                recivered = (ImageView) itemView.findViewById(R.id.marketing_coupon_recivered_img);

                View itemContent = itemView.findViewById(R.id.marketing_diamond_root_layout);
                View itemLeft = itemView.findViewById(R.id.marketing_diamond_type_layout);
                BizDialogUtil.init720pDimens(context, itemContent, -1.0f, 114.0f);
                BizDialogUtil.init720pDimens(context, itemLeft, 154.0f, -1.0f);
                BizDialogUtil.init720pDimens(context, recivered, 50.0f, 42.0f);

            } else if (viewType == LOCAL_MARKETING_COUPON_TAG_BIG) {
                // The big coupon layout uses the _big ids, except for priceUnit and couponCount,
                // which share their ids with the compact layout. Its root height is 206 and the
                // badge is 62 by 56.
                price = (TextView) itemView.findViewById(R.id.marketing_coupon_price_big);
                priceUnit = itemView.findViewById(R.id.marketing_coupon_price_unit);
                limitPrice = (TextView) itemView.findViewById(R.id.marketing_coupon_promotion_big);
                limitType = (TextView) itemView.findViewById(R.id.marketing_coupon_limit_type_big);
                limitTime = (TextView) itemView.findViewById(R.id.marketing_coupon_limet_time_big);
                priceBigLayout = (LinearLayout) itemView.findViewById(R.id.marketing_coupon_type_layout_big);
                LimitTypeLyaout = (LinearLayout) itemView.findViewById(R.id.marketing_coupon_limit_layout_big);
                recivered = (ImageView) itemView.findViewById(R.id.marketing_coupon_recivered_img_big);
                couponCount = (TextView) itemView.findViewById(R.id.marketing_coupon_count_tag);
                View itemContent = itemView.findViewById(R.id.marketing_coupon_root_layout_big);
                BizDialogUtil.init720pDimens(context, itemContent, -1.0f, 206.0f);
                BizDialogUtil.init720pDimens(context, recivered, 62.0f, 56.0f);
            } else if (viewType == LOCAL_MARKETING_DIAMOND_TAG_BIG) {
                // The big diamond layout uses the same root and badge sizes as the big coupon
                // layout.
                diamondNumTv = (TextView) itemView.findViewById(R.id.marketing_diamond_count_big);
                diamondContentTv = (TextView) itemView.findViewById(R.id.marketing_diamond_content_big);
                diamondImg = (ImageView) itemView.findViewById(R.id.marketing_diamond_img_big);
                recivered = (ImageView) itemView.findViewById(R.id.marketing_coupon_recivered_img_big);
                View itemContent = itemView.findViewById(R.id.marketing_diamond_root_layout_big);
                BizDialogUtil.init720pDimens(context, itemContent, -1.0f, 206.0f);
                BizDialogUtil.init720pDimens(context, recivered, 62.0f, 56.0f);
            }

        }


    }

}
