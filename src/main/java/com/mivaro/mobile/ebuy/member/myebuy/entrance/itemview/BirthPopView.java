/*
 * Shows a floating birthday pop near the lower-right of the display. Nothing is inflated until
 * setData first runs; it then builds the layout once, shows the view, loads the BirFlowBean image
 * and reports exposures for the image and close button. Closing hides the view; the getMyCnclick
 * listener forwards to the bean's link.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.BirFlowBean;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;

public class BirthPopView extends LinearLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	private View rootView;
	private Context context;
	private ImageView popImage;
	/**
	 * Replaced on every setData; the shared listener reads it at click time, so it uses the latest
	 * bean.
	 */
	private BirFlowBean birthBean;

	public BirthPopView(Context context) {
		super(context);
		this.context = context;
	}


	public BirthPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public  OnClickListener getMyCnclick(){
		return clickListener;
	}

	private OnClickListener clickListener = new OnClickListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onClick(View view) {
			if(PatchProxy.proxy(new Object[] { view }, this,
					changeQuickRedirect, false, 3788, new Class[] { View.class }, Void.TYPE).isSupported){
				return;
			}
			// Clicks before setData, or with an empty link, do nothing and are not reported.
			if(birthBean != null && !TextUtils.isEmpty(birthBean.getWapShowLink())){
				BaseModule.homeBtnForward(context, birthBean.getWapShowLink());
				EventTracker.trackClickTriple("139", "1", "13901023");
			}

		}
	};

	public void setData(HashMap<String, Object> data){
		if(PatchProxy.proxy(new Object[] { data }, this,
				changeQuickRedirect, false, 3787, new Class[] { HashMap.class }, Void.TYPE).isSupported){
			return;
		}
		initView();
		setVisibility(VISIBLE);
		 // data must be non-null and hold a BirFlowBean under "resBirthdayInfo", since the bean is
		 // dereferenced next.
		 birthBean = (BirFlowBean) data.get("resBirthdayInfo");
		Meteor.with(context).loadImage(birthBean.getImgUrl(), popImage);
		// These two codes match the click reports of the pop listener and the close button.
		EventTracker.trackExposureTriple("139", "1", "13901024");
		EventTracker.trackExposureTriple("139", "1", "13901023");
	}

	private void initView(){
		if(PatchProxy.proxy(new Object[] { }, this,
				changeQuickRedirect, false, 3785, new Class[] { }, Void.TYPE).isSupported){
			return;
		}
		if(rootView != null) return;
		rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_birth_pop, null);
		popImage = (ImageView) rootView.findViewById(R.id.bir_pop_iv);
		rootView.findViewById(R.id.bir_pop_close).setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if(PatchProxy.proxy(new Object[] { v }, this,
						changeQuickRedirect, false, 3789, new Class[] { View.class }, Void.TYPE).isSupported){
					return;
				}
				BirthPopView.this.setVisibility(GONE);
				EventTracker.trackClickTriple("139", "1", "13901024");
			}
		});
		this.addView(rootView);
		// Requires this view's own layout params to be MarginLayoutParams when setData first runs,
		// as they are cast and edited unchecked.
		updateLayoutMargins();
	}

	/**
	 * 动态修改pop的位置，
	 */
	private void updateLayoutMargins(){
		if(PatchProxy.proxy(new Object[] { }, this,
				changeQuickRedirect, false, 3786, new Class[] { }, Void.TYPE).isSupported){
			return;
		}
		 ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		 DisplayMetrics dm = getResources().getDisplayMetrics();
		 int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		 // Margins come from the display size: at 1080 x 1920 px and density 3, left is about 1080
		 // - 216 = 864 and top about 1920 - 492 = 1428.
		 params.leftMargin =  w_screen - DimenUtils.dip2px(context, 72);
		params.topMargin = h_screen - DimenUtils.dip2px(context, 164);
		this.setLayoutParams(params);
	}
}
