/*
 * Turns a list of CompareCmmdtyBean slots into fixed-size cards for a RecyclerView, sized so that
 * two columns and two rows fit a dialog whose width comes from the screen height. The constructor
 * works out the card size once, onCreateViewHolder applies it to each inflated card, and
 * onBindViewHolder fills in the badge, image, name, stock label and price, or hides the product
 * group for an empty slot. Focus, click, delete and key-down events go out through four optional
 * listener interfaces that the host registers with the setters, and each callback reads the
 * holder's adapter position at the moment the event fires. Methods that begin with
 * PatchProxy.proxy return its result and skip their body when it reports the call as supported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CompareCmmdtyBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.RadiusBackgroundSpan;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;

import java.util.List;

public class CompareCmmdtyAdapter extends RecyclerView.Adapter {
    /**
     * Static hook that PatchProxy consults at the start of each guarded method; nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced as a whole by refresh. It may be null, which getItemCount treats as an empty list.
     */
    private List<CompareCmmdtyBean> mDataList;
    private Context mContext;
    private OnItemDeleteListener mItemDeleteListener;
    private OnItemFocusChangedListener mOnItemFocusChangedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemKeyListener mOnItemKeyListener;
    /**
     * Both dialog sizes are derived from the screen height alone; see the constructor.
     */
    private int mDialogWidth;
    private int mDialogHeight;

    /**
     * Card size is fixed at construction, and every created view gets exactly these pixel
     * dimensions.
     */
    private final int mItemWidth;
    private final int mItemHeight;

    public CompareCmmdtyAdapter(Context context, List<CompareCmmdtyBean> data) {
        mDataList = data;
        mContext = context;
        // The dialog height is the full screen height, and the width keeps the 1360:2160 ratio to
        // it. Multiplying before dividing keeps integer precision, e.g. a heightPixels of 1080
        // gives 1080*1360/2160 = 680.
        mDialogHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        mDialogWidth = mDialogHeight * 1360 / 2160;
        int dialogLeftPadding = (int) mContext.getResources().getDimension(R.dimen.public_space_30px);
        int rightDividerWidth = (int) mContext.getResources().getDimension(R.dimen.public_space_30px);
        int recycleViewPadding = (int) mContext.getResources().getDimension(R.dimen.public_space_10px);
        // Two columns: subtract both outer paddings, the divider and both list paddings, then
        // halve. For example, a width of 680 with dimensions of 30, 30 and 10 px gives
        // (680-60-30-20)/2 = 285.
        mItemWidth = (mDialogWidth - dialogLeftPadding * 2 - rightDividerWidth - recycleViewPadding * 2) / 2;
        int dialogTopPadding = (int) mContext.getResources().getDimension(R.dimen.public_space_40px);
        int recycleViewTopPadding = (int) mContext.getResources().getDimension(R.dimen.public_space_20px);
        int recycleViewBottomPadding = (int) mContext.getResources().getDimension(R.dimen.public_space_30px);
        int recycleViewItemHeight = (int) mContext.getResources().getDimension(R.dimen.public_space_60px);
        int dialogBottomPadding = (int) mContext.getResources().getDimension(R.dimen.public_space_64px);
        // Two rows: subtract the top and bottom paddings, twice the 60px-named row height and the
        // divider from the height, then halve. Integer division drops any odd pixel.
        mItemHeight = (mDialogHeight - dialogTopPadding - recycleViewTopPadding - recycleViewBottomPadding
                - recycleViewItemHeight * 2 - dialogBottomPadding - rightDividerWidth) / 2;
    }

    public void refresh(List<CompareCmmdtyBean> list){
        // Keeps the caller's list reference and rebinds every item; a null list leaves the grid
        // empty.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 25995, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25996, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Inflating with a null parent leaves the root view without layout params, so the fallback
        // below normally runs. The fixed width and height then replace whatever size the XML
        // declares.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_compare_grid_item, null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = mItemWidth;
        params.height = mItemHeight;
        view.setLayoutParams(params);

        return new CmmdtyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25997, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(holder instanceof CmmdtyViewHolder)){
            return;
        }
        CmmdtyViewHolder viewHolder = (CmmdtyViewHolder) holder;
        // position must index into mDataList. The bean is captured as final so that every listener
        // below uses the data from this bind.
        final CompareCmmdtyBean compareCmmdtyBean = mDataList.get(position);
        int drawable = 0;
        // The slot index picks the badge: 0 and 1 share one drawable, 2 and 3 each have their own,
        // and any other index leaves drawable at 0, so the badge ImageView is not touched.
        switch (compareCmmdtyBean.getIndex()){
            case 0:
            case 1:
                drawable = R.drawable.compare_2;
                break;
            case 2:
                drawable = R.drawable.compare_3;
                break;
            case 3:
                drawable = R.drawable.compare_4;
                break;
        }
        if (drawable != 0) {
            viewHolder.indexImage.setImageResource(drawable);
        }
        // Only a placed slot shows the product group. An empty slot hides it with GONE, and its
        // image, name and price views are not updated.
        if (compareCmmdtyBean.isPlaced()) {
            viewHolder.cmmdtyGroupView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams iconParams = viewHolder.cmmdtyImage.getLayoutParams();
            if (iconParams == null) {
                iconParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The square icon's side is the card height minus five fixed vertical dimensions that
            // share the card with it.
            int iconHeight = mItemHeight - (int) mContext.getResources().getDimension(R.dimen.public_space_10px)
                    - (int) mContext.getResources().getDimension(R.dimen.public_space_56px)
                    - (int) mContext.getResources().getDimension(R.dimen.public_space_48px) - (int) mContext.getResources().getDimension(R.dimen.public_space_5px)
                    - (int) mContext.getResources().getDimension(R.dimen.public_space_20px);

            iconParams.width = iconParams.height = iconHeight;
            viewHolder.cmmdtyImage.setLayoutParams(iconParams);
            // A null or empty URL sets the placeholder directly instead of going through the image
            // loader.
            if(!TextUtils.isEmpty(compareCmmdtyBean.getImageUrl())) {
                ImageLoaderUtil.getInstance().displayImage(mContext, compareCmmdtyBean.getImageUrl(), viewHolder.cmmdtyImage, R.mipmap.default_backgroud);
            }else{
                viewHolder.cmmdtyImage.setImageResource(R.mipmap.default_backgroud);
            }
            if (compareCmmdtyBean.isStore()) {
                String str = "现货";
                SpannableString spannableString = new SpannableString(str);
                // In-stock items get the fixed label drawn through RadiusBackgroundSpan, using a
                // parsed background colour, the white text colour resource and the 18px text size.
                RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(Color.parseColor("#EB3B00"), mContext.getResources().getColor(R.color.pub_color_FFFFFF), 5,
                        (int) mContext.getResources().getDimension(R.dimen.public_text_size_18px));
                // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span covers the whole label.
                spannableString.setSpan(backgroundSpan, 0, str.length(), 17);
                // Clearing first and then appending keeps the span on the label and puts one space
                // between it and the product name.
                viewHolder.cmmdtyName.setText("");
                viewHolder.cmmdtyName.append(spannableString);
                viewHolder.cmmdtyName.append(" ");
                viewHolder.cmmdtyName.append(compareCmmdtyBean.getCmmdtyName());
            } else {
                viewHolder.cmmdtyName.setText(compareCmmdtyBean.getCmmdtyName());
            }

            setPrice(viewHolder.cmmdtyPrice, compareCmmdtyBean.getPrice());
        } else {
            viewHolder.cmmdtyGroupView.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so they capture this bind's bean. Positions are
        // read at event time through getAdapterPosition, which can be RecyclerView.NO_POSITION
        // once the holder is no longer bound.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26001, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // On focus gain, the delete group shows only for a placed slot, and its button
                    // is rewired to report this slot. On focus loss the group always hides, and
                    // the focus listener is told in both cases.
                    if (hasFocus) {
                        if (compareCmmdtyBean.isPlaced()) {
                            viewHolder.deleteGroupView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.deleteGroupView.setVisibility(View.GONE);
                        }
                        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26002, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    if (mItemDeleteListener != null) {
                                        mItemDeleteListener.onItemDelete(viewHolder.getAdapterPosition(), compareCmmdtyBean);
                                    }
                                }
                            }
                        });
                    } else {
                        viewHolder.deleteGroupView.setVisibility(View.GONE);
                    }
                    if (mOnItemFocusChangedListener != null) {
                        mOnItemFocusChangedListener.onItemFocusChanged(hasFocus, viewHolder.getAdapterPosition(), v);
                    }
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Forwards the view, the current position and the bean; with no listener set, the
                // click does nothing.
                if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26003, new Class[]{View.class}, Void.TYPE).isSupported && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition(), compareCmmdtyBean);
                }
            }
        });

        viewHolder.cmmdtyDelete.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The delete icon reports a deletion directly, whether or not the card has focus,
                // unlike the delete button, which is wired only on focus gain.
                if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26004, new Class[]{View.class}, Void.TYPE).isSupported && mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(viewHolder.getAdapterPosition(), compareCmmdtyBean);
                }
            }
        });

        //只处理keyDown事件
        viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 26005, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A key-down is consumed only when a key listener is set. Key-up and other actions
                // return false, so the view's default key handling still runs for them.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != mOnItemKeyListener) {
                        mOnItemKeyListener.onItemKeyDown(v, keyCode, viewHolder.getAdapterPosition());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; RecyclerView uses it only when stable ids are enabled.
        return position;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25998, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero items.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Holds the card's child views, looked up once per created view and reused on every bind.
     */
    private static class CmmdtyViewHolder extends RecyclerView.ViewHolder {
        ImageView indexImage;
        View cmmdtyGroupView;
        ImageView cmmdtyImage;
        TextView cmmdtyName;
        TextView cmmdtyPrice;
        View deleteGroupView;
        TextView deleteBtn;
        ImageView cmmdtyDelete;

        private CmmdtyViewHolder(View itemView) {
            super(itemView);
            cmmdtyGroupView = itemView.findViewById(R.id.ll_cmmdty);
            indexImage = itemView.findViewById(R.id.iv_index);
            cmmdtyImage = itemView.findViewById(R.id.iv_cmmdty_image);
            cmmdtyName = itemView.findViewById(R.id.tv_cmmdty_name);
            cmmdtyPrice = itemView.findViewById(R.id.tv_cmmdty_price);
            deleteGroupView = itemView.findViewById(R.id.ll_delete);
            deleteBtn = itemView.findViewById(R.id.btn_delete);
            cmmdtyDelete = itemView.findViewById(R.id.iv_cmmdty_delete_icon);
        }
    }

    /**
     * Shows a text message in place of a price, at the 34px text size. AbsoluteSizeSpan with dip
     * set to false treats the size as pixels.
     */
    private void setFindSourceErrorInfo(TextView tv_cmdty_price, String str) {
        if (PatchProxy.proxy(new Object[]{tv_cmdty_price, str}, this, changeQuickRedirect, false, 25999, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(
                (int) mContext.getResources().getDimension(R.dimen.public_text_size_34px), false);
        ss.setSpan(span, 0, str.length(), 17);
        tv_cmdty_price.setText(ss);
    }

    private void setPrice(TextView textView, String price) {
        if (PatchProxy.proxy(new Object[]{textView, price}, this, changeQuickRedirect, false, 26000, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty price shows the fixed no-price message instead.
        if (!TextUtils.isEmpty(price)) {
            String formatPrice = StringUtil.formatPrice(price);
            // With a decimal point, the text becomes the currency sign, the integer part and the
            // fraction in three sizes. For a formatted 12.50, ¥12.50 gets 24px on the sign (0..1),
            // 34px on 12 (1..3) and 24px on .50 (3..6). Without a point, the formatted value shows
            // plain, with no sign.
            if (formatPrice.contains(".")) {
                formatPrice = "¥" + formatPrice;
                SpannableString ss = new SpannableString(formatPrice);
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(
                        (int) mContext.getResources().getDimension(R.dimen.public_text_size_24px), false);
                ss.setSpan(span1, 0, 1, 17);
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(
                        (int) mContext.getResources().getDimension(R.dimen.public_text_size_34px), false);
                ss.setSpan(span2, 1, formatPrice.indexOf("."), 17);
                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(
                        (int) mContext.getResources().getDimension(R.dimen.public_text_size_24px), false);
                ss.setSpan(span3, formatPrice.indexOf("."), formatPrice.length(), 17);
                textView.setText(ss);
            } else {
                textView.setText(formatPrice);
            }
        } else {
            setFindSourceErrorInfo(textView, "暂无售价");
        }
    }

    /**
     * These setters return the adapter for chaining, except setOnItemKeyListener, which returns
     * nothing.
     */
    public CompareCmmdtyAdapter setItemDeleteListener(OnItemDeleteListener listener) {
        mItemDeleteListener = listener;
        return this;
    }

    public CompareCmmdtyAdapter setOnItemFocusChangedListener(OnItemFocusChangedListener listener) {
        mOnItemFocusChangedListener = listener;
        return this;
    }

    public CompareCmmdtyAdapter setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public void setOnItemKeyListener(OnItemKeyListener mOnItemKeyListener) {
        this.mOnItemKeyListener = mOnItemKeyListener;
    }

    /**
     * Called on both focus gain and focus loss; position is the holder's adapter position when the
     * event fires.
     */
    public interface OnItemFocusChangedListener {
        void onItemFocusChanged(boolean hasFocus, int position, View itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, CompareCmmdtyBean data);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, CompareCmmdtyBean data);
    }

    /**
     * Receives only key-down events, and once it is set the card consumes them.
     */
    public interface OnItemKeyListener {
        void onItemKeyDown(View view, int keyCode, int position);
    }

}
