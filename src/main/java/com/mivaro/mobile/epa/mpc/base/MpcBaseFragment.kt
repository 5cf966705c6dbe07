/*
 * Base fragment that maps its lifecycle onto three hooks: onCreate calls initPageData,
 * onCreateView inflates layoutResId(), and onActivityCreated calls initPageView, in that order.
 * Apart from those hooks and requireView, each method first asks PatchProxy whether the static
 * changeQuickRedirect handles the call, and returns early if it does. addFragment, replaceFragment
 * and currentFragment all work on R.id.content in the manager that holds this fragment. The title
 * helpers forward to the host only when it is an MpcBaseActivityWithTitle, and onResume and
 * onPause report the page to CustomStatisticsProxy.
 */
package com.mivaro.mobile.epa.mpc.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy

open class MpcBaseFragment : Fragment() {
    /**
     * Set in init from javaClass, so it names the concrete subclass, not MpcBaseFragment.
     */
    private val mClassName: String

    init {
        mClassName = javaClass.simpleName
    }

    // The support library 28 Fragment lacks requireView(); the subclasses call it.
    fun requireView(): View = view!!

    fun addFragment(fragment: Fragment, tag: String?) {
        // A handled redirect ends the call here, and the other guarded methods follow the same
        // pattern.
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, tag), this, changeQuickRedirect, false, 13370, arrayOf<Class<*>>(Fragment::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // No back stack entry is added. commitAllowingStateLoss allows the commit after state is
        // saved, at the risk of losing this change on restore. While the fragment is detached,
        // fragmentManager is null and nothing happens.
        fragmentManager?.beginTransaction()?.add(R.id.content, fragment, tag)?.commitAllowingStateLoss()
    }

    fun replaceFragment(fragment: Fragment, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, tag), this, changeQuickRedirect, false, 13371, arrayOf<Class<*>>(Fragment::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // replace removes every fragment now in R.id.content, which can include this one, before
        // it adds the new one with a fade.
        fragmentManager?.beginTransaction()?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.replace(R.id.content, fragment, tag)?.commitAllowingStateLoss()
    }

    val currentFragment: Fragment?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13372, arrayOf<Class<*>>(), Fragment::class.java)
            if (result.isSupported) {
                return result.result as Fragment?
            }
            // Null when R.id.content holds nothing or this fragment is detached.
            return fragmentManager?.findFragmentById(R.id.content)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 13373, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // When the redirect handles onCreate, super.onCreate is skipped too. initPageData runs
        // before any view exists, so requireView would throw there.
        super.onCreate(savedInstanceState)
        initPageData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 13374, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(layoutResId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 13375, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        // The view exists by now, so initPageView can use requireView().
        initPageView()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13376, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // Skipped once the host activity is destroyed; super.onPause has already run either way.
        if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
            CustomStatisticsProxy.onPause(activity)
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13377, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
            CustomStatisticsProxy.onResume(activity, mClassName)
        }
    }

    /**
     * Subclasses override this to supply the layout that onCreateView inflates.
     */
    open fun layoutResId(): Int {
        return 0
    }

    open fun initPageData() {

    }

    open fun initPageView() {

    }

    fun hideTitle() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13378, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // With no activity attached, or a host of another type, the call is silently dropped, and
        // the same holds for the title helpers below.
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).hideTitle()
        }
    }

    fun setTitleText(str: String) {
        if (PatchProxy.proxy(arrayOf<Any>(str), this, changeQuickRedirect, false, 13379, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).setTitleText(str)
        }
    }

    fun setTitleText(strId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(strId), this, changeQuickRedirect, false, 13380, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).setTitleText(strId)
        }
    }

    fun setRightImg(resId: Int, onClickListener: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(resId, onClickListener), this, changeQuickRedirect, false, 13381, arrayOf<Class<*>>(Int::class.java, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).setRightImg(resId, onClickListener)
        }
    }

    fun setRightBtn(resId: Int, onClickListener: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(resId, onClickListener), this, changeQuickRedirect, false, 13382, arrayOf<Class<*>>(Int::class.java, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).setRightBtn(resId, onClickListener)
        }
    }

    fun setLeftButton(onClickListener: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(onClickListener), this, changeQuickRedirect, false, 13383, arrayOf<Class<*>>(View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).setLeftBtnClick(onClickListener)
        }
    }

    fun setIsHideSoftWhenClickBlank(isHideSoftWhenClickBlank: Boolean) {
        // The Boolean goes into the argument array as a byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(arrayOf<Any>((if (isHideSoftWhenClickBlank) 1 else 0).toByte()), this, changeQuickRedirect, false, 13384, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (activity is MpcBaseActivityWithTitle) {
            (activity as MpcBaseActivityWithTitle).setIsHideSoftWhenClickBlank(isHideSoftWhenClickBlank)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
