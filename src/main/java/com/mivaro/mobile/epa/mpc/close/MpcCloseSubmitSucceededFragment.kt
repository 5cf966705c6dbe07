/*
 * Shows the page reached when a close submission succeeds; its one back-to-home control sets
 * RESULT_OK on the host activity and then finishes it. The layout is inflated in onCreateView, and
 * onViewCreated then calls initView to attach the click listener. Each method first asks
 * PatchProxy whether a patch handles the call, and if it does, returns the patch result or skips
 * its own body. No statistics are reported from this page.
 */
package com.mivaro.mobile.epa.mpc.close

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import kotlinx.android.synthetic.main.mpc_fragment_close_submit_succeeded.*

/**
 * @Description:关闭提交成功页面
 */
class MpcCloseSubmitSucceededFragment : MpcBaseFragment() {
    // Only a click on tvCloseSubmitSucceededBackToHome acts; any other view id is ignored.
    private val onClickListener = object : View.OnClickListener {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun onClick(view: View) {
            val isSupport = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 13986, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            if (isSupport) {
                return
            }
            if (view.id == R.id.tvCloseSubmitSucceededBackToHome) {
                // The result is set before finish because Android delivers the result when the
                // activity finishes, so the caller receives RESULT_OK.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()

            }
        }
    }
    // Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var rootView: View

    private fun initView() {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13980, arrayOf<Class<*>>(), Void.TYPE).isSupported
        if (isSupport) {
            return
        }
        // The synthetic accessor needs the inflated view, which is why this is called from
        // onViewCreated.
        tvCloseSubmitSucceededBackToHome.setOnClickListener(onClickListener)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The getter asks the patch hook first and falls back to the stored simple class name.
         */
        val TAG: String = MpcCloseSubmitSucceededFragment::class.java.simpleName
            get() {
                val isSupport = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13985, arrayOf<Class<*>>(), String::class.java)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return field
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 13981, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (isSupport.isSupported) {
            return isSupport.result as View
        }
        // attachToRoot is false; the fragment manager attaches the returned view to container.
        rootView = inflater.inflate(R.layout.mpc_fragment_close_submit_succeeded, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 13982, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported
        if (isSupport) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
