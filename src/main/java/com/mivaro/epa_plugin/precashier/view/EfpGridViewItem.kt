/*
 * Builds one choice cell from an inflated layout and updates it in place. setText fills the title,
 * primary text and struck-through cost line, and switches the free and privilege badges according
 * to the pricing mode. setChose recolours the two texts and swaps the background to mark
 * selection. Both methods look their views up by id on every call, so they can run in any order
 * once the constructor has inflated the layout.
 */
package com.mivaro.epa_plugin.precashier.view

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mivaro.epa_plugin.precashier.R
import com.mivaro.epa_plugin.precashier.model.RxdInfo
import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.kits.utils.ResUtil

class EfpGridViewItem(context: Context) : RelativeLayout(context) {
    init {
        // Inflating with this cell as root attaches the layout's views to it, which is what lets
        // the later findViewById calls in both methods find them.
        RelativeLayout.inflate(context, R.layout.efp_choice_item_layout, this)
    }

    /**
     * title fills the title, primary the primary text, and cost is formatted into the struck-through cost.
     * repayTerm is read only when isFree is true, and there it must parse as an integer.
     */
    fun setText(title: String, cost: String, primary: String, repayTerm: String, isFree: Boolean, abateType: String) {
        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.primaryText).text = primary
        if (isFree) {
            findViewById<ImageView>(R.id.imageFree).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imagePrivilege).visibility = View.GONE
            findViewById<TextView>(R.id.primaryText).visibility = View.GONE
            // A single term hides the cost line. For example, repayTerm "3" shows the formatted cost
            // followed by "X3期", struck through.
            if (repayTerm.toInt() != 1) {
                findViewById<TextView>(R.id.primeCost).text = AmountUtils.amountFormat(cost) + "X" + repayTerm + "期"
                // OR-ing in the strike-through flag keeps the existing paint flags. No path here
                // clears the flag, so it stays set on this view once applied.
                findViewById<TextView>(R.id.primeCost).paintFlags = findViewById<TextView>(R.id.primeCost).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.primeCost).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.primeCost).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.imageFree).visibility = View.GONE
            findViewById<TextView>(R.id.primaryText).visibility = View.VISIBLE
            // Only the none, discount and coupon abate types change the views. With any other
            // value, primeCost and imagePrivilege keep whatever a previous call set.
            if (abateType == RxdInfo.ABATE_TYPE_NONE) {
                findViewById<TextView>(R.id.primeCost).visibility = View.GONE
                findViewById<ImageView>(R.id.imagePrivilege).visibility = View.GONE
            } else if (abateType == RxdInfo.ABATE_TYPE_DISCOUNT || abateType == RxdInfo.ABATE_TYPE_COUPON) {
                // Unlike the free branch, repayTerm is only concatenated here and never parsed, so
                // it is shown exactly as passed.
                findViewById<TextView>(R.id.primeCost).text = AmountUtils.amountFormat(cost) + "X" + repayTerm + "期"
                findViewById<TextView>(R.id.primeCost).paintFlags = findViewById<TextView>(R.id.primeCost).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.primeCost).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imagePrivilege).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the colours of the title and primary text and the background change; the badges and the
     * cost line keep what setText set.
     */
    fun setChose(chose: Boolean) {
        if (chose) {
            findViewById<TextView>(R.id.title).setTextColor(ResUtil.getColor(context, R.color.color_1f86ed))
            findViewById<TextView>(R.id.primaryText).setTextColor(ResUtil.getColor(context, R.color.color_1f86ed))
            setBackgroundResource(R.drawable.efp_choices_item_selected_background)
        } else {
            findViewById<TextView>(R.id.title).setTextColor(ResUtil.getColor(context, R.color.color_666666))
            findViewById<TextView>(R.id.primaryText).setTextColor(ResUtil.getColor(context, R.color.color_666666))
            setBackgroundResource(R.drawable.efp_choices_item_background)
        }
    }

}
