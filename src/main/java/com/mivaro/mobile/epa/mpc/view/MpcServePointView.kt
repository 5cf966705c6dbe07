/*
 * Shows three service-point items (washroom, recharge, transfer), each drawn either in an active
 * style or a greyed style depending on a flag. All constructors funnel into the three-argument
 * one, which inflates the layout into this LinearLayout. After that, setStatus can be called any
 * number of times. Each call rewrites every item's text color and icon, and hides the whole
 * container when no flag is set.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.mpc.R
import kotlinx.android.synthetic.main.mpc_view_serve_point.view.*

class MpcServePointView : LinearLayout {

    // Passes null attributes on to the two-argument constructor, which adds a defStyle of 0. So
    // every path reaches the constructor that inflates.
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Each constructor path ends here, so initView runs exactly once per instance.
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets the synthetic ids such as llServePointContainer and tvWashroom resolve.
        View.inflate(context, R.layout.mpc_view_serve_point, this)
    }

    // Every call sets both branches' targets for all three items, so no state from an earlier call
    // survives. For example, (true, false, false) shows the container, gives the washroom item
    // color_333333 and its normal icon, and gives the other two items color_E8E8E8 and their
    // _false icons.
    fun setStatus(hasWashroom: Boolean, hasRecharge: Boolean, beTransfer: Boolean) {
        if (!hasWashroom && !hasRecharge && !beTransfer) {//这三个都没有 就不显示此view
            llServePointContainer.visibility = View.GONE
        } else {
            llServePointContainer.visibility = View.VISIBLE
        }
        if (hasWashroom) {
            // Colors and drawables are resolved through the instance from
            // EpaKitsApplication.getInstance(), not through this view's own context.
            tvWashroom.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_333333))
            ivWashroom.setImageDrawable(ContextCompat.getDrawable(EpaKitsApplication.getInstance(), R.drawable.mpc_bill_detail_serve_point_washroom))
        } else {
            // The off state pairs the light color_E8E8E8 text with the matching _false drawable
            // variant; the recharge and transfer items below follow the same pattern.
            tvWashroom.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_E8E8E8))
            ivWashroom.setImageDrawable(ContextCompat.getDrawable(EpaKitsApplication.getInstance(), R.drawable.mpc_bill_detail_serve_point_washroom_false))
        }
        if (hasRecharge) {
            tvRecharge.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_333333))
            ivRecharge.setImageDrawable(ContextCompat.getDrawable(EpaKitsApplication.getInstance(), R.drawable.mpc_bill_detail_serve_point_recharge))
        } else {
            tvRecharge.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_E8E8E8))
            ivRecharge.setImageDrawable(ContextCompat.getDrawable(EpaKitsApplication.getInstance(), R.drawable.mpc_bill_detail_serve_point_recharge_false))
        }
        if (beTransfer) {
            tvTransfer.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_333333))
            ivTransfer.setImageDrawable(ContextCompat.getDrawable(EpaKitsApplication.getInstance(), R.drawable.mpc_bill_detail_serve_point_transfer))
        } else {
            tvTransfer.setTextColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_E8E8E8))
            ivTransfer.setImageDrawable(ContextCompat.getDrawable(EpaKitsApplication.getInstance(), R.drawable.mpc_bill_detail_serve_point_transfer_false))
        }
    }
}
