// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_bill_detail_refund: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_bill_detail_refund

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.ivRefundIcon: android.widget.ImageView
    get() = find(R.id.ivRefundIcon)

val android.app.Fragment.ivRefundIcon: android.widget.ImageView
    get() = find(R.id.ivRefundIcon)

val android.support.v4.app.Fragment.ivRefundIcon: android.widget.ImageView
    get() = find(R.id.ivRefundIcon)

val android.app.Activity.ivRefundPayInfo: android.widget.ImageView
    get() = find(R.id.ivRefundPayInfo)

val android.app.Fragment.ivRefundPayInfo: android.widget.ImageView
    get() = find(R.id.ivRefundPayInfo)

val android.support.v4.app.Fragment.ivRefundPayInfo: android.widget.ImageView
    get() = find(R.id.ivRefundPayInfo)

val android.app.Activity.ivRefundRefundInfo: android.widget.ImageView
    get() = find(R.id.ivRefundRefundInfo)

val android.app.Fragment.ivRefundRefundInfo: android.widget.ImageView
    get() = find(R.id.ivRefundRefundInfo)

val android.support.v4.app.Fragment.ivRefundRefundInfo: android.widget.ImageView
    get() = find(R.id.ivRefundRefundInfo)

val android.app.Activity.llRefundPayInfo: android.widget.LinearLayout
    get() = find(R.id.llRefundPayInfo)

val android.app.Fragment.llRefundPayInfo: android.widget.LinearLayout
    get() = find(R.id.llRefundPayInfo)

val android.support.v4.app.Fragment.llRefundPayInfo: android.widget.LinearLayout
    get() = find(R.id.llRefundPayInfo)

val android.app.Activity.llRefundRefundInfo: android.widget.LinearLayout
    get() = find(R.id.llRefundRefundInfo)

val android.app.Fragment.llRefundRefundInfo: android.widget.LinearLayout
    get() = find(R.id.llRefundRefundInfo)

val android.support.v4.app.Fragment.llRefundRefundInfo: android.widget.LinearLayout
    get() = find(R.id.llRefundRefundInfo)

val android.app.Activity.rvRefundPayInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundPayInfo)

val android.app.Fragment.rvRefundPayInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundPayInfo)

val android.support.v4.app.Fragment.rvRefundPayInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundPayInfo)

val android.app.Activity.rvRefundRefundInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundRefundInfo)

val android.app.Fragment.rvRefundRefundInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundRefundInfo)

val android.support.v4.app.Fragment.rvRefundRefundInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundRefundInfo)

val android.app.Activity.rvRefundTravelInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundTravelInfo)

val android.app.Fragment.rvRefundTravelInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundTravelInfo)

val android.support.v4.app.Fragment.rvRefundTravelInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvRefundTravelInfo)

val android.app.Activity.tvRefundDeparture: android.widget.TextView
    get() = find(R.id.tvRefundDeparture)

val android.app.Fragment.tvRefundDeparture: android.widget.TextView
    get() = find(R.id.tvRefundDeparture)

val android.support.v4.app.Fragment.tvRefundDeparture: android.widget.TextView
    get() = find(R.id.tvRefundDeparture)

val android.app.Activity.tvRefundDestination: android.widget.TextView
    get() = find(R.id.tvRefundDestination)

val android.app.Fragment.tvRefundDestination: android.widget.TextView
    get() = find(R.id.tvRefundDestination)

val android.support.v4.app.Fragment.tvRefundDestination: android.widget.TextView
    get() = find(R.id.tvRefundDestination)

val android.app.Activity.tvRefundHint: android.widget.TextView
    get() = find(R.id.tvRefundHint)

val android.app.Fragment.tvRefundHint: android.widget.TextView
    get() = find(R.id.tvRefundHint)

val android.support.v4.app.Fragment.tvRefundHint: android.widget.TextView
    get() = find(R.id.tvRefundHint)

val android.app.Activity.tvRefundStatus: android.widget.TextView
    get() = find(R.id.tvRefundStatus)

val android.app.Fragment.tvRefundStatus: android.widget.TextView
    get() = find(R.id.tvRefundStatus)

val android.support.v4.app.Fragment.tvRefundStatus: android.widget.TextView
    get() = find(R.id.tvRefundStatus)
