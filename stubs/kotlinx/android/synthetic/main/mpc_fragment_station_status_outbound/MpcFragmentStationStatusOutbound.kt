// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_station_status_outbound: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_station_status_outbound

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.advertIv: android.widget.ImageView
    get() = find(R.id.advertIv)

val android.app.Fragment.advertIv: android.widget.ImageView
    get() = find(R.id.advertIv)

val android.support.v4.app.Fragment.advertIv: android.widget.ImageView
    get() = find(R.id.advertIv)

val android.app.Activity.consumerTv: android.widget.TextView
    get() = find(R.id.consumerTv)

val android.app.Fragment.consumerTv: android.widget.TextView
    get() = find(R.id.consumerTv)

val android.support.v4.app.Fragment.consumerTv: android.widget.TextView
    get() = find(R.id.consumerTv)

val android.app.Activity.llOutboundSurroundingContainer: android.widget.LinearLayout
    get() = find(R.id.llOutboundSurroundingContainer)

val android.app.Fragment.llOutboundSurroundingContainer: android.widget.LinearLayout
    get() = find(R.id.llOutboundSurroundingContainer)

val android.support.v4.app.Fragment.llOutboundSurroundingContainer: android.widget.LinearLayout
    get() = find(R.id.llOutboundSurroundingContainer)

val android.app.Activity.rvOutboundSurrounding: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvOutboundSurrounding)

val android.app.Fragment.rvOutboundSurrounding: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvOutboundSurrounding)

val android.support.v4.app.Fragment.rvOutboundSurrounding: android.support.v7.widget.RecyclerView
    get() = find(R.id.rvOutboundSurrounding)

val android.app.Activity.servePointViewOutbound: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewOutbound)

val android.app.Fragment.servePointViewOutbound: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewOutbound)

val android.support.v4.app.Fragment.servePointViewOutbound: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewOutbound)

val android.app.Activity.tvOutboundTip: android.widget.TextView
    get() = find(R.id.tvOutboundTip)

val android.app.Fragment.tvOutboundTip: android.widget.TextView
    get() = find(R.id.tvOutboundTip)

val android.support.v4.app.Fragment.tvOutboundTip: android.widget.TextView
    get() = find(R.id.tvOutboundTip)

val android.app.Activity.tvTravellingDeparture: android.widget.TextView
    get() = find(R.id.tvTravellingDeparture)

val android.app.Fragment.tvTravellingDeparture: android.widget.TextView
    get() = find(R.id.tvTravellingDeparture)

val android.support.v4.app.Fragment.tvTravellingDeparture: android.widget.TextView
    get() = find(R.id.tvTravellingDeparture)
