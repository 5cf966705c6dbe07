// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_activity_set_pwd: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_activity_set_pwd

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.confirmButton: android.widget.Button
    get() = find(R.id.confirmButton)

val android.app.Fragment.confirmButton: android.widget.Button
    get() = find(R.id.confirmButton)

val android.support.v4.app.Fragment.confirmButton: android.widget.Button
    get() = find(R.id.confirmButton)

val android.app.Activity.set_pwd_titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.set_pwd_titleView)

val android.app.Fragment.set_pwd_titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.set_pwd_titleView)

val android.support.v4.app.Fragment.set_pwd_titleView: com.mivaro.mobile.epa.mpc.view.MpcTitleView
    get() = find(R.id.set_pwd_titleView)
