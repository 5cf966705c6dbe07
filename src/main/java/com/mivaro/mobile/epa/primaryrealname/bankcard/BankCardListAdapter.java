/*
 * Renders one list of BankInfo2 entries in which an entry with a non-empty bankId is a section
 * header showing that text. Every other entry is a bank row with its name, a Volley-loaded icon,
 * limit text and a line marking disabled banks. getPositionForSection finds a header by the first
 * character of its bankId. Rows reuse their views through a ViewHolder2 stored in the view tag.
 */
package com.mivaro.mobile.epa.primaryrealname.bankcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.bank.BankInfo2;

import java.util.List;

public class BankCardListAdapter extends SectionAdapter {
	
	public Activity activity;
	
	public List<BankInfo2> items;
	
	public BankCardListAdapter(Activity context) {
		activity = context;
	}
	
	public void setItems(List<BankInfo2> mItems) {
		this.items = mItems;
	}
	
	@Override
	public boolean isHeaderEnabled() {
		return false;
	}
	
	@Override
	public int getCount() {
		// A null list, before setItems is called or after it is given null, shows as empty.
		if(items == null)
			return 0;
		else
			return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the BankInfo2 at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getPositionForSection(char character) {
		if(items == null)
			return -1;
		
		// The scan stops at the first header whose first character is past the target, so headers
		// must be in ascending order. For example, with headers A, C and D, looking up 'B' returns
		// -1 at C.
		for (int i = 0; i < items.size(); i ++) {
			BankInfo2 bankInfo = items.get(i);
			
			if(!TextUtils.isEmpty(bankInfo.bankId)) {
				if(bankInfo.bankId.charAt(0) == character)
					return i;
				else if(bankInfo.bankId.charAt(0) > character)
					return -1;
			}
		}
		
		return -1;
	}
	
	class ViewHolder2 {
		TextView category;
		ImageView bankIcon ;
		TextView bankName ;
		TextView bankTip ;
		LinearLayout bankLayout ;
		ImageView lineView;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder2 holder;
		// Inflated once per row view. Recycled views reuse the holder from the tag instead of
		// calling findViewById again.
		if (view == null){
			LayoutInflater factory = activity.getLayoutInflater();
			view = factory.inflate(R.layout.prn_sdk_bank_card_list, null);
			holder = new ViewHolder2();
			
			holder.bankIcon = (ImageView)view.findViewById(R.id.bankicon);
			holder.category = (TextView)view.findViewById(R.id.category);
			holder.bankName = (TextView)view.findViewById(R.id.bankname);
			holder.bankTip = (TextView)view.findViewById(R.id.banktip);
			holder.lineView = (ImageView)view.findViewById(R.id.line);
			holder.bankLayout = (LinearLayout)view.findViewById(R.id.bank_layout);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder2)view.getTag();
		}
		
		
		BankInfo2 bankInfo = items.get(position);
		if(!TextUtils.isEmpty(bankInfo.bankId)) {
			holder.category.setText(bankInfo.bankId);
			
			// A header row hides the bank layout, tip and line, so a recycled bank row shows no
			// stale bank content.
			holder.category.setVisibility(View.VISIBLE);
			holder.bankLayout.setVisibility(View.GONE);
			holder.bankTip.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.GONE);

		} else {
			holder.category.setVisibility(View.GONE);
			holder.bankLayout.setVisibility(View.VISIBLE);
			
			if(!TextUtils.isEmpty(bankInfo.bankNameCn)){
				holder.bankName.setText(bankInfo.bankNameCn);
			} else {
				holder.bankName.setText("");
			}
			if(!TextUtils.isEmpty(bankInfo.iconUrl)){
				VolleyRequestController.getInstance().getImageLoader().get(bankInfo.iconUrl,ImageLoader.getImageListener(holder.bankIcon, R.drawable.prn_sdk_bank_logo, R.drawable.prn_sdk_bank_logo));
			} else {
				// Clearing the icon stops a recycled row from keeping the previous bank's icon.
				holder.bankIcon.setImageBitmap(null);
			}
			
			if (TextUtils.isEmpty(bankInfo.transactionLimit) && TextUtils.isEmpty(bankInfo.dayLimit)) {
				
				holder.bankTip.setVisibility(View.GONE);
			} else {
				holder.bankTip.setVisibility(View.VISIBLE);
				
				// 额度显示规则:
				// V1：如果两个值都存在，以transactionLimit为单笔，dayLimit为单日显示
				// V2：如果transactionLimit存在，dayLimit不存在，只显示单笔额度
				// V3：如果transactionLimit不存在，dayLimit存在，只显示单日额度
				if(!TextUtils.isEmpty(bankInfo.transactionLimit) && TextUtils.isEmpty(bankInfo.dayLimit)){
					holder.bankTip.setText(bankInfo.transactionLimit + "元 / 笔");
				}else if(TextUtils.isEmpty(bankInfo.transactionLimit) && !TextUtils.isEmpty(bankInfo.dayLimit)){
					holder.bankTip.setText(bankInfo.dayLimit + "元 / 日");
				} else {
					// Both limits set, for example transactionLimit "5000" and dayLimit "20000",
					// gives "5000元 / 笔, 20000元 / 日".
					holder.bankTip.setText(bankInfo.transactionLimit + "元 / 笔, " + bankInfo.dayLimit + "元 / 日");
				}
			}
			// The line shows only for disabled banks; header rows always hide it.
			if(bankInfo.enabled)
				holder.lineView.setVisibility(View.GONE);
			else
				holder.lineView.setVisibility(View.VISIBLE);
		}
		
		
		return view;
	}
	
}
