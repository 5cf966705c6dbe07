/*
 * Builds and shows a drop-down list menu in a PopupWindow over an Activity. Callers add MenuItem
 * entries through the add and addFontIcon overloads, and each of these ends by appending to
 * mItems. show then copies the visible entries into a MenuItemAdapter, binds it to the ListView
 * captured by setContentView, and either anchors the window below a view or centers it. While the
 * new style is showing, the Activity window is dimmed, and the dismiss listener undoes that. Each
 * method first asks PatchProxy whether a replacement handles the call and returns that result if
 * it does; several paths cast the context to Activity, so it must be one.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.view.NumDotTextView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PopupMenuImp implements IPopupMenu {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private ListView mItemsView;
    private Context mContext;
    private List<MenuItem> mItems;
    private PopupMenu.OnItemSelectedListener mListener;
    /**
     * Screen scaledDensity, read once in the constructor. It multiplies mWidth and mXoff, so those
     * two are in density-independent units, while mYoff is used as raw pixels.
     */
    private float mScale;
    /**
     * Popup width, scaled by mScale at each show: 180 at scale 3.0 gives 540 px. The old style
     * sets 145.
     */
    private int mWidth = 180;
    /**
     * Horizontal drop-down offset, scaled by mScale: -143 at scale 2.0 shifts the popup 286 px
     * left of the anchor.
     */
    private int mXoff = -143;
    /**
     * Vertical drop-down offset in pixels, passed on unscaled.
     */
    private int mYoff = 8;
    /**
     * Picks the window and row layouts, the animation, and whether the background can dim.
     */
    private boolean isNewStyle = true;
    /**
     * When true, the Activity window is neither dimmed on show nor restored on dismiss.
     */
    private boolean alphaNoChange = false;


    /**
     * Builds a new-style menu that dims the background. It matches the three-argument constructor
     * called with true and false, except that its dismiss listener also consults PatchProxy.
     */
    public PopupMenuImp(Context context) {
        this.mContext = context;
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Reading the display metrics here fixes mScale for the menu's lifetime.
        wm.getDefaultDisplay().getMetrics(metric);
        mScale = metric.scaledDensity;
        mItems = new ArrayList<MenuItem>();
        mPopupWindow = new PopupWindow(context);
        // Touches outside the window close it and are consumed; any other touch returns false, so
        // the window handles it normally.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2096, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Undoes the dimming that preShow applied. This runs for every dismissal, whether
                // it comes from an outside touch, an item click or dismiss().
                if (!alphaNoChange) {
                    backgroundAlpha(1f);
                    ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });
        // setContentView also captures the ListView that show later fills.
        setContentView(LayoutInflater.from(context).inflate(R.layout.cpt_layout_satellite_menu, null));
    }

    /**
     * Keeps background dimming on.
     */
    public PopupMenuImp(Context context, boolean isNewStyle) {
        this(context, isNewStyle, false);
    }

    /**
     * @param context
     * @param isNewStyle    新PopMenu样式
     * @param alphaNoChange 不变暗
     */
    public PopupMenuImp(Context context, boolean isNewStyle, boolean alphaNoChange) {
        this.mContext = context;
        this.isNewStyle = isNewStyle;
        this.alphaNoChange = alphaNoChange;
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        mScale = metric.scaledDensity;
        mItems = new ArrayList<MenuItem>();
        mPopupWindow = new PopupWindow(context);
        // Outside touches dismiss the popup and are consumed; other touches return false and go to
        // the window.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2098, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses preShow's dimming on every dismissal unless dimming was turned off.
                if (!PopupMenuImp.this.alphaNoChange) {
                    backgroundAlpha(1f);
                    ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });
        // The old style swaps in a narrower width and different offsets (145, -106, 9) plus its
        // own layout; either layout needs a ListView with id items.
        if (isNewStyle) {
            setContentView(LayoutInflater.from(context).inflate(R.layout.cpt_layout_satellite_menu, null));
        } else {
            mWidth = 145;
            mXoff = -106;
            mYoff = 9;
            setContentView(LayoutInflater.from(context).inflate(R.layout.cpt_layout_satellite_menu_old, null));
        }

    }

    /**
     * 设置PopMenu的布局
     */
    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2078, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // show sets its adapter on this ListView, so a layout passed here needs a ListView with id
        // items.
        mItemsView = (ListView) view.findViewById(R.id.items);
        mPopupWindow.setContentView(view);
    }

    /**
     * 添加一个Item
     *
     * @param itemId      Item的Id
     * @param titleResId  标题资源id
     * @return
     */
    @Override
    public MenuItem add(int itemId, int titleResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, titleResId}, this, changeQuickRedirect, false, 2079, new Class[]{Integer.TYPE, Integer.TYPE}, MenuItem.class);
        return proxy.isSupported ? (MenuItem) proxy.result : add(itemId, mContext.getString(titleResId));
    }

    /**
     * 添加一个Item
     *
     * @param itemId Item的Id
     * @param title  标题
     * @return
     */
    @Override
    public MenuItem add(int itemId, String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, title}, this, changeQuickRedirect, false, 2080, new Class[]{Integer.TYPE, String.class}, MenuItem.class);
        // The String third argument selects the icon-URL overload, so the item gets no drawable
        // icon.
        return proxy.isSupported ? (MenuItem) proxy.result : add(itemId, title, "");
    }

    /**
     * 添加一个Item
     *
     * @param itemId      Item的Id
     * @param titleResId  标题资源Id
     * @param iconResId   图标资源Id
     * @return
     */
    @Override
    public MenuItem add(int itemId, int titleResId, int iconResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, titleResId, iconResId}, this, changeQuickRedirect, false, 2081, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem.class);
        // Resources.getDrawable throws for an id that is not a drawable, so 0 is not accepted for
        // the icon here, unlike the gift id in the next overload.
        return proxy.isSupported ? (MenuItem) proxy.result : add(itemId, mContext.getString(titleResId), mContext.getResources().getDrawable(iconResId));
    }

    /**
     * 添加一个Item
     *
     * @param itemId      Item的Id
     * @param titleResId  标题资源Id
     * @param iconResId   图标资源Id
     * @param giftIconResId 图标资源Id(小图标，只在image不为null的状态展示在右，可为0)
     * @return
     */
    @Override
    public MenuItem add(int itemId, int titleResId, int iconResId, int giftIconResId) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{itemId, titleResId, iconResId, giftIconResId}, this, changeQuickRedirect, false, 2082, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem.class);
        // A gift id of 0 or less means no gift icon: it becomes null, and the row hides icon_gift.
        return proxy.isSupported ? (MenuItem) proxy.result : add(
                itemId,
                mContext.getString(titleResId),
                mContext.getResources().getDrawable(iconResId),
                giftIconResId > 0 ? mContext.getResources().getDrawable(giftIconResId) : null);
    }

    /**
     * 添加一个Item
     *
     * @param itemId   Item的Id
     * @param title    标题
     * @param iconDraw 图标
     * @return
     */
    @Override
    public MenuItem add(int itemId, String title, Drawable iconDraw) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, title, iconDraw}, this, changeQuickRedirect, false, 2083, new Class[]{Integer.TYPE, String.class, Drawable.class}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        // Each add creates a new item even when itemId repeats; later lookups by id act only on
        // the first match.
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIcon(iconDraw);

        mItems.add(item);

        return item;

    }

    /**
     * Same as the three-argument drawable overload, plus a second drawable that the row shows in
     * icon_gift when it is not null.
     */
    public MenuItem add(int itemId, String title, Drawable iconDraw, Drawable iconDraw2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, title, iconDraw, iconDraw2}, this, changeQuickRedirect, false, 2084, new Class[]{Integer.TYPE, String.class, Drawable.class, Drawable.class}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIcon(iconDraw);
        item.setGiftIcon(iconDraw2);

        mItems.add(item);

        return item;

    }

    @Override
    public MenuItem addFontIcon(int itemId, int titleResId, String iconFont) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, titleResId, iconFont}, this, changeQuickRedirect, false, 2085, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        // Stores the title and icon-font string, but no drawable or URL.
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(mContext.getString(titleResId));
        item.setIconFont(iconFont);
        mItems.add(item);
        return item;
    }

    @Override
    public MenuItem addFontIcon(int itemId, String title, String iconFont, String iconCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, title, iconFont, iconCode}, this, changeQuickRedirect, false, 2086, new Class[]{Integer.TYPE, String.class, String.class, String.class}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        // The third argument is stored as the icon URL and the fourth as the icon font, so the row
        // loads the third argument as an image.
        item.setIconUrl(iconFont);
        item.setIconFont(iconCode);
        mItems.add(item);
        return item;
    }

    /**
     * 添加一个Item
     *
     * @param itemId
     * @param title
     * @param iconUrl
     * @return
     */
    @Override
    public MenuItem add(int itemId, String title, String iconUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemId, title, iconUrl}, this, changeQuickRedirect, false, 2087, new Class[]{Integer.TYPE, String.class, String.class}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        // getView loads this URL with Meteor only when the item has no drawable icon.
        item.setIconUrl(iconUrl);
        mItems.add(item);
        return item;
    }

    /**
     * 清空当前的条目
     */
    @Override
    public void removeAllMenuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears only the stored list; a popup already showing keeps its adapter's own list until
        // the next show.
        mItems.clear();
    }


    /**
     * 更新消息数量标记
     *
     * @param itemId 当前消息itemId
     * @param mark   新的消息数量标记文字
     */
    @Override
    public void updateMessageItem(int itemId, String mark) {
        if (PatchProxy.proxy(new Object[]{itemId, mark}, this, changeQuickRedirect, false, 2089, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        // Only the first item with this id changes.
        for (MenuItem item : mItems) {
            if (item.getItemId() == itemId) {
                item.setMarkText(mark);
                break;
            }
        }
        // The adapter list holds the same MenuItem objects as mItems, so notifying it is enough to
        // redraw the new mark. Before the first show there is no adapter, and the change appears
        // when show builds one.
        if (mItemsView == null || mItemsView.getAdapter() == null) {
            return;
        }
        //更新
        ((ArrayAdapter) mItemsView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * 设置section是否可见
     *
     * @param itemId
     * @param visible
     */
    @Override
    public void setMenuItemVisible(int itemId, boolean visible) {
        if (PatchProxy.proxy(new Object[]{itemId, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2090, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        // show reads visibility only when it builds the adapter list, so a change appears on the
        // next show, not in a popup already open.
        for (MenuItem item : mItems) {
            if (item.getItemId() == itemId) {
                item.setVisible(visible);
                break;
            }
        }
    }

    /**
     * 展示window
     *
     * @param view
     */
    @Override
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2091, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no items at all, nothing is shown and nothing is dimmed. Items that exist but are
        // all hidden still open an empty popup.
        if (mItems.size() == 0) {
            if (SuningLog.logEnabled) {
                SuningLog.e("PopupMenu", "No menu to display.");
            }
            return;
        }
        // preShow runs before every display, so width, focus and dimming reflect the current
        // settings.
        preShow();

        // Filtering into a new list means hidden items take no row, and click positions count only
        // visible rows.
        List<MenuItem> items = new ArrayList<MenuItem>();
        for (MenuItem info : mItems) {
            if (info.isVisible()) {
                items.add(info);
            }
        }
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, items);
        mItemsView.setAdapter(adapter);
        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2099, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is called first, then the click is recorded, and then the popup
                // closes, even when no listener is set.
                if (mListener != null && mItemsView.getAdapter() != null) {
                    Object obj = mItemsView.getAdapter().getItem(position);
                    if (obj != null && obj instanceof MenuItem) {
                        mListener.onItemSelected((MenuItem) obj);
                        setSNPMClick((MenuItem) obj, position);
                    }
                }
                mPopupWindow.dismiss();
            }
        });

        // Without an anchor, the popup is centered on the Activity's decor view.
        if (view == null) {
            View v = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        } else {
            // Example: the new style at scale 2.0 gives an x offset of (int)(-143 * 2.0) = -286 px
            // and a y offset of 8 px.
            mPopupWindow.showAsDropDown(view, (int) (mXoff * mScale), mYoff);
        }
    }

    /*
     * SNPM click
     */
    private void setSNPMClick(MenuItem item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2092, new Class[]{MenuItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String name = "comclick";
        String rendString0 = "pageid$@$modid$@$eleid$@$text";
        String rendString = "afpjUEfaab$@$function$@$" + (position + 1) + "$@$" + item.getTitle();    // strAdId,modeId,position+1,text
        String pageflag;

        // Unless the context's class simple name is WXPageActivity, one more name and its matching
        // value are appended, so both strings keep the same number of fields.
        if (!TextUtils.equals("WXPageActivity", mContext.getClass().getSimpleName())) {

            pageflag = "$@$" + "new_pg_nm";
            rendString0 = rendString0 + pageflag;

            pageflag = "$@$" + "pgtitle=基础更多组件;pgcate=10009;pageid=afpjUEfaab";
            rendString = rendString + pageflag;
        }
        StatisticsProcessor.setCustomEvent(name, rendString0, rendString);
        SuningLog.w("----SNPM---Click---->> " + rendString);
    }

    private void preShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast truncates toward zero: 145 at scale 1.5 gives 217 px.
        int width = (int) (mWidth * mScale);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Outside-touchable lets ACTION_OUTSIDE reach the constructor's interceptor, which
        // dismisses the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.cpt_transparent));
        if (isNewStyle) {
            mPopupWindow.setAnimationStyle(R.style.satelitPopupwindow);
            // Only the new style dims, and only here; the dismiss listener restores alpha 1 and
            // clears the flag.
            if (!alphaNoChange) {
                backgroundAlpha(0.5f);
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } else {
            mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        }
    }

    /*
     * 添加背景变暗方法
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        if (PatchProxy.proxy(new Object[]{new Float(bgAlpha)}, this, changeQuickRedirect, false, 2094, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes the alpha of the whole Activity window: 0.5 on show and 1 on dismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 关闭window
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing fires the dismiss listener, so the background is restored as well.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置宽度
     *
     * @param width
     */
    @Override
    public void setWidth(int width) {
        // Takes effect on the next show, when preShow scales it by mScale.
        this.mWidth = width;
    }

    /**
     * 设置主题
     *
     * @param isBlackTheme true： 黑色的，false ： 白色的
     */
    @Override
    public void setBlackTheme(boolean isBlackTheme) {

    }

    @Override
    public void setDropDownOff(int xoff, int yoff) {
        // xoff is scaled by mScale at show time; yoff is used as pixels.
        this.mXoff = xoff;
        this.mYoff = yoff;
    }

    /**
     * 设置条目被选中的响应事件
     *
     * @param listener
     */
    @Override
    public void setOnItemSelectedListener(PopupMenu.OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds one row's views; getView builds a new holder on each call and does not keep it.
     */
    static class ViewHolder {

        public TextView title;

        public ImageView icon;

        public ImageView icon_gift;

        public TextView mark;
    }

    /**
     * Renders the visible MenuItems that show passes in, using the row layout that matches
     * isNewStyle.
     */
    private class MenuItemAdapter extends ArrayAdapter<MenuItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("unchecked")
        public MenuItemAdapter(Context context, List<MenuItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 2100, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // A fresh row is inflated on every call, and convertView is not reused.
            if (isNewStyle) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_satellite_menu, parent, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_satellite_menu_old, parent, false);
            }
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // icon_gift may be absent from the row layout, so it is null-checked wherever it is
            // used.
            holder.icon_gift = (ImageView) convertView.findViewById(R.id.icon_gift);
            holder.mark = (TextView) convertView.findViewById(R.id.mark);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            if (holder.mark instanceof NumDotTextView) {
                ((NumDotTextView) holder.mark).setStyleDot(11);
            }
            MenuItem item = getItem(position);
            // A null item hides every part of the row.
            if (item == null) {
                holder.icon.setVisibility(View.GONE);
                if (holder.icon_gift != null) {
                    holder.icon_gift.setVisibility(View.GONE);
                }
                holder.mark.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                return convertView;
            }

            // Icon choice: a drawable wins; otherwise a non-empty URL is loaded with Meteor;
            // otherwise the icon view is hidden.
            if (item.getIcon() != null) {
                holder.icon.setImageDrawable(item.getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    Meteor.with(mContext).loadImage(item.getIconUrl(), holder.icon);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            }
            if (holder.icon_gift != null) {
                if (item.getGiftIcon() != null) {
                    holder.icon_gift.setImageDrawable(item.getGiftIcon());
                    holder.icon_gift.setVisibility(View.VISIBLE);
                } else {
                    holder.icon_gift.setVisibility(View.GONE);
                }
            }

            // A null mark keeps its space but stays invisible. Any non-null mark, including an
            // empty one, shows the mark view with that text.
            if (null == item.getMarkText()) {   //如果为空，则隐藏这个类目 一开始不显示
                holder.mark.setVisibility(View.INVISIBLE);
            } else {
                holder.mark.setVisibility(View.VISIBLE);
                if (item.getMarkText() == "") {
                    holder.mark.setText("");
                } else {
                    holder.mark.setText(item.getMarkText());
                }
            }

            holder.title.setText(item.getTitle());
            return convertView;
        }
    }
}
