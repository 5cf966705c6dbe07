/*
 * Shows a small tip popup from the ucwv_layout_follow_pop_view layout. With an anchor it drops
 * below that anchor at a configurable offset; with no anchor it is centered over the activity
 * window. The constructor creates the PopupWindow, installs an outside-touch interceptor and calls
 * setContentView, which caches the message text and close icon and wires the icon to dismiss. show
 * runs preShow to set size, touch flags and background before displaying. show and dismiss act
 * only when the context is an Activity that is not finishing, and the popup closes via the close
 * icon, an outside touch or an explicit dismiss call.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ucwv.R;

/**
 * Description 弹出提示框
 */
public class WebViewFollowPopupMenu {

    /**
     * Each method here first passes its arguments to PatchProxy.proxy with this field; when the
     * result reports isSupported, the method returns that result (or nothing) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private int mWidth = 242;       // 提示框宽度
    private TextView mFollowMsg;
    private ImageView mFollowClose;
    /**
     * Horizontal offset that show multiplies by mScale: the default -90 with a scaledDensity of
     * 3.0 becomes -270 px, shifting the popup left of the anchor.
     */
    private int mXoff = -90;
    /**
     * Passed to showAsDropDown without the mScale factor, so 8 means 8 px below the anchor on any
     * screen.
     */
    private int mYoff = 8;
    /**
     * scaledDensity of the default display, read once in the constructor and used only for the
     * horizontal offset.
     */
    private float mScale;

    public WebViewFollowPopupMenu(Context context) {
        mContext = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        mScale = metrics.scaledDensity;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 32657, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // ACTION_OUTSIDE reaches this interceptor because preShow makes the window
                // outside-touchable and not focusable; returning true marks the event as handled
                // after closing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Inflated with a null parent, so the root's layout_ attributes are not applied; preShow's
        // WRAP_CONTENT sizes the popup instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ucwv_layout_follow_pop_view, null);
        setContentView(view);
    }

    /**
     * The view must contain tv_follow_tips and img_follow_close, or findViewById returns null and
     * setting the click listener throws; calling this again replaces both cached views and the
     * popup content.
     */
    public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 32652, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mFollowMsg = contentView.findViewById(R.id.tv_follow_tips);
        mFollowClose = contentView.findViewById(R.id.img_follow_close);
        mFollowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32658, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        mPopupWindow.setContentView(contentView);
    }

    public void show(View anchor, String msg) {
        if (PatchProxy.proxy(new Object[]{anchor, msg}, this, changeQuickRedirect, false, 32653, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A false result here also proves mContext is an Activity, which keeps the cast in the
        // anchor-less branch valid.
        if (!isActivityFinish()) {
            // Runs before either show call so size, touch flags, background and animation are set
            // first.
            preShow();
            // In this branch msg is not applied, so the text keeps whatever an earlier call or the
            // layout left in it.
            if (anchor == null) {
                // 无锚点时显示在界面中间
                View root = ((Activity) mContext).getWindow().getDecorView();
                mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                return;
            }
            mFollowMsg.setText(msg);
            mPopupWindow.showAsDropDown(anchor, (int) (mXoff * mScale), mYoff);
        }
    }

    /**
     * 为显示PopupWindow做一些初始化参数
     */
    private void preShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Not focusable so the window underneath keeps input focus; together with
        // outside-touchable this lets the interceptor receive ACTION_OUTSIDE.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);

        //需要设置一个背景颜色
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.cpt_transparent));
        mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
    }

    /**
     * 取消PopupWindow.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same finishing check as show, so once the activity is finishing, or the context
        // is not an Activity, this call does nothing.
        if (mPopupWindow != null && !isActivityFinish()) {
            mPopupWindow.dismiss();
        }
    }

    public void setWidth(int width_dp) {
        this.mWidth = width_dp;
    }

    /**
     * xoff is later multiplied by mScale, while yoff is used unchanged in pixels.
     */
    public void setDropDownOff(int xoff, int yoff) {
        this.mXoff = xoff;
        this.mYoff = yoff;
    }

    /**
     * 判断界面销毁
     */
    private boolean isActivityFinish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32656, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Starts as true so a null or non-Activity context counts as finished, which turns show
        // and dismiss into no-ops for such contexts.
        boolean finish = true;
        if (null != mContext && mContext instanceof Activity) {
            return ((Activity) mContext).isFinishing();
        }
        return finish;
    }
}
