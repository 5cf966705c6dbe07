/*
 * Shows NewPersonBean.SkusListBean coupons, all in one fixed row layout. onCreateViewHolder
 * inflates the row, and NewPersonCouponItemHolder finds its views and sets their text sizes once.
 * onBindViewHolder then sizes the row's parts and fills the price, vice name, remark and date
 * range, using displayPrdPrice and displayEndStartDate for the two formatted fields.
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
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

public class NewLuckyCouponItemAdapter0 extends RecyclerView.Adapter<NewLuckyCouponItemAdapter0.NewPersonCouponItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * The caller's list is stored as given and read directly by getItemCount and onBindViewHolder.
     */
    private List<NewPersonBean.SkusListBean> mCouponList;

    public NewLuckyCouponItemAdapter0(List<NewPersonBean.SkusListBean> couponList, Context context) {
        mCouponList = couponList;
        mContext = context;
    }

    @Override
    public NewPersonCouponItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 732, new Class[]{ViewGroup.class, Integer.TYPE}, NewPersonCouponItemHolder.class);
        if (result.isSupported) {
            return (NewPersonCouponItemHolder) result.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_marketing_person_coupon_item, parent, false);
        return new NewPersonCouponItemHolder(view);
    }

    @Override
    public void onBindViewHolder(NewPersonCouponItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 733, new Class[]{NewPersonCouponItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions past the end of the list and null entries return early, so that row keeps
        // whatever it showed before.
        if (mCouponList.size() <= position || mCouponList.get(position) == null) {
            return;
        }
        final NewPersonBean.SkusListBean model = mCouponList.get(position);
        // Root and background are 426 by 113, and the left and right parts are 151 and 275 wide,
        // which add up to the full 426. The sizes are applied again on every bind.
        BizDialogUtil.init720pDimens(mContext, holder.mRootView, 426, 113);
        BizDialogUtil.init720pDimens(mContext, holder.mIVCouponBg, 426, 113);
        BizDialogUtil.init720pDimens(mContext, holder.mLLLeftContainer, 151, 113);
        BizDialogUtil.init720pDimens(mContext, holder.mLLRightContainer, 275, 113);

        displayPrdPrice(holder.mTvPrice, model.getAmount());
        holder.mTvViceName.setText(model.getViceName());
        holder.mTvRemark.setText(model.getRemark());
        displayEndStartDate(holder.mTvDateStartEnd, model);
    }

    private void displayEndStartDate(TextView mTvDateStartEnd, NewPersonBean.SkusListBean model) {
        if (PatchProxy.proxy(new Object[]{mTvDateStartEnd, model}, this, changeQuickRedirect, false, 734, new Class[]{TextView.class, NewPersonBean.SkusListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start and end dates are each formatted by NewPersonUtil.getYearMouthDayDotCnStr and
        // joined with a hyphen.
        String dateStart = NewPersonUtil.getYearMouthDayDotCnStr(model.getStartDate());
        String dateEnd = NewPersonUtil.getYearMouthDayDotCnStr(model.getEndDate());
        mTvDateStartEnd.setText(dateStart + "-" + dateEnd);
    }

    private void displayPrdPrice(TextView mTvPrice, String amount) {
        if (PatchProxy.proxy(new Object[]{mTvPrice, amount}, this, changeQuickRedirect, false, 735, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(amount)) {
            String ticketPriceContent = "\u00A5" + amount;
            Spannable span = new SpannableString(ticketPriceContent);
            span.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A decimal part is set to 0.7 from the dot to the end. For "12.5" the text "¥12.5"
            // gets the span from index 3 (1 for the sign plus 2 integer digits) to 5, covering
            // ".5". For "12." split drops the empty tail, so arr has one element and no span is
            // added.
            if (amount.contains(".")) {
                String[] arr = amount.replace(".", ",").split(",");
                if (arr.length > 1) {
                    span.setSpan(new RelativeSizeSpan(0.7f), arr[0].length() + 1, ticketPriceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mTvPrice.setText(span);
            mTvPrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space in the row when there is no
            // amount.
            mTvPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list and an empty list both give zero rows.
        if (mCouponList != null && !mCouponList.isEmpty()) {
            return mCouponList.size();
        }
        return 0;
    }

    /**
     * Holds one row's views, with the text sizes fixed when the holder is created rather than on
     * each bind.
     */
    static class NewPersonCouponItemHolder extends RecyclerView.ViewHolder {
        public View mRootView;
        public ImageView mIVCouponBg;
        public View mLLLeftContainer;
        public View mLLRightContainer;
        public TextView mTvPrice;
        public TextView mTvViceName;
        public TextView mTvRemark;
        public TextView mTvDateStartEnd;

        public NewPersonCouponItemHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.coupon_root_view);
            mIVCouponBg = itemView.findViewById(R.id.iv_coupon_bg);
            mLLLeftContainer = itemView.findViewById(R.id.ll_left_container);
            mLLRightContainer = itemView.findViewById(R.id.ll_right_container);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvViceName = itemView.findViewById(R.id.tv_vice_name);
            mTvRemark = itemView.findViewById(R.id.tv_remark);
            mTvDateStartEnd = itemView.findViewById(R.id.tv_date_start_end);

            // Text sizes are set in pixels, from BizDialogUtil.get720Width of the design values
            // 52, 21, 25 and 17.
            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 52f));
            mTvViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 21f));
            mTvRemark.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 25f));
            mTvDateStartEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(itemView.getContext(), 17f));
        }
    }
}
