/*
 * Holds a nullable view reference that bindView sets and unbindView clears; both contract actions
 * have empty bodies.
 */
package com.mivaro.mobile.epa.mpc.home

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HomePresenter : HomeContract.Presenter {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var view: HomeContract.View? = null
    fun bindView(view: HomeContract.View) {
        // If the Robust proxy reports the call as supported, a loaded patch handled it and the
        // assignment is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false,14003,
                        arrayOf<Class<*>>(HomeContract.View::class.java), Void.TYPE).isSupported) {
            return
        }
        this.view = view
    }

    fun unbindView() {
        view = null
    }

    /**
     * Returns true when no view is bound.
     */
    fun checkView(): Boolean {
        return view == null
    }


    override fun saveOffLineData() {

    }

    override fun requestStatus() {

    }

}
