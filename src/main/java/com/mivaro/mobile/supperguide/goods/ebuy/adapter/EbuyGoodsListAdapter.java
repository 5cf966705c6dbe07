/*
 * Backs a RecyclerView of goods cards with one in-memory list of DataListBean entries. setData
 * replaces that list, while appendDatas, removeItem and movedItem edit it, and each edit is
 * followed by the matching RecyclerView notify call so the rows stay in step with the list.
 * onBindViewHolder fills a card with a name, a size-styled price, a buyer count, a 400x400 image
 * and an optional status message. It also attaches a long-click handler that passes the bound bean
 * to the registered OnItemLongClickListener. Apart from the constructor and the listener setter,
 * each method first offers its call to PatchProxy and returns early, or returns the proxy's
 * result, when the proxy reports the call as supported.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.adapter;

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
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.customview.RoundRelativeLayout;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;

import java.util.ArrayList;
import java.util.List;

public class EbuyGoodsListAdapter extends RecyclerView.Adapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater mInflater;
	private Context mContext;
	private OnItemLongClickListener onItemLongClickListener;
	public EbuyGoodsListAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	/**
	 * Row data for the adapter; every position argument indexes into this list, and the field is
	 * never reassigned, so the same list object lives as long as the adapter.
	 */
	private List<EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean> goodsBeanList =new ArrayList<>();



	public void setData(List<EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean> list){
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29548, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// The current rows are replaced and redrawn only when the list passes
		// GeneralUtils.isNotNullOrZeroSize; a rejected list leaves the shown items unchanged.
		if (GeneralUtils.isNotNullOrZeroSize(list)){
			goodsBeanList.clear();
			goodsBeanList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void appendDatas(List<EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29549, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		if (list == null)
			return;
		// The old size is taken before addAll so it marks where the new rows start: 10 shown items
		// plus 5 appended gives notifyItemRangeInserted(10, 5).
		int preSize = goodsBeanList.size();
		goodsBeanList.addAll(list);
		notifyItemRangeInserted(preSize, list.size());//通知更新数据
	}

	//删除数据
	public void removeItem(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29550, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A position at or past the end is ignored, so nothing is removed and nothing is notified.
		if (goodsBeanList != null && position < goodsBeanList.size()) {
			goodsBeanList.remove(position);
			//通知数据有移除
			notifyItemRemoved(position);
		}
	}

	//移动数据
	public void movedItem(int removePosition, int addPosition) {
		if (PatchProxy.proxy(new Object[]{new Integer(removePosition), new Integer(addPosition)}, this, changeQuickRedirect, false, 29551, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (goodsBeanList != null && !goodsBeanList.isEmpty()) {
			// Both indexes must lie in 0..count-1. With 5 items, movedItem(1, 3) removes index 1,
			// leaving 4 items, then inserts at index 3, so the item ends up at position 3 as
			// notifyItemMoved reports.
			if (removePosition < 0 || removePosition >= getItemCount() || addPosition < 0 || addPosition >= getItemCount()) {
				return;
			}
			EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean srcCategoryBeen = goodsBeanList.get(removePosition);
			goodsBeanList.remove(removePosition);
			goodsBeanList.add(addPosition, srcCategoryBeen);
			notifyItemMoved(removePosition, addPosition);
		}
	}


	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29552, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// An empty list yields 0 rows.
		if (goodsBeanList != null && goodsBeanList.size() > 0){
			return goodsBeanList.size();
		}
		return 0;
	}

	public EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean getItem(int position){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29553, new Class[]{Integer.TYPE}, EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean.class);
		if (result.isSupported) {
			return (EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean) result.result;
		}
		// Positions at or past the end return null instead of throwing.
		if (goodsBeanList != null && position < goodsBeanList.size()){
			return goodsBeanList.get(position);
		}
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 29554, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		// attachToRoot is false because RecyclerView attaches the row itself; the adapter has a
		// single view type, so viewType is not read.
		View view = mInflater.inflate(R.layout.ebuy_goods_item, parent, false);
		RecyclerView.ViewHolder viewHolder = new GridViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 29555, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		RecyclerView.ViewHolder holderReal = holder;
		final EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean goodsBean = goodsBeanList.get(position);
		if (holderReal instanceof GridViewHolder) {
			GridViewHolder gridHolder = (GridViewHolder) holderReal;
			if (GeneralUtils.isNotNull(goodsBean)){
				gridHolder.goodName.setText(goodsBean.getSnCmmdtyName());

				// Holders are recycled, so an empty price must clear any text left over from an
				// earlier item.
				if (TextUtils.isEmpty(goodsBean.getSnCmmdtyPrice())) {
					gridHolder.goodPrice.setText("");
				} else {
					((GridViewHolder) holderReal).goodPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
					String price = StringUtil.formatPrice(goodsBean.getSnCmmdtyPrice());
					// When the formatted price has no decimal point, the raw price string from the
					// bean is shown without the ¥ sign or size spans.
					if (price.indexOf(".") < 0) {
						((GridViewHolder) holderReal).goodPrice.setText(goodsBean.getSnCmmdtyPrice());
					} else {
						// For a formatted price of "12.50", the text becomes "¥12.50": the ¥ at
						// 0..1 gets 12dp, the integer part "12" at 1..3 gets 17dp, and ".50" from
						// 3 to the end gets 12dp.
						price = "¥" + price;
						SpannableString spannableString = new SpannableString(price);
						spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						((GridViewHolder) holderReal).goodPrice.setText(spannableString);
					}
				}

				if (!TextUtils.isEmpty(goodsBean.getSaleCount())) {
					// A count that fails to parse stays 0, and a negative count is clamped to 0,
					// so both "abc" and "-3" show 0 buyers.
					int salesCount = 0;
					try {
						salesCount = Integer.parseInt(goodsBean.getSaleCount());
						salesCount = salesCount < 0 ? 0 : salesCount;
					} catch (Exception e) {
						e.printStackTrace();
					}
					((GridViewHolder) holderReal).goodBuyerCount.setText(mContext.getString(R.string.goods_buyer_count, salesCount + ""));
				}else{
					((GridViewHolder) holderReal).goodBuyerCount.setText(mContext.getString(R.string.goods_buyer_count, "0"));
				}

				String imgUrl = goodsBean.getImageUrl();

				if (GeneralUtils.isNotNullOrZeroLenght(imgUrl)) {
					// The URL is passed through ImageURIBuilder with a 400 by 400 size before
					// loading; with no URL, the default image replaces whatever a recycled holder
					// showed.
					imgUrl = ImageURIBuilder.getImageUrl(imgUrl, "400", "400");
					ImageLoaderUtil.getInstance().displayImage(mContext, imgUrl, gridHolder.goodPic);
				} else {
					gridHolder.goodPic.setImageResource(R.mipmap.default_backgroud);
				}

				// The status line is shown only for a non-empty fail code other than "00", and it
				// displays the fail message. Every other case sets it to GONE so that a recycled
				// card does not keep an old message.
				if (TextUtils.isEmpty(goodsBean.getFindSourceFailCode())) {
					gridHolder.goodStatus.setVisibility(View.GONE);
				}else if (!"00".equals(goodsBean.getFindSourceFailCode())) {
					gridHolder.goodStatus.setVisibility(View.VISIBLE);
					((GridViewHolder) holderReal).goodStatus.setText(goodsBean.getFindSourceFailMessage());
				}else {
					gridHolder.goodStatus.setVisibility(View.GONE);
				}

				((GridViewHolder) holderReal).itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29556, new Class[]{View.class}, Boolean.TYPE);
						if (result.isSupported) {
							return (Boolean) result.result;
						}
						// goodsBean is the final local captured at bind time, so the listener
						// reports the item this holder showed when it was last bound; returning
						// true consumes the long press.
						onItemLongClickListener.onItemLongClick(goodsBean);
						return true;
					}
				});
			}
		}
	}

	/**
	 * Callback that receives the bean of a long-pressed card.
	 */
	public interface OnItemLongClickListener{
		void onItemLongClick(EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean goodsBean);
	}

	private class GridViewHolder extends RecyclerView.ViewHolder {
		ImageView goodPic;
		TextView goodName;
		TextView goodPrice;
		TextView goodBuyerCount;
		TextView goodStatus;
		/**
		 * This field hides RecyclerView.ViewHolder.itemView, so code in this adapter that uses
		 * itemView on a GridViewHolder reaches the inner item_view layout, not the inflated root.
		 */
		RoundRelativeLayout itemView;
		public GridViewHolder(View convertView) {
			super(convertView);
			goodName = convertView.findViewById(R.id.ebuy_goods_name);
			itemView = convertView.findViewById(R.id.item_view);
			goodPic = convertView.findViewById(R.id.ebuy_goods_pic);
			goodPrice = convertView.findViewById(R.id.ebuy_goods_price);
			goodBuyerCount = convertView.findViewById(R.id.ebuy_goods_buyer_count);
			goodStatus = convertView.findViewById(R.id.tv_goods_status);
		}
	}
}
