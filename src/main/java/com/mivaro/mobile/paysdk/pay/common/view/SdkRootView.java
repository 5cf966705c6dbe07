/*
 * A ViewGroup whose onLayout is empty, so it never positions children itself. getView casts the
 * result of findViewById to whatever View type the caller assigns it to.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SdkRootView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
	public SdkRootView(Context context) {
		super(context);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	public final <T extends View> T getView(int id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 21458, new Class[]{int.class}, View.class);
		if (result.isSupported) {
			return (T) result.result;

		}
		// The cast is unchecked; a wrong type fails with ClassCastException at the caller's
		// assignment.
		return (T) findViewById(id);
	}

}
