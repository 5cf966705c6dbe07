/*
 * Shows pickup-point search results in a RecyclerView, colouring the first match of the search
 * keyword in each name, drawing the rows as one rounded card, and passing taps to a listener.
 * Callers load data with notifyData, which only swaps the list, or notifyDataSet, which also sets
 * the keyword and empties the old list. They remove everything with clear. getItemCount is the
 * size that drives both setItemBg and the divider rule, so the row styling changes whenever the
 * list size changes. The click listener is read at tap time, so a listener set after binding still
 * receives clicks.
 */
package com.mivaro.mobile.ebuy.pickuppoint.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;

import java.util.List;

public class PickUpSearchPoiAdapter extends RecyclerView.Adapter<PickUpSearchPoiAdapter.PoiViewHolder> {
  private Context mContext;
  private LayoutInflater mInflater;
  private List<OutPoiBean> mOutPoiBeanList;
  private String mKeyword;

  public PickUpSearchPoiAdapter(Context context) {
    this.mContext = context;
    mInflater = LayoutInflater.from(mContext);
  }

  /**
   * Swaps in the caller's list by reference and leaves mKeyword as it was, so the previous search
   * highlight stays in effect. Unlike notifyDataSet, it does not clear the old list.
   */
  public void notifyData(List<OutPoiBean> outPoiBeen) {
    // Each method starts with this PatchProxy guard: if the proxy reports isSupported, the method
    // returns at once (or returns the proxy's result) and skips its own body.
    if (PatchProxy.proxy(new Object[]{outPoiBeen}, this, changeQuickRedirect, false, 7507,
        new Class[]{List.class}, Void.TYPE).isSupported) {
      return;
    }
    this.mOutPoiBeanList = outPoiBeen;
    notifyDataSetChanged();
  }


  /**
   * The old list, unless it is the new list itself, is emptied in place before being replaced.
   * Because the adapter holds the caller's
   * list by reference, an earlier caller's list is cleared too. A null list keeps the (now empty)
   * old list, so the count drops to 0.
   */
  public void notifyDataSet(String keyword, List<OutPoiBean> list) {
    if (PatchProxy.proxy(new Object[]{keyword, list}, this, changeQuickRedirect, false, 7508,
        new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
      return;
    }
    this.mKeyword = keyword;
    if (mOutPoiBeanList != null && mOutPoiBeanList != list) {
      mOutPoiBeanList.clear();
    }
    if (list != null) {
      this.mOutPoiBeanList = list;
    }
    notifyDataSetChanged();
  }

  /**
   * The empty keyword turns highlighting off, and the null list makes notifyDataSet empty the
   * current list in place.
   */
  public void clear() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7509, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    notifyDataSet("", null);
  }

  @Override
  public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this,
        changeQuickRedirect, false, 7510, new Class[]{ViewGroup.class, Integer.TYPE},
        PoiViewHolder.class);
    if (proxyResult.isSupported) {
      return (PoiViewHolder) proxyResult.result;
    }
    View view =
        mInflater.inflate(R.layout.layout_pickup_point_search_poi_list_item, parent, false);
    return new PoiViewHolder(view);
  }

  @Override
  public void onBindViewHolder(PoiViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7511,
        new Class[]{PoiViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // getItem returns null for positions at or past the end of the list. Such a row is left
    // unbound and keeps whatever the recycled holder last showed.
    final OutPoiBean outPoiBean = getItem(position);
    if (outPoiBean != null) {
      // A null or empty name becomes "", so the SpannableString and indexOf always get a real
      // string.
      String outName = TextUtils.isEmpty(outPoiBean.getOutPoiName()) ? "" : outPoiBean.getOutPoiName();
      SpannableString spannableString = new SpannableString(outName);
      if (!TextUtils.isEmpty(mKeyword)) {
        // Only the first occurrence is highlighted, and the match is case-sensitive. Example: name
        // "Central Park Gate" and keyword "Park" give searchIndex 8 and endIndex 12, so characters
        // 8 to 11 are coloured.
        int searchIndex = outName.indexOf(mKeyword);
        if (searchIndex >= 0) {
          int endIndex = searchIndex + mKeyword.length();
          ForegroundColorSpan span =
              new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.poiaddress_pub_color_FF5500));
          spannableString.setSpan(span, searchIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      setItemBg(holder, position);
      // With no keyword the plain name is set directly. Otherwise the spanned copy is shown, even
      // when no match was found.
      holder.mTvPoiName.setText(TextUtils.isEmpty(mKeyword)? outPoiBean.getOutPoiName(): spannableString);
      // District and address are joined into one line with no separator.
      holder.mTvPoiAddress.setText(outPoiBean.getDistrictName() + outPoiBean.getAddress());
      // A new listener is attached on every bind and captures this row's bean, so a recycled view
      // never reports the bean it showed before.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7515,
              new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
          }
          if (mListener != null) {
            mListener.onPoiItemClick(outPoiBean);
          }
        }
      });
      // Only the last row hides its divider. Both branches set visibility because recycled holders
      // keep their previous state.
      if (position == getItemCount() - 1) {
        holder.mLine.setVisibility(View.GONE);
      } else {
        holder.mLine.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Styles the rows as a single card. A lone row gets all corners and both gaps. The first row
   * gets the top corners and top gap, the last row gets the bottom corners and bottom gap, and
   * middle rows get neither. Example with 3 items: position 0 is the top, 1 the middle, 2 the
   * bottom. Every branch sets all three properties because holders are recycled.
   */
  private void setItemBg(PoiViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7512,
        new Class[]{PoiViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    int size = getItemCount();
    if (size == 1) {
      holder.mPickupPoiItem.setBackgroundResource(R.drawable.pickup_bg_corner_white);
      holder.mTopGapView.setVisibility(View.VISIBLE);
      holder.mBottomGapView.setVisibility(View.VISIBLE);
    } else {
      if (position == 0) {
        holder.mTopGapView.setVisibility(View.VISIBLE);
        holder.mBottomGapView.setVisibility(View.GONE);
        holder.mPickupPoiItem.setBackgroundResource(R.drawable.pickup_bg_corner_white_top);
      } else if (position == size - 1) {
        holder.mTopGapView.setVisibility(View.GONE);
        holder.mBottomGapView.setVisibility(View.VISIBLE);
        holder.mPickupPoiItem.setBackgroundResource(R.drawable.pickup_bg_corner_white_bottom);
      } else {
        holder.mTopGapView.setVisibility(View.GONE);
        holder.mBottomGapView.setVisibility(View.GONE);
        holder.mPickupPoiItem.setBackgroundResource(R.drawable.pickup_bg_corner_white_no_corner);
      }
    }
  }

  @Override
  public int getItemCount() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7513, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    // Before any list has been set, the count is 0.
    return (mOutPoiBeanList != null ? mOutPoiBeanList.size() : 0);
  }

  private OutPoiBean getItem(int position) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this,
        changeQuickRedirect, false, 7514, new Class[]{Integer.TYPE}, OutPoiBean.class);
    if (proxyResult.isSupported) {
      return (OutPoiBean) proxyResult.result;
    }
    if (mOutPoiBeanList != null && position < mOutPoiBeanList.size()) {
      return mOutPoiBeanList.get(position);
    }
    return null;
  }


  /**
   * Callback that receives the bean of the tapped row.
   */
  public interface OnPickUpPoiItemClickListener {
    void onPoiItemClick(OutPoiBean bean);
  }

  /**
   * Static handle shared by all instances and passed into every PatchProxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Looks up the row's child views once per inflated row, so binding avoids repeated findViewById
   * calls.
   */
  static class PoiViewHolder extends RecyclerView.ViewHolder {
    TextView mTvPoiName;
    TextView mTvPoiAddress;
    View mPickupPoiItem;
    View mTopGapView;
    View mBottomGapView;
    View mLine;


    public PoiViewHolder(View itemView) {
      super(itemView);
      mTvPoiName = (TextView) itemView.findViewById(R.id.tv_pickup_poi_name);
      mTvPoiAddress = (TextView) itemView.findViewById(R.id.tv_pickup_poi_address);
      mPickupPoiItem = itemView.findViewById(R.id.pickup_poi_item);
      mTopGapView = itemView.findViewById(R.id.pickup_top_gap);
      mBottomGapView = itemView.findViewById(R.id.pickup_bottom_gap);
      mLine = itemView.findViewById(R.id.view_poi_divider_line);
    }
  }

  /**
   * Null by default. While it is null, taps are ignored.
   */
  private OnPickUpPoiItemClickListener mListener;

  public void setOnPickUpPoiItemClickListener(OnPickUpPoiItemClickListener listener) {
    this.mListener = listener;
  }
}
