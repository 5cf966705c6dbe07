/*
 * Hosts fragments in the R.id.content container of the mpc_activity_base layout, adding or
 * swapping them through support fragment manager transactions. Every method first hands its
 * arguments to PatchProxy.proxy with the shared changeQuickRedirect, and returns at once when the
 * result reports isSupported.
 */
package com.mivaro.mobile.epa.mpc.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R

open class MpcBaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if(PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 13341, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_base)
    }

    fun addFragment(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = false) {
        if(PatchProxy.proxy(arrayOf<Any?>(fragment, tag, (if (addToBackStack) 1 else 0).toByte()), this, changeQuickRedirect, false, 13342, arrayOf<Class<*>>(Fragment::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // add keeps the fragments already in R.id.content and places this one over them. When
        // addToBackStack is true, pressing Back removes it again.
        fragmentTransaction.add(R.id.content, fragment, tag)
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null)
        // commitAllowingStateLoss does not throw after the state has been saved, but a transaction
        // committed then can be lost if the Activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun replaceFragment(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = false) {
        if(PatchProxy.proxy(arrayOf<Any?>(fragment, tag, (if (addToBackStack) 1 else 0).toByte()), this, changeQuickRedirect, false, 13343, arrayOf<Class<*>>(Fragment::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.content, fragment, tag)
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object {

        /**
         * Passed to every PatchProxy.proxy call in the class. JvmField exposes it as a plain
         * static field rather than through a companion accessor.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
