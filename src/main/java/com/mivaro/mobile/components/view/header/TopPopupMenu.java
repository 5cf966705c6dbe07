/*
 * Builds a full-screen popup anchored to the top of the activity window, with a row of main items
 * and an optional share/refresh strip above them. The add and addTop calls only record MenuItem
 * objects in two lists, and no item views exist until show. show configures the PopupWindow,
 * rebuilds the strip and the main row from those lists, and wires each view to the shared
 * listener. Lookups by id for marks and visibility search only the main list. Clicking the
 * translucent background, touching outside the window, or clicking any item dismisses the popup.
 */
package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

public class TopPopupMenu {
    private static final int SMNU_ID_SHARE = 7;
    private static final int SMNU_ID_REFRESH = 8;
    /**
     * 下拉菜单的View
     */
    private LinearLayout mItemContainer;
    /**
     * Wrapper around the share/refresh strip; it is hidden when mTopItems is empty and shown again
     * when it has items.
     */
    private RelativeLayout mLayoutShareRefresh;
    private LinearLayout mShareRefreshContainer;
    /**
     * Translucent backdrop filling the popup; clicking it dismisses the menu.
     */
    private View mViewOut;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Created once in the constructor and reused on every show; setContentView replaces its
     * content.
     */
    private PopupWindow mPopupWindow;
    /**
     * 下拉菜单单候选项
     */
    private List<MenuItem> mItems;
    /**
     * 刷新和分享菜单单候选项
     */
    private List<MenuItem> mTopItems;
    /**
     * 下拉菜单单项被点击监听器
     */
    private OnItemSelectedListener mListener;
    /**
     * 菜单项宽度（屏幕宽度的五分之一）
     */
    private int mWidth = 145;

    /**
     * The context must be an Activity, because show casts it to get the decor view. Item width is
     * one fifth of the screen width in pixels, so a 1080 px wide screen gives 216 px per item.
     */
    public TopPopupMenu(Context context) {
        mContext = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels / 5;
        mItems = new ArrayList<MenuItem>();
        mTopItems = new ArrayList<MenuItem>();
        mPopupWindow = new PopupWindow(context);
        // Outside touches arrive as ACTION_OUTSIDE because preShow enables outside touches; they
        // close the popup and are consumed here.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });

        // 装载自定义的下拉PopupMenu的View
        View popupMenuView = LayoutInflater.from(mContext).inflate(
                R.layout.cpt_layout_satellite_menu_top, null);
        // This must run before show, because it fills the container fields that show and
        // addShareAndRefresh write into.
        setContentView(popupMenuView);
    }

    /**
     * 加载Menu布局
     * 
     * @param contentView
     */
    public void setContentView(View contentView) {

        // The content view must contain all four ids, because mViewOut is dereferenced immediately
        // and the containers are used on every show.
        mItemContainer = (LinearLayout) contentView
                .findViewById(R.id.layout_cpt_top_menu_container);
        mViewOut = (View) contentView.findViewById(R.id.cpt_view_translucent_bg);

        mLayoutShareRefresh = (RelativeLayout) contentView.findViewById(R.id.rl_cpt_share_refresh);
        mShareRefreshContainer = (LinearLayout) contentView
                .findViewById(R.id.ll_cpt_share_refresh_container);

        mViewOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPopupWindow.setContentView(contentView);

    }

    /**
     * 添加子菜单项
     */
    public MenuItem add(int itemId, int title) {
        return add(itemId, mContext.getString(title));
    }

    public MenuItem add(int itemId, String title) {
        // The empty URL and null drawable make the adapter hide the icon.
        return add(itemId, title, "");
    }

    public MenuItem add(int itemId, int title, int iconRes) {
        return add(itemId, mContext.getString(title), mContext.getResources().getDrawable(iconRes));
    }

    /**
     * A drawable icon takes precedence over any icon URL when the item is rendered.
     */
    public MenuItem add(int itemId, String title, Drawable icon) {
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIcon(icon);
        // Duplicate ids are accepted, but the id-based update methods change only the first match.
        mItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, String title, String iconUrl) {
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIconUrl(iconUrl);
        mItems.add(item);
        return item;
    }
    
    /**
     * These mirror add but put items in mTopItems, which is rendered in the share/refresh strip
     * instead of the main row.
     */
    public MenuItem addTop(int itemId, int title) {
        return addTop(itemId, mContext.getString(title));
    }
    
    public MenuItem addTop(int itemId, String title) {
        return addTop(itemId, title,"");
    }
    
    public MenuItem addTop(int itemId, int title, int iconRes) {
        return addTop(itemId, mContext.getString(title), mContext.getResources().getDrawable(iconRes));
    }
    
    public MenuItem addTop(int itemId, String title, Drawable icon) {
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIcon(icon);
        mTopItems.add(item);
        return item;
    }
    
    public MenuItem addTop(int itemId, String title, String iconUrl) {
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIconUrl(iconUrl);
        mTopItems.add(item);
        return item;
    }

    /**
     * Clears only the data; the views that are already built stay until the next show rebuilds
     * them.
     */
    public void removeAllMenuItems() {
        mItems.clear();
        mTopItems.clear();
    }

    /**
     * 更新信息提示
     * 
     * @param markMsg
     */
    public void updateMessageItem(int updateItemId, String markMsg) {

        // Only mItems is searched. A null mark hides the badge but keeps its space, and "" shows
        // an empty badge. The change appears the next time show rebuilds the views.
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        for (MenuItem menuItem : mItems) {
            if (menuItem.getItemId() == updateItemId) {
                menuItem.setMarkText(markMsg);
                break;
            }
        }
    }

    /**
     * 设置选项是否可见
     * 
     * @param itemId
     * @param visible
     */
    public void setMenuItemVisible(int itemId, boolean visible) {

        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        for (MenuItem menuItem : mItems) {
            if (menuItem.getItemId() == itemId) {
                menuItem.setVisible(visible);
                break;
            }
        }

    }

    /**
     * 
     * 
     * PopupMenu显示界面
     */
    public void show(View anchor) {
        // With no main items nothing is shown, even if top items exist.
        if (mItems.size() == 0) {
            if (SuningLog.logEnabled) {
                SuningLog.e("PopupMenu", "No menu to display.");
            }
            // 菜单项为空
            return;
        }
        // The window is configured and the strip is rebuilt before the main row, and all of this
        // happens before the window is displayed.
        preShow();
        addShareAndRefresh();
        // The adapter serves only as a view factory: each call passes a null convertView, so every
        // item gets a freshly inflated view.
        TopMenuItemAdapter adapter = new TopMenuItemAdapter(mContext, mItems);
        int len = mItems.size();
        // Clearing first keeps repeated show calls from stacking duplicate rows.
        mItemContainer.removeAllViews();
        for (int i = 0; i < len; i++) {
            final int pos = i;
            View view = adapter.getView(i, null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemSelectedListener must have been called before any click, because
                    // mListener is used without a check.
                    mListener.onItemSelected(mItems.get(pos));
                    dismiss();
                }
            });
            mItemContainer.addView(view);
        }
        // The popup is placed at the top of the decor view with zero offsets, so the anchor
        // argument plays no part in positioning.
        View parent = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }
    
    /**
     * Builds one view per top item, wiring each one like a main item, and hides the wrapper when
     * the list is empty.
     */
    private void addShareAndRefresh(){
        if (mTopItems == null || mTopItems.isEmpty()) {
            //刷新和分享为空
            mLayoutShareRefresh.setVisibility(View.GONE);
            return;
        }
        mShareRefreshContainer.removeAllViews();
        MenuRefreshItemAdapter adapter = new MenuRefreshItemAdapter(mContext, mTopItems);
        int len = mTopItems.size();
        for (int i = 0; i < len; i++) {
            final int pos = i;
            View view = adapter.getView(i, null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemSelected(mTopItems.get(pos));
                    dismiss();
                }
            });
            // One spacer of 150 by 10 pixels goes before the second item only. For three items the
            // order is item0, spacer, item1, item2, and a single item gets no spacer.
            if (i==1) {
                View img = new View(mContext);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(2*75, 10);
                mShareRefreshContainer.addView(img,param);
            }
            mShareRefreshContainer.addView(view);
        }
        // Restores visibility, because an earlier show with no top items may have set it to GONE.
        mLayoutShareRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * 配置弹出框
     */
    private void preShow() {
        // The window fills the screen, so the translucent background view catches taps around the
        // menu.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // This setting lets the touch interceptor receive ACTION_OUTSIDE events.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.cpt_transparent));
    }

    /**
     * Does nothing when the popup is not showing, so the item and backdrop handlers can call it
     * freely.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置子item点击事件
     * 
     * @param listener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 菜单项视图缓存
     */
    static class ViewHolder {
        LinearLayout container;
        TextView title;
        TextView mark;
        ImageView icon;
    }

    /**
     * 菜单适配器
     */
    private class TopMenuItemAdapter extends ArrayAdapter<MenuItem> {

        /**
         * Passes resource id 0 because getView inflates its own layout and never uses the
         * adapter's resource.
         */
        public TopMenuItemAdapter(Context context, List<MenuItem> listItems) {
            super(context, 0, listItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // show always passes null here, so this branch always runs there; the tag branch
            // serves only callers that recycle views.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.cpt_list_item_satellite_menu_top, parent, false);
                viewHolder.container = (LinearLayout) convertView
                        .findViewById(R.id.layout_cpt_list_top_menu_container);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.cpt_icon_top);
                viewHolder.mark = (TextView) convertView.findViewById(R.id.cpt_mark_top);
                viewHolder.title = (TextView) convertView.findViewById(R.id.cpt_title_top);

                // Each item is forced to one fifth of the screen width, so five items span the
                // full width.
                viewHolder.container.getLayoutParams().width = mWidth;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // 获取菜单项
            MenuItem menuItem = getItem(position);
            // A null item keeps its slot but hides the icon, badge and title.
            if (menuItem == null) {
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.mark.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.GONE);
                return convertView;
            }

            // 加载图标
            if (menuItem.getIcon() != null) {
                viewHolder.icon.setImageDrawable(menuItem.getIcon());
                viewHolder.icon.setVisibility(View.VISIBLE);

            } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
                // With no drawable, a non-empty URL is handed to Meteor to load into the icon
                // view.
                Meteor.with(mContext).loadImage(menuItem.getIconUrl(),
                        viewHolder.icon);
                viewHolder.icon.setVisibility(View.VISIBLE);

            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }

            // 加载角标
            if (menuItem.getMarkText() == null) {
                // INVISIBLE still reserves the badge's space in the layout, unlike GONE.
                viewHolder.mark.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mark.setVisibility(View.VISIBLE);
                // The == compares references, but both branches leave an empty badge text when the
                // mark is empty.
                if (menuItem.getMarkText() == "") {
                    viewHolder.mark.setText("");
                }
                else {
                    viewHolder.mark.setText(menuItem.getMarkText());
                }
            }

            // 加载标题
            viewHolder.title.setText(menuItem.getTitle());
            return convertView;
        }

    }

    /**
     * 菜单项点击事件
     */
    public interface OnItemSelectedListener {
        /**
         * The listener receives the MenuItem object from either list, so callers tell items apart
         * by getItemId.
         */
        public abstract void onItemSelected(MenuItem tag);
    }
}
