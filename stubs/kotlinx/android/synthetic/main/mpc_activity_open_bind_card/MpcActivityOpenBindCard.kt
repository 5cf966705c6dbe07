// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_activity_open_bind_card: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_activity_open_bind_card

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.account: android.widget.TextView
    get() = find(R.id.account)

val android.app.Fragment.account: android.widget.TextView
    get() = find(R.id.account)

val android.support.v4.app.Fragment.account: android.widget.TextView
    get() = find(R.id.account)

val android.app.Activity.bindCardButton: android.widget.Button
    get() = find(R.id.bindCardButton)

val android.app.Fragment.bindCardButton: android.widget.Button
    get() = find(R.id.bindCardButton)

val android.support.v4.app.Fragment.bindCardButton: android.widget.Button
    get() = find(R.id.bindCardButton)

val android.app.Activity.titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.titleView)

val android.app.Fragment.titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.titleView)

val android.support.v4.app.Fragment.titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.titleView)
