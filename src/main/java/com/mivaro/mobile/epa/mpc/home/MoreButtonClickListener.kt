/*
 * Opens the "more" menu on the V1 home screen. Each click logs an event and hides the red dot.
 * Offline, it only shows a no-network toast. Online, it builds an MpcPopupWindow anchored at the
 * clicked view from label and listener pairs. The pairs depend on whether MpcInfo.addIcon is set.
 * The close label is empty unless activity.state is "1". Every menu listener logs its own click
 * code.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.close.MpcCloseActivity
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcPopupWindow

class MoreButtonClickListener(private val activity: MpcHomeActivity) : View.OnClickListener{

    override fun onClick(v: View) {
        MpcStatisticUtil.commonClick("kF7", "qZIo", "945007")

        // The red dot is hidden before the network check, so it clears even when offline.
        activity.findViewById<View>(R.id.redDot).visibility = View.GONE
        if (MpcCommonUtil.isNetConnected()){
            // A set add-icon helper adds an add-icon entry in front of the others.
            if (null != MpcInfo.addIcon) {
                // Order: add icon, cancel, help, close (close text only in state "1")
                MpcPopupWindow(activity, if (MpcInfo.addIcon != null) activity.getString(R.string.mpc_home_pop_text_icon) else "",
                        View.OnClickListener { view ->
                            MpcInfo.addIcon?.addIcon(activity, object : MpcUtil.MpcAddIconCallBack {
                                override fun onSuccess() {
                                    // Clearing the helper after a successful add means later menus
                                    // take the shorter branch without that entry.
                                    MpcInfo.addIcon = null
                                }

                            })
                            // This click is logged without waiting for the add result.
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945014")
                        },
                        activity.getString(R.string.mpc_home_pop_text_cancel),
                        View.OnClickListener { view ->
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945016")
                        },
                        activity.getString(R.string.mpc_home_pop_text_help),
                        View.OnClickListener { view ->
                            MpcCommonUtil.openUrl(activity, MpcNetworkConfig.instance.helpCenterUrl)
                            // Help opens the help center URL held by the network config.
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945013")
                        },
                        if ("1" == activity.state) activity.getString(R.string.mpc_home_pop_text_close) else "",
                        View.OnClickListener { view ->
                            MpcCloseActivity.actionStart(activity)
                            // Close starts MpcCloseActivity from this screen.
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945015")
                        }).show(v)
            } else {
                // Without the add-icon helper, help comes first, then cancel, then close.
                MpcPopupWindow(activity,
                        activity.getString(R.string.mpc_home_pop_text_help),
                        View.OnClickListener { view ->
                            MpcCommonUtil.openUrl(activity, MpcNetworkConfig.instance.helpCenterUrl)
                            // This logs the same code as the help entry in the longer menu.
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945013")
                        },
                        activity.getString(R.string.mpc_home_pop_text_cancel),
                        View.OnClickListener { view ->
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945016")
                        },
                        if ("1" == activity.state) activity.getString(R.string.mpc_home_pop_text_close) else "",
                        View.OnClickListener { view ->
                            MpcCloseActivity.actionStart(activity)
                            // This logs the same code as the close entry in the longer menu.
                            MpcStatisticUtil.commonClick("kF7", "yw0az", "945015")
                        }).show(v)
            }
        } else{
            // Offline, no menu is built at all.
            ToastUtil.showMessage(R.string.mpc_no_network)
        }

    }
}
