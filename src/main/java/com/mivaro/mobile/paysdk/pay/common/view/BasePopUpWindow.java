/*
 * Abstract PopupWindow base. Its (View, int, int) constructor keeps the content view, makes the
 * window focusable, outside-touchable and touchable, sets a color background and the popup
 * animation style. It then calls the subclass hooks initViews, initEvents and init in that order.
 * findViewById searches inside the kept content view.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.mivaro.mobile.paysdk.pay.R;

public abstract class BasePopUpWindow extends PopupWindow {
	/**
	 * Assigned only by the (View, int, int) constructor; findViewById depends on it, so the other
	 * constructors leave lookups with no root.
	 */
	protected View popRootView;
	public BasePopUpWindow(){
		super();
	}
	public BasePopUpWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BasePopUpWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BasePopUpWindow(Context context) {
		super(context);
	}
	
	public BasePopUpWindow(int width, int height) {
		super(width, height);
	}
	
	public BasePopUpWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}
	public BasePopUpWindow(View contentView) {
		super(contentView);
	}
	/**
	 * The hooks run inside this constructor, before any subclass constructor body or subclass
	 * field initializers, so they cannot rely on subclass state set there.
	 */
	public BasePopUpWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		popRootView=contentView;
		setFocusable(true);
		setOutsideTouchable(true);
        setTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.paysdk_popwindow_style);
        
        initViews();
    	initEvents();
    	init();
	}
	
	public abstract void initViews();
	public abstract void initEvents();
	public abstract void init();
	  
	/**
	 * 获取当前对象中的ContentView中的view
	 * @param id
	 * @return
	 */
	public View findViewById(int id){
		return popRootView.findViewById(id);
	}
}
