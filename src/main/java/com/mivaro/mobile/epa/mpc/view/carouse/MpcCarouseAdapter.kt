/*
 * Feeds a ViewPager-style carousel of advert images from a list of advert models. setModel copies
 * the list, pads it and drops cached views; instantiateItem then builds or reuses one ImageView
 * per position, loads its image with Glide and sets a click that opens the advert link. Views are
 * cached by position across destroy and re-create, so the cache and the padded list stay in step
 * until the next setModel.
 */
package com.mivaro.mobile.epa.mpc.view.carouse

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertModel
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil

class MpcCarouseAdapter(val context: Context ): PagerAdapter() {

    private var viewList = HashMap<Int,ImageView>()
    private var advertList = ArrayList<MpcAdvertModel.AdvertModel>()

    /**
     * 设置广告数据
     */
    fun setModel(list : ArrayList<MpcAdvertModel.AdvertModel>){
        advertList.clear()
        advertList.addAll(list)

        // Pad both ends with the opposite end's item so the pager can loop
        if(advertList.size > 1){
            val firstModel = advertList.get(0)
            val lastModel = advertList.get(advertList.size - 1)
            advertList.add(0,lastModel)
            advertList.add(firstModel)
        }
        // Cached views belong to the old positions, so they are dropped along with the old data.
        viewList.clear()
    }

    override fun isViewFromObject(view: View, v: Any): Boolean {
        return view == v
    }

    override fun getCount(): Int {
        return advertList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if(`object` is View){
            container.removeView(`object`)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // destroyItem only detaches the view, so the same ImageView is reused when this position
        // is built again.
        val view = if(viewList[position] != null){
            viewList[position]!!
        }else{
            val item = ImageView(context)
            viewList[position] = item;
            item
        }

        val url = advertList.get(position).imagUrl
        val link = advertList.get(position).linkUrl
        if(!TextUtils.isEmpty(url)){
            Glide.with(context).load(url).into(view)
        }

        if(!TextUtils.isEmpty(link)){
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    MpcCommonUtil.openUrl(context,link!!)
                }
            })
        }

        container.addView(view)
        // Read after addView, which gives the view default layout params when it had none.
        val layoutParams = view.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.layoutParams = layoutParams
        return view;
    }
}
