/*
 * Turns a raw data string into a floating marketing strip placed inside a caller-supplied
 * ViewGroup. showLuckyFloatView translates the string and rejects missing input.
 * getNewLuckyFloatView accepts only a WitFloatViewBean whose factory view is a
 * NewLuckyWitFloatViewView and whose fields pass validateData. It then swaps that view into the
 * container, starts its countdown and reports onShow. The other rejections in getNewLuckyFloatView
 * clear a non-null container and report onError.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitFloatViewBean;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingBaseView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitFloatViewView;
import com.mivaro.mobile.components.marketingdialog.newlucky.LuckyFloatViewListener;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyBeanTranslateUtil;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyViewFactory;

public class LuckyFloatViewHelper  {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static String TAG="LuckyFloatViewHelper";
	/**
	 * Last view the factory returned for a WitFloatViewBean, kept even if validation failed, until
	 * the next WitFloatViewBean replaces it.
	 */
	private MarketingBaseView containerView;

	public LuckyFloatViewHelper showLuckyFloatView(Activity activity,String data , ViewGroup floatView ,LuckyFloatViewListener floatViewListener){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, data, floatView, floatViewListener}, this, changeQuickRedirect, false, 686, new Class[]{Activity.class, String.class, ViewGroup.class, LuckyFloatViewListener.class}, LuckyFloatViewHelper.class);
		if (result.isSupported) {
			return (LuckyFloatViewHelper) result.result;
		}
		MarketingDialogBean info = NewLuckyBeanTranslateUtil.translate(activity, data);
		// Here onError gets null and the container is left untouched, unlike the later rejections,
		// which clear it and pass the bean.
		if(activity==null||info==null||info.getMarketingDialogBaseBean()==null||floatView==null){
			if(floatViewListener!=null){
				floatViewListener.onError(null);
			}
			return this;
		}

		return getNewLuckyFloatView(activity,info,floatView,floatViewListener);
	}

	private  LuckyFloatViewHelper getNewLuckyFloatView(Activity activity,MarketingDialogBean info,ViewGroup flooatView,LuckyFloatViewListener floatViewListener){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, info, flooatView, floatViewListener}, this, changeQuickRedirect, false, 687, new Class[]{Activity.class, MarketingDialogBean.class, ViewGroup.class, LuckyFloatViewListener.class}, LuckyFloatViewHelper.class);
		if (result.isSupported) {
			return (LuckyFloatViewHelper) result.result;
		}
		// Repeats the null checks for this method's own path; the container is cleared before
		// onError(null).
		if(activity==null||info==null){
			if(flooatView!=null){
				flooatView.removeAllViews();
			}
			if(floatViewListener!=null){
				floatViewListener.onError(null);
			}
			return this;
		}
		MarketingDialogBaseBean bean =  info.getMarketingDialogBaseBean();
		// Any other bean type, null included, falls to the final branch and is rejected with the
		// bean passed to onError.
		if( bean instanceof WitFloatViewBean){
			containerView =NewLuckyViewFactory.createContainerView(activity, bean, floatViewListener);
			if(flooatView!=null&&containerView instanceof NewLuckyWitFloatViewView){
				// Validation runs after the factory call, so a rejected bean has still replaced
				// containerView.
				boolean valid = validateData((WitFloatViewBean)bean);
				if(valid){
					// Old children are removed first so the container holds only this view.
					flooatView.removeAllViews();
					// MATCH_PARENT width and WRAP_CONTENT height. The countdown
					// starts only after the view is attached.
					flooatView.addView(containerView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					NewLuckyWitFloatViewView floatView = (NewLuckyWitFloatViewView) containerView;
					floatView.startTimeDown();
					if(floatViewListener!=null){
						// onShow receives the bean only after the view is attached and counting
						// down.
						floatViewListener.onShow(bean);
					}
				}else{
					if(flooatView!=null){
						flooatView.removeAllViews();
					}
					if(floatViewListener!=null){
						floatViewListener.onError(bean);
					}
				}
			}else{
				if(flooatView!=null){
					flooatView.removeAllViews();
				}
				if(floatViewListener!=null){
					floatViewListener.onError(bean);
				}
			}
		}else{
			if(flooatView!=null){
				flooatView.removeAllViews();
			}
			if(floatViewListener!=null){
				floatViewListener.onError(bean);
			}
		}
		return this;
	}

	/**
	 * 验证对应标记所对应的字段需要不为空
	 * @param info
	 * @return
	 */
	private boolean validateData(WitFloatViewBean info) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 688, new Class[]{WitFloatViewBean.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// A non-empty sugType selects the rule; otherwise materialStyle does. Example: with an
		// empty sugType and materialStyle "fc1002", the check uses getbFloatBgImg and
		// getbFloatText.
		if(!TextUtils.isEmpty(info.getSugType())){
			return isPass(info,info.getSugType());
		}else{
			return isPass(info,info.getMaterialStyle());
		}
	}
	private boolean isPass(WitFloatViewBean info,String code){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info, code}, this, changeQuickRedirect, false, 689, new Class[]{WitFloatViewBean.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Only "fc1001" and "fc1002" can pass. Each needs the float icon, text colour and var
		// colour, plus its own background image and text. Any other code, null included, returns
		// false.
		if("fc1001".equals(code)){
			if(TextUtils.isEmpty(info.getFloatIcon())||
					TextUtils.isEmpty(info.getTextColor())||
					TextUtils.isEmpty(info.getVarColor())||
					TextUtils.isEmpty(info.getrFloatBgImg())||
					TextUtils.isEmpty(info.getrFloatTextOne())){
				return false;
			}
			return true;
		}else if("fc1002".equals(code)){
			if(TextUtils.isEmpty(info.getFloatIcon())||
					TextUtils.isEmpty(info.getTextColor())||
					TextUtils.isEmpty(info.getVarColor())||
					TextUtils.isEmpty(info.getbFloatBgImg())||
					TextUtils.isEmpty(info.getbFloatText())){
				return false;
			}
			return true;
		}
		return false;
	}

	public void closeFloatView(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 690, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Does nothing when no such view was built; otherwise it asks that view to close and
		// leaves it in the container.
		if(containerView instanceof  NewLuckyWitFloatViewView){
			((NewLuckyWitFloatViewView) containerView).closeFloatView();
		}
	}
}
