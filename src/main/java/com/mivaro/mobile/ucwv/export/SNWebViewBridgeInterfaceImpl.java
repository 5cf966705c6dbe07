/*
 * No-op SNWebViewBridgeInterface: both title callbacks ignore their argument and return at once.
 */
package com.mivaro.mobile.ucwv.export;

import com.meituan.robust.ChangeQuickRedirect;

public class SNWebViewBridgeInterfaceImpl implements SNWebViewBridgeInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setNewPageTitleByPass(String newPageTitle) {

    }

    @Override
    public void updatePageTitle(String newPageTitle) {

    }
}
