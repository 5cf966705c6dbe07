/*
 * Drives a RecyclerView of video entries followed by one trailing footer row that shows loading
 * progress, an end-of-list message or nothing. Callers replace the backing list with setAlist or
 * appendDatas and switch the footer with changeState; each of these rewrites adapter state and
 * then calls notifyDataSetChanged, so every row is rebound. getItemCount adds one slot for the
 * footer and getItemViewType marks that last slot, which onCreateViewHolder and onBindViewHolder
 * then inflate and fill. Clicks on a video row, or on its button, go to OnItemClickListener with
 * the row's adapter position. Most methods first ask PatchProxy whether a patch handles the call
 * and, if so, return its result without running their own body.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VedioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static field passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Created once in the constructor and afterwards only cleared and refilled, so it is never
     * null here; callers' elements are copied into it rather than their list being kept.
     */
    private List<VideoInfo> alist;
    /**
     * Read only when a VedioHolder is created, so rows built before setOnItemClickListener is
     * called get no click handling.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Footer mode, meant to be LOADING_MORE, NO_MORE or EMPTY; changeState stores whatever int it
     * is given.
     */
    int footer_state;
    static final int EMPTY = 3;
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;

    /**
     * TYPE_FOOTER marks the last adapter position and every other position is TYPE_ITEM.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;

    public VedioListAdapter(Context context) {
        alist = new ArrayList<>();
        // The footer starts with all its views hidden until changeState picks another mode.
        footer_state = EMPTY;
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public void setAlist(List<VideoInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26043, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing before the null check means setAlist(null) empties the list, leaving only the
        // footer row.
        alist.clear();
        if (data != null) {
            alist.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. Otherwise the list ends up holding exactly data, and a full refresh is
     * notified.
     */
    public void appendDatas(List<VideoInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26044, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }

        int position = alist.size();
        alist.clear();
        alist.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 26045, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Items get the video row layout together with the current listener; the footer gets the
        // load-more layout. Inflating with attachToRoot false lets RecyclerView attach the view
        // itself.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.vedio_recycler_item, viewGroup, false);
            return new VedioHolder(itemView, mOnItemClickListener);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_load_more_layout, viewGroup, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 26046, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Footer holders are the only other type this adapter creates, so the else branch casts
        // without checking.
        if (viewHolder instanceof VedioHolder) {
            VedioHolder vedioHolder = (VedioHolder) viewHolder;
            vedioHolder.vedioItemTitle.setText(alist.get(i).getTitle());
            // Total time arrives as text: null, empty and the literal "null" all leave 0, which
            // formatDuring turns into an empty label. Any other non-numeric text makes
            // Long.parseLong throw NumberFormatException.
            Long totaltime = 0l;
            if( alist.get(i).getTotalTime() != null && !"".equals(alist.get(i).getTotalTime()) && !"null".equals(alist.get(i).getTotalTime())) {
                 totaltime = Long.parseLong(alist.get(i).getTotalTime());
            }

            vedioHolder.vedioItemTotaltime.setText(formatDuring(totaltime));
            // Without a picture URL the default background is set directly, so a recycled view
            // does not keep the previous row's image.
            if(alist.get(i).getPictureUrl() != null ) {
                ImageLoaderUtil.getInstance().displayImageHome(context.getApplicationContext(), alist.get(i).getPictureUrl(), vedioHolder.imageView, R.drawable.vedio_default_bg);
            }else {
                vedioHolder.imageView.setImageResource(R.drawable.vedio_default_bg);
            }
            // Three looks: not playing hides the status label and shows the play icon; playing and
            // paused shows the label with the paused text and the play icon; playing and not
            // paused shows the playing text and the pause icon.
            if (alist.get(i).isPlay()) {
                vedioHolder.isPlay.setVisibility(View.VISIBLE);
                if (alist.get(i).isPause()) {
                    vedioHolder.vedioItemButton.setBackgroundResource(R.drawable.big_play_icon);
                    vedioHolder.isPlay.setText("暂停中");
                    vedioHolder.isPlay.setBackgroundResource(R.drawable.shape_corner_read);
                } else {
                    vedioHolder.vedioItemButton.setBackgroundResource(R.drawable.big_vedio_pause);
                    vedioHolder.isPlay.setText("播放中");
                    vedioHolder.isPlay.setBackgroundResource(R.drawable.shape_corner_blue);
                }
            } else {
                vedioHolder.isPlay.setVisibility(View.GONE);
                vedioHolder.vedioItemButton.setBackgroundResource(R.drawable.big_play_icon);
            }
        } else {
            FootViewHolder footHolder = (FootViewHolder) viewHolder;
            // With the footer at positions 0 to 4, meaning fewer than five videos, its views are
            // first hidden and its text cleared; for LOADING_MORE, NO_MORE and EMPTY the switch
            // below sets every view's visibility again, so the reset only shows for some other
            // footer_state value.
            if (i <5) {
                footHolder.mProgressBar.setVisibility(View.GONE);
                footHolder.tv_line1.setVisibility(View.GONE);
                footHolder.tv_line2.setVisibility(View.GONE);
                footHolder.tv_state.setText("");
            }
            // Each known state sets the visibility of all four footer views; any other value
            // leaves what the reset above or an earlier bind set.
            switch (footer_state) {
                case LOADING_MORE:
                    footHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footHolder.tv_line1.setVisibility(View.GONE);
                    footHolder.tv_line2.setVisibility(View.GONE);
                    footHolder.tv_state.setText("正在加载...");
                    footHolder.tv_state.setVisibility(View.VISIBLE);

                    break;
                case NO_MORE:
                    footHolder.mProgressBar.setVisibility(View.GONE);
                    footHolder.tv_line1.setVisibility(View.VISIBLE);
                    footHolder.tv_line2.setVisibility(View.VISIBLE);
                    footHolder.tv_state.setVisibility(View.VISIBLE);
                    footHolder.tv_state.setText("—我是有底线的—");
                    break;
                case EMPTY:
                    footHolder.mProgressBar.setVisibility(View.GONE);
                    footHolder.tv_line1.setVisibility(View.GONE);
                    footHolder.tv_line2.setVisibility(View.GONE);
                    footHolder.tv_state.setVisibility(View.GONE);
                    break;
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26047, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Example: three videos give getItemCount 4, so positions 0 to 2 are items and position 3
        // is the footer; with no videos, position 0 is the footer.
        if(position+1 == getItemCount())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    /**
     * Splits mss as a count of seconds and returns "" for zero or less. Trace: 125 gives 0, 2, 5
     * and prints "02:05"; 3725 gives 1, 2, 5 and prints "01:02:05"; 90000 gives 90000 % 86400 =
     * 3600, so 1, 0, 0 and "01:00:00".
     */
    private String formatDuring(long mss) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(mss)}, this, changeQuickRedirect, false, 26048, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (mss <= 0) {
            return "";
        } else {
            long days = mss % 86400 / 3600;
            long hours = mss % 3600 / 60;
            long minutes = mss % 60;
            if (mss < 3600) {
                return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
            } else {
                return String.format(Locale.getDefault(), "%02d:%02d:%02d", days, hours, minutes);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26049, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // alist is never null after construction, so this returns the video count plus one footer
        // slot; an empty list still yields 1.
        if (alist != null) {
            return alist.size() + 1;
        }
        return 0;
    }

    /**
     * Stores the new footer mode and rebinds every row, not just the footer.
     */
    public void changeState(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 26050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.footer_state = status;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once so onBindViewHolder can fill them directly; as an inner class
     * each holder is tied to its adapter instance.
     */
    public class VedioHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView vedioItemTitle;
        private TextView vedioItemTotaltime;
        private TextView vedioItemButton;
        private TextView isPlay;
        private ImageView imageView;

        public VedioHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            isPlay = (TextView) itemView.findViewById(R.id.video_isplay);
            vedioItemTitle = (TextView) itemView.findViewById(R.id.vedio_item_title);
            vedioItemTotaltime = (TextView) itemView.findViewById(R.id.vedio_item_totaltime);
            vedioItemButton = (TextView) itemView.findViewById(R.id.vedio_item_button);
            imageView = (ImageView) itemView.findViewById(R.id.video_item_fg);
            // One listener instance serves both the whole row and its button; the clicked View is
            // passed on so the receiver can tell them apart. getAdapterPosition is read at click
            // time, so it follows later moves and may be RecyclerView.NO_POSITION while a data
            // change is pending.
            if (onItemClickListener != null) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onButtonClicked(v, getAdapterPosition());
                    }
                };
                itemView.setOnClickListener(clickListener);
                vedioItemButton.setOnClickListener(clickListener);
            }

        }
    }

    /**
     * Receives the clicked view, either the row or its button, and that row's adapter position.
     */
    public interface OnItemClickListener {
        void onButtonClicked(final View item, final int position);
    }


    /**
     * Static nested holder for the footer row: a progress bar, a state text and two line views
     * that onBindViewHolder shows or hides together.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProgressBar mProgressBar;
        private TextView tv_state,tv_line1,tv_line2;
        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }

}
