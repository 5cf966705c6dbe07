/*
 * Shows the kits_activity_main layout and hands its Application to EpaKitsApplication.setContext,
 * which keeps it only if no Application was stored before.
 */
package com.mivaro.mobile.epa.kits;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainActivity extends Activity {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12289, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kits_activity_main);
		EpaKitsApplication.setContext(getApplication());
	}

}
