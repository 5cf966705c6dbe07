/*
 * Feeds a pager with one full-size, clickable ImageView per promotion item. setModel copies the
 * items. When there are at least two, it pads the list with a copy of the last item in front and a
 * copy of the first item at the end, so getCount and every position index refer to the padded
 * list. instantiateItem builds or reuses an ImageView cached per position, loads the picture
 * through Glide and wires a click to the item's activity link. The returned ImageView is the page
 * key that isViewFromObject compares and destroyItem removes.
 */
package com.mivaro.mobile.epa.mpc.advert.promotion

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.advert.promotion.MpcPromotionAdvertModel.HoleContentListItem
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil

class MpcPromotionAdvertAdapter(val context: Context) : PagerAdapter() {
    /**
     * Caches ImageViews by padded position. Entries survive destroyItem, so a page shown again
     * reuses its view, and only setModel empties the cache.
     */
    private var viewList = HashMap<Int, ImageView>()
    private var advertList = ArrayList<HoleContentListItem>()

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }

    /**
     * 设置数据
     * @param list model集合
     */
    fun setModel(list: ArrayList<HoleContentListItem>) {
        // Each method first offers its arguments to PatchProxy.proxy. When the result reports
        // isSupported, that result replaces the body; otherwise the code below runs.
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 13320, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return;
        }
        advertList.clear()
        advertList.addAll(list)
        //数据源长度大于1时，在列表前面插入列表末尾元素，在末尾添加列表第一个元素
        if (advertList.size > 1) {
            val model1 = advertList[0]
            val model2 = advertList[advertList.size - 1]
            advertList.add(0, model2)
            advertList.add(model1)
        }
        // Cached views belong to positions of the old data, so they are dropped whenever the data
        // changes.
        viewList.clear()
    }

    override fun isViewFromObject(view: View, v: Any): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(view, v), this, changeQuickRedirect, false, 13321, arrayOf<Class<*>>(View::class.java, Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // instantiateItem returns the ImageView itself as the page key, so identity is the test.
        return view === v
    }

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13322, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return advertList.size
    }

    /**
     * 移除指定位置的视图
     * @param container 容器
     * @param position 位置
     * @param obj 对象
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (PatchProxy.proxy(arrayOf<Any>(container, position, obj), this, changeQuickRedirect, false, 13323, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java, Any::class.java), Void.TYPE).isSupported) {
            return;
        }
        if (obj is View) {
            // Only detaches the view; the ImageView stays in viewList for reuse at this position.
            container.removeView(obj)
        }
    }

    /**
     * 实例化一个条款
     * @param container 容器
     * @param position 位置
     * @return 图片视图
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(container, position), this, changeQuickRedirect, false, 13324, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        var image: ImageView?
        var url: String?
        var link: String?
        if (viewList[position] != null) {
            image = viewList[position]
        } else {
            image = ImageView(context)
            viewList[position] = image!!
        }
        url = advertList[position].pictureUrl
        link = advertList[position].activityUrl
        //设置图片
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).apply(RequestOptions().placeholder(R.drawable.mpc_bill_detail_advert_default).error(R.drawable.mpc_bill_detail_advert_default)).into(image!!)
        }
        //点击打开活动链接
        if (!TextUtils.isEmpty(link)) {
            image!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 13325, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                        return;
                    }
                    // link was checked non-empty above and is captured by this listener.
                    MpcCommonUtil.openUrl(context, link!!)
                }
            })
        }
        container.addView(image)
        // addView has already given the child default layout params from the container, so
        // layoutParams is set here. The page is then stretched to fill the pager, with FIT_XY
        // ignoring the aspect ratio.
        val params = image!!.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        image!!.scaleType = ImageView.ScaleType.FIT_XY
        image!!.layoutParams = params
        return image as Any
    }
}
