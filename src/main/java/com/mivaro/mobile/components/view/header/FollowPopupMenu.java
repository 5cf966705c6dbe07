/*
 * Shows a small popup holding a message and a close button, either anchored below a view or
 * centred in the activity window. The constructor reads the display's scaledDensity, creates the
 * PopupWindow and inflates cpt_layout_follow_pop_view through setContentView, which binds the
 * message text and close icon. show then calls preShow to apply size and touch settings before
 * displaying. Width and horizontal offset are kept unscaled and multiplied by mScale at each show,
 * so setWidth and setDropDownOff take effect on the next show.
 */
package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

public class FollowPopupMenu {
	public static ChangeQuickRedirect changeQuickRedirect;
	private PopupWindow mPopupWindow; // 弹窗
	private Context mContext; // 上下文
	/**
	 * Display scaledDensity; for example, 3.0 turns the default width 242 into 726 px and the x
	 * offset -120 into -360 px.
	 */
	private float mScale;

	private TextView mFollowMsg;
	private ImageView mFollowClose;

	private int mWidth = 242;

	private int mXoff = -120;
	private int mYoff = 8;
	
	/**
	 * 构造函数，完成相关初始化工作
	 * @param context
	 */
	public FollowPopupMenu(Context context) {
		mContext = context;
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		wm.getDefaultDisplay().getMetrics(dm);

		mScale = dm.scaledDensity;

		mPopupWindow = new PopupWindow(context);

		// Outside touches arrive as ACTION_OUTSIDE because preShow calls
		// setOutsideTouchable(true); such a touch dismisses the popup and is consumed.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1976, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				if (result.isSupported) {
                    return (Boolean) result.result;
                }
				//如果触摸位置在窗口外面则销毁
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
					mPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		
		//加载布局文件
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.cpt_layout_follow_pop_view, null);
		setContentView(v);
	}
	/**
	 * 设置菜单的视图
	 * @param view 视图
	 */
	public void setContentView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1972, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		// Any view passed here must contain follow_msg and follow_view_close, since the close icon
		// gets its listener without a null check.
		mFollowMsg = (TextView) view.findViewById(R.id.follow_msg);
		mFollowClose = (ImageView) view.findViewById(R.id.follow_view_close);
		mFollowClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setContentView(view);
	}

	/**
	 * 在指定位置显示菜单
	 * @param parent 参考位置，为空时在窗口中央显示
	 * @param msg 提示文字
	 */
	public void show(View parent,String msg){
		if (PatchProxy.proxy(new Object[]{parent, msg}, this, changeQuickRedirect, false, 1973, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		preShow();

		if (parent == null) {
			// With no anchor, the context must be an Activity for this cast to succeed. The
			// message is not set in this branch, so the text from the last anchored show or from
			// the layout stays.
			View v = ((Activity) mContext).getWindow().getDecorView();
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} else {
			mFollowMsg.setText(msg);
			// Only x is scaled; with scaledDensity 2 the popup sits 240 px left of the anchor and
			// 8 px below it.
			mPopupWindow.showAsDropDown(parent, (int)(mXoff * mScale), mYoff);
		}
	}

	/**
	 * 显示菜单前的准备工作
	 */
	private void preShow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		int w = (int) (mWidth * mScale);
		mPopupWindow.setWidth(w);
		mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.cpt_transparent));
		mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
	}
	
	/**
	 * 隐藏菜单
	 */
	public void dismiss() {	
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Calling dismiss when the popup was never shown or is already closed does nothing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * 设置菜单的宽度
	 * @param width 宽度
	 */
	public void setWidth(int width) {
		this.mWidth = width;
	}
	
	/**
	 * 设置菜单的xy轴的偏移量
	 * @param xoff x轴
	 * @param yoff y轴
	 */
	 public void setDropDownOff(int xoff, int yoff) {
		 this.mXoff = xoff;
		 this.mYoff = yoff;
	 }
}
