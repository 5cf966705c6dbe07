// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_city_list: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_city_list

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.city_list: android.widget.ExpandableListView
    get() = find(R.id.city_list)

val android.app.Fragment.city_list: android.widget.ExpandableListView
    get() = find(R.id.city_list)

val android.support.v4.app.Fragment.city_list: android.widget.ExpandableListView
    get() = find(R.id.city_list)

val android.app.Activity.default_card: com.mivaro.mobile.epa.mpc.view.MpcCardView
    get() = find(R.id.default_card)

val android.app.Fragment.default_card: com.mivaro.mobile.epa.mpc.view.MpcCardView
    get() = find(R.id.default_card)

val android.support.v4.app.Fragment.default_card: com.mivaro.mobile.epa.mpc.view.MpcCardView
    get() = find(R.id.default_card)

val android.app.Activity.default_location: android.widget.TextView
    get() = find(R.id.default_location)

val android.app.Fragment.default_location: android.widget.TextView
    get() = find(R.id.default_location)

val android.support.v4.app.Fragment.default_location: android.widget.TextView
    get() = find(R.id.default_location)

val android.app.Activity.default_view: android.view.View
    get() = find(R.id.default_view)

val android.app.Fragment.default_view: android.view.View
    get() = find(R.id.default_view)

val android.support.v4.app.Fragment.default_view: android.view.View
    get() = find(R.id.default_view)

val android.app.Activity.mpc_logo: android.widget.ImageView
    get() = find(R.id.mpc_logo)

val android.app.Fragment.mpc_logo: android.widget.ImageView
    get() = find(R.id.mpc_logo)

val android.support.v4.app.Fragment.mpc_logo: android.widget.ImageView
    get() = find(R.id.mpc_logo)

val android.app.Activity.relative_online: android.view.View
    get() = find(R.id.relative_online)

val android.app.Fragment.relative_online: android.view.View
    get() = find(R.id.relative_online)

val android.support.v4.app.Fragment.relative_online: android.view.View
    get() = find(R.id.relative_online)

val android.app.Activity.side_letter_bar: com.mivaro.mobile.epa.mpc.view.MpcSideLetterBar
    get() = find(R.id.side_letter_bar)

val android.app.Fragment.side_letter_bar: com.mivaro.mobile.epa.mpc.view.MpcSideLetterBar
    get() = find(R.id.side_letter_bar)

val android.support.v4.app.Fragment.side_letter_bar: com.mivaro.mobile.epa.mpc.view.MpcSideLetterBar
    get() = find(R.id.side_letter_bar)
