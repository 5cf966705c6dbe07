// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_card_detial: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_card_detial

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.bindPhoneTv: android.widget.TextView
    get() = find(R.id.bindPhoneTv)

val android.app.Fragment.bindPhoneTv: android.widget.TextView
    get() = find(R.id.bindPhoneTv)

val android.support.v4.app.Fragment.bindPhoneTv: android.widget.TextView
    get() = find(R.id.bindPhoneTv)

val android.app.Activity.cardNoTv: android.widget.TextView
    get() = find(R.id.cardNoTv)

val android.app.Fragment.cardNoTv: android.widget.TextView
    get() = find(R.id.cardNoTv)

val android.support.v4.app.Fragment.cardNoTv: android.widget.TextView
    get() = find(R.id.cardNoTv)

val android.app.Activity.logoIv: android.widget.ImageView
    get() = find(R.id.logoIv)

val android.app.Fragment.logoIv: android.widget.ImageView
    get() = find(R.id.logoIv)

val android.support.v4.app.Fragment.logoIv: android.widget.ImageView
    get() = find(R.id.logoIv)

val android.app.Activity.titleTv: android.widget.TextView
    get() = find(R.id.titleTv)

val android.app.Fragment.titleTv: android.widget.TextView
    get() = find(R.id.titleTv)

val android.support.v4.app.Fragment.titleTv: android.widget.TextView
    get() = find(R.id.titleTv)
