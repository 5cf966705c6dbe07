/*
 * Builds a full-width popup menu pinned to the top of the activity window and shows it on demand.
 * Callers register MenuItem entries through the add methods. show() then keeps the visible
 * entries, inserts search and category entries when the host activity allows them, and binds the
 * result into a horizontally paging RecyclerView of ten-slot pages. A row of recommended channel
 * icons from HeadAttentionHelper can appear as well. While the popup is open the activity window
 * is dimmed unless alphaNoChange is set, and the dismiss listener undoes this. The Context must be
 * an Activity, because show, the dimming code and the dismiss listener all cast it.
 */
package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.IconFontUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuImp2 implements IPopupMenu {
	private static final String TAG = PopupMenuImp2.class.getSimpleName();
	
	private View root_view;
	private View bg;
	private ImageView close;
	private TextView tv_title0;
	private TextView tv_title1;
	private View action_bar;
	private View container_icon;
	private RecyclerView rv_icons;

	private Context mContext;
	private PopupWindow mPopupWindow;

	/**
	 * Optional; item taps notify the listener only when one is set.
	 */
	private PopupMenu.OnItemSelectedListener mListener;

	/**
	 * Paging list of menu pages; show() gives it a new layout manager and adapter each time.
	 */
	private RecyclerView mItemsRvView;

	/**
	 * Holds every registered item, hidden ones included. show() copies into a separate list, so
	 * entries it inserts never land here.
	 */
	private List<MenuItem> mItems;
	private int mWidth = (int) (1080/6f);
	private int mXoff = -143;
	private int mYoff = 8;
	private float mScale = 1f;
	private boolean isNewStyle = true;
	private boolean alphaNoChange = false;
	private boolean blackTheme = false;
	/**
	 * hasCategory and hasSearch are recomputed by each show() and read later by the item click
	 * handler to decide whether to route to the search or category page.
	 */
	private boolean hasCategory = false;
	private boolean hasSearch = false;

	public PopupMenuImp2(Context context) {
		this(context, false);
	}

	/**
	 * The short constructors pass false, so the field initializer for isNewStyle is always
	 * overwritten.
	 */
	public PopupMenuImp2(Context context, boolean isNewStyle) {
		this(context, isNewStyle, false);
	}

	/**
	 * The PopupWindow and its layout are created once here; the child views found in
	 * setContentView are reused by every show().
	 */
	public PopupMenuImp2(Context context, boolean isNewStyle, boolean alphaNoChange) {
		mContext = context;
		this.isNewStyle = isNewStyle;
		this.alphaNoChange = alphaNoChange;
		mItems = new ArrayList<MenuItem>();
		mPopupWindow = new PopupWindow(context);
		// Reverses preShow: alpha always returns to 1, and the dim flag is cleared under the same
		// alphaNoChange condition preShow used to add it.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			public void onDismiss(){
				//恢复其亮度
				backgroundAlpha(1f);
				if(!PopupMenuImp2.this.alphaNoChange) {
					((Activity) mContext).getWindow().clearFlags(WindowManager
							.LayoutParams.FLAG_DIM_BEHIND);
				}


			}
		});
		// Must follow the PopupWindow creation, because setContentView hands the view to
		// mPopupWindow.
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.cpt_layout_satellite_menu_new, null));

	}
	
	@Override
	public void setContentView(View contentView) {
		// Every id looked up here must exist in the given view, because later methods use these
		// fields without null checks.
		mItemsRvView = (RecyclerView) contentView.findViewById(R.id.rv_items);
		root_view = (View) contentView.findViewById(R.id.root_view);
		bg = (View) contentView.findViewById(R.id.bg);
		close = (ImageView) contentView.findViewById(R.id.close);
		tv_title0 = (TextView) contentView.findViewById(R.id.tv_title0);
		tv_title1 = (TextView) contentView.findViewById(R.id.tv_title1);
		action_bar = (View) contentView.findViewById(R.id.action_bar);
		container_icon = (View) contentView.findViewById(R.id.container_icon);
		rv_icons = (RecyclerView) contentView.findViewById(R.id.rv_icons);


		mPopupWindow.setContentView(contentView);
		// Makes horizontal scrolling settle on whole pages, each page holding up to ten items.
		PagerSnapHelper snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(mItemsRvView);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * Header views change at once. Item colours and the icons of inserted entries read blackTheme
	 * only when show() binds, so call this before show() to theme the items.
	 */
	public void setBlackTheme(boolean darkTheme){
		this.blackTheme = darkTheme;
		close.setImageResource(darkTheme ? R.drawable.cpt_popover_ic_close_white : R.drawable.cpt_popover_ic_close);
		tv_title0.setTextColor(darkTheme? 0xFFFFFFFF : 0xFF222222);
		tv_title1.setTextColor(darkTheme? 0xFFFFFFFF : 0xFF222222);
						bg.setBackgroundResource(darkTheme
								? R.drawable.cpt_navi_menu_popover2
								: R.drawable.cpt_navi_menu_popover);

	}
	   public MenuItem add(int itemId, int titleRes) {
	    	return add(itemId, mContext.getString(titleRes));
	    }
	    
	    public MenuItem add(int itemId, String title) {
	    	// Title-only items get an empty icon URL, so setItemData chooses among font, drawable
	    	// and URL using whatever else is set on the item.
	    	return add(itemId, title, "");
	    }

	public MenuItem add(int itemId, int titleRes, int drawableId){
		return add(itemId, mContext.getString(titleRes), mContext.getResources().getDrawable(drawableId));
	}

	@Override
	public MenuItem add(int itemId, int titleRes, int drawableId, int bgDrawable) {
		return add(itemId, mContext.getString(titleRes), mContext.getResources().getDrawable(drawableId));

	}

	/**
	 * Each add appends and returns the item. Duplicate ids are kept, and insertion order is
	 * display order apart from hidden and inserted entries.
	 */
	public MenuItem add(int itemId, String title, Drawable icon){
		MenuItem item = new MenuItem();
		item.setItemId(itemId);
		item.setTitle(title);
		item.setIcon(icon);
		mItems.add(item);
		return item;
	}

	public MenuItem add(int itemId, String title, String iconUrl){
		MenuItem item = new MenuItem();
		item.setItemId(itemId);
		item.setTitle(title);
		item.setIconUrl(iconUrl);
		mItems.add(item);
		return item;
	}

	@Override
	public MenuItem addFontIcon(int itemId, int titleRes, String iconfont) {
		MenuItem item = new MenuItem();
		item.setItemId(itemId);
		item.setTitle(mContext.getString(titleRes));
		item.setIconFont(iconfont);
		mItems.add(item);
		return item;
	}

	@Override
	public MenuItem addFontIcon(int itemId, String title, String iconUrl, String iconfont) {
		MenuItem item = new MenuItem();
		item.setItemId(itemId);
		item.setTitle(title);
		item.setIconUrl(iconUrl);
		item.setIconFont(iconfont);
		mItems.add(item);
		return item;
	}


	/**
	 * Clears only the registered items; the adapter on screen keeps its own list until the next
	 * show().
	 */
	public void removeAllMenuItems() {
		mItems.clear();
	}
	
	/**
	 * Sets the badge text on every item with this id, without stopping at the first. The refresh
	 * works because the shown list holds the same MenuItem objects as mItems.
	 */
	public void updateMessageItem(int itemId,String num){
		if(mItems ==null || mItems.isEmpty()){
			return;
		}
		for(MenuItem item : mItems){
			if(item.getItemId() == itemId){
				item.setMarkText(num);
			}
		}
		if(mItemsRvView== null || mItemsRvView.getAdapter() ==null) return ;
		mItemsRvView.getAdapter().notifyDataSetChanged();
		
	}

	/**
	 * Stops at the first matching id and does no refresh, so the change appears at the next
	 * show().
	 */
	public void setMenuItemVisible(int itemId, boolean visible) {
		if(mItems ==null || mItems.isEmpty()){
			return;
		}
		for(MenuItem item : mItems){
			if(item.getItemId() == itemId){
				item.setVisible(visible);
				break;
			}
		}
	}

	/**
	 * One cell per recommended channel. Tapping a cell routes to its linkUrl, closes the popup and
	 * sends a click event.
	 */
	private class MenuItemAdapter2 extends RecyclerView.Adapter<ViewHolder2>{
		private List<HeadIocnBean> list;

		public MenuItemAdapter2(List<HeadIocnBean> list) {
			this.list = list;
		}
		@Override
		public int getItemCount() {
			if(list == null || list.size() == 0){
				return 0;
			}
			return list.size();
		}

		@Override
		public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate (R.layout.cpt_satellite_menu_list_item2,parent, false);
			return new ViewHolder2(view);
		}
		@Override
		public void onBindViewHolder(final ViewHolder2 holder, int position) {
			final HeadIocnBean item = list.get(position);
			holder.title.setTextColor(blackTheme? 0xFFFFFFFF : 0xFF222222);
			// "More" entries use a fixed icon and title and report "more" as the element id; other
			// entries load elePic and report their position.
			if(item.isMore){
				holder.icon.setImageResource(blackTheme ? R.drawable.cpt_satellite_menu_more_dot_white : R.drawable.cpt_satellite_menu_more_dot);
				holder.title.setText(holder.item.getContext().getString(R.string.cpt_satellite_menu_more));
				holder.item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startFloorForward(v.getContext(), item.linkUrl);
						dismiss();
						setSNPMClick(holder.item.getContext().getString(R.string.cpt_satellite_menu_more),"more");
						
					}
				});
			}else{
				// Position is reported 1-based: the first cell sends "1".
				final String index = (position+1) + "";
				Meteor.with(holder.item.getContext()).loadImage(item.elePic, holder.icon);
				holder.title.setText(item.eleName);
				holder.item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startFloorForward(v.getContext(), item.linkUrl);
						dismiss();
						setSNPMClick(item.eleName,index);
					}
				});
			}


		}

	}

	/**
	 * Each RecyclerView row is one page of ten fixed slots, so the adapter counts pages, not
	 * items.
	 */
	private class MenuItemAdapter extends RecyclerView.Adapter<ViewHolder>{
		private List<MenuItem> list;
		private int numMax = 10;

		public MenuItemAdapter(List<MenuItem> list) {
			this.list = list;
		}
		@Override
		public int getItemCount() {
			if(list == null || list.size() == 0){
				return 0;
			}
			// Rounds up: 23 items give 23/10 = 2 with a remainder, so 3 pages; 20 items give
			// exactly 2 pages.
			if(list.size()%numMax == 0){
				return list.size()/numMax;
			}
			return list.size()/numMax + 1;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate (R.layout.cpt_satellite_menu_list_item,parent, false);
			return new ViewHolder(view);
		}
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The second row of slots is hidden when the whole list has five items or fewer; this
			// uses the total size, not the size of this page.
			holder.line2.setVisibility(list.size()<= numMax/2 ? View.GONE : View.VISIBLE);
			// Page p fills slots 0..9 from indices 10p..10p+9. Page 2 reads items 20..29, and any
			// index past the end leaves its slot invisible.
			for(int i=numMax*position;i<numMax+numMax*position;i++){
				setItemData(i, holder.items[i%numMax]);
			}
		}

		private void setItemData(final int position, View item) {
			// INVISIBLE rather than GONE keeps the empty slot's space, so the grid does not shift
			// on the last page.
			if(list== null || list.size()<=position){
				item.setVisibility(View.INVISIBLE);
				return;
			}
			item.setVisibility(View.VISIBLE);
			ImageView icon = (ImageView) item.findViewById(R.id.icon);
			TextView icon_font = (TextView) item.findViewById(R.id.icon_font);
			TextView title = (TextView) item.findViewById(R.id.title);
			View msg_dot_container = (View) item.findViewById(R.id.msg_dot_container);
			int tc1 = 0xFF222222;
			int tc2 = 0xFFFFFFFF;
			// Recycled slots keep old styling, so both theme branches reset padding, font colour
			// and background.
			if(blackTheme) {
				icon.setPadding(10, 10, 10, 10);
				icon_font.setTextColor(tc2);
				item.setBackgroundDrawable(null);
			}else {
				icon.setPadding(0, 0, 0, 0);
				icon_font.setTextColor(tc1);
				item.setBackgroundResource(R.drawable.shape_cpt_statellite_menu_item_bg);
			}
			title.setTextColor(blackTheme? tc2 : tc1);
			MenuItem menuItem = list.get(position);
			// Icon precedence is font, then drawable, then URL, then nothing. Entries inserted by
			// show() set both a font and a drawable, so their font is shown.
			if (!TextUtils.isEmpty(menuItem.getIconFont())) {
				IconFontUtils.setIconFont(icon_font, menuItem.getIconFont());
				icon_font.setVisibility(View.VISIBLE);
				icon.setVisibility(View.INVISIBLE);
			} else if (menuItem.getIcon() != null) {
				icon.setImageDrawable(menuItem.getIcon());
				icon_font.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
				Meteor.with(mContext).loadImage(menuItem.getIconUrl(), icon);
				icon_font.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			} else {
				icon_font.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.INVISIBLE);
			}
			setShopcartNum(msg_dot_container, menuItem.getMarkText());
			title.setText(menuItem.getTitle());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked again at tap time. The captured position is an absolute index into
					// this adapter's list, so the size test guards against a list that has
					// changed.
					if (mListener != null && mItemsRvView.getAdapter() != null && list !=null && list.size()>position) {
						MenuItem menuItem = list.get(position);
						mListener.onItemSelected(menuItem);
						// hasSearch being false means no registered item was a search entry, so
						// this branch fires only for the inserted one, matched by title. The
						// listener has already run first.
						if (!hasSearch
								&& mContext.getString(R.string.search_tab).equals(menuItem.getTitle())
								&& isShowSatelliteMenuSearch(mContext)) {
							Bundle bundle = new Bundle();
							bundle.putString("fromType", "0");
							BaseModule.pageRouter(mContext, 0,
									"340002", bundle);
							StatisticsTools.setClickEvent("820503");
						}

						// Same rule for the inserted category entry; it opens the category page
						// after the listener runs.
						if (!hasCategory
								&& mContext.getString(R.string.category_tab).equals(menuItem.getTitle())
								&& isShowSatelliteMenuCategory(mContext)) {
							new SuningBaseIntent(mContext).toCategory();
							StatisticsTools.setClickEvent("820504");
						}
						// Reports the absolute 1-based position across pages; index 12 on page two
						// sends 13.
						setSNPMClick(menuItem,position);
					}
					dismiss();
				}
			});
		}
		/**
		 * Keys and values are joined with "$@$" in matching order. A page-name pair is appended
		 * unless the host activity's simple class name is WXPageActivity.
		 */
		private void setSNPMClick(MenuItem item,int position) {
			// 设置栅格点击埋点数据
			String eventname = "comclick";
			String keys = "pageid$@$modid$@$eleid$@$text";
			String values = "afpjUEfaab$@$function$@$"+(position+1)+"$@$"+item.getTitle();
			if(!"WXPageActivity".equals(mContext.getClass().getSimpleName())){
				keys = keys+"$@$new_pg_nm";
				values = values+"$@$pgtitle=基础更多组件;pgcate=10009;pageid=afpjUEfaab";
			}
			StatisticsProcessor.setCustomEvent(
					eventname ,//事件名称
					keys,//事件key值
					values);//事件value值
			SuningLog.w("----SNPM---Click---->> "+keys+"  =  "+values);
		}
		/**
		 * Badge rules: null shows nothing, "" shows a dot, one character shows mark1, two
		 * characters show mark10 with a background, and longer text shows the 99-plus mark. For
		 * example "7", "12" and "100" give the three text cases. Everything is hidden first
		 * because slots are recycled.
		 */
		private void setShopcartNum(View shopcart_container, String num) {
			TextView mark1 = (TextView) shopcart_container.findViewById(R.id.mark1);
			TextView mark10 = (TextView) shopcart_container.findViewById(R.id.mark10);
			View mark99plus = (View) shopcart_container.findViewById(R.id.mark99plus);
			View bg_tv = (View) shopcart_container.findViewById(R.id.bg_tv);
			View mark_dot = (View) shopcart_container.findViewById(R.id.mark_dot);
			mark1.setVisibility(View.INVISIBLE);
			mark10.setVisibility(View.INVISIBLE);
			mark99plus.setVisibility(View.INVISIBLE);
			bg_tv.setVisibility(View.INVISIBLE);
			mark_dot.setVisibility(View.INVISIBLE);
			// Text is set even when the mark stays hidden, so a later change of visibility alone
			// is never stale.
			mark1.setText(num);
			mark10.setText(num);
			if(num != null){
				if(TextUtils.isEmpty(num)){
					mark_dot.setVisibility(View.VISIBLE);
				}else if(num.length()>2){
					bg_tv.setVisibility(View.VISIBLE);
					mark99plus.setVisibility(View.VISIBLE);
				}else if(num.length()==2){
					mark10.setVisibility(View.VISIBLE);
					bg_tv.setVisibility(View.VISIBLE);
				}else if(num.length()==1){
					mark1.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	/**
	 * Each cell is 17.5% of screen width; on 1080 px that is 1080 × 0.175 + 0.5 = 189.5, truncated
	 * to 189.
	 */
	static class ViewHolder2 extends RecyclerView.ViewHolder{
		View item;
		ImageView icon;
		TextView title;

		public ViewHolder2(View itemView) {
			super(itemView);
			item = itemView.findViewById(R.id.item);
			icon = (ImageView) itemView.findViewById(R.id.icon);
			title = (TextView) itemView.findViewById(R.id.title);
			initWidgetDimens(itemView.getContext(), item, 0.175f);
		}
	}
	static class ViewHolder extends RecyclerView.ViewHolder{
		View line2;
		View[] items;
		/**
		 * Array order defines the slot index that onBindViewHolder uses with i % 10.
		 */
		int[] items_ids={
				R.id.item0,
				R.id.item1,
				R.id.item2,
				R.id.item3,
				R.id.item4,
				R.id.item5,
				R.id.item6,
				R.id.item7,
				R.id.item8,
				R.id.item9
		};

		public ViewHolder(View itemView) {
			super(itemView);
			items = new View[items_ids.length];
			line2 = itemView.findViewById(R.id.line2);
			for(int i=0;i<items_ids.length;i++){
				items[i] = itemView.findViewById(items_ids[i]);
			}

		}
	}

	/**
	 * Derives the badge for item id 0. When logged in with a message type other than 0, it uses
	 * the count text for type 2 with non-empty text, otherwise "" for a dot. Logged out or type 0
	 * leaves null, which hides the badge.
	 */
	private void updateSatelliteMenuMessage() {
		UserService userService = Module.getUserService();
		if (userService == null) {
			return;
		}
		MessageEvent latestMessage = null;
		latestMessage =userService.getLatestMessage();
		String num = null;
		boolean isLogin = userService.isLogin();
		// messageType 0: no message, 2: message with a count
		if (latestMessage.messageType!= 0 && isLogin) {
			if (latestMessage.messageType== 2  && !TextUtils.isEmpty(latestMessage.numText)) {
				num = latestMessage.numText;
			} else {
				num = "";
			}
		}
		updateMessageItem(0, num);
	}
	/**
	 * The top of the visible display frame equals the status bar height. show() uses it to size
	 * the action_bar spacer, because the popup sits at y 0 with clipping disabled.
	 */
	public int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = frame.top;
		return statusHeight;
	}
	/**
	 * Show the menu popup window.
	 */
	@Override
	public void show(View v) {
		// With no registered items show() returns before preShow, so the window is never dimmed.
		if (mItems.size() == 0) {
			if (SuningLog.logEnabled)
				SuningLog.e("PopupMenu", "No menu to display.");
			return;
		}
		preShow();
        List<MenuItem> showMenuItems = new ArrayList<>();
		// Reset on every show, because the registered items may have changed since the last one.
		hasCategory = false;
		hasSearch = false;
        int feedBackIdx = -1;
        int cateIdx = -1;
		// item ids: 2 search, 3 category, 6 feedback
		for(int i=0;i<mItems.size();i++){
			MenuItem item = mItems.get(i);
			if(item.getItemId()==2 || mContext.getString(R.string.search_tab).equals(item.getTitle())){
				hasSearch = true;
			}
			if(item.getItemId()==3 || mContext.getString(R.string.category_tab).equals(item.getTitle())){
				hasCategory = true;
                cateIdx = showMenuItems.size();
			}
			if(item.getItemId()==6){
				feedBackIdx = showMenuItems.size();
			}
			if(item.isVisible()){
				showMenuItems.add(item);
			}
		}
        if (!hasCategory && isShowSatelliteMenuCategory(mContext)) {
            MenuItem category = new MenuItem();
            category.setItemId(3);
            category.setTitle(mContext.getString(R.string.category_tab));
            category.setIconFont("\ue797");
			category.setIcon(mContext.getResources().getDrawable(
					blackTheme ? R.drawable.cpt_statellite_icon_category_white
							: R.drawable.cpt_statellite_icon_category_black));

			// Category goes just before feedback, or at the end when there is no feedback item.
			if(feedBackIdx==-1){
				showMenuItems.add(category);
			}else{
				showMenuItems.add(feedBackIdx,category);
			}

        }
        if (!hasSearch && isShowSatelliteMenuSearch(mContext)) {
            MenuItem search = new MenuItem();
            search.setItemId(2);
			search.setTitle(mContext.getString(R.string.search_tab));
			search.setIconFont("\ue79e");
			search.setIcon(mContext.getResources().getDrawable(
					blackTheme ? R.drawable.cpt_statellite_icon_search_white
							: R.drawable.cpt_statellite_icon_search_black));

			// Positions are counted in the visible list, hidden items excluded. With feedback at 4 and
			// neither category nor search present, category goes in at 4, then search at 4, giving
			// search, category, feedback.
			if(cateIdx==-1 && feedBackIdx==-1){
				// Search goes just before a registered category, else before feedback, else at the
				// end. Two items A and B without feedback become A, B, category, search.
				showMenuItems.add(search);
			}else if(cateIdx==-1){
				showMenuItems.add(feedBackIdx,search);
			}else{
				showMenuItems.add(cateIdx,search);
			}

        }
        // Updates the shared MenuItem objects before the new adapter binds, so the badge shows on
        // first display.
        updateSatelliteMenuMessage();
		mItemsRvView.setLayoutManager(new LinearLayoutManager(mContext,  RecyclerView.HORIZONTAL, false));
		MenuItemAdapter adapter = new MenuItemAdapter(showMenuItems);
		mItemsRvView.setAdapter(adapter);
		View view = ((Activity) mContext).getWindow().getDecorView();

		int top = getStatusBarHeight((Activity) mContext);
		action_bar.getLayoutParams().height = top;
		action_bar.requestLayout();
		setDarkBg();
       // Anchored to the decor view at the top edge with full width, below the spacer sized to the
       // status bar.
       mPopupWindow.showAtLocation(view, Gravity.TOP,0,0);

	}
	private void setDarkBg(){

	}

	/**
	 * The background will darken
	 */
	private void preShow() {
		// Configuration is reapplied before each show. A background drawable is set because
		// PopupWindow needs one on older platform versions to dismiss on touches outside it.
		mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setClippingEnabled(false);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
			mPopupWindow.setAnimationStyle(R.style.satelitPopupwindow2);
		//启用新弹层背景变暗效果
		if(!alphaNoChange) {
			backgroundAlpha(0.5f);
			((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		// The channel row is rebuilt on every show from the current attention list.
		dealRecChannel();
	}

	private void dealRecChannel() {
		List<HeadIocnBean> attentionList = HeadAttentionHelper.getInstance().getAttentionList();
		// When the host disables the channel row, an exposure event with element "hide" is sent.
		// An empty list on an allowing host simply hides the row without an event.
		if(!isShowSatelliteMenuChannelRec(mContext)){
			setSNPMExpose(mContext.getClass().getSimpleName(), "hide");
		}

		if(attentionList.size() > 0 && isShowSatelliteMenuChannelRec(mContext)){
			container_icon.setVisibility(View.VISIBLE);
			rv_icons.setLayoutManager(new LinearLayoutManager(mContext,  RecyclerView.HORIZONTAL, false));
			rv_icons.setAdapter(new MenuItemAdapter2(attentionList));
		}else{
			container_icon.setVisibility(View.GONE);
		}


	}

	@Override
	public void backgroundAlpha(float bgAlpha)
	{
		// Changes the whole activity window's alpha: 0.5 while open, 1 after dismiss.
		WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		((Activity)mContext).getWindow().setAttributes(lp);
	}
	/**
	 * Dismiss the popup window.
	 */
	public void dismiss() {
		// Does nothing when the popup is not showing. Every item and channel tap calls it after
		// routing.
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void setWidth(int dp){
		mWidth = dp;
	}

	@Override
	public void setDropDownOff(int xoff, int yoff) {
		mXoff = xoff;
		mYoff = yoff;
	}
	@Override
	public void setOnItemSelectedListener(PopupMenu.OnItemSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * Screen width comes from the base activity's device info service when available, otherwise
	 * from display metrics. Adding 0.5 before truncation rounds to the nearest pixel.
	 */
	private static void initWidgetDimens(Context context, View view,float widthRatio) {
		if(context instanceof  SuningBaseActivity){
			int width = ((SuningBaseActivity) context).getDeviceInfoService().getScreenWidth(context);
			view.getLayoutParams().width = (int) (width *widthRatio + 0.5f);
			view.setLayoutParams(view.getLayoutParams());
		}else if (context instanceof SNBaseActivity) {
			int width = ((SNBaseActivity) context).getDeviceInfoService().getScreenWidth(context);
			view.getLayoutParams().width = (int) (width *widthRatio + 0.5f);
			view.setLayoutParams(view.getLayoutParams());
		}else{
			view.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels*widthRatio + 0.5f);
			view.setLayoutParams(view.getLayoutParams());
		}
	}

	private static void initWidgetDimens(Context context, View view,float widthRatio, float heightRatio) {
		view.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels*widthRatio + 0.5f);
		view.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().widthPixels*heightRatio + 0.5f);
		view.setLayoutParams(view.getLayoutParams());
	}
    /**
     * Defaults to true for other contexts. If a context matched both activity types, the second
     * check would decide.
     */
    private static boolean isShowSatelliteMenuCategory(Context context){
        boolean rs=true;
        if(context instanceof  SuningBaseActivity){
            rs=((SuningBaseActivity) context).isShowSatelliteMenuCategory();
        }
        if(context instanceof SNBaseActivity){
            rs=((SNBaseActivity) context).isShowSatelliteMenuCategory();
        }
        return rs;
    }

    /**
     * Same default and precedence as the category check, applied to search.
     */
    private static boolean isShowSatelliteMenuSearch(Context context){
        boolean rs=true;
        if(context instanceof  SuningBaseActivity){
            rs=((SuningBaseActivity) context).isShowSatelliteMenuSearch();
        }
        if(context instanceof SNBaseActivity){
            rs=((SNBaseActivity) context).isShowSatelliteMenuSearch();
        }
        return rs;
    }
	/**
	 * Same rule again, applied to the channel icon row.
	 */
	private static boolean isShowSatelliteMenuChannelRec(Context context){
		boolean rs=true;
		if(context instanceof  SuningBaseActivity){
			rs=((SuningBaseActivity) context).isShowSatelliteMenuChannelRec();
		}
		if(context instanceof SNBaseActivity){
			rs=((SNBaseActivity) context).isShowSatelliteMenuChannelRec();
		}
		return rs;
	}
    
    /**
     * Exposure event for the channel row; the text field carries the page name passed in.
     */
    private void setSNPMExpose(String pageName, String eleId) {
		// 设置栅格曝光埋点数据
		String eventname = "exposure";
		String keys = "pageid$@$modid$@$eleid$@$text";
		String values = "afpjUEfaab$@$channel$@$"+eleId+"$@$"+pageName;
		if(!"WXPageActivity".equals(mContext.getClass().getSimpleName())){
			keys = keys+"$@$new_pg_nm";
			values = values+"$@$pgtitle=基础更多组件;pgcate=10009;pageid=afpjUEfaab";
		}
		StatisticsProcessor.setCustomEvent(
				eventname ,//事件名称 
				keys,//事件key值
				values);//事件value值
		SuningLog.w("----SNPM---Expose---->> "+keys+"  =  "+values);
	}
    /**
     * Channel click event; eleId is a 1-based cell index or "more".
     */
    private void setSNPMClick(String pageName, String eleId) {
		// 设置推荐频道点击数据
    	String eventname = "comclick";
		String keys = "pageid$@$modid$@$eleid$@$text";
		String values = "afpjUEfaab$@$channel$@$"+eleId+"$@$"+pageName;
		if(!"WXPageActivity".equals(mContext.getClass().getSimpleName())){
			keys = keys+"$@$new_pg_nm";
			values = values+"$@$pgtitle=基础更多组件;pgcate=10009;pageid=afpjUEfaab";
		}
		StatisticsProcessor.setCustomEvent(
				eventname ,//事件名称 
				keys,//事件key值
				values);//事件value值
		SuningLog.w("----SNPM---Click---->> "+keys+"  =  "+values);
		
	}
    /**
     * A null link skips routing, but the caller still closes the popup and sends the click event.
     */
    private void startFloorForward(Context context, String floor) {
    	SuningLog.w("--------  startFloorForward--floor  -------------->"+floor);
    	if(floor!=null) BaseModule.pageRouter(context, 0,
				floor);
    }
}
