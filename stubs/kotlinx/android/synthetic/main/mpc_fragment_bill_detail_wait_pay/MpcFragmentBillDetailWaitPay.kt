// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_bill_detail_wait_pay: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_bill_detail_wait_pay

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.btnWaitPayPayNow: android.widget.Button
    get() = find(R.id.btnWaitPayPayNow)

val android.app.Fragment.btnWaitPayPayNow: android.widget.Button
    get() = find(R.id.btnWaitPayPayNow)

val android.support.v4.app.Fragment.btnWaitPayPayNow: android.widget.Button
    get() = find(R.id.btnWaitPayPayNow)

val android.app.Activity.detailStatusIv: android.widget.ImageView
    get() = find(R.id.detailStatusIv)

val android.app.Fragment.detailStatusIv: android.widget.ImageView
    get() = find(R.id.detailStatusIv)

val android.support.v4.app.Fragment.detailStatusIv: android.widget.ImageView
    get() = find(R.id.detailStatusIv)

val android.app.Activity.rvWaitPayTravelInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvWaitPayTravelInfo)

val android.app.Fragment.rvWaitPayTravelInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvWaitPayTravelInfo)

val android.support.v4.app.Fragment.rvWaitPayTravelInfo: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvWaitPayTravelInfo)

val android.app.Activity.tvWaitPayDeparture: android.widget.TextView
    get() = find(R.id.tvWaitPayDeparture)

val android.app.Fragment.tvWaitPayDeparture: android.widget.TextView
    get() = find(R.id.tvWaitPayDeparture)

val android.support.v4.app.Fragment.tvWaitPayDeparture: android.widget.TextView
    get() = find(R.id.tvWaitPayDeparture)

val android.app.Activity.tvWaitPayDestination: android.widget.TextView
    get() = find(R.id.tvWaitPayDestination)

val android.app.Fragment.tvWaitPayDestination: android.widget.TextView
    get() = find(R.id.tvWaitPayDestination)

val android.support.v4.app.Fragment.tvWaitPayDestination: android.widget.TextView
    get() = find(R.id.tvWaitPayDestination)

val android.app.Activity.tvWaitPayHint: android.widget.TextView
    get() = find(R.id.tvWaitPayHint)

val android.app.Fragment.tvWaitPayHint: android.widget.TextView
    get() = find(R.id.tvWaitPayHint)

val android.support.v4.app.Fragment.tvWaitPayHint: android.widget.TextView
    get() = find(R.id.tvWaitPayHint)
