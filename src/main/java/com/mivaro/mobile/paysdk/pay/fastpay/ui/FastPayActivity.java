/*
 * Hosts the flow for turning on password-free small payments. onCreate sets the header and shows
 * FastPayFragment as the first screen, and later screens are stacked as fragments on the back
 * stack. Saved state travels through the Intent, because the fragments read their URLs, serial
 * number and password type from getIntent(). When the find-password flow succeeds, findPwdSuccess
 * sets a flag, and the next onResume uses it to replace the top fragment with
 * FastPaySimpleFragment.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

/**
 * 小额免密开通界面Activity
 */
public class FastPayActivity extends BaseActivity {
	/**
	 * Read by each PatchProxy.proxy guard in this class; when a guard reports isSupported, the
	 * method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	// 是否需要在onResume时更新UI

	private boolean needUpdateUi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 21692,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Copies the values stored in onSaveInstanceState back into the Intent extras, so
			// recreated fragments read them from getIntent() as on first launch.
			getIntent().putExtras(savedInstanceState);
		}

		// 初始化头部
		setHeadTitle(R.string.paysdk_app_title_fastpay);
		dismissHeadLeftBtn();
		FastPayFragment guideFragment = new FastPayFragment();
		initFragment(guideFragment, FastPayFragment.class.getSimpleName());
	}

	/**
	 * 拦截返回键，使fragment机制可以使用栈管理
	 */
	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21693, new Class[0], Void.TYPE)
				.isSupported) {
			return;
		}
		// With an empty back stack the key does nothing: nothing is popped and the activity is not
		// finished.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			return;
		}
		// The top entry is popped only when the helper returns false.
		if (!BackHandlerHelper.handleFastPayBackPress(this)) {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[] { outState }, this, changeQuickRedirect, false, 21694, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);

		outState.putString("helpUrl", getIntent().getStringExtra("helpUrl"));
		outState.putString("protocalUrl", getIntent().getStringExtra("protocalUrl"));
		outState.putString("singleClickPaySerialNo", getIntent().getStringExtra("singleClickPaySerialNo"));
		outState.putString("pwdType", getIntent().getStringExtra("pwdType"));
	}

	/**
	 * 忘记支付密码成功后，更新界面
	 */
	@Override
	public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		super.onResume();
		if (needUpdateUi) {
			// The flag is cleared first, so each findPwdSuccess call causes a single swap.
			needUpdateUi = false;
			// 去除当前Fragment
			getSupportFragmentManager().popBackStack();
			// 设置新的Fragment
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.layout_fullscreen_fragment, new FastPaySimpleFragment(), null);
			transaction.addToBackStack(null);
			// Allowing state loss keeps the commit from throwing if state has already been saved.
			transaction.commitAllowingStateLoss();
		}
	}
	public void findPwdSuccess() {
		needUpdateUi = true;
	}
}
