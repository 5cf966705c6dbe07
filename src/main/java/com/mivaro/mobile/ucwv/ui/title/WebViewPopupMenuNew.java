/*
 * Builds and shows a full-width dropdown menu window for the web view screen. Callers fill a list
 * of MenuItem objects through the add overloads and register a selection listener. show then binds
 * that list to a grid, optionally fills a row of attention icons, sizes a status-bar spacer and
 * opens the window at the top of the activity. While the menu is open the activity window is
 * dimmed to half alpha, and the dismiss listener restores full alpha, so the outside tap, close
 * icon, item tap and attention tap all end undimmed. updateMsgNum can change the message-center
 * badge after show and refreshes the grid.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.HeadAttentionHelper;
import com.mivaro.mobile.components.view.header.HeadIocnBean;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.utils.SPMUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多弹窗
 * 新版弹窗
 */
public class WebViewPopupMenuNew implements IWebViewMoreMenu {
    /**
     * Handed to each PatchProxy.proxy call made by the outer class's methods as the redirect
     * target for that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LayoutInflater mInflater;

    private PopupWindow mPopupWindow;
    private GridView mItemsView;
    /**
     * Ordered menu entries. A grid position is used as an index into this list, so the order of
     * add calls sets both the display order and the position passed to the listener.
     */
    private List<MenuItem> mItems;
    private IWebViewMoreMenu.OnItemSelectedListener mListener;
    private ImageView mImgClose;
    private HeadAttentionLayout mLayoutHeadAttention;
    private Context mContext;
    /**
     * Spacer at the top of the inflated layout whose height show sets to the status bar height, so
     * the menu content starts below the status bar area.
     */
    private View mStatusBarView;

    /**
     * Inflates the layout once and wires the outside-touch, dismiss and close-icon handlers. show
     * casts the context to Activity, so an Activity context is expected.
     */
    public WebViewPopupMenuNew(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The arguments go to PatchProxy with a per-method id. If it reports isSupported,
                // its result is returned and the local logic is skipped; every method below opens
                // with the same guard.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 32470, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // ACTION_OUTSIDE arrives because preShow calls setOutsideTouchable(true).
                // Consuming it and dismissing closes the menu on a tap outside, while returning
                // false lets every other touch reach the content.
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        View view = mInflater.inflate(R.layout.ucwv_layout_popup_menu_new, null);
        mItemsView = (GridView) view.findViewById(R.id.grid_view_ucwv_top_menus);
        mImgClose = (ImageView) view.findViewById(R.id.img_ucwv_close_pop_menu);
        mStatusBarView = view.findViewById(R.id.view_statusbar_placeholder);
        mLayoutHeadAttention = (HeadAttentionLayout) view.findViewById(R.id.layout_ucwv_head_attention_new);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32471, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Undoes the 0.5 alpha set in preShow; this runs for any dismissal, whatever
                // triggered it.
                setBackgroundAlpha(1f);
            }
        });
        mImgClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32472, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    public void updateMsgNum(boolean isShowNum, String numText) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isShowNum ? (byte) 1 : (byte) 0), numText}, this, changeQuickRedirect, false, 32453, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---message---", "WebViewPopupMenu updateMsgNum into");
            SuningLog.e("---message---", "WebViewPopupMenu mItems = " + mItems);
            SuningLog.e("---message---", "WebViewPopupMenu isShowNum = " + isShowNum);
            SuningLog.e("---message---", "WebViewPopupMenu numText = " + numText);
        }
        if (mItems != null) {
            MenuItem menuItem;
            for (int i = 0; i < mItems.size(); i++) {
                menuItem = mItems.get(i);
                // The match is made on the title text equal to the localized msg_center_tab
                // string, not on the item id. The item must therefore have been added with exactly
                // that title, and only the first match is updated.
                if (mContext.getString(R.string.msg_center_tab).equals(menuItem.getTitle())) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("---message---", "WebViewPopupMenu find item");
                    }
                    menuItem.setShowMsgNum(isShowNum, numText);
                    break;
                }
            }
            // The grid has an adapter only after show has run. Before that, only the item itself
            // changes, and the next show builds a new adapter that reads the updated item.
            if (mItemsView != null && mItemsView.getAdapter() != null) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "list and adapter not null");
                }
                ((MenuItemAdapterNew) mItemsView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses the title string as given, with no resource lookup, and leaves badge and circle flags
     * unset.
     */
    @Override
    public MenuItem add(int itemId, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, title}, this, changeQuickRedirect, false, 32454, new Class[]{int.class, String.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        mItems.add(item);
        return item;
    }

    @Override
    public int getSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32455, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Returns the number of added items, or 0 if the list is null.
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Resolves the title from the string resource and stores the badge flag and text on the item.
     */
    @Override
    public MenuItem add(int itemId, int titleResId, boolean isShowNum, String numText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, titleResId, new Byte(isShowNum ? (byte) 1 : (byte) 0), numText}, this, changeQuickRedirect, false, 32456, new Class[]{int.class, int.class, boolean.class, String.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(mContext.getString(titleResId));
        item.setShowMsgNum(isShowNum, numText);
        mItems.add(item);
        return item;
    }

    /**
     * Resolves the title from the resource and stores the circle flag.
     */
    @Override
    public MenuItem add(int itemId, int titleResId, boolean showCircle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, titleResId, new Byte(showCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32457, new Class[]{int.class, int.class, boolean.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(mContext.getString(titleResId));
        item.setShowCircle(showCircle);
        mItems.add(item);
        return item;
    }

    /**
     * Delegates with showCircle false, so the three-argument overload's proxy guard also runs.
     */
    @Override
    public MenuItem add(int itemId, int titleResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, titleResId}, this, changeQuickRedirect, false, 32458, new Class[]{int.class, int.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        return add(itemId, titleResId, false);
    }

    /**
     * Besides the resolved title, stores the unicode string and sets the TTf flag to true.
     */
    public MenuItem add(int itemId, int titleResId, String unicode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, titleResId, unicode}, this, changeQuickRedirect, false, 32459, new Class[]{int.class, int.class, String.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(mContext.getString(titleResId));
        item.setUnicode(unicode);
        item.setTextTTf(true);
        mItems.add(item);
        return item;
    }

    /**
     * Only the id is set; the title stays unset.
     */
    @Override
    public MenuItem add(int itemId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId}, this, changeQuickRedirect, false, 32460, new Class[]{int.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        mItems.add(item);
        return item;
    }

    @Override
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 32461, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no items, show throws while the log flag is on and otherwise returns without
        // showing anything.
        if (0 == mItems.size()) {
            if (SuningLog.logEnabled) {
                throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
            } else {
                return;
            }
        }
        // Sizes and configures the window and dims the activity before content is bound.
        preShow();

        // A new adapter is built on each show over the same list, so items added between shows
        // appear.
        MenuItemAdapterNew menuItemAdapterNew = new MenuItemAdapterNew(mContext, mItems);
        mItemsView.setAdapter(menuItemAdapterNew);
        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, position, id}, this, changeQuickRedirect, false, 32473, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The bounds check keeps the position inside the list. The menu is dismissed even
                // when no listener is set.
                if (mListener != null && null != mItems && position < mItems.size())
                    mListener.onItemSelected(mItems.get(position), position);
                dismiss();
            }
        });

        // Hidden when the WebViewActivity reports it. An exposure event is recorded with the
        // current load url, which is an empty string if the context is not a WebViewActivity.
        if (isHideHeadAttention()) {
            mLayoutHeadAttention.setVisibility(View.GONE);
            SPMUtil.setExposureSpmClick("afpjUEfaab", "channel", "hide", getLoadUrl());
        } else {
            List<HeadIocnBean> iconList = HeadAttentionHelper.getInstance().getAttentionList();
            // The row is shown only when the helper returns a non-empty list; a null or empty list
            // hides it.
            if (iconList != null && !iconList.isEmpty()) {
                mLayoutHeadAttention.showAttentionData(mContext, iconList, false);
                mLayoutHeadAttention.setOnAttentionItemClickListener(new HeadAttentionLayout.OnAttentionItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAttentionClick(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32474, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty url skips navigation, but the menu still closes.
                        if (!TextUtils.isEmpty(url)) {
                            String resultUrl = url;
                            BaseModule.homeBtnForward(mContext, resultUrl);
                        }
                        dismiss();
                    }
                });
                mLayoutHeadAttention.setVisibility(View.VISIBLE);
            } else {
                mLayoutHeadAttention.setVisibility(View.GONE);
            }
        }
        // The window is shown only while the activity is not finishing.
        Activity activity = (Activity) mContext;
        if (activity != null && !activity.isFinishing()) {
            View contentView = activity.getWindow().getDecorView();
            //设置状态栏高度并展示
            int statusHeight = getStatusBarHeight((Activity) mContext);
            // The spacer's parent layout must produce LinearLayout.LayoutParams for this cast to
            // hold.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusBarView.getLayoutParams();
            lp.height = statusHeight;
            mStatusBarView.setLayoutParams(lp);
            // Anchored to the decor view with top gravity at offset 0,0. With clipping disabled,
            // the spacer then keeps the items clear of the status bar.
            mPopupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only if the window exists and isActivityFinish is false. For a non-Activity
        // context that check returns true, so nothing happens. Exceptions are logged, not
        // rethrown.
        try {
            if (null != mPopupWindow && !isActivityFinish()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        if (PatchProxy.proxy(new Object[]{bgAlpha}, this, changeQuickRedirect, false, 32463, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the alpha of the activity window attributes: 1 is fully opaque and 0.5 dims the
        // screen behind the menu. A non-Activity context or a null window leaves everything
        // unchanged.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            Window window = activity.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = bgAlpha;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * A null listener is allowed; item taps then only dismiss the menu.
     */
    @Override
    public void setOnItemSelectedListener(IWebViewMoreMenu.OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isHideHeadAttention() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32464, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Defaults to false, so the attention row may show unless a WebViewActivity asks to hide
        // it.
        boolean isHide = false;
        if (mContext != null && mContext instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) mContext;
            isHide = activity.isHideHeadAttention();
        }
        return isHide;
    }

    /**
     * Unlike dismiss, this does not check whether the activity is finishing; it only dismisses a
     * window that is currently showing, which suits teardown. Errors are logged.
     */
    @Override
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != mPopupWindow && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    @Override
    public boolean isActivityFinish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32466, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Defaults to true for a non-Activity context, which makes dismiss a no-op.
        boolean isFinish = true;
        if (mContext != null && mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            isFinish = mActivity.isFinishing();
        }
        return isFinish;
    }

    private void preShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The window spans the full width and wraps the grid and header in height.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // A focusable popup takes input focus, so the back key closes it.
        mPopupWindow.setFocusable(true);
        // Disabling clipping lets the window be placed at y 0 over the status bar region instead
        // of being pushed below it.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.ucwv_more_popmenu_anim_style);
        // A fully transparent background drawable, so the dim comes only from the window alpha set
        // next.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);
        setBackgroundAlpha(0.5f);
    }

    private int getStatusBarHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 32468, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The top of the visible display frame is taken as the status bar height. For example, a
        // frame top of 72 px gives a 72 px spacer, and with the status bar hidden the top is 0, so
        // the spacer collapses.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private String getLoadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32469, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Defaults to an empty string when the context is not a WebViewActivity; this value is
        // what the exposure event receives.
        String loadUrl = "";
        if (mContext != null && mContext instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) mContext;
            loadUrl = activity.getCurrentLoadUrl();
        }
        return loadUrl;
    }
}
