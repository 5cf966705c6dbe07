/*
 * Shows a load-more footer at the bottom of the list, made of a progress bar and a status text
 * that the base footer layout updates as its state changes. createLoadingView inflates the row and
 * keeps its two views, so it must run before any state callback, because those use the views
 * without checks. Pulling, releasing, loading and reset all show the spinner with differing text,
 * while onNoMoreData hides the spinner and shows the end-of-list text.
 */
package com.mivaro.mobile.ebuy.member.myebuy.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 自定义布局layout
 */
public class MemberLoadingLayout extends FooterLoadingLayout {
	/**
	 * Most methods check PatchProxy with this field first, and a supported proxy result replaces
	 * the method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ProgressBar progressBar;
	private TextView loadingText;

	public MemberLoadingLayout(Context context) {
		super(context);
	}

	public MemberLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View createLoadingView(Context context, AttributeSet attrs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect, false, 5441, new Class[] { Context.class, AttributeSet.class }, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		// Passing this as the parent with attachToRoot false lets the inflater build layout params
		// for this layout without adding the row; the caller adds it.
		View view = LayoutInflater.from(context).inflate(R.layout.member_layout_cmuty_loading,this,false);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_layout_collect_loading);
		loadingText = (TextView) view.findViewById(R.id.tv_layout_collect_loading);
		return view;
	}

	@Override
	public int getContentHeight() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5442, new Class[0],
				Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}

		// This is the height of the whole footer, which is 0 before the first layout pass.
		return getHeight();
	}

	@Override
	public void onNoMoreData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5448, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		// GONE hides the spinner and frees its space; a later onPullToRefresh, onRefreshing,
		// onReleaseToRefresh or onReset makes it visible again.
		loadingText.setText(R.string.myebuy_content26);
	}

	@Override
	public void onPrepareReset() {
		// There is nothing to prepare, so this method has no proxy check either; the footer keeps
		// its spinner and text until onReset.
		return;
	}

	@Override
	public void onPullToRefresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5445, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.myebuy_content24);
	}

	@Override
	public void onRefreshing() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5447, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.myebuy_content23);
	}

	@Override
	public void onReleaseToRefresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5446, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.myebuy_content25);
	}

	@Override
	public void onReset() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5444, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		// This uses the same string resource as onRefreshing, so a reset footer shows the same
		// text as a loading one.
		loadingText.setText(R.string.myebuy_content23);
	}

	@Override
	public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
		if (PatchProxy.proxy(new Object[] { curState, oldState }, this, changeQuickRedirect, false, 5443,
				new Class[] { ILoadingLayout.State.class, ILoadingLayout.State.class }, Void.TYPE).isSupported) {
			return;
		}
		// Nothing is added beyond the proxy check; the state handling belongs to the base class.
		super.onStateChanged(curState, oldState);
	}

}
