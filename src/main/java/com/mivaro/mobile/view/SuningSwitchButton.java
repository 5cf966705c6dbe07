/*
 * A CheckBox restyled as a switch. Every constructor drops the default check mark, sets a switch
 * background drawable and sizes the view to 51 by 30 dp, converted to pixels for the screen
 * density.
 */
package com.mivaro.mobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;

/**
 * 商城的开关按钮
 *
 */
public class SuningSwitchButton extends CheckBox {
	public static ChangeQuickRedirect changeQuickRedirect;
	public SuningSwitchButton(Context context) {
		super(context);
		initView(context);
	}
	
	public SuningSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SuningSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,33097,new Class[]{Context.class},Void.TYPE).isSupported){
		}else {
			// Removing the check mark leaves only the background drawable visible.
			setButtonDrawable((Drawable) null);
			setBackgroundResource(R.drawable.switch_button_common);
			setWidth(dip2px(context, 51));
			setHeight(dip2px(context, 30));
		}
	}
	
	int dip2px(Context context, float dpValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,new Float(dpValue)},this,changeQuickRedirect,false,33098,new Class[]{Context.class,Float.TYPE},Integer.TYPE);
		if(!proxyResult.isSupported){
			final float scale = context.getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel: 51 dp at density 1.5 is 76.5, plus 0.5 gives 77 px.
			return (int) (dpValue * scale + 0.5f);
		}else {
			return (Integer) proxyResult.result;
		}
	}
	
}
