/*
 * Runs a fragment host screen under a title bar whose back button, title and right-hand image or
 * text button are set through helper methods. The start method puts the caller's bundle and a
 * Fragment class name under the "fragment" extra. onCreate then builds the view, and the default
 * initView loads that class reflectively into R.id.content, with all Intent extras as its
 * arguments. An EXIT broadcast finishes the screen, and a press outside a focused EditText can
 * hide the keyboard. Results from Activities started here are passed on to the fragment in the
 * container.
 */
package com.mivaro.mobile.epa.mpc.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R

open class MpcBaseActivityWithTitle : FragmentActivity() {

    /**
     * Checked on each ACTION_DOWN in dispatchTouchEvent. It is true by default, so the keyboard is
     * hidden until setIsHideSoftWhenClickBlank turns this off.
     */
    private var isHideSoftWhenClickBlank = true


    /**
     * Registered in onCreate and unregistered in onDestroy. Each instance registers its own
     * receiver, so one broadcast with the EXIT action finishes every open instance.
     */
    private val mExitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(PatchProxy.proxy(arrayOf<Any?>(context, intent), this, changeQuickRedirect, false, 13368, arrayOf<Class<*>>(Context::class.java, Intent::class.java), Void.TYPE).isSupported) return
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if(PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 13346, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        registerReceiver(mExitReceiver, IntentFilter("com.mivaro.mobile.epa.intent.action.EXIT"))
        // requestWindowFeature must run before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 将资源配置重置为默认值

        val res = resources
        // A fresh Configuration, reset with setToDefaults, replaces the current one in these
        // Resources. Values such as fontScale therefore return to their defaults before the layout
        // is inflated.
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.getDisplayMetrics())

        // This is where subclasses hook in. layoutResId picks the layout, then initData runs
        // before initView, and the default initView adds the fragment named in the Intent.
        setContentView(layoutResId())
        initData()
        initView()
        // This runs after initView, so a listener installed with setLeftBtnClick during initData
        // or initView is replaced by this finish handler.
        findViewById<ImageButton>(R.id.mLeftBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 13369, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
                finish()
            }
        })



    }

    override fun onDestroy() {
        if(PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13347, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onDestroy()
        // findViewById returns null when the layout chosen by layoutResId has no mBaseRoot view,
        // so that case is skipped.
        if (findViewById<LinearLayout>(R.id.mBaseRoot) != null) {
            unbindDrawables(findViewById<LinearLayout>(R.id.mBaseRoot))
        }
        unregisterReceiver(mExitReceiver)
    }

    /**
     * Clears the background of the given view and, for a ViewGroup, removes its children, then
     * requests a garbage collection. A null view only gets the garbage collection request.
     */
    private fun unbindDrawables(view: View?) {
        if(PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 13348, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        if (view != null) {
            view.setBackgroundDrawable(null)
        }
        if (view is ViewGroup) {
            view.removeAllViews()
        }
        System.gc()
    }


    override fun onSaveInstanceState(outState: Bundle?) {
        if(PatchProxy.proxy(arrayOf<Any?>(outState), this, changeQuickRedirect, false, 13349, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        // A null outState is replaced by a new Bundle, so the putAll and putBoolean below always
        // have a target.
        var outState = outState
        if (outState == null) {
            outState = Bundle()
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // All launch extras, including the "fragment" class name, are copied into the saved
            // state alongside the UnRestoreFragmentsState flag.
            outState!!.putAll(getIntent().getExtras())
        }
        outState!!.putBoolean("UnRestoreFragmentsState", true)
        super.onSaveInstanceState(outState)
    }


    open fun layoutResId(): Int {
        return R.layout.mpc_activity_base_with_title
    }

    open fun initData() {

    }

    open fun initView() {
        if(PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13350, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Reads the class name that start stores. When it is missing, the private initFragment
        // returns without adding anything.
        val clazzFragmentName = getIntent().getStringExtra("fragment")
        initFragment(clazzFragmentName, getIntent().getExtras(), null, false)
    }

    fun hideTitle() {
        if(PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13351, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val layout = findViewById<RelativeLayout>(R.id.mTitleView)
        layout.setVisibility(View.GONE)
    }

    fun setTitleBackgroundColor(color: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(color), this, changeQuickRedirect, false, 13352, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) return
        findViewById<RelativeLayout>(R.id.mTitleView).setBackgroundColor(color)
    }

    fun setTitleText(str: String) {
        if(PatchProxy.proxy(arrayOf<Any?>(str), this, changeQuickRedirect, false, 13353, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        val tvTitle = findViewById<TextView>(R.id.mTitleText)
        tvTitle.setText(str)
    }

    fun setTitleText(strId: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(strId), this, changeQuickRedirect, false, 13354, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) return
        val tvTitle = findViewById<TextView>(R.id.mTitleText)
        tvTitle.setText(strId)
    }

    fun setLeftBtnClick(onClickListener: View.OnClickListener) {
        if(PatchProxy.proxy(arrayOf<Any?>(onClickListener), this, changeQuickRedirect, false, 13355, arrayOf<Class<*>>(View.OnClickListener::class.java), Void.TYPE).isSupported) return
        findViewById<ImageButton>(R.id.mLeftBtn).setOnClickListener(onClickListener)
    }

    fun setRightImg(resId: Int, onClickListener: View.OnClickListener) {
        if(PatchProxy.proxy(arrayOf<Any?>(resId, onClickListener), this, changeQuickRedirect, false, 13356, arrayOf<Class<*>>(Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) return
        // setRightImg and setRightBtn share one slot in the title bar. Each hides the other's
        // view, so only the most recent call is shown.
        findViewById<Button>(R.id.mRightBtn).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.mRightImg).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.mRightImg).setImageResource(resId)
        findViewById<ImageView>(R.id.mRightImg).setOnClickListener(onClickListener)
    }

    fun setRightBtn(resId: Int, onClickListener: View.OnClickListener) {
        if(PatchProxy.proxy(arrayOf<Any?>(resId, onClickListener), this, changeQuickRedirect, false, 13357, arrayOf<Class<*>>(Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) return
        findViewById<ImageView>(R.id.mRightImg).setVisibility(View.GONE)
        findViewById<Button>(R.id.mRightBtn).setVisibility(View.VISIBLE)
        // Here resId is a string resource used for the button text. The background is removed so
        // that only the text shows.
        findViewById<Button>(R.id.mRightBtn).setText(resId)
        findViewById<Button>(R.id.mRightBtn).setBackgroundDrawable(null)
        findViewById<Button>(R.id.mRightBtn).setOnClickListener(onClickListener)
    }

    fun setIsHideSoftWhenClickBlank(isHideSoftWhenClickBlank: Boolean) {
        this.isHideSoftWhenClickBlank = isHideSoftWhenClickBlank
    }

    fun initFragment(fragment: Fragment) {
        if(PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 13358, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) return
        // All Intent extras become the fragment's arguments, replacing any set earlier. The
        // transaction is not added to the back stack.
        if (intent != null && getIntent().getExtras() != null){
            val bundle = getIntent().getExtras()
            if (bundle != null) {
                fragment.arguments = bundle
            }
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.content, fragment, null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun initFragment(clazzFragment: Class<*>) {
        if(PatchProxy.proxy(arrayOf<Any?>(clazzFragment), this, changeQuickRedirect, false, 13359, arrayOf<Class<*>>(Class::class.java), Void.TYPE).isSupported) return
        initFragment(clazzFragment.getName(), null, null, false)
    }

    fun initFragment(clazzFragment: Class<*>, bundle: Bundle) {
        if(PatchProxy.proxy(arrayOf<Any?>(clazzFragment, bundle), this, changeQuickRedirect, false, 13360, arrayOf<Class<*>>(Class::class.java, Bundle::class.java), Void.TYPE).isSupported) return
        initFragment(clazzFragment.getName(), bundle, null, false)
    }

    /**
     * Shared by initView and the public Class overloads, all of which pass a null tag and no back
     * stack. For example, start with a fragment class and bundle b leads here with that class's
     * name and the Intent extras, which hold b's entries plus the name itself.
     */
    private fun initFragment(clazzFragmentName: String?, bundle: Bundle?, tag: String?, addToBackStack: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any?>(clazzFragmentName, bundle, tag, (if (addToBackStack) 1 else 0).toByte()), this, changeQuickRedirect, false, 13361, arrayOf<Class<*>>(String::class.java, Bundle::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        if (clazzFragmentName == null)
            return
        try {
            val clazz = getClassLoader().loadClass(clazzFragmentName)
            // newInstance needs an accessible no-argument constructor. Missing classes and failed
            // instantiation or access are only printed, and the container stays unchanged. A class
            // that is not a Fragment fails the cast with a ClassCastException, which none of these
            // catch blocks handle.
            val instanceFragment = clazz.newInstance() as Fragment
            if (bundle != null)
                instanceFragment.arguments = bundle
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content, instanceFragment, tag)
            if (addToBackStack)
                fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 13362, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) return
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment currently in R.id.content receives the result, with the request code
        // unchanged.
        val fragment = supportFragmentManager
                .findFragmentById(R.id.content)
        fragment?.onActivityResult(requestCode, resultCode, data)// 调用fragment的onActivityResult方法
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var result = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 13363, arrayOf<Class<*>?>(MotionEvent::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) { return result.result as Boolean }
        // Worked case: an EditText at window position (40, 300) sized 200 by 50 spans x 40 to 240
        // and y 300 to 350. A press at (100, 320) falls inside and keeps the keyboard, while one
        // at (100, 400) falls outside and hides it. The comparisons are strict, so a press exactly
        // on an edge counts as outside.
        if (isHideSoftWhenClickBlank && ev.getAction() == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val leftTop = intArrayOf(0, 0)
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop)
                val left = leftTop[0]
                val top = leftTop[1]
                val bottom = top + v.getHeight()
                val right = left + v.getWidth()
                var isInEt = ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom

                if (!isInEt) {
                    hideSoftInputFromWindow(this)
                }
            }
        }
        // The event is passed on in every case, so the press still reaches its target after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    fun hideSoftInputFromWindow(context: Activity?) {
        if(PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 13364, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        if (context == null) {
            return
        }

        // Hiding needs a focused view that has a window token; without one, nothing happens.
        if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            val inputMethodManager = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(context
                    .getCurrentFocus().getWindowToken(), 0)
        }
    }


    companion object {

        /**
         * Passed to every PatchProxy.proxy call in this class, including the one in start on the
         * companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Always launches this exact class, not a subclass. The result comes back to the caller's
         * onActivityResult under requestCode. The bundle's entries travel as extras and reach the
         * fragment as arguments through initView.
         */
        fun start(activity: Activity, clazzFragment: Class<*>, bundle: Bundle?, requestCode: Int) {
            if(PatchProxy.proxy(arrayOf<Any?>(activity, clazzFragment, bundle, requestCode), this, changeQuickRedirect, false, 13367, arrayOf<Class<*>>(Activity::class.java, Class::class.java, Bundle::class.java, Integer.TYPE), Void.TYPE).isSupported) return
            val intent = Intent(activity, MpcBaseActivityWithTitle::class.java)
            if (null != bundle) {
                intent.putExtras(bundle)
            }
            intent.putExtra("fragment", clazzFragment.getName())
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
