/*
 * Opens the city list screen by packing a source, a city and card status values into an Intent,
 * then hosting a MpcCityListFragment that receives those extras as its arguments. A reference to
 * the live screen is kept in the companion object. It is set in onCreate and cleared in onDestroy
 * or closeCityList, so other code can close the screen without holding it. Each method first calls
 * PatchProxy.proxy and returns early when that reports the call as supported. onResume and onPause
 * report the page to MpcStatisticUtil.
 */
package com.mivaro.mobile.epa.mpc.citylist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivityWithTitle
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

/**
 *
 * 城市列表页
 *
 */
class MpcCityListActivity : MpcBaseActivityWithTitle() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These keys are shared with MpcCityListFragment, which gets the launching Intent's extras
         * unchanged as its arguments in initView.
         */
        const val KEY_CITY_NO = "cityNo"
        const val KEY_CITY_NAME = "cityName"
        const val KEY_SOURCE = "source"
        const val KEY_MPC_CARD_TYPE = "mpcCardType" //公交卡类型
        const val KEY_MPC_CARD_IS_DEFAULT = "mpcIsDefault" //是否默认卡
        const val KEY_MPC_CARD_VALID = "mpcIsValid"  //是否有有效的公交卡
        const val KEY_MPC_CARD_IS_OPEN = "mpcIsOpen" //是否开通过任意一张卡
        /**
         * Holds the most recently created screen, or null. It is written in onCreate and cleared
         * in onDestroy only while it still points at the activity being destroyed.
         */
        private var instance: MpcCityListActivity? = null

        /**
         * Puts six extras: the card type as an Int and the rest as Strings. No default-card flag
         * is set, so that key is absent for the fragment. With a null context the Intent is still
         * built, but nothing is started.
         */
        fun actionStart(context: Context?, source: String, cityNo: String, cityName: String,
                        mpcCardType: Int, mpcCardValid: String, mpcCardIsOpen: String) {
            // When PatchProxy reports the call as supported, the body below is skipped.
            if (PatchProxy.proxy(arrayOf<Any?>(context, source, cityNo, cityName, mpcCardType, mpcCardValid, mpcCardIsOpen), this, changeQuickRedirect, false, 13879, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, MpcCityListActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_CITY_NO, cityNo)
            intent.putExtra(KEY_CITY_NAME, cityName)
            intent.putExtra(KEY_MPC_CARD_TYPE, mpcCardType)
            intent.putExtra(KEY_MPC_CARD_VALID, mpcCardValid)
            intent.putExtra(KEY_MPC_CARD_IS_OPEN, mpcCardIsOpen)
            context?.startActivity(intent)
        }

        /**
         * Works like the overload above, but also stores the default-card flag under
         * KEY_MPC_CARD_IS_DEFAULT.
         */
        fun actionStart(context: Context?, source: String, cityNo: String, cityName: String,
                        mpcCardType: Int, mpcCardValid: String, mpcCardIsOpen: String, mpcCardIsDefault: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, source, cityNo, cityName, mpcCardType, mpcCardValid, mpcCardIsOpen, mpcCardIsDefault), this, changeQuickRedirect, false, 13880, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, MpcCityListActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_CITY_NO, cityNo)
            intent.putExtra(KEY_CITY_NAME, cityName)
            intent.putExtra(KEY_MPC_CARD_TYPE, mpcCardType)
            intent.putExtra(KEY_MPC_CARD_VALID, mpcCardValid)
            intent.putExtra(KEY_MPC_CARD_IS_OPEN, mpcCardIsOpen)
            intent.putExtra(KEY_MPC_CARD_IS_DEFAULT, mpcCardIsDefault)
            context?.startActivity(intent)
        }

        /**
         * 关闭城市选择列表界面
         */
        fun closeCityList() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13881, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // Finishes the screen only when ActivityLifeCycleUtil does not report it as destroyed.
            // Nulling instance afterwards keeps a second call from finishing the same activity
            // again.
            if (!ActivityLifeCycleUtil.isActivityDestory(instance)) {
                instance!!.finish()
                instance = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 13872, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Overwrites any earlier reference, so closeCityList targets the screen created last.
        instance = this
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13873, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Identity check, because a newer screen may already have replaced instance. Clearing it
        // unconditionally would keep closeCityList from reaching that newer screen.
        if (instance === this) {
            instance = null
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13874, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Uses the same page name and code as the onPause call below.
        MpcStatisticUtil.onResume(this, "城市列表", "JR010505002100090047")
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13875, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        MpcStatisticUtil.onPause(this, "城市列表", "JR010505002100090047")
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13876, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initView()
        // The fragment gets the launching Intent's extras as its arguments, so every key set by
        // actionStart reaches it; initFragment then shows it.
        val cityListFragment = MpcCityListFragment()
        val intent = intent
        cityListFragment.arguments = intent.extras
        initFragment(cityListFragment)
    }
}
