/*
 * Draws one dot per ViewPager page in a LinearLayout and, as the pager's page-change listener,
 * shows the selected page's dot in orange and the others in grey. The constructor builds size dots
 * and marks idx. onPageSelected recolours every dot, and the other two callbacks do nothing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购图退款ViewPager的indicator类
 */
public class BannerDetailVpIndicator implements ViewPager.OnPageChangeListener {
	private int size ;
	public static ChangeQuickRedirect changeQuickRedirect;
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	public BannerDetailVpIndicator(Context context, LinearLayout linearLayout, int size,
                                   int idx) {
		// Clearing first means a reused layout keeps no leftover dots when the page count changes.
		linearLayout.removeAllViews();
		this.size = size;
		int dimenDip7 = DimenUtils.dip2px(context, 7.0F);
		int dimenDip1_5 = DimenUtils .dip2px(context, 1.5F);
		// Each dot is 7 dp tall with 1.5 dp on both sides, so neighbouring dots sit 3 dp apart;
		// all dots share this one params object.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dimenDip7);
		layoutParams.leftMargin = dimenDip1_5 ;
		layoutParams.rightMargin = dimenDip1_5 ;
		for (int i = 0; i < size; ++i) {
			ImageView iv_indicator = new ImageView(context);
			iv_indicator.setImageResource(i == idx ? R.drawable.myebuy_new_order_orange_circle : R.drawable.myebuy_new_order_grey_circle);
			iv_indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			linearLayout.addView(iv_indicator, layoutParams);
			imageViews.add(iv_indicator);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4295, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A position outside 0..size-1 leaves every dot grey.
		for (int i = 0; i < size; ++i) {
			imageViews.get(i).setImageResource(i == position ? R.drawable.myebuy_new_order_orange_circle : R.drawable.myebuy_new_order_grey_circle);
		}
	}
}
