/*
 * Builds the "more" menu for the WebView page: a full-width popup pinned to the top of the
 * activity window, with a grid of MenuItems and an optional row of attention icons. Callers first
 * add items through the add overloads and set a selection listener, then call show. show refuses
 * an empty list, builds a fresh adapter over the shared mItems list, and dims the activity window
 * to half alpha; the dismiss listener puts the alpha back to full, whatever closed the popup. A
 * tap on an item, the close icon, an attention icon or anywhere outside the popup all lead to
 * dismiss. updateMsgNum can change the message-center item at any time and refreshes the grid once
 * show has attached an adapter.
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
 * 类描述：WebView页面头部更多弹层
 */
public class WebViewPopupMenu implements IWebViewMoreMenu {
    /**
     * Redirect that every PatchProxy.proxy call in this class consults first; when a patch answers
     * with isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GridView mItemsView;
    private ImageView mImgClose;
    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Shared list: the add methods append to it, show wraps it in the adapter, updateMsgNum
     * changes an entry in place, and the item click indexes into it by grid position.
     */
    private List<MenuItem> mItems;
    private PopupWindow mPopupWindow;
    private OnItemSelectedListener mListener;
    private HeadAttentionLayout mLayoutHeadAttention;
    /**
     * Placeholder at the top of the popup layout; show sets its height to the status-bar height so
     * the grid starts below the status bar.
     */
    private View mStatusBarView;

    public WebViewPopupMenu(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = new ArrayList<>();
        mPopupWindow = new PopupWindow(context);
        // ACTION_OUTSIDE reaches this interceptor only because preShow makes the popup
        // outside-touchable. Returning true consumes the outside touch after dismissing; any other
        // event returns false and goes on to the popup.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 32448, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // Inflated without a parent, so the popup size comes from the width and height that
        // preShow sets, not from the layout root.
        View contentView = mInflater.inflate(R.layout.ucwv_webview_popup_menu, null);
        mItemsView = (GridView) contentView.findViewById(R.id.grid_view_ucwv_top_menus);
        mImgClose = (ImageView) contentView.findViewById(R.id.img_ucwv_close_pop_menu);
        mStatusBarView = contentView.findViewById(R.id.view_statusbar_placeholder);
        mLayoutHeadAttention = (HeadAttentionLayout) contentView.findViewById(R.id.layout_ucwv_head_attention);
        mPopupWindow.setContentView(contentView);

        // Undoes the 0.5 dimming applied in preShow. Because it runs on every close path,
        // including dismiss and onDestory, the window never stays dimmed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32449, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                setBackgroundAlpha(1.0f);
            }
        });

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    public void updateMsgNum(boolean isShow, String displayMessage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), displayMessage}, this, changeQuickRedirect, false, 32432, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---message---", "WebViewPopupMenu updateMsgNum into");
            SuningLog.e("---message---", "WebViewPopupMenu mItems = " + mItems);
            SuningLog.e("---message---", "WebViewPopupMenu isShowNum = " + isShow);
            SuningLog.e("---message---", "WebViewPopupMenu numText = " + displayMessage);
        }
        if (mItems != null) {

            for (int i = 0; i < mItems.size(); i++) {
                MenuItem mi = mItems.get(i);
                if (mContext.getString(R.string.msg_center_tab).equals(mi.getTitle())) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("---message---", "WebViewPopupMenu find item");
                    }
                    mi.setShowMsgNum(isShow, displayMessage);
                    break;
                }
            }

            // Before the first show the grid has no adapter, so only the item state changes here.
            // The next show picks that state up, because it builds its adapter from the same list.
            if (mItemsView != null && mItemsView.getAdapter() != null) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "list and adapter not null");
                }
                ((MenuItemAdapter) mItemsView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a new item and returns it so the caller can configure it further. Item ids are not
     * checked, so duplicates are allowed, and the grid order follows the order of calls.
     */
    @Override
    public MenuItem add(int itemId, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, title}, this, changeQuickRedirect, false, 32433, new Class[]{Integer.TYPE, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        mItems.add(item);
        return item;
    }

    @Override
    public int getSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32434, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }


    @Override
    public MenuItem add(int itemId, int titleRes, boolean numEnable, String displayMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, titleRes, new Byte(numEnable ? (byte) 1 : (byte) 0), displayMessage}, this, changeQuickRedirect, false, 32435, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(mContext.getString(titleRes));
        item.setShowMsgNum(numEnable, displayMessage);
        mItems.add(item);
        return item;
    }

    @Override
    public MenuItem add(int itemId, int titleRes, boolean isShowCircle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, titleRes, new Byte(isShowCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32436, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(mContext.getString(titleRes));
        item.setShowCircle(isShowCircle);
        mItems.add(item);
        return item;
    }

    @Override
    public MenuItem add(int itemId, int titleRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, titleRes}, this, changeQuickRedirect, false, 32437, new Class[]{Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return add(itemId, titleRes, false);
    }

    @Override
    public MenuItem add(int itemId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId}, this, changeQuickRedirect, false, 32438, new Class[]{Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        mItems.add(item);
        return item;
    }

    @Override
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 32439, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list throws only when logging is enabled; otherwise the menu is quietly not
        // shown.
        if (mItems.size() == 0) {
            if (SuningLog.logEnabled) {
                throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
            }
            return;
        }
        // preShow sets size, focus, outside touch and dimming before any content is bound or the
        // popup is shown.
        preShow();
        // A new adapter is built on every show, so items added since the last show appear this
        // time.
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, mItems);
        mItemsView.setAdapter(adapter);

        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 32451, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The bounds check guards the index into mItems. The listener runs before dismiss,
                // and the popup closes even when no listener is set.
                if (mListener != null && mItems != null && position < mItems.size()) {
                    mListener.onItemSelected(mItems.get(position), position);

                }
                dismiss();
            }
        });

        // When the hosting WebViewActivity asks for the attention row to be hidden, the row is
        // removed and an exposure event is recorded with the current page URL.
        if (isHideHeadAttention()) {
            mLayoutHeadAttention.setVisibility(View.GONE);
            SPMUtil.setExposureSpmClick("afpjUEfaab", "channel", "hide", getLoadUrl());
        } else {

            // The attention row is shown only when the shared helper has a non-empty list; a null
            // or empty list hides it.
            List<HeadIocnBean> data = HeadAttentionHelper.getInstance().getAttentionList();

            if (data != null && !data.isEmpty()) {

                mLayoutHeadAttention.showAttentionData(mContext, data, true);
                mLayoutHeadAttention.setOnAttentionItemClickListener(new HeadAttentionLayout.OnAttentionItemClickListener() {
                    @Override
                    public void onAttentionClick(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32452, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty URL skips navigation, but the popup still closes.
                        if (!TextUtils.isEmpty(url)) {
                            BaseModule.homeBtnForward(mContext, url);
                        }
                        dismiss();
                    }
                });
                mLayoutHeadAttention.setVisibility(View.VISIBLE);
            } else {
                mLayoutHeadAttention.setVisibility(View.GONE);
            }
        }

        // This cast requires the context to be an Activity, and nothing is shown while that
        // activity is finishing.
        Activity activity = (Activity) mContext;
        if (activity != null && !activity.isFinishing()) {
            final View rootView = activity.getWindow().getDecorView();
            // Example: a 72 px status bar gives the placeholder a height of 72, so the grid sits
            // just under the status bar while the popup itself starts at y=0 on the decor view.
            int statusHeight = getStatusBarHeight((Activity) mContext);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBarView.getLayoutParams();
            layoutParams.height = statusHeight;
            mStatusBarView.setLayoutParams(layoutParams);
            mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32440, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mPopupWindow != null && !isActivityFinish()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(bgAlpha)}, this, changeQuickRedirect, false, 32441, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mContext != null && mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = bgAlpha; //0.0 is fully transparent
                window.setAttributes(lp);
            }

        }

    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isHideHeadAttention() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32442, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isHide = false;
        if (mContext != null && mContext instanceof WebViewActivity) {
            isHide = ((WebViewActivity) mContext).isHideHeadAttention();
        }
        return isHide;
    }

    @Override
    public void onDestory() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32443, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    @Override
    public boolean isActivityFinish() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32444, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isFinish = true;
        if (mContext != null && mContext instanceof Activity) {
            isFinish = ((Activity) mContext).isFinishing();
        }
        return isFinish;
    }

    /**
     * 弹层展示前的初始化工作
     */
    private void preShow() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32445, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The popup spans the full width and takes the height of its content. Turning clipping off
        // lets it be placed at the very top over the status bar area. Focusable and
        // outside-touchable together let outside taps and the back key close it, and the
        // transparent drawable gives it a background without any visible color.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.ucwv_more_popmenu_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the page when the menu opens; the dismiss listener set in the constructor brings it
        // back to 1.0.
        setBackgroundAlpha(0.5f);
    }


    private int getStatusBarHeight(Activity activity) {
        // Uses the top edge of the visible display frame as the status-bar height; this can be 0
        // when the window is full-screen or has not been laid out yet.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 32446, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 获取WebView页面当前的url 地址
     */
    private String getLoadUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32447, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any other context yields an empty string, which is then passed on unchanged to the
        // exposure event in show.
        if (mContext != null && mContext instanceof WebViewActivity) {
            return ((WebViewActivity) mContext).getCurrentLoadUrl();
        }
        return "";
    }
}
