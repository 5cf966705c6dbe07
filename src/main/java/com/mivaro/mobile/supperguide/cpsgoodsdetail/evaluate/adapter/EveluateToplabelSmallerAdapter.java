/*
 * Lists review labels as "name(count)" chips and tracks one selected label, shown in orange, with
 * -1 meaning none. A click toggles the selection and sends the new index to the given Handler as
 * message 258 instead of redrawing, so the caller decides when the list refreshes.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EveLuateToplabel;

import java.util.List;

class EveluateToplabelSmallerAdapter extends BaseAdapter {
	private final List<EveLuateToplabel> mEveLuateToplabelList ;
	private final Context mContext ;
	private final Handler mHandler ;
	static class LabelViewHolder {
		TextView labelText;
	}
	/**
	 * Index of the highlighted label; -1 or any out-of-range value highlights nothing.
	 */
	private int mSelectPosition = -1 ;
	EveluateToplabelSmallerAdapter(Context context, List<EveLuateToplabel> list, int whichSelect, Handler handler){
		mContext = context ;
		mEveLuateToplabelList = list ;
		mSelectPosition = whichSelect ;
		mHandler = handler ;
	}
	
	@Override
	public int getCount() {
		return (mEveLuateToplabelList==null)?0:mEveLuateToplabelList.size() ;
	}
	@Override
	public Object getItem(int position) {
		return (mEveLuateToplabelList==null)?null:mEveLuateToplabelList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LabelViewHolder labelViewHolder = null;
		if (convertView == null) {
			labelViewHolder = new LabelViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_eveluate_tag_layout,
					parent, false);

			labelViewHolder.labelText = (TextView) convertView
					.findViewById(R.id.eveluate_toplable_item_tv);
			
			
			convertView.setTag(labelViewHolder);
		} else {
			labelViewHolder = (LabelViewHolder) convertView.getTag();
		}

		// Both branches set the background and the text colour, so a recycled view never keeps the
		// previous item's highlight.
		if(position==mSelectPosition){
			labelViewHolder.labelText.setBackgroundResource(R.color.act_myebuy_text_orange);
			labelViewHolder.labelText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
		}else{
			labelViewHolder.labelText.setBackgroundResource(R.color.cart1_shop_divide_f1f2f3);
			labelViewHolder.labelText.setTextColor(ContextCompat.getColor(mContext,R.color.evaluate_content_color));
		}
		
		// A label named Good with count 12 shows as Good(12).
		String text = mEveLuateToplabelList.get(position).getName() + "("
				+ mEveLuateToplabelList.get(position).getCount() + ")";
		labelViewHolder.labelText.setText(text);

		// A new listener is attached on every bind, so a recycled view captures its current
		// position.
		labelViewHolder.labelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the selected label clears the selection to -1, and clicking another
				// selects it; the field changes at once, but colours update only when getView runs
				// again.
				if(mSelectPosition == position){
					mSelectPosition = -1;
				} else {
					mSelectPosition = position;
				}
				
				Message msg = new Message();
				msg.what = 258;
				msg.arg1 = mSelectPosition;
				mHandler.sendMessage(msg);
			}
		});

		return convertView;
	}
}
