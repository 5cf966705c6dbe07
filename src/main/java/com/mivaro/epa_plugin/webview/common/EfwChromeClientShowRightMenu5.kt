/*
 * On click, shows the popup menu anchored at the clicked view, only when the menu has at least one
 * item.
 */
package com.mivaro.epa_plugin.webview.common

import android.view.View

import com.mivaro.epa_plugin.webview.view.EfwPopupMenu

class EfwChromeClientShowRightMenu5(private val menu: EfwPopupMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (menu.size() > 0) {
            menu.show(v!!)
        }
    }
}
