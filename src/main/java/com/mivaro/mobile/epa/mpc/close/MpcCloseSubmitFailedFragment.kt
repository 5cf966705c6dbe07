/*
 * Shows the page reached when a close submission fails, with a button that opens the bill list and
 * a cancel button that closes the host activity. The layout is inflated in onCreateView, and
 * onViewCreated then calls initView, which binds both buttons to one shared listener and logs an
 * exposure event for each button. onResume and onPause report the page's visibility to
 * MpcStatisticUtil. Every method first asks PatchProxy whether a patch handles the call, and if it
 * does, returns the patch result or skips its own body.
 */
package com.mivaro.mobile.epa.mpc.close

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.billlist.MpcBillListActivity
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import kotlinx.android.synthetic.main.mpc_fragment_close_submit_failed.*

/**
 * @Description:关闭提交失败页面
 */
class MpcCloseSubmitFailedFragment : MpcBaseFragment() {
    // A single listener serves both buttons and picks the action by view id; a click on any other
    // id does nothing.
    private val onClickListener = object : View.OnClickListener {
        // This object has its own redirect field, separate from the companion's, and its onClick
        // passes it to PatchProxy.
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun onClick(view: View) {
            val isSupport = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 13979, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            if (isSupport) {
                return
            }
            when (view.id) {
                R.id.btnCloseSubmitFailedGotoPay -> {
                    MpcStatisticUtil.commonClick("JR01050500210009004B", "lxQb", "945028")
                    // Opens the bill list with two fixed string arguments. Unlike cancel, this
                    // leaves the host activity open underneath.
                    MpcBillListActivity.actionStart(activity, "02", "01")
                }
                R.id.btnCloseSubmitFailedCancel -> {

                    MpcStatisticUtil.commonClick("JR01050500210009004B", "lxQb", "945029")
                    // The ?. call means a click after the fragment has been detached closes
                    // nothing.
                    activity?.finish()
                }
            }

        }
    }
    // Assigned in onCreateView; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var rootView: View

    // The synthetic button accessors look the views up in the fragment's view, so this runs only
    // after onCreateView has returned one.
    private fun initView() {

        val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13970, arrayOf<Class<*>>(), Void.TYPE).isSupported
        if (isSupport) {
            return
        }

        btnCloseSubmitFailedGotoPay.setOnClickListener(onClickListener)
        btnCloseSubmitFailedCancel.setOnClickListener(onClickListener)
        // Runs on each view creation, so a recreated view logs both exposures again.
        exposureEvent()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The getter asks the patch hook first and falls back to the stored simple class name.
         */
        val TAG: String = MpcCloseSubmitFailedFragment::class.java.simpleName
            get() {
                val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13978, arrayOf<Class<*>>(), String::class.java)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return field
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 13971, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (isSupport.isSupported) {
            return isSupport.result as View
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.mpc_fragment_close_submit_failed, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 13972, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported
        if (isSupport) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    public override fun onResume() {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13973, arrayOf<Class<*>>(), Void.TYPE).isSupported
        if (isSupport) {
            return
        }
        super.onResume()
        // Reports the same page name and code that onPause reports, so the two calls mark the
        // start and end of a visit.
        MpcStatisticUtil.onResume(context!!, "关闭失败页面", "JR01050500210009004B")
    }

    override fun onPause() {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13974, arrayOf<Class<*>>(), Void.TYPE).isSupported
        if (isSupport) {
            return
        }
        super.onPause()
        MpcStatisticUtil.onPause(context!!, "关闭失败页面", "JR01050500210009004B")
    }

    private fun exposureEvent() {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13975, arrayOf<Class<*>>(), Void.TYPE).isSupported
        if (isSupport) {
            return
        }
        // One exposure event is logged per button, and the two differ only in their last code.
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_QFmY, MpcExposureData.code_lxQb, MpcExposureData.code_945028)
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_QFmY, MpcExposureData.code_lxQb, MpcExposureData.code_945029)
    }
}
