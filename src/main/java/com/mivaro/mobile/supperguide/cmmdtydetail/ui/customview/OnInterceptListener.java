/*
 * Callback that receives a key event and returns whether it intercepts it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.view.KeyEvent;

public interface OnInterceptListener {
	public boolean onIntercept(KeyEvent event);
}
