/*
 * Draws a horizontal row of small rounded dots, one per banner page, and highlights the dot for
 * the current page. setIndicatorCount rebuilds the dots in the unselected colour and records the
 * first as current without highlighting it. setCurrentItem wraps the position by the count,
 * restores the previous dot's colour and paints the new one. Colours are read from resources at
 * construction and can be replaced through setBackColor.
 */
package com.mivaro.mobile.components.banner.Indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 指示器
 *
 */
public class SNIndicator extends LinearLayout implements ISNIndicator{
	public static ChangeQuickRedirect changeQuickRedirect;
	// 指示器总数
	private int count = 0;
	/**
	 * The dot last painted in the select colour, or null when there are no dots.
	 */
	private View current;
	//未选中背景色
	private int unSelectColor;
	//选择色
	private int selectColor;

	public SNIndicator(Context context) {
		super(context);
		init();
	}

	public SNIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public SNIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		// When PatchProxy reports the call as supported, the method returns at once and skips its
		// own body; setIndicatorCount and setCurrentItem use the same check.
		if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 488, new Class[0], Void.TYPE).isSupported){
			return;
		}
		setOrientation(HORIZONTAL);
		unSelectColor=getResources().getColor(R.color.sn_c_banner_unselect);
		selectColor=getResources().getColor(R.color.sn_c_banner_select);
	}

	/**
	 * Only non-zero values replace the defaults. Existing dots keep their old colour until
	 * setCurrentItem recolours them.
	 */
	public final void setBackColor(int nColor,int sColor){
		if (nColor!=0){
			unSelectColor=nColor;
		}
		if (sColor!=0){
			selectColor=sColor;
		}
	}
	/**
	 * 设置指示器的总数
	 */
	@Override
	public void setIndicatorCount(int count){
		if (PatchProxy.proxy(new Object[]{count},this, changeQuickRedirect, false, 489, new Class[]{int.class}, Void.TYPE).isSupported){
			return;
		}
		this.count = count;
		current = null;
		removeAllViews();

		// One LayoutParams is shared by every dot: 4.5dp wide, 3dp tall, 2dp left margin,
		// including the first dot.
		LayoutParams lp = new LayoutParams(DimenUtils.dip2px(getContext(), 4.5f), DimenUtils.dip2px(getContext(), 3));
		lp.setMargins(DimenUtils.dip2px(getContext(), 2), 0, 0, 0);
		for (int i = 0; i < count; i++) {
			View view = new View(getContext());
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(9);
			gd.setColor(unSelectColor);
			view.setBackgroundDrawable(gd);
			
			addView(view, lp);
			
			// Holding the first dot lets the next setCurrentItem reset it like any other previous
			// dot.
			if (i == 0){
				current = view;
			}
		}
	}

	/**
	 * 设置当前的位置
	 */
	@Override
	public void setCurrentItem(int currentItem) {
		if (PatchProxy.proxy(new Object[]{currentItem},this, changeQuickRedirect, false, 490, new Class[]{int.class}, Void.TYPE).isSupported){
			return;
		}
		//现在的位置
		int point = count == 0 ? 0 : currentItem % count;
		if (current != null){
			// Every dot's background is the GradientDrawable set in setIndicatorCount, so this
			// cast holds.
			GradientDrawable d = (GradientDrawable) current.getBackground();
			d.setColor(unSelectColor);
		}
		current = getChildAt(point);
		if (current != null){
			GradientDrawable d = (GradientDrawable) current.getBackground();
			d.setColor(selectColor);
		}
	}
}
