/*
 * Builds and shows a popup list of menu items for the web view screen. Callers add MenuItem
 * entries through one of the add overloads and may set a width and a selection listener. They then
 * call show, which sizes the popup, binds the items through MenuItemAdapter, and either drops the
 * popup below an anchor view or centres it in the activity. Tapping a row reports that item to the
 * listener and closes the popup, and a touch outside the popup also closes it. The adapter and the
 * click handler share one item list, so a row's position maps straight to its item.
 */
package com.mivaro.mobile.supperguide.base.webview.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.webview.model.MenuItem;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class WebViewPopupMenu {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be an Activity whenever show is called with a null anchor, because it is cast to one
     * there.
     */
    private Context mContext;

    private PopupWindow mPopupWindow;
    /**
     * Grows with each add and is never cleared here, so every show lists all items added so far.
     */
    private List<MenuItem> mItems;
    /**
     * Set by setContentView; show needs it, so the layout passed in must contain a ListView with
     * the id items.
     */
    private ListView mItemsView;

    private WindowManager mWindowManager;
    protected LayoutInflater mInflater;

    private OnItemSelectedListener mListener;

    /**
     * Popup width in scaled pixels. preShow multiplies it by mScale, so 150 at a scaledDensity of
     * 2.0 gives 300 px.
     */
    private int mWidth = 150;
    /**
     * Read once in the constructor, so a later change to the font scale is not picked up.
     */
    private float mScale;

    public WebViewPopupMenu(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // scaledDensity includes the user's font-size setting, so the popup width and offset grow
        // with larger fonts as well as with denser screens.
        mScale = dm.scaledDensity;

        mItems = new ArrayList<>();

        mPopupWindow = new PopupWindow(context);
        // Closes the popup on ACTION_OUTSIDE and consumes that touch; any other touch returns
        // false and is left to the popup.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 25329, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The root is inflated with no parent, so its own layout params are dropped and the
        // popup's size comes from preShow instead.
        View rootView = mInflater.inflate(R.layout.webview_popup_menu, null);
        setContentView(rootView);
    }

    public void setContentView(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 25320, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mItemsView = (ListView) root.findViewById(R.id.items);

        mPopupWindow.setContentView(root);
    }

    /**
     * Items are appended in call order, which is also display order. Duplicate ids are not
     * checked, and each one gets its own row.
     */
    public MenuItem add(int itemId, String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(itemId), title}, this, changeQuickRedirect, false, 25321, new Class[]{Integer.TYPE, String.class}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        mItems.add(item);
        return item;
    }

    public int size() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25322, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mItems != null ? this.mItems.size() : 0;
    }

    public MenuItem add(int itemId, int titleRes, boolean showCircle) {
        // The boolean goes to PatchProxy boxed as a Byte of 1 or 0, while its declared class stays
        // boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(itemId), new Integer(titleRes), new Byte(showCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25323, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        // The string resource is resolved now, so the title keeps the text it had when it was
        // added.
        item.setTitle(mContext.getString(titleRes));
        item.setShowCircle(showCircle);
        mItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, int titleRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(itemId), new Integer(titleRes)}, this, changeQuickRedirect, false, 25324, new Class[]{Integer.TYPE, Integer.TYPE}, MenuItem.class);
        // Same as the three-argument form with the unread dot turned off.
        return proxy.isSupported ? (MenuItem) proxy.result : add(itemId, titleRes, false);
    }

    public MenuItem add(int itemId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(itemId)}, this, changeQuickRedirect, false, 25325, new Class[]{Integer.TYPE}, MenuItem.class);
        if (proxy.isSupported) {
            return (MenuItem) proxy.result;
        }
        // Adds an item with no title; the adapter then hides that row's title view.
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        mItems.add(item);
        return item;
    }

    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 25326, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing with no items is a caller error, and it throws before any popup setting is
        // touched.
        if (mItems.size() == 0)
            throw new IllegalStateException(
                    "PopupMenu#add was not called with a menu item to display.");

        // preShow runs before the adapter is bound, so size, focus and outside-touch settings are
        // in place when the window appears.
        preShow();

        // A fresh adapter is built on each call over the same list, so items added since the last
        // show appear.
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, mItems);
        mItemsView.setAdapter(adapter);

        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 25330, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // position indexes mItems directly because the adapter wraps that same list.
                    mListener.onItemSelected(mItems.get(position));
                }
                // The popup closes after the listener is told, and also when no listener is set.
                mPopupWindow.dismiss();
            }
        });

        // With no anchor the popup is centred on the activity window. Otherwise it drops below the
        // anchor, shifted left by 91 scaled pixels (for example -182 px at a scale of 2.0).
        if (anchor == null) {
            Activity activity = (Activity) mContext;
            View decorView = activity.getWindow().getDecorView();
            mPopupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        } else {
            mPopupWindow.showAsDropDown(anchor, (int) (-91 * mScale), 0);
        }
    }

    private void preShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int xPos = (int) (mWidth * mScale);
        mPopupWindow.setWidth(xPos);
        // Height wraps the list, so the popup is as tall as its rows.
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Touchable and outside-touchable together let touches beyond the popup reach the
        // interceptor as ACTION_OUTSIDE.
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        // A ColorDrawable created with no colour is transparent, so only the layout's own
        // background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the popup was never shown or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setWidth(int width) {
        // Takes effect only at the next show, because only preShow reads it.
        mWidth = width;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // May be null; a row tap then only closes the popup.
        this.mListener = listener;
    }

    private class MenuItemAdapter extends ArrayAdapter<MenuItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MenuItemAdapter(Context context, List<MenuItem> objs) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // the default one.
            super(context, 0, objs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 25331, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder holder;
            // Child views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.webview_menu_list_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.unread_reminder = (ImageView) convertView.findViewById(R.id.unread_reminder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MenuItem item = getItem(position);

            if (item.getIcon() != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(item.getIcon());
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            // An icon URL overrides the drawable branch above: the icon is made visible and the
            // loaded image replaces any drawable already set.
            if (!TextUtils.isEmpty(item.getIconStr())) {
                holder.icon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().displayImage(mContext, (Object) item.getIconStr(), holder.icon);
            }

            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }

            if (item.isShowCircle()) {
                holder.unread_reminder.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so titles line up whether or
                // not the dot shows.
                holder.unread_reminder.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views in that row's tag, so getView skips findViewById on recycled
     * rows.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        ImageView unread_reminder;
    }

    public interface OnItemSelectedListener {
        public abstract void onItemSelected(MenuItem item);
    }
}
