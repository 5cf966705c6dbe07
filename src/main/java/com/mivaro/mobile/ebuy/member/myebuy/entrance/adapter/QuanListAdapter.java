/*
 * Shows a list of QuanInfo entries in a RecyclerView in one of two modes. After setQuanList, each
 * entry gets a row chosen by its qType, and one guide row is appended at the end. After
 * showQuanListWithoutGuide, every row uses the no-quan layout instead. getItemCount and
 * getItemViewType both read the hideGuide flag, and each setter sets that flag together with the
 * list, then refreshes the whole adapter. Guide rows and no-quan rows share one click listener
 * that forwards to a fixed page.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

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
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.QuanGuideViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.QuanItemViewHolder;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 券列表，未隐藏引导时在末尾追加一个引导项
 */
public class QuanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private List<QuanInfo> quanList;
    private QuanClickListener quanListener;
    /**
     * True after showQuanListWithoutGuide and false after setQuanList; it decides both the row
     * count and every row's view type.
     */
    private boolean hideGuide;

    private View.OnClickListener guideClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3670, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The same listener instance serves GuideViewHolder and NoQuanViewHolder rows, so this
            // check covers taps on either kind.
            if (!DateUtil2.isFastClick()) {
                BaseModule.homeBtnForward(context, "https://m.shop.example?adTypeCode=1028");
            }
        }
    };

    public QuanListAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 before any list is set.
        quanList = new ArrayList<>();
    }

    public void setQuanList(List<QuanInfo> quanList) {
        if (PatchProxy.proxy(new Object[]{quanList}, this, changeQuickRedirect, false, 3664, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting the flag matters because an earlier showQuanListWithoutGuide call would
        // otherwise keep every row in the no-quan layout.
        this.hideGuide = false;
        this.quanList = quanList;
        notifyDataSetChanged();
    }

    public void showQuanListWithoutGuide(List<QuanInfo> quanList) {
        if (PatchProxy.proxy(new Object[]{quanList}, this, changeQuickRedirect, false, 3665, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        hideGuide = true;
        this.quanList = quanList;
        notifyDataSetChanged();
    }

    public List getQuanList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null list reads as empty, so getItemCount returns 0 instead of throwing; callers
        // receive the live list itself.
        return quanList == null ? new ArrayList<>() : quanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3666, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        View view;
        // Types 1 and 2 come from an entry's qType, and 21 is used for every row when the guide is
        // hidden. Anything else, which is 22 from getItemViewType, gets the guide layout and its
        // click listener.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_quan_item, parent, false);
            return new QuanItemViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_rem_quan_item, parent, false);
            return new QuanGuideViewHolder(view);
        } else if (viewType == 21) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_no_quan_item, parent, false);
            return new NoQuanViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_quan_guide_item, parent, false);
            return new GuideViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3667, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the appended guide row: with three entries the guide sits at position 3, past the
        // last index 2, and has no QuanInfo to bind.
        if (position > quanList.size() - 1) {
            return;
        }
        final QuanInfo quanInfo = quanList.get(position);
        // No-quan and guide holders match neither branch, so they get no per-position data; their
        // click wiring happens once in their constructors.
        if (holder instanceof QuanItemViewHolder) {
            QuanItemViewHolder viewHolder = (QuanItemViewHolder) holder;
            viewHolder.bind(quanInfo, position);
        } else if (holder instanceof QuanGuideViewHolder) {
            final QuanGuideViewHolder viewHolder = (QuanGuideViewHolder) holder;
            viewHolder.bind(quanInfo, quanListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3669, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // When the guide is hidden, every position is shown with the no-quan layout, whatever its
        // qType.
        if (hideGuide) {
            return 21;
        }
        // Every position but the last is an entry, and the last is the appended guide row.
        // Example: two entries with qType "1" and "5" give a count of 3 and the types 1, 22, 22.
        if (position < getItemCount() - 1) {
            String qType = quanList.get(position).getQType();
            switch (qType) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                default:
                    break;
            }
            return 22;
        }
        return 22;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3668, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // An empty list shows nothing, not even the guide row.
        if (getQuanList().size() == 0) {
            return 0;
        }
        if (hideGuide) {
            return getQuanList().size();
        }
        // One extra slot for the guide row, so 3 entries give 4 rows.
        return getQuanList().size() + 1;
    }

    public void setQuanListener(QuanClickListener listener) {
        this.quanListener = listener;
    }

    /**
     * A row at the end of the list whose whole view opens the guide page through
     * guideClickListener.
     */
    private class GuideViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View guideView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            guideView = itemView;
            bindItemClick();
        }

        private void bindItemClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3672, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            guideView.setOnClickListener(guideClickListener);
        }
    }

    private class NoQuanViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NoQuanViewHolder(View itemView) {
            super(itemView);
            bindNoQuanView(itemView);
        }

        /**
         * Only the rl_no_quan_more area is clickable here, not the whole row as in
         * GuideViewHolder.
         */
        private void bindNoQuanView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3671, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            RelativeLayout rlNoQuanMore = (RelativeLayout) view.findViewById(R.id.rl_no_quan_more);
            rlNoQuanMore.setOnClickListener(guideClickListener);
        }
    }
}
