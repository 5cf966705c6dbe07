// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_view_serve_point: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_view_serve_point.view

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T

val View.ivRecharge: android.widget.ImageView
    get() = find(R.id.ivRecharge)

val View.ivTransfer: android.widget.ImageView
    get() = find(R.id.ivTransfer)

val View.ivWashroom: android.widget.ImageView
    get() = find(R.id.ivWashroom)

val View.llServePointContainer: android.widget.LinearLayout
    get() = find(R.id.llServePointContainer)

val View.tvRecharge: android.widget.TextView
    get() = find(R.id.tvRecharge)

val View.tvTransfer: android.widget.TextView
    get() = find(R.id.tvTransfer)

val View.tvWashroom: android.widget.TextView
    get() = find(R.id.tvWashroom)
