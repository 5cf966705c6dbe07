// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_station_status_travel_cancel: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_station_status_travel_cancel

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

val android.app.Activity.servePointViewTravelCancel: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewTravelCancel)

val android.app.Fragment.servePointViewTravelCancel: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewTravelCancel)

val android.support.v4.app.Fragment.servePointViewTravelCancel: com.mivaro.mobile.epa.mpc.view.MpcServePointView
    get() = find(R.id.servePointViewTravelCancel)

val android.app.Activity.tvTravelCancelDeparture: android.widget.TextView
    get() = find(R.id.tvTravelCancelDeparture)

val android.app.Fragment.tvTravelCancelDeparture: android.widget.TextView
    get() = find(R.id.tvTravelCancelDeparture)

val android.support.v4.app.Fragment.tvTravelCancelDeparture: android.widget.TextView
    get() = find(R.id.tvTravelCancelDeparture)

val android.app.Activity.tvTravelCancelTip: android.widget.TextView
    get() = find(R.id.tvTravelCancelTip)

val android.app.Fragment.tvTravelCancelTip: android.widget.TextView
    get() = find(R.id.tvTravelCancelTip)

val android.support.v4.app.Fragment.tvTravelCancelTip: android.widget.TextView
    get() = find(R.id.tvTravelCancelTip)
