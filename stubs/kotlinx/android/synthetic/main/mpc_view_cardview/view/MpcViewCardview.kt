// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_view_cardview: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_view_cardview.view

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T

val View.act_img: android.widget.ImageView
    get() = find(R.id.act_img)

val View.card_body: android.view.View
    get() = find(R.id.card_body)

val View.card_body_online: android.widget.ImageView
    get() = find(R.id.card_body_online)

val View.card_canuse: android.view.View
    get() = find(R.id.card_canuse)

val View.card_logo: android.widget.ImageView
    get() = find(R.id.card_logo)

val View.card_logo_online: android.widget.ImageView
    get() = find(R.id.card_logo_online)

val View.card_name: android.widget.TextView
    get() = find(R.id.card_name)

val View.card_type: android.widget.TextView
    get() = find(R.id.card_type)

val View.card_view: android.view.View
    get() = find(R.id.card_view)

val View.isvalid_view: android.view.View
    get() = find(R.id.isvalid_view)

val View.to_open: android.view.View
    get() = find(R.id.to_open)

val View.to_open_img: android.widget.ImageView
    get() = find(R.id.to_open_img)
