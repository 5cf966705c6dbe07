// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_bill_detail_travelling: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_bill_detail_travelling

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.btnTravellingScanOutbound: android.widget.Button
    get() = find(R.id.btnTravellingScanOutbound)

val android.app.Fragment.btnTravellingScanOutbound: android.widget.Button
    get() = find(R.id.btnTravellingScanOutbound)

val android.support.v4.app.Fragment.btnTravellingScanOutbound: android.widget.Button
    get() = find(R.id.btnTravellingScanOutbound)

val android.app.Activity.detailStatusIv: android.widget.ImageView
    get() = find(R.id.detailStatusIv)

val android.app.Fragment.detailStatusIv: android.widget.ImageView
    get() = find(R.id.detailStatusIv)

val android.support.v4.app.Fragment.detailStatusIv: android.widget.ImageView
    get() = find(R.id.detailStatusIv)

val android.app.Activity.servePointViewTravelling: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewTravelling)

val android.app.Fragment.servePointViewTravelling: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewTravelling)

val android.support.v4.app.Fragment.servePointViewTravelling: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewTravelling)

val android.app.Activity.tvTravellingDeparture: android.widget.TextView
    get() = find(R.id.tvTravellingDeparture)

val android.app.Fragment.tvTravellingDeparture: android.widget.TextView
    get() = find(R.id.tvTravellingDeparture)

val android.support.v4.app.Fragment.tvTravellingDeparture: android.widget.TextView
    get() = find(R.id.tvTravellingDeparture)

val android.app.Activity.tvTravellingTip: android.widget.TextView
    get() = find(R.id.tvTravellingTip)

val android.app.Fragment.tvTravellingTip: android.widget.TextView
    get() = find(R.id.tvTravellingTip)

val android.support.v4.app.Fragment.tvTravellingTip: android.widget.TextView
    get() = find(R.id.tvTravellingTip)

val android.app.Activity.tvTravellingTitle: android.widget.TextView
    get() = find(R.id.tvTravellingTitle)

val android.app.Fragment.tvTravellingTitle: android.widget.TextView
    get() = find(R.id.tvTravellingTitle)

val android.support.v4.app.Fragment.tvTravellingTitle: android.widget.TextView
    get() = find(R.id.tvTravellingTitle)
