/*
 * Fills popup-menu rows from MenuItem data as MenuItemAdapter does, but adds a TextView that draws
 * an icon-font glyph from the item's unicode through IconFontUtils. getView picks one icon source
 * per row: the Drawable while the icon-font flag is off, otherwise the glyph when unicode is
 * non-empty, otherwise none. A non-empty image address then overrides that choice with a Meteor
 * load into the ImageView. Rows are recycled through a ViewHolder tag, and title and badge
 * handling match MenuItemAdapter.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.MessageNumUtil;
import com.mivaro.mobile.util.IconFontUtils;

import java.util.List;

/**
 * MenuItemAdapterNew
 */
public class MenuItemAdapterNew extends BaseAdapter {
    /**
     * Robust hot-patch hook; a patch that claims getCount, getItem or getView replaces that
     * method's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * mContext
     */
    private Context mContext;
    /**
     * mInflater
     */
    private LayoutInflater mInflater;
    /**
     * mItemList
     */
    private List<MenuItem> mItemList;

    /**
     * 构造函数 初始化
     * @param context context
     * @param list 菜单数据
     */
    public MenuItemAdapterNew(Context context, List<MenuItem> list) {
        // The list is held by reference, and the context is kept for Meteor image loads.
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItemList = list;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32409,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }

        // A null list counts as zero rows.
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public MenuItem getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,32410,new Class[]{Integer.TYPE},MenuItem.class);
        if(result.isSupported){
            return (MenuItem) result.result;
        }

        // An out-of-range position yields null, and getView then hides every child of that row.
        if (mItemList != null && position < mItemList.size()) {
            return mItemList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,32411,new Class[]{Integer.TYPE,View.class,ViewGroup.class},View.class);
        if(result.isSupported){
            return (View) result.result;
        }

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the row layout that also holds tv_ttf_pop_menu. It is inflated without a
            // parent, so the root's layout_ attributes are not applied.
            convertView = mInflater.inflate(R.layout.ucwv_webview_menu_list_item_new, null);
            holder.icon = convertView.findViewById(R.id.icon_ucwv_pop_menu);
            holder.tvTextIconfont = convertView.findViewById(R.id.tv_ttf_pop_menu);
            holder.title = convertView.findViewById(R.id.title_ucwv_item_pop_menu);
            holder.unread_reminder = convertView.findViewById(R.id.img_ucwv_msg_reminder);
            holder.unreadMsgNum = convertView.findViewById(R.id.tv_ucwv_msg_reminder);
            convertView.setTag(holder);
        } else {
            // Assumes every offered view came from this adapter and carries this class's
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        MenuItem item = getItem(position);

        // An item with both a Drawable and a unicode shows the glyph, because setUnicode turned
        // the flag on. With the flag on but unicode empty, the item falls to the last branch and
        // shows no icon.
        if (item != null && item.getIcon() != null && !item.isTextTTf()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.tvTextIconfont.setVisibility(View.GONE);
            holder.icon.setImageDrawable(item.getIcon());
        } else if(item != null && !TextUtils.isEmpty(item.getUnicode()) && item.isTextTTf()) {
            holder.icon.setVisibility(View.GONE);
            holder.tvTextIconfont.setVisibility(View.VISIBLE);
            IconFontUtils.setIconFont(holder.tvTextIconfont, item.getUnicode());
        }else{
            holder.tvTextIconfont.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        }

        // Runs after the choice above, so an address overrides a glyph or a Drawable; the text
        // view is hidden again so only one icon shows.
        if (item != null && !TextUtils.isEmpty(item.getIconStr())) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.tvTextIconfont.setVisibility(View.GONE);
            Meteor.with(mContext).loadImage(item.getIconStr(), holder.icon);
        }

        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if(item != null && item.isShowNumText() && !TextUtils.isEmpty(item.getNumText())){
            if (SuningLog.logEnabled) {
                SuningLog.e("---message---", "WebViewPopupMenu showNumText");
            }
            // Same rule as MenuItemAdapter: a displayed count longer than one character uses
            // icon2, and a single character uses icon1.
            String msTxt = MessageNumUtil.getMessageNum(item.getNumText());
            if(msTxt.length() > 1){
                holder.unreadMsgNum.setBackgroundResource(R.drawable.img_ucwv_msg_remind_icon2);
            }else{
                holder.unreadMsgNum.setBackgroundResource(R.drawable.img_ucwv_msg_remind_icon1);
            }
            holder.unreadMsgNum.setText(msTxt);
            holder.unreadMsgNum.setVisibility(View.VISIBLE);
            // The count and the dot never show together.
            holder.unread_reminder.setVisibility(View.GONE);

        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e("---message---", "WebViewPopupMenu hide NumText");
            }
            holder.unreadMsgNum.setVisibility(View.GONE);
            // Reached only when the count badge is hidden.
            if (item != null && item.isShowCircle()) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewPopupMenu showCircle");
                }
                holder.unread_reminder.setVisibility(View.VISIBLE);
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewPopupMenu hideCirce");
                }
                holder.unread_reminder.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {
        /**
         * icon
         */
        ImageView icon;

        /**
         * Holds the icon-font glyph; it is visible only when the row uses unicode and has no image
         * address.
         */
        TextView tvTextIconfont;
        /**
         * title
         */
        TextView title;

        /**
         * 写红点
         */
        ImageView unread_reminder;

        /**
         * 写消息提示
         */
        TextView unreadMsgNum;
    }

}
