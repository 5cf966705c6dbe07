// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_activity_guide_simplepwd: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_activity_guide_simplepwd

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.cancelTv: android.widget.TextView
    get() = find(R.id.cancelTv)

val android.app.Fragment.cancelTv: android.widget.TextView
    get() = find(R.id.cancelTv)

val android.support.v4.app.Fragment.cancelTv: android.widget.TextView
    get() = find(R.id.cancelTv)

val android.app.Activity.toSetBtn: android.widget.Button
    get() = find(R.id.toSetBtn)

val android.app.Fragment.toSetBtn: android.widget.Button
    get() = find(R.id.toSetBtn)

val android.support.v4.app.Fragment.toSetBtn: android.widget.Button
    get() = find(R.id.toSetBtn)
