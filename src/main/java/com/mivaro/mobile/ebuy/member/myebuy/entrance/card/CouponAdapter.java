/*
 * Supplies the rows of a coupon strip from a list of QuanInfo, optionally followed by one footer
 * guide row. getItemCount and getItemViewType together decide the type of each position.
 * onCreateViewHolder maps each type to a layout and holder, and onBindViewHolder fills only
 * positions backed by a list entry. The no-coupon and guide holders share one click listener that
 * forwards to a fixed page. setQuanList swaps in a whole list and clears hideFooter before
 * redrawing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.QuanGuideViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.QuanItemViewHolder;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Held by reference as passed to setQuanList, not copied. It may be null, which getQuanList
     * hides from getItemCount.
     */
    private List<QuanInfo> quanList;
    /**
     * When true, no footer is counted and every position gets type 21. setQuanList always sets it
     * back to false.
     */
    private boolean hideFooter;
    /**
     * Passed on to QuanGuideViewHolder rows when they are bound. It is null until setCallback is
     * called.
     */
    private QuanClickListener callback;
    /**
     * Shared by NoQuanViewHolder and GuideViewHolder. A tap is ignored when
     * DateUtil2.isFastClick() returns true; otherwise it forwards to a fixed page and sends the
     * click event.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3742, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!DateUtil2.isFastClick()) {
                BaseModule.homeBtnForward(CouponAdapter.this.context, "https://m.mall.example?adTypeCode=1028");
                EventTracker.trackClick("36", "139360018");
            }
        }
    };

    public CouponAdapter(Context context) {
        this.context = context;
        this.quanList = new ArrayList();
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3740, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int count;
        // An empty list gives no rows at all, not even the footer. Otherwise the footer adds one
        // row: 3 coupons give 3 rows with hideFooter set and 4 without.
        if (getQuanList().size() == 0) {
            count = 0;
        } else {
            if (hideFooter) {
                count = getQuanList().size();
            } else {
                count = getQuanList().size() + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3741, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (hideFooter) {
            return 21;
        }
        // Coupon rows map qType "1" to layout 1, "2" (a recommended coupon) to layout 2 and any
        // other qType to the guide layout (22). The last position is always the guide when the
        // footer is shown.
        if (position < getItemCount() - 1) {
            switch (quanList.get(position).getQType()) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                default:
                    return 22;
            }
        } else {
            return 22;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3739, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The footer position has no list entry, so it is left unbound; without this return,
        // quanList.get would go past the end. With 3 coupons, position 3 returns here.
        if (position > quanList.size() - 1) {
            return;
        }
        QuanInfo quanInfo = this.quanList.get(position);
        // Only QuanItemViewHolder and QuanGuideViewHolder take data. NoQuanViewHolder and
        // GuideViewHolder fall through without a bind, including at a coupon position whose qType
        // maps to 22.
        if (holder instanceof QuanItemViewHolder) {
            ((QuanItemViewHolder) holder).bind(quanInfo, position);
        } else if (holder instanceof QuanGuideViewHolder) {
            ((QuanGuideViewHolder) holder).bind(quanInfo, callback);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3738, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        RecyclerView.ViewHolder viewHolder;
        // 1 gives a coupon row, 2 a recommended coupon row, 21 the no-coupon row, and anything else
        // the guide row. Keep these in step with getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_quan2_item, parent, false);
            viewHolder = new QuanItemViewHolder(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_rem_quan_item, parent, false);
            // Type 2 uses QuanGuideViewHolder, which is bound with the callback. It is a different
            // class from the private GuideViewHolder below.
            viewHolder = new QuanGuideViewHolder(view);
        } else if (viewType == 21) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_no_quan_item, parent, false);
            viewHolder = new NoQuanViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_quan_guide2_item, parent, false);
            viewHolder = new GuideViewHolder(view);
        }
        return viewHolder;
    }

    public void setCallback(QuanClickListener callback) {
        this.callback = callback;
    }

    /**
     * Returns the list itself, not a copy, or a fresh empty list when the field is null, so
     * callers never see null.
     */
    public List getQuanList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3736, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<QuanInfo> list = quanList;
        return list == null ? new ArrayList<>() : list;
    }

    public void setQuanList(List<QuanInfo> quanList) {
        if (PatchProxy.proxy(new Object[]{quanList}, this, changeQuickRedirect, false, 3737, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        hideFooter = false;
        // The list is not copied, so later changes the caller makes to it show only after another
        // notifyDataSetChanged.
        this.quanList = quanList;
        notifyDataSetChanged();
    }

    /**
     * The row used for type 21. Its only behaviour is the "more" area, wired to the shared
     * listener.
     */
    private class NoQuanViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NoQuanViewHolder(View itemView) {
            super(itemView);
            bindMoreClick(itemView);
        }

        private void bindMoreClick(View itemView) {

            if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 3743, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            RelativeLayout in_rl_no_quan_more = (RelativeLayout) itemView.findViewById(R.id.rl_no_quan_more);
            in_rl_no_quan_more.setOnClickListener(moreClickListener);
        }
    }

    /**
     * The footer row for type 22 and for any other type not matched above. The whole row is the
     * tap target.
     */
    private class GuideViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View guideView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            guideView = itemView;
            setupListeners();
        }

        private void setupListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3744, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            guideView.setOnClickListener(moreClickListener);
            // Sent when the holder is created rather than when it is bound, so binding a recycled
            // guide row again does not repeat it.
            EventTracker.trackExposure("36", "139360018");
        }

    }
}
