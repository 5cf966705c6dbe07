/*
 * Turns a list of coupon SKU beans into coupon cards inside a RecyclerView. onCreateViewHolder
 * inflates one card layout, and the holder's constructor sizes its texts from 720-wide design
 * values. onBindViewHolder sizes the card's containers the same way, then fills the price through
 * displayPrdPrice, the vice name, the remark, and a start–end date line through
 * displayEndStartDate. Every method except the constructors first asks PatchProxy.proxy with the
 * shared changeQuickRedirect whether it should run. When the result reports isSupported, that
 * method returns at once (with the proxy's result where one is needed) and skips its own body.
 */
package com.mivaro.mobile.components.marketingdialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

/**
 * 新人专享优惠券item
 */

public class NewPersonCouponItemAdapter0 extends RecyclerView.Adapter<NewPersonCouponItemAdapter0.NewPersonCouponItemHolder> {
    /**
     * Static and shared by every instance; handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * The caller's list reference is stored as given, so changes the caller makes to it show up on
     * the next count or bind without a new adapter.
     */
    private List<MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean> mCouponList;

    public NewPersonCouponItemAdapter0(List<MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean> mcouponList, Context context) {
        this.mCouponList = mcouponList;
        this.mContext = context;
    }

    @Override
    public NewPersonCouponItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A supported proxy result is returned as the holder and no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 737, new Class[]{ViewGroup.class, Integer.TYPE}, NewPersonCouponItemHolder.class);
        if (result.isSupported) {
            return (NewPersonCouponItemHolder) result.result;
        }
        // The parent is passed so its layout params apply, and attachToRoot is false because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_person_coupon_item, viewGroup, false);
        return new NewPersonCouponItemHolder(view);
    }

    @Override
    public void onBindViewHolder(NewPersonCouponItemHolder newPersonCouponItemHolder, int position) {

        if (PatchProxy.proxy(new Object[]{newPersonCouponItemHolder, new Integer(position)}, this, changeQuickRedirect, false, 738, new Class[]{NewPersonCouponItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binding is skipped when the position lies beyond the list or the element at it is null.
        if (mCouponList.size() > position && mCouponList.get(position) != null) {
            MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean couponBean =
                    mCouponList.get(position);
            // Sizes are in 720p design pixels: root and background are 426 by 113, and the left
            // (151) and right (275) containers add up to the same 426 width.
            BizDialogUtil.init720pDimens(mContext, newPersonCouponItemHolder.mRootView, 426, 113);
            BizDialogUtil.init720pDimens(mContext, newPersonCouponItemHolder.mIVCouponBg, 426, 113);
            BizDialogUtil.init720pDimens(mContext, newPersonCouponItemHolder.mLLLeftContainer, 151, 113);
            BizDialogUtil.init720pDimens(mContext, newPersonCouponItemHolder.mLLRightContainer, 275, 113);
            // An empty amount hides the price view instead of showing a bare currency sign; see
            // displayPrdPrice.
            displayPrdPrice(newPersonCouponItemHolder.mTvPrice, couponBean.getAmount());
            newPersonCouponItemHolder.mTvViceName.setText(couponBean.getViceName());
            newPersonCouponItemHolder.mTvRemark.setText(couponBean.getRemark());
            displayEndStartDate(newPersonCouponItemHolder.mTvDateStartEnd, couponBean);
        }
    }

    private void displayEndStartDate(TextView tvDateStartEnd, MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean couponBean) {
        if (PatchProxy.proxy(new Object[]{tvDateStartEnd, couponBean}, this, changeQuickRedirect, false, 739, new Class[]{TextView.class, MarketingNewPersonBean.DataMapBean.New0Bean.SkusListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both ends go through the same NewPersonUtil formatter and are joined with "-", so the
        // line reads "<start>-<end>" in whatever form that formatter returns.
        String dateStart = NewPersonUtil.getYearMouthDayDotCnStr(
                couponBean.getStartDate());
        String dateEnd = NewPersonUtil.getYearMouthDayDotCnStr(
                couponBean.getEndDate());
        tvDateStartEnd.setText(dateStart + "-" + dateEnd);
    }

    private void displayPrdPrice(TextView mTvPrice, String couponPriceNormal) {
        if (PatchProxy.proxy(new Object[]{mTvPrice, couponPriceNormal}, this, changeQuickRedirect, false, 740, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty amount sets the view INVISIBLE rather than GONE, so the price keeps its
        // space in the left container.
        if (!TextUtils.isEmpty(couponPriceNormal)) {
            // The sign is one character, which is why the span below covers exactly the range 0 to
            // 1.
            String ticketPriceContent = "¥" + couponPriceNormal;

            Spannable span = new SpannableString(ticketPriceContent);
            //￥设置字号为原字号的0.6倍
            span.setSpan(new RelativeSizeSpan(0.6f), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example: amount "12.50" gives content "¥12.50" and array ["12","50"], so the
            // 0.7 span runs from 2+1=3 to 6 and covers ".50". For "12." split drops the trailing
            // empty piece, array has length 1 and no span is added.
            if (couponPriceNormal.contains(".")) {
                String[] array = couponPriceNormal.replace(".", ",").split(",");
                if (array.length > 1) {
                    span.setSpan(new RelativeSizeSpan(0.7f), array[0].length() + 1,
                            ticketPriceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mTvPrice.setText(span);
            // Setting VISIBLE again matters because a recycled holder may still be INVISIBLE from
            // an earlier item with an empty amount.
            mTvPrice.setVisibility(View.VISIBLE);
        } else {
            mTvPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null or empty list reports 0 items, so onBindViewHolder is never reached with a null
        // list.
        return mCouponList != null && !mCouponList.isEmpty() ? mCouponList.size() : 0;
    }


    /**
     * Looks up the card's views once per holder and fixes their text sizes, so binding only has to
     * set content.
     */
    static class NewPersonCouponItemHolder extends RecyclerView.ViewHolder {
        public View mRootView;//整体
        public ImageView mIVCouponBg;//背景
        public View mLLLeftContainer;//左侧样式容器
        public View mLLRightContainer;//右侧样式容器
        public TextView mTvPrice;//左侧价格样式
        public TextView mTvViceName;//左侧文案
        public TextView mTvRemark;//右侧优惠券文案
        public TextView mTvDateStartEnd;//右侧优惠券使用时间至

        public NewPersonCouponItemHolder(View itemView) {
            super(itemView);
            this.mRootView = itemView.findViewById(R.id.coupon_root_view);
            this.mIVCouponBg = itemView.findViewById(R.id.iv_coupon_bg);
            this.mLLLeftContainer = itemView.findViewById(R.id.ll_left_container);
            this.mLLRightContainer = itemView.findViewById(R.id.ll_right_container);
            this.mTvPrice = itemView.findViewById(R.id.tv_price);
            this.mTvViceName = itemView.findViewById(R.id.tv_vice_name);
            this.mTvRemark = itemView.findViewById(R.id.tv_remark);
            this.mTvDateStartEnd = itemView.findViewById(R.id.tv_date_start_end);

            // get720Width scales design values of 52, 21, 25 and 17 for price, vice name, remark
            // and dates, and COMPLEX_UNIT_PX applies the result as raw pixels with no further
            // density scaling.
            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 52));
            mTvViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 21));
            mTvRemark.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 25));
            mTvDateStartEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 17));
        }
    }
}
